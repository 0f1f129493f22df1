/*
 * Stand-in (see dtClientRT): a drill-through report, either as defined (its intersections) or as
 * run against a grid (its runtime intersections).
 */
package com.brinera.cp.clients.admin.dtclient.rt;

import java.util.ArrayList;

public class dtReportRT
{
  private String name;
  private ArrayList<dtIntersectionRT> intersections = new ArrayList<dtIntersectionRT>();
  private ArrayList<dtRuntimeIntersectionRT> runtimeIntersections = new ArrayList<dtRuntimeIntersectionRT>();

  public dtReportRT(String name)
  {
    this.name = name;
  }

  public String getName()
  {
    return name;
  }

  public ArrayList<dtIntersectionRT> getIntersectionArray()
  {
    return intersections;
  }

  public ArrayList<dtRuntimeIntersectionRT> getRuntimeIntersectionArray()
  {
    return runtimeIntersections;
  }

  public void addRuntimeIntersection(dtRuntimeIntersectionRT intersection)
  {
    runtimeIntersections.add(intersection);
  }
}
