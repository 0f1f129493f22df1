/*
 * Tests lookup of bundle messages by key, with the arguments filling the {0} and {1} placeholders,
 * as "srv" and "down" do in the BPM server message.
 */
package com.brinera.dsf.server.framework;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class DsfResourceBundleTest
{
    @Test
    public void readsBundleTextWithAndWithoutArguments()
    {
        // Here the key is the message text with underscores for spaces.
        assertEquals("Cannot get connection from pool. Timed out.",
            DsfResourceBundle.sm_getString("Cannot_get_connection_from_pool._Timed_out."));
        assertEquals("Unable to connect to BPM server srv: down",
            DsfResourceBundle.sm_getString("Unable_to_connect_to_BPM_server", "srv", "down"));
        // null arguments give the pattern unformatted
        assertEquals("Unable to connect to BPM server {0}: {1}",
            DsfResourceBundle.sm_getString("Unable_to_connect_to_BPM_server", (Object[]) null));
    }

    @Test
    public void unknownKeyComesBackAsItself()
    {
        assertEquals("No_such_key", DsfResourceBundle.sm_getString("No_such_key"));
        // An unknown key is returned unchanged even with arguments: the {0} is not filled.
        assertEquals("No such {0}", DsfResourceBundle.sm_getString("No such {0}", "arg"));
    }
}
