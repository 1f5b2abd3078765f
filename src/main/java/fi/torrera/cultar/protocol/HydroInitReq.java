/*
 * Carries one unsigned 8-bit value, written as a single uint8 and read back the same way.
 */
package fi.torrera.cultar.protocol;

import java.util.Vector;

public class HydroInitReq implements ProtocolSerializable {
	private MessageType mMessageType = MessageType.MsgHydroInitReq;

	/**
	 * A short, so the unsigned range 0 to 255 fits without going negative.
	 */
	private short mDummy;

	public MessageType getMessageType() {
		return mMessageType;
	}

	// DUMMY
	public short getDummy() {
		return mDummy;
	}
	public void setDummy(short aT) {
		mDummy = aT;
	}

	public void serialize(Message msg) {
		Serializer.serialize_uint8_t(mDummy, msg.data);
	}

	public static HydroInitReq deserialize(Vector<Short> data) {
		HydroInitReq rc = new HydroInitReq();
		rc.setDummy(Serializer.deserialize_uint8_t(data));
		return rc;
	}
}
