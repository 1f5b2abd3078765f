/*
 * Upload tagged MsgMsensorUpload that bundles a station name with a list of Measurement readings.
 * The body is the name string, a uint32 reading count, then each Measurement in its own layout.
 * deserialize reads that sequence back, handing each reading to Measurement.deserialize.
 */
package fi.torrera.cultar.protocol;

import java.util.Vector;

public class MsensorUpload implements ProtocolSerializable{
  /* The structure represents message sent from mSensor */
  
  private MessageType mMessageType = MessageType.MsgMsensorUpload;

  public MessageType getMessageType(){
    return mMessageType;
  }
  
  private String mBsname;/* BS name */
  private Vector<Measurement> mMeasurements;/* Measurements */
  
  public String getBsname() {
    return mBsname;
  }
  
  public void setBsname(String bsname) {
    mBsname = bsname;
  }
  
  public Vector<Measurement> getMeasurements() {
    return mMeasurements ;
  }
  
  public void setMeasurements(Vector<Measurement> measurements) {
    this.mMeasurements = measurements;
  }
  
  public void serialize(Message msg) {
    Serializer.serialize_string(mBsname, msg.data);

    // mMeasurements must be non-null. An upload with no readings writes only the name and a zero
    // count.
    int sz = mMeasurements.size();
    Serializer.serialize_uint32_t(sz,msg.data);
    for (int i = 0; i < sz; i++)
      mMeasurements.elementAt(i).serialize(msg);
  }
  
  public static MsensorUpload deserialize(Vector<Short> msg) {
    MsensorUpload msensorupl = new MsensorUpload();
    int sz = 0;
    
    msensorupl.setBsname(Serializer.deserialize_string(msg));
    sz = (int) Serializer.deserialize_uint32_t(msg);
    // Capacity is clamped to 0..msg.size(). If the int cast makes sz negative, the loop is skipped
    // and the list stays empty.
    msensorupl.setMeasurements(new Vector<Measurement>(Math.max(0, Math.min(sz, msg.size()))));
    for (int i = 0; i < sz; i++)
      msensorupl.mMeasurements.add(Measurement.deserialize(msg));
    
    return msensorupl;
  }

}
