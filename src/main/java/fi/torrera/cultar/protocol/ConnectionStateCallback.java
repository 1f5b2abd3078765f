/*
 * Connection event callback whose empty default methods let subclasses override selectively.
 */
package fi.torrera.cultar.protocol;

public abstract class ConnectionStateCallback {
	public void onConnected(boolean connected, Exception e) {
	}
	public void onDisconnected(Exception e) {
	}
	public void onError(Exception e) {
	}
}
