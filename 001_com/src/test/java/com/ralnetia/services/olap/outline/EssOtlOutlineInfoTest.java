/*
 * Checks that EssOtlOutlineInfo.copy gives a new object with every field equal but with its own
 * alias-table array, and that a null array stays null.
 */
package com.ralnetia.services.olap.outline;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class EssOtlOutlineInfoTest
{
    @Test
    public void copyHasIndependentAliasTablesAndSameFields()
    {
        EssOtlOutlineInfo info = new EssOtlOutlineInfo();
        info.setPAliasTables(new String[] {"Default", "Long Names"});
        info.setNumAliasTables((short) 2);
        info.setIfCaseSensitive(true);
        info.setOutlineType((short) 1);
        info.setImpliedShareSetting((short) 3);
        info.setSMDateFormatValue((short) 4);

        EssOtlOutlineInfo copy = info.copy();
        assertNotSame(info, copy);
        assertNotSame(info.getPAliasTables(), copy.getPAliasTables());
        // Writing through the copy's array leaves the original untouched, which a shared array
        // would not.
        copy.getPAliasTables()[0] = "Changed";
        assertArrayEquals(new String[] {"Default", "Long Names"}, info.getPAliasTables());
        assertEquals("Long Names", copy.getPAliasTables()[1]);
        // The scalar fields were set to distinct values, so a field copied into the wrong place
        // would show here.
        assertEquals(2, copy.getNumAliasTables());
        assertTrue(copy.getIfCaseSensitive());
        assertEquals(1, copy.getOutlineType());
        assertEquals(3, copy.getImpliedShareSetting());
        assertEquals(4, copy.getSMDateFormatValue());
    }

    @Test
    public void copyWithoutAliasTables()
    {
        EssOtlOutlineInfo info = new EssOtlOutlineInfo();
        // A null alias-table array is copied as null rather than becoming an empty array.
        info.setPAliasTables(null);
        assertNull(info.copy().getPAliasTables());
    }
}
