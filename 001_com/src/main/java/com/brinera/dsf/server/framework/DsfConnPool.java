/*
 * Abstract pool that hands out opaque connection objects kept in a fixed array of holders, each
 * marking whether its connection is checked out. Subclasses supply openConnection and
 * reOpenConnection and fill slots through addConnection. Callers take connections with
 * getConnection and must return the same object to releaseConnection. getConnection scans slots
 * round-robin, grows the pool through increaseConnections when allowed, and otherwise waits on the
 * pool's monitor, which releaseConnection and increaseConnections wake with notify. Slot methods
 * are synchronized on the pool and throw once close has run.
 */
package com.brinera.dsf.server.framework;

import java.util.Vector;

public abstract class DsfConnPool
{
    /**
     * One slot's connection and its checked-out flag: false when added, set true by getConnection
     * and false again by releaseConnection.
     */
    public class DsfConnHolder
    {

        private Object m_conn;

        private boolean m_inUse;

        public DsfConnHolder(Object conn, boolean inUse)
            throws Exception
        {
            m_conn = conn;
            m_inUse = inUse;
        }

        public Object getConnection()
            throws Exception
        {
            return m_conn;
        }

        public void setConnection(Object conn)
            throws Exception
        {
            m_conn = conn;
        }

        public boolean isInUse()
            throws Exception
        {
            return m_inUse;
        }

        public void setInUse(boolean inUse)
            throws Exception
        {
            m_inUse = inUse;
        }

    }

    private int m_initialCapacity;

    /**
     * Length of m_connHolders and the ceiling m_curPoolCapacity may grow to.
     */
    private int m_maxCapacity;

    /**
     * Cap on how many slots one growth step in increaseConnections may add.
     */
    private int m_capacityIncrement;

    /**
     * Wait limit in seconds when the pool is full: 0 fails at once, a positive value fails after
     * that many seconds, and a negative value waits indefinitely.
     */
    private int m_waitForConnTimeout;

    public DsfConnHolder m_connHolders[];

    protected int m_countConnsInUse;

    /**
     * Count of non-null holders; getConnection compares it with m_countConnsInUse to tell whether
     * any connection is free.
     */
    private int m_countAvailableConns;

    /**
     * Number of leading slots every scan covers; increaseConnections raises it toward
     * m_maxCapacity.
     */
    public int m_curPoolCapacity;

    /**
     * Last slot handed out by the round-robin scan; -1 makes the first getNextPoolIndex call
     * return 0.
     */
    protected int m_curPoolIndex;

    private boolean m_closed;

    public DsfConnPool(int initialCapacity, int maxCapacity, int capacityIncrement, int waitForConnTimeout)
        throws Exception
    {
        m_initialCapacity = initialCapacity;
        m_maxCapacity = maxCapacity;
        m_capacityIncrement = capacityIncrement;
        m_waitForConnTimeout = waitForConnTimeout;
        m_curPoolCapacity = initialCapacity;
        m_countConnsInUse = 0;
        m_countAvailableConns = 0;
        m_closed = false;
        m_curPoolIndex = -1;
        // Allocated at the maximum size so growing capacity never reallocates; no connection is
        // opened here, so subclasses must fill slots with addConnection.
        m_connHolders = new DsfConnHolder[m_maxCapacity];
    }

    protected synchronized void addConnection(Object conn)
        throws Exception
    {
        assertConnPoolIsNotClosed();
        // Fills the first null slot below the current capacity; throws when the count has reached
        // capacity or no null slot is found.
        if(m_countAvailableConns < m_curPoolCapacity)
        {
            for(int i = 0; i < m_curPoolCapacity; i++)
            {
                if(m_connHolders[i] != null)
                    continue;
                m_connHolders[i] = new DsfConnHolder(conn, false);
                m_countAvailableConns++;
                return;
            }

        }
        throw new Exception(DsfResourceBundle.sm_getString("Cannot_add_connection_holder._Reached_limit."));
    }

