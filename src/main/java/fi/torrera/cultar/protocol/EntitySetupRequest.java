/*
 * Holds a uint32 filter and a list of entity heads. They are written as the filter, an element
 * count and then each head, and read back in the same order.
 */
package fi.torrera.cultar.protocol;

import java.util.Vector;

public class EntitySetupRequest implements ProtocolSerializable {
	private MessageType mMessageType = MessageType.MsgEntitySetupRequest;

	/**
	 * Held in a long so the full unsigned 32-bit range fits.
	 */
	private long mFilter;
	private Vector<EntityHead> mEntityHeads;

	public MessageType getMessageType() {
		return mMessageType;
	}

	// FILTER
	public long getFilter() {
		return mFilter;
	}
	public void setFilter(long aT) {
		mFilter = aT;
	}

	// ENTITY_HEADS
	public Vector<EntityHead> getEntityHeads() {
		return mEntityHeads;
	}
	public void setEntityHeads(Vector<EntityHead> aT) {
		mEntityHeads = aT;
	}

	public void serialize(Message msg) {
		Serializer.serialize_uint32_t(mFilter, msg.data);
		// The count goes after the filter, and deserialize reads the filter first, so swapping
		// these writes would misalign every later field.
		int count = mEntityHeads.size();
		Serializer.serialize_uint32_t(count, msg.data);
		for (int i=0; i<count; i++) {
			mEntityHeads.elementAt(i).serialize(msg);
		}
	}

	public static EntitySetupRequest deserialize(Vector<Short> data) {
		EntitySetupRequest rc = new EntitySetupRequest();
		long arraysize;
		rc.setFilter(Serializer.deserialize_uint32_t(data));
		arraysize = Serializer.deserialize_uint32_t(data);
		rc.setEntityHeads(new Vector<EntityHead> ((int) Math.min(arraysize, data.size())));
		for (int i=0; i<arraysize; i++) {
			rc.mEntityHeads.add(EntityHead.deserialize(data));
		}
		return rc;
	}
}
