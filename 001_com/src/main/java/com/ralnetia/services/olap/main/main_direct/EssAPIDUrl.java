package com.ralnetia.services.olap.main.main_direct;

import com.ralnetia.services.olap.main.Connection;
import com.ralnetia.services.olap.main.EssDURLINFO;
import com.ralnetia.services.olap.main.EssMAPIException;
import com.ralnetia.services.olap.main.EssMessage;
import com.ralnetia.services.olap.main.EssUtils;
import com.brinera.dsf.server.framework.DsfLoggingService;

import java.io.IOException;

/**
 * Static drill-through URL calls. Each call connects the session's client, sends one request and
 * checks the reply. The finally block always disconnects and closes the client, whether the call
 * succeeds or fails.
 */
public class EssAPIDUrl
{

    /**
     * Create mode
     */
    static public final short ESS_DURL_CREATE_MODE = 1;
    /**
     * Update mode
     */
    static public final short ESS_DURL_UPDATE_MODE = 2;
    /**
     * Merge mode
     */
    static public final short ESS_DURL_MERGE_MODE = 3;

    /**
     * create/update drill through URL definition
     *
     * @param session a session structure
     * @param durlinfo EssDURLINFO
     * @param mode create, update or merge mode
     * @exception EssMAPIException
     * <P>
     *also see	EssDURLINFO,EssUpdateDrillThruURL,EssGetDrillThruURL
     */
    static void EssCreateDrillThruURLInt(Connection session, EssDURLINFO durlinfo, short mode) throws EssMAPIException
    {
        String methodName = "EssCreateDrillThruURLInt";

        // Stays 0 when the region array is null or empty, so a region count of 0 is sent.
        short nRegions = 0;
        short nlen = 0;
        byte[] byteVal = null;

        EssUtilsDir.checkNull(session, durlinfo, methodName, 2);

        String[] drillRegions = durlinfo.getDrillRegions();
        if (drillRegions != null && drillRegions.length > 0)
            nRegions = (short) drillRegions.length;

        // The URL name is required in every mode, including merge.
        if (durlinfo.getURLName() == null || durlinfo.getURLName().length() == 0)
            throw new EssMAPIException(new EssMessage(1030771, 4, methodName, null));

        // Merge mode may omit the link and the regions. Create and update need both.
        if (mode != ESS_DURL_MERGE_MODE && (durlinfo.getURLLink() == null || durlinfo.getURLLink().length() == 0))
            throw new EssMAPIException(new EssMessage(1030774, 4, methodName, null));

        if (mode != ESS_DURL_MERGE_MODE && (durlinfo.getDrillRegions() == null || durlinfo.getCountOfDrillRegions() == 0))
            throw new EssMAPIException(new EssMessage(1030772, 4, methodName, null));

        // No more than 255 regions are accepted in any mode.
        if (durlinfo.getDrillRegions() != null && durlinfo.getDrillRegions().length > 255)
            throw new EssMAPIException(new EssMessage(1030775, 4, methodName, null));

        // All argument checks run before connecting, so rejected input never opens a connection.
        if (!session.isConnected(0, false, methodName, true))
            throw new EssMAPIException(1030001);

        EssNetClient clt = session.getSession();
        try
        {
            // Let this endpoint to connect
            clt.connect(session.getServerName(), session.getServerPort(), session.getIfAppNative(), session.getNativeCharset());

            // Send Request
            switch (mode)
            {
            case ESS_DURL_CREATE_MODE:
                // The argument count must match the items sent below. The fixed items are the
                // level-0 flag, name, link length, link bytes and region count, which makes 5,
                // plus one per region. For example, 3 regions give 8.
                clt.adNetSendRequest(11062, 5 + durlinfo.getCountOfDrillRegions(), session.getLoginID());
                break;

            default:
                // Update and merge add a trailing merge flag, and the link bytes are skipped when
                // the link is empty. With a link the count is 6 + regions. Without one it is 4 +
                // regions + flag = 5 + regions, so a merge with no link and 2 regions gives 7.
                if (!(durlinfo.getURLLink() == null || durlinfo.getURLLink().length() == 0))
                    clt.adNetSendRequest(11063, 6 + nRegions, session.getLoginID());
                else
                    clt.adNetSendRequest(11063, 5 + nRegions, session.getLoginID());
            }

            // Send Info
            // Drill link
            if (durlinfo.getURLLink() == null)
                nlen = 0;
            else {
                byteVal = EssUtils.getBytes(durlinfo.getURLLink(), session.getIfNative(), session.getNativeCharset());
                // This is the length in encoded bytes for the session's charset, not in
                // characters, and it is sent as a short.
                nlen = (short) byteVal.length;
            }

            clt.adNetSendData(new Boolean(durlinfo.getBIsLevel0()), 9, 0);
            clt.adNetSendData(durlinfo.getURLName(), 10, 0);
            clt.adNetSendData(new Short(nlen), 4, 0);
            // An empty link sends only a length of 0 and no byte block. This matches the lower
            // argument count above.
            if (nlen > 0)
            {
                clt.adNetSendData(byteVal, 12, byteVal.length);
            }

            clt.adNetSendData(new Short(nRegions), 4, 0);
            for (int i = 0; i < nRegions; i++)
                clt.adNetSendData(drillRegions[i], 10, 0);

            // Create sends no trailing flag. Update sends false and merge sends true.
            switch (mode)
            {
            case ESS_DURL_UPDATE_MODE:
                clt.adNetSendData(new Boolean(false), 9, 0);
                break;
            case ESS_DURL_MERGE_MODE:
                clt.adNetSendData(new Boolean(true), 9, 0);
                break;
            }

            // Receive Response
            clt.adNetReceiveResponse();
            // A server-reported failure in the response is raised as an exception here.
            EssMAPIDir.checkNetError(session, clt);
        }
        catch (IOException ioe)
        {
            DsfLoggingService.sm_logDebug("Exception : " + ioe.getMessage());
            // Network failures are rewrapped with their message text only, so the error number is
            // -1.
            throw new EssMAPIException(ioe.getMessage());
        }
        finally
        {
            // A failed disconnect is ignored so that close always runs and any earlier exception
            // is not replaced.
            try
            {
                clt.reqDisconnect();
            }
            catch (IOException ioe)
            {
            }
            clt.close();
        }
    }

