/*
 * Stand-in for the BPM server's drill-through client. The BPM server is a host program that can't
 * be had and is not rebuilt: this client reads the reports from a definitions file, in
 * java.util.Properties form, whose path is the BPM URL:
 *
 *   reports=SalesDetail,StorePage
 *   SalesDetail.model=Demo
 *   SalesDetail.dims=Market,Product
 *   SalesDetail.Market=E1,E2                 instance ids of the dimension; empty for any
 *   SalesDetail.Product=
 *   StorePage.model=Demo
 *   StorePage.dims=Market
 *   StorePage.Market=E1
 *   StorePage.url=http://localhost:8080/store?market={Market}
 *
 * A report with a url gives that URL with each {Dim} filled in; any other gives a table of the
 * runtime intersections. User, password and token are not checked.
 */
package com.brinera.cp.clients.admin.dtclient.rt;

import com.brinera.cp.api.CPException;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Properties;

public class dtClientRT
{
  private Properties definitions;

  public void svrConnect(String url, String token, Locale locale) throws CPException
  {
    Properties loaded = new Properties();
    try (InputStream in = new FileInputStream(url))
    {
      loaded.load(in);
    }
    catch (IOException e)
    {
      throw new CPException(e.getMessage());
    }
    definitions = loaded;
  }

  public void svrConnect(String url, String user, String password, Locale locale) throws CPException
  {
    svrConnect(url, password, locale);
  }

  public void svrClose()
  {
    definitions = null;
  }

  /**
   * The model's reports in the order of the reports list, each with one intersection per dim.
   */
  public ArrayList<dtReportRT> getReportsInfoByModelRT(String model) throws CPException
  {
    if (definitions == null)
      throw new CPException("Not connected to the BPM server.");
    ArrayList<dtReportRT> reports = new ArrayList<dtReportRT>();
    for (String name : list("reports"))
    {
      if (!model.equals(definitions.getProperty(name + ".model")))
        continue;
      dtReportRT report = new dtReportRT(name);
      for (String dim : list(name + ".dims"))
        report.getIntersectionArray().add(new dtIntersectionRT(dim, list(name + "." + dim)));
      reports.add(report);
    }
    return reports;
  }

  /**
   * Names of the model's reports each of whose dims is met by a runtime intersection of that dim
   * with one of its ids, ignoring case, or with any instance when it lists none.
   */
  public String[] getAvailableReports(String model, dtReportRT runtimeReport) throws CPException
  {
    ArrayList<String> names = new ArrayList<String>();
    for (dtReportRT report : getReportsInfoByModelRT(model))
    {
      boolean available = true;
      for (dtIntersectionRT intersection : report.getIntersectionArray())
        available = available && isMet(intersection, runtimeReport);
      if (available)
        names.add(report.getName());
    }
    return names.toArray(new String[0]);
  }

  private static boolean isMet(dtIntersectionRT intersection, dtReportRT runtimeReport)
  {
    for (dtRuntimeIntersectionRT runtime : runtimeReport.getRuntimeIntersectionArray())
    {
      if (!runtime.getDim().equals(intersection.getDim()))
        continue;
      if (intersection.getClassIds().isEmpty())
        return true;
      for (String id : intersection.getClassIds())
        if (id.equalsIgnoreCase(runtime.getInstanceId()))
          return true;
    }
    return false;
  }

  public String[][] runReportWithContextName(String name, dtReportRT runtimeReport, String model) throws CPException
  {
    boolean known = false;
    for (dtReportRT report : getReportsInfoByModelRT(model))
      known = known || report.getName().equals(name);
    if (!known)
      throw new CPException("No drill-through report " + name + " in model " + model + ".");

    ArrayList<dtRuntimeIntersectionRT> runtimes = runtimeReport.getRuntimeIntersectionArray();
    String url = definitions.getProperty(name + ".url");
    if (url != null)
    {
      // The first intersection of a dim fills its placeholder.
      for (dtRuntimeIntersectionRT runtime : runtimes)
        url = url.replace("{" + runtime.getDim() + "}", runtime.getValue());
      return new String[][] { { "URL", url } };
    }
    String[][] table = new String[runtimes.size() + 1][];
    table[0] = new String[] { "Dimension", "Instance", "Value" };
    for (int i = 0; i < runtimes.size(); i++)
      table[i + 1] = new String[] { runtimes.get(i).getDim(), runtimes.get(i).getInstanceId(), runtimes.get(i).getValue() };
    return table;
  }

  public boolean isUrlDTR(String[][] result)
  {
    return result != null && result.length == 1 && result[0].length == 2 && "URL".equals(result[0][0]);
  }

  public String getUrlString(String[][] result)
  {
    return isUrlDTR(result) ? result[0][1] : null;
  }

  /**
   * The comma-separated, trimmed entries of a property; empty when it is missing or blank.
   */
  private ArrayList<String> list(String key)
  {
    ArrayList<String> entries = new ArrayList<String>();
    for (String entry : definitions.getProperty(key, "").split(","))
      if (!entry.trim().isEmpty())
        entries.add(entry.trim());
    return entries;
  }
}
