/*
 * Carries a MsgEntityBuddyRequest whose only payload is one uint8_t value. serialize writes that
 * value, and deserialize reads it back into a new instance.
 */
package fi.torrera.cultar.protocol;

import java.util.Vector;

public class EntityBuddyRequest implements ProtocolSerializable {
    private MessageType mMessageType = MessageType.MsgEntityBuddyRequest;

    /**
     * The single value in the payload. Nothing else is sent with this request.
     */
    private short mDummy;

    public MessageType getMessageType() {
        return this.mMessageType;
    }

    public short getDummy() {
        return mDummy;
    }

    public void setDummy(short dummy) {
        this.mDummy = dummy;
    }

    @Override
    public void serialize(Message msg) {
        Serializer.serialize_uint8_t(mDummy, msg.data);
    }

    public static EntityBuddyRequest deserialize(Vector<Short> data) {
        EntityBuddyRequest ret = new EntityBuddyRequest();
        ret.setDummy(Serializer.deserialize_uint8_t(data));
        return ret;
    }
}
