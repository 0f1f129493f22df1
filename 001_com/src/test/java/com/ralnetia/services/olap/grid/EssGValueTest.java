/*
 * Checks how EssGValue builds cells. It covers which datatypes the datatype-only constructor
 * allows and how missing and blank cells report themselves. It also checks that a bad stored type
 * number is caught only when the type is read, and which attribute kind a cell carries.
 */
package com.ralnetia.services.olap.grid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ralnetia.services.olap.grid.exception.EssInvalidOptionException;

import java.util.EnumSet;

import org.junit.Test;

public class EssGValueTest
{
    @Test
    public void datatypeConstructorAcceptsOnlyPlaceholderTypes() throws Exception
    {
        EnumSet<EssDatatype> accepted = EnumSet.of(EssDatatype.UNUSED, EssDatatype.BLANK, EssDatatype.ERROR,
            EssDatatype.MISSING, EssDatatype.ZERO, EssDatatype.NOACCESS);
        // Every datatype is tried. The constructor throws InstantiationException for each type
        // outside the six placeholder ones, and the asserts check both directions, so a type
        // wrongly accepted or wrongly refused fails the test.
        for (EssDatatype t : EssDatatype.values()) {
            try {
                EssGValue v = new EssGValue(t);
                assertTrue("built " + t, accepted.contains(t));
                assertEquals(t == EssDatatype.MISSING, v.isMissing());
                // A cell built as MISSING reports DOUBLE as its type and is flagged as missing; it
                // is not a cell of type MISSING.
                assertEquals(t == EssDatatype.MISSING ? EssDatatype.DOUBLE : t, v.getCellType());
            } catch (InstantiationException e) {
                assertFalse("rejected " + t, accepted.contains(t));
            }
        }
        assertEquals("Unused", new EssGValue(EssDatatype.UNUSED).toString());
        assertEquals("Error", new EssGValue(EssDatatype.ERROR).toString());
        assertEquals("NoAccess", new EssGValue(EssDatatype.NOACCESS).toString());
        assertEquals(0.0, (Double) new EssGValue(EssDatatype.ZERO).getValue(), 0.0);
        assertEquals("", new EssGValue(EssDatatype.BLANK).getValue());
    }

    @Test
    public void missingAndBlankCells() throws Exception
    {
        // The factory method and the shared constant are checked alike, so both ways of getting a
        // missing cell must agree.
        for (EssGValue missing : new EssGValue[] {EssGValue.createMissingCell(), EssGValue.MISSING}) {
            assertTrue(missing.isMissing());
            assertEquals(EssDatatype.DOUBLE, missing.getCellType());
            assertEquals("#Missing", missing.toString());
        }
        assertFalse(EssGValue.BLANK.isMissing());
        assertEquals(EssDatatype.BLANK, EssGValue.BLANK.getCellType());
        assertEquals("", EssGValue.BLANK.toString());
    }

    @Test
    public void unknownStoredTypeIsRejected() throws Exception
    {
        EssGValue v = new EssGValue("x", EssDatatype.STRING);
        assertEquals(EssDatatype.STRING, v.getCellType());
        for (int bad : new int[] {99, -1}) {
            // The setter takes any int. Only getCellType, mapping the number back to EssDatatype,
            // throws for numbers like 99 and -1 that match no type.
            v.setCellTypeByValue(bad);
            try {
                v.getCellType();
                fail("accepted " + bad);
            } catch (EssInvalidOptionException expected) {
            }
        }
    }

    @Test
    public void memberCellsHaveMetaAttributesOthersDataAttributes() throws Exception
    {
        EssGValue member = new EssGValue(CellAttributeType.MetaCellAttribute.createFromValue(0x80000005),
            "Product", EssDatatype.MEMBER);
        CellAttributeType.CellAttribute meta = member.getCellAttributes();
        // A MEMBER cell wraps its attribute as a MetaCellAttribute and keeps the whole value, high
        // bit included.
        assertTrue(meta instanceof CellAttributeType.MetaCellAttribute);
        assertEquals(0x80000005, meta.getValue());

        // the long constructor keeps the low 32 bits
        EssGValue data = new EssGValue(0x100000003L, 1.5, (short) EssDatatype.DOUBLE.getValue());
        CellAttributeType.CellAttribute attr = data.getCellAttributes();
        // A non-member type such as DOUBLE gets a DataCellAttribute instead.
        assertTrue(attr instanceof CellAttributeType.DataCellAttribute);
        assertEquals(3, attr.getValue());

        // A null attribute is read back as value 0.
        assertEquals(0, new EssGValue(null, "x", EssDatatype.STRING).getCellAttributes().getValue());
    }
}
