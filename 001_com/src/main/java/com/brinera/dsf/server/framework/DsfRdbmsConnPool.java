/*
 * JDBC connection pool of fixed size: initial and maximum capacity both equal poolSize and the
 * increment is 0, so the base pool can refill empty slots but never add more. The constructor
 * opens every connection up front through DriverManager with the given auto-commit mode, and close
 * shuts each JDBC connection before marking the pool closed.
 */
package com.brinera.dsf.server.framework;

import com.brinera.dsf.api.DsfException;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Vector;

public class DsfRdbmsConnPool extends DsfConnPool
{

    private boolean m_autoCommit;

    private String m_url;

    private String m_userName;

    private String m_password;

    public DsfRdbmsConnPool(String url, String userName, String password, int poolSize, boolean autoCommit, int waitForConnTimeout)
        throws Exception
    {
        super(poolSize, poolSize, 0, waitForConnTimeout);
        int connOpened = 0;
        m_autoCommit = autoCommit;
        m_url = url;
        m_userName = userName;
        m_password = password;
        try
        {
            for(int i = 0; i < poolSize; i++)
            {
                Connection conn = DriverManager.getConnection(url, userName, password);
                conn.setAutoCommit(autoCommit);
                addConnection(conn);
                connOpened++;
            }

        }
        catch(Exception e)
        {
            // If any connection opened, the pool is kept and the shortfall is only printed;
            // construction fails only when none opened.
            if(connOpened == 0)
            {
                if(e instanceof SQLException)
                {
                    String sqlState = ((SQLException)e).getSQLState();
                    // This SQL state is reported as a missing 'ralnetia' database.
                    if(sqlState != null && sqlState.equals("42705"))
                        throw new DsfException("Database named 'ralnetia' is not found. You need to create this before starting EDS server.");
                }
                throw new DsfException("Cannot connect to database using JDBC. " + e.getMessage());
            }
            System.out.println("Opened " + connOpened + " connections out of the requested " + poolSize + " connections. Error: " + e.getMessage());
        }
    }

    public Object reOpenConnection(Object oldConn, boolean closeOldConn)
        throws Exception
    {
        // Errors closing the old connection are ignored, so a broken connection can still be
        // replaced.
        if(closeOldConn && oldConn != null)
            try
            {
                ((Connection)oldConn).close();
            }
            catch(Exception e) { }
        Connection newConn = DriverManager.getConnection(m_url, m_userName, m_password);
        newConn.setAutoCommit(m_autoCommit);
        // The new connection takes the old one's slot and keeps its checked-out flag.
        replaceConnection(oldConn, newConn);
        return newConn;
    }

    protected Object openConnection()
        throws Exception
    {
        Connection conn = DriverManager.getConnection(m_url, m_userName, m_password);
        conn.setAutoCommit(m_autoCommit);
        return conn;
    }

    public synchronized void close()
        throws Exception
    {
        // Collected before super.close, because getAllConnections throws once the pool is closed.
        Vector rdbmsConns = getAllConnections();
        if(rdbmsConns.size() > 0)
        {
            System.out.println("Closing domain store database connection pool...");
            // Each close failure is printed and the loop goes on to the remaining connections.
            for(int i = 0; i < rdbmsConns.size(); i++)
                try
                {
                    ((Connection)rdbmsConns.elementAt(i)).close();
                }
                catch(Exception e)
                {
                    System.out.println("Error: " + e.getMessage());
                }

        }
        super.close();
    }
}
