package com.ralnetia.services.olap.grid.grid_direct;

import com.ralnetia.services.olap.grid.EssGLinkedObject;
import com.ralnetia.services.olap.grid.EssGValue;
import com.ralnetia.services.olap.main.EssMAPIException;

/**
 * Grid connection carrying the BPM server details used for drill-through.
 */
public class EssGConnection
{
  private EssDTBPMConnectionInfo bpmInfo;

  /**
   * bpmUrl is where the BPM server is reached; bpmModelName names the model whose reports apply.
   */
  public EssGConnection(String bpmUser, String bpmPassword, String bpmUrl, String bpmModelName, String bpmUMC)
  {
    this.bpmInfo = new EssDTBPMConnectionInfo(bpmUser, bpmPassword, bpmUrl, bpmModelName, bpmUMC);
  }

  public EssDTBPMConnectionInfo getBPMInfo()
  {
    return this.bpmInfo;
  }

  public EssGLinkedObject listBPMDrillThroughReports(EssGValue[][] grid) throws EssMAPIException
  {
    return EssBPMDrillThrough.listBPMDrillThroughReports(this, grid);
  }

  /**
   * Runs a report named by the last listBPMDrillThroughReports call: a URL String, or the
   * String[][] table.
   */
  public Object executeBPMDrillThroughReport(String reportName) throws EssMAPIException
  {
    return EssBPMDrillThrough.dtExecuteBPMReport(this, reportName);
  }
}
