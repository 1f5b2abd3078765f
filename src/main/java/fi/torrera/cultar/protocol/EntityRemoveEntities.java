/*
 * List of ids encoded as a uint32 count followed by one uint32 per id, with deserialize reading
 * the same layout back.
 */
package fi.torrera.cultar.protocol;

import java.util.Vector;

public class EntityRemoveEntities implements ProtocolSerializable {
	private MessageType mMessageType;
	private Vector<Long> mIds;
	
	public EntityRemoveEntities() {
		mMessageType = MessageType.MsgEntityRemoveEntities;
	}
	
	@Override
	public MessageType getMessageType() {
		return mMessageType;
	}
	
	public Vector<Long> getIds() {
		return mIds;
	}
	
	public void setIds(Vector<Long> ids) {
		mIds = ids;
	}

	@Override
	public void serialize(Message request) {
		// mIds must be set before serializing; an empty vector writes only a count of 0.
		int size = mIds.size();
		Serializer.serialize_uint32_t(size, request.data);
		for (int i = 0; i < size; ++i)
			Serializer.serialize_uint32_t(mIds.elementAt(i), request.data);
	}
	
	public static EntityRemoveEntities deserialize(Vector<Short> in) {
		EntityRemoveEntities ret = new EntityRemoveEntities();
		int size = (int) Serializer.deserialize_uint32_t(in);
		// A negative count, which comes from a stored value of 2^31 or more after the int cast,
		// throws; otherwise the preallocation is capped at the remaining input.
		ret.setIds(new Vector<Long>(initialCapacity(size, in)));
		for (int i = 0; i < size; ++i)
			ret.mIds.add(Serializer.deserialize_uint32_t(in));
		return ret;
	}
	
	private static int initialCapacity(int size, Vector<Short> in) {
		if (size < 0)
			throw new IllegalArgumentException("Illegal element count: " + size);
		return Math.min(size, in.size());
	}

}
