/*
 * Response tagged MsgMothernodeGetResponse, carrying a list of MothernodeEntry as a uint32 count
 * followed by each entry's own encoding. deserialize reads the count, then hands the same vector
 * to MothernodeEntry.deserialize once per entry.
 */
package fi.torrera.cultar.protocol;

import java.util.Vector;

public class MothernodeGetResponse implements ProtocolSerializable {
  
  private MessageType mMessageType = MessageType.MsgMothernodeGetResponse;
  private Vector<MothernodeEntry> mMothernodes;

  public MessageType getMessageType() {
    return mMessageType;
  }
  

  public Vector<MothernodeEntry> getMothernodes() {
    return mMothernodes;
  }
  
  public void setMothernodes(Vector<MothernodeEntry> mothernodes) {
    this.mMothernodes = mothernodes;
  }
  
  @Override
  public void serialize(Message msg) {
    // mMothernodes must be non-null. An empty list sends just a zero count.
    int sz = mMothernodes.size();
    Serializer.serialize_uint32_t(sz,msg.data);
    for (int i = 0; i < sz ; i++)
      mMothernodes.elementAt(i).serialize(msg);
  }
  
 public static MothernodeGetResponse deserialize(Vector<Short> msg) {
    
   int sz;
   MothernodeGetResponse mngetresp = new MothernodeGetResponse();
   sz = (int) Serializer.deserialize_uint32_t(msg);
   // Capacity is clamped to 0..msg.size(), so a large count reserves no more slots than msg has
   // entries.
   mngetresp.setMothernodes(new Vector<MothernodeEntry>(Math.max(0, Math.min(sz, msg.size()))));
   for (int i = 0; i < sz; i++)
     mngetresp.mMothernodes.add(MothernodeEntry.deserialize(msg));

    
    return mngetresp;
  }

}
