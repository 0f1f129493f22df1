/*
 * Serializable, cloneable holder of outline settings kept as plain fields with paired getters and
 * setters, plus an array of alias table names. Loading the class runs a native initializer unless
 * Constants.getDirectOnly() returns true. copy gives a clone whose alias table array is separate
 * from this one.
 */
package com.ralnetia.services.olap.outline;

import com.ralnetia.services.olap.main.Constants;

import java.io.Serializable;

public class EssOtlOutlineInfo implements Serializable, Cloneable
{

    private boolean fCaseSensitive;

    private short usOutlineType;

    private boolean fAutoConfigure;

    private boolean fNonUniqueName;

    private boolean fEnableVaryingAttrs;

    /**
     * Set on its own by setNumAliasTables; nothing keeps it equal to pAliasTables.length.
     */
    private short usNumAliasTables;

    /**
     * Starts as an empty array, but setPAliasTables can store null, which copy allows for.
     */
    private String pAliasTables[] = new String[0];

    private short usImpliedShareSetting;

    private boolean fEnableMemberType;

    private short cSMDateFormatValue;

    public EssOtlOutlineInfo()
    {
    }

    public void setIfCaseSensitive(boolean flag)
    {
        fCaseSensitive = flag;
    }

    public boolean getIfCaseSensitive()
    {
        return fCaseSensitive;
    }

    public void setOutlineType(short outlineType)
    {
        usOutlineType = outlineType;
    }

    public short getOutlineType()
    {
        return usOutlineType;
    }

    public void setIfAutoConfigure(boolean flag)
    {
        fAutoConfigure = flag;
    }

    public boolean getIfAutoConfigure()
    {
        return fAutoConfigure;
    }

    public void setIfNonUniqueName(boolean flag)
    {
        fNonUniqueName = flag;
    }

    public boolean getIfNonUniqueName()
    {
        return fNonUniqueName;
    }

    public void setIfEnableVaryingAttrs(boolean flag)
    {
        fEnableVaryingAttrs = flag;
    }

    public boolean getIfEnableVaryingAttrs()
    {
        return fEnableVaryingAttrs;
    }

    public void setNumAliasTables(short numAliasTables)
    {
        usNumAliasTables = numAliasTables;
    }

    public short getNumAliasTables()
    {
        return usNumAliasTables;
    }

    public void setPAliasTables(String aliasTables[])
    {
        // Stores the caller's array itself, so later changes to it show through this object; the
        // getter likewise returns the internal array.
        pAliasTables = aliasTables;
    }

    public String[] getPAliasTables()
    {
        return pAliasTables;
    }

    /**
     * Has no Java body and is called only from the static initializer.
     */
    private static native void initFIDs();
    public short getImpliedShareSetting()
    {
        return usImpliedShareSetting;
    }

    public void setImpliedShareSetting(short impliedShareSetting)
    {
        usImpliedShareSetting = impliedShareSetting;
    }

    public boolean getIfEnableMemberType()
    {
        return fEnableMemberType;
    }

    public void setIfEnableMemberType(boolean flag)
    {
        fEnableMemberType = flag;
    }

    public short getSMDateFormatValue()
    {
        return cSMDateFormatValue;
    }

    public void setSMDateFormatValue(short smDateFormatValue)
    {
        cSMDateFormatValue = smDateFormatValue;
    }

    public EssOtlOutlineInfo copy()
    {
        EssOtlOutlineInfo toReturn;
        try
        {
            // super.clone copies every field as is, so without the clone below the array reference
            // would be shared; the String elements stay shared, and Strings are immutable.
            toReturn = (EssOtlOutlineInfo)super.clone();
            if(pAliasTables != null)
            {
                toReturn.pAliasTables = pAliasTables.clone();
            }
        }
        catch(CloneNotSupportedException cne)
        {
            // should never happen ...the classes implement cloneable.  If this does thrown
            // we have no choice but to thrown Internal error.
            throw new InternalError();
        }

        return toReturn;
    }

    static 
    {
        // When getDirectOnly returns true, the native call is skipped entirely.
        if(!Constants.getDirectOnly())
        {
            initFIDs();
        }
    }
}
