package com.ralnetia.services.olap.main;

import com.brinera.dsf.server.framework.DsfResourceBundle;

/**
 * A numbered message. Its text is the resource bundle entry keyed by the number's decimal text,
 * formatted with the arguments.
 */
public class EssMessage
{
    private int m_errNo;

    private String m_message;

    /**
     * level and methodName tell where the message arose; only the number and arguments shape the
     * text.
     */
    public EssMessage(int errNo, int level, String methodName, Object[] args)
    {
        m_errNo = errNo;
        m_message = getLocalizedMessageString(errNo + "", args);
    }

    public String getMessage()
    {
        return m_message;
    }

    public int getErrorNo()
    {
        return m_errNo;
    }

    public static String getLocalizedMessageString(String id)
    {
        return getLocalizedMessageString(id, null);
    }

    /**
     * An unknown id comes back as itself.
     */
    public static String getLocalizedMessageString(String id, Object[] args)
    {
        return DsfResourceBundle.sm_getString(id, args);
    }

    public static String getMsgForError(int errNo)
    {
        return getLocalizedMessageString(errNo + "");
    }
}
