/*
 * Echoes an operation and buddy name together with a Result, encoded as operation code, name
 * string, then the Result's own encoding; deserialize reads the three back in that order from one
 * shared data vector.
 */
package fi.torrera.cultar.protocol;

import java.util.Vector;

public class BuddylistModifyResponse implements ProtocolSerializable {
  private BuddylistOp mOperation;
  private String mBuddyname;
  private Result mResult;

  private MessageType mMessageType = MessageType.MsgBuddylistModifyResponse;
  
  public MessageType getMessageType() {
    return mMessageType;
  }
  
  public BuddylistOp getOperation() {
    return mOperation;
  }
  
  public void setOperation(BuddylistOp operation) {
    this.mOperation = operation;
  }
  
  public String getBuddyname() {
    return mBuddyname;
  }
  
  public void setBuddyname(String buddyname) {
    this.mBuddyname = buddyname;
  }
  
  public Result getResult() {
    return mResult;
  }
  
  public void setResult(Result result) {
    this.mResult = result;
  }
  
  public void serialize(Message msg) {
    mOperation.serialize(msg);
    Serializer.serialize_string(mBuddyname, msg.data);
    // Result goes last, so a reader must consume the operation and name before it can reach the
    // outcome.
    mResult.serialize(msg);
  }

  public static BuddylistModifyResponse deserialize(Vector<Short> data) {
    BuddylistModifyResponse obj = new BuddylistModifyResponse();
    
    obj.setOperation(BuddylistOp.deserialize(data));
    obj.setBuddyname(Serializer.deserialize_string(data));
    obj.setResult(Result.deserialize(data));
    
    return obj;
  }
}
