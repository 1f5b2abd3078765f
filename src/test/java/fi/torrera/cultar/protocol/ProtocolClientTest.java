/*
 * Exercises ProtocolClient over real loopback sockets: failed connects, splitting the incoming
 * byte stream into frames, dispatching them to listeners, and writing queued messages. Helpers
 * build frame bytes from serialized messages, run a one-shot peer that writes them and hangs up,
 * and collect the usernames that listeners receive. connect returns while the client's loop runs
 * on another thread, so tests wait on CountDownLatch callbacks. The ten-second timeouts turn a
 * missed callback into a failure instead of a hang.
 */
package fi.torrera.cultar.protocol;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;

public class ProtocolClientTest {

	/**
	 * Waits for the first onConnected call and asserts that it reported failure; callers then
	 * check the exception it passed.
	 */
	private static Exception connectFails(ProtocolClient client) throws InterruptedException {
		final Object[] said = new Object[2];
		final CountDownLatch done = new CountDownLatch(1);
		client.connect(new ConnectionStateCallback() {
			@Override
			public void onConnected(boolean connected, Exception e) {
				said[0] = connected;
				said[1] = e;
				done.countDown();
			}
		});
		done.await();
		assertEquals(false, said[0]);
		return (Exception) said[1];
	}

	/**
	 * Several frames end up back to back in one array, so a peer can deliver them in a single
	 * write.
	 */
	private static byte[] frames(ProtocolSerializable... messages) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (ProtocolSerializable m : messages) {
			Message msg = new Message(m.getMessageType());
			m.serialize(msg);
			out.writeBytes(msg.getBuffer().array());
		}
		return out.toByteArray();
	}

	private static LoginRequest loginRequest(String name) {
		LoginRequest request = new LoginRequest();
		request.setUsername(name);
		return request;
	}

	/** Connects the client to a peer that writes the bytes in one write and closes; returns when the client's loop has ended. */
	private static void receive(ProtocolClient client, final byte[] bytes) throws Exception {
		// A backlog of 1 on the loopback address is enough, because the peer accepts exactly one
		// connection.
		try (final ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			Thread peer = new Thread() {
				public void run() {
					try (Socket s = server.accept()) {
						// try-with-resources closes the socket right after the write, so the
						// client reads the frames and then reaches end of stream.
						s.getOutputStream().write(bytes);
					} catch (IOException e) {
						System.out.println(e.toString());
					}
				}
			};
			peer.start();
			client.setHost("127.0.0.1");
			client.setPort(server.getLocalPort());
			final CountDownLatch disconnected = new CountDownLatch(1);
			client.connect(new ConnectionStateCallback() {
				@Override
				public void onDisconnected(Exception e) {
					disconnected.countDown();
				}
			});
			// Joining the peer and then awaiting onDisconnected means every byte was sent and the
			// client has stopped reading before the caller inspects what was collected.
			peer.join();
			disconnected.await();
		}
	}

	private static List<String> collectUsernames(ProtocolClient client) {
		final List<String> names = new ArrayList<String>();
		// Callers register this before connect, so no frame can arrive before the listener is in
		// place.
		client.addListener(MessageType.MsgLoginRequest, new ProtocolListener<LoginRequest>() {
			@Override
			public void update(LoginRequest info) {
				names.add(info.getUsername());
			}
		});
		return names;
	}

	@Test(timeout = 10000)
	public void connectReturnsWhileTheConnectionRuns() throws Exception {
		try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			final CountDownLatch connected = new CountDownLatch(1);
			final CountDownLatch disconnected = new CountDownLatch(1);
			ProtocolClient client = new ProtocolClient("127.0.0.1", server.getLocalPort());
			client.connect(new ConnectionStateCallback() {
				@Override
				public void onConnected(boolean ok, Exception e) {
					connected.countDown();
				}

				@Override
				public void onDisconnected(Exception e) {
					disconnected.countDown();
				}
			});
			// accept is reached only because connect has already returned. A connect that ran the
			// loop on this thread would block here until the timeout.
			try (Socket peer = server.accept()) {
				connected.await();
				// close() from the test thread must end the loop and make the client report
				// onDisconnected.
				client.close();
				disconnected.await();
			}
		}
	}

	@Test(timeout = 10000)
	public void connectWithoutPortFails() throws Exception {
		ProtocolClient client = new ProtocolClient();
		client.setHost("127.0.0.1");
		// The client has a host but no port, and the failure must come through onConnected as a
		// ProtocolException.
		assertTrue(connectFails(client) instanceof ProtocolException);
	}

	@Test(timeout = 10000)
	public void connectWhereNothingListensFails() throws Exception {
		int port;
		// Binding port 0 and closing it at once yields a port that was just free, so nothing
		// should be listening there when connect runs.
		try (ServerSocket free = new ServerSocket(0)) {
			port = free.getLocalPort();
		}
		assertNotNull(connectFails(new ProtocolClient("127.0.0.1", port)));
	}

	@Test(timeout = 10000)
	public void twoFramesInOneReadAreBothDispatched() throws Exception {
		ProtocolClient client = new ProtocolClient();
		List<String> names = collectUsernames(client);
		// Both frames arrive in a single write, so one read must be split into two frames,
		// dispatched in order.
		receive(client, frames(loginRequest("one"), loginRequest("two")));
		assertEquals(List.of("one", "two"), names);
	}

	@Test(timeout = 10000)
	public void frameSplitAcrossReadsIsDispatchedOnceAndWhole() throws Exception {
		ProtocolClient client = new ProtocolClient() {
			@Override
			protected int readIntoBuf(ByteBuffer buffer) throws IOException {
				// at most 7 bytes a read: the frame arrives in pieces
				int limit = buffer.limit();
				// Each read returns at most 7 bytes. The first name has 27 characters, giving a
				// 5+4+27 = 36-byte frame that takes 6 reads, and even its 9 bytes of header and
				// string length span two reads.
				buffer.limit(Math.min(limit, buffer.position() + 7));
				try {
					return super.readIntoBuf(buffer);
				} finally {
					// The limit is restored in finally so the client's code sees its buffer
					// unchanged after the read, even when the read throws.
					buffer.limit(limit);
				}
			}
		};
		List<String> names = collectUsernames(client);
		receive(client, frames(loginRequest("a name longer than one read"), loginRequest("next")));
		assertEquals(List.of("a name longer than one read", "next"), names);
	}

	@Test(timeout = 10000)
	public void everyListenerOfATypeGetsTheMessage() throws Exception {
		ProtocolClient client = new ProtocolClient();
		List<String> first = collectUsernames(client);
		List<String> second = collectUsernames(client);
		receive(client, frames(loginRequest("both")));
		assertEquals(List.of("both"), first);
		assertEquals(List.of("both"), second);
	}

	@Test(timeout = 10000)
	public void queuedMessagesAllReachAPeerThatNeverAnswers() throws Exception {
		final List<String> received = new ArrayList<String>();
		try (final ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			// The peer reads exactly three frames, each a 4-byte length, an unsigned type byte and
			// a body, and never writes back. Nothing from the peer can prompt the client to send.
			Thread peer = new Thread() {
				public void run() {
					try (Socket s = server.accept()) {
						DataInputStream in = new DataInputStream(s.getInputStream());
						for (int i = 0; i < 3; i++) {
							int len = in.readInt();
							int type = in.readUnsignedByte();
							byte[] body = new byte[len];
							in.readFully(body);
							// received is filled on the peer thread and read only after join,
							// which makes the additions visible to the test thread.
							received.add(LoginRequest.deserialize(new Message(type, ByteBuffer.wrap(body), len).data).getUsername());
						}
					} catch (IOException e) {
						System.out.println(e.toString());
					}
				}
			};
			peer.start();
			final ProtocolClient client = new ProtocolClient("127.0.0.1", server.getLocalPort());
			client.connect(new ConnectionStateCallback() {
				@Override
				public void onConnected(boolean connected, Exception e) {
					try {
						for (String name : new String[] { "one", "two", "three" }) {
							// All three are queued from inside the callback and must reach the
							// peer in queue order with no reply in between.
							client.queueMessage(loginRequest(name));
						}
					} catch (SocketException ex) {
						fail(ex.toString());
					}
				}
			});
			// join returns once the peer has read three frames or hit an IOException; in the
			// second case received is short and the assertion below fails.
			peer.join();
		}
		assertEquals(List.of("one", "two", "three"), received);
	}
}
