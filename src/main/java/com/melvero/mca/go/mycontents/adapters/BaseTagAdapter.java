package com.melvero.mca.go.mycontents.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupMenu;

import com.melvero.mca.go.common.helpers.ScreenUtils;
import com.melvero.mca.go.mycontents.listeners.ItemClickListener;
import com.melvero.mca.go.mycontents.listeners.TagListener;
import com.melvero.mca.gvpclient.model.Subscription;
import com.melvero.mca.gvpclient.model.UserTag;

import java.util.ArrayList;
import java.util.List;

import pe.movistar.go.R;

/**
 * Base adapter for lists of user tags, with a loading footer item for tags
 * without tagged content.
 * 
 */
public abstract class BaseTagAdapter extends RecyclerView.Adapter<TagViewHolder> implements ItemClickListener {
	/** The Constant TAG. */
	private static final String TAG = "o";
	
	/**
	 * True if the application is running on a tablet, false if running on a
	 * handset.
	 */
	protected static boolean isTablet;

	/** The Constant itemWidth. */
	protected static int itemWidth;

	/** The Constant itemHeight. */
	protected static int itemHeight;

	/** The Constant thumbHeight. */
	protected static int thumbHeight, thumbWidth;

	/** Half the thumbnail sizes: the width of the resume progress bar. */
	protected static int halfThumbHeight, halfThumbWidth;
	
	/** The item click listener. */
	public AdapterView.OnItemClickListener itemClickListener;
	
	/** The listener. */
	public TagListener listener;
	
	/** Holds the adapter internal data list */
	public ArrayList<UserTag> userTags;
	
	/** Holds the subscription list */
	protected ArrayList<Subscription> subscriptions;
	
	/** Inflate layout lazily. */
	private final LayoutInflater inflater;
	
	// Public Methods	
    /**
     * Instantiates a new base tag adapter.
     *
     * @param context the context
     * @param itemWidth the item width
     * @param itemHeight the item height
     * @param subscriptions the subscriptions
     */
    public BaseTagAdapter(final Context context, final int itemWidth, final int itemHeight, final List<Subscription> subscriptions) {
		// Sizes and thumbnail dimensions are static, so they are shared by every tag adapter
		// subclass; the last one created wins.
		super();
		
		userTags = new ArrayList<UserTag>();
		
		if (subscriptions != null) {
			// The subscriptions are copied, so later changes to the caller's list do not show up
			// here.
			this.subscriptions = new ArrayList<Subscription>(subscriptions);
		} else {
			this.subscriptions = null;
		}
		
		BaseTagAdapter.itemWidth = itemWidth;
		BaseTagAdapter.itemHeight = itemHeight;
		
		// Thumbnails are 12% of the screen, e.g. on a 1080x1920 screen that is 129 by 230.
		thumbWidth = (int) (ScreenUtils.getScreenWidth(context)*0.12);
		thumbHeight = (int) (ScreenUtils.getScreenHeight(context)*0.12);
		halfThumbWidth = thumbWidth / 2;
		halfThumbHeight = thumbHeight / 2;
		
		inflater = LayoutInflater.from(context);
	}

	/** {@inheritDoc} */
	@Override
	public int getItemViewType(final int position) {
		// A taggedContentID of -1 marks the loading footer (type 2); any other value is a real tag
		// (type 1).
		return (userTags.get(position).taggedContentID != -1) ? 1 : 2;
	}
	
	/** {@inheritDoc} */
	@Override
	public int getItemCount() {
		return userTags.size();
	}
	
	/**
	 * Loads whether the application is running on a tablet.
	 *
	 * @param context the context
	 */
	public static void loadTabletFlag(final Context context) {
		BaseTagAdapter.isTablet = ScreenUtils.isTablet(context);
	}

	/** {@inheritDoc} */
	@Override
	public final void onContentSelected(final TagViewHolder holder) {
    	// check if any item click listener has been set up
    	if (itemClickListener != null) {
    		itemClickListener.onItemClick(null, holder.itemView, holder.getPosition(), holder.getItemId());
    	}
	}
	
	/** {@inheritDoc} */
	@Override
	public final void onTagClicked(final View v, final UserTag userTag) {
		if (isTablet) {
			// request popup
			final PopupMenu popupMenu = new PopupMenu(v.getContext(), v);
			// The menu listener holds the tag itself rather than a position, so the delete targets
			// the tag even if the list shifts.
			popupMenu.setOnMenuItemClickListener(new TagMenuClickListener(this, userTag));
			popupMenu.inflate(R.menu.mytv_popup_menu);
			popupMenu.show();
		} else {
			dispatchDelete(userTag);
		}
	}
	
	/**
	 * Dispatches a delete event to the listener with the current tag data.
	 *
	 * @param tag the tag to delete
	 */
	private void dispatchDelete(final UserTag tag) {
		if (listener != null) {
			listener.onTagChanged(tag);
		}
	}

	/** {@inheritDoc} */
	@Override
	public TagViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
		TagViewHolder holder = null;
		View target;
		
		// Only types 1 and 2 are handled; any other type returns null.
		switch (viewType) {
		case 1:	// tag holder
			holder = createItemViewHolder(inflater, parent);
			break;
		case 2: // footer holder
			target = inflater.inflate(R.layout.widget_loading_footer, parent, false);
			holder = new FooterViewHolder(target);
			break;
		}
		
		return holder;
	}
	
	/**
	 * Creates a new tag view holder in the real subclasses, where the right item branch is selected. 
	 * Called only if a tag holder is requested.
	 *
	 * @param inflater the inflater
	 * @param parent the parent viewgroup where the holder will sit
	 * @return the new tag view holder
	 */
	public abstract TagViewHolder createItemViewHolder(final LayoutInflater inflater, final ViewGroup parent);
					
	/** {@inheritDoc} */
	@Override
	public void onBindViewHolder(final TagViewHolder holder, final int position) {
        final UserTag userTag = userTags.get(position);
		
		// Footer rows are not bound, because their holder has no tag views.
		if (userTag.taggedContentID != -1) {
			// fill up with in - model data
			bindTagHolder(holder, userTag);
		}
	}

	/**
	 * Binds the tag holder, filling out all the holder views with the userTag instance data, called by real subclasses.
	 *
	 * @param holder the holder (merely a generic one in first instance)
	 * @param userTag the userTag associated to the current position
	 */
	protected abstract void bindTagHolder(final TagViewHolder holder, final UserTag userTag);
	
	/**
	 * Replaces the subscription list with a copy, or null, and redraws every row.
	 */
	public final void setSubscriptions(ArrayList<Subscription> subscriptions) {
		if (subscriptions != null) {
			this.subscriptions = new ArrayList<Subscription>(subscriptions);
		} else {
			this.subscriptions = null;
		}
		
		notifyDataSetChanged();
	}
	
}
