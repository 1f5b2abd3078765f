/*
 * Checks the message codec without a socket. A message is serialized into a Message, and
 * getBuffer() frames it as a 4-byte big-endian length, one type byte and the body. The frame is
 * parsed back through the Message(type, buffer, len) constructor before the data is decoded. The
 * cases cover exact frame bytes, round trips of nested, repeated and optional fields, a long id,
 * signed values, seconds-based times and counts larger than the data that follows them.
 */
package fi.torrera.cultar.protocol;

import static org.junit.Assert.*;

import java.nio.ByteBuffer;
import java.time.Instant;
import java.util.Date;
import java.util.List;
import java.util.Vector;

import org.junit.Test;

public class CodecTest {

	/**
	 * Every element of data must be one byte in 0..255. After the length and type are read, the
	 * length must equal what remains, so it counts only the body and not the 5 header bytes.
	 */
	private static Message frameAndRead(ProtocolSerializable out) {
		Message msg = new Message(out.getMessageType());
		out.serialize(msg);
		for (Short s : msg.data) {
			assertTrue("not a byte: " + s, s >= 0 && s <= 0xff);
		}
		ByteBuffer frame = msg.getBuffer();
		int len = frame.getInt();
		int type = frame.get();
		assertEquals(frame.remaining(), len);
		return new Message(type, frame, len);
	}

	private static Coordinates coordinates(float x, float y, float z) {
		Coordinates c = new Coordinates();
		c.setX(x);
		c.setY(y);
		c.setZ(z);
		return c;
	}

	@Test
	public void loginRequestFrameBytes() {
		LoginRequest request = new LoginRequest();
		request.setUsername("bob");
		Message msg = new Message(request.getMessageType());
		request.serialize(msg);
		ByteBuffer b = msg.getBuffer();
		byte[] bytes = new byte[b.remaining()];
		b.get(bytes);
		// Length 7 is the body alone: a 4-byte string length of 3 plus the three letters. The
		// single 0 after the length prefix is the type byte of a login request.
		assertArrayEquals(new byte[] { 0, 0, 0, 7, 0, 0, 0, 0, 3, 'b', 'o', 'b' }, bytes);
	}

	@Test
	public void entitySearchRequestRoundTrip() {
		EntitySearchRequest request = new EntitySearchRequest();
		request.setType(7);
		request.setPosition(coordinates(1.5f, 2.25f, 100f));
		request.setRoi(12.5f);
		request.setCount(42);
		Vector<EntityQuery> queries = new Vector<EntityQuery>();
		for (String text : new String[] { "cafe", "bus stop" }) {
			EntityQuery q = new EntityQuery();
			q.setQuery(text);
			queries.add(q);
		}
		request.setQueries(queries);

		Message msg = frameAndRead(request);
		assertEquals(MessageType.MsgEntitySearchRequest, msg.messageType);
		EntitySearchRequest back = EntitySearchRequest.deserialize(msg.data);
		// An empty vector shows the decoder consumed exactly the bytes the encoder wrote, no more
		// and no fewer.
		assertTrue(msg.data.isEmpty());
		assertEquals(7, back.getType());
		// setTime was never called, so the time must come back unset.
		assertFalse(back.isSetTime());
		assertEquals(1.5f, back.getPosition().getX(), 0f);
		assertEquals(2.25f, back.getPosition().getY(), 0f);
		assertEquals(100f, back.getPosition().getZ(), 0f);
		assertEquals(12.5f, back.getRoi(), 0f);
		assertEquals(42, back.getCount());
		assertEquals(2, back.getQueries().size());
		assertEquals("cafe", back.getQueries().get(0).getQuery());
		assertEquals("bus stop", back.getQueries().get(1).getQuery());
	}

	@Test
	public void entityWithLargeIdNegativeCoordinateAndTimeRoundTrip() {
		Date time = Date.from(Instant.parse("2026-03-14T12:30:32Z"));
		EntityMessage entity = new EntityMessage();
		// 3000000000 is above Integer.MAX_VALUE (2147483647), so this checks that an id beyond the
		// signed 32-bit range survives as a long.
		entity.setId(3000000000L);
		entity.setPosition(coordinates(-12.75f, 60.5f, -0.5f));
		entity.setTime(time);
		EntitySetupResponse response = new EntitySetupResponse();
		response.setUserEntity(entity);

		Message msg = frameAndRead(response);
		EntityMessage back = EntitySetupResponse.deserialize(msg.data).getUserEntity();
		assertEquals(3000000000L, back.getId());
		assertEquals(-12.75f, back.getPosition().getX(), 0f);
		assertEquals(60.5f, back.getPosition().getY(), 0f);
		assertEquals(-0.5f, back.getPosition().getZ(), 0f);
		assertEquals(time, back.getTime());
	}

	@Test
	public void timeTIsSecondsSince1970() {
		Vector<Short> bytes = new Vector<Short>();
		// The count goes in as four big-endian bytes, each masked to 0..255 as the vector expects,
		// and must decode to that many seconds after the epoch.
		for (byte b : ByteBuffer.allocate(4).putInt(1773491432).array()) {
			bytes.add((short) (b & 0xff));
		}
		assertEquals(Instant.parse("2026-03-14T12:30:32Z"), Serializer.deserialize_time_t(bytes).toInstant());
	}

	@Test
	public void signedValuesComeBackNegative() {
		Message out = new Message(MessageType.MsgLoginRequest);
		// The signed readers must restore the sign. Read unsigned, -2 as 16 bits would come back
		// as 65534 and -3 as 8 bits as 253.
		Serializer.serialize_int16_t(-2, out.data);
		Serializer.serialize_int8_t((short) -3, out.data);
		ByteBuffer frame = out.getBuffer();
		int len = frame.getInt();
		Message in = new Message(frame.get(), frame, len);
		assertEquals(-2, Serializer.deserialize_int16_t(in.data));
		assertEquals(-3, Serializer.deserialize_int8_t(in.data));
	}

	/** A length or count bigger than the message holds fails as a short message does, without allocating it first. */
	@Test
	public void lengthsBeyondTheMessageFailWithoutAllocatingThem() {
		// Read big-endian, 0x7f 0xff 0xff 0xff is a length or count of 2147483647, with only one
		// byte after it.
		Vector<Short> body = new Vector<Short>(List.of((short) 0x7f, (short) 0xff, (short) 0xff, (short) 0xff, (short) 'a'));
		try {
			// Each decoder gets its own copy, so the second one starts from the same five bytes
			// whatever the first one consumed.
			LoginRequest.deserialize(new Vector<Short>(body));
			fail("string longer than the message");
		} catch (ArrayIndexOutOfBoundsException e) {
		}
		try {
			SegmentReadRequest.deserialize(new Vector<Short>(body));
			fail("more ids than the message holds");
		} catch (ArrayIndexOutOfBoundsException e) {
		}
	}
}
