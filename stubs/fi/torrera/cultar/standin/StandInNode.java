package fi.torrera.cultar.standin;

import fi.torrera.cultar.protocol.AuthMethod;
import fi.torrera.cultar.protocol.AuthRequest;
import fi.torrera.cultar.protocol.AuthResponse;
import fi.torrera.cultar.protocol.LoginRequest;
import fi.torrera.cultar.protocol.LoginResponse;
import fi.torrera.cultar.protocol.Message;
import fi.torrera.cultar.protocol.MessageType;
import fi.torrera.cultar.protocol.ProtocolSerializable;
import fi.torrera.cultar.protocol.Result;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.Map;
import java.util.Vector;

/**
 * A stand-in for the real Puffnet cluster node, which can't be had here: a plain server on
 * 127.0.0.1 that lets the client run. It knows the users given to it as name=passwordHex, answers
 * LoginRequest with an AuthRequest (DigestMd5, 16 random challenge bytes), answers AuthResponse with
 * a LoginResponse (Succeeded when the response is MD5(challenge + password bytes), FailedNoUser for
 * a name it doesn't know, Failed otherwise) and sends every other frame back unchanged.
 *
 * Usage: StandInNode port name=passwordHex ...   (port 0 picks a free one)
 */
public class StandInNode extends Thread {

	private ServerSocket mServer;
	private Map<String, byte[]> mUsers = new HashMap<String, byte[]>();
	private SecureRandom mRandom = new SecureRandom();

	public StandInNode(int port, String... users) throws IOException {
		for (String user : users) {
			String[] nameAndPassword = user.split("=", 2);
			mUsers.put(nameAndPassword[0], HexFormat.of().parseHex(nameAndPassword[1]));
		}
		mServer = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
		setDaemon(true);
	}

	public static void main(String[] args) throws IOException {
		String[] users = new String[args.length - 1];
		System.arraycopy(args, 1, users, 0, users.length);
		StandInNode node = new StandInNode(Integer.parseInt(args[0]), users);
		System.out.println("Stand-in Puffnet node listening on 127.0.0.1:" + node.getPort());
		node.run();
	}

	public int getPort() {
		return mServer.getLocalPort();
	}

	public void close() throws IOException {
		mServer.close();
	}

	public void run() {
		try {
			while (true) {
				final Socket socket = mServer.accept();
				Thread connection = new Thread() {
					public void run() {
						serve(socket);
					}
				};
				connection.setDaemon(true);
				connection.start();
			}
		} catch (IOException e) {
			System.out.println("Stand-in node stopped: " + e.getMessage());
		}
	}

	private void serve(Socket socket) {
		String username = null;
		byte[] challenge = null;
		try (Socket s = socket) {
			DataInputStream in = new DataInputStream(socket.getInputStream());
			OutputStream out = socket.getOutputStream();
			while (true) {
				int len = in.readInt();
				int type = in.readUnsignedByte();
				byte[] body = new byte[len];
				in.readFully(body);
				Message msg = new Message(type, ByteBuffer.wrap(body), len);
				System.out.println("node: in  " + msg.messageType + ", " + len + " bytes");
				ByteBuffer frame;
				if (msg.messageType == MessageType.MsgLoginRequest) {
					username = LoginRequest.deserialize(msg.data).getUsername();
					challenge = new byte[16];
					mRandom.nextBytes(challenge);
					AuthRequest auth = new AuthRequest();
					auth.setUsername(username);
					auth.setMethod(AuthMethod.DigestMd5);
					Vector<Short> c = new Vector<Short>();
					for (byte b : challenge) {
						c.add((short) (b & 0xff));
					}
					auth.setChallenge(c);
					frame = frame(auth);
				} else if (msg.messageType == MessageType.MsgAuthResponse) {
					LoginResponse login = new LoginResponse();
					login.setResult(check(username, challenge, AuthResponse.deserialize(msg.data).getResponse()));
					frame = frame(login);
				} else {
					// any other frame goes back unchanged
					frame = ByteBuffer.allocate(Message.META_BYTE_LEN + len).putInt(len).put((byte) type).put(body);
				}
				out.write(frame.array());
				out.flush();
				System.out.println("node: out " + MessageType.getEnum(frame.get(4)) + ", " + frame.getInt(0) + " bytes");
			}
		} catch (IOException e) {
			System.out.println("node: connection closed");
		}
	}

	private static ByteBuffer frame(ProtocolSerializable reply) {
		Message msg = new Message(reply.getMessageType());
		reply.serialize(msg);
		return msg.getBuffer();
	}

	private Result check(String username, byte[] challenge, Vector<Short> response) {
		byte[] password = mUsers.get(username);
		if (password == null) {
			return Result.FailedNoUser;
		}
		if (challenge == null) {
			return Result.Failed;
		}
		MessageDigest md;
		try {
			md = MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
			return Result.Failed;
		}
		md.update(challenge);
		byte[] expected = md.digest(password);
		byte[] got = new byte[response.size()];
		for (int i = 0; i < got.length; i++) {
			got[i] = response.get(i).byteValue();
		}
		return MessageDigest.isEqual(expected, got) ? Result.Succeeded : Result.Failed;
	}
}
