/*
 * Checks how Expression.generate treats unknown functions, extra bars, unset variables and
 * non-date values, and that Replacer substitutes every copy of a token.
 */
package com.lanridex.hyperion.jessub;

import static org.junit.Assert.assertEquals;

import java.util.Calendar;

import org.junit.Test;

public class ExpressionTest
{
  @Test
  public void unknownOrNotWholeFunctionIsKept()
  {
    assertEquals("${FOO(1)}", new Expression("FOO(1)").generate());
    // Function names are matched by case, so lower-case now is unknown and the token is kept.
    assertEquals("${now(DAYS:1)}", new Expression("now(DAYS:1)").generate());
    // Text between the closing parenthesis and the bar makes the function unknown, so the token is
    // kept.
    assertEquals("${NOW(DAYS:1)x|yyyy}", new Expression("NOW(DAYS:1)x|yyyy").generate());
  }

  @Test
  public void patternStartsAfterFirstBar()
  {
    Calendar now = Calendar.getInstance();
    String expected = now.get(Calendar.YEAR) + "|" + String.format("%02d", now.get(Calendar.MONTH) + 1);
    // Only the first bar splits. The second bar stays in the pattern and SimpleDateFormat prints
    // it as a literal.
    assertEquals(expected, new Expression("NOW()|yyyy|MM").generate());
  }

  @Test
  public void unsetVariableIsEmptyAndOtherValuesPrintAsText()
  {
    assertEquals("", new Expression("ENV(NO_SUCH_VARIABLE_SET_HERE)").generate());
    // A pattern after a non-date value is ignored.
    assertEquals(System.getenv("PATH"), new Expression("ENV(PATH)|yyyy").generate());
  }

  @Test
  public void everyCopyOfATokenIsReplaced()
  {
    assertEquals("a b a", new Replacer().extract("${ENV(NO_SUCH_VARIABLE_SET_HERE)}a b a${ENV(NO_SUCH_VARIABLE_SET_HERE)}"));
    assertEquals("${} x", new Replacer().extract("${} x"));
  }
}
