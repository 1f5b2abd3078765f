/*
 * Checked exception carrying a message, an underlying cause, or both; callers must catch or
 * declare it.
 */
package fi.torrera.cultar.protocol;

/**
 * Exception for protocol errors.
 */
public class ProtocolException extends Exception {

    public ProtocolException(String message) {
        super(message);
    }

    public ProtocolException(Throwable cause) {
        super(cause);
    }

    public ProtocolException(String message, Throwable cause) {
        super(message, cause);
    }
}
