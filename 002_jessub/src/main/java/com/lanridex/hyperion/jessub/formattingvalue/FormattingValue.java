/*
 * Produces the value that a substitution token's function yields.
 */
package com.lanridex.hyperion.jessub.formattingvalue;

public interface FormattingValue
{
  public Object createValue();
}
