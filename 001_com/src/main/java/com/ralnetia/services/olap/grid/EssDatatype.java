package com.ralnetia.services.olap.grid;

import com.ralnetia.services.olap.grid.exception.EssInvalidOptionException;

/**
 * Grid cell types. Each constant's value is its ESSG_DT_* code in EssGValue, which is its position
 * here.
 */
public enum EssDatatype
{
  UNUSED, STRING, LONG, DOUBLE, BLANK, RESERVED, ERROR, MISSING, ZERO, NOACCESS, MEMBER, FORMULA,
  ZEROwFORMULA, DOUBLEwFORMULA, BLANKwFORMULA, STRINGwFORMULA, MISSINGwFORMULA, NOACCESSwFORMULA,
  STRINGEX, MEMBEREX, STRINGEXwFORMULA, FORMULAEX, MEMBERwINFO, MEMBERwKEY, SMARTLIST, DATE,
  MEANINGLESS;

  public int getValue()
  {
    return ordinal();
  }

  public static EssDatatype createFromValue(int value) throws EssInvalidOptionException
  {
    if (value < 0 || value >= values().length) {
      throw new EssInvalidOptionException("Invalid cell type: " + value);
    }
    return values()[value];
  }
}
