/*
 * Returns a list of sensor readings plus a max time, a min time and a chart number. The encoding
 * is a uint32 count, each reading, then max time, min time and chart number, and deserialize reads
 * them in exactly that sequence.
 */
package fi.torrera.cultar.protocol;

import java.util.Date;
import java.util.Vector;

public class HydroResponse implements ProtocolSerializable {
	private MessageType mMessageType = MessageType.MsgHydroResponse;

	private Vector<LuodeData> mSensordata;
	private Date mMaxTime;
	private Date mMinTime;
	private long mChartNum;

	public MessageType getMessageType() {
		return mMessageType;
	}

	// SENSORDATA
	public Vector<LuodeData> getSensordata() {
		return mSensordata;
	}
	public void setSensordata(Vector<LuodeData> aT) {
		mSensordata = aT;
	}

	// MAX_TIME
	public Date getMaxTime() {
		return mMaxTime;
	}
	public void setMaxTime(Date aT) {
		mMaxTime = aT;
	}

	// MIN_TIME
	public Date getMinTime() {
		return mMinTime;
	}
	public void setMinTime(Date aT) {
		mMinTime = aT;
	}

	// CHART_NUM
	public long getChartNum() {
		return mChartNum;
	}
	public void setChartNum(long aT) {
		mChartNum = aT;
	}

	public void serialize(Message msg) {
		int count = mSensordata.size();
		Serializer.serialize_uint32_t(count, msg.data);
		for (int i=0; i<count; i++) {
			mSensordata.elementAt(i).serialize(msg);
		}
		// Max time is written before min time, and the reader follows the same order, so
		// reordering only one side would swap the bounds.
		Serializer.serialize_time_t(mMaxTime, msg.data);
		Serializer.serialize_time_t(mMinTime, msg.data);
		Serializer.serialize_uint32_t(mChartNum, msg.data);
	}

	public static HydroResponse deserialize(Vector<Short> data) {
		HydroResponse rc = new HydroResponse();
		long arraysize;
		arraysize = Serializer.deserialize_uint32_t(data);
		// Capacity is capped at the shorts remaining. All readings must be read before the
		// trailing times, since those follow the list.
		rc.setSensordata(new Vector<LuodeData> ((int) Math.min(arraysize, data.size())));
		for (int i=0; i<arraysize; i++) {
			rc.mSensordata.add(LuodeData.deserialize(data));
		}
		rc.setMaxTime(Serializer.deserialize_time_t(data));
		rc.setMinTime(Serializer.deserialize_time_t(data));
		rc.setChartNum(Serializer.deserialize_uint32_t(data));
		return rc;
	}
}
