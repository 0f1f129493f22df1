package com.ralnetia.services.olap.main;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * Text to bytes and back: in the session's native charset when ifNative, otherwise in UTF-8.
 */
public class EssUtils
{
    public static byte[] getBytes(String text, boolean ifNative, String charset)
    {
        return text.getBytes(ifNative ? Charset.forName(charset) : StandardCharsets.UTF_8);
    }

    public static String getString(byte[] bytes, int offset, int length, boolean ifNative, String charset)
    {
        return new String(bytes, offset, length, ifNative ? Charset.forName(charset) : StandardCharsets.UTF_8);
    }
}
