package com.melvero.mca.go.hybridge.base;

import org.json.JSONObject;

import java.util.Observable;

/**
 * Passes the state a hybridge task reached on to the screen that shows the web page.
 */
public class HybridgeBroadcaster extends Observable {

	private static HybridgeBroadcaster instance;

	/**
	 * Created lazily on first use; synchronized so concurrent first calls share one instance.
	 */
	public static synchronized HybridgeBroadcaster getInstance() {
		if (instance == null) {
			instance = new HybridgeBroadcaster();
		}
		return instance;
	}

	/**
	 * Observers receive the JSON object, which holds the action under "action".
	 */
	public void updateState(JSONObject state) {
		// Without setChanged first, Observable notifies nobody.
		setChanged();
		notifyObservers(state);
	}
}
