/*
 * Logs in, then drives the drill-through URL calls against one session in a fixed order: two
 * creates, list, get, merge, cell lookup, delete, list. url builds each EssDURLINFO request and
 * print writes each result, so each step's outcome shows before the next one changes the server's
 * state.
 */
package com.ralnetia.services.olap.examples;

import com.ralnetia.services.olap.main.Connection;
import com.ralnetia.services.olap.main.EssDURLINFO;
import com.ralnetia.services.olap.main.EssMAPIException;
import com.ralnetia.services.olap.main.main_direct.EssAPIDUrl;

import java.util.Arrays;

/**
 * Example of drill-through URL administration: logs in to the OLAP server at the given host and
 * port, creates two URLs, lists them, gets one, merges a region into it, asks which URLs apply to
 * a cell, deletes one, and prints each result.
 *
 * Usage: DrillThruURLExample HOST PORT
 */
public class DrillThruURLExample
{
    public static void main(String[] args) throws EssMAPIException
    {
        // args[0] is the host and args[1] the port; a missing argument or a non-numeric port fails
        // here, before any network traffic. The user and password are fixed.
        Connection session = new Connection(args[0], Integer.parseInt(args[1]), "admin", "password");
        // login connects, takes the login ID and disconnects in its own finally block; only that
        // ID is kept for the later calls.
        session.login();
        System.out.println("Logged in with ID " + session.getLoginID());

        EssAPIDUrl.EssCreateDrillThruURL(session, url("SalesDetail", "http://localhost:8080/sales?market=$$Market$$", "East,Sales", "West,Sales"));
        EssAPIDUrl.EssCreateDrillThruURL(session, url("StoreMap", "http://localhost:8080/stores", "Stores"));
        System.out.println("Created SalesDetail and StoreMap");
        print("List", EssAPIDUrl.EssListDrillThruURLs(session));
        print("Get", EssAPIDUrl.EssGetDrillThruURL(session, "SalesDetail"));

        EssAPIDUrl.EssUpdateDrillThruURL(session, url("SalesDetail", null, "Central,Sales"), true);
        print("Merged Central,Sales into", EssAPIDUrl.EssGetDrillThruURL(session, "SalesDetail"));

        String[] cell = { "Central", "Sales", "Jan" };
        System.out.println("URLs for cell " + Arrays.toString(cell) + ": " + Arrays.toString(EssAPIDUrl.EssGetCellDrillThruReports(session, cell)));

        EssAPIDUrl.EssDeleteDrillThruURL(session, "StoreMap");
        print("Deleted StoreMap; list", EssAPIDUrl.EssListDrillThruURLs(session));
    }

    /**
     * Sets the region count from the varargs length so it matches the array: url("SalesDetail",
     * link, "East,Sales", "West,Sales") gives a count of 2, and with no regions the array is empty
     * and the count 0.
     */
    private static EssDURLINFO url(String name, String link, String... regions)
    {
        EssDURLINFO durl = new EssDURLINFO();
        durl.setURLName(name);
        durl.setURLLink(link);
        durl.setDrillRegions(regions);
        durl.setCountOfDrillRegions(regions.length);
        return durl;
    }

    /**
     * Varargs, so a single result and several results print alike; "(level 0)" is added only when
     * that flag is set, and a null region array prints as null.
     */
    private static void print(String what, EssDURLINFO... durls)
    {
        System.out.println(what + ":");
        for (EssDURLINFO durl : durls)
            System.out.println("  " + durl.getURLName() + " -> " + durl.getURLLink() + (durl.getBIsLevel0() ? " (level 0)" : "")
                + ", regions " + Arrays.toString(durl.getDrillRegions()));
    }
}
