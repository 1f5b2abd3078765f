/*
 * Wraps a bare list of entity messages, encoded as a uint32 count followed by each entity in list
 * order and decoded the same way.
 */
package fi.torrera.cultar.protocol;

import java.util.Vector;

public class EntityUpdateEntities implements ProtocolSerializable {
	private MessageType mMessageType = MessageType.MsgEntityUpdateEntities;

	private Vector<EntityMessage> mEntities;

	public MessageType getMessageType() {
		return mMessageType;
	}

	// ENTITIES
	public Vector<EntityMessage> getEntities() {
		return mEntities;
	}
	public void setEntities(Vector<EntityMessage> aT) {
		mEntities = aT;
	}

	public void serialize(Message msg) {
		int count = mEntities.size();
		Serializer.serialize_uint32_t(count, msg.data);
		for (int i=0; i<count; i++) {
			mEntities.elementAt(i).serialize(msg);
		}
	}

	public static EntityUpdateEntities deserialize(Vector<Short> data) {
		EntityUpdateEntities rc = new EntityUpdateEntities();
		long arraysize;
		arraysize = Serializer.deserialize_uint32_t(data);
		// Capacity is the smaller of the count and the shorts remaining, so a count of 5 with 200
		// shorts left gives 5 slots.
		rc.setEntities(new Vector<EntityMessage> ((int) Math.min(arraysize, data.size())));
		for (int i=0; i<arraysize; i++) {
			rc.mEntities.add(EntityMessage.deserialize(data));
		}
		return rc;
	}
}
