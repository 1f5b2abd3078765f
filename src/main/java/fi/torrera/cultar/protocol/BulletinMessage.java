/*
 * Holds one bulletin entry of sender, key, value and time, and encodes it into the message passed
 * in as three strings followed by a time_t; deserialize reads the same four fields in the same
 * order.
 */
package fi.torrera.cultar.protocol;

import java.util.Date;
import java.util.Vector;

public class BulletinMessage {
  private String mSender;
  private String mKey;
  private String mValue;
  /**
   * Written with serialize_time_t and rebuilt with deserialize_time_t, so its precision is
   * whatever those helpers keep.
   */
  private Date mTime;
  
  public String getSender() {
    return mSender;
  }
  
  public void setSender(String mSender) {
    this.mSender = mSender;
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
  
  public Date getTime() {
    return mTime;
  }
  
  public void setTime(Date mTime) {
    this.mTime = mTime;
  }
  
  public void serialize(Message msg) {
    Serializer.serialize_string(mSender, msg.data);
    Serializer.serialize_string(mKey, msg.data);
    Serializer.serialize_string(mValue, msg.data);
    Serializer.serialize_time_t(mTime, msg.data);
  }
  
  public static BulletinMessage  deserialize(Vector<Short> data) {
    BulletinMessage obj = new BulletinMessage();
    
    obj.setSender(Serializer.deserialize_string(data));
    obj.setKey(Serializer.deserialize_string(data));
    obj.setValue(Serializer.deserialize_string(data));
    obj.setTime(Serializer.deserialize_time_t(data));
    
    return obj;
  }

}
