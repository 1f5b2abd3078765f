/*
 * Carries a result code, a type byte, a zone byte, a cell position and a byte payload in answer to
 * a cluster data request. serialize writes these fields in that order, with the payload prefixed
 * by its 32-bit element count. deserialize consumes the same layout from the front of the vector,
 * so the two methods must change together.
 */
package fi.torrera.cultar.protocol;

import java.util.Vector;

public class PvsClusterDataResponse implements ProtocolSerializable {
	private MessageType mMessageType = MessageType.MsgPvsClusterDataResponse;
			
	public PvsClusterDataResponse() {}
	
	@Override
	public MessageType getMessageType() {
		return mMessageType;
	}

	private Result mResult;

	public Result getResult() {
		return mResult;
	}

	public void setResult(Result value) {
		mResult = value;
	}

	private short mType;

	public short getType() {
		return mType;
	}

	public void setType(short value) {
		mType = value;
	}

	private short mZoneid;

	public short getZoneid() {
		return mZoneid;
	}

	public void setZoneid(short value) {
		mZoneid = value;
	}

	private CellCoordinates mPosition;

	public CellCoordinates getPosition() {
		return mPosition;
	}

	public void setPosition(CellCoordinates value) {
		mPosition = value;
	}

	private Vector<Short> mData;

	public Vector<Short> getData() {
		return mData;
	}

	public void setData(Vector<Short> value) {
		mData = value;
	}


	
	public void serialize(Message m) {
		mResult.serialize(m);
		Serializer.serialize_uint8_t(mType, m.data);
		Serializer.serialize_uint8_t(mZoneid, m.data);
		mPosition.serialize(m);
		// The payload goes out as a count followed by one element per entry, so an empty vector
		// writes only the count 0.
		int dataSize = mData.size();
		Serializer.serialize_uint32_t(dataSize, m.data);
		for (int i = 0; i < dataSize; i++) {
			Serializer.serialize_uint8_t(mData.elementAt(i), m.data);
		}
		
	}
	
	public static PvsClusterDataResponse deserialize(Vector<Short> data) {
		PvsClusterDataResponse instance = new PvsClusterDataResponse();
		instance.setResult(Result.deserialize(data));
		instance.setType(Serializer.deserialize_uint8_t(data));
		instance.setZoneid(Serializer.deserialize_uint8_t(data));
		instance.setPosition(CellCoordinates.deserialize(data));
		int dataSize = (int) Serializer.deserialize_uint32_t(data);
		// Capacity is capped by the elements still left, so a large count cannot preallocate a
		// huge vector. A count above 2147483647 turns negative in the int cast, which gives
		// capacity 0 and no loop iterations.
		instance.setData(new Vector<Short>(Math.max(0, Math.min(dataSize, data.size()))));
		for (int i = 0; i < dataSize; i++) {
			instance.mData.add(Serializer.deserialize_uint8_t(data));
		}
		
		return instance;
	}
	
}
