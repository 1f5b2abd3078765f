/*
 * Holds a request for texture stack data: a level-of-detail value and a list of ids. serialize
 * appends the lod, then the id count, then each id to the message data, and deserialize reads them
 * back in that same order from one input vector, so the two methods must change together.
 */
package fi.torrera.cultar.protocol;

import java.util.Vector;

public class TextureStackDataRequest implements ProtocolSerializable {

    private MessageType mMessageType = MessageType.MsgTextureStackDataRequest;

    private short mLod;

    private Vector<Integer> mIds;

    /**
     * @return the mMessageType
     */
    public MessageType getMessageType() {
        return mMessageType;
    }

    /**
     * @return the lod
     */
    public short getLod() {
        return mLod;
    }

    /**
     * @param lod the lod to set
     */
    public void setLod(short lod) {
        this.mLod = lod;
    }

    /**
     * @return the ids
     */
    public Vector<Integer> getIds() {
        return mIds;
    }

    /**
     * @param ids the ids to set
     */
    public void setIds(Vector<Integer> ids) {
        this.mIds = ids;
    }

    /**
     * mIds must be set before calling, since a null vector fails at size(). An empty list writes
     * just the lod and a zero count.
     */
    public void serialize(Message aMsgStructure) {
        Serializer.serialize_uint8_t(mLod, aMsgStructure.data);
        int length = mIds.size();
        Serializer.serialize_uint32_t(length, aMsgStructure.data);
        for (int i = 0; i < length; ++i) {
            Serializer.serialize_uint16_t(mIds.elementAt(i), aMsgStructure.data);
        }
    }

    public static TextureStackDataRequest deserialize(Vector<Short> aByteArray) {
        TextureStackDataRequest deserialized = new TextureStackDataRequest();
        deserialized.setLod(Serializer.deserialize_uint8_t(aByteArray));
        int count = (int)Serializer.deserialize_uint32_t(aByteArray);
        // The int cast can make a large uint32 count negative. max(0, ...) keeps the Vector
        // capacity legal, and min(..., size) caps presizing, so count 1000000 with 40 input
        // elements gives capacity 40. A negative count skips the loop and leaves the list empty.
        deserialized.setIds(new Vector<Integer>(Math.max(0, Math.min(count, aByteArray.size()))));
        for(int i = 0; i < count; ++i) {
            deserialized.mIds.add(Serializer.deserialize_uint16_t(aByteArray));
        }
        return deserialized;
    }
}
