/*
 * Immutable holder of a struct's name, passed when a struct begins.
 */
package rpc.codec;

/**
 * Describes a struct for writeStructBegin. The binary form writes nothing for it.
 */
public class StructHeader
{
  public final String name;

  public StructHeader(String name)
  {
    this.name = name;
  }
}
