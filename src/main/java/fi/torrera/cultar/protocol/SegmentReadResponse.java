/*
 * Holds a list of segment descriptions followed by a result code. The list is a 32-bit count
 * followed by each segment's own nested layout. The reader must fully consume one segment before
 * the next begins, and the result is the last element.
 */
package fi.torrera.cultar.protocol;

import java.util.Vector;

public class SegmentReadResponse implements ProtocolSerializable {
	private MessageType mMessageType = MessageType.MsgSegmentReadResponse;
			
	public SegmentReadResponse() {}
	
	@Override
	public MessageType getMessageType() {
		return mMessageType;
	}

	private Vector<SegmentInfo> mSegments;

	public Vector<SegmentInfo> getSegments() {
		return mSegments;
	}

	public void setSegments(Vector<SegmentInfo> value) {
		mSegments = value;
	}

	private Result mResult;

	public Result getResult() {
		return mResult;
	}

	public void setResult(Result value) {
		mResult = value;
	}


	
	public void serialize(Message m) {
		int segmentsSize = mSegments.size();
		Serializer.serialize_uint32_t(segmentsSize, m.data);
		for (int i = 0; i < segmentsSize; i++) {
			mSegments.elementAt(i).serialize(m);
		}
		// The result is written after the list, so a reader reaches it only after walking every
		// segment.
		mResult.serialize(m);
		
	}
	
	public static SegmentReadResponse deserialize(Vector<Short> data) {
		SegmentReadResponse instance = new SegmentReadResponse();
		int segmentsSize = (int) Serializer.deserialize_uint32_t(data);
		instance.setSegments(new Vector<SegmentInfo>(Math.max(0, Math.min(segmentsSize, data.size()))));
		for (int i = 0; i < segmentsSize; i++) {
			instance.mSegments.add(SegmentInfo.deserialize(data));
		}
		instance.setResult(Result.deserialize(data));
		return instance;
	}
	
}
