/*
 * Carries the answer to a texture stack request: a Result, the lod, the ids and a list of
 * TextureData images. serialize writes the Result first, then the lod, the id count and the ids,
 * then the image count and each image through TextureData.serialize on the same message.
 * deserialize reads that same sequence, so a new field must go at the same position in both. The
 * id and image counts are written separately, and nothing here requires them to be equal.
 */
package fi.torrera.cultar.protocol;

import java.util.Vector;

public class TextureStackDataResponse implements ProtocolSerializable {

    private MessageType mMessageType = MessageType.MsgTextureStackDataResponse;

    private Result mResult;

    private short mLod;

    private Vector<Integer> mIds;

    private Vector<TextureData> mImages;

    /**
     * @return the mMessageType
     */
    public MessageType getMessageType() {
        return mMessageType;
    }

    /**
     * @return the result
     */
    public Result getResult() {
        return mResult;
    }

    /**
     * @param result the result to set
     */
    public void setResult(Result result) {
        this.mResult = result;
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
     * @return the images
     */
    public Vector<TextureData> getImages() {
        return mImages;
    }

    /**
     * @param images the images to set
     */
    public void setImages(Vector<TextureData> images) {
        this.mImages = images;
    }

    /**
     * mResult, mIds and mImages must all be non-null before calling, because each is dereferenced
     * without a check.
     */
    public void serialize(Message aMsgStructure) {
        mResult.serialize(aMsgStructure);
        Serializer.serialize_uint8_t(mLod, aMsgStructure.data);
        int length = mIds.size();
        Serializer.serialize_uint32_t(length, aMsgStructure.data);
        for (int i = 0; i < length; ++i) {
            Serializer.serialize_uint16_t(mIds.elementAt(i), aMsgStructure.data);
        }
        int imagesLength = mImages.size();
        Serializer.serialize_uint32_t(imagesLength, aMsgStructure.data);
        for (int i = 0; i < imagesLength; ++i) {
            mImages.elementAt(i).serialize(aMsgStructure);
        }
    }

    public static TextureStackDataResponse deserialize(Vector<Short> aByteArray) {
        TextureStackDataResponse deserialized = new TextureStackDataResponse();
        deserialized.setResult(Result.deserialize(aByteArray));
        deserialized.setLod(Serializer.deserialize_uint8_t(aByteArray));
        int count = (int)Serializer.deserialize_uint32_t(aByteArray);
        // This uses the same clamping as the request: a negative cast count becomes capacity 0 and
        // skips the loop.
        deserialized.setIds(new Vector<Integer>(Math.max(0, Math.min(count, aByteArray.size()))));
        for(int i = 0; i < count; ++i) {
            deserialized.mIds.add(Serializer.deserialize_uint16_t(aByteArray));
        }
        int imagesCount = (int)Serializer.deserialize_uint32_t(aByteArray);
        // The capacity is bounded by the input size even though one TextureData may span many
        // elements. It only presizes the vector, which still grows as images are added.
        deserialized.setImages(new Vector<TextureData>(Math.max(0, Math.min(imagesCount, aByteArray.size()))));
        for(int i = 0; i < imagesCount; ++i) {
            deserialized.mImages.add(TextureData.deserialize(aByteArray));
        }
        return deserialized;
    }
}
