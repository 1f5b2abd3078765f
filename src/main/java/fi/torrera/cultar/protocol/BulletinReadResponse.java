/*
 * Carries the reply to a bulletin read: an id, a type, two timestamps and a list of
 * BulletinMessage entries. serialize writes the four scalar fields, then writes the list as a
 * uint32_t count followed by each element's own serialization. deserialize reads them back in the
 * same order and uses the count to decide how many elements to rebuild.
 */
package fi.torrera.cultar.protocol;

import java.util.Date;
import java.util.Vector;

public class BulletinReadResponse implements ProtocolSerializable {
    private MessageType mMessageType = MessageType.MsgBulletinReadResponse;

    private long mBulletinid;
    private long mType;
    private Date mTime;
    private Date mRequestTime;
    private Vector<BulletinMessage> mMessages;

    public MessageType getMessageType() {
        return this.mMessageType;
    }

    public long getBulletinid() {
        return mBulletinid;
    }

    public void setBulletinid(long bulletinid) {
        this.mBulletinid = bulletinid;
    }

    public long getType() {
        return mType;
    }

    public void setType(long type) {
        this.mType = type;
    }

    public Date getTime() {
        return mTime;
    }

    public void setTime(Date time) {
        this.mTime = time;
    }

    public Date getRequestTime() {
        return mRequestTime;
    }

    public void setRequestTime(Date requestTime) {
        this.mRequestTime = requestTime;
    }

    public Vector<BulletinMessage> getMessages() {
        return mMessages;
    }

    public void setMessages(Vector<BulletinMessage> messages) {
        this.mMessages = messages;
    }

    @Override
    public void serialize(Message msg) {
        Serializer.serialize_uint32_t(mBulletinid, msg.data);
        Serializer.serialize_uint32_t(mType, msg.data);
        Serializer.serialize_time_t(mTime, msg.data);
        Serializer.serialize_time_t(mRequestTime, msg.data);
        // mMessages must be set before serialize is called. An empty vector writes a count of 0
        // and no elements after it.
        int size0 = mMessages.size();
        Serializer.serialize_uint32_t(size0, msg.data);
        for (int i = 0; i < size0; ++i)
            mMessages.elementAt(i).serialize(msg);
    }

    public static BulletinReadResponse deserialize(Vector<Short> data) {
        BulletinReadResponse ret = new BulletinReadResponse();
        ret.setBulletinid(Serializer.deserialize_uint32_t(data));
        ret.setType(Serializer.deserialize_uint32_t(data));
        ret.setTime(Serializer.deserialize_time_t(data));
        ret.setRequestTime(Serializer.deserialize_time_t(data));
        long size0 = Serializer.deserialize_uint32_t(data);
        // The starting capacity is capped at the amount of data left. For example, a count of
        // 1000000 with 40 values remaining starts the vector at capacity 40, and the loop still
        // runs the full count.
        ret.setMessages(new Vector<BulletinMessage>((int)Math.min(size0, data.size())));
        // The loop is bounded by the count read from the stream, not by the capacity, and each
        // element is read from data in turn.
        for (int i = 0; i < size0; ++i)
            ret.mMessages.add(BulletinMessage.deserialize(data));
        return ret;
    }
}
