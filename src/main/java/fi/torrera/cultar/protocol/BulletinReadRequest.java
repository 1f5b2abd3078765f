/*
 * Carries a bulletin read query made of a bulletin id, a time and a limit. serialize writes these
 * three fields into the message data in that order, and deserialize reads them into a new instance
 * in the same order. That order is the wire layout, so both methods must change together.
 */
package fi.torrera.cultar.protocol;

import java.util.Date;
import java.util.Vector;

public class BulletinReadRequest implements ProtocolSerializable {
    private MessageType mMessageType = MessageType.MsgBulletinReadRequest;

    private long mBulletinid;
    private Date mTime;
    private long mLimit;

    public MessageType getMessageType() {
        return this.mMessageType;
    }

    public long getBulletinid() {
        return mBulletinid;
    }

    public void setBulletinid(long bulletinid) {
        this.mBulletinid = bulletinid;
    }

    public Date getTime() {
        return mTime;
    }

    public void setTime(Date time) {
        this.mTime = time;
    }

    public long getLimit() {
		return mLimit;
	}

	public void setLimit(long limit) {
		this.mLimit = limit;
	}

	@Override
    public void serialize(Message msg) {
        Serializer.serialize_uint32_t(mBulletinid, msg.data);
        // The Date goes through the same time_t routine that deserialize reads it back with.
        Serializer.serialize_time_t(mTime, msg.data);
        Serializer.serialize_uint32_t(mLimit, msg.data);
    }

    public static BulletinReadRequest deserialize(Vector<Short> data) {
        BulletinReadRequest ret = new BulletinReadRequest();
        ret.setBulletinid(Serializer.deserialize_uint32_t(data));
        ret.setTime(Serializer.deserialize_time_t(data));
        ret.setLimit(Serializer.deserialize_uint32_t(data));
        return ret;
    }
}
