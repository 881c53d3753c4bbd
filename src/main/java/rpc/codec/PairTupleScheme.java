/*
 * Writes the two strings back to back with no headers or stop marker, so both sides must keep the
 * order first, then second. The protocol is cast to BinaryProtocol, and after a read both fields
 * are marked set.
 */
package rpc.codec;

class PairTupleScheme extends TupleScheme<PairStruct>
{

  @Override
  public void write(Protocol oprot, PairStruct struct) throws ProtocolError
  {
    writeFields(oprot, struct);
  }

  public void writeFields(Protocol oprot, PairStruct struct) throws ProtocolError
  {
    BinaryProtocol oproto = (BinaryProtocol)oprot;
    oproto.writeString(struct.first);
    oproto.writeString(struct.second);
  }

  @Override
  public void read(Protocol iprot, PairStruct struct) throws ProtocolError
  {
    readFields(iprot, struct);
  }

  public void readFields(Protocol iprot, PairStruct struct) throws ProtocolError
  {
    BinaryProtocol iproto = (BinaryProtocol)iprot;
    struct.first = iproto.readString();
    struct.setFirstSet(true);
    struct.second = iproto.readString();
    struct.setSecondSet(true);
  }
}
