/*
 * Names request outcome codes: 0 for Succeeded and 1 to 6 for the failure kinds, each with a
 * display name. A code is written as one element holding its number. It is read back by looking
 * that number up in a table built on first use.
 */
package fi.torrera.cultar.protocol;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

public enum Result {
	Succeeded(0, "Succeeded"), 
	Failed(1, "Failed"), 
	FailedNoUser(2, "FailedNoUser"), 
	FailedNoPermission(3, "FailedNoPermission"), 
	FailedBadRequest(4, "FailedBadRequest"), 
	FailedNotFound(5, "FailedNotFound"), 
	FailedConflict(6, "FailedConflict"), 
	;
	
	private int intVal;
	private String stringVal;
	
	private Result(int intVal, String stringVal) {
		this.intVal = intVal;
		this.stringVal = stringVal;
	}
	
	public short getIntVal() {
		return (short) intVal;
	}
	
	public String toString() {
		return stringVal;
	}
	
	public void setVal(short intVal, String stringVal) {
		this.intVal = intVal;
		this.stringVal = stringVal;
	}
	
	private static Map<Integer, Result> intValToEnumMap = null;
	
	/**
	 * The lookup table is built lazily under the lock. HashMap.get returns null for a number
	 * outside 0 to 6, so callers of deserialize can receive null.
	 */
	public static synchronized Result getEnum(int intVal) {
		if (intValToEnumMap == null) initMapping();	
		return intValToEnumMap.get(intVal);
	}
	
	private static void initMapping() {
		intValToEnumMap = new HashMap<Integer, Result>();
		for (Result e : values()) {
			intValToEnumMap.put(e.intVal, e);
		}
	}
	
	public void serialize(Message m) {
		Serializer.serialize_uint8_t(this.getIntVal(), m.data);
	}
	
	public static Result deserialize(Vector<Short> data) {
		int typeval = Serializer.deserialize_uint8_t(data);
		return Result.getEnum(typeval);
	}
}
