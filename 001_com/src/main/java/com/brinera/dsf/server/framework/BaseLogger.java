/*
 * Wraps one log4j Logger, named after this class, behind static methods so all callers share one
 * logger and its settings. setLogLevel, the enable flags and setLogFileName change the level and
 * attach or detach a console appender and a rolling file appender by fixed names. The logXxx
 * methods prefix each message with the current time and pass it to the logger. Most methods read
 * _internalLogger, so the static initializer must have obtained it first.
 */
package com.brinera.dsf.server.framework;

import java.io.File;
import java.io.IOException;
import java.util.Date;

import org.apache.log4j.Appender;
import org.apache.log4j.ConsoleAppender;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;
import org.apache.log4j.RollingFileAppender;

public class BaseLogger
{

    /**
     * Set by setDebug, and set to true by setLogLevel("DEBUG"); setLogLevel never clears it when
     * another level is chosen.
     */
    private static boolean s_debug;

    /**
     * Gates logTrace: when false, trace messages are dropped before they reach the logger.
     */
    private static boolean s_trace;

    private static boolean s_enableConsoleLog;

    private static boolean s_enableFileLog;

    /**
     * Path given to RollingFileAppender; it is read only when the file appender is built, so
     * changing it needs the appender rebuilt (see setLogFileName).
     */
    private static String s_logFileName;

    /**
     * Level padded to 5 characters, thread name, nested diagnostic context, message and newline;
     * no date conversion is used, so each message carries its own Time: prefix.
     */
    private static String logPattern = " %-5p [%t]: %x -  %m%n";

    private static String datePattern = "'.'yyyy-MM-dd";

    /**
     * Max backup index given to the rolling file appender, 10 from the static initializer.
     */
    private static int s_numBackup;

    public static final String FILE_APPENDER = "FileLogger";

    public static final String CONSOLE_APPENDER = "ConsoleLogger";

    private static Logger _internalLogger;

    public BaseLogger()
    {
    }

    public static String getLogLevel()
    {
        return _internalLogger.getEffectiveLevel().toString();
    }

    public static void setLogLevel(String sLevel)
    {
        // Matching is case-insensitive; null and any unrecognised name fall back to ERROR, so
        // "warn" gives WARN while "verbose" gives ERROR.
        Level level = Level.ERROR;
        if(sLevel == null)
            level = Level.ERROR;
        else
        if(sLevel.equalsIgnoreCase("ERROR"))
            level = Level.ERROR;
        else
        if(sLevel.equalsIgnoreCase("WARN"))
            level = Level.WARN;
        else
        if(sLevel.equalsIgnoreCase("INFO"))
            level = Level.INFO;
        else
        if(sLevel.equalsIgnoreCase("DEBUG"))
        {
            level = Level.DEBUG;
            s_debug = true;
        } else
        if(sLevel.equalsIgnoreCase("FATAL"))
            level = Level.FATAL;
        else
            level = Level.ERROR;
        _internalLogger.setLevel(level);
    }

    public static boolean isFileLogEnable()
    {
        return s_enableFileLog;
    }

    public static void setFileLogEnable(boolean flag)
    {
        s_enableFileLog = flag;
        if(s_enableFileLog)
            try
            {
                // A failure to open the file is printed, but s_enableFileLog stays true.
                addAppender(FILE_APPENDER);
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
        else
            removeAppender(FILE_APPENDER);
    }

    public static boolean isConsoleLogEnable()
    {
        return s_enableConsoleLog;
    }

    public static void setConsoleLogEnable(boolean flag)
    {
        s_enableConsoleLog = flag;
        if(s_enableConsoleLog)
            try
            {
                addAppender(CONSOLE_APPENDER);
            }
            catch(IOException e) { }
        else
            removeAppender(CONSOLE_APPENDER);
    }

    public static String getLogFileName()
    {
        return s_logFileName;
    }

    public static void setLogFileName(String fileName)
    {
        s_logFileName = fileName;
        try
        {
            if(s_enableFileLog)
            {
                // Removal comes first because addAppender returns early when an appender with this
                // name is already attached, which would keep writing to the old file.
                removeAppender(FILE_APPENDER);
                addAppender(FILE_APPENDER);
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    public static void logError(String msg)
    {
        _internalLogger.error("Time: " + getCurrentTime() + ", " + msg);
    }

    public static void logInfo(String msg)
    {
        _internalLogger.info("Time: " + getCurrentTime() + ", " + msg);
    }

    public static void logTrace(String msg)
    {
        if(s_trace)
        {
            String s = "Time: " + getCurrentTime() + ", " + msg;
            // Trace output goes out at WARN when the logger's effective level is exactly WARN, so it
            // is not filtered out. At any other level it is logged at INFO.
            if(_internalLogger.getEffectiveLevel().equals(Level.WARN))
                _internalLogger.warn(s);
            else
                _internalLogger.info(s);
        }
    }

    public static void logWarning(String msg)
    {
        _internalLogger.warn("Time: " + getCurrentTime() + ", " + msg);
    }

    public static void logDebug(String msg)
    {
        _internalLogger.debug("Time: " + getCurrentTime() + ", " + msg);
    }

    public static void writeException(Throwable t)
    {
        _internalLogger.error("Time: " + getCurrentTime() + ", Exception: ", t);
    }

    public static boolean isDebug()
    {
        return s_debug;
    }

    public static void setDebug(boolean b)
    {
        s_debug = b;
    }

    public static boolean isTrace()
    {
        return s_trace;
    }

    public static void setTrace(boolean b)
    {
        s_trace = b;
    }

    public static void addAppender(String appenderName)
        throws IOException
    {
        // Returning early when the name is already attached means repeated enable calls add no
        // duplicate output.
        Appender appender = _internalLogger.getAppender(appenderName);
        if(appender != null)
            return;
        if(appenderName.equals(FILE_APPENDER))
        {
            // Example: "logs/server.log" creates the logs directory if needed; the default
            // "apsserver.log" has no parent, so nothing is created and the file lands in the
            // working directory.
            File logfile = new File(s_logFileName);
            File logdir = logfile.getParentFile();
            if(logdir != null)
                logdir.mkdirs();
            // The true argument appends to an existing file instead of truncating it.
            RollingFileAppender fileAppender = new RollingFileAppender(new PatternLayout(logPattern), s_logFileName, true);
            fileAppender.setMaxBackupIndex(s_numBackup);
            appender = fileAppender;
        } else
        if(appenderName.equals(CONSOLE_APPENDER))
            appender = new ConsoleAppender(new PatternLayout(logPattern));
        // This name is what getAppender and removeAppender look up later.
        appender.setName(appenderName);
        _internalLogger.addAppender(appender);
    }

    public static void removeAppender(String appenderName)
    {
        // Fetched before removal so the detached appender can still be closed, releasing its file
        // or stream.
        Appender appender = _internalLogger.getAppender(appenderName);
        _internalLogger.removeAppender(appenderName);
        if(appender != null)
            appender.close();
    }

    public static String getCurrentTime()
    {
        return (new Date(System.currentTimeMillis())).toString();
    }

    public static void main(String args[])
    {
    }

    static 
    {
        s_debug = false;
        s_trace = false;
        s_enableConsoleLog = false;
        s_enableFileLog = false;
        s_logFileName = "apsserver.log";
        s_numBackup = 10;
        // If getLogger throws, the stack trace is printed and the logger stays null.
        _internalLogger = null;
        try
        {
            _internalLogger = Logger.getLogger(BaseLogger.class);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }
}