    /**
     * create drill through URL definition
     *
     * @param session a session structure
     * @param durl a drill through URL
     * @exception EssMAPIException
     * <P>
     * also see    EssDURLINFO,EssUpdateDrillThruURL,EssGetDrillThruURL
     */
    static public void EssCreateDrillThruURL(Connection session, EssDURLINFO durl) throws EssMAPIException
    {
        EssCreateDrillThruURLInt(session, durl, ESS_DURL_CREATE_MODE);
    }

    /**
     * update drill through URL definition
     *
     * @param session a session structure
     * @param durl a drill through URL
     * @param bMergeCellDetails if true URL is merged
     * @exception EssMAPIException
     * <P>
     * also see       EssDURLINFO,EssCreateDrillThruURL,EssGetDrillThruURL
     */
    static public void EssUpdateDrillThruURL(Connection session, EssDURLINFO durl, boolean bMergeCellDetails) throws EssMAPIException
    {
        // Merge mode relaxes the link and region checks in EssCreateDrillThruURLInt.
        if (bMergeCellDetails == true)
            EssCreateDrillThruURLInt(session, durl, ESS_DURL_MERGE_MODE);
        else
            EssCreateDrillThruURLInt(session, durl, ESS_DURL_UPDATE_MODE);
    }

    /**
     * delete drill through URL definition
     *
     * @param session a session structure
     * @param szURLName the URLName
     * @exception EssMAPIException
     * <P>
     * also see         EssCreateDrillThruURL,EssUpdateDrillThruURL,EssGetDrillThruURL
     */
    static public void EssDeleteDrillThruURL(Connection session, String szURLName) throws EssMAPIException
    {
        String methodName = "EssDeleteDrillThruURL";
        // Only null is rejected here. An empty name is sent to the server as is.
        if (szURLName == null)
            throw new EssMAPIException(new EssMessage(1030771, 4, methodName, null));

        if (!session.isConnected(0, false, methodName, true))
            throw new EssMAPIException(1030001);

        EssNetClient clt = session.getSession();
        try
        {
            // Let this endpoint to connect
            clt.connect(session.getServerName(), session.getServerPort(), session.getIfAppNative(), session.getNativeCharset());

            // Send Request
            clt.adNetSendRequest(11064, 1, session.getLoginID());

            // Send Info
            clt.adNetSendData(szURLName, 10, 0);

            // Receive Response
            clt.adNetReceiveResponse();
            EssMAPIDir.checkNetError(session, clt);
        }
        catch (IOException ioe)
        {
            DsfLoggingService.sm_logDebug("Exception : " + ioe.getMessage());
            throw new EssMAPIException(ioe.getMessage());
        }
        finally
        {
            try
            {
                clt.reqDisconnect();
            }
            catch (IOException ioe)
            {
            }
            clt.close();
        }
    }

