package com.melvero.mca.go.home.covers;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melvero.mca.go.common.helpers.ScreenUtils;
import com.melvero.mca.gvpclient.model.interfaces.Item;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Base for cover lists; keeps the items and works out which ones are on screen from firstVisible
 * and visibleCount.
 */
public abstract class BaseCoverAdapter<T extends Item> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	/** Logging TAG */
	@SuppressWarnings("unused")
	private static final String TAG = "a";
	
	/** The inflater to use */
	private final LayoutInflater inflater;
	
	/** Is this a tablet */
	private final boolean isTablet;
	
	/** The width to inflate the children cover with. */
	public final int width;

	/** The height to set for the children. */
	final int height;
	
	/**
	 * Below zero means unknown; read through getFirstVisiblePosition, which turns that into 0.
	 */
	public int firstVisible = -1;
	
	/**
	 * Below zero means unknown; a default count is used instead.
	 */
	public int visibleCount = -1;
	
	/**
	 * Returned for positions with no usable item; only ids above zero are reported as visible.
	 */
	protected Long defaultId = -1l;
	
	/** Items shown by the adapter */
	protected ArrayList<T> items = new ArrayList<T> ();
	
	/** The context we're working with. */
	protected WeakReference<Context> contextRef;

	/** Constructor */
	protected BaseCoverAdapter(final Context context, final int width) {
		super();

		this.isTablet = ScreenUtils.isTablet (context);
		this.inflater = LayoutInflater.from (context);
		this.width = width;
		// Same 1.78 width-to-height ratio as the banner pager, e.g. 356 wide gives 200 high.
		this.height = (int)(this.width / 1.78);
		
		// Kept only weakly so the adapter does not hold the context alive.
		this.contextRef = new WeakReference<Context> (context);
	}

	protected final View inflateItem (final int layoutResource, final ViewGroup parent) {
		return this.inflater.inflate (layoutResource, parent, false);
	}

	public final int getFirstVisiblePosition() {
		if (this.firstVisible < 0) {
			return 0;
		} else {
			return this.firstVisible;
		}
	}
	
	public final int getVisibleCount() {
		if (this.visibleCount < 0) {
			// Defaults when the count is unknown: five covers on tablets, two on phones.
			return this.isTablet ? 5 : 2;
		} else {
			return this.visibleCount;
		}
	}
	
	public final List<Long> getVisibleItemIds () {
		int firstVisiblePosition = getFirstVisiblePosition();
		int lastVisiblePosition = getFirstVisiblePosition() + getVisibleCount() - 1;
		
		if (firstVisiblePosition < 0 || lastVisiblePosition < 0) {
			return null;
		}
		
		if (lastVisiblePosition >= getItemCount()) {
			// The range is clipped to the last item; with no items the loop does not run and an
			// empty list comes back.
			lastVisiblePosition = getItemCount() - 1;
		}
		
		// To store them up
		List<Long> visibleItemsIds = new ArrayList<Long>();

		for (int i = firstVisiblePosition; i <= lastVisiblePosition; i++) {
			// Items with no id or ids of zero or less are left out.
			if (getVisibleId(i) > 0) {
				visibleItemsIds.add(getVisibleId(i));
			}
		}

		// Diagnostic summary of the visible range
		String message = "[getVisibleItemsIds]: firstVisiblePosition[" + firstVisiblePosition + "] "
						+ " lastVisiblePosition[" + lastVisiblePosition + "] COUNT[" + getItemCount() + "] visibleItemsIds[" + visibleItemsIds + "]";

		return visibleItemsIds;
	}
	
	/**
	 * Obtain the ID for the successful visible content, when possible.
	 * @param position The adapter position.
	 * @return The ID of the content in that position or -1 if it couldn't be gathered.
	 */
	private Long getVisibleId(final int position) {
		if ((getItemCount() == 0) || (position >= getItemCount())) {
			return this.defaultId;
		}
		
		// Checks
		if (this.items == null || position >= this.items.size()) {
			return this.defaultId;
		}

		// Obtaining the ID
		Item item = this.items.get (position);
		if (item != null) {
			return item.getId();
		} else {
			return this.defaultId;
		}
	}

	/** Counting the items. */
	@Override
	public int getItemCount() {
		return this.items.size ();
	}

	/** Setting the content of the adapter, updating the UI. */
	public final void setItems(final List<? extends T> newItems) {
		// Null, empty or equal lists are ignored, so the adapter can never be emptied through this
		// call.
		if (newItems == null || newItems.isEmpty () || ScreenUtils.areListsEqual (this.items, newItems)) {
			return;
		}

		this.items.clear ();
		this.items.addAll (newItems);
		// The list is replaced in place, so the items field keeps the same list object.
		notifyDataSetChanged ();
	}
	
	/** Retrieve the item at the given position. */
	public final T getItem (final int position) {
		return this.items.get (position);
	}
}
