/*
 * Reply that carries a Result, a cookie and an EntityMessage, written and read in that same order,
 * with the message type fixed in the constructor.
 */
package fi.torrera.cultar.protocol;

import java.util.Vector;

public class EntityPostResponse implements ProtocolSerializable {
	private MessageType mMessageType;
	private Result mResult;
	private long mCookie;
	private EntityMessage mEntity;
	
	public EntityPostResponse() {
		mMessageType = MessageType.MsgEntityPostResponse;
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
	
	public long getCookie() {
		return mCookie;
	}
	
	public void setCookie(long cookie) {
		mCookie = cookie;
	}
	
	public EntityMessage getEntity() {
		return mEntity;
	}
	
	public void setEntity(EntityMessage entity) {
		mEntity = entity;
	}

	@Override
	public void serialize(Message request) {
		// Both mResult and mEntity are called directly, so both must be set before serializing.
		mResult.serialize(request);
		Serializer.serialize_uint32_t(mCookie, request.data);
		mEntity.serialize(request);
		
	}
	
	public static EntityPostResponse deserialize(Vector<Short> in) {
		EntityPostResponse ret = new EntityPostResponse();
		ret.setResult(Result.deserialize(in));
		ret.setCookie(Serializer.deserialize_uint32_t(in));
		// Read last, mirroring serialize, because the entity's length depends on its own header.
		ret.setEntity(EntityMessage.deserialize(in));
		return ret;
	}

}
