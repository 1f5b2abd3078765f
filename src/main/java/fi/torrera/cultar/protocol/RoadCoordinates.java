/*
 * Holds a position along a road as an id, a segment number and a float offset, and is nested
 * inside segment descriptions. serialize writes the two 32-bit values and then the float's bits,
 * twelve elements in all. deserialize reads them back in the same order.
 */
package fi.torrera.cultar.protocol;

import java.util.Vector;

public class RoadCoordinates {
	
	private long mId;

	public long getId() {
		return mId;
	}

	public void setId(long value) {
		mId = value;
	}

	private long mSegment;

	public long getSegment() {
		return mSegment;
	}

	public void setSegment(long value) {
		mSegment = value;
	}

	private float mOff;

	public float getOff() {
		return mOff;
	}

	public void setOff(float value) {
		mOff = value;
	}


	
	public void serialize(Message m) {
		Serializer.serialize_uint32_t(mId, m.data);
		Serializer.serialize_uint32_t(mSegment, m.data);
		Serializer.serialize_float(mOff, m.data);
		
	}
	
	public static RoadCoordinates deserialize(Vector<Short> data) {
		RoadCoordinates instance = new RoadCoordinates();
		instance.setId(Serializer.deserialize_uint32_t(data));
		instance.setSegment(Serializer.deserialize_uint32_t(data));
		instance.setOff(Serializer.deserialize_float(data));
		return instance;
	}
	
}
