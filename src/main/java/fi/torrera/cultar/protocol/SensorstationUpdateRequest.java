/*
 * Names one entity by id. The whole message body is that id as four big-endian elements, and
 * deserialize reads exactly those four.
 */
package fi.torrera.cultar.protocol;

import java.util.Vector;

public class SensorstationUpdateRequest implements ProtocolSerializable {
	private MessageType mMessageType = MessageType.MsgSensorstationUpdateRequest;
			
	public SensorstationUpdateRequest() {}
	
	@Override
	public MessageType getMessageType() {
		return mMessageType;
	}

	private long mEntityId;

	public long getEntityId() {
		return mEntityId;
	}

	public void setEntityId(long value) {
		mEntityId = value;
	}


	
	public void serialize(Message m) {
		// Only the low 32 bits of the long are written.
		Serializer.serialize_uint32_t(mEntityId, m.data);
		
	}
	
	public static SensorstationUpdateRequest deserialize(Vector<Short> data) {
		SensorstationUpdateRequest instance = new SensorstationUpdateRequest();
		instance.setEntityId(Serializer.deserialize_uint32_t(data));
		return instance;
	}
	
}
