/*
 * Pair of abstract methods that fill a given struct from a protocol or write it out, failing with
 * ProtocolError.
 */
package rpc.codec;

/**
 * Writes and reads a struct with a header on every field, so unknown fields can be skipped.
 */
abstract class StandardScheme<T>
{

  public abstract void read(Protocol iprot, T struct) throws ProtocolError;

  public abstract void write(Protocol oprot, T struct) throws ProtocolError;
}
