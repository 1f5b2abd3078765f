package fi.torrera.cultar.protocol;

/**
 * Every subclass must implement onConnected, since there is no default.
 */
public abstract class ConnectedCallback {
	/**
	 * 
	 * @param connected indicates whether connection is successful
	 */
	public abstract void onConnected(boolean connected, Exception e);
}
