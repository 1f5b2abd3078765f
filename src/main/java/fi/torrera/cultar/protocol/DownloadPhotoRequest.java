/*
 * Carries a MsgDownloadPhotoRequest whose only payload is the photo id. The id is written as one
 * uint32_t value and read back the same way by deserialize.
 */
package fi.torrera.cultar.protocol;

import java.util.Vector;

public class DownloadPhotoRequest implements ProtocolSerializable {
    private MessageType mMessageType = MessageType.MsgDownloadPhotoRequest;

    private long mPhotoId;

    public MessageType getMessageType() {
        return this.mMessageType;
    }

    public long getPhotoId() {
        return mPhotoId;
    }

    public void setPhotoId(long photoId) {
        this.mPhotoId = photoId;
    }

    @Override
    public void serialize(Message msg) {
        // The photo id is the entire payload of this request, so the message data grows by exactly
        // one uint32_t value.
        Serializer.serialize_uint32_t(mPhotoId, msg.data);
    }

    public static DownloadPhotoRequest deserialize(Vector<Short> data) {
        DownloadPhotoRequest ret = new DownloadPhotoRequest();
        ret.setPhotoId(Serializer.deserialize_uint32_t(data));
        return ret;
    }
}
