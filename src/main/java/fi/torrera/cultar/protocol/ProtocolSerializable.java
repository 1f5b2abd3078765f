/*
 * Contract for objects that write themselves into a given Message and report their MessageType.
 */
package fi.torrera.cultar.protocol;

public interface ProtocolSerializable {
    
    public void serialize(Message message);
    
    public MessageType getMessageType();

}
