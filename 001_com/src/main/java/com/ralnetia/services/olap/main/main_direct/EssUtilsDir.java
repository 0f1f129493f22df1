package com.ralnetia.services.olap.main.main_direct;

import com.ralnetia.services.olap.main.EssMAPIException;

/**
 * Argument checks for the network calls.
 */
public class EssUtilsDir
{
    /**
     * The session counts as argument 1; arg is argument argNo of methodName.
     */
    public static void checkNull(Object session, Object arg, String methodName, int argNo) throws EssMAPIException
    {
        if (session == null)
            throw EssMAPIException.create(1030003, methodName, 1);
        if (arg == null)
            throw EssMAPIException.create(1030003, methodName, argNo);
    }
}
