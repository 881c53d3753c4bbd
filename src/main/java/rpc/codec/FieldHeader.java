/*
 * Immutable value holding a field's name, type byte and id. BinaryProtocol builds headers with an
 * empty name, while descriptors carry the field's name.
 */
package rpc.codec;

/**
 * The header framing one field: its value type and its id. The name only labels descriptors.
 */
public class FieldHeader
{
  public final String name;
  public final byte type;
  public final short id;

  public FieldHeader(String name, byte type, short id)
  {
    this.name = name;
    this.type = type;
    this.id = id;
  }
}
