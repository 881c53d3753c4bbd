/*
 * Holds two string fields, with static descriptors giving type 11 and ids 1 and 2, plus set flags
 * that the schemes keep. validate looks only at whether first is null, not at its set flag.
 */
package rpc.codec;

/**
 * A pair of strings; `first` is required, `second` optional. Written and read by
 * PairStandardScheme and PairTupleScheme.
 */
public class PairStruct
{
  public static final StructHeader STRUCT_DESC = new StructHeader("PairStruct");
  public static final FieldHeader FIRST_FIELD_DESC = new FieldHeader("first", (byte)11, (short)1);
  public static final FieldHeader SECOND_FIELD_DESC = new FieldHeader("second", (byte)11, (short)2);

  public String first;
  public String second;
  private boolean firstSet;
  private boolean secondSet;

  public void setFirstSet(boolean value)
  {
    firstSet = value;
  }

  public void setSecondSet(boolean value)
  {
    secondSet = value;
  }

  /** Refuses a pair without its required `first`. */
  public void validate() throws ProtocolError
  {
    // Only null fails; an empty string counts as present.
    if (first == null)
    {
      throw new ProtocolError("required field 'first' is missing");
    }
  }
}
