/*
 * Exercises BPM drill-through on EssGConnection, using a report definitions file written to a
 * temporary folder as the BPM server URL. setUp registers each member's EMC string and builds a
 * small grid. The tests then list and run reports, mark the cells that have one, ask about member
 * combinations and fail to connect to a missing file.
 */
package com.ralnetia.services.olap.grid.grid_direct;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ralnetia.services.olap.grid.EssDatatype;
import com.ralnetia.services.olap.grid.EssGLROBPMDT;
import com.ralnetia.services.olap.grid.EssGLinkedObject;
import com.ralnetia.services.olap.grid.EssGValue;
import com.ralnetia.services.olap.main.EssMAPIException;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class EssBPMDrillThroughTest
{
  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  private EssGConnection connection;
  private EssGValue[][] grid;

  private static EssGValue member(String name, String emc)
  {
    EssGValue cell = new EssGValue(name, EssDatatype.MEMBER);
    cell.setEmc(emc);
    return cell;
  }

  private static EssGValue blank()
  {
    return new EssGValue("", EssDatatype.BLANK);
  }

  private static EssGValue data(double value)
  {
    return new EssGValue(Double.valueOf(value), EssDatatype.DOUBLE);
  }

  @Before
  public void setUp() throws Exception
  {
    File definitions = folder.newFile("reports.properties");
    // Other belongs to model Other, so it is never offered for Demo. StorePage's lower-case e1
    // still matches East's E1, because instance ids are compared ignoring case.
    Files.write(definitions.toPath(), Arrays.asList(
        "reports=SalesDetail,StorePage,Other",
        "SalesDetail.model=Demo", "SalesDetail.dims=Market,Product", "SalesDetail.Market=E1,W9", "SalesDetail.Product=P1",
        "StorePage.model=Demo", "StorePage.dims=Market", "StorePage.Market=e1",
        "StorePage.url=http://localhost:8080/store?market={Market}",
        "Other.model=Other", "Other.dims=Market"));
    connection = new EssGConnection("admin", "secret", definitions.getPath(), "Demo", "umc");
    // EMCs come in two forms, Dim;Id and #~Dim#~Id#~Name. The SalesDetail table below shows the
    // second form read as dimension Product, instance P2, value Juice.
    String[][] emcs = { { "East", "Market;E1" }, { "West", "Market;W9" }, { "Cola", "Product;P1" }, { "Juice", "#~Product#~P2#~Juice" } };
    for (String[] emc : emcs)
      connection.getBPMInfo().addEMC(emc[0], emc[1]);
    // Row 0 is a header, row 1 holds the column members and column 0 the row members.
    grid = new EssGValue[][] {
        { blank(), blank(), blank() },
        { blank(), member("Cola", "Product;P1"), member("Juice", "#~Product#~P2#~Juice") },
        { member("East", "Market;E1"), data(100), data(200) },
        { member("West", "Market;W9"), data(300), data(400) } };
  }

  @Test
  public void listsAndRunsTheAvailableReports() throws Exception
  {
    EssGLinkedObject linked = connection.listBPMDrillThroughReports(grid);
    assertEquals(6, linked.getUsLinkObjType());
    EssGLROBPMDT lro = linked.getLro();
    // Each available report name is followed by ';'. East with Cola meets SalesDetail, and East
    // alone meets StorePage.
    assertEquals("SalesDetail;StorePage;", lro.getDesc());
    assertArrayEquals(new String[] { "Cola", "Juice", "East", "West" }, lro.getMemComb());
    assertEquals(4, lro.getMemCount());

    // The {Market} placeholder is filled with the value of the first Market intersection, the
    // member name East, not its instance id E1.
    assertEquals("http://localhost:8080/store?market=East", connection.executeBPMDrillThroughReport("StorePage"));
    String[][] table = (String[][]) connection.executeBPMDrillThroughReport("SalesDetail");
    assertArrayEquals(new String[] { "Dimension", "Instance", "Value" }, table[0]);
    assertArrayEquals(new String[] { "Product", "P2", "Juice" }, table[2]);
    assertArrayEquals(new String[] { "Market", "E1", "East" }, table[3]);
    // The table has a header row plus one row per intersection, so four members give five rows.
    assertEquals(5, table.length);

    try
    {
      // Other is not a report of model Demo, so the client refuses it and the connection wraps
      // that error with the report name.
      connection.executeBPMDrillThroughReport("Other");
      fail();
    }
    catch (EssMAPIException e)
    {
      assertTrue(e.getMessage(), e.getMessage().startsWith("Error executing report Other in BPM server: "));
    }
  }

  @Test
  public void noAvailableReportGivesNull() throws Exception
  {
    connection.getBPMInfo().clearEmctable();
    // With no EMCs there are no intersections, so no report qualifies and the listing gives null
    // rather than an empty object.
    assertEquals(null, connection.listBPMDrillThroughReports(grid));
  }

  @Test
  public void marksDrillThroughCells() throws Exception
  {
    // This bit is set beforehand to show that marking adds to a cell's value, 1 becoming 129,
    // rather than overwriting it.
    grid[2][1].setAttributesValue(1);
    EssBPMDrillThrough.populateGridWithDTCellProperty(connection, grid);

    // A data cell gets 128 when its row and column members together meet a report, and only West
    // with Juice meets none. The row member East gets 32768 because it alone meets StorePage.
    // Members that meet nothing on their own stay 0.
    int[][] expected = { { 0, 0, 0 }, { 0, 0, 0 }, { 32768, 129, 128 }, { 0, 128, 0 } };
    for (int row = 0; row < grid.length; row++)
      for (int col = 0; col < grid[row].length; col++)
        assertEquals("cell " + row + "," + col, expected[row][col], grid[row][col].getAttributesValue());
  }

  @Test
  public void emptyCellsNeitherQualifyNorStopTheMarking() throws Exception
  {
    grid[1][0] = null;
    grid[1][2] = null;
    grid[3][0] = null;
    EssBPMDrillThrough.populateGridWithDTCellProperty(connection, grid);

    // Removing Juice's header unmarks East's Juice cell, and removing West's header unmarks West's
    // Cola cell. East with Cola is still marked, so null cells are skipped rather than ending the
    // pass. The -1 entries are never compared.
    int[][] expected = { { 0, 0, 0 }, { -1, 0, -1 }, { 32768, 128, 0 }, { -1, 0, 0 } };
    for (int row = 0; row < grid.length; row++)
      for (int col = 0; col < grid[row].length; col++)
        if (grid[row][col] != null)
          assertEquals("cell " + row + "," + col, expected[row][col], grid[row][col].getAttributesValue());
  }

  @Test
  public void answersForMembersAndCoordinates() throws Exception
  {
    EssDTBPMConnectionInfo info = connection.getBPMInfo();
    // Until setDTRList loads the report list, the query answers false, even for East.
    assertFalse(EssBPMDrillThrough.isBPMDrillThroughReports(connection, new String[] { "East" }));
    info.setDTRList(connection);

    // The member name is trimmed before lookup.
    assertTrue(EssBPMDrillThrough.isBPMDrillThroughReports(connection, new String[] { " East " }));
    assertFalse(EssBPMDrillThrough.isBPMDrillThroughReports(connection, new String[] { "West" }));
    assertFalse(EssBPMDrillThrough.isBPMDrillThroughReports(connection, new String[] { "Cola" }));
    // West needs Cola to meet SalesDetail, because Juice's P2 is not among that report's Product
    // ids.
    assertTrue(EssBPMDrillThrough.isBPMDrillThroughReports(connection, new String[] { "West", "Cola" }));
    assertFalse(EssBPMDrillThrough.isBPMDrillThroughReports(connection, new String[] { "West", "Juice" }));
  }

  @Test
  public void missingDefinitionsFileCannotConnect() throws Exception
  {
    EssGConnection missing = new EssGConnection("admin", "token", new File(folder.getRoot(), "none").getPath(), "Demo", "umc");
    missing.getBPMInfo().setPasswordIsToken(true);
    try
    {
      missing.executeBPMDrillThroughReport("StorePage");
      fail();
    }
    catch (EssMAPIException e)
    {
      // The connect failure comes back as error 99999 with the file path in the message, and the
      // BPM info is left marked as not running.
      assertEquals(99999, e.getErrorNo());
      assertTrue(e.getMessage(), e.getMessage().startsWith("Unable to connect to BPM server " + new File(folder.getRoot(), "none").getPath() + ": "));
    }
    assertFalse(missing.getBPMInfo().isBPMRunning);
  }
}
