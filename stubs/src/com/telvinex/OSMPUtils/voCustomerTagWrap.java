package com.telvinex.OSMPUtils;

/*
 * Stand-in for the native player SDK's voCustomerTagWrap (com.telvinex.OSMPUtils.voCustomerTagWrap, not in the tree): customer tags (ID3, timed metadata) carried by a stream.
 */
public final class voCustomerTagWrap {
    private voCustomerTagWrap() {
    }

    public interface onID3Listener {
        int onSendID3Event(int id, int param1, int param2, Object description);
    }
}
