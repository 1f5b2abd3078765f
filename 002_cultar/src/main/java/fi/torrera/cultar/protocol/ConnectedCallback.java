package fi.torrera.cultar.protocol;

import java.io.IOException;

public abstract class ConnectedCallback {

	/**
	 * @param connected True if successfully connected, false otherwise.
	 * @param error Exception/error that happened, if connected is false.
	 */
	public abstract void onConnected(boolean connected, IOException error);
}
