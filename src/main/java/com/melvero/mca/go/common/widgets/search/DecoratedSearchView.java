package com.melvero.mca.go.common.widgets.search;

import android.content.Context;
import android.support.v7.widget.SearchView;
import android.view.KeyEvent;

/**
 * This is a decorator of a {@link SearchView} that collapses itself when the back key is released.
 */
public class DecoratedSearchView extends SearchView {

	/** TAG for debugging purposes */
	protected String tag = DecoratedSearchView.class.getSimpleName();

	/**
	 * Creates an instance of {@link DecoratedSearchView}
	 * @param context Application context
	 */
	public DecoratedSearchView(Context context) {
		super(context);
		this.setIconifiedByDefault(true);
	}

	@Override
	public boolean dispatchKeyEventPreIme(KeyEvent event) {

		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if (event.getAction() == KeyEvent.ACTION_UP) {

				String message = "[dispatchKeyEventPreIme] event[" + event.toString() + "]";

				// Collapse the search view on back
				this.setOnQueryTextListener(null);
				// Runs only on the release of back, so the press half still reaches the base class
				// and the collapse happens once per back gesture.
				this.onActionViewCollapsed();
				this.setIconified(true);
			}
		}

		// The event is always passed on, so back is never consumed here and the base handling
		// still runs after the collapse.
		return super.dispatchKeyEventPreIme(event);
	}
}
