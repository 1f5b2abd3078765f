/*
 * Holds a request to post a bulletin entry for an entity: an id, a privacy setting, a target
 * string, a numeric type, and a key and value pair. serialize writes them in declaration order as
 * uint32, privacy code, string, uint32, string, string, and deserialize reads that exact sequence
 * back from one shared data vector.
 */
package fi.torrera.cultar.protocol;

import java.util.Vector;

public class BulletinNewEntityRequest implements ProtocolSerializable {
  private long mEntityId;
  private PrivacyType mPrivacy;
  private String mTarget;
  /**
   * Kept in a long because serialize_uint32_t and deserialize_uint32_t pass it as one, which
   * leaves room for every unsigned 32-bit value.
   */
  private long mType;
  private String mKey;
  private String mValue;
  
  private MessageType mMessageType = MessageType.MsgBulletinNewEntityRequest;

  public MessageType getMessageType() {
    return mMessageType;
  }
  
  public long getEntityId() {
    return mEntityId;
  }
  
  public void setEntityId(long mEntityId) {
    this.mEntityId = mEntityId;
  }
  
  public PrivacyType getPrivacy() {
    return mPrivacy;
  }
  
  public void setPrivacy(PrivacyType mPrivacy) {
    this.mPrivacy = mPrivacy;
  }
  
  public String getTarget() {
    return mTarget;
  }
  
  public void setTarget(String mTarget) {
    this.mTarget = mTarget;
  }
  
  public long getType() {
    return mType;
  }
  
  public void setType(long mType) {
    this.mType = mType;
  }
  
  public String getKey() {
    return mKey;
  }
  
  public void setKey(String mKey) {
    this.mKey = mKey;
  }
  
  public String getValue() {
    return mValue;
  }
  
  public void setValue(String mValue) {
    this.mValue = mValue;
  }
  
  public void serialize(Message msg) {
    Serializer.serialize_uint32_t(mEntityId, msg.data);
    mPrivacy.serialize(msg);
    Serializer.serialize_string(mTarget, msg.data);
    Serializer.serialize_uint32_t(mType, msg.data);
    Serializer.serialize_string(mKey, msg.data);
    Serializer.serialize_string(mValue, msg.data);
  }
  
  public static BulletinNewEntityRequest deserialize(Vector<Short> data) {
    BulletinNewEntityRequest obj = new BulletinNewEntityRequest();
    
    obj.setEntityId(Serializer.deserialize_uint32_t(data));
    // Privacy comes second; reading it out of order would shift the target, type, key and value
    // onto the wrong values.
    obj.setPrivacy(PrivacyType.deserialize(data));
    obj.setTarget(Serializer.deserialize_string(data));
    obj.setType(Serializer.deserialize_uint32_t(data));
    obj.setKey(Serializer.deserialize_string(data));
    obj.setValue(Serializer.deserialize_string(data));
    
    return obj;
  }
}
