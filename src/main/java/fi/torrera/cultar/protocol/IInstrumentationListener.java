/*
 * Callback receiving running totals of bytes received and sent.
 */
package fi.torrera.cultar.protocol;

public interface IInstrumentationListener {

	public void update(long bytesReceived, long bytesSent);

}