    public synchronized void removeConnection(Object conn)
        throws Exception
    {
        assertConnPoolIsNotClosed();
        for(int i = 0; i < m_curPoolCapacity; i++)
        {
            // Connections are matched by reference, not by equals.
            if(m_connHolders[i] == null || m_connHolders[i].getConnection() != conn)
                continue;
            m_connHolders[i] = null;
            m_countAvailableConns--;
            return;
        }

        throw new Exception(DsfResourceBundle.sm_getString("Cannot_remove_connection_holder._Not_found."));
    }

    private synchronized int getNextPoolIndex()
        throws Exception
    {
        // Wraps to 0 at capacity; with capacity 3 successive calls return 0, 1, 2, 0.
        if(++m_curPoolIndex == m_curPoolCapacity)
            m_curPoolIndex = 0;
        return m_curPoolIndex;
    }

    public synchronized Object getConnection(boolean noTimeOut)
        throws Exception
    {
        assertConnPoolIsNotClosed();
        int timeout = m_waitForConnTimeout;
        long startTime = System.currentTimeMillis();
        do
        {
            // Round-robin through the pool while some opened connection is free
            do
            {
                // Leaves the scan when every added connection is checked out.
                if(m_countConnsInUse >= m_countAvailableConns)
                    break;
                for(int i = 0; i < m_curPoolCapacity; i++)
                {
                    int poolIndex = getNextPoolIndex();
                    if(m_connHolders[poolIndex] == null || m_connHolders[poolIndex].isInUse())
                        continue;
                    m_connHolders[poolIndex].setInUse(true);
                    m_countConnsInUse++;
                    return m_connHolders[poolIndex].getConnection();
                }

            } while(true);
            // With noTimeOut true the call fails as soon as no connection is free, without growing
            // the pool or waiting.
            if(noTimeOut)
                throw new Exception(DsfResourceBundle.sm_getString("Cannot_get_connection_from_pool._Timed_out."));
            // Growth is tried when empty slots exist below capacity or capacity is below the
            // maximum.
            if(m_countAvailableConns < m_curPoolCapacity || m_curPoolCapacity < m_maxCapacity)
            {
                increaseConnections();
                // Retries only if a free connection now exists; when none could be opened, it
                // falls through to the failure below.
                if(m_countConnsInUse < m_countAvailableConns)
                    continue;
            } else
            {
                try
                {
                    if(timeout == 0)
                        throw new Exception(DsfResourceBundle.sm_getString("Cannot_get_connection_from_pool._No_free_connnection_found."));
                    // wait releases the pool's monitor for up to 100 ms so releaseConnection can
                    // run, then the loop rescans. Example: a timeout of 5 fails on the first
                    // wake-up after more than 5000 ms.
                    wait(100L);
                    if(timeout > 0 && System.currentTimeMillis() - startTime > timeout * 1000)
                        throw new Exception(DsfResourceBundle.sm_getString("Cannot_get_connection_from_pool._Timed_out."));
                    continue;
                }
                // An interrupt ends the wait and goes to the caller.
                catch(InterruptedException e) { throw e; }
            }
            throw new Exception(DsfResourceBundle.sm_getString("Cannot_get_connection_from_pool._No_free_connnection_found."));
        } while(true);
    }

    public synchronized Object getConnection()
        throws Exception
    {
        return getConnection(false);
    }

    protected abstract Object openConnection()
        throws Exception;

