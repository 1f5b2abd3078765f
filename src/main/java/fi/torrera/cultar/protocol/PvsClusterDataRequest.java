/*
 * Carries a cluster type and a cell position for a cluster data request. serialize appends the
 * type as one element and then the position. deserialize reads them back in that same order from
 * the front of the given vector, consuming what it reads.
 */
package fi.torrera.cultar.protocol;

import java.util.Vector;

public class PvsClusterDataRequest implements ProtocolSerializable {
	private MessageType mMessageType = MessageType.MsgPvsClusterDataRequest;
			
	public PvsClusterDataRequest() {}
	
	@Override
	public MessageType getMessageType() {
		return mMessageType;
	}

	private PvsClusterType mType;

	public PvsClusterType getType() {
		return mType;
	}

	public void setType(PvsClusterType value) {
		mType = value;
	}

	private CellCoordinates mPosition;

	public CellCoordinates getPosition() {
		return mPosition;
	}

	public void setPosition(CellCoordinates value) {
		mPosition = value;
	}


	
	/**
	 * Both fields must be set first, because a null type or position throws a NullPointerException
	 * here.
	 */
	public void serialize(Message m) {
		mType.serialize(m);
		mPosition.serialize(m);
		
	}
	
	public static PvsClusterDataRequest deserialize(Vector<Short> data) {
		PvsClusterDataRequest instance = new PvsClusterDataRequest();
		instance.setType(PvsClusterType.deserialize(data));
		instance.setPosition(CellCoordinates.deserialize(data));
		return instance;
	}
	
}
