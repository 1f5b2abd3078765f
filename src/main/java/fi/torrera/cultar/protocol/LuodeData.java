/*
 * One timestamped reading with a uint32 id and a float value, encoded as id, value, then time. It
 * has no message type and is used as a list element inside the hydro response.
 */
package fi.torrera.cultar.protocol;

import java.util.Date;
import java.util.Vector;

public class LuodeData {
	private long mId;
	private float mValue;
	private Date mDatetime;

	// ID
	public long getId() {
		return mId;
	}
	public void setId(long aT) {
		mId = aT;
	}

	// VALUE
	public float getValue() {
		return mValue;
	}
	public void setValue(float aT) {
		mValue = aT;
	}

	// DATETIME
	public Date getDatetime() {
		return mDatetime;
	}
	public void setDatetime(Date aT) {
		mDatetime = aT;
	}

	public void serialize(Message msg) {
		Serializer.serialize_uint32_t(mId, msg.data);
		Serializer.serialize_float(mValue, msg.data);
		Serializer.serialize_time_t(mDatetime, msg.data);
	}

	public static LuodeData deserialize(Vector<Short> data) {
		LuodeData rc = new LuodeData();
		// Fields are read in the order serialize writes them, and the id is a long so the unsigned
		// 32-bit range fits.
		rc.setId(Serializer.deserialize_uint32_t(data));
		rc.setValue(Serializer.deserialize_float(data));
		rc.setDatetime(Serializer.deserialize_time_t(data));
		return rc;
	}
}
