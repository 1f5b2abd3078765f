/*
 * Carries a position-update message. The constructor fixes the message type, the caller sets
 * coordinates, and serialize writes only those coordinates, so deserialize rebuilds the request by
 * reading coordinates from the front of the vector.
 */
package fi.torrera.cultar.protocol;

import java.util.Vector;

public class PositionUpdateRequest implements ProtocolSerializable {

    private MessageType mMessageType;
    private Coordinates mPosition;

    public PositionUpdateRequest () {
        mMessageType = MessageType.MsgPositionUpdateRequest;
    }

    public MessageType getMessageType() {
        return mMessageType;
    }

    public Coordinates getPosition() {
        return mPosition;
    }

    public void setPosition(Coordinates position) {
        mPosition = position;
    }

    @Override
    public void serialize(Message message) {
        // mPosition starts out null, so setPosition must be called before serializing.
        mPosition.serialize(message);
    }

    public static PositionUpdateRequest deserialize(Vector<Short> array) {
        PositionUpdateRequest message = new PositionUpdateRequest();

        message.setPosition(Coordinates.deserialize(array));
        return message;
    }
}
