/*
 * Carries a result status and a list of entity messages. They are written to a message buffer as
 * the result, a uint32 element count and then each entity, and read back from a vector of shorts
 * in that same order.
 */
package fi.torrera.cultar.protocol;

import java.util.Vector;

public class EntitySearchResponse implements ProtocolSerializable {
	private MessageType mMessageType = MessageType.MsgEntitySearchResponse;

	private Result mResult;
	private Vector<EntityMessage> mEntities;

	public MessageType getMessageType() {
		return mMessageType;
	}

	// RESULT
	public Result getResult() {
		return mResult;
	}
	public void setResult(Result aT) {
		mResult = aT;
	}

	// ENTITIES
	public Vector<EntityMessage> getEntities() {
		return mEntities;
	}
	public void setEntities(Vector<EntityMessage> aT) {
		mEntities = aT;
	}

	public void serialize(Message msg) {
		mResult.serialize(msg);
		// Both fields must be set before this call, or it throws NullPointerException. An empty
		// list writes a count of 0 and no elements.
		int count = mEntities.size();
		Serializer.serialize_uint32_t(count, msg.data);
		for (int i=0; i<count; i++) {
			mEntities.elementAt(i).serialize(msg);
		}
	}

	public static EntitySearchResponse deserialize(Vector<Short> data) {
		EntitySearchResponse rc = new EntitySearchResponse();
		long arraysize;
		rc.setResult(Result.deserialize(data));
		arraysize = Serializer.deserialize_uint32_t(data);
		// The initial capacity is capped at the remaining data length, so a count of 1000 with 40
		// shorts left preallocates 40 slots. The loop below still calls deserialize 1000 times.
		rc.setEntities(new Vector<EntityMessage> ((int) Math.min(arraysize, data.size())));
		for (int i=0; i<arraysize; i++) {
			rc.mEntities.add(EntityMessage.deserialize(data));
		}
		return rc;
	}
}
