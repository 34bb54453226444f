/*
 * Static helpers that wrap account-related values in small event objects and post them on the
 * default EventBus, for whichever subscribers listen for those types. The two screen-named methods
 * are shortcuts that pass a fixed Screen through postPageEvent.
 */
package com.melvero.mca.go.eventbus.dispatchers;

import com.melvero.mca.go.navigation.action.Marker;
import com.melvero.mca.go.navigation.action.ScreenHolder;
import com.melvero.mca.go.navigation.action.TimeRange;
import com.melvero.mca.go.navigation.screen.Screen;

import org.greenrobot.eventbus.EventBus;

public final class AccountEventPoster extends EventPoster {

    public static void postAccountRefresh() {
        EventBus.getDefault().post(new Marker());
    }

    public static void postPageEvent(Screen screen) {
        EventBus.getDefault().post(new ScreenHolder(screen));
    }
    
    public static void postPairEvent(long start, long end) {
        EventBus.getDefault().post(new TimeRange(start, end));
    }

    public static void postMyTvTransactional(){
        postPageEvent(Screen.MY_TV_TRANSACTIONAL);
    }

    public static void postMyAccountSubscriptions(){
        postPageEvent(Screen.MY_ACCOUNT_SUBSCRIPTIONS);
    }
}
