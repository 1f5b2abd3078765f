/*
 * Carries a photo download reply made of a Result, the photo id, the image bytes, the thumbnail
 * bytes and a format string. Each byte array is written as a uint32_t count followed by one
 * uint8_t per element. deserialize reads this same layout back and relies on each count to know
 * where that array ends and the next field begins.
 */
package fi.torrera.cultar.protocol;

import java.util.Vector;

public class DownloadPhotoResponse implements ProtocolSerializable {
    private MessageType mMessageType =
            MessageType.MsgDownloadPhotoResponse;

    private Result mResult;
    private long mPhotoId;
    /**
     * Holds one Short per byte, which is the type the uint8_t readers return.
     */
    private Vector<Short> mData;
    private Vector<Short> mThumbData;
    private String mFormat;

    public MessageType getMessageType() {
        return this.mMessageType;
    }

    public Result getResult() {
        return mResult;
    }

    public void setResult(Result result) {
        this.mResult = result;
    }

    public long getPhotoId() {
        return mPhotoId;
    }

    public void setPhotoId(long photoId) {
        this.mPhotoId = photoId;
    }

    public Vector<Short> getData() {
        return mData;
    }

    public void setData(Vector<Short> data) {
        this.mData = data;
    }

    public Vector<Short> getThumbData() {
        return mThumbData;
    }

    public void setThumbData(Vector<Short> thumbData) {
        this.mThumbData = thumbData;
    }

    public String getFormat() {
        return mFormat;
    }

    public void setFormat(String format) {
        this.mFormat = format;
    }

    @Override
    public void serialize(Message msg) {
        // The Result comes first on the wire, before the photo id, which is the reverse of the
        // bulletin responses where the id precedes the Result.
        mResult.serialize(msg);
        Serializer.serialize_uint32_t(mPhotoId, msg.data);
        int size1 = mData.size();
        Serializer.serialize_uint32_t(size1, msg.data);
        for (int i = 0; i < size1; ++i) {
            // Each Short is written as a single uint8_t, so the count written just above equals
            // the number of bytes that follow it.
            Serializer.serialize_uint8_t(mData.elementAt(i), msg.data);
        }
        int size2 = mThumbData.size();
        Serializer.serialize_uint32_t(size2, msg.data);
        for (int i = 0; i < size2; ++i) {
            Serializer.serialize_uint8_t(mThumbData.elementAt(i), msg.data);
        }
        Serializer.serialize_string(mFormat, msg.data);
    }

    public static DownloadPhotoResponse deserialize(Vector<Short> data) {
        DownloadPhotoResponse ret = new DownloadPhotoResponse();
        ret.setResult(Result.deserialize(data));
        ret.setPhotoId(Serializer.deserialize_uint32_t(data));
        long size0 = Serializer.deserialize_uint32_t(data);
        // The starting capacity is capped at the data left. For example, a count of 5000 with 300
        // values remaining starts the vector at capacity 300, and the loop still reads 5000 times.
        ret.setData(new Vector<Short>((int)Math.min(size0, data.size())));
        for (int i = 0; i < size0; ++i)
            ret.mData.add(Serializer.deserialize_uint8_t(data));
        // The thumbnail count is read only after every photo byte has been read, so the photo
        // count must be exact for this value to line up.
        long size1 = Serializer.deserialize_uint32_t(data);
        ret.setThumbData(new Vector<Short>((int)Math.min(size1, data.size())));
        for (int i = 0; i < size1; ++i)
            ret.mThumbData.add(Serializer.deserialize_uint8_t(data));
        ret.setFormat(Serializer.deserialize_string(data));
        return ret;
    }
}
