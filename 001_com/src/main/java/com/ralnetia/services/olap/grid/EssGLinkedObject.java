package com.ralnetia.services.olap.grid;

/**
 * An object linked to grid cells: its type and the linked reporting object itself.
 */
public class EssGLinkedObject
{
  private short usLinkObjType;
  private EssGLROBPMDT lro;

  public short getUsLinkObjType() {
    return this.usLinkObjType;
  }

  public void setUsLinkObjType(short usLinkObjType) {
    this.usLinkObjType = usLinkObjType;
  }

  public EssGLROBPMDT getLro() {
    return this.lro;
  }

  public void setLro(EssGLROBPMDT lro) {
    this.lro = lro;
  }
}
