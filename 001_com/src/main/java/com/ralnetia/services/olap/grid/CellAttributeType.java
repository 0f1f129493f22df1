package com.ralnetia.services.olap.grid;

import java.io.Serializable;

/**
 * Cell attributes are bit sets, so every int is a valid attribute value. Member cells read theirs
 * as MetaCellAttribute, all other cells as DataCellAttribute.
 */
public class CellAttributeType
{
  // Holds cached class literals and resolves them by name.
  static Class metaCellAttributeClass;
  static Class dataCellAttributeClass;

  static Class loadClass(String className)
  {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      // Reports a missing class as NoClassDefFoundError, keeping the ClassNotFoundException as its
      // cause.
      throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
    }
  }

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
