/*
 * Holds a BPM server's credentials, URL and model name with state that EssBPMDrillThrough shares
 * across calls: the member-name-to-EMC table, the runtime report from the last listing, the cached
 * per-report dimension tables and the running flag.
 */
package com.ralnetia.services.olap.grid.grid_direct;

import com.ralnetia.services.olap.main.EssMAPIException;
import com.brinera.cp.clients.admin.dtclient.rt.dtReportRT;

import java.util.ArrayList;
import java.util.HashMap;

public class EssDTBPMConnectionInfo
{
  private HashMap emcTable = new HashMap();
  String BPMUser = null;
  String BPMPassword = null;
  String BPMUrl = null;
  String BPMModelName = null;
  String BPM_UMC = null;
  /**
   * Rewritten by each connect attempt: true on success, false on a CPException.
   */
  boolean isBPMRunning = true;

  dtReportRT dtr = null;
  ArrayList hashDTRList = null;

  boolean passwordIsToken = false;

  EssDTBPMConnectionInfo()
  {
  }

  EssDTBPMConnectionInfo(String BPMUser, String BPMPassword, String BPMUrl, String BPMModelName, String BPM_UMC)
  {
    this.BPMUser = BPMUser;
    this.BPMPassword = BPMPassword;
    this.BPMUrl = BPMUrl;
    this.BPMModelName = BPMModelName;
    this.BPM_UMC = BPM_UMC;
  }

  public void addEMC(String objectName, String EmcInfo) {
    this.emcTable.put(objectName, EmcInfo);
  }

  /**
   * Null for an unknown name, which EMC parsing treats as an empty string.
   */
  String getEMC(String objectName) {
    String EmcInfo = null;
    if (this.emcTable.containsKey(objectName)) {
      EmcInfo = (String)this.emcTable.get(objectName);
    }
    return EmcInfo;
  }

  public void clearEmctable() {
    this.emcTable.clear();
  }
  void setDTReport(dtReportRT dt) {
    this.dtr = dt;
  }
  dtReportRT getDTReport() {
    return this.dtr;
  }

  void setBPMInfo(String BPMUser, String BPMPassword, String BPMUrl, String BPMModelName, String BPM_UMC)
  {
    this.BPMUser = BPMUser;
    this.BPMPassword = BPMPassword;
    this.BPMUrl = BPMUrl;
    this.BPMModelName = BPMModelName;
    this.BPM_UMC = BPM_UMC;
  }
  /**
   * Connects to the server and replaces the cached list; isBPMDrillThroughReports returns false
   * until this runs.
   */
  public void setDTRList(EssGConnection bpmConn) throws EssMAPIException {
    this.hashDTRList = EssBPMDrillThrough.getAllDTReportInfo(bpmConn);  }

  ArrayList getDTRList() {
    return this.hashDTRList;
  }

  public boolean isEMCsAvailable()
  {
    return !this.emcTable.isEmpty();
  }

  public boolean isPasswordToken()
  {
    return this.passwordIsToken;
  }

  public void setPasswordIsToken(boolean passwordIsToken) {
    this.passwordIsToken = passwordIsToken;
  }
}
