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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.xml.bind.DatatypeConverter;

public class LoginHandler implements ProtocolHandler {
  private String mUsername;
  private String mPassword;
  private ProtocolClient mClient;
  private Map<ApplicationEvent, List<ApplicationEventListener>> mListeners;
  private byte[] mPaswordData;

  public LoginHandler(String username, String password) {
    this.mUsername = username;
    this.setPassword(password);

    mListeners = new HashMap<ApplicationEvent, List<ApplicationEventListener>>();
  }

  @Override
  public void register(ProtocolClient client) {
    this.mClient = client;

    mClient.addListener(MessageType.MsgAuthRequest, new ProtocolListener<AuthRequest>() {
      public void update(AuthRequest o) {
        // Send AuthResponse
        AuthResponse resp = new AuthResponse();
        resp.setMethod(o.getMethod());

        MessageDigest md;

        try {
          md = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
          System.out.println(e.toString());
          return;
        }

        for(Short val : o.getChallenge()) {
          md.update(val.byteValue());
        }
        md.update(mPaswordData);

        // Digest bytes are sent as unsigned values
        byte[] digest = md.digest();
        Vector<Short> digestShort = new Vector<Short>();
        for(byte b : digest) {
          digestShort.add((short)(b & 0xFF));
        }
        resp.setResponse(digestShort);

        try {
          mClient.queueMessage(resp);
          System.out.println("\tAuthResponse queued...");
        } catch (SocketException e) {
          System.out.println(e.toString());
        }
      }
    });

    mClient.addListener(MessageType.MsgLoginResponse, new ProtocolListener<LoginResponse>() {
      public void update(LoginResponse o) {
        // Trigger OnLogin
        Result result = o.getResult();

        if(result == Result.Succeeded) {
          triggerListeners(ApplicationEvent.OnLogin, true, "Succeeded");
        } else {
          triggerListeners(ApplicationEvent.OnLogin, false, result.toString());
        }
      }
    });
  }

  @Override
  public void exec() {
    // Send LoginRequest
    LoginRequest req = new LoginRequest();
    req.setUsername(mUsername);

    try {
      mClient.queueMessage(req);
      System.out.println("\tLoginRequest queued...");
    } catch (SocketException e) {
      System.out.println(e.toString());
    }
  }

  @Override
  public void addListener(ApplicationEvent event, ApplicationEventListener listener) {
    List<ApplicationEventListener> list;
    if(mListeners.containsKey(event)) {
      list = (List<ApplicationEventListener>) mListeners.get(event);
    } else {
      list = new ArrayList<ApplicationEventListener>();
      mListeners.put(event, list);
    }

    list.add(listener);
  }

  @Override
  public void removeListener(ApplicationEvent event, ApplicationEventListener listener) {
    List<ApplicationEventListener> list;
    list = (List<ApplicationEventListener>) mListeners.get(event);

    if(list != null) {
      while(list.contains(listener)) list.remove(listener);
    }
  }

  @Override
  public List<ApplicationEventListener> getListeners(ApplicationEvent event) {
    return mListeners.get(event);
  }

  @Override
  public void triggerListeners(ApplicationEvent event, boolean success, String message) {
    List<ApplicationEventListener> list;
    list = (List<ApplicationEventListener>) mListeners.get(event);
    if(list != null) {
      for(ApplicationEventListener l : list) {
        l.update(success, message);
      }
    }
  }

  public String getUsername() {
    return mUsername;
  }

  public void setUsername(String username) {
    this.mUsername = username;
  }

  public String getPassword() {
    return mPassword;
  }

  public void setPassword(String password) {
    this.mPassword = password;
    mPaswordData = DatatypeConverter.parseHexBinary(this.mPassword);
  }
}
