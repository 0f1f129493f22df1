package com.ralnetia.services.olap.grid;

import java.io.Serializable;

/**
 * Cell attributes are bit sets, so every int is a valid attribute value. Member cells read theirs
 * as MetaCellAttribute, all other cells as DataCellAttribute.
 */
public class CellAttributeType
{
  public static class CellAttribute
    implements Serializable
  {
    private final int value;

    CellAttribute(int value)
    {
      this.value = value;
    }

    public int getValue()
    {
      return this.value;
    }
  }

  public static class MetaCellAttribute extends CellAttribute
  {
    MetaCellAttribute(int value)
    {
      super(value);
    }

    public static MetaCellAttribute createFromValue(int value)
    {
      return new MetaCellAttribute(value);
    }
  }

  public static class DataCellAttribute extends CellAttribute
  {
    DataCellAttribute(int value)
    {
      super(value);
    }

    public static DataCellAttribute createFromValue(int value)
    {
      return new DataCellAttribute(value);
    }
  }
}
