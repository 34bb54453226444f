/*
 * Translates MyContentType values into the category names listed here, using one static switch in
 * which names may differ, such as WATCHED becoming WATCHLOG.
 */
package com.melvero.mca.go.events;

import com.melvero.mca.go.mycontents.types.MyContentType;

public enum MyContentsCategory {

    WATCHLOG,
    WISHLIST,
    FOLLOW,
    SCHEDULEDRECORDINGS,
    AVAILABLERECORDINGS,
    RENTAL,
    DOWNLOADS;

    public static MyContentsCategory fromMyContentsType(MyContentType myContentType) {

        MyContentsCategory ret;

        // Switching on a null myContentType throws NullPointerException before any case is
        // checked.
        switch (myContentType) {
            case WATCHED:
                ret = WATCHLOG;
                break;
            case WISHLIST:
                ret = WISHLIST;
                break;
            case FOLLOW:
                ret = FOLLOW;
                break;
            case FUTURE_RECORDINGS:
                ret = SCHEDULEDRECORDINGS;
                break;
            case FINISHED_RECORDINGS:
                ret = AVAILABLERECORDINGS;
                break;
            case TRANSACTIONAL:
                ret = RENTAL;
                break;
            case D2P:
                ret = DOWNLOADS;
                break;
            // Any MyContentType constant not listed above yields null rather than an exception, so
            // callers must check the result.
            default:
                ret = null;
        }

        return ret;
    }
}
