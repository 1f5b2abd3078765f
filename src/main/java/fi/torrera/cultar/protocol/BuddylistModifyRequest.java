/*
 * Asks to add or remove one buddy: serialize writes the BuddylistOp code followed by the buddy
 * name, and deserialize reads them in that same order, so swapping either pair would misalign
 * every later field.
 */
package fi.torrera.cultar.protocol;

import java.util.Vector;

public class BuddylistModifyRequest implements ProtocolSerializable {
  private BuddylistOp mOperation;
  private String mBuddyname;

  private MessageType mMessageType = MessageType.MsgBuddylistModifyRequest;
  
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
  
  public void serialize(Message msg) {
    mOperation.serialize(msg);
    Serializer.serialize_string(mBuddyname, msg.data);
  }
  
  public static BuddylistModifyRequest deserialize(Vector<Short> data) {
    BuddylistModifyRequest obj = new BuddylistModifyRequest();
    
    // An unknown operation code yields a null operation here, since BuddylistOp.getEnum returns
    // null for it.
    obj.setOperation(BuddylistOp.deserialize(data));
    obj.setBuddyname(Serializer.deserialize_string(data));
    
    return obj;
  }
}
