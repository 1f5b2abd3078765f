/*
 * Holds a texture payload: a zone byte, a format byte and a vector of bytes. serialize writes the
 * two bytes, then the vector's 32-bit count, then one element per entry. deserialize reads them
 * back in that order. Unlike the message classes, it has no message type of its own.
 */
package fi.torrera.cultar.protocol;

import java.util.Vector;

public class TextureData {
	private short mZoneid;

	public short getZoneid() {
		return mZoneid;
	}

	public void setZoneid(short value) {
		mZoneid = value;
	}

	private short mFormat;

	public short getFormat() {
		return mFormat;
	}

	public void setFormat(short value) {
		mFormat = value;
	}

	private Vector<Short> mData;

	public Vector<Short> getData() {
		return mData;
	}

	public void setData(Vector<Short> value) {
		mData = value;
	}


	
	public void serialize(Message m) {
		Serializer.serialize_uint8_t(mZoneid, m.data);
		Serializer.serialize_uint8_t(mFormat, m.data);
		int dataSize = mData.size();
		Serializer.serialize_uint32_t(dataSize, m.data);
		for (int i = 0; i < dataSize; i++) {
			Serializer.serialize_uint8_t(mData.elementAt(i), m.data);
		}
		
	}
	
	public static TextureData deserialize(Vector<Short> data) {
		TextureData instance = new TextureData();
		instance.setZoneid(Serializer.deserialize_uint8_t(data));
		instance.setFormat(Serializer.deserialize_uint8_t(data));
		int dataSize = (int) Serializer.deserialize_uint32_t(data);
		// Example: elements 1, 2, then 0,0,0,3 and three data elements give zone 1, format 2 and a
		// three-entry vector.
		instance.setData(new Vector<Short>(Math.max(0, Math.min(dataSize, data.size()))));
		for (int i = 0; i < dataSize; i++) {
			instance.mData.add(Serializer.deserialize_uint8_t(data));
		}
		
		return instance;
	}
	
}
