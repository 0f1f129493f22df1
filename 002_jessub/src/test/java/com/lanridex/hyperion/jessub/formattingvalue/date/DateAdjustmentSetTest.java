/*
 * Checks that DateAdjustmentSet applies its adjustments in the order given, with month steps
 * clamped to the month's end, and how DateAdjustment parses or rejects entries.
 */
package com.lanridex.hyperion.jessub.formattingvalue.date;

import static org.junit.Assert.assertEquals;

import org.joda.time.DateTime;
import org.junit.Test;

public class DateAdjustmentSetTest
{
  private static final DateTime MARCH_31 = new DateTime(2026, 3, 31, 12, 0);

  @Test
  public void adjustmentsApplyInOrderAndMonthsClamp()
  {
    // From the last day of March, a month back clamps to the 28th of February and three days back
    // then gives the 25th. In the reverse order the result is the 28th of March, then the 28th of
    // February.
    assertEquals(new DateTime(2026, 2, 25, 12, 0), new DateAdjustmentSet("MONTHS:-1,DAYS:-3".split(",")).applyTo(MARCH_31));
    assertEquals(new DateTime(2026, 2, 28, 12, 0), new DateAdjustmentSet("DAYS:-3,MONTHS:-1".split(",")).applyTo(MARCH_31));
    // Two years on reaches a leap year, so the month back clamps to the 29th; the empty entry
    // changes nothing.
    assertEquals(new DateTime(2028, 2, 29, 12, 0), new DateAdjustmentSet(new String[] { "YEARS:2", "MONTHS:-1", "" }).applyTo(MARCH_31));
  }

  @Test
  public void badAmountIsLeftAtZero()
  {
    // A space after the colon, or no amount at all, leaves the amount at zero, so neither entry
    // moves the date.
    assertEquals(MARCH_31, new DateAdjustmentSet(new String[] { "DAYS: 3", "MONTHS" }).applyTo(MARCH_31));
    assertEquals("back 3 DAYS", DateAdjustment.createFrom(" DAYS :-3").toString());
  }

  @Test(expected = IllegalArgumentException.class)
  public void unknownAspectIsRejected()
  {
    DateAdjustment.createFrom("WEEKS:1");
  }
}
