/*
 * Produces a date from a basis time and a comma-separated list of adjustments such as
 * "MONTHS:-1,DAYS:-3", returning the adjusted instant as a java.util.Date.
 */
package com.lanridex.hyperion.jessub.formattingvalue.date;

import com.lanridex.hyperion.jessub.formattingvalue.AbstractFormattingValue;
import com.lanridex.hyperion.jessub.formattingvalue.FormattingValue;

import org.joda.time.DateTime;

public class DateFormattingValue extends AbstractFormattingValue implements FormattingValue
{
  protected DateTime basisDate;
  protected DateAdjustmentSet dateAdjustmentSet;

  public static DateFormattingValue createWithNow(String code)
  {
    // The basis is captured at construction, so repeated createValue calls give the same instant.
    return new DateFormattingValue(DateTime.now(), code);
  }
  
  private DateFormattingValue(DateTime basisDate, String formattingCode)
  {
    this.basisDate = basisDate;
    this.dateAdjustmentSet = new DateAdjustmentSet(formattingCode.split(","));
  }

  @Override
  public Object createValue()
  {
    return dateAdjustmentSet.applyTo(basisDate).toDate();
  }
}
