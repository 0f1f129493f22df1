/*
 * Tests the JDBC connection pool against an in-memory H2 database: handing out and releasing
 * connections, re-opening and removing them, waiting and timing out when the pool is full, and
 * closing. Each test opens its own pool through open, and the @After method closes it. assertFails
 * checks both that an operation throws and its exact message.
 */
package com.brinera.dsf.server.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.brinera.dsf.api.DsfException;

import java.sql.Connection;
import java.sql.ResultSet;

import org.junit.After;
import org.junit.Test;

public class DsfRdbmsConnPoolTest
{
    /**
     * DB_CLOSE_DELAY=-1 keeps the in-memory database alive until the JVM exits, so it survives
     * while pool connections are closed or re-opened.
     */
    private static final String URL = "jdbc:h2:mem:pooltest;DB_CLOSE_DELAY=-1";
    private static final String TIMED_OUT = "Cannot get connection from pool. Timed out.";

    private DsfRdbmsConnPool pool;

    private DsfRdbmsConnPool open(int size, int timeout) throws Exception
    {
        pool = new DsfRdbmsConnPool(URL, "sa", "", size, false, timeout);
        return pool;
    }

    @After
    public void closePool() throws Exception
    {
        // Swallows the failure from closing a pool that the test already closed, or the
        // NullPointerException from a null pool.
        try { pool.close(); } catch (Exception alreadyClosed) { }
    }

    private static void assertFails(String message, Runnable0 op)
    {
        // fail throws an AssertionError, which catch (Exception) does not catch, so a missing
        // exception still fails the test.
        try {
            op.run();
            fail("expected: " + message);
        } catch (Exception e) {
            assertEquals(message, e.getMessage());
        }
    }

    /**
     * Like Runnable but may throw checked exceptions, so the lambdas can call pool methods
     * directly.
     */
    interface Runnable0 { void run() throws Exception; }

    @Test
    public void handsOutConnectionsRoundRobin() throws Exception
    {
        open(2, 1);
        Connection c1 = (Connection) pool.getConnection();
        Connection c2 = (Connection) pool.getConnection();
        assertNotSame(c1, c2);
        // Pool connections come with auto-commit off.
        assertFalse(c1.getAutoCommit());
        assertTrue(c1.createStatement().execute("SELECT 1"));
        pool.releaseConnection(c1);
        pool.releaseConnection(c2);
        assertSame(c1, pool.getConnection());
        pool.releaseConnection(c1);
        // the cursor moves on to the next slot instead of reusing the first free one
        assertSame(c2, pool.getConnection());
        // An object the pool never handed out is rejected with this exact message.
        assertFails("Cannot release connection holder. Not found.", () -> pool.releaseConnection(new Object()));
    }

    @Test
    public void reOpenReplacesConnectionInItsSlot() throws Exception
    {
        open(1, 1);
        Connection old = (Connection) pool.getConnection();
        Connection fresh = (Connection) pool.reOpenConnection(old, true);
        assertNotSame(old, fresh);
        assertTrue(old.isClosed());
        assertFalse(fresh.getAutoCommit());
        assertTrue(pool.hasConnection(fresh));
        assertFalse(pool.hasConnection(old));
        // the slot stays in use until the new connection is released
        assertFails(TIMED_OUT, () -> pool.getConnection(true));
        pool.releaseConnection(fresh);
        assertSame(fresh, pool.getConnection());
        // old is no longer in the pool, so it cannot be re-opened again.
        assertFails("Cannot re-open the connection.", () -> pool.reOpenConnection(old, false));
    }

