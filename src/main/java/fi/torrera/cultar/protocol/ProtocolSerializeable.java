/*
 * Contract for objects that write themselves into a given Message, with no MessageType method.
 */
package fi.torrera.cultar.protocol;

public interface ProtocolSerializeable {
    
    public void serialize(Message message);

}
