/*
 * Lists every protocol message kind with its numeric wire code and display name, and converts
 * between code and constant. getEnum looks codes up in a map built lazily on first use. serialize
 * and deserialize write or read the code as one uint8 inside a message body. Message uses getEnum
 * for received type numbers and getIntVal when framing its header byte.
 */
package fi.torrera.cultar.protocol;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

public enum MessageType {
  /**
   * Codes run 0 through 58 without gaps, mostly pairing a request with the next odd code for its
   * response. Each code must stay unique, because initMapping keys the map by it and a later
   * duplicate would replace the earlier entry. Codes must also fit the single type byte that
   * Message.getBuffer writes.
   */
  MsgLoginRequest                    (0,    "MsgLoginRequest"),
  MsgLoginResponse                   (1,    "MsgLoginResponse"),
  MsgAuthRequest                     (2,    "MsgAuthRequest"),
  MsgAuthResponse                    (3,    "MsgAuthResponse"),
  MsgPositionUpdateRequest           (4,    "MsgPositionUpdateRequest"),
  MsgPositionUpdateResponse          (5,    "MsgPositionUpdateResponse"),
  MsgPvsClusterDataRequest           (6,    "MsgPvsClusterDataRequest"),
  MsgPvsClusterDataResponse          (7,    "MsgPvsClusterDataResponse"),
  MsgMeshDataRequest                 (8,    "MsgMeshDataRequest"),
  MsgMeshDataResponse                (9,    "MsgMeshDataResponse"),
  MsgTextureStackDataRequest         (10,   "MsgTextureStackDataRequest"),
  MsgTextureStackDataResponse        (11,   "MsgTextureStackDataResponse"),
  MsgEntityUpdateEntities            (12,   "MsgEntityUpdateEntities"),
  MsgEntityRemoveEntities            (13,   "MsgEntityRemoveEntities"),
  MsgEntitySetupRequest              (14,   "MsgEntitySetupRequest"),
  MsgEntitySetupResponse             (15,   "MsgEntitySetupResponse"),
  MsgEntitySearchRequest             (16,   "MsgEntitySearchRequest"),
  MsgEntitySearchResponse            (17,   "MsgEntitySearchResponse"),
  MsgEntityPostRequest               (18,   "MsgEntityPostRequest"),
  MsgEntityPostResponse              (19,   "MsgEntityPostResponse"),
  MsgEntityUpdateRequest             (20,   "MsgEntityUpdateRequest"),
  MsgEntityUpdateResponse            (21,   "MsgEntityUpdateResponse"),
  MsgEntityRemoveRequest             (22,   "MsgEntityRemoveRequest"),
  MsgEntityRemoveResponse            (23,   "MsgEntityRemoveResponse"),
  MsgEntityBuddyRequest              (24,   "MsgEntityBuddyRequest"),
  MsgEntityBuddyResponse             (25,   "MsgEntityBuddyResponse"),
  MsgEntityCommonRouteBind           (26,   "MsgEntityCommonRouteBind"),
  MsgEntityPrivateRouteBind          (27,   "MsgEntityPrivateRouteBind"),
  MsgRouteReadRequest                (28,   "MsgRouteReadRequest"),
  MsgRouteReadResponse               (29,   "MsgRouteReadResponse"),
  MsgSegmentReadRequest              (30,   "MsgSegmentReadRequest"),
  MsgSegmentReadResponse             (31,   "MsgSegmentReadResponse"),
  MsgBulletinReadRequest             (32,   "MsgBulletinReadRequest"),
  MsgBulletinReadResponse            (33,   "MsgBulletinReadResponse"),
  MsgBulletinSendRequest             (34,   "MsgBulletinSendRequest"),
  MsgBulletinSendResponse            (35,   "MsgBulletinSendResponse"),
  MsgBulletinNewEntityRequest        (36,   "MsgBulletinNewEntityRequest"),
  MsgBulletinNewEntityResponse       (37,   "MsgBulletinNewEntityResponse"),
  MsgBulletinNewImRequest            (38,   "MsgBulletinNewImRequest"),
  MsgBulletinNewImResponse           (39,   "MsgBulletinNewImResponse"),
  MsgMothernodeGetRequest            (40,   "MsgMothernodeGetRequest"),
  MsgMothernodeGetResponse           (41,   "MsgMothernodeGetResponse"),
  MsgMothernodeModifyRequest         (42,   "MsgMothernodeModifyRequest"),
  MsgMothernodeModifyResponse        (43,   "MsgMothernodeModifyResponse"),
  MsgBuddylistModifyRequest          (44,   "MsgBuddylistModifyRequest"),
  MsgBuddylistModifyResponse         (45,   "MsgBuddylistModifyResponse"),
  MsgBuddylistGetRequest             (46,   "MsgBuddylistGetRequest"),
  MsgBuddylistGetResponse            (47,   "MsgBuddylistGetResponse"),
  MsgUploadPhotoRequest              (48,   "MsgUploadPhotoRequest"),
  MsgUploadPhotoResponse             (49,   "MsgUploadPhotoResponse"),
  MsgDownloadPhotoRequest            (50,   "MsgDownloadPhotoRequest"),
  MsgDownloadPhotoResponse           (51,   "MsgDownloadPhotoResponse"),
  MsgHydroInitReq                    (52,   "MsgHydroInitReq"),
  MsgHydroInitRes                    (53,   "MsgHydroInitRes"),
  MsgHydroRequest                    (54,   "MsgHydroRequest"),
  MsgHydroResponse                   (55,   "MsgHydroResponse"),
  MsgSensorstationUpdateRequest      (56,   "MsgSensorstationUpdateRequest"),
  MsgSensorstationUpdateResponse     (57,   "MsgSensorstationUpdateResponse"),
  MsgMsensorUpload                   (58,   "MsgMsensorUpload");
  
  private int intVal;
  private String stringVal;
  /**
   * Built once, on the first getEnum call, from the codes the constants hold at that moment.
   */
  private static Map<Integer,MessageType> intValToEnumMap;
  
  MessageType(int intVal, String stringVal) {
    this.intVal = intVal;
    this.stringVal = stringVal;
  }
  
  /**
   * Narrowed to short for callers that write it as one byte; all current codes fit.
   */
  public short getIntVal() {
    return (short)intVal;
  }
    
  /**
   * Returns the stored name, which for every constant equals its identifier.
   */
  public String toString(){
    return this.stringVal;
  }
  
  /**
   * Changes this constant for the whole program. If the map is already built, it keeps the old
   * code as the key, so getEnum on the new code finds nothing.
   */
  public void setVal(short intVal, String stringVal){
    this.intVal = intVal;
    this.stringVal = stringVal;
  }
  
  /**
   * synchronized so only one thread builds the lazy map. An unknown code returns null; with the
   * current table, getEnum(59) gives null.
   */
  public static synchronized MessageType getEnum(int val) {
     if (intValToEnumMap == null) initMapping();
     return intValToEnumMap.get(val);
  }
   
  private static void initMapping() {
     intValToEnumMap = new HashMap<Integer,MessageType>();
     for (MessageType s : values()) {
         intValToEnumMap.put(s.intVal, s);
     }
  }
  
  /**
   * Writes the code as a single uint8 into msg.data, for bodies that embed a type.
   */
  public void serialize(Message msg) {
    Serializer.serialize_uint8_t(this.getIntVal(), msg.data);
  }
  
  /**
   * Returns null when the byte matches no constant, so callers must check before use.
   */
  public static MessageType deserialize(Vector<Short> msg) {
    int type = Serializer.deserialize_uint8_t(msg);
    return getEnum(type);
    
  }
  
}
