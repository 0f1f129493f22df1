/*
 * Looks up messages by key in a resource bundle loaded once when the class initialises. It returns
 * the key itself when the bundle has no entry, and can fill placeholders with MessageFormat.
 */
package com.brinera.dsf.server.framework;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class DsfResourceBundle
{

    private static final ResourceBundle s_resBundle = ResourceBundle.getBundle("com.ralnetia.server.resource_bundles.EssResourceBundle");

    public DsfResourceBundle()
    {
    }

    public static String sm_getString(String msgKey)
    {
        // Starting from the key means a missing entry yields the key text instead of an exception.
        String msg = msgKey;
        try
        {
            msg = s_resBundle.getString(msgKey);
            return msg;
        }
        catch(MissingResourceException ex) { }
        return msg;
    }

    public static String sm_getString(String msgKey, String arg1)
    {
        return sm_getString(msgKey, new Object[] {
            arg1
        });
    }

    public static String sm_getString(String msgKey, String arg1, String arg2)
    {
        return sm_getString(msgKey, new Object[] {
            arg1, arg2
        });
    }

    public static String sm_getString(String msgKey, String arg1, String arg2, String arg3)
    {
        return sm_getString(msgKey, new Object[] {
            arg1, arg2, arg3
        });
    }

    public static String sm_getString(String msgKey, String arg1, String arg2, String arg3, String arg4)
    {
        return sm_getString(msgKey, new Object[] {
            arg1, arg2, arg3, arg4
        });
    }

    /**
     * Example: an entry "Opened {0} of {1}" with args "2" and "5" gives "Opened 2 of 5"; null args
     * return the entry unformatted, and a missing key is returned without formatting.
     */
    public static String sm_getString(String msgKey, Object args[])
    {
        String msg = msgKey;
        try
        {
            msg = s_resBundle.getString(msgKey);
            if(args == null)
                return msg;
            return MessageFormat.format(msg, args);
        }
        catch(MissingResourceException ex) { }
        return msg;
    }

}
