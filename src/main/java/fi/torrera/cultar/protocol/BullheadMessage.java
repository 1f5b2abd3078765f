/*
 * Holds an id and a type. serialize writes them as two uint32_t values in that order, and
 * deserialize reads them back in the same order. Unlike the request and response classes, it has
 * no message type of its own.
 */
package fi.torrera.cultar.protocol;

import java.util.Vector;

public class BullheadMessage {
    private long mId;
    private long mType;

    public long getId() {
        return mId;
    }

    public void setId(long id) {
        this.mId = id;
    }

    public long getType() {
        return mType;
    }

    public void setType(long type) {
        this.mType = type;
    }

    public void serialize(Message msg) {
        Serializer.serialize_uint32_t(mId, msg.data);
        Serializer.serialize_uint32_t(mType, msg.data);
    }

    public static BullheadMessage deserialize(Vector<Short> data) {
        BullheadMessage element = new BullheadMessage();
        element.setId(Serializer.deserialize_uint32_t(data));
        element.setType(Serializer.deserialize_uint32_t(data));
        return element;
    }
};
