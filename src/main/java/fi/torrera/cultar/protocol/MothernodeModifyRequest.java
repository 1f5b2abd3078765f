/*
 * Request tagged MsgMothernodeModifyRequest that carries a mothernode id and a new description as
 * two strings. serialize writes the id, then the description. deserialize reads them in that
 * order, so swapping one side would swap the fields.
 */
package fi.torrera.cultar.protocol;

import java.util.Vector;

public class MothernodeModifyRequest implements ProtocolSerializable {
  
  /**
   * Only returned by getMessageType and never written into the body, so the enclosing Message must
   * carry the type.
   */
  private MessageType mMessageType = MessageType.MsgMothernodeModifyRequest;
  private String mMotherid;
  private String mDescription;

  public MessageType getMessageType() {
    return mMessageType;
  }
  

  public String getMotherid() {
    return mMotherid;
  }
  
  public void setMotherid(String motherid) {
    this.mMotherid = motherid;
  }
  
  public String getDescription() {
    return mDescription;
  }
  
  public void setDescription(String description) {
    this.mDescription = description;
  }
  
  @Override
  public void serialize(Message msg) {
    Serializer.serialize_string(mMotherid, msg.data);
    Serializer.serialize_string(mDescription, msg.data);
  }
  
 public static MothernodeModifyRequest deserialize(Vector<Short> msg) {

    MothernodeModifyRequest mnmodreq = new MothernodeModifyRequest();
    mnmodreq.setMotherid(Serializer.deserialize_string(msg));
    mnmodreq.setDescription(Serializer.deserialize_string(msg));
    
    return mnmodreq;
  }

}
