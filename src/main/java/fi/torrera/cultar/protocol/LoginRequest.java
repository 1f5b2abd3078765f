/*
 * Carries a user name as a single serialized string, with no other fields before or after it.
 */
package fi.torrera.cultar.protocol;

import java.util.Vector;

public class LoginRequest implements ProtocolSerializable {
	private MessageType mMessageType = MessageType.MsgLoginRequest;

	/**
	 * This is the only payload; serialize does not write the fixed message type.
	 */
	private String mUsername;

	public MessageType getMessageType() {
		return mMessageType;
	}

	// USERNAME
	public String getUsername() {
		return mUsername;
	}
	public void setUsername(String aT) {
		mUsername = aT;
	}

	public void serialize(Message msg) {
		Serializer.serialize_string(mUsername, msg.data);
	}

	public static LoginRequest deserialize(Vector<Short> data) {
		LoginRequest rc = new LoginRequest();
		rc.setUsername(Serializer.deserialize_string(data));
		return rc;
	}
}
