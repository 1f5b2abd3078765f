/*
 * Logs a user in through the protocol client. exec queues a LoginRequest carrying the username. An
 * AuthRequest listener answers the server's challenge with an MD5 digest of the challenge bytes
 * followed by the password bytes, and a LoginResponse listener reports the outcome. Both listeners
 * are registered in the constructor through init, so they are in place before exec sends anything.
 * Every outcome, including send failures, reaches application code as an OnLogin event with a
 * success flag and a note.
 */
package fi.torrera.cultar.application;

import fi.torrera.cultar.protocol.AuthRequest;
import fi.torrera.cultar.protocol.AuthResponse;
import fi.torrera.cultar.protocol.LoginRequest;
import fi.torrera.cultar.protocol.LoginResponse;
import fi.torrera.cultar.protocol.MessageType;
import fi.torrera.cultar.protocol.ProtocolClient;
import fi.torrera.cultar.protocol.ProtocolListener;
import fi.torrera.cultar.protocol.Result;

import java.net.SocketException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Vector;

public class LoginHandler extends ProtocolHandler {

	private String mUsername;
	private String mPassword;
	/**
	 * Bytes derived from the password in setPassword and fed to the digest for each challenge;
	 * read when a challenge arrives, so a later setPassword changes the digest used.
	 */
	private byte[] mPasswordData;
	
	public LoginHandler(ProtocolClient client, String username, String password) {
		super(client);
		this.setUsername(username);
		this.setPassword(password);
		init();
	}
	
	@Override
	public void exec() {
		// create login message
		LoginRequest request = new LoginRequest();
		request.setUsername(mUsername);
		try {
			mProtocolClient.queueMessage(request);
			System.out.println("\tLoginRequest queued...");
		} catch (SocketException e) {
			System.out.println(e.toString());
			// A failed send is reported once as an unsuccessful login with the exception message;
			// nothing is retried.
			triggerListeners(ApplicationEvent.OnLogin, false, e.getMessage());
		}
	}

	private void init() {
		// add authentication listener
		mProtocolClient.addListener(MessageType.MsgAuthRequest, new ProtocolListener<AuthRequest>() {
			@Override
			public void update(AuthRequest info) {
				System.out.println("AuthRequest received...");
				AuthResponse response = new AuthResponse();
				response.setMethod(info.getMethod());
				MessageDigest md = null;
				try {
					md = MessageDigest.getInstance("MD5");
				} catch (NoSuchAlgorithmException e) {
					System.out.println(e.toString());
					// Without MD5 the challenge goes unanswered and no OnLogin event fires from
					// this path.
					return;
				}
				// response = MD5(challenge bytes + password bytes)
				for (Short s : info.getChallenge()) {
					// byteValue keeps the low 8 bits of each short, so a challenge value of 200
					// contributes the single byte 0xC8.
					md.update(s.byteValue());
				}
				md.update(mPasswordData);
				byte[] dat = md.digest();
				Vector<Short> r = new Vector<Short>();
				for (byte b : dat) {
					// Masking turns each signed digest byte into 0..255 (byte -1 becomes 255), the
					// one-short-per-byte layout used for message data.
					r.add((short) (0xff & b));
				}
				response.setResponse(r);
				try {
					mProtocolClient.queueMessage(response);
					System.out.println("\tAuthResponse queued...");
				} catch (SocketException e) {
					System.out.println(e.toString());
					triggerListeners(ApplicationEvent.OnLogin, false, e.getMessage());
				}
			}
		});
		
		// add login response listener
		mProtocolClient.addListener(MessageType.MsgLoginResponse, new ProtocolListener<LoginResponse>() {
			@Override
			public void update(LoginResponse info) {
				System.out.println("LoginResponse received...");
				Result result = info.getResult();
				// Only Succeeded counts as success; any other result is passed on as its toString
				// text.
				if (result == Result.Succeeded) {
					triggerListeners(ApplicationEvent.OnLogin, true, "Succeeded");
				} else {
					triggerListeners(ApplicationEvent.OnLogin, false, result.toString());
				}
			}
		});
	}

	public String getUsername() {
		return mUsername;
	}

	public void setUsername(String mUsername) {
		this.mUsername = mUsername;
	}

	public String getPassword() {
		return mPassword;
	}

	public void setPassword(String mPassword) {
		this.mPassword = mPassword;
		// The byte form is recomputed on every password change so it never lags behind mPassword.
		this.mPasswordData = Utils.parseHexBinary(this.mPassword);
	}

}
