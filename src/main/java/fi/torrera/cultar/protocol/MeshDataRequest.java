/*
 * Request, tagged MsgMeshDataRequest, for meshes by id. The body is a uint32 count followed by
 * that many uint32 ids; serialize writes it and deserialize reads it back in the same order.
 */
package fi.torrera.cultar.protocol;

import java.util.Vector;

public class MeshDataRequest implements ProtocolSerializable {
  
  /**
   * serialize writes no type. The caller must set it on the Message, whose getBuffer puts it in
   * the header byte.
   */
  private MessageType mMessageType = MessageType.MsgMeshDataRequest;
  private Vector<Long> mId;

  public MessageType getMessageType() {
    return mMessageType;
  }
  

  public Vector<Long> getId() {
    return mId;
  }
  
  public void setId(Vector<Long> id) {
    this.mId = id;
  }
  
  @Override
  public void serialize(Message msg) {
    int sz = mId.size();
    Serializer.serialize_uint32_t(sz, msg.data);
    for (int i = 0; i < sz ; i++)
      Serializer.serialize_uint32_t(mId.elementAt(i), msg.data);
  }
  
  public static MeshDataRequest deserialize(Vector<Short> msg) {
    MeshDataRequest meshdatareq = new MeshDataRequest();
    int sz = (int) Serializer.deserialize_uint32_t(msg);
    // Capacity is clamped to 0..msg.size() as in the other list readers. The loop still reads sz
    // ids.
    meshdatareq.setId(new Vector<Long>(Math.max(0, Math.min(sz, msg.size()))));
    for (int i = 0; i < sz; i++)
      meshdatareq.mId.add(Serializer.deserialize_uint32_t(msg));
    
    return meshdatareq;
  }

}
