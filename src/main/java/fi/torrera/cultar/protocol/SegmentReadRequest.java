/*
 * Lists the segment ids to read, laid out like the route read request: a 32-bit count followed by
 * one 32-bit value per id.
 */
package fi.torrera.cultar.protocol;

import java.util.Vector;

public class SegmentReadRequest implements ProtocolSerializable {
	private MessageType mMessageType = MessageType.MsgSegmentReadRequest;
			
	public SegmentReadRequest() {}
	
	@Override
	public MessageType getMessageType() {
		return mMessageType;
	}

	private Vector<Long> mIds;

	public Vector<Long> getIds() {
		return mIds;
	}

	public void setIds(Vector<Long> value) {
		mIds = value;
	}


	
	public void serialize(Message m) {
		int idsSize = mIds.size();
		Serializer.serialize_uint32_t(idsSize, m.data);
		for (int i = 0; i < idsSize; i++) {
			Serializer.serialize_uint32_t(mIds.elementAt(i), m.data);
		}
		
	}
	
	public static SegmentReadRequest deserialize(Vector<Short> data) {
		SegmentReadRequest instance = new SegmentReadRequest();
		// The count is read as unsigned and then cast to int. For example, 3 followed by twelve
		// elements yields three ids, while a count past the int range becomes negative and reads
		// no ids.
		int idsSize = (int) Serializer.deserialize_uint32_t(data);
		instance.setIds(new Vector<Long>(Math.max(0, Math.min(idsSize, data.size()))));
		for (int i = 0; i < idsSize; i++) {
			instance.mIds.add(Serializer.deserialize_uint32_t(data));
		}
		
		return instance;
	}
	
}
