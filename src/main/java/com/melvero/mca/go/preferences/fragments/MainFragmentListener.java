package com.melvero.mca.go.preferences.fragments;

/**
 * Listener del fragmento principal de preferencias.
 */
public interface MainFragmentListener {

	/**
	 * Asks the listener to reload what it shows.
	 */
	void refresh();
}
