/*
 * Entity setup reply with two optional parts, a user entity and a list of ids to remove, each
 * marked by a bit in an 8-bit header. serialize writes the header, then the entity in its own
 * encoding, then a uint32 count and each id as uint32. deserialize reads the same sequence back,
 * so the order of both methods must match.
 */
package fi.torrera.cultar.protocol;

import java.util.Vector;

public class EntitySetupResponse implements ProtocolSerializable {

	private MessageType mMessageType = MessageType.MsgEntitySetupResponse;
	
	public static final long ENTITY_SETUP_RESPONSE_USER_ENTITY_HFLAG  = 0x01;
	public static final long ENTITY_SETUP_RESPONSE_REMOVE_IDS_HFLAG   = 0x02;
	
	private short mHeader;
	
	private EntityMessage mUserEntity;
	private Vector<Long> mRemoveIds;
	
	@Override
	public MessageType getMessageType() {
		return mMessageType;
	}
	
	public EntityMessage getUserEntity() {
		return mUserEntity;
	}
	
	public void setUserEntity(EntityMessage value) {
		mUserEntity = value;
		mHeader |= ENTITY_SETUP_RESPONSE_USER_ENTITY_HFLAG;
	}
	
	public boolean isSetUserEntity() {
		return (mHeader & ENTITY_SETUP_RESPONSE_USER_ENTITY_HFLAG) != 0;
	}
	
	public void resetUserEntity() {
		mHeader &= ~ENTITY_SETUP_RESPONSE_USER_ENTITY_HFLAG;
	}
	
	public Vector<Long> getRemoveIds() {
		return mRemoveIds;
	}
	
	public void setRemoveIds(Vector<Long> value) {
		mRemoveIds = value;
		mHeader |= ENTITY_SETUP_RESPONSE_REMOVE_IDS_HFLAG;
	}
	
	public boolean isSetRemoveIds() {
		return (mHeader & ENTITY_SETUP_RESPONSE_REMOVE_IDS_HFLAG) != 0;
	}
	
	public void resetRemoveIds() {
		// Clears only the flag; the vector stays referenced but is skipped on serialization.
		mHeader &= ~ENTITY_SETUP_RESPONSE_REMOVE_IDS_HFLAG;
	}
	
	@Override
	public void serialize(Message msg) {
		Serializer.serialize_uint8_t(mHeader, msg.data);
		if (isSetUserEntity()) {
			mUserEntity.serialize(msg);
		}
		if (isSetRemoveIds()) {
			int n = mRemoveIds.size();
			Serializer.serialize_uint32_t(n, msg.data);
			for (int i = 0; i < n; ++i) {
				Serializer.serialize_uint32_t(mRemoveIds.elementAt(i), msg.data);
			}
		}
	}
	
	public static EntitySetupResponse deserialize(Vector<Short> data) {
		int n;
		EntitySetupResponse msg = new EntitySetupResponse();
		// The header decides which parts are read next; unflagged parts stay null.
		msg.mHeader = Serializer.deserialize_uint8_t(data);
		if (msg.isSetUserEntity()) {
			msg.setUserEntity(EntityMessage.deserialize(data));
		}
		if (msg.isSetRemoveIds()) {
			n = (int) Serializer.deserialize_uint32_t(data);
			// Capacity is clamped between 0 and the remaining data size, so a huge or negative
			// count cannot force a large allocation; the loop still reads n ids.
			msg.setRemoveIds(new Vector<Long>(Math.max(0, Math.min(n, data.size()))));
			for (int i = 0; i < n; ++i) {
				msg.mRemoveIds.add(Serializer.deserialize_uint32_t(data));
			}
		}
		return msg;
	}
}
