/*
 * Runs the EssAPIDUrl drill-through URL calls over a logged-in Connection, against an OLAP server
 * started in a background thread on a free port. One test walks through create, list, get, update,
 * cell lookup and delete. The others check that bad arguments are refused before any request is
 * sent, and that server errors arrive as EssMAPIException with their number and text.
 */
package com.ralnetia.services.olap.main.main_direct;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ralnetia.services.olap.main.Connection;
import com.ralnetia.services.olap.main.EssDURLINFO;
import com.ralnetia.services.olap.main.EssMAPIException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import standin.olap.OlapServerStandIn;

public class EssAPIDUrlTest
{
  private OlapServerStandIn server;
  private Connection session;

  @Before
  public void startServer() throws Exception
  {
    // Port 0 lets the system pick a free port, which is read back through getPort.
    server = new OlapServerStandIn(0);
    new Thread(server).start();
    session = new Connection("localhost", server.getPort(), "admin", "secret");
    session.login();
  }

  @After
  public void stopServer() throws Exception
  {
    server.close();
  }

  private static EssDURLINFO url(String name, String link, String... regions)
  {
    EssDURLINFO durl = new EssDURLINFO();
    durl.setURLName(name);
    durl.setURLLink(link);
    durl.setDrillRegions(regions);
    // The count follows the regions and is 0 when there are none, so cases without regions can be
    // built.
    durl.setCountOfDrillRegions(regions == null ? 0 : regions.length);
    return durl;
  }

  private static void assertURL(String name, String link, boolean level0, String[] regions, EssDURLINFO actual)
  {
    assertEquals(name, actual.getURLName());
    assertEquals(link, actual.getURLLink());
    assertEquals(level0, actual.getBIsLevel0());
    assertArrayEquals(regions, actual.getDrillRegions());
    assertEquals(regions.length, actual.getCountOfDrillRegions());
  }

  @Test
  public void roundTrip() throws Exception
  {
    assertTrue(session.isConnected(0, false, "test", true));
    // The non-ASCII character in the link and the comma inside a region must come back unchanged.
    EssAPIDUrl.EssCreateDrillThruURL(session, url("Sales", "http://h/s?\u00e9", "East, Sales", "West"));
    EssAPIDUrl.EssCreateDrillThruURL(session, url("Audit", "http://h/a", "Jan"));

    EssDURLINFO[] all = EssAPIDUrl.EssListDrillThruURLs(session);
    assertEquals(2, all.length);
    // The list comes back ordered by name, so Audit precedes Sales even though it was created
    // later.
    assertURL("Audit", "http://h/a", false, new String[] { "Jan" }, all[0]);
    assertURL("Sales", "http://h/s?\u00e9", false, new String[] { "East, Sales", "West" }, all[1]);

    EssDURLINFO update = url("Sales", "http://h/t", "North");
    update.setBIsLevel0(true);
    // With false, the update replaces the link, the level-0 flag and the regions.
    EssAPIDUrl.EssUpdateDrillThruURL(session, update, false);
    assertURL("Sales", "http://h/t", true, new String[] { "North" }, EssAPIDUrl.EssGetDrillThruURL(session, "Sales"));

    // With true, a null link keeps the stored one, while the regions and the level-0 flag still
    // come from the update, so the flag falls back to false.
    EssAPIDUrl.EssUpdateDrillThruURL(session, url("Sales", null, "North", "east,SALES"), true);
    assertURL("Sales", "http://h/t", false, new String[] { "North", "east,SALES" }, EssAPIDUrl.EssGetDrillThruURL(session, "Sales"));

    // Region matching ignores case, so EAST with Sales meets east,SALES. A coordinate meeting two
    // URLs lists both by name, and one meeting none gives an empty array, not null.
    assertArrayEquals(new String[] { "Sales" }, EssAPIDUrl.EssGetCellDrillThruReports(session, new String[] { "EAST", "Sales" }));
    assertArrayEquals(new String[] { "Audit", "Sales" }, EssAPIDUrl.EssGetCellDrillThruReports(session, new String[] { "north", "Jan" }));
    assertArrayEquals(new String[0], EssAPIDUrl.EssGetCellDrillThruReports(session, new String[] { "East" }));

    EssAPIDUrl.EssDeleteDrillThruURL(session, "Audit");
    assertEquals(1, EssAPIDUrl.EssListDrillThruURLs(session).length);
  }

