/*
 * Checks that an EssMAPIException gives the same text from getMessage and getErrorMessage, whether
 * it is built from an error number, a non-numeric id or an EssMessage.
 */
package com.ralnetia.services.olap.main;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class EssMAPIExceptionTest
{
    private static void assertError(int no, String text, EssMAPIException e)
    {
        assertEquals(no, e.getErrorNo());
        assertEquals(text, e.getMessage());
        assertEquals(text, e.getErrorMessage());
    }

    @Test
    public void numberedErrorsCarryBundleText()
    {
        String text = "Drill-through URL name is missing.";
        assertError(1030771, text, new EssMAPIException(1030771));
        assertError(1030771, text, EssMAPIException.create(1030771));
        // The method name and the argument index are filled into the numbered message text.
        assertError(1030003, "Argument 2 of EssAPIDUrl.create is null.",
            EssMAPIException.create(1030003, "EssAPIDUrl.create", 2));
    }

    @Test
    public void nonNumericIdGivesMinusOne()
    {
        // An id that is not a number becomes the message itself, with error number -1.
        assertError(-1, "Not_a_number", EssMAPIException.create("Not_a_number"));
    }

    @Test
    public void fromEssMessageOrNull()
    {
        assertError(1030771, "Drill-through URL name is missing.",
            new EssMAPIException(new EssMessage(1030771, 4, "m", null)));
        assertError(-1, "ERROR", new EssMAPIException((EssMessage) null));
    }
}
