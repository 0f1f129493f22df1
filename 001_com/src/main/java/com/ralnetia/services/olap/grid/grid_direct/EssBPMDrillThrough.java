/*
 * Connects to a BPM drill-through server through a new dtClientRT on each call, closing it in a
 * finally block, to list, describe or run drill-through reports for the connection's model. Grid
 * member names map to EMC strings through the connection info's table, and each EMC is parsed as
 * "dim;instance" or "#~dim#~instance#~value". listBPMDrillThroughReports builds and stores a
 * runtime report from the grid's member cells, which dtExecuteBPMReport later runs.
 * populateGridWithDTCellProperty compares header EMCs with each report's dimension-to-instance
 * table and sets attribute bits on qualifying cells.
 */
package com.ralnetia.services.olap.grid.grid_direct;

import com.ralnetia.services.olap.grid.EssDatatype;
import com.ralnetia.services.olap.grid.EssGLROBPMDT;
import com.ralnetia.services.olap.grid.EssGLinkedObject;
import com.ralnetia.services.olap.grid.EssGValue;
import com.ralnetia.services.olap.main.EssMAPIException;
import com.brinera.cp.api.CPException;
import com.brinera.cp.clients.admin.dtclient.rt.dtClientRT;
import com.brinera.cp.clients.admin.dtclient.rt.dtIntersectionRT;
import com.brinera.cp.clients.admin.dtclient.rt.dtReportRT;
import com.brinera.cp.clients.admin.dtclient.rt.dtRuntimeIntersectionRT;
import com.brinera.dsf.server.framework.DsfLoggingService;
import com.brinera.dsf.server.framework.DsfResourceBundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EssBPMDrillThrough
{
  /**
   * Unique EMC form; the greedy first group splits at the last semicolon, so "a;b;c" gives
   * dimension "a;b" and instance "c".
   */
  protected static final String EMC_PATTERN_TO_MATCH = "(.*);(.*)";

  /**
   * Non-unique EMC form with three parts: dimension, instance id and the value stored on a runtime
   * intersection.
   */
  protected static final String NONUNIQUE_EMC_PATTERN_TO_MATCH = "#~(.*)#~(.*)#~(.*)";

  /**
   * ORed into a data cell's attributes when both its row and column headers qualify for one
   * report.
   */
  private static final int DATA_CELL_ATTRIB_DRILL_THROUGH = 128;

  /**
   * ORed into a member header cell's attributes when isMemberDT accepts its EMC.
   */
  private static final int MEMBER_CELL_ATTRIB_DRILL_THROUGH = 32768;

  /**
   * A token password is sent without the user name; otherwise user and password go together.
   * isBPMRunning records the outcome, and a CPException is logged and rethrown as an
   * EssMAPIException with code 99999.
   */
  private static void connectToBPMServer(EssGConnection bpmConn, dtClientRT dtclientRT)
    throws EssMAPIException
  {
    try
    {
      Locale locale = Locale.getDefault();

      if (bpmConn.getBPMInfo().isPasswordToken())
      {
        DsfLoggingService.sm_logDebug(DsfResourceBundle.sm_getString("DrillThrough_CONNECT_BPM_With_SSOToken", new Object[] { bpmConn.getBPMInfo().BPMUrl, bpmConn.getBPMInfo().BPMUser }));

        dtclientRT.svrConnect(bpmConn.getBPMInfo().BPMUrl, bpmConn.getBPMInfo().BPMPassword, locale);
      }
      else
      {
        DsfLoggingService.sm_logDebug(DsfResourceBundle.sm_getString("DrillThrough_CONNECT_BPM_With_Password", new Object[] { bpmConn.getBPMInfo().BPMUrl, bpmConn.getBPMInfo().BPMUser }));

        dtclientRT.svrConnect(bpmConn.getBPMInfo().BPMUrl, bpmConn.getBPMInfo().BPMUser, bpmConn.getBPMInfo().BPMPassword, locale);
      }

      bpmConn.getBPMInfo().isBPMRunning = true;
    }
    catch (CPException exc)
    {
      String errString = DsfResourceBundle.sm_getString("Unable_to_connect_to_BPM_server", new Object[] { bpmConn.getBPMInfo().BPMUrl, exc.getMessage() });
      DsfLoggingService.sm_logError(errString);
      bpmConn.getBPMInfo().isBPMRunning = false;

      throw new EssMAPIException(99999, 0, errString);
    }
  }

  /**
   * Only logs failures, so calling it from a finally block never replaces an exception already
   * being thrown.
   */
  private static void disconnectFromBPMServer(dtClientRT dtclientRT)
  {
    try
    {
      dtclientRT.svrClose();
    } catch (Exception exc) {
      DsfLoggingService.sm_logError(exc.getMessage());
    }
  }

  /**
   * Runs the named report against the runtime report stored on the connection info by
   * listBPMDrillThroughReports, so that call must come first for the grid's intersections to
   * apply. Returns a String when the server answers with a URL result, otherwise the String[][]
   * table.
   */
  protected static Object dtExecuteBPMReport(EssGConnection bpmConn, String reportName)
    throws EssMAPIException
  {
    String[][] dtResult = null;
    dtClientRT dtclientRT = new dtClientRT();
    try
    {
      connectToBPMServer(bpmConn, dtclientRT);

      String modelName = bpmConn.getBPMInfo().BPMModelName;
      dtReportRT dtReport = bpmConn.getBPMInfo().getDTReport();

      DsfLoggingService.sm_logDebug(DsfResourceBundle.sm_getString("Executing_drill_through_report", new Object[] { reportName }));

      try
      {
        dtResult = dtclientRT.runReportWithContextName(reportName, dtReport, modelName);
      }
      catch (CPException exc)
      {
        String errString = DsfResourceBundle.sm_getString("Error_executing_report_in_BPM_server", new Object[] { reportName, exc.getMessage() });

        DsfLoggingService.sm_logError(errString);
        throw new EssMAPIException(errString);
      }
    } finally {
      disconnectFromBPMServer(dtclientRT);
    }

    if (dtclientRT.isUrlDTR(dtResult)) {
      String result = dtclientRT.getUrlString(dtResult);

      if (result != null) {
        DsfLoggingService.sm_logDebug(DsfResourceBundle.sm_getString("Drill_through_execution_result_url", new Object[] { result }));
      }

      return result;
    }
    return dtResult;
  }

  /**
   * Builds a runtime report from the grid's member cells, stores it for dtExecuteBPMReport, and
   * asks the server which reports apply. Returns null when none do; otherwise a type-6 linked
   * object listing the report names and the intersection values.
   */
  static EssGLinkedObject listBPMDrillThroughReports(EssGConnection bpmConn, EssGValue[][] grid) throws EssMAPIException {
    String[] reportNames = null;
    EssGLinkedObject linkedObject = null;

    String rptNames = null;
    String memCombs[] = null;
    dtReportRT dtReport = null;

    dtClientRT dtclientRT = new dtClientRT();
    try
    {
      connectToBPMServer(bpmConn, dtclientRT);

      String modelName = bpmConn.getBPMInfo().BPMModelName;
      dtReport = createDtReport(bpmConn, grid);
      bpmConn.getBPMInfo().setDTReport(dtReport);
      try {
        reportNames = dtclientRT.getAvailableReports(modelName, dtReport);
        DsfLoggingService.sm_logDebug("No. of Reports:" + reportNames.length);
      }
      catch (CPException exc)
      {
        String errString = DsfResourceBundle.sm_getString("Unable_to_list_BPM_drill_through_reports", new Object[] { exc.getMessage() });

        DsfLoggingService.sm_logError(errString);
        throw new EssMAPIException(errString);
      }
    }
    catch (EssMAPIException ex) {
      // Rewraps with only the message, so an error code such as 99999 from a failed connect does
      // not reach the caller.
      throw new EssMAPIException(ex.getMessage());
    }
    finally {
      disconnectFromBPMServer(dtclientRT);
    }

    if (reportNames.length == 0) {
      return null;
    }

    ArrayList dtRuntimeArray = dtReport.getRuntimeIntersectionArray();
    memCombs = new String[dtRuntimeArray.size()];
    for (int nCount = 0; (dtRuntimeArray != null) && (nCount < dtRuntimeArray.size()); ++nCount) {
      memCombs[nCount] = ((dtRuntimeIntersectionRT)dtRuntimeArray.get(nCount)).getValue();
    }

    // Each name is followed by a semicolon, so reports "A" and "B" give "A;B;".
    for (int nCount = 0; (reportNames != null) && (nCount < reportNames.length); ++nCount) {
      if (rptNames == null) {
        rptNames = "" + reportNames[nCount];
        rptNames = rptNames + ';';
        continue;
      }

      rptNames = rptNames + reportNames[nCount];
      rptNames = rptNames + ';';
    }

    linkedObject = new EssGLinkedObject();
    linkedObject.setUsLinkObjType((short) 6);
    EssGLROBPMDT lro = new EssGLROBPMDT();
    lro.setObjType((short) 6);
    lro.setDesc(rptNames);
    lro.setMemComb(memCombs);
    lro.setMemCount(memCombs.length);
    lro.setObjName("Business Performance Management Drill-Through");
    lro.setUserName("Business Performance Management Server");
    lro.setAccessLevel((short) 1);
    linkedObject.setLro(lro);
    return linkedObject;
  }

  /**
   * Requires at least one row. The width comes from the last row, and every row is scanned to that
   * width. Null cells are skipped, and only member cells (MEMBER, MEMBEREX, MEMBERwINFO or
   * MEMBERwKEY) add an intersection, using the cell value's string as the member name.
   */
  private static dtReportRT createDtReport(EssGConnection bpmConn, EssGValue[][] grid)
    throws EssMAPIException
  {
    short cellType = 0;
    dtReportRT dtReport = new dtReportRT("JAPI BPM DT Report");
    int rowSize = grid.length;
    int colSize = grid[(rowSize - 1)].length;
    for (int k = 0; k < rowSize; ++k) {
      for (int m = 0; m < colSize; ++m) {
        if (grid[k][m] == null) {
          continue;
        }
        cellType = grid[k][m].getCellTypebyValue();
        if ((cellType == EssDatatype.MEMBER.getValue()) || (cellType == EssDatatype.MEMBEREX.getValue()) || (cellType == EssDatatype.MEMBERwINFO.getValue()) || (cellType == EssDatatype.MEMBERwKEY.getValue()))
        {
          // Each member cell is resolved on its own, so a member shown in several cells is passed
          // once per cell.
          addDtRunIntr(bpmConn, grid[k][m].getValue().toString(), dtReport);
        }
      }
    }
    return dtReport;
  }

  /**
   * Looks up the EMC for the trimmed name after adding its non-unique prefix, and adds an
   * intersection only when dimension and instance id are both non-blank. A missing EMC becomes the
   * empty string, which matches neither pattern and adds nothing.
   */
  private static void addDtRunIntr(EssGConnection bpmConn, String memberName, dtReportRT dtReport)
    throws EssMAPIException
  {
    String objectInfo = bpmConn.getBPMInfo().getEMC(addNonUniqueName(memberName.trim()));

    Pattern p = null;
    boolean isEmcSeparated = false;
    dtRuntimeIntersectionRT dtRunIntrsn = new dtRuntimeIntersectionRT();

    String dim = null;
    String instanceId = null;
    if (objectInfo == null)
      objectInfo = "";
    // A semicolon at index 0 does not count, so such a string is parsed with the non-unique
    // pattern.
    if (objectInfo.indexOf(";") > 0) {
      p = Pattern.compile(EMC_PATTERN_TO_MATCH);
    }
    else
    {
      p = Pattern.compile(NONUNIQUE_EMC_PATTERN_TO_MATCH);
      isEmcSeparated = true;
    }

    Matcher m = p.matcher(objectInfo);
    if (m.find()) {
      dim = m.group(1);
      instanceId = m.group(2);

      dtRunIntrsn.setDim(dim);
      dtRunIntrsn.setInstanceId(instanceId);

      if (isEmcSeparated)
        dtRunIntrsn.setValue(m.group(3));
      else {
        // The unique form has no value part, so the grid's untrimmed member name is stored;
        // "Sales;17" gives dimension "Sales" and instance "17".
        dtRunIntrsn.setValue(memberName);
      }

      if ((!dim.trim().equals("")) && (!instanceId.trim().equals("")))
        dtReport.addRuntimeIntersection(dtRunIntrsn);
    }
  }

  /**
   * With the strict flag, a dimension the report lacks or an empty dimension rejects; without it
   * both pass. For a known dimension the instance must match the report's list ignoring case, and
   * an EMC without instance passes only on an empty list. Example: report {Entity=[E1,E2]} accepts
   * "Entity;e1", rejects "Entity;E3", and accepts "Account;A1" only when not strict.
   */
  private static boolean qualifiedForDrillThroughReport(String EmcString, Hashtable drillThroughReport, boolean checkMultipleDimIntersection)
  {
    String dim = "";
    String instanceId = "";

    if (EmcString == null) {
      EmcString = "";
    }
    if (EmcString.indexOf(";") > 0)
    {
      Pattern p = Pattern.compile(EMC_PATTERN_TO_MATCH);
      Matcher m = p.matcher(EmcString);
      if (m.find()) {
        dim = m.group(1);
        instanceId = m.group(2);
      }
    }
    else
    {
      Pattern p = Pattern.compile(NONUNIQUE_EMC_PATTERN_TO_MATCH);
      Matcher m = p.matcher(EmcString);
      if (m.find()) {
        dim = m.group(1);
        instanceId = m.group(2);
      }
      else
      {
        // An unparsable non-unique string is taken whole as the dimension, with no instance id.
        dim = EmcString;
      }

    }

    boolean qualified = false;

    if ((dim.length() > 0) && (instanceId.length() > 0)) {
      if (!drillThroughReport.containsKey(dim)) {
        if (checkMultipleDimIntersection)
        {
          return false;
        }

        return true;
      }

      ArrayList instanceArrayList = (ArrayList)drillThroughReport.get(dim);
      if (instanceArrayList != null) {
        Iterator it = instanceArrayList.iterator();
        while (it.hasNext()) {
          String id = (String)it.next();
          if (id.compareToIgnoreCase(instanceId) == 0)
          {
            return true;
          }
        }
      }
      else {
        qualified = true;
      }
    }
    else if ((dim.length() > 0) && (instanceId.length() == 0))
    {
      if (!drillThroughReport.containsKey(dim)) {
        if (checkMultipleDimIntersection)
        {
          return false;
        }

        return true;
      }

      ArrayList instanceArrayList = (ArrayList)drillThroughReport.get(dim);
      if (instanceArrayList == null)
        qualified = true;
      else if (instanceArrayList.iterator().hasNext() == false)
        qualified = true;
    }
    else if (dim.length() == 0) {
      if (checkMultipleDimIntersection)
        qualified = false;
      else {
        qualified = true;
      }
    }
    return qualified;
  }

  /**
   * Only single-dimension reports are tried, with the strict check, so a lone member qualifies
   * when such a report names its dimension and accepts its instance. Stops at the first match.
   */
  private static boolean isMemberDT(String EmcString, ArrayList dtReports) {
    boolean isDrillThroughType = false;
    Hashtable aDrillThroughReport = null;
    Iterator it = dtReports.iterator();

    while (it.hasNext()) {
      boolean qualfied = false;
      aDrillThroughReport = (Hashtable)it.next();

      if (aDrillThroughReport.size() != 1) {
        continue;
      }
      qualfied = qualifiedForDrillThroughReport(EmcString, aDrillThroughReport, true);

      if (qualfied == true) {
        isDrillThroughType = true;
        break;
      }
    }

    return isDrillThroughType;
  }

  /**
   * Needs at least two rows, since row 1 is read directly; row 0 is the header and column 0 the
   * first member column. Records which columns qualify for each report, marks data cells whose row
   * also qualifies, then marks member header cells.
   */
  public static void populateGridWithDTCellProperty(EssGConnection bpmConn, EssGValue[][] grid)
    throws EssMAPIException
  {
    int rowSize = grid.length;
    int colSize = grid[(rowSize - 1)].length;

    boolean qualfied = false;

    int frstMemCol = 0;

    int frstDataColIndex = 0;
    int frstDataRowIndex = 0;
    int lastDataColIndex = 0;
    int lastDataRowIndex = 0;

    ArrayList dtReports = null;
    Hashtable aDtReport = new Hashtable();
    dtReports = getAllDTReportInfo(bpmConn);

    int hdrRowSize = 1;

    // first data column: scan the first row below the header
    int startCol = 0;
    // Setting startCol to colSize ends the loop at the first member cell; if row 1 has none,
    // frstDataColIndex stays 0 and no row-header columns exist.
    for (startCol = frstMemCol; startCol < colSize; ++startCol) {
      if (grid[hdrRowSize][startCol] == null)
        continue;
      short cellType = grid[hdrRowSize][startCol].getCellTypebyValue();

      if ((cellType == EssDatatype.MEMBER.getValue()) || (cellType == EssDatatype.MEMBEREX.getValue()) || (cellType == EssDatatype.MEMBERwINFO.getValue()) || (cellType == EssDatatype.MEMBERwKEY.getValue())) {
        frstDataColIndex = startCol;
        startCol = colSize;
      }
    }
    lastDataColIndex = colSize - 1;

    // first data row: scan the first member column
    int startRow = 0;
    // Same early exit; with no member in column 0, frstDataRowIndex stays 0, so no column-header
    // rows are checked.
    for (startRow = hdrRowSize; startRow < rowSize; ++startRow) {
      if (grid[startRow][frstMemCol] == null)
        continue;
      short cellType = grid[startRow][frstMemCol].getCellTypebyValue();

      if ((cellType == EssDatatype.MEMBER.getValue()) || (cellType == EssDatatype.MEMBEREX.getValue()) || (cellType == EssDatatype.MEMBERwINFO.getValue()) || (cellType == EssDatatype.MEMBERwKEY.getValue())) {
        frstDataRowIndex = startRow;
        startRow = rowSize;
      }
    }
    lastDataRowIndex = rowSize - 1;

    // Maps a report's index in dtReports to its qualifying columns. Example: members in row 1 at
    // columns 2 and 3, and in column 0 first at row 2, give column headers in row 1, row headers
    // in columns 0 and 1, and data from row 2, column 2.
    HashMap effectedCol = new HashMap();
    int reportCnt = dtReports.size();
    for (startCol = frstDataColIndex; startCol <= lastDataColIndex; ++startCol)
    {
      for (int aRprtCnt = 0; aRprtCnt < reportCnt; ++aRprtCnt) {
        aDtReport = (Hashtable)dtReports.get(aRprtCnt);
        boolean qualfied2 = true;
        // When frstDataRowIndex is not past the header row this loop does not run, so every column
        // qualifies for every report.
        for (startRow = hdrRowSize; startRow < frstDataRowIndex; ++startRow)
        {
          if (grid[startRow][startCol] == null || grid[startRow][startCol].getEmc() == null) {
            qualfied2 = false;
            break;
          }

          // Non-strict check: a dimension the report lacks does not disqualify the column, but an
          // empty cell or a null EMC does.
          qualfied2 = qualifiedForDrillThroughReport(grid[startRow][startCol].getEmc().toString(), aDtReport, false);

          if (!qualfied2)
          {
            break;
          }

        }

        if (qualfied2)
        {
          Integer aRprtCntInteger = new Integer(aRprtCnt);
          LinkedList colList = (LinkedList)effectedCol.get(aRprtCntInteger);
          if (colList == null) {
            colList = new LinkedList();
          }
          colList.add(new Integer(startCol));
          effectedCol.put(aRprtCntInteger, colList);
        }
      }
    }
    // HashMap order is unspecified, but this pass only ORs a bit in, so report order does not
    // change the result.
    for (startRow = frstDataRowIndex; startRow <= lastDataRowIndex; ++startRow)
    {
      int prprtyVal = 0;
      Iterator effectedColIt = effectedCol.keySet().iterator();
      while (effectedColIt.hasNext()) {
        Integer agreegaterID = (Integer)effectedColIt.next();
        Hashtable aggregator = (Hashtable)dtReports.get(agreegaterID.intValue());

        qualfied = true;
        // With frstDataColIndex 0 there are no row-header cells to check, so every row qualifies.
        for (startCol = frstMemCol; startCol < frstDataColIndex; ++startCol) {
          if (grid[startRow][startCol] == null || grid[startRow][startCol].getEmc() == null) {
            qualfied = false;
            break;
          }

          qualfied = qualifiedForDrillThroughReport(grid[startRow][startCol].getEmc().toString(), aggregator, false);

          if (!qualfied)
          {
            break;
          }

        }

        if (qualfied)
        {
          LinkedList colList = (LinkedList)effectedCol.get(agreegaterID);
          if (colList != null) {
            Iterator colIt = colList.iterator();
            while (colIt.hasNext()) {
              Integer val = (Integer)colIt.next();

              int nColumn = val.intValue();
              prprtyVal = grid[startRow][nColumn].getAttributesValue();
              prprtyVal |= DATA_CELL_ATTRIB_DRILL_THROUGH;
              grid[startRow][nColumn].setAttributesValue(prprtyVal);
            }
          }
        }
      }
    }

    // Member bits use the strict single-dimension test of isMemberDT, independent of the data-cell
    // passes; row-header cells follow below.
    for (startCol = frstDataColIndex; startCol <= lastDataColIndex; ++startCol)
    {
      for (startRow = hdrRowSize; startRow < frstDataRowIndex; ++startRow)
        if (grid[startRow][startCol] != null)
        {
          if ((grid[startRow][startCol].getEmc() != null) && 
            (isMemberDT(grid[startRow][startCol].getEmc().toString(), dtReports) == true))
          {
            int prprtyVal = grid[startRow][startCol].getAttributesValue();
            prprtyVal |= MEMBER_CELL_ATTRIB_DRILL_THROUGH;
            grid[startRow][startCol].setAttributesValue(prprtyVal);
          }
        }
    }
    for (startRow = frstDataRowIndex; startRow <= lastDataRowIndex; ++startRow)
    {
      for (startCol = frstMemCol; startCol < frstDataColIndex; ++startCol) {
        if (grid[startRow][startCol] != null) {
          if ((grid[startRow][startCol].getEmc() != null) && 
            (isMemberDT(grid[startRow][startCol].getEmc().toString(), dtReports) == true)) {
            int prprtyVal = grid[startRow][startCol].getAttributesValue();
            prprtyVal |= MEMBER_CELL_ATTRIB_DRILL_THROUGH;
            grid[startRow][startCol].setAttributesValue(prprtyVal);
          }
        }
      }
    }
  }

  /**
   * Returns null for a null connection; otherwise one Hashtable per report, in server order,
   * mapping each dimension to its class ids, read later as an ArrayList of instance ids. List
   * positions are the report indices used by populateGridWithDTCellProperty.
   */
  public static ArrayList getAllDTReportInfo(EssGConnection bpmConn) throws EssMAPIException
  {
    if (bpmConn == null) {
      return null;
    }
    ArrayList reportArrayList = null;

    dtClientRT dtclientRT = new dtClientRT();
    try {
      connectToBPMServer(bpmConn, dtclientRT);

      String modelName = bpmConn.getBPMInfo().BPMModelName;
      try
      {
        ArrayList dtReports = dtclientRT.getReportsInfoByModelRT(modelName);

        int nReportCount = dtReports.size();
        reportArrayList = new ArrayList(nReportCount);

        for (int firstLevelLoop = 0; firstLevelLoop < nReportCount; ++firstLevelLoop)
        {
          dtReportRT report = (dtReportRT)dtReports.get(firstLevelLoop);
          ArrayList reportIntersectionArrayList = report.getIntersectionArray();
          dtIntersectionRT dimensionIntersection = null;
          Hashtable dimIntrsctnIdHash = new Hashtable();
          for (int secondLevelLoop = 0; secondLevelLoop < reportIntersectionArrayList.size(); ++secondLevelLoop)
          {
            dimensionIntersection = (dtIntersectionRT)reportIntersectionArrayList.get(secondLevelLoop);
            // A dimension listed twice in one report keeps only its later class ids.
            dimIntrsctnIdHash.put(dimensionIntersection.getDim(), dimensionIntersection.getClassIds());
          }

          reportArrayList.add(dimIntrsctnIdHash);
        }
      } catch (CPException exc) {
        String errString = DsfResourceBundle.sm_getString("Unable_to_get_all_drill_through_reports", new Object[] { modelName, exc.getMessage() });

        DsfLoggingService.sm_logError(errString);
        throw new EssMAPIException(errString);
      }
    }
    finally
    {
      disconnectFromBPMServer(dtclientRT);
    }
    return reportArrayList;
  }

  /**
   * Uses the list cached by setDTRList and returns false if none is cached. One name is checked
   * strictly through isMemberDT; several succeed when some report accepts every non-empty name
   * non-strictly, so an empty array returns true whenever a report is cached.
   */
  public static boolean isBPMDrillThroughReports(EssGConnection bpmConn, String[] memberNameArray)
    throws EssMAPIException
  {
    boolean retVal = false;
    int memberArraySize = 0;

    ArrayList dtrArrayList = bpmConn.getBPMInfo().getDTRList();

    if (dtrArrayList == null) {
      return retVal;
    }
    int drillThroughReportCount = dtrArrayList.size();
    memberArraySize = memberNameArray.length;

    boolean isMember = memberArraySize == 1;
    Hashtable aDrillThroughReport = null;

    if (isMember) {
      String objectInfo = bpmConn.getBPMInfo().getEMC(memberNameArray[0].trim());
      if (objectInfo != null) {
        return isMemberDT(objectInfo, dtrArrayList);
      }
      return false;
    }

    for (int currentDtReport = 0; currentDtReport < drillThroughReportCount; 
      ++currentDtReport)
    {
      aDrillThroughReport = (Hashtable)dtrArrayList.get(currentDtReport);
      int coordCounter = 0;
      for (coordCounter = 0; coordCounter < memberArraySize; ++coordCounter)
      {
        String objectInfo = bpmConn.getBPMInfo().getEMC(memberNameArray[coordCounter].trim());

        // A name with no EMC entry passes, because a null EMC reads as an empty dimension, which
        // the non-strict check accepts.
        if ((memberNameArray[coordCounter].length() <= 0) || (qualifiedForDrillThroughReport(objectInfo, aDrillThroughReport, false))) {
          continue;
        }
        break;
      }

      // Reaching the end means no name broke out, so this report covers the whole combination.
      if (coordCounter == memberArraySize)
      {
        return true;
      }
    }

    return retVal;
  }

  /**
   * "[Market].[East]" becomes "East++[Market].[East]"; names that are not bracketed come back
   * unchanged.
   */
  public static String addNonUniqueName(String memberName) {
    String result = memberName;
    if ((memberName.startsWith("[")) && (memberName.endsWith("]"))) {
      StringBuffer sb = new StringBuffer("");
      sb.append(getMemberNonUniqueName(memberName));
      sb.append("++");
      sb.append(memberName);
      result = sb.toString();
    }
    return result;
  }

  /**
   * Drops text through the first "++", then splits a bracketed name on "." (or "@" when no dot)
   * and returns the last part without its brackets. When nothing splits, the input returns as
   * given, prefix included.
   */
  public static String getMemberNonUniqueName(String memberName)
  {
    String result = memberName;

    int delimiterOffset = memberName.indexOf("++");

    if (delimiterOffset > -1) {
      memberName = memberName.substring(delimiterOffset + 2, memberName.length());
    }

    if ((memberName.startsWith("[")) && (memberName.endsWith("]"))) {
      String[] memberNames = null;
      if (memberName.indexOf(".") > -1)
        memberNames = memberName.split("\\.");
      else if (memberName.indexOf("@") > -1) {
        memberNames = memberName.split("@");
      }

      if ((memberNames != null) && (memberNames.length > 1)) {
        String value = memberNames[(memberNames.length - 1)];
        result = value.substring(1, value.length() - 1);
      }
    }
    return result;
  }
}
