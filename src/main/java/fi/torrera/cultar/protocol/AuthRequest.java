/*
 * Holds an authentication request and writes it to a message as username, method code, a uint32
 * count and that many uint8 challenge values; deserialize reads them back in the same order.
 */
package fi.torrera.cultar.protocol;

import java.util.Vector;

public class AuthRequest implements ProtocolSerializable {
  private String mUsername;
  private AuthMethod mMethod;
  private Vector<Short> mChallenge;

  private MessageType mMessageType = MessageType.MsgAuthRequest;

  public MessageType getMessageType() {
    return mMessageType;
  }

  public String getUsername() {
    return mUsername;
  }

  public void setUsername(String username) {
    this.mUsername = username;
  }

  public AuthMethod getMethod() {
    return mMethod;
  }

  public void setMethod(AuthMethod method) {
    this.mMethod = method;
  }

  public Vector<Short> getChallenge() {
    return mChallenge;
  }

  public void setChallenge(Vector<Short> challenge) {
    this.mChallenge = challenge;
  }

  public void serialize(Message msg) {
    Serializer.serialize_string(mUsername, msg.data);
    mMethod.serialize(msg);

    int arraySize = mChallenge.size();
    Serializer.serialize_uint32_t(arraySize, msg.data);
    for(int i=0; i < arraySize; ++i) {
      Serializer.serialize_uint8_t(mChallenge.elementAt(i), msg.data);
    }
  }

  public static AuthRequest deserialize(Vector<Short> data) {
    AuthRequest obj = new AuthRequest();

    obj.setUsername(Serializer.deserialize_string(data));
    obj.setMethod(AuthMethod.deserialize(data));

    int arraySize = (int) Serializer.deserialize_uint32_t(data);
    // Capacity is clamped to 0..data.size(), so a corrupt count can't force a huge allocation or
    // the exception Vector throws for negative capacity; a count past the int range turns negative
    // in the cast, so the loop adds nothing.
    obj.setChallenge(new Vector<Short>(Math.max(0, Math.min(arraySize, data.size()))));
    for(int i=0; i < arraySize; ++i) {
      obj.mChallenge.add(Serializer.deserialize_uint8_t(data));
    }

    return obj;
  }
}
