/*
 * Names the two buddy list operations, add as code 0 and remove as code 1, and converts each
 * between its constant and a single uint8 wire value; deserialize reads one value and resolves it
 * through a code table built on the first getEnum call.
 */
package fi.torrera.cultar.protocol;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

public enum BuddylistOp {
  BuddylistAdd(0x00, "BuddylistAdd"),
  BuddylistRemove(0x01, "BuddylistRemove");
  private int intVal;
  private String stringVal;

  BuddylistOp(int intVal, String stringVal) {
    this.intVal = intVal;
    this.stringVal = stringVal;
  }

  /**
   * Get uint8_t value of this enum
   */
  public short getIntVal() {
    return (short)intVal;
  }

  /**
   * Get string representation of this enum.
   */
  public String toString() {
    return stringVal;
  }

  /*
   * Set values
   */
  public void setVal(short intVal, String stringVal) {
    this.intVal = intVal;
    this.stringVal = stringVal;
  }

  private static Map<Integer, BuddylistOp> intValToEnumMap;
  /**
   * Synchronized so only one caller builds the table; a code other than 0 or 1 returns null.
   */
  static public synchronized BuddylistOp getEnum(int val) {
    if(intValToEnumMap == null) {
      initMapping();
    }

    return intValToEnumMap.get(val);
  }

  private static void initMapping() {
    intValToEnumMap = new HashMap<Integer, BuddylistOp>();
    for(BuddylistOp item : BuddylistOp.values()) {
      intValToEnumMap.put(item.intVal, item);
    }
  }

  public void serialize(Message msg) {
    Serializer.serialize_uint8_t(this.getIntVal(), msg.data);
  }

  public static BuddylistOp deserialize(Vector<Short> data) {
    return getEnum(Serializer.deserialize_uint8_t(data));
  }
}
