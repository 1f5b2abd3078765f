/*
 * Carries a MsgEntityBuddyResponse holding a list of EntityMessage entries. serialize writes a
 * uint32_t count followed by each entry's own serialization, and deserialize reads the count and
 * then rebuilds that many entries in order.
 */
package fi.torrera.cultar.protocol;

import java.util.Vector;

public class EntityBuddyResponse implements ProtocolSerializable {
    private MessageType mMessageType =
            MessageType.MsgEntityBuddyResponse;

    private Vector<EntityMessage> mEntities;

    public MessageType getMessageType() {
        return this.mMessageType;
    }

    public Vector<EntityMessage> getEntities() {
        return mEntities;
    }

    public void setEntities(Vector<EntityMessage> entities) {
        this.mEntities = entities;
    }

    @Override
    public void serialize(Message msg) {
        // mEntities must be set before serialize is called. An empty vector writes only a count of
        // 0.
        int size0 = mEntities.size();
        Serializer.serialize_uint32_t(size0, msg.data);
        for (int i = 0; i < size0; ++i)
            mEntities.elementAt(i).serialize(msg);
    }

    public static EntityBuddyResponse deserialize(Vector<Short> data) {
        EntityBuddyResponse ret = new EntityBuddyResponse();
        long size0 = Serializer.deserialize_uint32_t(data);
        // The starting capacity is capped at the data left, so a large count only sizes the vector
        // up to the amount of remaining input.
        ret.setEntities(new Vector<EntityMessage>((int)Math.min(size0, data.size())));
        for (int i = 0; i < size0; ++i)
            ret.mEntities.add(EntityMessage.deserialize(data));
        return ret;
    }
}
