/*
 * Fixed-layout message that binds an entity id to a time, three floats and two lists: road points
 * and float times. serialize writes the scalars and then each list as a uint32 count followed by
 * its elements; deserialize reads everything back in the same order. Each list carries its own
 * count, so nothing in this code requires the two lists to be the same length.
 */
package fi.torrera.cultar.protocol;

import java.util.Date;
import java.util.Vector;

public class EntityPrivateRouteBind implements ProtocolSerializable {
	private MessageType mMessageType;
	private long mEntId;
	private Date mTime;
	private float mShift;
	private float mElevation;
	private float mTail;
	private Vector<RoadCoordinates> mPoints;
	private Vector<Float> mTimes;
	
	public EntityPrivateRouteBind() {
		mMessageType = MessageType.MsgEntityPrivateRouteBind;
	}
	
	@Override
	public MessageType getMessageType() {
		return mMessageType;
	}
	
	public long getEntId() {
		return mEntId;
	}
	
	public void setEntId(long entID) {
		mEntId = entID;
	}
	
	public Date getTime() {
		return mTime;
	}
	
	public void setTime(Date time) {
		mTime = time;
	}
	
	public float getShift() {
		return mShift;
	}
	
	public void setShift(float shift) {
		mShift = shift;
	}
	
	public float getElevation() {
		return mElevation;
	}
	
	public void setElevation(float elevation) {
		mElevation = elevation;
	}
	
	public float getTail() {
		return mTail;
	}
	
	public void setTail(float tail) {
		mTail = tail;
	}
	
	public Vector<RoadCoordinates> getPoints() {
		return mPoints;
	}
	
	public void setPoints(Vector<RoadCoordinates> points) {
		mPoints = points;
	}
	
	public Vector<Float> getTimes() {
		return mTimes;
	}
	
	public void setTimes(Vector<Float> times) {
		mTimes = times;
	}

	@Override
	public void serialize(Message request) {
		Serializer.serialize_uint32_t(mEntId, request.data);
		Serializer.serialize_time_t(mTime, request.data);
		Serializer.serialize_float(mShift, request.data);
		Serializer.serialize_float(mElevation, request.data);
		Serializer.serialize_float(mTail, request.data);

		// Both vectors are read without a null check, so both must be set before serializing; an
		// empty vector writes only a count of 0.
		int size = mPoints.size();
		Serializer.serialize_uint32_t(size, request.data);
		for (int i = 0; i < size; ++i)
			mPoints.elementAt(i).serialize(request);
		
		size = mTimes.size();
		Serializer.serialize_uint32_t(size, request.data);
		for (int i = 0; i < size; ++i)
			Serializer.serialize_float(mTimes.elementAt(i), request.data);
	}
	
	public static EntityPrivateRouteBind deserialize(Vector<Short> in) {
		EntityPrivateRouteBind ret = new EntityPrivateRouteBind();
		ret.setEntId(Serializer.deserialize_uint32_t(in));
		ret.setTime(Serializer.deserialize_time_t(in));
		ret.setShift(Serializer.deserialize_float(in));
		ret.setElevation(Serializer.deserialize_float(in));
		ret.setTail(Serializer.deserialize_float(in));
		// The uint32 count is narrowed to int, so values of 2^31 and above turn negative and are
		// rejected by initialCapacity.
		int size = (int) Serializer.deserialize_uint32_t(in);
		ret.setPoints(new Vector<RoadCoordinates>(initialCapacity(size, in)));
		for (int i = 0; i < size; ++i)
			ret.mPoints.add(RoadCoordinates.deserialize(in));
		// The second count is read only after every point, because the times follow the points in
		// the stream.
		size = (int) Serializer.deserialize_uint32_t(in);
		ret.setTimes(new Vector<Float>(initialCapacity(size, in)));
		for (int i = 0; i < size; ++i)
			ret.mTimes.add(Serializer.deserialize_float(in));
		
		return ret;
	}
	
	/**
	 * Rejects a negative count, otherwise caps the preallocation at the remaining input, e.g. a
	 * count of 500 with 12 shorts left gives 12.
	 */
	private static int initialCapacity(int size, Vector<Short> in) {
		if (size < 0)
			throw new IllegalArgumentException("Illegal element count: " + size);
		return Math.min(size, in.size());
	}

}
