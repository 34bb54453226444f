package com.telvinex.OSMPPlayerImpl;

import java.util.ArrayList;

/*
 * Stand-in for the native player SDK's VOOSMPSessionDataImpl (com.telvinex.OSMPPlayerImpl.VOOSMPSessionDataImpl, not in the tree): playlist session data handed to the app.
 */
public class VOOSMPSessionDataImpl {
    private final ArrayList<String[]> items;

    public VOOSMPSessionDataImpl(ArrayList<String[]> items) {
        this.items = items == null ? new ArrayList<String[]>() : items;
    }

    public int getItemCount() { return items.size(); }
    public String[] getItem(int index) { return items.get(index); }
}
