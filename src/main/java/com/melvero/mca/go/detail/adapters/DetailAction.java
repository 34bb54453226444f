/*
 * Lists the actions a detail-screen button can stand for; isPlayable groups five of them and
 * treats null as not playable.
 */
package com.melvero.mca.go.detail.adapters;

public enum DetailAction {
    SHARE,
    PLAY_VOD,
    PLAY_TRAILER,
    SUBSCRIPTION,
    ADD_TO_MY_LIST,
    REMOVE_FROM_MY_LIST,
    RENT,
    RENT_SPINNER,
    FOLLOW,
    UNFOLLOW,
    EXTERNAL_CATCHUP;

    public static boolean isPlayable(DetailAction action) {
        // Null is also what other code passes to setButtons to clear the buttons.
        if (action == null) {
            return false;
        }
        return action == PLAY_VOD ||
               action == SUBSCRIPTION ||
               action == RENT ||
               action == RENT_SPINNER ||
               action == EXTERNAL_CATCHUP;
    }
}
