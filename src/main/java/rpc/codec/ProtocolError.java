/*
 * Checked exception the codec throws when a value cannot be read or written, optionally wrapping
 * the error behind it.
 */
package rpc.codec;

/**
 * A value could not be read or written: broken or short input, an unknown type, or an invalid
 * struct.
 */
public class ProtocolError extends Exception
{

  public ProtocolError(String message)
  {
    super(message);
  }

  public ProtocolError(String message, Throwable cause)
  {
    super(message, cause);
  }
}
