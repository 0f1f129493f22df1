/*
 * Tests the static logging service by re-initializing it with a level, a trace setting and a log
 * file in a temporary folder, logging at several levels and reading the file back. The service's
 * state is global, so each init replaces the previous setting. The @After call resets it to ERROR
 * with the third flag false, so one test's setting does not leak into the next.
 */
package com.brinera.dsf.server.framework;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.apache.log4j.Logger;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DsfLoggingServiceTest
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @After
    public void fileLogOff()
    {
        DsfLoggingService.sm_initialize("ERROR", false, false, new File(tmp.getRoot(), "off.log").getPath(), false);
    }

    private File init(String level, boolean trace) throws Exception
    {
        // One file per level and trace pair: "INFO" with false gives logs/INFOfalse.log, so each
        // init within a test writes to its own file.
        File log = new File(tmp.getRoot(), "logs/" + level + trace + ".log");
        DsfLoggingService.sm_initialize(level, trace, true, log.getPath(), false);
        return log;
    }

    private static String read(File f) throws Exception
    {
        // A missing file reads as "", so the assertFalse checks also pass when nothing was
        // written.
        return f.exists() ? new String(Files.readAllBytes(f.toPath()), "UTF-8") : "";
    }

    @Test
    public void messagesAtOrAboveLevelReachFileWithTimePrefix() throws Exception
    {
        File log = init("INFO", false);
        DsfLoggingService.sm_logError("err-1");
        DsfLoggingService.sm_logWarning("warn-1");
        DsfLoggingService.sm_logInfo("info-1");
        DsfLoggingService.sm_logDebug("debug-1");
        String text = read(log);
        // (?s) lets . cross line breaks. The pattern needs the level name, then "Time: ", then
        // text with no line break, then ", err-1" and a newline, as in a line "ERROR ... Time:
        // ..., err-1".
        assertTrue(text, text.matches("(?s).*ERROR .*Time: [^\\n]*, err-1\\n.*"));
        assertTrue(text, text.matches("(?s).*WARN .*Time: [^\\n]*, warn-1\\n.*"));
        assertTrue(text, text.matches("(?s).*INFO .*Time: [^\\n]*, info-1\\n.*"));
        assertFalse(text, text.contains("debug-1"));
    }

    @Test
    public void levelNamesSelectTheThreshold() throws Exception
    {
        File debug = init("debug", false);
        DsfLoggingService.sm_logDebug("debug-2");
        // A lower-case level name is accepted too.
        assertTrue(read(debug).contains("Time: "));
        assertTrue(read(debug).contains("debug-2"));

        File warn = init("WARN", false);
        DsfLoggingService.sm_logWarning("warn-2");
        DsfLoggingService.sm_logInfo("info-2");
        assertTrue(read(warn).contains("warn-2"));
        assertFalse(read(warn).contains("info-2"));

        // an unknown name falls back to ERROR
        File bogus = init("BOGUS", false);
        DsfLoggingService.sm_logError("err-3");
        DsfLoggingService.sm_logWarning("warn-3");
        assertTrue(read(bogus).contains("err-3"));
        assertFalse(read(bogus).contains("warn-3"));
    }

    @Test
    public void newFileNameMovesOutputToTheNewFile() throws Exception
    {
        File first = init("INFO", false);
        File second = init("ERROR", false);
        DsfLoggingService.sm_logError("moved");
        assertTrue(read(second).contains("moved"));
        // Once the second init names another file, output goes only there.
        assertFalse(read(first).contains("moved"));
    }

    @Test
    public void requestsAreLoggedOnlyWithTrace() throws Exception
    {
        File off = init("INFO", false);
        assertFalse(DsfLoggingService.sm_isLogRequest());
        DsfLoggingService.sm_logRequest("req-off");
        // With trace off, sm_isLogRequest is false and the request text is not written.
        assertFalse(read(off).contains("req-off"));

        File on = init("INFO", true);
        assertTrue(DsfLoggingService.sm_isLogRequest());
        DsfLoggingService.sm_logRequest("req-on");
        assertTrue(read(on).contains("Time: "));
        assertTrue(read(on).contains("req-on"));

        // at WARN level the request goes out as a warning so it is not filtered
        File warn = init("WARN", true);
        DsfLoggingService.sm_logRequest("req-warn");
        assertTrue(read(warn).contains("WARN"));
        assertTrue(read(warn).contains("req-warn"));

        // with no level set on the logger itself, the request follows the inherited level
        Logger.getLogger(BaseLogger.class).setLevel(null);
        DsfLoggingService.sm_logRequest("req-inherited");
        // No init since, so output still goes to the WARN file.
        assertTrue(read(warn).contains("req-inherited"));
    }
}
