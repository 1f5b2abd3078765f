/*
 * Holds a bulletin send request made of a bulletin id, a key string and a value string. serialize
 * appends the id, key and value to the message data. deserialize creates a new instance and reads
 * the same three fields in the same order, so adding or reordering a field means changing both
 * methods.
 */
package fi.torrera.cultar.protocol;

import java.util.Vector;

public class BulletinSendRequest implements ProtocolSerializable {
    private MessageType mMessageType = MessageType.MsgBulletinSendRequest;

    private long mBid;
    private String mKey;
    private String mValue;

    public MessageType getMessageType() {
        return this.mMessageType;
    }

    public long getBid() {
        return mBid;
    }

    public void setBid(long bid) {
        this.mBid = bid;
    }

    public String getKey() {
        return mKey;
    }

    public void setKey(String key) {
        this.mKey = key;
    }

    public String getValue() {
        return mValue;
    }

    public void setValue(String value) {
        this.mValue = value;
    }

    @Override
    public void serialize(Message msg) {
        // The order id, key, value is exactly the layout that deserialize expects to read.
        Serializer.serialize_uint32_t(mBid, msg.data);
        Serializer.serialize_string(mKey, msg.data);
        Serializer.serialize_string(mValue, msg.data);
    }

    public static BulletinSendRequest deserialize(Vector<Short> data) {
        BulletinSendRequest ret = new BulletinSendRequest();
        ret.setBid(Serializer.deserialize_uint32_t(data));
        ret.setKey(Serializer.deserialize_string(data));
        ret.setValue(Serializer.deserialize_string(data));
        return ret;
    }
}
