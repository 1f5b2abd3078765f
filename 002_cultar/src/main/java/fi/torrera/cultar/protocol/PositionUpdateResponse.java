package fi.torrera.cultar.protocol;

import java.util.Vector;

public class PositionUpdateResponse implements ProtocolSerializeable {

    private MessageType mMessageType;
    private Vector<EntityMessage> mEntities;
    private Vector<Long> mRemovables;
    private short mHeader;

    public final static long
            POSITION_UPDATE_RESPONSE_ENTITIES_HFLAG = 0x01,
            POSITION_UPDATE_RESPONSE_REMOVABLES_HFLAG = 0x02;

    public PositionUpdateResponse() {
        mMessageType = MessageType.MsgPositionUpdateResponse;
    }

    public MessageType getMessageType() {
        return mMessageType;
    }

    public Vector<EntityMessage> getEntities() {
        return mEntities;
    }

    public void setEntities(Vector<EntityMessage> entities) {
        mEntities = entities;
        mHeader |= POSITION_UPDATE_RESPONSE_ENTITIES_HFLAG;
    }

    public boolean isSetEntities() {
        return (mHeader & POSITION_UPDATE_RESPONSE_ENTITIES_HFLAG) != 0;
    }
    public void resetEntities() {
        mHeader &= ~POSITION_UPDATE_RESPONSE_ENTITIES_HFLAG;
    }

    public Vector<Long> getRemovables() {
        return mRemovables;
    }

    public void setRemovables(Vector<Long> removables) {
        mRemovables = removables;
        mHeader |= POSITION_UPDATE_RESPONSE_REMOVABLES_HFLAG;
    }

    public boolean isSetRemovables() {
        return (mHeader & POSITION_UPDATE_RESPONSE_REMOVABLES_HFLAG) != 0;
    }

    public void resetRemovables() {
        mHeader &= ~POSITION_UPDATE_RESPONSE_REMOVABLES_HFLAG;
    }

    @Override
    public void serialize(Message message) {
        Serializer.serialize_uint8_t(mHeader,message.data);

        if (isSetEntities()) {
            int size = mEntities.size();
            Serializer.serialize_uint32_t(size, message.data);

            for (int i = 0; i < size; ++i) {
                mEntities.elementAt(i).serialize(message);
            }
        }

        if (isSetRemovables()) {
            int size = mRemovables.size();
            Serializer.serialize_uint32_t(size, message.data);

            for (int i = 0; i < size; ++i) {
                Serializer.serialize_uint32_t(mRemovables.elementAt(i), message.data);
            }
        }

    }

    public static PositionUpdateResponse deserialize(Vector<Short> array) {
        PositionUpdateResponse message = new PositionUpdateResponse();

        message.mHeader = Serializer.deserialize_uint8_t(array);
        if (message.isSetEntities()) {
            int size = (int)Serializer.deserialize_uint32_t(array);
            message.setEntities(new Vector<EntityMessage> (initialCapacity(size, array)));

            for (int i = 0; i < size; ++i) {
                message.mEntities.add(EntityMessage.deserialize(array));
            }
        }

        if (message.isSetRemovables()) {
            int size = (int)Serializer.deserialize_uint32_t(array);
            message.setRemovables(new Vector<Long> (initialCapacity(size, array)));

            for (int i = 0; i < size; ++i) {
                message.mRemovables.add(Serializer.deserialize_uint32_t(array));
            }
        }
        return message;
    }

    private static int initialCapacity(int size, Vector<Short> array) {
        return Math.max(0, Math.min(size, array.size()));
    }

}
