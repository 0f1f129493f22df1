package com.ralnetia.services.olap.main.main_direct;

import com.ralnetia.services.olap.main.Connection;
import com.ralnetia.services.olap.main.EssMAPIException;

/**
 * Checks on replies from the server.
 */
public class EssMAPIDir
{
    /**
     * A non-zero response status is the server's error number.
     */
    public static void checkNetError(Connection session, EssNetClient clt) throws EssMAPIException
    {
        int status = clt.getResponseStatus();
        if (status != 0)
            throw new EssMAPIException(status);
    }
}
