/*
 * Static front for BaseLogger: each method forwards to it, with message-key variants resolved
 * through DsfResourceBundle and echo variants also printing to standard output.
 */
package com.brinera.dsf.server.framework;

import com.brinera.dsf.api.DsfException;

public class DsfLoggingService
{

    public DsfLoggingService()
    {
    }

    public static void sm_initialize(String level, boolean enableTrace, boolean enableFileLog, String logFileName, boolean enableConsoleLog)
    {
        BaseLogger.setLogLevel(level);
        BaseLogger.setTrace(enableTrace);
        // The file name is set before file logging is enabled, so the file appender is first built
        // with this path; while file logging is off, setLogFileName only stores it.
        BaseLogger.setLogFileName(logFileName);
        BaseLogger.setFileLogEnable(enableFileLog);
        BaseLogger.setConsoleLogEnable(enableConsoleLog);
    }

    public static boolean sm_isLogRequest()
        throws DsfException
    {
        return BaseLogger.isTrace();
    }

    public static boolean sm_isLogDebug()
    {
        return BaseLogger.isDebug();
    }

    public static void sm_logDebug(String msg)
    {
        BaseLogger.logDebug(msg);
    }

    public static void sm_logDebug(String msgKey, Object args[])
    {
        // The key is looked up and formatted with args; a missing key is logged as the key text
        // itself.
        sm_logDebug(DsfResourceBundle.sm_getString(msgKey, args));
    }

    public static void sm_logInfo(String msg)
    {
        BaseLogger.logInfo(msg);
    }

    public static void sm_logInfo(String msg, boolean echo)
    {
        if(echo)
            System.out.println(msg);
        sm_logInfo(msg);
    }

    public static void sm_logWarning(String msg)
    {
        BaseLogger.logWarning(msg);
    }

    public static void sm_logWarning(String msg, boolean echo)
    {
        if(echo)
            System.out.println(msg);
        sm_logWarning(msg);
    }

    public static void sm_logRequest(String msg)
    {
        // Written only when trace is on, as set by enableTrace in sm_initialize.
        BaseLogger.logTrace(msg);
    }

    public static void sm_logError(String msg)
    {
        BaseLogger.logError(msg);
    }

    public static void sm_logError(Throwable t)
    {
        BaseLogger.writeException(t);
    }
}
