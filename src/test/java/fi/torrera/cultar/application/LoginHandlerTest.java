/*
 * Tests LoginHandler against a node started once for the class with a single registered user. Each
 * test runs a whole login through login(). That helper records what OnLogin reported, closes the
 * client from inside that listener and then waits for the connection to end. The lists compared
 * are the success flag followed by the message. The last test also checks the byte totals that an
 * InstrumentedProtocolClient reports for the same exchange.
 */
package fi.torrera.cultar.application;

import static org.junit.Assert.*;

import fi.torrera.cultar.protocol.ConnectionStateCallback;
import fi.torrera.cultar.protocol.IInstrumentationListener;
import fi.torrera.cultar.protocol.InstrumentedProtocolClient;
import fi.torrera.cultar.protocol.ProtocolClient;
import fi.torrera.cultar.standin.StandInNode;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class LoginHandlerTest {

	private static StandInNode node;

	@BeforeClass
	public static void startNode() throws Exception {
		// Port 0 makes the server socket bind any free port; login() reads the actual port back
		// through getPort().
		node = new StandInNode(0, "alice=736563726574");
		node.start();
	}

	@AfterClass
	public static void stopNode() throws Exception {
		node.close();
	}

	/** Logs in through LoginHandler, as an application does; returns what OnLogin said once the connection has ended. */
	static List<Object> login(final ProtocolClient client, String user, String password) throws InterruptedException {
		final List<Object> said = new ArrayList<Object>();
		final LoginHandler handler = new LoginHandler(client, user, password);
		handler.addListener(ApplicationEvent.OnLogin, new ApplicationEventListener() {
			@Override
			public void update(boolean success, String message) {
				said.add(success);
				said.add(message);
				client.close();
			}
		});
		// The clients are built without host or port, so both must be set here, before connect.
		client.setHost("127.0.0.1");
		client.setPort(node.getPort());
		// The count reaches zero either on a failed connect or on disconnect. Because OnLogin
		// closes the client, every login result leads to onDisconnected; if none ever comes, the
		// 10-second test timeout ends the wait.
		final CountDownLatch done = new CountDownLatch(1);
		client.connect(new ConnectionStateCallback() {
			@Override
			public void onConnected(boolean connected, Exception e) {
				if (connected) {
					handler.exec();
				} else {
					said.add(e);
					done.countDown();
				}
			}

			@Override
			public void onDisconnected(Exception e) {
				done.countDown();
			}
		});
		done.await();
		return said;
	}

	@Test(timeout = 10000)
	public void rightPasswordSucceeds() throws Exception {
		assertEquals(List.of(true, "Succeeded"), login(new ProtocolClient(), "alice", "736563726574"));
	}

	@Test(timeout = 10000)
	public void wrongPasswordFails() throws Exception {
		// This password differs from the registered one only in its last hex digit, so the node
		// knows the user and answers Failed rather than FailedNoUser.
		assertEquals(List.of(false, "Failed"), login(new ProtocolClient(), "alice", "736563726575"));
	}

	@Test(timeout = 10000)
	public void unknownUserFails() throws Exception {
		assertEquals(List.of(false, "FailedNoUser"), login(new ProtocolClient(), "bob", "736563726574"));
	}

	@Test(timeout = 10000)
	public void instrumentedClientCountsTheLoginsFrames() throws Exception {
		final long[] totals = new long[2];
		InstrumentedProtocolClient client = new InstrumentedProtocolClient();
		client.addInstrumentationListener(new IInstrumentationListener() {
			@Override
			public void update(long bytesReceived, long bytesSent) {
				// Each call overwrites the totals instead of adding to them, so the reported
				// values must be running totals. The checks below expect the last report to count
				// every frame, at 5 header bytes plus the body per frame.
				totals[0] = bytesReceived;
				totals[1] = bytesSent;
			}
		});
		assertEquals(List.of(true, "Succeeded"), login(client, "alice", "736563726574"));
		// received: AuthRequest 5+(4+5)+1+(4+16), LoginResponse 5+1
		assertEquals(35 + 6, totals[0]);
		// sent: LoginRequest 5+(4+5), AuthResponse 5+1+(4+16)
		assertEquals(14 + 26, totals[1]);
	}
}
