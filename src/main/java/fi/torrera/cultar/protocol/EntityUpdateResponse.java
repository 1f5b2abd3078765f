/*
 * Pairs a result status with one entity message, encoded as the result followed by the entity and
 * decoded in that order.
 */
package fi.torrera.cultar.protocol;

import java.util.Vector;

public class EntityUpdateResponse implements ProtocolSerializable {
	private MessageType mMessageType = MessageType.MsgEntityUpdateResponse;

	private Result mResult;
	private EntityMessage mEntity;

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

	// ENTITY
	public EntityMessage getEntity() {
		return mEntity;
	}
	public void setEntity(EntityMessage aT) {
		mEntity = aT;
	}

	public void serialize(Message msg) {
		// The result must come first because deserialize reads it before the entity, and both
		// fields must be non-null here.
		mResult.serialize(msg);
		mEntity.serialize(msg);
	}

	public static EntityUpdateResponse deserialize(Vector<Short> data) {
		EntityUpdateResponse rc = new EntityUpdateResponse();
		rc.setResult(Result.deserialize(data));
		rc.setEntity(EntityMessage.deserialize(data));
		return rc;
	}
}
