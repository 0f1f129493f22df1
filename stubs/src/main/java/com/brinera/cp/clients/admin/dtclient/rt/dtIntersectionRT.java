/*
 * Stand-in (see dtClientRT): one dimension of a drill-through report and the instance ids it
 * accepts; no ids means any instance.
 */
package com.brinera.cp.clients.admin.dtclient.rt;

import java.util.ArrayList;

public class dtIntersectionRT
{
  private String dim;
  private ArrayList<String> classIds;

  dtIntersectionRT(String dim, ArrayList<String> classIds)
  {
    this.dim = dim;
    this.classIds = classIds;
  }

  public String getDim()
  {
    return dim;
  }

  public ArrayList<String> getClassIds()
  {
    return classIds;
  }
}
