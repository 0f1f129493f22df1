package com.ralnetia.services.olap.main.main_direct;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * TCP client of the OLAP server. A request is a header (request code, item count, login ID) and
 * typed items; the response is a status, followed by reply items when the status is 0.
 */
public class EssNetClient
{
    private Socket m_socket;

    private DataOutputStream m_out;

    private DataInputStream m_in;

    private Charset m_charset;

    private int m_status;

    /**
     * Strings travel in charset when ifAppNative, otherwise in UTF-8.
     */
    public void connect(String host, int port, boolean ifAppNative, String charset) throws IOException
    {
        m_socket = new Socket(host, port);
        m_out = new DataOutputStream(new BufferedOutputStream(m_socket.getOutputStream()));
        m_in = new DataInputStream(new BufferedInputStream(m_socket.getInputStream()));
        m_charset = ifAppNative ? Charset.forName(charset) : StandardCharsets.UTF_8;
    }

    public void adNetSendRequest(int requestCode, int argCount, int loginID) throws IOException
    {
        m_out.writeInt(requestCode);
        m_out.writeInt(argCount);
        m_out.writeInt(loginID);
    }

    /**
     * Writes one item: 2 a byte, 4 a short, 9 a boolean, 10 a string, 12 the first length bytes
     * of a byte array (length -1 for null).
     */
    public void adNetSendData(Object data, int type, int length) throws IOException
    {
        m_out.writeByte(type);
        switch (type)
        {
        case 2:
            m_out.writeByte(((Number) data).byteValue());
            break;
        case 4:
            m_out.writeShort(((Number) data).shortValue());
            break;
        case 9:
            m_out.writeBoolean(((Boolean) data).booleanValue());
            break;
        case 10:
            byte[] text = ((String) data).getBytes(m_charset);
            m_out.writeInt(text.length);
            m_out.write(text);
            break;
        case 12:
            m_out.writeInt(data == null ? -1 : length);
            if (data != null)
                m_out.write((byte[]) data, 0, length);
            break;
        default:
            throw new IOException("Unknown data type " + type);
        }
    }

    /**
     * Sends what is buffered and reads the status that getResponseStatus then gives.
     */
    public void adNetReceiveResponse() throws IOException
    {
        m_out.flush();
        m_status = m_in.readInt();
    }

    public int getResponseStatus()
    {
        return m_status;
    }

    /**
     * Reads one item, which must be of the given type.
     */
    public Object adNetReceiveData(short type) throws IOException
    {
        byte received = m_in.readByte();
        if (received != type)
            throw new IOException("Expected data type " + type + " but received " + received);
        switch (type)
        {
        case 2:
            return Byte.valueOf(m_in.readByte());
        case 4:
            return Short.valueOf(m_in.readShort());
        case 9:
            return Boolean.valueOf(m_in.readBoolean());
        case 10:
        case 12:
            int length = m_in.readInt();
            if (length < 0)
                return null;
            byte[] bytes = new byte[length];
            m_in.readFully(bytes);
            return type == 10 ? new String(bytes, m_charset) : bytes;
        default:
            throw new IOException("Unknown data type " + type);
        }
    }

    /**
     * Tells the server that this connection is done; nothing is sent when not connected.
     */
    public void reqDisconnect() throws IOException
    {
        if (m_out == null)
            return;
        adNetSendRequest(0, 0, 0);
        m_out.flush();
    }

    public void close()
    {
        try
        {
            if (m_socket != null)
                m_socket.close();
        }
        catch (IOException ioe)
        {
        }
        m_socket = null;
        m_out = null;
        m_in = null;
    }
}
