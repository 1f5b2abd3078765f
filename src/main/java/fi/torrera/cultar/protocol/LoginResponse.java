/*
 * Carries only a result status, encoded and decoded by the result type's own methods with nothing
 * else around it.
 */
package fi.torrera.cultar.protocol;

import java.util.Vector;

public class LoginResponse implements ProtocolSerializable {
	private MessageType mMessageType = MessageType.MsgLoginResponse;

	private Result mResult;

	public MessageType getMessageType() {
		return mMessageType;
	}

	// RESULT
	public Result getResult() {
		return mResult;
	}
	public void setResult(Result aT) {
		mResult = aT;
	}

	public void serialize(Message msg) {
		// Throws NullPointerException if setResult was never called.
		mResult.serialize(msg);
	}

	public static LoginResponse deserialize(Vector<Short> data) {
		LoginResponse rc = new LoginResponse();
		rc.setResult(Result.deserialize(data));
		return rc;
	}
}
