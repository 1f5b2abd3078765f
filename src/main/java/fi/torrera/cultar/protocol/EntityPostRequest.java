/*
 * Request that carries a numeric cookie, a text message and an EntityMessage. serialize writes
 * them in that order and deserialize reads them back in the same order. The message type is fixed
 * in the constructor.
 */
package fi.torrera.cultar.protocol;

import java.util.Vector;

public class EntityPostRequest implements ProtocolSerializable {
	private MessageType mMessageType;
	private long mCookie;
	private String mMsg;
	private EntityMessage mEntity;
	
	public EntityPostRequest() {
		mMessageType = MessageType.MsgEntityPostRequest;
	}
	
	@Override
	public MessageType getMessageType() {
		return mMessageType;
	}
	
	public long getCookie() {
		return mCookie;
	}
	
	public void setCookie(long cookie) {
		mCookie = cookie;
	}
	
	public String getMsg() {
		return mMsg;
	}
	
	public void setMsg(String msg) {
		mMsg = msg;
	}
	
	public EntityMessage getEntity() {
		return mEntity;
	}
	
	public void setEntity(EntityMessage entity) {
		mEntity = entity;
	}

	@Override
	public void serialize(Message request) {
		Serializer.serialize_uint32_t(mCookie, request.data);
		Serializer.serialize_string(mMsg, request.data);
		// mEntity is called directly, so it must be set before serializing; its own header decides
		// how much follows.
		mEntity.serialize(request);
		
	}
	
	public static EntityPostRequest deserialize(Vector<Short> in) {
		EntityPostRequest ret = new EntityPostRequest();
		ret.setCookie(Serializer.deserialize_uint32_t(in));
		ret.setMsg(Serializer.deserialize_string(in));
		// The entity comes last, so its variable-length, header-driven layout ends the message.
		ret.setEntity(EntityMessage.deserialize(in));
		return ret;
	}

}
