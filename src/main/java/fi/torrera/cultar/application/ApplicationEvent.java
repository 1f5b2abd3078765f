/*
 * Defines the application events with integer codes and display strings, and maps codes back to
 * constants through a table built on first lookup.
 */
package fi.torrera.cultar.application;

import java.util.HashMap;
import java.util.Map;

public enum ApplicationEvent {
  OnLogin(0x01, "OnLogin"),
  OnLogout(0x02, "OnLogout");
  private int intVal;
  private String stringVal;

  ApplicationEvent(int intVal, String stringVal) {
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
    // getEnum keeps the codes from when its table was built, so later changes here don't alter
    // what it matches.
    this.intVal = intVal;
    this.stringVal = stringVal;
  }

  private static Map<Integer, ApplicationEvent> intValToEnumMap;
  /**
   * Synchronized so only the first caller builds the table; an unknown code, such as 3, returns
   * null.
   */
  static public synchronized ApplicationEvent getEnum(int val) {
    if(intValToEnumMap == null) {
      initMapping();
    }

    return intValToEnumMap.get(val);
  }

  private static void initMapping() {
    intValToEnumMap = new HashMap<Integer, ApplicationEvent>();
    for(ApplicationEvent item : ApplicationEvent.values()) {
      intValToEnumMap.put(item.intVal, item);
    }
  }
}
