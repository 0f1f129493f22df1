/*
 * Plain holder for one BPM drill-through object; each setter stores its argument as given and each
 * getter returns it, with no checks.
 */
package com.ralnetia.services.olap.grid;

/**
 * Linked reporting object for BPM drill-through: desc holds the available report names, each
 * followed by ';', and memComb the member values of the grid's runtime intersections.
 */
public class EssGLROBPMDT
{
  private short objType;
  private String desc;
  private String[] memComb;
  /**
   * Kept apart from memComb; nothing here keeps it equal to the array's length.
   */
  private int memCount;
  private String objName;
  private String userName;
  private short accessLevel;

  public short getObjType() {
    return this.objType;
  }

  public void setObjType(short objType) {
    this.objType = objType;
  }

  public String getDesc() {
    return this.desc;
  }

  public void setDesc(String desc) {
    this.desc = desc;
  }

  public String[] getMemComb() {
    return this.memComb;
  }

  /**
   * Stores the caller's array itself, so later changes to that array show through getMemComb.
   */
  public void setMemComb(String[] memComb) {
    this.memComb = memComb;
  }

  public int getMemCount() {
    return this.memCount;
  }

  public void setMemCount(int memCount) {
    this.memCount = memCount;
  }

  public String getObjName() {
    return this.objName;
  }

  public void setObjName(String objName) {
    this.objName = objName;
  }

  public String getUserName() {
    return this.userName;
  }

  public void setUserName(String userName) {
    this.userName = userName;
  }

  public short getAccessLevel() {
    return this.accessLevel;
  }

  public void setAccessLevel(short accessLevel) {
    this.accessLevel = accessLevel;
  }
}
