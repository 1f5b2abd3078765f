/*
 * Names the two cluster kinds, each tied to a wire number (0 or 1) and a display name. On the wire
 * a kind is a single element holding that number. deserialize reads the element and maps it back
 * to a constant through a number-to-constant table built on first use.
 */
package fi.torrera.cultar.protocol;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

public enum PvsClusterType {
	PvsClusterTypeMesh(0, "PvsClusterTypeMesh"), 
	PvsClusterTypeDyn(1, "PvsClusterTypeDyn"), 
	;
	
	private int intVal;
	private String stringVal;
	
	private PvsClusterType(int intVal, String stringVal) {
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
	
	private static Map<Integer, PvsClusterType> intValToEnumMap = null;
	
	/**
	 * Synchronized so the table is built only once even when first calls come from several
	 * threads. A number with no constant, such as 7, makes HashMap.get return null.
	 */
	public static synchronized PvsClusterType getEnum(int intVal) {
		if (intValToEnumMap == null) initMapping();	
		return intValToEnumMap.get(intVal);
	}
	
	private static void initMapping() {
		intValToEnumMap = new HashMap<Integer, PvsClusterType>();
		for (PvsClusterType e : values()) {
			intValToEnumMap.put(e.intVal, e);
		}
	}
	
	public void serialize(Message m) {
		Serializer.serialize_uint8_t(this.getIntVal(), m.data);
	}
	
	public static PvsClusterType deserialize(Vector<Short> data) {
		int typeval = Serializer.deserialize_uint8_t(data);
		return PvsClusterType.getEnum(typeval);
	}
}
