/*
 * Holds an x, y, z float triple and moves it to and from a Message's byte vector as three floats
 * in that fixed order. serialize and deserialize must keep the same order, or the axes swap.
 */
package fi.torrera.cultar.protocol;

import java.util.Vector;

public class Coordinates {
    private float mX;
    private float mY;
    private float mZ;

    public float getX() {
        return mX;
    }

    public void setX(float x) {
        this.mX = x;
    }

    public float getY() {
        return mY;
    }

    public void setY(float y) {
        this.mY = y;
    }

    public float getZ() {
        return mZ;
    }

    public void setZ(float z) {
        this.mZ = z;
    }

    public void serialize(Message msg) {
        Serializer.serialize_float(mX, msg.data);
        Serializer.serialize_float(mY, msg.data);
        Serializer.serialize_float(mZ, msg.data);
    }

    /**
     * The caller's vector is shared, so reading continues after the enclosing message's earlier
     * fields. The round-trip test finds the vector empty after a full decode.
     */
    public static Coordinates deserialize(Vector<Short> data) {
        Coordinates element = new Coordinates();
        element.setX(Serializer.deserialize_float(data));
        element.setY(Serializer.deserialize_float(data));
        element.setZ(Serializer.deserialize_float(data));
        return element;
    }
};
