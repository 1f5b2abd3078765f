/*
 * Describes a query for chart data: a chart number, two strings, a data point count, a time period
 * and a start and end time. Serialize writes the fields in that fixed order and deserialize reads
 * them back in the same order, so the two methods must change together.
 */
package fi.torrera.cultar.protocol;

import java.util.Date;
import java.util.Vector;

public class HydroRequest implements ProtocolSerializable {
	private MessageType mMessageType = MessageType.MsgHydroRequest;

	/**
	 * Both uint32 fields are held as long so values up to 4294967295 fit.
	 */
	private long mChartNum;
	private String mBsName;
	private String mSensorType;
	private long mDatapointsNum;
	private TimePeriod mPeriod;
	private Date mStartTime;
	private Date mEndTime;

	public MessageType getMessageType() {
		return mMessageType;
	}

	// CHART_NUM
	public long getChartNum() {
		return mChartNum;
	}
	public void setChartNum(long aT) {
		mChartNum = aT;
	}

	// BS_NAME
	public String getBsName() {
		return mBsName;
	}
	public void setBsName(String aT) {
		mBsName = aT;
	}

	// SENSOR_TYPE
	public String getSensorType() {
		return mSensorType;
	}
	public void setSensorType(String aT) {
		mSensorType = aT;
	}

	// DATAPOINTS_NUM
	public long getDatapointsNum() {
		return mDatapointsNum;
	}
	public void setDatapointsNum(long aT) {
		mDatapointsNum = aT;
	}

	// PERIOD
	public TimePeriod getPeriod() {
		return mPeriod;
	}
	public void setPeriod(TimePeriod aT) {
		mPeriod = aT;
	}

	// START_TIME
	public Date getStartTime() {
		return mStartTime;
	}
	public void setStartTime(Date aT) {
		mStartTime = aT;
	}

	// END_TIME
	public Date getEndTime() {
		return mEndTime;
	}
	public void setEndTime(Date aT) {
		mEndTime = aT;
	}

	public void serialize(Message msg) {
		Serializer.serialize_uint32_t(mChartNum, msg.data);
		Serializer.serialize_string(mBsName, msg.data);
		Serializer.serialize_string(mSensorType, msg.data);
		Serializer.serialize_uint32_t(mDatapointsNum, msg.data);
		// The period is written by its own serializer between the data point count and the times,
		// and it must be non-null here.
		mPeriod.serialize(msg);
		// Start time precedes end time on the wire, and deserialize assigns them in that order, so
		// swapping either side would swap the two dates.
		Serializer.serialize_time_t(mStartTime, msg.data);
		Serializer.serialize_time_t(mEndTime, msg.data);
	}

	public static HydroRequest deserialize(Vector<Short> data) {
		HydroRequest rc = new HydroRequest();
		rc.setChartNum(Serializer.deserialize_uint32_t(data));
		rc.setBsName(Serializer.deserialize_string(data));
		rc.setSensorType(Serializer.deserialize_string(data));
		rc.setDatapointsNum(Serializer.deserialize_uint32_t(data));
		rc.setPeriod(TimePeriod.deserialize(data));
		rc.setStartTime(Serializer.deserialize_time_t(data));
		rc.setEndTime(Serializer.deserialize_time_t(data));
		return rc;
	}
}
