package com.ralnetia.services.olap.grid;

// Holds cached class literals and resolves them by name.
class CellAttributeType$1
{
  static Class class$com$ralnetia$services$olap$grid$CellAttributeType$MetaCellAttribute;
  static Class class$com$ralnetia$services$olap$grid$CellAttributeType$DataCellAttribute;

  static Class class$(String className)
  {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      // Reports a missing class as NoClassDefFoundError, keeping the ClassNotFoundException as its
      // cause.
      throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
    }
  }
}
