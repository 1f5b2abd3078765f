/*
 * Holds the reply to an authentication challenge: serialize writes the method code, a uint32 count
 * and that many uint8 response values. deserialize tracks no position of its own, so it must read
 * the same vector in that order.
 */
package fi.torrera.cultar.protocol;

import java.util.Vector;

public class AuthResponse implements ProtocolSerializable {
  private AuthMethod mMethod;
  private Vector<Short> mResponse;

  private MessageType mMessageType = MessageType.MsgAuthResponse;

  public MessageType getMessageType() {
    return mMessageType;
  }

  public AuthMethod getMethod() {
    return mMethod;
  }

  public void setMethod(AuthMethod method) {
    this.mMethod = method;
  }

  public Vector<Short> getResponse() {
    return mResponse;
  }

  public void setResponse(Vector<Short> response) {
    this.mResponse = response;
  }

  public void serialize(Message msg) {
    mMethod.serialize(msg);

    int arraySize = mResponse.size();
    Serializer.serialize_uint32_t(arraySize, msg.data);
    for(int i=0; i < arraySize; ++i) {
      Serializer.serialize_uint8_t(mResponse.elementAt(i), msg.data);
    }
  }

  public static AuthResponse deserialize(Vector<Short> data) {
    AuthResponse obj = new AuthResponse();

    obj.setMethod(AuthMethod.deserialize(data));

    int arraySize = (int) Serializer.deserialize_uint32_t(data);
    // Capacity is clamped as on the request side, and the vector then grows as each response value
    // is added.
    obj.setResponse(new Vector<Short>(Math.max(0, Math.min(arraySize, data.size()))));
    for(int i=0; i < arraySize; ++i) {
      obj.mResponse.add(Serializer.deserialize_uint8_t(data));
    }

    return obj;
  }
}
