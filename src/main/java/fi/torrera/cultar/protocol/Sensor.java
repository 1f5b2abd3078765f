/*
 * Holds one sensor reading: a type string, a unit string and the latest float value. Each string
 * is written as a 32-bit length plus one element per character. A null string writes length 0 and
 * comes back as an empty string, not null.
 */
package fi.torrera.cultar.protocol;

import java.util.Vector;

public class Sensor {
	
	private String mType;

	public String getType() {
		return mType;
	}

	public void setType(String value) {
		mType = value;
	}

	private String mUnit;

	public String getUnit() {
		return mUnit;
	}

	public void setUnit(String value) {
		mUnit = value;
	}

	private float mLatestValue;

	public float getLatestValue() {
		return mLatestValue;
	}

	public void setLatestValue(float value) {
		mLatestValue = value;
	}


	
	public void serialize(Message m) {
		Serializer.serialize_string(mType, m.data);
		Serializer.serialize_string(mUnit, m.data);
		Serializer.serialize_float(mLatestValue, m.data);
		
	}
	
	public static Sensor deserialize(Vector<Short> data) {
		Sensor instance = new Sensor();
		instance.setType(Serializer.deserialize_string(data));
		instance.setUnit(Serializer.deserialize_string(data));
		instance.setLatestValue(Serializer.deserialize_float(data));
		return instance;
	}
	
}
