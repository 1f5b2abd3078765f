package fi.torrera.cultar.application;

/**
 * A listener for Application events, such as login or logout.
 *
 */
public interface ApplicationEventListener {
  /**
   * Reports an event's outcome as a success flag plus a message.
   */
  public void update(boolean success, String message);
}
