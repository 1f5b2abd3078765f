/*
 * Response tagged MsgMeshDataResponse, carrying a Result followed by a list of MeshData. serialize
 * writes the Result, a uint32 count, then each mesh in turn. deserialize rebuilds them in that
 * order, handing the same vector to MeshData.deserialize for each element.
 */
package fi.torrera.cultar.protocol;

import java.util.Vector;

public class MeshDataResponse implements ProtocolSerializable {
  
  private MessageType mMessageType = MessageType.MsgMeshDataResponse;
  private Result mResult;
  private Vector<MeshData> mMeshes;
  
  public MessageType getMessageType() {
    return mMessageType;
  }

  public Result getResult() {
    return mResult;
  }

  public void setResult(Result result) {
    this.mResult = result;
  }

  public Vector<MeshData> getMeshes() {
    return mMeshes;
  }
  
  public void setMeshes(Vector<MeshData> meshes) {
    this.mMeshes = meshes;
  }

  @Override
  public void serialize(Message msg) {
    
    // mResult and mMeshes must both be set before serializing. The Result comes first on the wire,
    // ahead of the count.
    mResult.serialize(msg);
    int sz = mMeshes.size();
    Serializer.serialize_uint32_t(sz, msg.data);
    for (int i = 0; i < sz ; i++)
      mMeshes.elementAt(i).serialize(msg);
  }
  
  public static MeshDataResponse deserialize(Vector<Short> msg) {
    MeshDataResponse meshresp = new MeshDataResponse();
    meshresp.setResult(Result.deserialize(msg));
    
    int sz = (int) Serializer.deserialize_uint32_t(msg);
    // The same clamp applies: reserved capacity never exceeds msg.size() and never drops below
    // zero.
    meshresp.setMeshes(new Vector<MeshData>(Math.max(0, Math.min(sz, msg.size()))));
    for (int i = 0; i < sz; i++)
      meshresp.mMeshes.add(MeshData.deserialize(msg));
    
    return meshresp;
  }

}
