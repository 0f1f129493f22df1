/*
 * Units a date adjustment can shift by; codes must spell them exactly, in uppercase.
 */
package com.lanridex.hyperion.jessub.formattingvalue.date;

public enum DateAdjustmentAspect
{
  DAYS,
  MONTHS,
  YEARS;
}
