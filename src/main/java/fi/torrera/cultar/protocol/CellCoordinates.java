/*
 * Holds three cell coordinates x, y and z as longs. serialize appends them to the message data in
 * x, y, z order using the uint32_t writer. deserialize reads three values in that same order into
 * a new instance. The class has no message type of its own.
 */
package fi.torrera.cultar.protocol;

import java.util.Vector;

public class CellCoordinates {
    private long mX;
    private long mY;
    private long mZ;

    public long getX() {
        return mX;
    }

    public void setX(long x) {
        this.mX = x;
    }

    public long getY() {
        return mY;
    }

    public void setY(long y) {
        this.mY = y;
    }

    public long getZ() {
        return mZ;
    }

    public void setZ(long z) {
        this.mZ = z;
    }

    public void serialize(Message msg) {
        // The x, y, z order is the wire layout, so swapping two of these lines would exchange the
        // coordinates on the reading side.
        Serializer.serialize_uint32_t(mX, msg.data);
        Serializer.serialize_uint32_t(mY, msg.data);
        Serializer.serialize_uint32_t(mZ, msg.data);
    }

    public static CellCoordinates deserialize(Vector<Short> data) {
        CellCoordinates element = new CellCoordinates();
        element.setX(Serializer.deserialize_uint32_t(data));
        element.setY(Serializer.deserialize_uint32_t(data));
        element.setZ(Serializer.deserialize_uint32_t(data));
        return element;
    }
};
