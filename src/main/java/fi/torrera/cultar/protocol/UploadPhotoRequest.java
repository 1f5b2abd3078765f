/*
 * Packs an uploaded photo into a message: a temporary id string, the photo bytes, the thumbnail
 * bytes and a format string. serialize writes these four in that order, each byte vector as a
 * uint32_t count followed by one uint8_t per element, and deserialize reads them back in the same
 * order from one input vector.
 */
package fi.torrera.cultar.protocol;

import java.util.Vector;

public class UploadPhotoRequest implements ProtocolSerializable {

    private MessageType mMessageType = MessageType.MsgUploadPhotoRequest;

    private String mPhotoTempId;
    public String getPhotoTempId() {
        return mPhotoTempId;
    }
    public void setPhotoTempId(String photoTempId) {
        this.mPhotoTempId = photoTempId;
    }

    /**
     * Photo bytes, one per Short element: serialize writes each with serialize_uint8_t, and
     * deserialize reads each with deserialize_uint8_t.
     */
    private Vector<Short> mData;
    public Vector<Short> getData() {
        return mData;
    }
    public void setData(Vector<Short> data) {
        this.mData = data;
    }

    private Vector<Short> mThumbData;
    public Vector<Short> getThumbData() {
        return mThumbData;
    }
    public void setThumbData(Vector<Short> thumbData) {
        this.mThumbData = thumbData;
    }

    private String mFormat;
    public String getFormat() {
        return mFormat;
    }
    public void setFormat(String format) {
        this.mFormat = format;
    }

    /**
     * @return the messageType
     */
    public MessageType getMessageType() {
        return mMessageType;
    }

    /**
     * mData and mThumbData must be set first, since their size() is read without a null check. For
     * example, data [10, 20, 30] with an empty thumbnail writes the id, count 3, three byte
     * values, count 0, then the format.
     */
    public void serialize(Message aMsgStructure) {
        Serializer.serialize_string(mPhotoTempId, aMsgStructure.data);
        int length = mData.size();
        Serializer.serialize_uint32_t(length, aMsgStructure.data);
        for (int i = 0; i < length; ++i) {
            Serializer.serialize_uint8_t(mData.elementAt(i), aMsgStructure.data);
        }
        int thumbLength = mThumbData.size();
        Serializer.serialize_uint32_t(thumbLength, aMsgStructure.data);
        for (int i = 0; i < thumbLength; ++i) {
            Serializer.serialize_uint8_t(mThumbData.elementAt(i), aMsgStructure.data);
        }
        Serializer.serialize_string(mFormat, aMsgStructure.data);
    }

    public static UploadPhotoRequest deserialize(Vector<Short> aByteArray) {
        UploadPhotoRequest deserialized = new UploadPhotoRequest();
        deserialized.setPhotoTempId(Serializer.deserialize_string(aByteArray));
        int count = (int)Serializer.deserialize_uint32_t(aByteArray);
        // max(0, ...) keeps a negative count from the int cast out of the Vector constructor, and
        // min(...) limits presizing to the input size. A negative count leaves the vector empty.
        deserialized.setData(new Vector<Short>(Math.max(0, Math.min(count, aByteArray.size()))));
        for(int i = 0; i < count; ++i) {
            deserialized.mData.add(Serializer.deserialize_uint8_t(aByteArray));
        }
        int thumbCount = (int)Serializer.deserialize_uint32_t(aByteArray);
        deserialized.setThumbData(new Vector<Short>(Math.max(0, Math.min(thumbCount, aByteArray.size()))));
        for(int i = 0; i < thumbCount; ++i) {
            deserialized.mThumbData.add(Serializer.deserialize_uint8_t(aByteArray));
        }
        deserialized.setFormat(Serializer.deserialize_string(aByteArray));
        return deserialized;
    }
}
