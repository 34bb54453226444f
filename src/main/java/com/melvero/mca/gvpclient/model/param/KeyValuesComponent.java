/*
 * Fixed set of component names with their exact spellings, including mixed case such as tabAndroid
 * and dotted names such as gvp.player; toString returns that string instead of the constant name.
 */
package com.melvero.mca.gvpclient.model.param;

public enum KeyValuesComponent {

	GLOBAL ("global"),
	ANDROIDTV ("androidtv"),
	TABANDROID ("tabAndroid"),	
	SPHANDROID ("sphAndroid"),
	GLOBOSAT ("Globosat"),
	TOOLBOX ("Toolbox"),
	GVPPLAYER ("gvp.player"),
	GVPNOTIFICATIONS ("gvp.notifications");

    private String value;

    KeyValuesComponent(String value) {
        this.value = value;
    }

    @Override
    public final String toString() {
        return value();
    }

    public final String value() {
        return value;
    }
    
}
