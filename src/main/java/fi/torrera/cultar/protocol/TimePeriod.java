/*
 * Maps time-period choices to small integer codes for the wire. serialize writes the code with
 * serialize_uint8_t, and deserialize turns a read code back into a constant through getEnum.
 */
package fi.torrera.cultar.protocol;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

public enum TimePeriod {
    OneDay(0, "OneDay"),

    OneWeek(1, "OneWeek"),

    OneMonth(2, "OneMonth"),

    OneYear(3, "OneYear"),

    IntervalPeriod(4, "IntervalPeriod"),

    IntervalEarliest(5, "IntervalEarliest"),

    IntervalLatest(6, "IntervalLatest");

    private int intVal;
    private String stringVal;
    private static Map<Integer, TimePeriod> intValToEnumMap;

    private TimePeriod(int intVal, String stringVal) {
        this.intVal = intVal;
        this.stringVal = stringVal;
    }

    public short getIntVal() {
        return (short)this.intVal;
    }

    public String toString() {
        return this.stringVal;
    }

    /**
     * getEnum's map is filled once, from the codes held at its first lookup, so a later setVal
     * does not change which constant a number maps to.
     */
    public void setVal(short intVal, String stringVal) {
        this.intVal = intVal;
        this.stringVal = stringVal;
    }

    /**
     * Builds the code-to-constant map on the first call; synchronized so concurrent first calls
     * share one build. A code with no constant, such as 7, returns null.
     */
    public static synchronized TimePeriod getEnum(int intVal) {
        if (intValToEnumMap == null) {
            TimePeriod.initMapping();
        }
        return intValToEnumMap.get(intVal);
    }

    private static void initMapping() {
        intValToEnumMap = new HashMap<Integer, TimePeriod>();
        for (TimePeriod type : values()) {
            intValToEnumMap.put(type.intVal, type);
        }
    }

    public void serialize(Message aMsgStructure) {
        Serializer.serialize_uint8_t(getIntVal(), aMsgStructure.data);
    }

    public static TimePeriod deserialize(Vector<Short> aByteArray) {
        return TimePeriod.getEnum(Serializer.deserialize_uint8_t(aByteArray));

    }

}
