/*
 * Bundles the fields of a DeadReckoning record: a type code, a velocity and an acceleration as
 * Coordinates, a tick time and a float threshold. serialize writes them in that order and hands
 * the two Coordinates to their own serialize methods. deserialize reads the fields back in the
 * same order into a new instance.
 */
package fi.torrera.cultar.protocol;

import java.util.Date;
import java.util.Vector;

public class DeadReckoning {
	/**
	 * Stored as a short and written with the uint8_t routine, which matches the short value that
	 * deserialize_uint8_t returns on the reading side.
	 */
	private short mType;
	private Coordinates mVelocity;
	private Coordinates mAcceleration;
	private Date mTick;
	private float mThreshold;

	public short getType() {
		return mType;
	}

	public void setType(short mType) {
		this.mType = mType;
	}

	public Coordinates getVelocity() {
		return mVelocity;
	}

	public void setVelocity(Coordinates mVelocity) {
		this.mVelocity = mVelocity;
	}

	public Coordinates getAcceleration() {
		return mAcceleration;
	}

	public void setAcceleration(Coordinates mAcceleration) {
		this.mAcceleration = mAcceleration;
	}

	public Date getTick() {
		return mTick;
	}

	public void setTick(Date mTick) {
		this.mTick = mTick;
	}

	public float getThreshold() {
		return mThreshold;
	}

	public void setThreshold(float mThreshold) {
		this.mThreshold = mThreshold;
	}

	public void serialize(Message msg) {
		Serializer.serialize_uint8_t(mType, msg.data);
		// Velocity and acceleration must both be set before serialize is called, because a null in
		// either one throws NullPointerException at this point.
		mVelocity.serialize(msg);
		mAcceleration.serialize(msg);
		Serializer.serialize_time_t(mTick, msg.data);
		Serializer.serialize_float(mThreshold, msg.data);
	}

	public static DeadReckoning deserialize(Vector<Short> data) {
		DeadReckoning element = new DeadReckoning();
		element.setType(Serializer.deserialize_uint8_t(data));
		element.setVelocity(Coordinates.deserialize(data));
		element.setAcceleration(Coordinates.deserialize(data));
		element.setTick(Serializer.deserialize_time_t(data));
		element.setThreshold(Serializer.deserialize_float(data));
		return element;
	}
};
