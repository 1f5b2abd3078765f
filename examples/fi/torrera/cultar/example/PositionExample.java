/*
 * Reads a host, a port, a user name, a password in hex and three floats from the command line,
 * then connects a ProtocolClient and starts a LoginHandler login once the connection is up. When
 * OnLogin reports success, the parsed coordinates go out in a PositionUpdateRequest. A message of
 * type MsgPositionUpdateRequest arriving afterwards is printed and closes the client. A failed
 * login, a failed connection or a SocketException while queueing stops the flow instead. Both
 * listeners are added before connect, so neither can miss its event.
 */
package fi.torrera.cultar.example;

import fi.torrera.cultar.application.ApplicationEvent;
import fi.torrera.cultar.application.ApplicationEventListener;
import fi.torrera.cultar.application.LoginHandler;
import fi.torrera.cultar.protocol.ConnectionStateCallback;
import fi.torrera.cultar.protocol.Coordinates;
import fi.torrera.cultar.protocol.MessageType;
import fi.torrera.cultar.protocol.PositionUpdateRequest;
import fi.torrera.cultar.protocol.ProtocolClient;
import fi.torrera.cultar.protocol.ProtocolListener;

import java.net.SocketException;

/**
 * Connects to a node, logs in and sends a position update; prints the position that comes back.
 *
 * Usage: PositionExample host port user passwordHex x y z
 */
public class PositionExample {

	public static void main(String[] args) {
		// Fewer than seven arguments throw ArrayIndexOutOfBoundsException, and a non-numeric port
		// or coordinate throws NumberFormatException, before any connection is tried.
		final ProtocolClient client = new ProtocolClient(args[0], Integer.parseInt(args[1]));
		final LoginHandler login = new LoginHandler(client, args[2], args[3]);
		final Coordinates position = new Coordinates();
		position.setX(Float.parseFloat(args[4]));
		position.setY(Float.parseFloat(args[5]));
		position.setZ(Float.parseFloat(args[6]));

		login.addListener(ApplicationEvent.OnLogin, new ApplicationEventListener() {
			@Override
			public void update(boolean success, String message) {
				if (!success) {
					System.out.println("Login failed: " + message);
					client.close();
					return;
				}
				System.out.println("Logged in: " + message);
				PositionUpdateRequest request = new PositionUpdateRequest();
				request.setPosition(position);
				try {
					client.queueMessage(request);
				} catch (SocketException e) {
					System.out.println(e.toString());
					client.close();
				}
			}
		});

		// The reply is matched by message type on the client, not through the login handler, and
		// it uses the same type as the request that was sent.
		client.addListener(MessageType.MsgPositionUpdateRequest, new ProtocolListener<PositionUpdateRequest>() {
			@Override
			public void update(PositionUpdateRequest echo) {
				Coordinates p = echo.getPosition();
				System.out.println("Position came back: " + p.getX() + ", " + p.getY() + ", " + p.getZ());
				client.close();
			}
		});

		// runs the network loop on its own thread; the program ends when the connection does
		client.connect(new ConnectionStateCallback() {
			@Override
			public void onConnected(boolean connected, Exception e) {
				if (connected) {
					// Login starts only after onConnected reports success; the OnLogin listener
					// above takes over from there.
					login.exec();
				} else {
					System.out.println("Could not connect: " + e);
				}
			}
		});
	}
}
