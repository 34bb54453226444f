package com.telvinex.OSMPPlayer;

/*
 * Stand-in for the native player SDK's init parameters (com.telvinex.OSMPPlayer, not in the tree).
 */
public class VOOSMPInitParam {
    private String libraryPath;
    private Object context;

    public void setLibraryPath(String libraryPath) {
        this.libraryPath = libraryPath;
    }

    public String getLibraryPath() {
        return libraryPath;
    }

    public void setContext(Object context) {
        this.context = context;
    }

    public Object getContext() {
        return context;
    }
}
