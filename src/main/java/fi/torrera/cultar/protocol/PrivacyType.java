/*
 * Gives three privacy levels the integer codes 0, 1 and 2, plus display names, and converts them
 * to and from the wire form. serialize writes the code as one unsigned byte. deserialize reads one
 * byte and maps it back to a constant through getEnum.
 */
package fi.torrera.cultar.protocol;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

public enum PrivacyType {
    PrivacyPrivate (0, "PrivacyPrivate"),
    PrivacyBuddylist (1, "PrivacyBuddylist"),
    PrivacyBroadcast (2, "PrivacyBroadcast");

    private int intVal;
    private String stringVal;

    PrivacyType(int i, String s)
    {
        intVal = i;
        stringVal = s;
    }

    public short getIntVal() {return (short)intVal;}

    public String toString() {return stringVal;}

    public void setVal(short v, String s)
    {
        intVal = v;
        stringVal = s;
    }

    private static Map<Integer, PrivacyType> intValToEnumMap;
    public static PrivacyType getEnum (int i){
        // The code-to-constant map is built on the first lookup. It keys on intVal as it stands at
        // that moment, so a later setVal call does not change the map.
        if (intValToEnumMap == null) {
            initMapping();
        }
        // Codes other than 0, 1 and 2 give null, and so does any byte that deserialize reads with
        // such a value.
        return intValToEnumMap.get(i);
    }
    private static void initMapping() {
        intValToEnumMap = new HashMap<Integer, PrivacyType> ();
        for (PrivacyType en : values()) {
            intValToEnumMap.put(en.intVal, en);
        }
    }

    public void serialize(Message message) {
        Serializer.serialize_uint8_t(getIntVal(),message.data);
    }
    public static PrivacyType deserialize(Vector<Short> array) {
        short value = Serializer.deserialize_uint8_t(array);
        return getEnum(value);
    }
}
