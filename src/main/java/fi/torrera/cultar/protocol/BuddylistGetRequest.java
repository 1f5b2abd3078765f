/*
 * Message of type MsgBuddylistGetRequest whose only payload is one uint8 dummy value, written by
 * serialize and read back by deserialize.
 */
package fi.torrera.cultar.protocol;

import java.util.Vector;

public class BuddylistGetRequest implements ProtocolSerializable {
  private short mDummy;

  private MessageType mMessageType = MessageType.MsgBuddylistGetRequest;

  public MessageType getMessageType() {
    return mMessageType;
  }

  public short getDummy() {
    return mDummy;
  }

  public void setDummy(short dummy) {
    this.mDummy = dummy;
  }

  public void serialize(Message msg) {
    Serializer.serialize_uint8_t(mDummy, msg.data);
  }

  public static BuddylistGetRequest deserialize(Vector<Short> data) {
    BuddylistGetRequest obj = new BuddylistGetRequest();

    obj.setDummy(Serializer.deserialize_uint8_t(data));

    return obj;
  }
}
