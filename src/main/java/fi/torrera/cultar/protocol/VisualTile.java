/*
 * Describes a named tile with two float offsets, dx and dy. serialize appends name, dx and dy to a
 * message, and deserialize reads them back in that order. Unlike the request and response classes,
 * it has no message type of its own.
 */
package fi.torrera.cultar.protocol;

import java.util.Vector;

public class VisualTile {

    private String mName;

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        this.mName = name;
    }

    private float mDx;

    public float getDx() {
        return mDx;
    }

    public void setDx(float dx) {
        this.mDx = dx;
    }

    private float mDy;

    public float getDy() {
        return mDy;
    }

    public void setDy(float dy) {
        this.mDy = dy;
    }
    
    public void serialize(Message aMsgStructure) {
        Serializer.serialize_string(mName, aMsgStructure.data);
        Serializer.serialize_float(mDx, aMsgStructure.data);
        Serializer.serialize_float(mDy, aMsgStructure.data);
    }

    /**
     * Reading order must stay name, dx, dy to match serialize, because all three come from the
     * same input vector.
     */
    public static VisualTile deserialize(Vector<Short> aByteArray) {
        VisualTile deserialized = new VisualTile();
        deserialized.setName(Serializer.deserialize_string(aByteArray));
        deserialized.setDx(Serializer.deserialize_float(aByteArray));
        deserialized.setDy(Serializer.deserialize_float(aByteArray));
        return deserialized;
    }

}
