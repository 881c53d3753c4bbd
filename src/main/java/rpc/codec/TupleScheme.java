/*
 * Same contract as StandardScheme, so reader and writer must agree on field order.
 */
package rpc.codec;

/**
 * Writes and reads a struct's fields by position alone, with no headers.
 */
abstract class TupleScheme<T>
{

  public abstract void read(Protocol iprot, T struct) throws ProtocolError;

  public abstract void write(Protocol oprot, T struct) throws ProtocolError;
}
