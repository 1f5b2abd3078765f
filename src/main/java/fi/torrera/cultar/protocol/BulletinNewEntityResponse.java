/*
 * Answers a new-entity request with an id mBid and a Result, encoded as a uint32 followed by the
 * Result's own encoding and decoded in that order.
 */
package fi.torrera.cultar.protocol;

import java.util.Vector;

public class BulletinNewEntityResponse implements ProtocolSerializable {
  /**
   * Held as a long so an unsigned 32-bit id read by deserialize_uint32_t keeps values above the
   * int range.
   */
  private long mBid;
  private Result mResult;
  
  private MessageType mMessageType = MessageType.MsgBulletinNewEntityResponse;

  public MessageType getMessageType() {
    return mMessageType;
  }

  public long getBid() {
    return mBid;
  }
  
  public void setBid(long mBid) {
    this.mBid = mBid;
  }
  
  public Result getResult() {
    return mResult;
  }
  
  public void setResult(Result mResult) {
    this.mResult = mResult;
  }
  
  public void serialize(Message msg) {
    Serializer.serialize_uint32_t(mBid, msg.data);
    mResult.serialize(msg);
  }
  
  public static BulletinNewEntityResponse deserialize(Vector<Short> data) {
    BulletinNewEntityResponse obj = new BulletinNewEntityResponse();
    
    obj.setBid(Serializer.deserialize_uint32_t(data));
    obj.setResult(Result.deserialize(data));
    return obj;
  }
}
