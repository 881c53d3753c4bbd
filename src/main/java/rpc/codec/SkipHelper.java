/*
 * Consumes one encoded value of a given type code by making the same reads a full decode would,
 * recursing into struct fields, map entries and list elements, so the protocol's position ends
 * just after the value.
 */
package rpc.codec;

/**
 * Passes over one value of any type the binary form carries, so that a reader can step past a
 * field it does not know.
 */
final class SkipHelper
{

  private SkipHelper()
  {
  }

  /** Reads and drops one value of the given type; an unknown type is a ProtocolError. */
  static void skip(Protocol prot, byte type) throws ProtocolError
  {
    // Each type code picks the matching read and drops its result; only the advance of the stream
    // position matters.
    switch (type)
    {
      case 2:
        prot.readBool();
        break;
      case 3:
        prot.readByte();
        break;
      case 4:
        prot.readDouble();
        break;
      case 6:
        prot.readI16();
        break;
      case 8:
        prot.readI32();
        break;
      case 10:
        prot.readI64();
        break;
      case 11:
        prot.readString();
        break;
      case 12:
        prot.readStructBegin();
        // Field headers are read until one of type 0, which ends the struct; each other field's
        // value is skipped by its own type.
        while (true)
        {
          FieldHeader field = prot.readFieldBegin();
          if (field.type == 0)
          {
            break;
          }
          skip(prot, field.type);
          prot.readFieldEnd();
        }
        prot.readStructEnd();
        break;
      case 13:
      {
        // key type, value type, then the entry count
        byte keyType = prot.readByte();
        byte valueType = prot.readByte();
        // A count of zero or below skips no entries, leaving only the two type bytes consumed.
        for (int i = prot.readI32(); i > 0; i--)
        {
          skip(prot, keyType);
          skip(prot, valueType);
        }
        break;
      }
      // Both codes share one layout of an element type byte and a count, and are skipped the same
      // way.
      case 14:
      case 15:
      {
        // element type, then the element count
        byte elementType = prot.readByte();
        for (int i = prot.readI32(); i > 0; i--)
        {
          skip(prot, elementType);
        }
        break;
      }
      default:
        throw new ProtocolError("unknown type: " + type);
    }
  }
}
