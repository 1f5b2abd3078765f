/*
 * Describes a base station with a name, a uint32 entity id and its sensors, and nests each
 * Sensor's own serialize and deserialize inside its encoding after a uint32 sensor count. It
 * carries no message type of its own and writes into the Message passed in.
 */
package fi.torrera.cultar.protocol;

import java.util.Vector;

public class Basestation {
  private String mBsName;
  private long mEntityId;
  private Vector<Sensor> mSensors;

  public String getBsName() {
    return mBsName;
  }
  
  public void setBsName(String mBsName) {
    this.mBsName = mBsName;
  }
  
  public long getEntityId() {
    return mEntityId;
  }
  
  public void setEntityId(long mEntityId) {
    this.mEntityId = mEntityId;
  }
  
  public Vector<Sensor> getSensors() {
    return mSensors;
  }
  
  public void setSensors(Vector<Sensor> mSensors) {
    this.mSensors = mSensors;
  }
  
  public void serialize(Message msg) {
    Serializer.serialize_string(mBsName, msg.data);
    Serializer.serialize_uint32_t(mEntityId, msg.data);

    int arraySize = mSensors.size();
    Serializer.serialize_uint32_t(arraySize, msg.data);
    for(int i=0; i < arraySize; ++i) {
      mSensors.elementAt(i).serialize(msg);
    }
  }
  
  public static Basestation deserialize(Vector<Short> data) {
    Basestation obj = new Basestation();

    obj.setBsName(Serializer.deserialize_string(data));
    obj.setEntityId(Serializer.deserialize_uint32_t(data));

    int arraySize = (int) Serializer.deserialize_uint32_t(data);
    // Capacity is clamped to the remaining data size, which bounds the allocation even when the
    // count is corrupt.
    obj.setSensors(new Vector<Sensor>(Math.max(0, Math.min(arraySize, data.size()))));
    for(int i=0; i < arraySize; ++i) {
      obj.mSensors.add(Sensor.deserialize(data));
    }

    return obj;
  }
}
