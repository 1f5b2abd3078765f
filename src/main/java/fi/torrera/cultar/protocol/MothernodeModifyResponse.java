/*
 * Response tagged MsgMothernodeModifyResponse that echoes a mothernode id and description,
 * followed by a Result. Unlike MeshDataResponse, the Result comes last on the wire. serialize and
 * deserialize both keep the order id, description, Result.
 */
package fi.torrera.cultar.protocol;

import java.util.Vector;

public class MothernodeModifyResponse implements ProtocolSerializable {
  
  private MessageType mMessageType = MessageType.MsgMothernodeModifyResponse;
  private String mMotherid;
  private String mDescription;
  private Result mResult;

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
  
  public Result getResult() {
    return mResult;
  }
  
  public void setResult(Result result) {
    this.mResult = result;
  }
  
  @Override
  public void serialize(Message msg) {
    Serializer.serialize_string(mMotherid, msg.data);
    Serializer.serialize_string(mDescription, msg.data);
    // mResult must be set before serializing, even when the strings are; it is written after them.
    mResult.serialize(msg);
  }
  
 /**
  * Reads the two strings first, so the Result is decoded from the bytes that follow them.
  */
 public static MothernodeModifyResponse deserialize(Vector<Short> msg) {
   MothernodeModifyResponse mnmodresp = new MothernodeModifyResponse();
   
   mnmodresp.setMotherid(Serializer.deserialize_string(msg));
   mnmodresp.setDescription(Serializer.deserialize_string(msg));
   mnmodresp.setResult(Result.deserialize(msg));
   
   return mnmodresp;
   
  }

}
