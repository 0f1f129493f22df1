package com.ralnetia.services.olap.main;

import com.ralnetia.services.olap.main.main_direct.EssMAPIDir;
import com.ralnetia.services.olap.main.main_direct.EssNetClient;

import java.io.IOException;

/**
 * A session with one OLAP server. login() asks the server for a login ID, which every later
 * request carries. Text goes over the wire in Unicode mode, as UTF-8.
 */
public class Connection
{
    private String m_serverName;

    private int m_serverPort;

    private String m_user;

    private String m_password;

    /**
     * 0 until login succeeds.
     */
    private int m_loginID = 0;

    private EssNetClient m_session = new EssNetClient();

    public Connection(String serverName, int serverPort, String user, String password)
    {
        m_serverName = serverName;
        m_serverPort = serverPort;
        m_user = user;
        m_password = password;
    }

    /**
     * Sends the login request on a connection of its own and keeps the login ID the server gives.
     */
    public void login() throws EssMAPIException
    {
        EssNetClient clt = m_session;
        try
        {
            clt.connect(m_serverName, m_serverPort, getIfAppNative(), getNativeCharset());
            clt.adNetSendRequest(1, 2, 0);
            clt.adNetSendData(m_user, 10, 0);
            clt.adNetSendData(m_password, 10, 0);
            clt.adNetReceiveResponse();
            EssMAPIDir.checkNetError(this, clt);
            m_loginID = ((Short) clt.adNetReceiveData((short) 4)).intValue();
        }
        catch (IOException ioe)
        {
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
     * True once logged in; the other arguments name the caller and are not checked here.
     */
    public boolean isConnected(int level, boolean checkApp, String methodName, boolean checkDb)
    {
        return m_loginID != 0;
    }

    public EssNetClient getSession()
    {
        return m_session;
    }

    public String getServerName()
    {
        return m_serverName;
    }

    public int getServerPort()
    {
        return m_serverPort;
    }

    public int getLoginID()
    {
        return m_loginID;
    }

    public boolean getIfNative()
    {
        return false;
    }

    public boolean getIfAppNative()
    {
        return false;
    }

    public String getNativeCharset()
    {
        return "UTF-8";
    }
}
