/*
 * Holds one sensor reading (a type string, a float value and a timestamp) and writes or reads it
 * as part of a message body. serialize appends the three fields through Serializer, and
 * deserialize reads them back in the same order. The two orders must stay matched.
 */
package fi.torrera.cultar.protocol;

import java.util.Date;
import java.util.Vector;

public class Measurement {
  
  private String mStype;/* Sensor type */
  private float  mValue;/* Sensor value */
  
  private Date mDatetime;/* Time of measurement */
  
  
  public String getStype() {
    return mStype;
  }
  
  public void setStype(String stype) {
    mStype = stype;
  }
 
  public float getValue() {
    return mValue ;
  }
  
  public void setValue(float value) {
    this.mValue = value;
  }
 
  public Date getDatetime() {
    return mDatetime;
  }
  
  public void setDatetime(Date mDatetime) {
    this.mDatetime = mDatetime;
  }
  
  /**
   * Appends to msg.data rather than replacing it, so a reading can follow other fields.
   * MsensorUpload calls this once per measurement in its list.
   */
  public void serialize(Message msg) {
    Serializer.serialize_string(mStype, msg.data);
    Serializer.serialize_float(mValue, msg.data);
    Serializer.serialize_time_t(mDatetime,msg.data);
  }
  
  public static Measurement deserialize(Vector<Short> msg) {
    Measurement measurement = new Measurement();
    measurement.setStype(Serializer.deserialize_string(msg));
    measurement.setValue(Serializer.deserialize_float(msg));
    measurement.setDatetime(Serializer.deserialize_time_t(msg));
    
    return measurement;
  }

}