    /**
     * list drill through URL definitions
     *
     * @param session a session structure
     * @return durl an array of EssDURLINFO structs
     * @exception EssMAPIException
     * <P>
     * also see        EssDURLINFO
     */
    static public EssDURLINFO[] EssListDrillThruURLs(Connection session) throws EssMAPIException
    {
        EssDURLINFO[] durl = null;

        if (!session.isConnected(0, false, "EssDeleteDrillThruURL", true))
            throw new EssMAPIException(1030001);

        EssNetClient clt = session.getSession();
        try
        {
            // Let this endpoint to connect
            clt.connect(session.getServerName(), session.getServerPort(), session.getIfAppNative(), session.getNativeCharset());

            // Send Request
            clt.adNetSendRequest(11065, 0, session.getLoginID());

            // Receive Response
            clt.adNetReceiveResponse();
            EssMAPIDir.checkNetError(session, clt);

            // Receive Info
            short nCount = ((Byte) clt.adNetReceiveData((short) 2)).shortValue();
            // The count arrives as a single byte (type 2) widened to short. A count of 0 gives an
            // empty array.
            durl = new EssDURLINFO[nCount];
            for (int i = 0; i < nCount; i++)
                durl[i] = EssGetDURLInfoFromNet(session, clt);
        }
        catch (IOException ioe)
        {
            DsfLoggingService.sm_logDebug("Exception : " + ioe.getMessage());
            throw new EssMAPIException(ioe.getMessage());
        }
        finally
        {
            try
            {
                clt.reqDisconnect();
            }
            catch (IOException ioe)
            {
            }
            clt.close();
        }
        return durl;
    }

    /**
     * get a drill through URL definition
     *
     * @param session a session structure
     * @param szURLName the URLName
     * @return durl the drill through URL definition
     * @exception EssMAPIException
     * <P>
     *also see        EssDURLINFO
     */
    static public EssDURLINFO EssGetDrillThruURL(Connection session, String szURLName) throws EssMAPIException
    {
        String methodName = "EssGetDrillThruURL";
        EssDURLINFO durl = null;

        if (szURLName == null)
            throw new EssMAPIException(new EssMessage(1030771, 4, methodName, null));

        if (!session.isConnected(0, false, methodName, true))
            throw new EssMAPIException(1030001);

        EssNetClient clt = session.getSession();
        try
        {
            // Let this endpoint to connect
            clt.connect(session.getServerName(), session.getServerPort(), session.getIfAppNative(), session.getNativeCharset());

            // Send Request
            clt.adNetSendRequest(11066, 1, session.getLoginID());

            // Send Info
            clt.adNetSendData(szURLName, 10, 0);

            // Receive Response
            clt.adNetReceiveResponse();
            EssMAPIDir.checkNetError(session, clt);

            // Receive Info
            durl = EssGetDURLInfoFromNet(session, clt);
        }
        catch (IOException ioe)
        {
            DsfLoggingService.sm_logDebug("Exception : " + ioe.getMessage());
            throw new EssMAPIException(ioe.getMessage());
        }
        finally
        {
            try
            {
                clt.reqDisconnect();
            }
            catch (IOException ioe)
            {
            }
            clt.close();
        }
        return durl;
    }

