/*
 * Each read step has a matching write step. The steps are struct begin and end, field begin and
 * end around each value, and a stop marker that closes the field list. A reader knows the fields
 * are over when readFieldBegin returns a header of type 0. Every step may throw ProtocolError, and
 * a subclass may turn any step into a no-op, as BinaryProtocol does with struct and field ends.
 */
package rpc.codec;

/**
 * Reads and writes the values of a struct: structs, field headers and the plain value types.
 */
public abstract class Protocol
{

  public abstract void readStructBegin() throws ProtocolError;

  public abstract void readStructEnd() throws ProtocolError;

  /** Reads a field header; a type of 0 is the stop marker ending the struct. */
  public abstract FieldHeader readFieldBegin() throws ProtocolError;

  public abstract void readFieldEnd() throws ProtocolError;

  public abstract boolean readBool() throws ProtocolError;

  public abstract byte readByte() throws ProtocolError;

  public abstract short readI16() throws ProtocolError;

  public abstract int readI32() throws ProtocolError;

  public abstract long readI64() throws ProtocolError;

  public abstract double readDouble() throws ProtocolError;

  public abstract String readString() throws ProtocolError;

  public abstract void writeStructBegin(StructHeader struct) throws ProtocolError;

  public abstract void writeStructEnd() throws ProtocolError;

  public abstract void writeFieldBegin(FieldHeader field) throws ProtocolError;

  public abstract void writeFieldEnd() throws ProtocolError;

  /** Writes the stop marker that ends a struct's fields. */
  public abstract void writeFieldStop() throws ProtocolError;

  public abstract void writeString(String value) throws ProtocolError;
}