    public synchronized int increaseConnections()
        throws Exception
    {
        assertConnPoolIsNotClosed();
        int connOpened = 0;
        // Refills empty slots below current capacity first; with capacity 5 and 3 added it opens
        // 2, and a failed open goes straight to the caller.
        if(m_countAvailableConns < m_curPoolCapacity)
        {
            int connToOpen = m_curPoolCapacity - m_countAvailableConns;
            for(int i = 0; i < connToOpen; i++)
                addConnection(openConnection());
            DsfLoggingService.sm_logInfo("\nOpened " + connToOpen + " connections for the connection pool.\n");
            for(int i = 0; i < connToOpen; i++)
                notify();
        } else
        if(m_curPoolCapacity < m_maxCapacity)
        {
            // Otherwise grows by the smaller of the room left and the increment: max 10, capacity
            // 4, increment 4 opens 4; at capacity 8 it opens 2.
            int connToOpen = m_maxCapacity - m_curPoolCapacity;
            if(connToOpen > m_capacityIncrement)
                connToOpen = m_capacityIncrement;
            try
            {
                for(; connOpened < connToOpen; connOpened++)
                {
                    // Capacity is raised before each add so addConnection finds a free slot.
                    m_curPoolCapacity++;
                    addConnection(openConnection());
                }

                DsfLoggingService.sm_logInfo("\nIncremented " + connOpened + " connections out of the capacity increment " + m_capacityIncrement + " connections.");
            }
            catch(Exception e)
            {
                // Undoes only the slot whose open failed; connections opened earlier in the loop
                // are kept.
                m_curPoolCapacity--;
                DsfLoggingService.sm_logInfo("\nIncremented only " + connOpened + " connections out of the capacity increment " + m_capacityIncrement + " connections. Error: " + e.getMessage() + "\n");
            }
            // One notify per new connection wakes that many threads waiting in getConnection.
            for(int i = 0; i < connOpened; i++)
                notify();

        }
        // connOpened is only advanced in the growth branch.
        return connOpened;
    }

    protected synchronized Vector getAllConnections()
        throws Exception
    {
        assertConnPoolIsNotClosed();
        Vector result = new Vector();
        for(int i = 0; i < m_curPoolCapacity; i++)
        {
            if(m_connHolders[i] == null)
                continue;
            result.add(m_connHolders[i].getConnection());
        }

        return result;
    }

    public synchronized void releaseConnection(Object conn)
        throws Exception
    {
        assertConnPoolIsNotClosed();
        for(int i = 0; i < m_curPoolCapacity; i++)
        {
            if(m_connHolders[i] == null || m_connHolders[i].getConnection() != conn)
                continue;
            m_connHolders[i].setInUse(false);
            m_countConnsInUse--;
            // Wakes one thread waiting in getConnection so it can rescan.
            notify();
            return;
        }

        throw new Exception(DsfResourceBundle.sm_getString("Cannot_release_connection_holder._Not_found."));
    }

    public abstract Object reOpenConnection(Object oldConn, boolean closeOldConn)
        throws Exception;

    protected synchronized void replaceConnection(Object oldConn, Object newConn)
        throws Exception
    {
        assertConnPoolIsNotClosed();
        for(int i = 0; i < m_curPoolCapacity; i++)
        {
            if(m_connHolders[i] == null || m_connHolders[i].getConnection() != oldConn)
                continue;
            // Only the connection object changes; the slot keeps its checked-out flag.
            m_connHolders[i].setConnection(newConn);
            return;
        }

        throw new Exception(DsfResourceBundle.sm_getString("Cannot_re-open_the_conection."));
    }

    public synchronized boolean hasConnection(Object conn)
        throws Exception
    {
        assertConnPoolIsNotClosed();
        for(int i = 0; i < m_curPoolCapacity; i++)
        {
            if(m_connHolders[i] == null || m_connHolders[i].getConnection() != conn)
                continue;
            return true;
        }

        return false;
    }

    public synchronized void close()
        throws Exception
    {
        assertConnPoolIsNotClosed();
        // Drops the slots without closing the connections; DsfRdbmsConnPool closes them before
        // calling this.
        m_connHolders = null;
        m_closed = true;
    }

    private void assertConnPoolIsNotClosed()
        throws Exception
    {
        if(m_closed)
        {
            throw new Exception(DsfResourceBundle.sm_getString("Cannot_perform_operation._Connection_pool_is_closed."));
        }
    }
}
