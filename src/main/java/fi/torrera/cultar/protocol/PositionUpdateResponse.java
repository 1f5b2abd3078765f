/*
 * Position update reply carrying an optional list of entities and an optional list of ids to
 * remove, each flagged in an 8-bit header. On the wire each present list is a uint32 count
 * followed by its elements: entities in their own encoding, ids as uint32. deserialize reads the
 * header and then each flagged list in the same order as serialize writes them.
 */
package fi.torrera.cultar.protocol;

import java.util.Vector;

public class PositionUpdateResponse implements ProtocolSerializable {
	private MessageType mMessageType = MessageType.MsgPositionUpdateResponse;
	
	public static final long POSITION_UPDATE_RESPONSE_ENTITIES_HFLAG   = 0x01;
	public static final long POSITION_UPDATE_RESPONSE_REMOVABLES_HFLAG = 0x02;
	
	private short mHeader;
	
	private Vector<EntityMessage> mEntities;
	private Vector<Long> mRemovables;
	
	@Override
	public MessageType getMessageType() {
		return mMessageType;
	}
	
	public Vector<EntityMessage> getEntities() {
		return mEntities;
	}
	
	public void setEntities(Vector<EntityMessage> value) {
		mEntities = value;
		mHeader |= POSITION_UPDATE_RESPONSE_ENTITIES_HFLAG;
	}
	
	public boolean isSetEntities() {
		return (mHeader & POSITION_UPDATE_RESPONSE_ENTITIES_HFLAG) != 0;
	}
	
	public void resetEntities() {
		// Clears only the flag; the list stays referenced but is no longer written.
		mHeader &= ~POSITION_UPDATE_RESPONSE_ENTITIES_HFLAG;
	}
	
	public Vector<Long> getRemovables() {
		return mRemovables;
	}
	
	public void setRemovables(Vector<Long> value) {
		mRemovables = value;
		mHeader |= POSITION_UPDATE_RESPONSE_REMOVABLES_HFLAG;
	}
	
	public boolean isSetRemovables() {
		return (mHeader & POSITION_UPDATE_RESPONSE_REMOVABLES_HFLAG) != 0;
	}
	
	public void resetRemovables() {
		mHeader &= ~POSITION_UPDATE_RESPONSE_REMOVABLES_HFLAG;
	}
	
	@Override
	public void serialize(Message msg) {
		// The header comes first so the reader knows which lists follow.
		Serializer.serialize_uint8_t(mHeader, msg.data);
		if (isSetEntities()) {
			int n = mEntities.size();
			// For example, three entities give a count of 3 followed by three entity encodings.
			Serializer.serialize_uint32_t(n, msg.data);
			for (int i = 0; i < n; ++i) {
				mEntities.elementAt(i).serialize(msg);
			}
		}
		if (isSetRemovables()) {
			int n = mRemovables.size();
			Serializer.serialize_uint32_t(n, msg.data);
			for (int i = 0; i < n; ++i) {
				Serializer.serialize_uint32_t(mRemovables.elementAt(i), msg.data);
			}
		}
	}
	
	public static PositionUpdateResponse deserialize(Vector<Short> data) {
		int n;
		PositionUpdateResponse msg = new PositionUpdateResponse();
		// Unflagged lists stay null after deserialization.
		msg.mHeader = Serializer.deserialize_uint8_t(data);
		if (msg.isSetEntities()) {
			n = (int) Serializer.deserialize_uint32_t(data);
			// Capacity is clamped to between 0 and the remaining data size, so a huge count does
			// not preallocate a huge vector; a negative cast count skips the loop.
			msg.setEntities(new Vector<EntityMessage>(Math.max(0, Math.min(n, data.size()))));
			for (int i = 0; i < n; ++i) {
				msg.mEntities.add(EntityMessage.deserialize(data));
			}
		}
		if (msg.isSetRemovables()) {
			n = (int) Serializer.deserialize_uint32_t(data);
			// Same clamp as for entities; each id is read as uint32.
			msg.setRemovables(new Vector<Long>(Math.max(0, Math.min(n, data.size()))));
			for (int i = 0; i < n; ++i) {
				msg.mRemovables.add(Serializer.deserialize_uint32_t(data));
			}
		}
		return msg;
	}
}
