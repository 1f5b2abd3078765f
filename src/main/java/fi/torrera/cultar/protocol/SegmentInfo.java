/*
 * Describes one segment by its id, a list of road coordinates and a list of float times. Each list
 * is written with its own 32-bit count, points first and times second. Each point writes its own
 * twelve elements, and deserialize reads everything in that same order. The two counts are
 * independent, so nothing here ties the number of times to the number of points.
 */
package fi.torrera.cultar.protocol;

import java.util.Vector;

public class SegmentInfo {
	
	private long mId;

	public long getId() {
		return mId;
	}

	public void setId(long value) {
		mId = value;
	}

	private Vector<RoadCoordinates> mPoints;

	public Vector<RoadCoordinates> getPoints() {
		return mPoints;
	}

	public void setPoints(Vector<RoadCoordinates> value) {
		mPoints = value;
	}

	private Vector<Float> mTimes;

	public Vector<Float> getTimes() {
		return mTimes;
	}

	public void setTimes(Vector<Float> value) {
		mTimes = value;
	}


	
	public void serialize(Message m) {
		Serializer.serialize_uint32_t(mId, m.data);
		int pointsSize = mPoints.size();
		Serializer.serialize_uint32_t(pointsSize, m.data);
		for (int i = 0; i < pointsSize; i++) {
			mPoints.elementAt(i).serialize(m);
		}
		int timesSize = mTimes.size();
		Serializer.serialize_uint32_t(timesSize, m.data);
		for (int i = 0; i < timesSize; i++) {
			Serializer.serialize_float(mTimes.elementAt(i), m.data);
		}
		
	}
	
	public static SegmentInfo deserialize(Vector<Short> data) {
		SegmentInfo instance = new SegmentInfo();
		instance.setId(Serializer.deserialize_uint32_t(data));
		int pointsSize = (int) Serializer.deserialize_uint32_t(data);
		// The clamp against remaining elements only limits preallocation, since each point
		// actually consumes twelve elements.
		instance.setPoints(new Vector<RoadCoordinates>(Math.max(0, Math.min(pointsSize, data.size()))));
		for (int i = 0; i < pointsSize; i++) {
			instance.mPoints.add(RoadCoordinates.deserialize(data));
		}
		int timesSize = (int) Serializer.deserialize_uint32_t(data);
		instance.setTimes(new Vector<Float>(Math.max(0, Math.min(timesSize, data.size()))));
		for (int i = 0; i < timesSize; i++) {
			instance.mTimes.add(Serializer.deserialize_float(data));
		}
		return instance;
	}
	
}
