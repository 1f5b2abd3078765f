/*
 * Holds an entity search message whose fields are all optional, with an 8-bit header recording
 * which are present. Each setter stores its value and sets the matching bit, and each reset clears
 * the bit. serialize writes the header, then only the flagged fields in the fixed order type,
 * time, position, ROI, count, queries. deserialize reads the header and then the same fields in
 * the same order, so the two orders must stay identical.
 */
package fi.torrera.cultar.protocol;

import java.util.Date;
import java.util.Vector;

public class EntitySearchRequest implements ProtocolSerializable {
	private MessageType mMessageType = MessageType.MsgEntitySearchRequest;
	
	public static final long ENTITY_SEARCH_REQUEST_TYPE_HFLAG      = 0x01;
	public static final long ENTITY_SEARCH_REQUEST_TIME_HFLAG      = 0x02;
	public static final long ENTITY_SEARCH_REQUEST_POSITION_HFLAG  = 0x04;
	public static final long ENTITY_SEARCH_REQUEST_ROI_HFLAG       = 0x08;
	public static final long ENTITY_SEARCH_REQUEST_COUNT_HFLAG     = 0x10;
	public static final long ENTITY_SEARCH_REQUEST_QUERIES_HFLAG   = 0x20;
	
	/**
	 * Bit set of the HFLAG constants; for example, setting type and count gives 0x11.
	 */
	private short mHeader;
	
	private long mType;
	private Date mTime;
	private Coordinates mPosition;
	private float mRoi;
	private long mCount;
	private Vector<EntityQuery> mQueries;
	
	@Override
	public MessageType getMessageType() {
		return mMessageType;
	}
	
	public long getType() {
		return mType;
	}
	
	public void setType(long value) {
		mType = value;
		// The long flag is narrowed back to short by the compound assignment; all flags fit in the
		// low 8 bits written by serialize.
		mHeader |= ENTITY_SEARCH_REQUEST_TYPE_HFLAG;
	}
	
	public boolean isSetType() {
		return (mHeader & ENTITY_SEARCH_REQUEST_TYPE_HFLAG) != 0;
	}
	
	public void resetType() {
		// Only the flag is cleared; the old value stays in the field but is no longer serialized.
		mHeader &= ~ENTITY_SEARCH_REQUEST_TYPE_HFLAG;
	}
	
	public Date getTime() {
		return mTime;
	}
	
	public void setTime(Date value) {
		mTime = value;
		mHeader |= ENTITY_SEARCH_REQUEST_TIME_HFLAG;
	}
	
	public boolean isSetTime() {
		return (mHeader & ENTITY_SEARCH_REQUEST_TIME_HFLAG) != 0;
	}
	
	public void resetTime() {
		mHeader &= ~ENTITY_SEARCH_REQUEST_TIME_HFLAG;
	}
	
	public Coordinates getPosition() {
		return mPosition;
	}
	
	public void setPosition(Coordinates value) {
		mPosition = value;
		mHeader |= ENTITY_SEARCH_REQUEST_POSITION_HFLAG;
	}
	
	public boolean isSetPosition() {
		return (mHeader & ENTITY_SEARCH_REQUEST_POSITION_HFLAG) != 0;
	}
	
	public void resetPosition() {
		mHeader &= ~ENTITY_SEARCH_REQUEST_POSITION_HFLAG;
	}
	
	public float getRoi() {
		return mRoi;
	}
	
	public void setRoi(float value) {
		mRoi = value;
		mHeader |= ENTITY_SEARCH_REQUEST_ROI_HFLAG;
	}
	
	public boolean isSetRoi() {
		return (mHeader & ENTITY_SEARCH_REQUEST_ROI_HFLAG) != 0;
	}
	
	public void resetRoi() {
		mHeader &= ~ENTITY_SEARCH_REQUEST_ROI_HFLAG;
	}
	
	public long getCount() {
		return mCount;
	}
	
	public void setCount(long value) {
		mCount = value;
		mHeader |= ENTITY_SEARCH_REQUEST_COUNT_HFLAG;
	}
	
	public boolean isSetCount() {
		return (mHeader & ENTITY_SEARCH_REQUEST_COUNT_HFLAG) != 0;
	}
	
	public void resetCount() {
		mHeader &= ~ENTITY_SEARCH_REQUEST_COUNT_HFLAG;
	}
	
	public Vector<EntityQuery> getQueries() {
		return mQueries;
	}
	
	public void setQueries(Vector<EntityQuery> value) {
		mQueries = value;
		mHeader |= ENTITY_SEARCH_REQUEST_QUERIES_HFLAG;
	}
	
	public boolean isSetQueries() {
		return (mHeader & ENTITY_SEARCH_REQUEST_QUERIES_HFLAG) != 0;
	}
	
	public void resetQueries() {
		mHeader &= ~ENTITY_SEARCH_REQUEST_QUERIES_HFLAG;
	}
	
	@Override
	public void serialize(Message msg) {
		// The header goes first so a reader knows which of the following fields exist.
		Serializer.serialize_uint8_t(mHeader, msg.data);
		if (isSetType()) {
			Serializer.serialize_uint32_t(mType, msg.data);
		}
		if (isSetTime()) {
			Serializer.serialize_time_t(mTime, msg.data);
		}
		if (isSetPosition()) {
			// Position is encoded by Coordinates directly into the same message.
			mPosition.serialize(msg);
		}
		if (isSetRoi()) {
			Serializer.serialize_float(mRoi, msg.data);
		}
		if (isSetCount()) {
			Serializer.serialize_uint32_t(mCount, msg.data);
		}
		if (isSetQueries()) {
			// Queries are written as a uint32 count followed by each query's own encoding.
			int n = mQueries.size();
			Serializer.serialize_uint32_t(n, msg.data);
			for (int i = 0; i < n; ++i) {
				mQueries.elementAt(i).serialize(msg);
			}
		}
	}
	
	public static EntitySearchRequest deserialize(Vector<Short> data) {
		int n;
		EntitySearchRequest msg = new EntitySearchRequest();
		// The whole header is taken from the wire at once; the setters below then set bits that
		// are already set.
		msg.mHeader = Serializer.deserialize_uint8_t(data);
		if (msg.isSetType()) {
			msg.setType(Serializer.deserialize_uint32_t(data));
		}
		if (msg.isSetTime()) {
			msg.setTime(Serializer.deserialize_time_t(data));
		}
		if (msg.isSetPosition()) {
			msg.setPosition(Coordinates.deserialize(data));
		}
		if (msg.isSetRoi()) {
			msg.setRoi(Serializer.deserialize_float(data));
		}
		if (msg.isSetCount()) {
			msg.setCount(Serializer.deserialize_uint32_t(data));
		}
		if (msg.isSetQueries()) {
			n = (int) Serializer.deserialize_uint32_t(data);
			// Initial capacity is clamped to between 0 and the remaining data size, so a huge
			// count does not preallocate a huge vector. A count of 4000000000 casts to -294967296,
			// giving capacity 0, and the loop below then runs zero times.
			msg.setQueries(new Vector<EntityQuery>(Math.max(0, Math.min(n, data.size()))));
			for (int i = 0; i < n; ++i) {
				msg.mQueries.add(EntityQuery.deserialize(data));
			}
		}
		return msg;
	}
}
