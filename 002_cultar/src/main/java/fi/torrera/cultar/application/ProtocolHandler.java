package fi.torrera.cultar.application;

import fi.torrera.cultar.protocol.ProtocolClient;

import java.util.List;

/**
 * Interface to be implemented by request and response pair handlers.
 *
 */
public interface ProtocolHandler {
  public void register(ProtocolClient client);
  public void exec();

  /*
   * Listeners needed for LOGIN and LOGOUT
   */
  public void addListener(ApplicationEvent event, ApplicationEventListener listener);
  public void removeListener(ApplicationEvent event, ApplicationEventListener listener);
  public List<ApplicationEventListener> getListeners(ApplicationEvent event);
  public void triggerListeners(ApplicationEvent event, boolean success, String message);
}
