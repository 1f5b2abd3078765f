/*
 * Static helpers that turn values into a vector of shorts, one per byte, and back again. Writers
 * append to the end of the vector, most significant byte first. Readers remove from index 0, so
 * each read consumes input and callers must read fields in exactly the order they were written.
 * Signed and unsigned variants share one writer, and the signed readers differ only in a final
 * cast that makes the top bit the sign, so 255 read as int8 gives -1.
 */
package fi.torrera.cultar.protocol;

import java.util.Date;
import java.util.Vector;

public class Serializer {

	private static void put_uint8(short val, Vector<Short> v) {
		v.add(val);
	}
	
	private static void put_uint16(int val, Vector<Short> v) {
		v.add((short)((val & 0xFF00) >> 8));
		v.add((short)(val & 0x00FF));
	}
	
	/**
	 * Big-endian order: 258 is appended as 0,0,1,2. Only the low 32 bits of the long are kept.
	 */
	private static void put_uint32(long val, Vector<Short> v) {
		v.add((short)((val & 0xFF000000L) >> 24));
		v.add((short)((val & 0x00FF0000) >> 16));
		v.add((short)((val & 0x0000FF00) >> 8));
		v.add((short)(val & 0x000000FF));
	}
	
	private static short get_uint8(Vector<Short> v) {
		// Vector.remove throws once the input is used up, so a short message fails at the first
		// missing element.
		return v.remove(0);
	}
	
	private static int get_uint16(Vector<Short> v) {
		int result = 0;
		result |= v.remove(0) << 8;
		result |= v.remove(0);
		return result;
	}
	
	private static long get_uint32(Vector<Short> v) {
		long result = 0;
		// The first byte is widened to long before shifting, so a value of 128 or more lands at
		// bit 31 as 2147483648 instead of making the int negative.
		result |= (long)v.remove(0) << 24;
		result |= v.remove(0) << 16;
		result |= v.remove(0) << 8;
		result |= v.remove(0);
		return result;
	}
		
	public static void serialize_string(String val, Vector<Short> v) {
		if (val == null) {
			put_uint32(0, v);
			return;
		}
		
		int length = val.length();
		put_uint32(length, v);
		for (int i = 0; i < length; i++) {
			// Each char is cast to short and appended as one element, with no masking to 8 bits.
			put_uint8((short)val.charAt(i), v);
		}
	}
	
	public static void serialize_float(float val, Vector<Short> v) {
		put_uint32(Float.floatToIntBits(val), v);
	}
	
	public static void serialize_time_t(Date val, Vector<Short> v) {
		// Milliseconds become whole seconds, so 1500 ms is written as 1 and read back as 1000 ms.
		put_uint32(val.getTime() / 1000, v);
	}
	
	public static void serialize_uint8_t(short val, Vector<Short> v) {
		put_uint8(val, v);
	}
	
	public static void serialize_int8_t(short val, Vector<Short> v) {
		put_uint8(val, v);
	}
	
	public static void serialize_uint16_t(int val, Vector<Short> v) {
		put_uint16(val, v);
	}
	
	public static void serialize_int16_t(int val, Vector<Short> v) {
		put_uint16(val, v);
	}
	
	public static void serialize_uint32_t(long val, Vector<Short> v) {
		put_uint32(val, v);
	}
	
	public static void serialize_int32_t(long val, Vector<Short> v) {
		put_uint32(val, v);
	}
	
	// Strings longer than 255 characters are truncated
	public static void serialize_short_string(String val, Vector<Short> v) {
		if (val == null) {
			put_uint32(0, v);
			return;
		}
		
		// Example: a 300-character string keeps only its first 255 characters, and its length
		// prefix is still four elements.
		if (val.length() > 255) {
			String truncated = val.substring(0, 255);
			serialize_string(truncated, v);
		} else {
			serialize_string(val, v);
		}
		
	}
	
	public static String deserialize_string(Vector<Short> v) {
		int length = (int)get_uint32(v);
		// The builder's capacity is clamped to the remaining elements, so a large or negative
		// length does not preallocate.
		StringBuilder sb = new StringBuilder(Math.max(0, Math.min(length, v.size())));
		for (int i = 0; i < length; i++) {
			sb.append((char)get_uint8(v));
		}
		return sb.toString();
	}
	
	public static float deserialize_float(Vector<Short> v) {
		return Float.intBitsToFloat((int)get_uint32(v));
	}
	
	public static Date deserialize_time_t(Vector<Short> v) {
		return new Date(get_uint32(v) * 1000);
	}
	
	public static short deserialize_uint8_t(Vector<Short> v) {
		return get_uint8(v);
	}
	
	public static short deserialize_int8_t(Vector<Short> v) {
		return (byte)get_uint8(v);
	}
	
	public static int deserialize_uint16_t(Vector<Short> v) {
		return get_uint16(v);
	}
	
	public static int deserialize_int16_t(Vector<Short> v) {
		return (short)get_uint16(v);
	}
	
	public static long deserialize_uint32_t(Vector<Short> v) {
		return get_uint32(v);
	}
	
	public static long deserialize_int32_t(Vector<Short> v) {
		return (int)get_uint32(v);
	}
	
	public static String deserialize_short_string(Vector<Short> v) {
		return deserialize_string(v);
	}
	
	
}
