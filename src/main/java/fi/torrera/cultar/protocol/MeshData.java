/*
 * Carries one mesh block: a zone id, an id and a raw byte payload. It is encoded as a uint8 zone,
 * a uint32 id, a uint32 byte count, then one uint8 per payload byte. deserialize reads the same
 * sequence back, and MeshDataResponse nests these blocks one after another.
 */
package fi.torrera.cultar.protocol;

import java.util.Vector;

public class MeshData {
  
  private short mZoneid;
  private long mId;
  private Vector<Short> mData;
  
  public short getZoneid() {
    return mZoneid;
  }
  
  public void setZoneid(short zoneid) {
    this.mZoneid = zoneid;
  }
  
  public long getId() {
    return mId;
  }
  
  public void setId(long id) {
    mId = id;
  }
  
  public Vector<Short> getData() {
    return mData;
  }
  
  public void setData(Vector<Short> data) {
    this.mData = data;
  }
  
  public void serialize(Message msg) {
    Serializer.serialize_uint8_t(mZoneid, msg.data);
    Serializer.serialize_uint32_t(mId, msg.data);
    // mData must be non-null here. An empty vector writes a count of 0 and no bytes.
    int sz = mData.size();
    Serializer.serialize_uint32_t(sz, msg.data);
    for (int i = 0; i < sz; i++)
      Serializer.serialize_uint8_t(mData.elementAt(i), msg.data);
  }
  
  public static MeshData deserialize(Vector<Short> msg) {
    MeshData meshdata = new MeshData();
    meshdata.setZoneid(Serializer.deserialize_uint8_t(msg));
    meshdata.setId(Serializer.deserialize_uint32_t(msg));
    int sz = (int) Serializer.deserialize_uint32_t(msg);
    // The initial capacity is clamped between 0 and msg.size(). For example, a count of 1000 with
    // 12 entries in msg reserves only 12. A count that turned negative in the int cast reserves 0,
    // and the loop then runs zero times.
    meshdata.setData(new Vector<Short>(Math.max(0, Math.min(sz, msg.size()))));
    for (int i = 0; i < sz; i++)
      meshdata.mData.add(Serializer.deserialize_uint8_t(msg));

    return meshdata;
  }

}
