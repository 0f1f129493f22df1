/*
 * Supplies the value of a named environment variable as a token's result.
 */
package com.lanridex.hyperion.jessub.formattingvalue.env;

import com.lanridex.hyperion.jessub.formattingvalue.AbstractFormattingValue;
import com.lanridex.hyperion.jessub.formattingvalue.FormattingValue;

public class EnvironmentFormattingValue extends AbstractFormattingValue implements FormattingValue
{
  protected String value;
  
  public EnvironmentFormattingValue(String envVarName)
  {
    // The variable is read once here; an unset variable leaves value null, and createValue returns
    // it as is.
    value = System.getenv(envVarName);
  }
  
  @Override
  public Object createValue()
  {
    return value;
  }
  
  
}
