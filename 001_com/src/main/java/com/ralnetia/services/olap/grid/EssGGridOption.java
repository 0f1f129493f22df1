/*
 * Holds the option settings for a grid request as a serializable object with fixed defaults. Each
 * option is a primitive field that is written through a setter taking a boxed wrapper and read
 * back as a primitive. The drill level is kept as a raw int and turned into a
 * RequestOptions.DrillLevel only when read through getOptionDrillLevel. The ESSG_OP_ constants
 * give numeric codes for the options. The inner Perspective class carries a read-only triple that
 * is stored as an array through setPerspectives.
 */
package com.ralnetia.services.olap.grid;

import com.ralnetia.services.olap.grid.exception.EssInvalidOptionException;

import java.io.Serializable;

public class EssGGridOption
  implements Serializable
{
  /**
   * A fixed serialVersionUID stops the runtime from deriving one from the class shape, so adding a
   * field keeps older serialized streams readable.
   */
  static final long serialVersionUID = 5000L;

  private boolean AliasNames = false;
  private String AliasTable;
  private boolean DataLess = false;

  /**
   * Starts as the int behind DrillLevel.NEXTLEVEL. Both the enum setter and the package-private
   * Short setter write into this one field.
   */
  private int DrillLevel_2 = RequestOptions.DrillLevel.NEXTLEVEL.getValue();
  private boolean DrillOnLeaf = true;

  private boolean EmptyGridError = false;
  private boolean IncludeSelection = false;

  private boolean Latest = false;
  private String LatestMember;
  private boolean RepeatMemberNames = true;

  private boolean SelGroup = false;
  private boolean SelOnly = false;

  private boolean SupressMissing = false;
  private boolean SupressUnderscore = false;
  private boolean SupressZeros = false;
  private boolean UpdateMode = false;
  private boolean UseBothForRowDims = false;
  private boolean RetainThread = false;
  /**
   * Defaults to 3 and is stored as a short, so setOptionIndent unboxes a Short.
   */
  private short Indent = 3;
  private boolean fTemplate = false;
  private boolean fAutoSort = false;
  private boolean fOnlyMode = false;
  private boolean fSpanRelPartition = false;
  private boolean fDisplayUnknownMbrs = false;
  private boolean fConvert_values_for_0_types = false;
  private boolean fFormulas = false;
  private boolean fFormulaZoom = false;
  private boolean fFormulaKAROnly = false;
  private boolean fFormulaFill = false;
  private boolean fSampling = false;
  /**
   * Sampling type and value have no initializer, so both read as 0 until their setters are called.
   */
  private short sSamplingType;
  private int lSamplingValue;
  private boolean fUniqueNameOnly = false;
  /**
   * This default and those of fEmc, fSLNum and fFormatNum start true; every other boolean option
   * starts false.
   */
  private boolean fMemberAndUniqueName = true;
  private boolean fEmc = true;
  private boolean fSLStr = false;
  private boolean fSLNum = true;
  private boolean fFormatNum = true;
  private boolean fFormatedStr = false;
  private boolean fFormatStr = false;
  private boolean fProcessMissing = false;
  private boolean fMeaningless = false;
  /**
   * Stays null until setPerspectives is called, so callers of getPerspectives need to handle null.
   */
  private Perspective[] oPerspective = null;
  private String m_rgCurrencyInfo = null;
  private String m_rgConnectInfo = null;
  private boolean fColorCode = false;
  private boolean fDrillThruURL = false;
  /**
   * Option codes are not contiguous; for example 13, 16 and 17 are skipped. FORMATMISSING and
   * PROCESSMISSING both carry 40, so a code of 40 cannot tell the two apart, and a switch cannot
   * list both as separate cases.
   */
  public static final short ESSG_OP_DRILLLEVEL = 1;
  public static final short ESSG_OP_INCSEL = 2;
  public static final short ESSG_OP_SELONLY = 3;
  public static final short ESSG_OP_SELGROUP = 4;
  public static final short ESSG_OP_INDENT = 5;
  public static final short ESSG_OP_SUPMISSING = 6;
  public static final short ESSG_OP_SUPZEROS = 7;
  public static final short ESSG_OP_SUPUNDER = 8;
  public static final short ESSG_OP_UPDATEMODE = 9;
  public static final short ESSG_OP_ALIASNAMES = 10;
  public static final short ESSG_OP_ALIASTABLE = 11;
  public static final short ESSG_OP_USERGRIDDATA = 12;
  public static final short ESSG_OP_USEBOTHFORROWDIMS = 14;
  public static final short ESSG_OP_REPEATMBRNAMES = 15;
  public static final short ESSG_OP_LATEST = 18;
  public static final short ESSG_OP_LATESTMEMBER = 19;
  public static final short ESSG_OP_RETAINTHREAD = 20;
  public static final short ESSG_OP_EMPTYGRIDERROR = 21;
  public static final short ESSG_OP_DRILLONLEAF = 22;
  public static final short ESSG_OP_DATALESS = 23;
  public static final short ESSG_OP_SPANHYBRIDANALYSIS = 24;
  public static final short ESSG_OP_FORMULAS = 25;
  public static final short ESSG_OP_FORMULAZOOM = 26;
  public static final short ESSG_OP_FORMULAKARONLY = 27;
  public static final short ESSG_OP_FORMULAFILL = 28;
  public static final short ESSG_OP_SAMPLING = 29;
  public static final short ESSG_OP_SAMPLINGTYPE = 30;
  public static final short ESSG_OP_SAMPLINGVALUE = 31;
  public static final short ESSG_OP_UNIQUENAMEONLY = 32;
  public static final short ESSG_OP_MEMBERANDUNIQUENAME = 33;
  public static final short ESSG_OP_MEMBER_EMCS = 34;
  public static final short ESSG_OP_MNGLESSOUT = 36;
  public static final short ESSG_OP_GET_FORMATTED_VALUE = 38;
  public static final short ESSG_OP_GET_VALUE = 39;
  public static final short ESSG_OP_FORMATMISSING = 40;
  public static final short ESSG_OP_PROCESSMISSING = 40;
  public static final short ESSG_OP_GET_DRILLTHRU_URLS = 41;
  public static final short ESSG_OP_DISPLAYUNKNOWNMBRS = 51;
  public static final short ESSG_OP_CONVERT_VALUES_FOR_0_TYPES = 52;
  /**
   * The color-code option sits well apart from the others at 200.
   */
  public static final short ESSG_OP_COLOR_CODE = 200;

  public boolean getOptionAliasNames()
  {
    return this.AliasNames;
  }

  /**
   * Every Boolean setter unboxes its argument, so passing null throws NullPointerException and
   * leaves the field unchanged.
   */
  public void setOptionAliasNames(Boolean value) {
    this.AliasNames = value.booleanValue();
  }

  public String getOptionAliasTable()
  {
    return this.AliasTable;
  }

  /**
   * String options are stored as given, including null, with no trimming or checks.
   */
  public void setOptionAliasTable(String aliasTable) {
    this.AliasTable = aliasTable;
  }

  public boolean getOptionDataLess()
  {
    return this.DataLess;
  }

  public void setOptionDataLess(Boolean value) {
    this.DataLess = value.booleanValue();
  }

  public boolean getOptionDisplayUnknownMbrs()
  {
    return this.fDisplayUnknownMbrs;
  }

  public void setOptionDisplayUnknownMbrs(Boolean value) {
    this.fDisplayUnknownMbrs = value.booleanValue();
  }

  public boolean getOptionConvert_values_for_0_types()
  {
    return this.fConvert_values_for_0_types;
  }

  public void setOptionConvert_values_for_0_types(Boolean value) {
    this.fConvert_values_for_0_types = value.booleanValue();
  }

  /**
   * The SpanHybridAnalysis accessors read and write the fSpanRelPartition field.
   */
  public boolean getOptionSpanHybridAnalysis()
  {
    return this.fSpanRelPartition;
  }

  public void setOptionSpanHybridAnalysis(Boolean value) {
    this.fSpanRelPartition = value.booleanValue();
  }

  public short getOptionIndent()
  {
    return this.Indent;
  }

  /**
   * Unboxing a null Short throws NullPointerException, and Indent keeps its old value.
   */
  public void setOptionIndent(Short indent) {
    this.Indent = indent.shortValue();
  }

  /**
   * Builds the enum from the stored int on each call. Any checked failure from createFromValue
   * reaches the caller through the declared exceptions.
   */
  public RequestOptions.DrillLevel getOptionDrillLevel()
    throws ClassNotFoundException, EssInvalidOptionException
  {
    return RequestOptions.DrillLevel.createFromValue(this.DrillLevel_2);
  }

  /**
   * Stores only level.getValue(), so a null level throws NullPointerException before anything
   * changes.
   */
  public void setOptionDrillLevel(RequestOptions.DrillLevel level) {
    this.DrillLevel_2 = level.getValue();
  }

  public boolean getOptionDrillOnLeaf()
  {
    return this.DrillOnLeaf;
  }

  public boolean getOptionEmptyGridError()
  {
    return this.EmptyGridError;
  }

  public void setOptionEmptyGridError(Boolean value) {
    this.EmptyGridError = value.booleanValue();
  }

  public boolean getOptionIncludeSelection()
  {
    return this.IncludeSelection;
  }

  public void setOptionIncludeSelection(Boolean value) {
    this.IncludeSelection = value.booleanValue();
  }

  public boolean getOptionLatest()
  {
    return this.Latest;
  }

  public void setOptionLatest(Boolean value) {
    this.Latest = value.booleanValue();
  }

  public String getOptionLatestMember()
  {
    return this.LatestMember;
  }

  public void setOptionLatestMember(String latestMember) {
    this.LatestMember = latestMember;
  }

  public boolean getOptionRepeatMemberNames()
  {
    return this.RepeatMemberNames;
  }

  public void setOptionRepeatMemberNames(Boolean value) {
    this.RepeatMemberNames = value.booleanValue();
  }

  public boolean getOptionSelGroup()
  {
    return this.SelGroup;
  }

  public void setOptionSelGroup(Boolean value) {
    this.SelGroup = value.booleanValue();
  }

  public boolean getOptionSelOnly()
  {
    return this.SelOnly;
  }

  public void setOptionSelOnly(Boolean value) {
    this.SelOnly = value.booleanValue();
  }

  public boolean getOptionSupressMissing()
  {
    return this.SupressMissing;
  }

  public void setOptionSupressMissing(Boolean value) {
    this.SupressMissing = value.booleanValue();
  }

  public boolean getOptionSupressUnderscore()
  {
    return this.SupressUnderscore;
  }

  public void setOptionSupressUnderscore(Boolean value) {
    this.SupressUnderscore = value.booleanValue();
  }

  public boolean getOptionSupressZeros()
  {
    return this.SupressZeros;
  }

  public void setOptionSupressZeros(Boolean value) {
    this.SupressZeros = value.booleanValue();
  }

  public boolean getOptionUpdateMode()
  {
    return this.UpdateMode;
  }

  public void setOptionUpdateMode(Boolean value) {
    this.UpdateMode = value.booleanValue();
  }

  public boolean getOptionUseBothForRowDims()
  {
    return this.UseBothForRowDims;
  }

  public void setOptionUseBothForRowDims(Boolean value) {
    this.UseBothForRowDims = value.booleanValue();
  }

  /**
   * The template, auto-sort and only-mode options follow the same pattern but use the IfXxx
   * naming, with the setter placed before the getter.
   */
  public void setOptionIfTemplate(Boolean value) {
    this.fTemplate = value.booleanValue();
  }
  public boolean getOptionIfTemplate() {
    return this.fTemplate;
  }

  public void setOptionIfAutoSort(Boolean value) {
    this.fAutoSort = value.booleanValue();
  }
  public boolean getOptionIfAutoSort() {
    return this.fAutoSort;
  }

  public void setOptionIfOnlyMode(Boolean value) {
    this.fOnlyMode = value.booleanValue();
  }
  public boolean getOptionIfOnlyMode() {
    return this.fOnlyMode;
  }

  public boolean getOptionRetainThread() {
    return this.RetainThread;
  }

  public void setOptionRetainThread(Boolean value) {
    this.RetainThread = value.booleanValue();
  }

  public boolean getOptionFormulas() {
    return this.fFormulas;
  }
  public void setOptionFormulas(Boolean value) {
    this.fFormulas = value.booleanValue();
  }

  public boolean getOptionFormulaZoom() {
    return this.fFormulaZoom;
  }
  public void setOptionFormulaZoom(Boolean value) {
    this.fFormulaZoom = value.booleanValue();
  }

  public boolean getOptionFormulaKAROnly() {
    return this.fFormulaKAROnly;
  }
  public void setOptionFormulaKAROnly(Boolean value) {
    this.fFormulaKAROnly = value.booleanValue();
  }

  public boolean getOptionFormulaFill() {
    return this.fFormulaFill;
  }
  public void setOptionFormulaFill(Boolean value) {
    this.fFormulaFill = value.booleanValue();
  }

  public boolean getOptionSampling() {
    return this.fSampling;
  }
  public void setOptionSampling(Boolean value) {
    this.fSampling = value.booleanValue();
  }

  public short getOptionSamplingType() {
    return this.sSamplingType;
  }
  /**
   * The sampling type is unboxed from a Short into the short field.
   */
  public void setOptionSamplingType(Short samplingType) {
    this.sSamplingType = samplingType.shortValue();
  }

  public int getOptionSamplingValue() {
    return this.lSamplingValue;
  }
  /**
   * The sampling value is unboxed from an Integer; a null argument throws NullPointerException.
   */
  public void setOptionSamplingValue(Integer samplingValue) {
    this.lSamplingValue = samplingValue.intValue();
  }

  public boolean getOptionUniqueNameOnly() {
    return this.fUniqueNameOnly;
  }
  public void setOptionUniqueNameOnly(Boolean value) {
    this.fUniqueNameOnly = value.booleanValue();
  }

  public boolean getOptionMemberAndUniqueName() {
    return this.fMemberAndUniqueName;
  }
  public void setOptionMemberAndUniqueName(Boolean value) {
    this.fMemberAndUniqueName = value.booleanValue();
  }

  /**
   * Unlike the other accessors, these two have no Option in their names. The field they use starts
   * true.
   */
  public boolean getEmc() {
    return this.fEmc;
  }
  public void setEmc(Boolean value) {
    this.fEmc = value.booleanValue();
  }

  /**
   * The formatting, smart-list, missing, meaningless and color-code flags are read through
   * is-prefixed getters rather than get-prefixed ones.
   */
  public boolean isOptionFormatedStr() {
    return this.fFormatedStr;
  }
  public void setOptionFormatedStr(Boolean value) {
    this.fFormatedStr = value.booleanValue();
  }

  public boolean isOptionProcessMissing() {
    return this.fProcessMissing;
  }
  public void setOptionProcessMissing(Boolean value) {
    this.fProcessMissing = value.booleanValue();
  }

  public boolean isOptionFormatNum() {
    return this.fFormatNum;
  }
  public void setOptionFormatNum(Boolean value) {
    this.fFormatNum = value.booleanValue();
  }

  public boolean isOptionFormatStr() {
    return this.fFormatStr;
  }
  public void setOptionFormatStr(Boolean value) {
    this.fFormatStr = value.booleanValue();
  }

  public boolean isOptionSmartListNum() {
    return this.fSLNum;
  }
  public void setOptionSmartListNum(Boolean value) {
    this.fSLNum = value.booleanValue();
  }

  public boolean isOptionSmartListStr() {
    return this.fSLStr;
  }
  public void setOptionSmartListStr(Boolean value) {
    this.fSLStr = value.booleanValue();
  }

  public boolean isOptionMeaningless() {
    return this.fMeaningless;
  }
  public void setOptionMeaningless(Boolean value) {
    this.fMeaningless = value.booleanValue();
  }

  /**
   * Returns the stored array itself, so changes to its elements are seen by this option object and
   * by every other holder of the array.
   */
  public final Perspective[] getPerspectives() {
    return this.oPerspective;
  }

  /**
   * Keeps the caller's array reference as is, so later edits by the caller to its elements show up
   * here.
   */
  public final void setPerspectives(Perspective[] oPerspective) {
    this.oPerspective = oPerspective;
  }
  public boolean isOptionColorCode() {
    return this.fColorCode;
  }
  public void setOptionColorCode(Boolean value) {
    this.fColorCode = value.booleanValue();
  }

  public void setOptionDrillThruURL(Boolean value) {
    this.fDrillThruURL = value.booleanValue();
  }
  public boolean getOptionDrillThruURL() {
    return this.fDrillThruURL;
  }

  /**
   * Package-private access to the raw int, with no conversion to the enum and no declared
   * exceptions.
   */
  int internalgetOptionDrillLevel() {
    return this.DrillLevel_2;
  }

  /**
   * Widens any short into the drill-level field without checking it. The value is turned into an
   * enum only later, in getOptionDrillLevel.
   */
  void internalsetOptionDrillLevel(Short drillLevel) {
    this.DrillLevel_2 = drillLevel.intValue();
  }

  /**
   * Currency info is a plain string that is stored and returned unchanged.
   */
  public void setCurrencyInfo(String rgCurrencyInfo)
  {
    this.m_rgCurrencyInfo = rgCurrencyInfo;
  }

  public String getCurrencyInfo() {
    return this.m_rgCurrencyInfo;
  }

  /**
   * A non-static inner class, so each Perspective holds a reference to its enclosing
   * EssGGridOption. It must be created as option.new Perspective(...), and serializing it also
   * writes that enclosing object.
   */
  public class Perspective
    implements Serializable
  {
    private String varyingAttrDim;
    private short type;
    private String indepMbrsTuple;

    /**
     * All three values are set once here and are only read afterwards, since the class has no
     * setters.
     */
    public Perspective(String varyingAttrDim, short type, String indepMbrsTuple)
    {
      this.varyingAttrDim = varyingAttrDim;
      this.type = type;
      this.indepMbrsTuple = indepMbrsTuple;
    }
    public final String getVaryingAttrDim() {
      return this.varyingAttrDim;
    }
    public final short getType() {
      return this.type;
    }
    public final String getIndepMbrsTuple() {
      return this.indepMbrsTuple;
    }
  }
}
