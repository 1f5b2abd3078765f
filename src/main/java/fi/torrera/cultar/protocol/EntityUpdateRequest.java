/*
 * Wraps a single entity message. Serializing writes only that entity, with no count or status
 * before it, and deserializing reads one entity back.
 */
package fi.torrera.cultar.protocol;

import java.util.Vector;

public class EntityUpdateRequest implements ProtocolSerializable {
	private MessageType mMessageType = MessageType.MsgEntityUpdateRequest;

	private EntityMessage mEntity;

	public MessageType getMessageType() {
		return mMessageType;
	}

	// ENTITY
	public EntityMessage getEntity() {
		return mEntity;
	}
	public void setEntity(EntityMessage aT) {
		mEntity = aT;
	}

	public void serialize(Message msg) {
		// Throws NullPointerException if no entity was set.
		mEntity.serialize(msg);
	}

	public static EntityUpdateRequest deserialize(Vector<Short> data) {
		EntityUpdateRequest rc = new EntityUpdateRequest();
		rc.setEntity(EntityMessage.deserialize(data));
		return rc;
	}
}
