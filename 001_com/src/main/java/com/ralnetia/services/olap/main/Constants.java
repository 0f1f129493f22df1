package com.ralnetia.services.olap.main;

/**
 * Build-wide settings.
 */
public class Constants
{
    /**
     * This build is pure Java and loads no native library, so every call goes over the network.
     */
    public static boolean getDirectOnly()
    {
        return true;
    }
}
