/*
 * Lazily creates one shared ContentTagManager on the first getInstance() call and returns that
 * same instance afterwards.
 */
package com.melvero.mca.go.mylist;

@SuppressWarnings("unused")
public class ContentTagManager {

    private static final String TAG = "a";
    private static ContentTagManager instance;

    public static ContentTagManager getInstance() {
        if (instance == null) {
            instance = new ContentTagManager();
        }

        return instance;
    }

}
