/*
 * The inner text of one ${...} token: FUNCTION(args), optionally followed by '|' and a
 * SimpleDateFormat pattern, as in NOW(MONTHS:-1,DAYS:-3)|yyyy-MM-dd or ENV(HOME).
 */
package com.lanridex.hyperion.jessub;

import com.lanridex.hyperion.jessub.formattingvalue.FormattingValue;
import com.lanridex.hyperion.jessub.formattingvalue.FormattingValueFactory;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Expression
{
  protected String innerText;
  
  public Expression(String innerText)
  {
    this.innerText = innerText;
  }
  
  /**
   * The value of the function, formatted with the pattern when it is a date. An unknown function
   * leaves the token as it was, and an unset value gives the empty string.
   */
  public String generate()
  {
    // Split at the first '|' only, so the pattern itself may hold further bars.
    int separator = innerText.indexOf('|');
    String function = (separator < 0) ? innerText : innerText.substring(0, separator);
    FormattingValue formattingValue = new FormattingValueFactory().create(function);
    
    if (formattingValue == null)
      return "${" + innerText + "}";
    
    Object value = formattingValue.createValue();
    
    if (value == null)
      return "";
    else if (value instanceof Date && separator >= 0)
      return new SimpleDateFormat(innerText.substring(separator + 1)).format((Date) value);
    else
      return String.valueOf(value);
  }
}
