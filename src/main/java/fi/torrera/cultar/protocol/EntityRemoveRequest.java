/*
 * Request that carries a single id, written and read as one uint32, with the message type fixed in
 * the constructor.
 */
package fi.torrera.cultar.protocol;

import java.util.Vector;

public class EntityRemoveRequest implements ProtocolSerializable {
	private MessageType mMessageType;
	private long mId;
	
	public EntityRemoveRequest() {
		mMessageType = MessageType.MsgEntityRemoveRequest;
	}
	
	@Override
	public MessageType getMessageType() {
		return mMessageType;
	}
	
	public long getId() {
		return mId;
	}
	
	public void setId(long id) {
		mId = id;
	}

	@Override
	public void serialize(Message request) {
		Serializer.serialize_uint32_t(mId, request.data);
	}
	
	public static EntityRemoveRequest deserialize(Vector<Short> in) {
		EntityRemoveRequest ret = new EntityRemoveRequest();
		// The whole payload is this one value, so nothing follows it in the stream.
		ret.setId(Serializer.deserialize_uint32_t(in));		
		return ret;
	}

}
