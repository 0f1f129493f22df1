/*
 * Represents one grid cell as a type code, a Serializable payload, an int attribute mask, a
 * missing flag and optional formatting details. Constructors take either a raw short type or an
 * EssDatatype. The EssDatatype-only constructor builds the fixed kinds of cell and rejects the
 * rest. A missing cell is stored as a double whose flag is set, and toString checks that flag
 * before the type code. The cell is read back through getCellType and getCellAttributes, which
 * turn the stored ints into typed values.
 */
package com.ralnetia.services.olap.grid;

import com.ralnetia.services.olap.grid.exception.EssInvalidOptionException;

import java.io.Serializable;

public class EssGValue
  implements Serializable
{
  static final long serialVersionUID = 5000L;
  private static final int ESSG_DT_UNUSED = 0;
  private static final int ESSG_DT_STRING = 1;
  private static final int ESSG_DT_LONG = 2;
  private static final int ESSG_DT_DOUBLE = 3;
  private static final int ESSG_DT_BLANK = 4;
  private static final int ESSG_DT_RESERVED = 5;
  private static final int ESSG_DT_ERROR = 6;
  private static final int ESSG_DT_MISSING = 7;
  private static final int ESSG_DT_ZERO = 8;
  private static final int ESSG_DT_NOACCESS = 9;
  private static final int ESSG_DT_MEMBER = 10;
  private static final int ESSG_DT_FORMULA = 11;
  private static final int ESSG_DT_ZEROwFORMULA = 12;
  private static final int ESSG_DT_DOUBLEwFORMULA = 13;
  private static final int ESSG_DT_BLANKwFORMULA = 14;
  private static final int ESSG_DT_STRINGwFORMULA = 15;
  private static final int ESSG_DT_MISSINGwFORMULA = 16;
  private static final int ESSG_DT_NOACCESSwFORMULA = 17;
  private static final int ESSG_DT_STRINGEX = 18;
  private static final int ESSG_DT_MEMBEREX = 19;
  private static final int ESSG_DT_STRINGEXwFORMULA = 20;
  private static final int ESSG_DT_FORMULAEX = 21;
  /**
   * These codes are protected, unlike the private ones above, so subclasses can test for them.
   */
  protected static final int ESSG_DT_MEMBERwINFO = 22;
  protected static final int ESSG_DT_MEMBERwKEY = 23;
  protected static final int ESSG_DT_SMARTLIST = 24;
  protected static final int ESSG_DT_DATE = 25;
  protected static final int ESSG_DT_MNGLESS = 26;
  private Serializable Emc = null;
  private String SmartListObjName = null;
  private String FormattedDataValue = null;
  private String FormatString = null;
  private int Attributes;
  private Serializable Data;
  private short Type;
  private boolean IsMissing = false;

  /**
   * Shared static cells. The class has public setters, so a change to one of them through setValue
   * or setMissing is seen by every holder.
   */
  public static final EssGValue BLANK = new EssGValue("", EssDatatype.BLANK);

  /**
   * Static fields start in textual order, and createMissingCell builds a new object with no
   * reliance on BLANK. MISSING therefore starts out fully set up.
   */
  public static final EssGValue MISSING = createMissingCell();

  public static final EssGValue MEMBER = new EssGValue(null, EssDatatype.MEMBER);
  public static final EssGValue MEANINGLESS = new EssGValue(null, EssDatatype.MEANINGLESS);

  /**
   * The long is narrowed to its low 32 bits; for example, 4294967297L (2^32 + 1) is stored as 1.
   */
  public EssGValue(long attributes, Serializable data, short type)
  {
    this.Attributes = ((int)attributes);
    this.Data = data;
    this.Type = type;
  }

  /**
   * Attributes is left at its default of 0 here.
   */
  public EssGValue(Serializable data, short type)
  {
    this.Data = data;
    this.Type = type;
  }

  public EssGValue(CellAttributeType.CellAttribute attribute, Serializable data, EssDatatype datatype)
  {
    // A null attribute gives a mask of 0; otherwise the attribute's int value is used.
    if (attribute != null)
      this.Attributes = attribute.getValue();
    else {
      this.Attributes = 0;
    }
    this.Data = data;
    // The datatype's int value is narrowed to a short for storage.
    this.Type = ((short)datatype.getValue());
  }

  public EssGValue(Serializable data, EssDatatype datatype)
  {
    this.Attributes = 0;
    this.Data = data;
    this.Type = ((short)datatype.getValue());
  }

  public EssGValue(CellAttributeType.CellAttribute attribute, Serializable data, EssDatatype datatype, boolean missing)
  {
    this(attribute, data, datatype);

    this.IsMissing = missing;
  }

  public EssGValue(EssDatatype datatype) throws InstantiationException
  {
    // STRING, LONG, DOUBLE and RESERVED share the default branch with every unlisted code and
    // throw InstantiationException. Only UNUSED, BLANK, MISSING, NOACCESS, ZERO and ERROR produce
    // a cell.
    switch (datatype.getValue()) {
    case ESSG_DT_STRING:
    case ESSG_DT_LONG:
    case ESSG_DT_DOUBLE:
    case ESSG_DT_RESERVED:
    default:
      throw new InstantiationException();
    case ESSG_DT_UNUSED:
      this.Attributes = 0;
      this.Data = null;
      this.Type = ESSG_DT_UNUSED;
      break;
    case ESSG_DT_BLANK:
      this.Attributes = 0;
      this.Data = "";
      this.Type = ESSG_DT_BLANK;
      break;
    case ESSG_DT_MISSING:
      // a missing cell is stored as a double flagged as missing
      this.Attributes = 0;
      this.Data = null;
      this.Type = ESSG_DT_DOUBLE;
      this.IsMissing = true;
      break;
    case ESSG_DT_NOACCESS:
      this.Attributes = 0;
      this.Data = null;
      this.Type = ESSG_DT_NOACCESS;
      break;
    case ESSG_DT_ZERO:
      this.Attributes = 0;
      // A zero cell carries an actual Double 0.0, so getValue returns a number rather than null.
      this.Data = new Double(0.0D);
      this.Type = ESSG_DT_ZERO;
      break;
    case ESSG_DT_ERROR:
      this.Attributes = 0;
      this.Data = null;
      this.Type = ESSG_DT_ERROR;
    }
  }

  /**
   * Only a type equal to EssDatatype.MEMBER's value reads the mask as meta attributes; every other
   * type reads it as data attributes.
   */
  public CellAttributeType.CellAttribute getCellAttributes() throws ClassNotFoundException, EssInvalidOptionException
  {
    if (this.Type == EssDatatype.MEMBER.getValue()) {
      return CellAttributeType.MetaCellAttribute.createFromValue(this.Attributes);
    }

    return CellAttributeType.DataCellAttribute.createFromValue(this.Attributes);
  }

  public int getAttributesValue()
  {
    return this.Attributes;
  }

  public void setAttributesValue(int attributes) {
    this.Attributes = attributes;
  }

  /**
   * The int is cast to short, so values outside the short range wrap around.
   */
  public void setCellTypeByValue(int type) {
    this.Type = ((short)type);
  }

  public short getCellTypebyValue()
  {
    return this.Type;
  }

  public Serializable getValue() {
    return this.Data;
  }

  public void setValue(Serializable value) {
    this.Data = value;
  }

  public Serializable getEmc() {
    return this.Emc;
  }

  public void setEmc(Serializable emc) {
    this.Emc = emc;
  }

  public String getFormattedData() {
    return this.FormattedDataValue;
  }

  public void setFormattedData(String formattedData) {
    this.FormattedDataValue = formattedData;
  }

  public String getFormatString() {
    return this.FormatString;
  }

  public void setFormatString(String formatString) {
    this.FormatString = formatString;
  }

  public String getSmartListObjName() {
    return this.SmartListObjName;
  }

  public void setSmartListObjName(String smartListObjName) {
    this.SmartListObjName = smartListObjName;
  }

  public boolean isMissing() {
    return this.IsMissing;
  }

  public void setMissing(boolean missing) {
    this.IsMissing = missing;
  }

  public EssDatatype getCellType() throws ClassNotFoundException, EssInvalidOptionException
  {
    return EssDatatype.createFromValue(this.Type);
  }

  public String toString() {
    // A cell from createMissingCell has type 3 and null data, so the missing flag is read first.
    if (this.IsMissing)
      return "#Missing";
    // Type 7 also prints #Missing without the flag. Types not listed here fall through to the
    // payload.
    switch (this.Type) {
    case ESSG_DT_UNUSED:
      return "Unused";
    case ESSG_DT_ERROR:
      return "Error";
    case ESSG_DT_MISSING:
      return "#Missing";
    case ESSG_DT_NOACCESS:
      return "NoAccess";
    }

    if (this.Data != null) {
      return this.Data.toString();
    }

    // A cell with no payload and an unlisted type, such as new EssGValue(null, (short) 1), prints
    // as null.
    return null;
  }

  public static final EssGValue createMissingCell()
  {
    // The attribute is null, so the mask becomes 0; the type is DOUBLE and the missing flag is
    // set.
    return new EssGValue(null, null, EssDatatype.DOUBLE, true);
  }
}
