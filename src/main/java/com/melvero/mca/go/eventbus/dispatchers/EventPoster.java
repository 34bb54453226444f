/*
 * A base set of static posters that wrap simple values in typed event objects and post them on the
 * default EventBus: queries, schedules, toggles, int pairs, strings and dialog listeners. The
 * subclasses expose these alongside their own methods. Subscribers can tell events apart only by
 * class, such as close (NoOp) versus refresh (Nothing), so each event type must stay distinct.
 */
package com.melvero.mca.go.eventbus.dispatchers;

import android.content.DialogInterface;

import com.melvero.mca.go.navigation.action.BooleanValue;
import com.melvero.mca.go.navigation.action.Enabled;
import com.melvero.mca.go.navigation.action.ExternalUrlDialog;
import com.melvero.mca.go.navigation.action.IntPair;
import com.melvero.mca.go.navigation.action.Label;
import com.melvero.mca.go.navigation.action.NoOp;
import com.melvero.mca.go.navigation.action.Nothing;
import com.melvero.mca.go.navigation.action.ScheduleHolder;
import com.melvero.mca.go.navigation.action.SearchQuery;
import com.melvero.mca.go.navigation.action.StringEvent;
import com.melvero.mca.gvpclient.model.LiveSchedule;
import com.melvero.mca.gvpclient.util.GvpStrings;

import org.greenrobot.eventbus.EventBus;

public class EventPoster {

	public static void postQuery(String query) {
		EventBus.getDefault().post(new Label(query));
	}
	
	public static void postLiveScheduleInfo(LiveSchedule schedule) {
		EventBus.getDefault().post(new ScheduleHolder(schedule));
	}

	public static void postCloseEvent() {
		EventBus.getDefault().post(new NoOp());
	}

	public static void postRefreshEvent() {
		EventBus.getDefault().post(new Nothing());
	}

	public static void postToggleEvent(boolean checkedState) {
		EventBus.getDefault().post(new BooleanValue(checkedState));
	}
	
	/* - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - 
	 * Miscellaneous
	 * - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - */

	public static void postDialogClick(DialogInterface.OnClickListener listener) {
		EventBus.getDefault().post(new ExternalUrlDialog(listener));
	}


	public static void postIntPairEvent(int left, int right) {
		EventBus.getDefault().post(new IntPair(left, right));
	}

	public static void postActorDirectorSearch(String query) {
		// A null or empty query posts nothing. A whitespace-only query passes this check and is
		// then posted trimmed to an empty string.
		if (query == null || query.isEmpty()  ) {
			return;
		}

		String[] scopes = { "Actor", "Director" };
		// GvpStrings combines the two scope names into a single string, which is sent with the
		// trimmed query in one SearchQuery.
		String sortedScopes = GvpStrings.joinSortedIgnoreCase(scopes);

		EventBus.getDefault().post(new SearchQuery(query.trim(), sortedScopes));
	}

	public static void postEnabledEvent() {
		EventBus.getDefault().post(new Enabled());
	}

	public static void postStringEvent(String data){
		EventBus.getDefault().post( new StringEvent(data));
	}
}
