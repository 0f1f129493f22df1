package com.ralnetia.services.olap.grid;

import com.ralnetia.services.olap.grid.exception.EssInvalidOptionException;

/**
 * Values of grid request options.
 */
public class RequestOptions
{
  /**
   * How far a drill goes: the next level (0), all levels (1) or the bottom level (2).
   */
  public enum DrillLevel
  {
    NEXTLEVEL, ALLLEVELS, BOTTOMLEVEL;

    public int getValue()
    {
      return ordinal();
    }

    public static DrillLevel createFromValue(int value) throws EssInvalidOptionException
    {
      if (value < 0 || value >= values().length) {
        throw new EssInvalidOptionException("Invalid drill level: " + value);
      }
      return values()[value];
    }
  }
}
