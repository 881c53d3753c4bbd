/*
 * Implements Protocol over DataInputStream and DataOutputStream, so every number goes on the wire
 * big-endian and fixed width. Both ends must read and write in the same order, because nothing but
 * the field headers marks where a value starts. Every IOException is rethrown as a ProtocolError
 * that keeps it as the cause.
 */
package rpc.codec;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * The binary form over a stream pair: a field header is its type byte and a 16-bit id (the stop
 * marker is the type byte alone), a string is its 32-bit length and UTF-8 bytes, and struct
 * begin and end take no bytes.
 */
public class BinaryProtocol extends Protocol
{
  private final DataInputStream in;
  private final DataOutputStream out;

  public BinaryProtocol(InputStream in, OutputStream out)
  {
    this.in = new DataInputStream(in);
    this.out = new DataOutputStream(out);
  }

  private static ProtocolError fail(IOException e)
  {
    return new ProtocolError("stream failed: " + e, e);
  }

  @Override
  public void readStructBegin()
  {
  }

  @Override
  public void readStructEnd()
  {
  }

  @Override
  public FieldHeader readFieldBegin() throws ProtocolError
  {
    byte type = readByte();
    // The stop marker carries no id on the wire, so no id is read for type 0; that header gets id
    // 0, and every header read here has an empty name.
    return new FieldHeader("", type, type == 0 ? 0 : readI16());
  }

  @Override
  public void readFieldEnd()
  {
  }

  @Override
  public boolean readBool() throws ProtocolError
  {
    // Any nonzero byte reads as true.
    return readByte() != 0;
  }

  @Override
  public byte readByte() throws ProtocolError
  {
    try
    {
      return in.readByte();
    } catch (IOException e)
    {
      throw fail(e);
    }
  }

  @Override
  public short readI16() throws ProtocolError
  {
    try
    {
      return in.readShort();
    } catch (IOException e)
    {
      throw fail(e);
    }
  }

  @Override
  public int readI32() throws ProtocolError
  {
    try
    {
      return in.readInt();
    } catch (IOException e)
    {
      throw fail(e);
    }
  }

  @Override
  public long readI64() throws ProtocolError
  {
    try
    {
      return in.readLong();
    } catch (IOException e)
    {
      throw fail(e);
    }
  }

  @Override
  public double readDouble() throws ProtocolError
  {
    try
    {
      return in.readDouble();
    } catch (IOException e)
    {
      throw fail(e);
    }
  }

  @Override
  public String readString() throws ProtocolError
  {
    // Example: the bytes 00 00 00 03 followed by three UTF-8 bytes read as a three-byte string,
    // and a length of 0 gives the empty string.
    int length = readI32();
    if (length < 0)
    {
      // A negative length cannot size an array, so it is refused before anything is allocated.
      throw new ProtocolError("negative string length: " + length);
    }
    byte[] bytes = new byte[length];
    try
    {
      // readFully blocks until every byte arrives; a stream that ends early fails with an
      // IOException, reported as a ProtocolError.
      in.readFully(bytes);
    } catch (IOException e)
    {
      throw fail(e);
    }
    return new String(bytes, StandardCharsets.UTF_8);
  }

  @Override
  public void writeStructBegin(StructHeader struct)
  {
  }

  @Override
  public void writeStructEnd()
  {
  }

  @Override
  public void writeFieldBegin(FieldHeader field) throws ProtocolError
  {
    try
    {
      out.writeByte(field.type);
      // The stop marker has its own method, writeFieldStop, because it is the type byte alone with
      // no id after it.
      out.writeShort(field.id);
    } catch (IOException e)
    {
      throw fail(e);
    }
  }

  @Override
  public void writeFieldEnd()
  {
  }

  @Override
  public void writeFieldStop() throws ProtocolError
  {
    try
    {
      out.writeByte(0);
    } catch (IOException e)
    {
      throw fail(e);
    }
  }

  @Override
  public void writeString(String value) throws ProtocolError
  {
    // The length written is the UTF-8 byte count, not value.length(): "é" is one char but two
    // bytes, so 2 is written.
    byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
    try
    {
      out.writeInt(bytes.length);
      out.write(bytes);
    } catch (IOException e)
    {
      throw fail(e);
    }
  }
}
