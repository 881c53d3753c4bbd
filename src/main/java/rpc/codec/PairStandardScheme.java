/*
 * Encodes and decodes a two-string struct as tagged fields; write and read only delegate to
 * writeFields and readFields. writeFields validates the struct and writes each non-null string
 * under its own field descriptor, then a stop marker. readFields reads headers until one has type
 * 0. It fills first or second only when both id and type match, skips everything else, and
 * validates once the struct is closed.
 */
package rpc.codec;

class PairStandardScheme extends StandardScheme<PairStruct>
{

  @Override
  public void write(Protocol oprot, PairStruct struct) throws ProtocolError
  {
    writeFields(oprot, struct);
  }

  public void readFields(Protocol iprot, PairStruct struct) throws ProtocolError
  {
    iprot.readStructBegin();
    while (true)
    {
      // Each header's value must be consumed in full, by a read or a skip, before readFieldEnd, so
      // that the next header lines up.
      FieldHeader schemeField = iprot.readFieldBegin();
      // type 0 marks the end of the fields
      if (schemeField.type == 0)
      {
        break;
      }
      switch (schemeField.id)
      {
        case 1: // FIRST
          // type 11 is a string
          if (schemeField.type == 11)
          {
            struct.first = iprot.readString();
            struct.setFirstSet(true);
          } else
          {
            // A known id with the wrong type is skipped rather than read, so that field stays
            // unset.
            SkipHelper.skip(iprot, schemeField.type);
          }
          break;
        case 2: // SECOND
          if (schemeField.type == 11)
          {
            struct.second = iprot.readString();
            struct.setSecondSet(true);
          } else
          {
            SkipHelper.skip(iprot, schemeField.type);
          }
          break;
        default:
          SkipHelper.skip(iprot, schemeField.type);
      }
      iprot.readFieldEnd();
    }
    iprot.readStructEnd();
    struct.validate();
  }

  @Override
  public void read(Protocol iprot, PairStruct struct) throws ProtocolError
  {
    readFields(iprot, struct);
  }

  public void writeFields(Protocol oprot, PairStruct struct) throws ProtocolError
  {
    // Validation runs before anything is written, so a failing struct leaves no partial output.
    struct.validate();

    oprot.writeStructBegin(PairStruct.STRUCT_DESC);
    // A null string is left out entirely, so a reader never marks it as set.
    if (struct.first != null)
    {
      oprot.writeFieldBegin(PairStruct.FIRST_FIELD_DESC);
      oprot.writeString(struct.first);
      oprot.writeFieldEnd();
    }
    if (struct.second != null)
    {
      oprot.writeFieldBegin(PairStruct.SECOND_FIELD_DESC);
      oprot.writeString(struct.second);
      oprot.writeFieldEnd();
    }
    oprot.writeFieldStop();
    oprot.writeStructEnd();
  }

}
