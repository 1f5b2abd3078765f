/*
 * Carries a list of base stations, encoded as a uint32 count followed by each station, and decoded
 * by reading the count and then that many stations.
 */
package fi.torrera.cultar.protocol;

import java.util.Vector;

public class HydroInitRes implements ProtocolSerializable {
	private MessageType mMessageType = MessageType.MsgHydroInitRes;

	private Vector<Basestation> mBasestations;

	public MessageType getMessageType() {
		return mMessageType;
	}

	// BASESTATIONS
	public Vector<Basestation> getBasestations() {
		return mBasestations;
	}
	public void setBasestations(Vector<Basestation> aT) {
		mBasestations = aT;
	}

	public void serialize(Message msg) {
		int count = mBasestations.size();
		Serializer.serialize_uint32_t(count, msg.data);
		for (int i=0; i<count; i++) {
			mBasestations.elementAt(i).serialize(msg);
		}
	}

	public static HydroInitRes deserialize(Vector<Short> data) {
		HydroInitRes rc = new HydroInitRes();
		long arraysize;
		arraysize = Serializer.deserialize_uint32_t(data);
		// The cast stays in range because the minimum never exceeds data.size(), which is an int.
		// A count of 0 yields an empty, non-null vector.
		rc.setBasestations(new Vector<Basestation> ((int) Math.min(arraysize, data.size())));
		for (int i=0; i<arraysize; i++) {
			rc.mBasestations.add(Basestation.deserialize(data));
		}
		return rc;
	}
}
