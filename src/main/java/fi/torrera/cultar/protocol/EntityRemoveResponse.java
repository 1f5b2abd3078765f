/*
 * Reply that carries a Result followed by an id; serialize and deserialize use that same order,
 * with the message type fixed in the constructor.
 */
package fi.torrera.cultar.protocol;

import java.util.Vector;

public class EntityRemoveResponse implements ProtocolSerializable {
	private MessageType mMessageType;
	private Result mResult;
	private long mId;
	
	public EntityRemoveResponse() {
		mMessageType = MessageType.MsgEntityRemoveResponse;
	}
	
	@Override
	public MessageType getMessageType() {
		return mMessageType;
	}
	
	public Result getResult() {
		return mResult;
	}
	
	public void setResult(Result result) {
		mResult = result;
	}
	
	public long getId() {
		return mId;
	}
	
	public void setId(long id) {
		mId = id;
	}

	@Override
	public void serialize(Message request) {
		// mResult is called directly, so it must be set before serializing; the id follows it as a
		// uint32.
		mResult.serialize(request);
		Serializer.serialize_uint32_t(mId, request.data);		
	}

	public static EntityRemoveResponse deserialize(Vector<Short> in) {
		EntityRemoveResponse ret = new EntityRemoveResponse();
		ret.setResult(Result.deserialize(in));
		// Read after the Result, mirroring the write order in serialize.
		ret.setId(Serializer.deserialize_uint32_t(in));
		return ret;
	}
}
