/*
 * Lists authentication methods, currently only DigestMd5 with code 0, and converts between
 * constants and their one-value wire form: serialize appends the code to a message's data via
 * serialize_uint8_t, and deserialize reads one value and resolves it through the lazily built code
 * table.
 */
package fi.torrera.cultar.protocol;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

public enum AuthMethod {
  DigestMd5(0x00, "DigestMd5");
  private int intVal;
  private String stringVal;

  AuthMethod(int intVal, String stringVal) {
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

  private static Map<Integer, AuthMethod> intValToEnumMap;
  static public synchronized AuthMethod getEnum(int val) {
    if(intValToEnumMap == null) {
      initMapping();
    }

    // Returns null when the read code has no constant, such as 1.
    return intValToEnumMap.get(val);
  }

  private static void initMapping() {
    intValToEnumMap = new HashMap<Integer, AuthMethod>();
    for(AuthMethod item : AuthMethod.values()) {
      intValToEnumMap.put(item.intVal, item);
    }
  }

  public void serialize(Message msg) {
    Serializer.serialize_uint8_t(this.getIntVal(), msg.data);
  }

  public static AuthMethod deserialize(Vector<Short> data) {
    return getEnum(Serializer.deserialize_uint8_t(data));
  }
}
