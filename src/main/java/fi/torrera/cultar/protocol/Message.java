/*
 * Pairs a MessageType with a body of byte values, held as Shorts in 0..255, and frames them for
 * the wire. Protocol classes append their fields to data through Serializer. getBuffer then
 * prepends a 5-byte header: a big-endian int body length, then one type byte. The ByteBuffer
 * constructor does the reverse, taking len bytes from an already-positioned buffer.
 */
package fi.torrera.cultar.protocol;

import java.nio.ByteBuffer;
import java.util.Vector;

public class Message {
    /**
     * 4 bytes of length plus 1 byte of type.
     */
    public static final int META_BYTE_LEN = 5;
    public MessageType messageType;
    public Vector<Short> data;

    /**
     * messageType stays null until setMessageType is called, and getBuffer needs it set.
     */
    public Message() {
        messageType = null;
        data = new Vector<Short>();
    }

    public Message(MessageType m, Vector<Short> d) {
        messageType = m;
        data = d;
    }

    public Message(MessageType type) {
        messageType = type;
        data = new Vector<Short>();
    }

    public Message(int type, ByteBuffer data, int len) {
        this.messageType = MessageType.getEnum(type);
        // Capacity is clamped to data.remaining(). The 0xff mask in the loop turns a signed byte
        // such as -1 into 255.
        this.data = new Vector<Short>(Math.max(0, Math.min(len, data.remaining())));
        for (int i = 0; i < len; i++)
            this.data.add((short) ((data.get()) & 0xff));
    }

    /**
     * Keeps the caller's vector itself, so later changes through either reference are shared.
     */
    public Message(int type, Vector<Short> data) {
        this.messageType = MessageType.getEnum(type);
        this.data = data;
    }

    public Message(int type) {
        this.messageType = MessageType.getEnum(type);
        data = new Vector<Short>();
    }

    public void setMessageType(int type) {
        messageType = MessageType.getEnum(type);
    }

    public ByteBuffer getBuffer() {
        int bodyLen = data.size();
        // For example, 3 body bytes with type 8 give an 8-byte buffer: 00 00 00 03 08 followed by
        // the 3 bytes. The type is cast to byte, so only its low 8 bits are written.
        short type = messageType.getIntVal();

        // header: 4-byte body length followed by 1-byte message type
        ByteBuffer b = ByteBuffer.allocate(META_BYTE_LEN + bodyLen);
        b.putInt(bodyLen);
        b.put((byte) type);
        for (Short val : data) {
            b.put(val.byteValue());
        }
        // Rewound so a reader or channel write starts at the length prefix.
        b.rewind();
        return b;
    }

    /**
     * Hex-dumps b from its start and leaves its position at the end. col is the column already
     * used; with col 6, the first line break comes after two bytes.
     */
    static public void printBuffer(ByteBuffer b, int col) {
        b.rewind();
        while (b.hasRemaining()) {
            System.out.print(String.format("%02X ", b.get()));
            col++;
            if (col % 8 == 0)
                System.out.print("\n");
        }
        System.out.print("\n");
    }

    public void printData(int col) {
        for (Short val : data) {
            System.out.print(String.format("%02X ", val));
            col++;
            if (col % 8 == 0)
                System.out.print("\n");
        }
        System.out.print("\n");
    }

}
