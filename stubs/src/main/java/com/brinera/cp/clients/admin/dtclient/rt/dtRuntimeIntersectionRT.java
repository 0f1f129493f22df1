/*
 * Stand-in (see dtClientRT): one member of the grid as the report sees it, with its dimension,
 * instance id and value.
 */
package com.brinera.cp.clients.admin.dtclient.rt;

public class dtRuntimeIntersectionRT
{
  private String dim;
  private String instanceId;
  private String value;

  public String getDim()
  {
    return dim;
  }

  public void setDim(String dim)
  {
    this.dim = dim;
  }

  public String getInstanceId()
  {
    return instanceId;
  }

  public void setInstanceId(String instanceId)
  {
    this.instanceId = instanceId;
  }

  public String getValue()
  {
    return value;
  }

  public void setValue(String value)
  {
    this.value = value;
  }
}
