/*
 * Describes one mothernode record: id and description strings, a modified stamp written as uint32,
 * and a list of BullheadMessage links. serialize writes those fields in that order, with a uint32
 * link count before the links, and each link writes itself. deserialize reads the same sequence
 * back. MothernodeGetResponse nests these entries in its body.
 */
package fi.torrera.cultar.protocol;

import java.util.Vector;

public class MothernodeEntry {
  
  private String mMotherid;
  private String mDescription;
  private long mModified;
  private Vector<BullheadMessage> mLinks;
  
  public String getMotherid() {
    return mMotherid;
  }
  
  public void setMotherid(String motherid) {
    mMotherid = motherid;
  }
 
  public String getDescription() {
    return mDescription;
  }
  
  public void setDescription(String description) {
    mDescription = description;
  }
 
  public long getModified() {
    return mModified ;
  }
  
  public void setModified(long modified) {
    this.mModified = modified;
  }
 
  public Vector<BullheadMessage> getLinks() {
    return mLinks;
  }
  
  public void setLinks(Vector<BullheadMessage> links) {
    this.mLinks = links;
  }
  
  public void serialize(Message msg) {
    Serializer.serialize_string(mMotherid, msg.data);
    Serializer.serialize_string(mDescription, msg.data);
    Serializer.serialize_uint32_t(mModified,msg.data);
    // mLinks must be set before serializing. An empty list writes a zero count and no link data.
    int sz = mLinks.size();
    Serializer.serialize_uint32_t(sz,msg.data);
    for (int i = 0; i < sz; i++)
      mLinks.elementAt(i).serialize(msg);
  }
  
  public static MothernodeEntry deserialize(Vector<Short> msg) {
    MothernodeEntry mothernode = new MothernodeEntry();
    mothernode.setMotherid(Serializer.deserialize_string(msg));
    mothernode.setDescription(Serializer.deserialize_string(msg));
    mothernode.setModified(Serializer.deserialize_uint32_t(msg));
    int sz = (int) Serializer.deserialize_uint32_t(msg);
    // Reserved capacity is clamped between 0 and msg.size(). The loop still runs sz times, handing
    // the same vector to BullheadMessage.deserialize for each link.
    mothernode.setLinks(new Vector<BullheadMessage>(Math.max(0, Math.min(sz, msg.size()))));
    for (int i = 0; i < sz; i++)
      mothernode.mLinks.add(BullheadMessage.deserialize(msg));
    
    return mothernode;
  }

}
