/*
 * Request tagged MsgMothernodeGetRequest whose whole body is one uint32 modified-since value.
 * serialize writes it and deserialize reads it back; the type itself is not part of the body.
 */
package fi.torrera.cultar.protocol;

import java.util.Vector;

public class MothernodeGetRequest implements ProtocolSerializable {
  
  /**
   * Read only through getMessageType. serialize never writes it, so the Message carrying this body
   * must be given the type separately.
   */
  private MessageType mMessageType = MessageType.MsgMothernodeGetRequest;
  private long mModifiedSince;

  public MessageType getMessageType() {
    return mMessageType;
  }
  

  public long getModifiedSince() {
    return mModifiedSince;
  }
  
  public void setModifiedSince(long modifiedSince) {
    this.mModifiedSince = modifiedSince;
  }
  
  @Override
  public void serialize(Message msg) {
    Serializer.serialize_uint32_t(mModifiedSince, msg.data);
  }
  
 public static MothernodeGetRequest deserialize(Vector<Short> msg) {
    
   MothernodeGetRequest mngetreq = new MothernodeGetRequest();
    mngetreq.setModifiedSince(Serializer.deserialize_uint32_t(msg));
    return mngetreq;
  }

}
