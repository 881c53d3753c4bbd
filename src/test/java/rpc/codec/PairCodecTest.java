/*
 * Round-trips a pair struct through the standard and tuple schemes, and feeds the standard reader
 * hand-built bytes. The DataOutputStream `out` and every protocol from writer() append to the one
 * `bytes` buffer, so the order of calls is the order on the wire. reader() reads a copy of that
 * buffer and keeps the stream in `in`, so a test can see what was left unread.
 */
package rpc.codec;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

import org.junit.Test;

import static org.junit.Assert.*;

public class PairCodecTest {
    private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    private final DataOutputStream out = new DataOutputStream(bytes);
    private ByteArrayInputStream in;

    private static PairStruct pair(String first, String second) {
        PairStruct p = new PairStruct();
        p.first = first;
        p.second = second;
        return p;
    }

    private BinaryProtocol writer() {
        return new BinaryProtocol(null, bytes);
    }

    /**
     * Copies the buffer as it is now, so bytes written later need a fresh reader().
     */
    private BinaryProtocol reader() {
        in = new ByteArrayInputStream(bytes.toByteArray());
        return new BinaryProtocol(in, null);
    }

    /** A field header, then a string value when one is given. */
    private void field(int type, int id, String value) throws Exception {
        // One type byte then a two-byte id, big-endian as DataOutputStream writes them.
        out.writeByte(type);
        out.writeShort(id);
        if (value != null) {
            writer().writeString(value);
        }
    }

    @Test
    public void pairRoundTripsInBothSchemes() throws Exception {
        new PairStandardScheme().write(writer(), pair("Beijing", "101010100"));
        PairStruct read = new PairStruct();
        new PairStandardScheme().read(reader(), read);
        assertEquals("Beijing", read.first);
        assertEquals("101010100", read.second);

        bytes.reset();
        new PairTupleScheme().write(writer(), pair("Beijing", "101010100"));
        // 7 and 9 are the byte lengths of the two ASCII values, each after a 4-byte prefix.
        assertEquals(4 + 7 + 4 + 9, bytes.size()); // no headers, no stop marker
        read = new PairStruct();
        new PairTupleScheme().read(reader(), read);
        assertEquals("Beijing", read.first);
        assertEquals("101010100", read.second);
    }

    @Test
    public void standardReaderSkipsUnknownAndMistypedFields() throws Exception {
        // The mistyped `first` must be skipped whole, its int included, without setting the field.
        field(8, 1, null); // `first` as an i32
        out.writeInt(42);
        field(15, 7, null); // an unknown list of two strings
        out.writeByte(11);
        out.writeInt(2);
        writer().writeString("a");
        writer().writeString("b");
        // The nested i64 field reuses id 1 and ends with its own stop byte; neither may be taken
        // for the pair's.
        field(12, 9, null); // an unknown struct holding an i64
        field(10, 1, null);
        out.writeLong(7);
        out.writeByte(0);
        // `second` comes before `first`, so the reader must go by id, not by order.
        field(11, 2, "101010100");
        field(11, 1, "Beijing");
        out.writeByte(0);
        PairStruct read = new PairStruct();
        new PairStandardScheme().read(reader(), read);
        assertEquals("Beijing", read.first);
        assertEquals("101010100", read.second);
        assertEquals(0, in.available());
    }

    @Test
    public void refusesPairWithoutFirstAndUnknownTypes() throws Exception {
        try {
            new PairStandardScheme().write(writer(), pair(null, "101010100"));
            fail();
        } catch (ProtocolError expected) {
        }
        // No bytes after the refusal, so the check on `first` runs before anything is written.
        assertEquals(0, bytes.size());

        field(11, 2, "101010100");
        out.writeByte(0);
        try {
            new PairStandardScheme().read(reader(), new PairStruct());
            fail();
        } catch (ProtocolError expected) {
        }

        bytes.reset();
        // The unknown type comes before a valid `first`, so the read must fail rather than skip
        // ahead to it.
        field(7, 5, null);
        field(11, 1, "Beijing");
        out.writeByte(0);
        try {
            new PairStandardScheme().read(reader(), new PairStruct());
            fail();
        } catch (ProtocolError expected) {
            assertTrue(expected.getMessage(), expected.getMessage().contains("unknown type"));
        }
    }
}
