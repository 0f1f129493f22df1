/*
 * Turns a token's inner text into a FormattingValue by recognising the form NAME(arguments) and
 * passing the text between the parentheses to the matching value type. Text that matches no known
 * function yields null.
 */
package com.lanridex.hyperion.jessub.formattingvalue;

import com.lanridex.hyperion.jessub.formattingvalue.date.DateFormattingValue;
import com.lanridex.hyperion.jessub.formattingvalue.env.EnvironmentFormattingValue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FormattingValueFactory
{
  public FormattingValue create(String formattingValueCode)
  {
    // isFunction requires the whole code to match, so "NOW(DAYS:1)x" is rejected, and function
    // names are case-sensitive.
    if (isFunction("NOW", formattingValueCode))
      return DateFormattingValue.createWithNow(getContents("NOW", formattingValueCode));
    else if (isFunction("ENV", formattingValueCode))
      return new EnvironmentFormattingValue(getContents("ENV", formattingValueCode));
    else
      return null;
  }
  
  public boolean isFunction(String functionName, String formattingValue)
  {
    String template = functionName + "\\((.*)\\)";
    Pattern pattern = Pattern.compile(template);
    Matcher matcher = pattern.matcher(formattingValue);
    return matcher.matches();
  }
  
  public String getContents(String functionName, String formattingValue)
  {
    // The greedy (.*) runs to the last ')', and for "NOW()" the contents are the empty string.
    String template = functionName + "\\((.*)\\)";
    Pattern p = Pattern.compile(template);
    Matcher m= p.matcher(formattingValue);
    
    if (m.find())
      return m.group(1);
    else
      return null;
  }
  
  
}
