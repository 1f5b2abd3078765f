/*
 * Holds one notification: a NotificationType, a uint32 id and a timestamp. serialize writes them
 * in that order, the type as one uint8 via NotificationType.serialize. deserialize reads them back
 * in the same order.
 */
package fi.torrera.cultar.protocol;

import java.util.Date;
import java.util.Vector;

public class Notification {

  private NotificationType mType;
  private long mId;
  private Date mTime;
  
  public NotificationType getType() {
    return mType;
  }
  
  public void setType(NotificationType type) {
    this.mType = type;
  }
  
  public long getId() {
    return mId;
  }
  
  public void setId(long id) {
    this.mId = id;
  }
  
  public Date getTime() {
    return mTime;
  }
  
  public void setTime(Date time) {
    this.mTime = time;
  }
  
  public void serialize(Message msg) {
    mType.serialize(msg);
    Serializer.serialize_uint32_t(mId, msg.data);
    Serializer.serialize_time_t(mTime, msg.data);
  }
  
  public static Notification deserialize(Vector<Short> msg) {
    Notification notif = new Notification();
    // NotificationType.deserialize returns null for an unknown byte, so mType may be null after
    // this.
    notif.setType(NotificationType.deserialize(msg));
    notif.setId(Serializer.deserialize_uint32_t(msg));
    notif.setTime(Serializer.deserialize_time_t(msg));
    
    return notif;
  }
}