  private static void assertFails(int errNo, String message, Runnable... calls)
  {
    for (Runnable call : calls)
    {
      try
      {
        call.run();
        fail("no error " + errNo);
      }
      catch (RuntimeException e)
      {
        // Each call must throw a RuntimeException whose cause is the EssMAPIException, wrapped as
        // the call helper does it.
        EssMAPIException cause = (EssMAPIException) e.getCause();
        assertEquals(errNo, cause.getErrorNo());
        assertEquals(message, cause.getMessage());
      }
    }
  }

  private interface Call
  {
    void run() throws EssMAPIException;
  }

  /**
   * Call lets a lambda throw the checked EssMAPIException. This helper wraps it so the lambda fits
   * the Runnable varargs of assertFails.
   */
  private static Runnable call(Call call)
  {
    return () -> {
      try
      {
        call.run();
      }
      catch (EssMAPIException e)
      {
        throw new RuntimeException(e);
      }
    };
  }

  @Test
  public void argumentsAreCheckedBeforeConnecting() throws Exception
  {
    // With the server closed, these errors can only come from checks made before any request is
    // sent.
    server.close();
    assertFails(1030771, "Drill-through URL name is missing.",
        call(() -> EssAPIDUrl.EssCreateDrillThruURL(session, url("", "http://h", "East"))),
        call(() -> EssAPIDUrl.EssUpdateDrillThruURL(session, url(null, null, "East"), true)),
        call(() -> EssAPIDUrl.EssDeleteDrillThruURL(session, null)));
    assertFails(1030774, "Drill-through URL link is missing.",
        call(() -> EssAPIDUrl.EssUpdateDrillThruURL(session, url("A", "", "East"), false)));
    assertFails(1030772, "Drill-through URL has no drill regions.",
        call(() -> EssAPIDUrl.EssCreateDrillThruURL(session, url("A", "http://h", (String[]) null))));
    // 256 regions are one more than the limit of 255.
    assertFails(1030775, "Drill-through URL has more than 255 drill regions.",
        call(() -> EssAPIDUrl.EssUpdateDrillThruURL(session, url("A", null, new String[256]), true)));
    assertFails(1030773, "Cell coordinate is missing.",
        call(() -> EssAPIDUrl.EssGetCellDrillThruReports(session, null)));
    // A null URL info is reported as argument 2 of the internal create method.
    assertFails(1030003, "Argument 2 of EssCreateDrillThruURLInt is null.",
        call(() -> EssAPIDUrl.EssCreateDrillThruURL(session, null)));
    // A connection that never logged in is refused with the not-logged-in error rather than a
    // connection failure.
    assertFails(1030001, "Not logged in to the server.",
        call(() -> EssAPIDUrl.EssListDrillThruURLs(new Connection("localhost", server.getPort(), "a", "b"))));
  }

  @Test
  public void serverErrorsCarryTheirNumberAndText() throws Exception
  {
    EssAPIDUrl.EssCreateDrillThruURL(session, url("A", "http://h", "East"));
    assertFails(1030776, "Drill-through URL already exists.",
        call(() -> EssAPIDUrl.EssCreateDrillThruURL(session, url("A", "http://h", "West"))));
    // Get, update and delete of an unknown name all give the same server error.
    assertFails(1030777, "Drill-through URL does not exist.",
        call(() -> EssAPIDUrl.EssGetDrillThruURL(session, "B")),
        call(() -> EssAPIDUrl.EssUpdateDrillThruURL(session, url("B", "http://h", "East"), false)),
        call(() -> EssAPIDUrl.EssDeleteDrillThruURL(session, "B")));
    // The session still works after an error.
    assertEquals("A", EssAPIDUrl.EssGetDrillThruURL(session, "A").getURLName());

    // Once the server is gone mid-session, the failure carries no server number, so the error
    // number is -1.
    server.close();
    try
    {
      EssAPIDUrl.EssListDrillThruURLs(session);
      fail();
    }
    catch (EssMAPIException e)
    {
      assertEquals(-1, e.getErrorNo());
    }
  }
}
