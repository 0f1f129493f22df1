/*
 * Parses one "ASPECT:amount" entry into a unit and a signed amount, then shifts a Joda DateTime by
 * it. DateAdjustmentSet builds one of these for each comma-separated entry and applies them in
 * turn.
 */
package com.lanridex.hyperion.jessub.formattingvalue.date;

import org.joda.time.DateTime;

/**
 * A date adjustment is a specific adjustment of date time, e.g. "add 3 days"
 * or "subtract 1 month".
 * 
 */
public class DateAdjustment
{
  protected DateAdjustmentAspect adjustmentAspect;
  protected int adjustmentValue;
  
  /**
   * Create a date adjustment given a format like "n:m" where "n" is one of 
   * "DAYS", "MONTHS", or "YEARS" and "m" is the amount (which can be a negative
   * number).
   * 
   */
  public static DateAdjustment createFrom(String dateAdjustmentCode)
  {
    // Parts after the second are ignored. The aspect name is trimmed but must match an enum
    // constant exactly, or valueOf throws IllegalArgumentException, which is not caught here.
    String[] components = dateAdjustmentCode.split(":");
    DateAdjustmentAspect adjustmentAspect = DateAdjustmentAspect.valueOf(components[0].trim());
    int adjustValue = 0;
    
    try
    {
      // The amount is not trimmed: "DAYS:-3" gives -3, but "DAYS: 3" or a missing amount such as
      // "DAYS" throws, and the amount stays 0 with a warning.
      adjustValue = Integer.valueOf(components[1]);
    }
    catch (Exception e)
    {
      System.err.println("Warning: Error reading numeric date adjustment value (leaving as 0): " + e.getMessage());
    }
    
    return new DateAdjustment(adjustmentAspect, adjustValue);
  }
  
  /**
   * Given a DateTime, apply the adjustment given to that DateTime.  If the
   * adjustment value is negative, it goes back in time.
   * 
   */
  public DateTime applyTo(DateTime dateTime)
  {
    // Joda DateTime is immutable, so each plus call returns a new instance. Month and year shifts
    // keep the day where it exists and otherwise clamp to the last day of the target month.
    switch (adjustmentAspect)
    {
      case DAYS:
        return dateTime.plusDays(adjustmentValue);
        
      case MONTHS:
        return dateTime.plusMonths(adjustmentValue);
        
      case YEARS:
        return dateTime.plusYears(adjustmentValue);
        
      default:
        // Reached only if DateAdjustmentAspect gains a constant with no case here; the date then
        // passes through unchanged.
        return dateTime;
    }    
  }
  
  private DateAdjustment(DateAdjustmentAspect adjustmentAspect, int adjustmentValue)
  {
    this.adjustmentAspect = adjustmentAspect;
    this.adjustmentValue = adjustmentValue;
  }
  
  public void setAdjustmentValue(int adjustmentValue)
  {
    this.adjustmentValue = adjustmentValue;
  }

  @Override
  public String toString()
  {
    String format = "%s %d %s";
    // Zero counts as forward, and "DAYS:-3" prints as "back 3 DAYS".
    String direction = (adjustmentValue < 0) ? "back" : "forward";
    int amount = Math.abs(adjustmentValue);
    String unit  = adjustmentAspect.toString();
    return String.format(format, direction, amount, unit);
  }
}
