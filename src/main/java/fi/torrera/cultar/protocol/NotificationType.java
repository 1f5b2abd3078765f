/*
 * Maps notification kinds to one-byte wire codes; there is currently a single constant, with code
 * 0. Lookup works as in MessageType. getEnum builds a code map lazily under synchronization and
 * returns null for unknown codes, and serialize and deserialize write or read the code as one
 * uint8.
 */
package fi.torrera.cultar.protocol;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

public enum NotificationType {
  
  SensorstationUpdate    (0,    "SensorstationUpdate");
  
  private int intVal;
  private String stringVal;
  private static Map<Integer,NotificationType> intValToEnumMap;
  
  NotificationType(int intVal, String stringVal) {
    this.intVal = intVal;
    this.stringVal = stringVal;
  }
  
  public short getIntVal() {
    return (short)intVal;
  }
  
    
  public String toString(){
    return this.stringVal;
  }
  
  /**
   * Alters the constant program-wide. A map built earlier still keys it by the old code.
   */
  public void setVal(short intVal, String stringVal){
    this.intVal = intVal;
    this.stringVal = stringVal;
  }
  
  public static synchronized NotificationType getEnum(int val) {
     if (intValToEnumMap == null) initMapping();
     return intValToEnumMap.get(val);
  }
   
  private static void initMapping() {
     intValToEnumMap = new HashMap<Integer,NotificationType>();
     for (NotificationType s : values()) {
         intValToEnumMap.put(s.intVal, s);
     }
  }
  
  public void serialize(Message msg) {
    Serializer.serialize_uint8_t(this.getIntVal(), msg.data);
  }
  
  public static NotificationType deserialize(Vector<Short> msg) {
    int type = Serializer.deserialize_uint8_t(msg);
    return getEnum(type);
    
  }
  
}
