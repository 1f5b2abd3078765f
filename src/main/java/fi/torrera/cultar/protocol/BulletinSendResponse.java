/*
 * Pairs a bulletin id with a Result for the MsgBulletinSendResponse kind. The id is written first
 * and the Result second, and deserialize reads them back in that order.
 */
package fi.torrera.cultar.protocol;

import java.util.Vector;

public class BulletinSendResponse implements ProtocolSerializable {
    private MessageType mMessageType = MessageType.MsgBulletinSendResponse;

    private long mBid;
    private Result mResult;

    public MessageType getMessageType() {
        return this.mMessageType;
    }

    public long getBid() {
        return mBid;
    }

    public void setBid(long bid) {
        this.mBid = bid;
    }

    public Result getResult() {
        return mResult;
    }

    public void setResult(Result result) {
        this.mResult = result;
    }

    @Override
    public void serialize(Message msg) {
        Serializer.serialize_uint32_t(mBid, msg.data);
        // If no Result has been set, this line throws NullPointerException, so a Result must be
        // set before serialize is called.
        mResult.serialize(msg);
    }

    public static BulletinSendResponse deserialize(Vector<Short> data) {
        BulletinSendResponse ret = new BulletinSendResponse();
        ret.setBid(Serializer.deserialize_uint32_t(data));
        ret.setResult(Result.deserialize(data));
        return ret;
    }
}
