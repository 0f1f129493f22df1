/*
 * Holds an ordered list of DateAdjustments parsed from comma-separated entries. It applies them
 * one after another, each to the previous result. DateFormattingValue builds one from its code and
 * applies it to its basis time.
 */
package com.lanridex.hyperion.jessub.formattingvalue.date;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

/**
 * A date adjustment set is a group of date adjustments. For example, you may want
 * to take "today" and go "back 1 month and back 3 days".  The adjustment set
 * would look like "MONTHS:-1,DAYS:-3".  The date is adjusted in the order of the
 * adjustments, first the months and then the days.
 * 
 */
public class DateAdjustmentSet
{
  protected List<DateAdjustment> dateAdjustments = new ArrayList<DateAdjustment>();
  
  public DateAdjustmentSet(String[] dateAdjustments)
  {
    for (String dateAdjustment : dateAdjustments)
      if (!dateAdjustment.trim().isEmpty())
        addDateAdjustment(DateAdjustment.createFrom(dateAdjustment));
  }
  
  public void addDateAdjustment(DateAdjustment dateAdjustment)
  {
    dateAdjustments.add(dateAdjustment);
  }
  
  /**
   * Given a DateTime, apply all the adjustments to that DateTime, and use the
   * newly adjusted DateTime to drive further processing.
   * 
   */
  public DateTime applyTo(DateTime dateTime)
  {
    DateTime adjustedDateTime = dateTime;
    
    // Order matters because month shifts clamp. Starting from the last day of a 31-day month,
    // going back a month before going back 3 days can land on a different day than the reverse
    // order.
    for (DateAdjustment dateAdjustment : dateAdjustments)
      adjustedDateTime = dateAdjustment.applyTo(adjustedDateTime);
    
    return adjustedDateTime;
  }
  
  @Override
  public String toString()
  {
    return dateAdjustments.toString();
  }
}
