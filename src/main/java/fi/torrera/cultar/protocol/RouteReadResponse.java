/*
 * Holds one route's id, the ids of its segments and a result code. The result is written after the
 * segment list, not first. deserialize must therefore read the id, then the count-prefixed list,
 * and only then the result, and changing either method's order breaks the other.
 */
package fi.torrera.cultar.protocol;

import java.util.Vector;

public class RouteReadResponse implements ProtocolSerializable {
	private MessageType mMessageType = MessageType.MsgRouteReadResponse;
			
	public RouteReadResponse() {}
	
	@Override
	public MessageType getMessageType() {
		return mMessageType;
	}

	private long mRouteId;

	public long getRouteId() {
		return mRouteId;
	}

	public void setRouteId(long value) {
		mRouteId = value;
	}

	private Vector<Long> mSegIds;

	public Vector<Long> getSegIds() {
		return mSegIds;
	}

	public void setSegIds(Vector<Long> value) {
		mSegIds = value;
	}

	private Result mResult;

	public Result getResult() {
		return mResult;
	}

	public void setResult(Result value) {
		mResult = value;
	}


	
	public void serialize(Message m) {
		Serializer.serialize_uint32_t(mRouteId, m.data);
		int segIdsSize = mSegIds.size();
		Serializer.serialize_uint32_t(segIdsSize, m.data);
		for (int i = 0; i < segIdsSize; i++) {
			Serializer.serialize_uint32_t(mSegIds.elementAt(i), m.data);
		}
		mResult.serialize(m);
		
	}
	
	public static RouteReadResponse deserialize(Vector<Short> data) {
		RouteReadResponse instance = new RouteReadResponse();
		instance.setRouteId(Serializer.deserialize_uint32_t(data));
		int segIdsSize = (int) Serializer.deserialize_uint32_t(data);
		// Example: route 5 with segments 7 and 9 and Succeeded arrives as 0,0,0,5 then 0,0,0,2
		// then 0,0,0,7 and 0,0,0,9, then 0.
		instance.setSegIds(new Vector<Long>(Math.max(0, Math.min(segIdsSize, data.size()))));
		for (int i = 0; i < segIdsSize; i++) {
			instance.mSegIds.add(Serializer.deserialize_uint32_t(data));
		}
		instance.setResult(Result.deserialize(data));
		return instance;
	}
	
}
