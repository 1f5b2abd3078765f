/*
 * Carries a list of buddy name strings as a uint32 count followed by each string in order;
 * deserialize reads the count, then that many strings from the same data vector.
 */
package fi.torrera.cultar.protocol;

import java.util.Vector;

public class BuddylistGetResponse implements ProtocolSerializable {
  private Vector<String> mBuddylist;

  private MessageType mMessageType = MessageType.MsgBuddylistGetResponse;

  public MessageType getMessageType() {
    return mMessageType;
  }

  public Vector<String> getBuddylist() {
    return mBuddylist;
  }

  public void setBuddylist(Vector<String> buddylist) {
    this.mBuddylist = buddylist;
  }

  public void serialize(Message msg) {

    int arraySize = mBuddylist.size();
    Serializer.serialize_uint32_t(arraySize, msg.data);
    for(int i=0; i < arraySize; ++i) {
      Serializer.serialize_string(mBuddylist.elementAt(i), msg.data);
    }
  }

  public static BuddylistGetResponse deserialize(Vector<Short> data) {
    BuddylistGetResponse obj = new BuddylistGetResponse();

    int arraySize = (int) Serializer.deserialize_uint32_t(data);
    // Capacity is capped at the remaining data size and floored at 0, so a corrupt or negative
    // count can't allocate beyond what was received.
    obj.setBuddylist(new Vector<String>(Math.max(0, Math.min(arraySize, data.size()))));
    for(int i=0; i < arraySize; ++i) {
      obj.mBuddylist.add(Serializer.deserialize_string(data));
    }

    return obj;
  }
}
