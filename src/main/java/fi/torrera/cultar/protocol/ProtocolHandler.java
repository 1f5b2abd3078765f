/*
 * Contract for handlers that take ProtocolClient registrations and run their work when exec is
 * called.
 */
package fi.torrera.cultar.protocol;

public interface ProtocolHandler {
    public void register(ProtocolClient client);    
    
    public void exec();
}
