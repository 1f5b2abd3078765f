package fi.torrera.cultar.protocol;

import java.util.Date;
import java.util.Vector;

public class EntitySearchRequest implements ProtocolSerializeable {
	private MessageType mMessageType = MessageType.MsgEntitySearchRequest;

	private short mHeader;
	public static final long ENTITY_SEARCH_REQUEST_TYPE_HFLAG = 1 << 0;
	public static final long ENTITY_SEARCH_REQUEST_TIME_HFLAG = 1 << 1;
	public static final long ENTITY_SEARCH_REQUEST_POSITION_HFLAG = 1 << 2;
	public static final long ENTITY_SEARCH_REQUEST_ROI_HFLAG = 1 << 3;
	public static final long ENTITY_SEARCH_REQUEST_COUNT_HFLAG = 1 << 4;
	public static final long ENTITY_SEARCH_REQUEST_QUERIES_HFLAG = 1 << 5;

	private long mType;
	private Date mTime;
	private Coordinates mPosition;
	private float mRoi;
	private long mCount;
	private Vector<EntityQuery> mQueries;

	public MessageType getMessageType() {
		return mMessageType;
	}

	// TYPE
	public long getType() {
		return mType;
	}
	public void setType(long aT) {
		mType = aT;
		mHeader |= ENTITY_SEARCH_REQUEST_TYPE_HFLAG;
	}
	public boolean isSetType() {
		return ((mHeader & ENTITY_SEARCH_REQUEST_TYPE_HFLAG) != 0 ? true : false);
	}
	public void resetType() {
		mHeader &= ~ENTITY_SEARCH_REQUEST_TYPE_HFLAG;
	}

	// TIME
	public Date getTime() {
		return mTime;
	}
	public void setTime(Date aT) {
		mTime = aT;
		mHeader |= ENTITY_SEARCH_REQUEST_TIME_HFLAG;
	}
	public boolean isSetTime() {
		return ((mHeader & ENTITY_SEARCH_REQUEST_TIME_HFLAG) != 0 ? true : false);
	}
	public void resetTime() {
		mHeader &= ~ENTITY_SEARCH_REQUEST_TIME_HFLAG;
	}

	// POSITION
	public Coordinates getPosition() {
		return mPosition;
	}
	public void setPosition(Coordinates aT) {
		mPosition = aT;
		mHeader |= ENTITY_SEARCH_REQUEST_POSITION_HFLAG;
	}
	public boolean isSetPosition() {
		return ((mHeader & ENTITY_SEARCH_REQUEST_POSITION_HFLAG) != 0 ? true : false);
	}
	public void resetPosition() {
		mHeader &= ~ENTITY_SEARCH_REQUEST_POSITION_HFLAG;
	}

	// ROI
	public float getRoi() {
		return mRoi;
	}
	public void setRoi(float aT) {
		mRoi = aT;
		mHeader |= ENTITY_SEARCH_REQUEST_ROI_HFLAG;
	}
	public boolean isSetRoi() {
		return ((mHeader & ENTITY_SEARCH_REQUEST_ROI_HFLAG) != 0 ? true : false);
	}
	public void resetRoi() {
		mHeader &= ~ENTITY_SEARCH_REQUEST_ROI_HFLAG;
	}

	// COUNT
	public long getCount() {
		return mCount;
	}
	public void setCount(long aT) {
		mCount = aT;
		mHeader |= ENTITY_SEARCH_REQUEST_COUNT_HFLAG;
	}
	public boolean isSetCount() {
		return ((mHeader & ENTITY_SEARCH_REQUEST_COUNT_HFLAG) != 0 ? true : false);
	}
	public void resetCount() {
		mHeader &= ~ENTITY_SEARCH_REQUEST_COUNT_HFLAG;
	}

	// QUERIES
	public Vector<EntityQuery> getQueries() {
		return mQueries;
	}
	public void setQueries(Vector<EntityQuery> aT) {
		mQueries = aT;
		mHeader |= ENTITY_SEARCH_REQUEST_QUERIES_HFLAG;
	}
	public boolean isSetQueries() {
		return ((mHeader & ENTITY_SEARCH_REQUEST_QUERIES_HFLAG) != 0 ? true : false);
	}
	public void resetQueries() {
		mHeader &= ~ENTITY_SEARCH_REQUEST_QUERIES_HFLAG;
	}

	public void serialize(Message msg) {
		Serializer.serialize_uint8_t(mHeader, msg.data);
		if (isSetType()) {
			Serializer.serialize_uint32_t(mType, msg.data);
		}
		if (isSetTime()) {
			Serializer.serialize_time_t(mTime, msg.data);
		}
		if (isSetPosition()) {
			mPosition.serialize(msg);
		}
		if (isSetRoi()) {
			Serializer.serialize_float(mRoi, msg.data);
		}
		if (isSetCount()) {
			Serializer.serialize_uint32_t(mCount, msg.data);
		}
		if (isSetQueries()) {
			int count = mQueries.size();
			Serializer.serialize_uint32_t(count, msg.data);
			for (int i=0; i<count; i++) {
				mQueries.elementAt(i).serialize(msg);
			}
		}
	}

	public static EntitySearchRequest deserialize(Vector<Short> data) {
		EntitySearchRequest rc = new EntitySearchRequest();
		long arraysize;
		rc.mHeader = Serializer.deserialize_uint8_t(data);
		if (rc.isSetType()) {
			rc.setType(Serializer.deserialize_uint32_t(data));
		}
		if (rc.isSetTime()) {
			rc.setTime(Serializer.deserialize_time_t(data));
		}
		if (rc.isSetPosition()) {
			rc.setPosition(Coordinates.deserialize(data));
		}
		if (rc.isSetRoi()) {
			rc.setRoi(Serializer.deserialize_float(data));
		}
		if (rc.isSetCount()) {
			rc.setCount(Serializer.deserialize_uint32_t(data));
		}
		if (rc.isSetQueries()) {
			arraysize = Serializer.deserialize_uint32_t(data);
			rc.setQueries(new Vector<EntityQuery> ((int) Math.min(arraysize, data.size())));
			for (int i=0; i<arraysize; i++) {
				rc.mQueries.add(EntityQuery.deserialize(data));
			}
		}
		return rc;
	}
}
