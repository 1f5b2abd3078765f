/*
 * Reports an upload's outcome: the Result, the temporary id and the assigned photo id, written and
 * read in that order.
 */
package fi.torrera.cultar.protocol;

import java.util.Vector;

public class UploadPhotoResponse implements ProtocolSerializable {

    private MessageType mMessageType = MessageType.MsgUploadPhotoResponse;
    
    private Result mResult;
    public Result getResult() {
        return mResult;
    }
    public void setResult(Result result) {
        this.mResult = result;
    }

    private String mPhotoTempId;
    public String getPhotoTempId() {
        return mPhotoTempId;
    }
    public void setPhotoTempId(String photoTempId) {
        this.mPhotoTempId = photoTempId;
    }

    /**
     * Stored as a long but sent with the uint32_t serializer functions. deserialize_uint32_t's
     * result is assigned to it directly.
     */
    private long mPhotoId;
    public long getPhotoId() {
        return mPhotoId;
    }
    public void setPhotoId(long photoId) {
        this.mPhotoId = photoId;
    }
    
    /**
     * @return the messageType
     */
    public MessageType getMessageType() {
        return mMessageType;
    }
    
    /**
     * mResult must be non-null, since it is dereferenced directly. The field order here must match
     * deserialize below.
     */
    public void serialize(Message aMsgStructure) {
        mResult.serialize(aMsgStructure);
        Serializer.serialize_string(mPhotoTempId, aMsgStructure.data);
        Serializer.serialize_uint32_t(mPhotoId, aMsgStructure.data);
    }

    public static UploadPhotoResponse deserialize(Vector<Short> aByteArray) {
        UploadPhotoResponse deserialized = new UploadPhotoResponse();                        
        deserialized.setResult(Result.deserialize(aByteArray));        
        deserialized.setPhotoTempId(Serializer.deserialize_string(aByteArray));
        deserialized.setPhotoId(Serializer.deserialize_uint32_t(aByteArray));        
        return deserialized;
    }
}
