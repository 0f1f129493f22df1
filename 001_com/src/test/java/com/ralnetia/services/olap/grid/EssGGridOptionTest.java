/*
 * Checks that EssGGridOption keeps the drill level as a stored short behind an enum getter, that
 * the getter rejects stored numbers naming no level, and that a filled option survives Java
 * serialization.
 */
package com.ralnetia.services.olap.grid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ralnetia.services.olap.grid.RequestOptions.DrillLevel;
import com.ralnetia.services.olap.grid.exception.EssInvalidOptionException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;

import org.junit.Test;

public class EssGGridOptionTest
{
    @Test
    public void drillLevelDefaultsToNextLevelAndKeepsSetValue() throws Exception
    {
        EssGGridOption opt = new EssGGridOption();
        assertEquals(DrillLevel.NEXTLEVEL, opt.getOptionDrillLevel());
        opt.setOptionDrillLevel(DrillLevel.ALLLEVELS);
        assertEquals(DrillLevel.ALLLEVELS, opt.getOptionDrillLevel());
        opt.setOptionDrillLevel(DrillLevel.BOTTOMLEVEL);
        assertEquals(DrillLevel.BOTTOMLEVEL, opt.getOptionDrillLevel());
        assertEquals(2, opt.internalgetOptionDrillLevel());
    }

    @Test
    public void storedNumberOutsideDrillLevelsIsRejected() throws Exception
    {
        EssGGridOption opt = new EssGGridOption();
        for (short bad : new short[] {7, -1}) {
            // The internal setter stores the raw short without complaint. Only the getter, mapping
            // it back to DrillLevel, throws EssInvalidOptionException, and its message names the
            // bad number.
            opt.internalsetOptionDrillLevel(bad);
            try {
                opt.getOptionDrillLevel();
                fail("accepted " + bad);
            } catch (EssInvalidOptionException e) {
                assertTrue(e.getMessage(), e.getMessage().contains(String.valueOf(bad)));
            }
        }
    }

    @Test
    public void survivesSerialization() throws Exception
    {
        // The UID is pinned at 5000 because a stream written under one serialVersionUID cannot be
        // read by a class declaring another.
        assertEquals(5000L, ObjectStreamClass.lookup(EssGGridOption.class).getSerialVersionUID());
        EssGGridOption opt = new EssGGridOption();
        opt.setOptionDrillLevel(DrillLevel.BOTTOMLEVEL);
        opt.setOptionAliasTable("Default");
        opt.setOptionIndent((short) 5);
        opt.setOptionSupressMissing(true);
        opt.setOptionRepeatMemberNames(false);
        // Perspective is an inner class, not a static one, so it is created through an existing
        // option with opt.new.
        opt.setPerspectives(new EssGGridOption.Perspective[] {opt.new Perspective("Market", (short) 1, "East")});

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(opt);
        }
        EssGGridOption back;
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()))) {
            back = (EssGGridOption) in.readObject();
        }
        // Each field set before writing is read back from the copy, and the drill level goes
        // through the checked getter.
        assertEquals(DrillLevel.BOTTOMLEVEL, back.getOptionDrillLevel());
        assertEquals("Default", back.getOptionAliasTable());
        assertEquals(5, back.getOptionIndent());
        assertTrue(back.getOptionSupressMissing());
        assertEquals(false, back.getOptionRepeatMemberNames());
        // Drill-on-leaf is never set in this test, yet it reads true on the copy that was read
        // back.
        assertTrue(back.getOptionDrillOnLeaf());
        assertEquals("Market", back.getPerspectives()[0].getVaryingAttrDim());
        assertEquals("East", back.getPerspectives()[0].getIndepMbrsTuple());
    }
}
