package com.ralnetia.services.olap.main;

/**
 * An exception that provides information on a Ralnetia error.  A
 * <code>EssMAPIException</code> is a specialized <code>Exception</code>
 * that is thrown when a Ralnetia error occurs.
 *
 */
public class EssMAPIException extends Exception
{
    /**
     * Error number of occurred Ralnetia error.
     *
     * @Department  RalnetiaClient
     */
    private int m_errNo;
    /**
     * Kept apart from getMessage(), because the private constructor may swap in the catalogue text
     * while the Throwable message keeps the text it was given.
     */
    private String m_errMsg;
    private int m_level = 4;
    /**
     * Null until setReceivedData is called. The getter returns the stored array reference, not a
     * copy.
     */
    private byte[] receivedData = null;

    /**
     * Construct an EssMAPIException with a given message
     * <p>
     * @Paramter        s
     *                         A description of the exception.
     *
     * @Department      RalnetiaClient
     */
    public EssMAPIException(String s)
    {
        // -1 marks a message that has no Ralnetia error number.
        this(-1, 4, s);
    }

    private EssMAPIException(String s, int errNo)
    {
        this(errNo, 4, s);
    }

    /**
     * Construct a EssMAPIException with an error number. The error message
     * associated with the error number is loaded
     * <p>
     * @Parameter       errNo
     *                         The Ralnetia error number, as returned from an Ralnetia
     *                         operation.
     *
     * @Department      RalnetiaClient
     */
    public EssMAPIException(int errNo)
    {
        // The message is looked up by the number's decimal text, so 1030001 is looked up as
        // "1030001".
        this(errNo, 4, EssMessage.getLocalizedMessageString(errNo + ""));
    }

    /**
     * Construct a EssMAPIException with an error number and a level
     * <p>
     * @Parameter       errNo
     *                         The Ralnetia error number, as returned from an Ralnetia
     *                         operation.
     * @Parameter       level
     *                         The level at which the error has occurred.
     *                         level can be either one of LEVEL_NET, LEVEL_EXT
     *
     * @Department      RalnetiaClient
     */
    public EssMAPIException(int errNo, int level, String errMsg)
    {
        // The Throwable message and m_errMsg start out equal, so getMessage() and
        // getErrorMessage() agree here.
        super(errMsg);
        m_errNo = errNo;
        m_errMsg = errMsg;
    }

    /**
     * Construct a EssMAPIException with an EssMessage object
     * <p>
     * @Parameter       msg
     *                         The message describing the error, may be null.
     *
     * @Department      RalnetiaClient
     */
    public EssMAPIException(EssMessage msg)
    {
        // A null message gives error number -1 and the text "ERROR" instead of a null message.
        super(msg != null?msg.getMessage():"ERROR");
        if (msg != null)
        {
            m_errNo = msg.getErrorNo();
            m_errMsg = msg.getMessage();
        }
        else
        {
            m_errNo = -1;
            m_errMsg = "ERROR";
        }
    }

    private EssMAPIException(String errMsg, int errNo, int level)
    {
        super(errMsg);
        m_errNo = errNo;
        m_errMsg = errMsg;

        // Only text starting with "OLAP Error." is replaced by the catalogue message for errNo.
        // Any other text is kept as given.
        if (errMsg.startsWith("OLAP Error."))
        {
            m_errMsg = getMessage(errNo);
            // Keep the given text when the catalogue entry is shorter and still holds an unfilled
            // "%s" that the given text lacks. In that case the given text is the filled-in form.
            if ((m_errMsg.length() < errMsg.length()) && (m_errMsg.indexOf("%s") != -1) && (errMsg.indexOf("%s") == -1))
            {
                m_errMsg = errMsg;
            }
        }
    }

    public static EssMAPIException create(int messageno)
    {
        // A null parameter array is passed for messages that take no arguments.
        return create(messageno + "", null);
    }

    public static EssMAPIException create(int messageno, String param1)
    {
        return create(messageno + "", new Object[] {param1});
    }

    public static EssMAPIException create(int messageno, String param1, String param2)
    {
        return create(messageno + "", new Object[] {param1, param2});
    }

    public static EssMAPIException create(int messageno, String param1, int param2)
    {
        // The int is boxed so that every format argument is an Object.
        return create(messageno + "", new Object[] {param1, new Integer(param2)});
    }

    public static EssMAPIException create(String msgid)
    {
        return create(msgid, null);
    }

    public static EssMAPIException create(String msgid, Object[] parameters)
    {
        String msg = EssMessage.getLocalizedMessageString(msgid, parameters);
        int errno;

        try
          {
        // A numeric message id doubles as the error number. Any id that does not parse as an int
        // gets -1.
        errno = Integer.parseInt(msgid);
          }
        catch (NumberFormatException nfe)
          {
        errno = -1;
          }

        return new EssMAPIException(errno, 4, msg);
    }

    /**
     * Get the exception message associated with this exception.
     *
     * @Return
     *                 Returns the Exception message associated with this
     *                 Ralnetia exception class.
     *<P>
     *
     * @Department RalnetiaClient
     */
    public String getErrorMessage()
    {
        return m_errMsg;
    }

    /**
     * Get the exception number associated with this exception.
     *
     * <p>@Return
     *                 Returns the Ralnetia error number.
     *<P>
     *
     * @Department RalnetiaClient
     */
    public int getErrorNo()
    {
        return m_errNo;
    }

    /**
     * Set the exception message associated with this exception.
     *
     * @param     errorMessage - exception message, as detailed above.
     *<P>
     *
     * @Department RalnetiaClient
     */
    private void setErrorMessage(String errorMessage)
    {
         m_errMsg = errorMessage;
    }

    /**
     * Set the exception number associated with this exception.
     *
     * @param     errorNo
     *                 The Ralnetia error number associated with an error.
     *<P>
     *
     * @Department RalnetiaClient
     */
    private void setErrorNo(int errorNo)
    {
         m_errNo = errorNo;
    }

    /**
     * This method will get the message for a given Error No.
     *
     * @param     errNo
     *                 The Ralnetia error number associated with an error.
             <p>
     * @Department      RalnetiaClient
     */
    private String getMessage(int errNo)
    {
         return EssMessage.getMsgForError(errNo);
    }

   public byte[] getReceivedData() {
       return receivedData;
   }

   public void setReceivedData(byte[] receivedData) {
       this.receivedData = receivedData;
   }
}
