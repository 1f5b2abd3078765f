/*
 * Wraps base station data. Serialization and deserialization are delegated entirely to that nested
 * object, so the element layout is whatever it defines.
 */
package fi.torrera.cultar.protocol;

import java.util.Vector;

public class SensorstationUpdateResponse implements ProtocolSerializable {
	private MessageType mMessageType = MessageType.MsgSensorstationUpdateResponse;
			
	public SensorstationUpdateResponse() {}
	
	@Override
	public MessageType getMessageType() {
		return mMessageType;
	}

	private Basestation mBsData;

	public Basestation getBsData() {
		return mBsData;
	}

	public void setBsData(Basestation value) {
		mBsData = value;
	}


	
	public void serialize(Message m) {
		// A null payload throws a NullPointerException here, so it must be set before serializing.
		mBsData.serialize(m);
		
	}
	
	public static SensorstationUpdateResponse deserialize(Vector<Short> data) {
		SensorstationUpdateResponse instance = new SensorstationUpdateResponse();
		instance.setBsData(Basestation.deserialize(data));
		return instance;
	}
	
}