    @Test
    public void removedConnectionsSlotIsRefilledOnDemand() throws Exception
    {
        open(2, 1);
        Connection removed = (Connection) pool.getConnection();
        pool.releaseConnection(removed);
        pool.removeConnection(removed);
        removed.close();
        // Two gets after the removal still return two distinct connections, so the emptied slot is
        // filled again.
        Connection other = (Connection) pool.getConnection();
        Connection refilled = (Connection) pool.getConnection();
        assertNotSame(other, refilled);
        assertTrue(pool.hasConnection(refilled));
        assertFalse(refilled.getAutoCommit());
        // Checks that the refilled connection works: 40 + 2 must come back as 42.
        ResultSet rs = refilled.createStatement().executeQuery("select 40 + 2");
        assertTrue(rs.next());
        assertEquals(42, rs.getInt(1));
    }

    @Test
    public void exhaustedPoolWaitsThenTimesOutOrFailsAtOnce() throws Exception
    {
        open(1, 1);
        Object only = pool.getConnection();
        long start = System.currentTimeMillis();
        assertFails(TIMED_OUT, () -> pool.getConnection(true));
        // getConnection(true) fails at once instead of waiting, well under 500 ms.
        assertTrue(System.currentTimeMillis() - start < 500);

        start = System.currentTimeMillis();
        assertFails(TIMED_OUT, () -> pool.getConnection());
        // The waiting call gives up only after the timeout of 1, at least 1000 ms here.
        assertTrue(System.currentTimeMillis() - start >= 1000);

        // a waiting caller gets the connection once it is released
        Thread releaser = new Thread(() -> {
            // Releases after 200 ms, while the main thread waits inside getConnection; its errors
            // are ignored.
            try { Thread.sleep(200); pool.releaseConnection(only); } catch (Exception e) { }
        });
        releaser.start();
        assertSame(only, pool.getConnection());
        releaser.join();
    }

    /**
     * The 10 s timeout turns an endless retry into a test failure.
     */
    @Test(timeout = 10000)
    public void poolThatCannotOpenMoreFailsInsteadOfRetryingForever() throws Exception
    {
        DsfConnPool growing = new DsfConnPool(1, 2, 1, -1) {
            private int opened;
            protected Object openConnection() throws Exception
            {
                // Only the first call opens a connection, while opened is still 0; every later
                // call throws.
                if (opened++ > 0)
                    throw new Exception("refused");
                return new Object();
            }
            public Object reOpenConnection(Object conn, boolean close) { return conn; }
        };
        Object only = growing.getConnection();
        // The refused open ends in this message rather than another attempt.
        assertFails("Cannot get connection from pool. No free connection found.", () -> growing.getConnection());
        growing.releaseConnection(only);
        assertSame(only, growing.getConnection());
    }

    @Test
    public void zeroTimeoutFailsWithoutWaiting() throws Exception
    {
        open(1, 0);
        pool.getConnection();
        // With timeout 0, a full pool fails with the no-free message, not the timed-out one.
        assertFails("Cannot get connection from pool. No free connection found.", () -> pool.getConnection());
    }

    @Test
    public void closeClosesConnectionsAndRejectsFurtherUse() throws Exception
    {
        open(2, 1);
        Connection inUse = (Connection) pool.getConnection();
        Connection idle = (Connection) pool.getConnection();
        pool.releaseConnection(idle);
        pool.close();
        // Closing closes idle connections and those still in use.
        assertTrue(inUse.isClosed());
        assertTrue(idle.isClosed());
        String closed = "Cannot perform operation. Connection pool is closed.";
        assertFails(closed, () -> pool.getConnection());
        assertFails(closed, () -> pool.releaseConnection(inUse));
        assertFails(closed, () -> pool.hasConnection(inUse));
        // Once the pool is closed, every operation, a second close included, fails with the same
        // message.
        assertFails(closed, () -> pool.close());
    }

    @Test
    public void badUrlFailsWithDsfException() throws Exception
    {
        try {
            new DsfRdbmsConnPool("jdbc:nosuchdriver:x", "sa", "", 2, true, 1);
            fail();
        } catch (DsfException e) {
            // An unknown JDBC scheme surfaces as DsfException with this prefix.
            assertTrue(e.getMessage(), e.getMessage().startsWith("Cannot connect to database using JDBC. "));
        }
        pool = null;
    }
}
