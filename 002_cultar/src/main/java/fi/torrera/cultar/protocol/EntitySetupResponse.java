package fi.torrera.cultar.protocol;

import java.util.Vector;

public class EntitySetupResponse implements ProtocolSerializeable {
	private MessageType mMessageType = MessageType.MsgEntitySetupResponse;

	private short mHeader;
	public static final long ENTITY_SETUP_RESPONSE_USER_ENTITY_HFLAG = 1 << 0;
	public static final long ENTITY_SETUP_RESPONSE_REMOVE_IDS_HFLAG = 1 << 1;

	private EntityMessage mUserEntity;
	private Vector<Long> mRemoveIds;

	public MessageType getMessageType() {
		return mMessageType;
	}

	// USER_ENTITY
	public EntityMessage getUserEntity() {
		return mUserEntity;
	}
	public void setUserEntity(EntityMessage aT) {
		mUserEntity = aT;
		mHeader |= ENTITY_SETUP_RESPONSE_USER_ENTITY_HFLAG;
	}
	public boolean isSetUserEntity() {
		return ((mHeader & ENTITY_SETUP_RESPONSE_USER_ENTITY_HFLAG) != 0 ? true : false);
	}
	public void resetUserEntity() {
		mHeader &= ~ENTITY_SETUP_RESPONSE_USER_ENTITY_HFLAG;
	}

	// REMOVE_IDS
	public Vector<Long> getRemoveIds() {
		return mRemoveIds;
	}
	public void setRemoveIds(Vector<Long> aT) {
		mRemoveIds = aT;
		mHeader |= ENTITY_SETUP_RESPONSE_REMOVE_IDS_HFLAG;
	}
	public boolean isSetRemoveIds() {
		return ((mHeader & ENTITY_SETUP_RESPONSE_REMOVE_IDS_HFLAG) != 0 ? true : false);
	}
	public void resetRemoveIds() {
		mHeader &= ~ENTITY_SETUP_RESPONSE_REMOVE_IDS_HFLAG;
	}

	public void serialize(Message msg) {
		Serializer.serialize_uint8_t(mHeader, msg.data);
		if (isSetUserEntity()) {
			mUserEntity.serialize(msg);
		}
		if (isSetRemoveIds()) {
			int count = mRemoveIds.size();
		Serializer.serialize_uint32_t(count, msg.data);
			for (int i=0; i<count; i++) {
				Serializer.serialize_uint32_t(mRemoveIds.elementAt(i), msg.data);
			}
		}
	}

	public static EntitySetupResponse deserialize(Vector<Short> data) {
		EntitySetupResponse rc = new EntitySetupResponse();
		long arraysize;
		rc.mHeader = Serializer.deserialize_uint8_t(data);
		if (rc.isSetUserEntity()) {
			rc.setUserEntity(EntityMessage.deserialize(data));
		}
		if (rc.isSetRemoveIds()) {
			arraysize = Serializer.deserialize_uint32_t(data);
			rc.setRemoveIds(new Vector<Long> ((int) Math.min(arraysize, data.size())));
			for (int i=0; i<arraysize; i++) {
				rc.mRemoveIds.add(Serializer.deserialize_uint32_t(data));
			}
		}
		return rc;
	}
}