    /**
     * Reads a drill through URL definition from the network.
     *
     * @param session
     * @param clt
     * @return the drill through URL definition
     * @throws EssMAPIException
     * @throws IOException
     */
    static public EssDURLINFO EssGetDURLInfoFromNet(Connection session, EssNetClient clt) throws EssMAPIException, IOException
    {
        byte[] byteVal = null;
        String methodName = "EssGetDURLInfoFromNet";
        // Fields are read in the order EssCreateDrillThruURLInt writes them: flag, name, link
        // length, link bytes, region count, regions. There is no trailing merge flag to read.
        EssDURLINFO durl = new EssDURLINFO();

        // Receive info
        Boolean bIsLevel0 = (Boolean) clt.adNetReceiveData((short) 9);
        durl.setBIsLevel0(bIsLevel0.booleanValue());

        String szName = (String) clt.adNetReceiveData((short) 10);
        durl.setURLName(szName);

        // The link length is read and discarded, because the byte block carries its own length.
        clt.adNetReceiveData((short) 4);
        byteVal = (byte[]) clt.adNetReceiveData((short) 12);
        // Without link bytes the link is empty
        String szLink = "";
        if (byteVal != null)
            szLink = EssUtils.getString(byteVal, 0, byteVal.length, session.getIfNative(), session.getNativeCharset());
        durl.setURLLink(szLink);

        // receive the regions
        short nCount = ((Short) clt.adNetReceiveData((short) 4)).shortValue();
        durl.setCountOfDrillRegions(nCount);
        // A count of 0 gives an empty region array, not null.
        String[] regions = new String[nCount];

        for (short i = 0; i < nCount; i++)
        {
            regions[i] = (String) clt.adNetReceiveData((short) 10);
        }
        durl.setDrillRegions(regions);

        return durl;
    }

    /**
     * get the list of drill through reports for a cell
     *
     * @param session a session structure
     * @param cellCoordinate the cell's coordinates
     * @return reports array of available report names
     * @exception EssMAPIException
     */
    static public String[] EssGetCellDrillThruReports(Connection session, String[] cellCoordinate) throws EssMAPIException
    {
        byte[] byteVal = null;
        String[] retReports = null;
        String methodName = "EssGetCellDrillThruReports";

        if (cellCoordinate == null)
            throw new EssMAPIException(new EssMessage(1030773, 4, methodName, null));

        // The coordinate count is sent as a short, and the request argument count is 1 + this
        // count.
        short nCount = (short) cellCoordinate.length;
        if (!session.isConnected(0, false, methodName, true))
            throw new EssMAPIException(1030001);

        EssNetClient clt = session.getSession();
        try
        {
            // Let this endpoint to connect
            clt.connect(session.getServerName(), session.getServerPort(), session.getIfAppNative(), session.getNativeCharset());

            // Send Request
            clt.adNetSendRequest(11067, 1 + nCount, session.getLoginID());

            // Send cell info
            clt.adNetSendData(new Short(nCount), 4, 0);
            for (int i = 0; i < nCount; i++)
                clt.adNetSendData(cellCoordinate[i], 10, 0);

            // Receive Response
            clt.adNetReceiveResponse();
            EssMAPIDir.checkNetError(session, clt);

            // Receive list of report names
            Object obj = clt.adNetReceiveData((short) 4);
            int nReportCount = 0;
            // The report count may arrive as an Integer or a Short. Any other type leaves it at 0,
            // which returns an empty array.
            if (obj instanceof Integer)
                nReportCount = ((Integer) obj).intValue();
            else if (obj instanceof Short)
                nReportCount = ((Short) obj).intValue();

            retReports = new String[nReportCount];
            for (int i = 0; i < nReportCount; i++)
            {
                // Each report's length field is read and discarded.
                clt.adNetReceiveData((short) 4);
                // When no bytes arrive, that slot in the result stays null.
                byteVal = (byte[]) clt.adNetReceiveData((short) 12);
                // If there's a name
                if (byteVal != null)
                    retReports[i] = EssUtils.getString(byteVal, 0, byteVal.length, session.getIfNative(), session.getNativeCharset());
            }

        }
        catch (IOException ioe)
        {
            DsfLoggingService.sm_logDebug("Exception : " + ioe.getMessage());
            throw new EssMAPIException(ioe.getMessage());
        }
        finally
        {
            try
            {
                clt.reqDisconnect();
            }
            catch (IOException ioe)
            {
            }
            clt.close();
        }
        return retReports;
    }

} // End of Class
