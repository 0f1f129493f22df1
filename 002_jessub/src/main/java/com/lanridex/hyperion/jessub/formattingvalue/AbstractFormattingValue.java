package com.lanridex.hyperion.jessub.formattingvalue;

/**
 * Base class for formatting values, i.e. the values produced from the function
 * call between the curly braces in a substitution token.
 * 
 */
public class AbstractFormattingValue
{
  
}
