/*
 * Base for listeners of values of type T; update does nothing unless a subclass overrides it.
 */
package fi.torrera.cultar.protocol;

public abstract class ProtocolListener<T> {

    public void update(T data) { 
    }
    
}
