package fi.torrera.cultar.protocol;

import static org.junit.Assert.*;

import java.net.ServerSocket;

import org.junit.Test;

public class ProtocolClientTest {

	private static Exception connectFails(ProtocolClient client) {
		final Exception[] error = new Exception[1];
		client.connect(new ConnectionStateCallback() {
			@Override
			public void onConnected(boolean connected, Exception e) {
				assertFalse(connected);
				error[0] = e;
			}
		});
		return error[0];
	}

	@Test(timeout = 10000)
	public void connectWithoutPortFails() {
		ProtocolClient client = new ProtocolClient();
		client.setHost("127.0.0.1");
		assertTrue(connectFails(client) instanceof ProtocolException);
	}

	@Test(timeout = 10000)
	public void connectWhereNothingListensFails() throws Exception {
		int port;
		try (ServerSocket free = new ServerSocket(0)) {
			port = free.getLocalPort();
		}
		assertNotNull(connectFails(new ProtocolClient("127.0.0.1", port)));
	}
}
