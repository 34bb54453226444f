/*
 * Shows one of the watched, wishlist or follow tag lists, chosen by the type stored in the
 * fragment arguments. onCreate picks the adapter for that type and gets the shared UserTagCache;
 * onStart registers with that cache and with the user-rights loader, and onStop undoes both, so
 * cache results arrive only while the fragment is started. Becoming visible asks the cache to
 * check its timestamp with this fragment as callback, and results come back through
 * onSectionLoaded, onItemsLoaded or setContentType. Removing a tag runs through TagActionCallback
 * and TagUpdateCallback, which edit this fragment's adapter and the cached list.
 */
package com.melvero.mca.go.mycontents.mytv;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melvero.mca.go.common.helpers.ScreenUtils;
import com.melvero.mca.go.mycontents.adapters.BaseTagAdapter;
import com.melvero.mca.go.mycontents.adapters.FollowAdapter;
import com.melvero.mca.go.mycontents.adapters.WatchedAdapter;
import com.melvero.mca.go.mycontents.adapters.WishlistAdapter;
import com.melvero.mca.go.mycontents.cache.UserTagCache;
import com.melvero.mca.go.mycontents.callbacks.MyContentCallback;
import com.melvero.mca.go.mycontents.listeners.TagListener;
import com.melvero.mca.go.mycontents.types.MyContentType;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.catalog.UserRightsCache;
import com.melvero.mca.gvpclient.callback.UserDataListener;
import com.melvero.mca.gvpclient.model.Subscription;
import com.melvero.mca.gvpclient.model.Tag;
import com.melvero.mca.gvpclient.model.UserRight;
import com.melvero.mca.gvpclient.model.UserTag;
import com.melvero.mca.gvpclient.model.type.ProductType;
import com.melvero.mca.gvpclient.model.type.TagType;

import java.util.ArrayList;
import java.util.List;

import pe.movistar.go.R;

/**
 * TagListener receives remove actions from the adapter, MyContentCallback receives cache results,
 * and UserDataListener receives subscription updates.
 */
public class TagsFragment extends BaseMyTvFragment implements TagListener, MyContentCallback<UserTag>, UserDataListener {
	
	/** Debug. */
	static final String TAG = "v";
	
	/** MyTV type. */
	MyContentType tabType = MyContentType.UNKNOWN;
	/** Adapter for the content list. */
	BaseTagAdapter adapter;
	
	/** Manager of tags data. */
	UserTagCache presenter;
	
	/** The callback id to be used for registering/unregistering the callback */
	private int callbackId;
	
	/** Lists of subscriptions associated to the tags showed. */
	private ArrayList<Subscription> subscriptions;
	
	/** Builds a new instance of this --> common practice with Fragments. */
	public static TagsFragment newInstance(MyContentType type) {
		TagsFragment fragment = new TagsFragment();
		Bundle bundle = new Bundle();
		// The type is stored by index under my_tv_type and turned back into an enum with fromIndex
		// in onCreate, so a recreated fragment keeps its type.
		bundle.putInt("my_tv_type", type.index);
		fragment.setArguments(bundle);
		return fragment;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle arguments = this.getArguments();
		if (arguments != null) {
			// Without arguments the type stays UNKNOWN.
			this.tabType = MyContentType.fromIndex(arguments.getInt("my_tv_type"));
		}
		int width = ScreenUtils.getItemWidth(ScreenUtils.getScreenWidth(getActivity()), getActivity());
		// Height is width divided by 0.68 and truncated: a width of 200 gives 294.117..., stored
		// as 294.
		int height = (int)(width/0.68);
		// Only WATCHED, WISHLIST and FOLLOW get an adapter; subscriptions is still null at this
		// point, and onSubscriptions pushes the loaded list later.
		switch (this.tabType) {
			case WATCHED:
				this.adapter = new WatchedAdapter(getActivity(), width, height, this.subscriptions);
				break;
			case WISHLIST:
				this.adapter = new WishlistAdapter(getActivity(), width, height, this.subscriptions);
				break;
			case FOLLOW:
				this.adapter = new FollowAdapter(getActivity(), width, height, this.subscriptions);
				break;
			default:
				break;
		}
		// The adapter calls back into onTagChanged through listener, and item taps go to
		// TagItemClickListener.
		this.adapter.listener = this;
		this.adapter.itemClickListener = new TagItemClickListener(this);
		this.presenter = UserTagCache.getInstance(getActivity().getApplicationContext());
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// The tablet flag is reloaded through a static call on every resume and on every
		// configuration change.
		BaseTagAdapter.loadTabletFlag(this.getActivity());
	}
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		new StringBuilder("[setUserVisibleHint]: type [").append(this.tabType).append("] isVisibleToUser[").append(isVisibleToUser).append("]");
		super.setUserVisibleHint(isVisibleToUser);
		// A refresh is only requested once the view exists and the type is known.
		if (isVisibleToUser && this.getView() != null && this.tabType != MyContentType.UNKNOWN) {
			this.presenter.checkTimestamp(this);
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The view is built around the adapter created in onCreate.
		return initView(inflater, container, this.adapter);
	}
	
	@Override
	public void onStart() {
		super.onStart();
		UserRightsCache.loadUserRights(this.getActivity(), this);
		// The id returned here is kept so onStop can unregister the same callback.
		this.callbackId = this.presenter.registerCallback(this);
		new StringBuilder("[onStart]: type [").append(this.tabType).append("] mCallbackId[").append(this.callbackId).append("]");
	}
	
	@Override
	public void onConfigurationChanged(Configuration configuration) {
		super.onConfigurationChanged(configuration);
		BaseTagAdapter.loadTabletFlag(this.getActivity());
		// The list is refreshed after the flag is reloaded, so it sees the new value.
		refreshList();
	}
	
	@Override
	public void onStop() {
		super.onStop();
		new StringBuilder("[onStop]: type [").append(this.tabType).append("] mCallbackId[").append(this.callbackId).append("]");
		// Both registrations made in onStart are undone here.
		this.presenter.unregisterCallback(this.callbackId);
		UserRightsCache.removeListener(this);
	}
	
	/**
	 * Callback when the tag has been modified
	 * 
	 * @param tag
	 *            Tag added or removed
	 */
	
	@Override
	public final void onTagChanged(UserTag tag) {
		TagType tag_type = null;
		ProductType product_type = null;
		
		// Picks what to remove: WATCHED removes the WATCHED tag from a movie unless any entry
		// carries the COMPLETED value, which switches to COMPLETED; WISHLIST removes FAVORITE from
		// a movie; FOLLOW removes FOLLOW from a series. Any other tab leaves both types null.
		switch (this.tabType) {
			case WATCHED:
				tag_type = TagType.WATCHED;
				for (Tag tagEntry : tag.tags) {
					if (tagEntry.type == TagType.COMPLETED.value()) {
						tag_type = TagType.COMPLETED;
					}
				}
				
				product_type = ProductType.MOVIE;
				break;
			case WISHLIST:
				tag_type = TagType.FAVORITE;
				product_type = ProductType.MOVIE;
				break;
			case FOLLOW:
				tag_type = TagType.FOLLOW;
				product_type = ProductType.SERIE;
				break;
			
			default:
				break;
		}
		// Sign-in comes first; TagActionCallback sends the untag request once the session is
		// ready, and a COMPLETED removal later chains a WATCHED one.
		GVPClient.signInTrustedDevice(this.getActivity().getApplicationContext(), new TagActionCallback(this, tag, product_type, tag_type));
	}
	
	/**
	 * Overrides MyContentCallback's onSectionLoaded.
	 * 
	 * @param type
	 *            the section type
	 */
	@Override
	public final void onSectionLoaded(MyContentType type) {
		new StringBuilder("[downloading]: type[").append(type).append("]");
		// A new section load puts the list into its loading state.
		this.showLoading(true);
	}
	
	/**
	 * Overrides MyContentCallback's onItemsLoaded.
	 * 
	 * @param type
	 *            the section type
	 * @param list
	 *            the items
	 */
	@Override
	public final void onItemsLoaded(MyContentType type, List<UserTag> list) {
		// A null list is logged with size 0 and then skipped by the null check below.
		new StringBuilder("[set]: type[").append(type).append("]  list[").append(list == null ? 0 : list.size()).append("]");
		if(list != null) {
			// Filtering happens before the empty check, so a list holding only invalid tags counts
			// as empty.
			ArrayList<UserTag> list2 = TagsFragment.filterValidTags(list);
			if (list2.isEmpty()) {
				this.showEmptyState();
			} else {
				BaseTagAdapter tagAdapter = this.adapter;
				if (!list2.isEmpty()) {
					// The adapter's list is created if missing and cleared otherwise, then
					// refilled, so it ends up holding exactly the filtered tags.
					if (tagAdapter.userTags == null) {
						tagAdapter.userTags = new ArrayList<UserTag>();
					}
					if (!tagAdapter.userTags.isEmpty()) {
						tagAdapter.userTags.clear();
					}
					tagAdapter.userTags.addAll(list2);
					tagAdapter.notifyDataSetChanged();
				}
				this.showRecyclerView(true);
			}
		}
	}
	
	/**
	 * Overrides MyContentCallback's setContentType, called when loading the section failed.
	 * 
	 * @param type
	 *            the section type
	 */
	@Override
	public final void setContentType(MyContentType type) {
		new StringBuilder("[error]: type[").append(type).append("] ");
		// A failed load shows the error view, and its retry button reloads this tab.
		this.onErrorRetry();
	}
	
	/**
	 * Shows the error view with a retry listener.
	 */
	@Override
	protected final void onErrorRetry() {
		// ReloadClickListener marks this tab as changed in the cache and signs in again.
		this.showError(new ReloadClickListener(this));
	}
	
	/**
	 * Getter for the MyTV type.
	 * 
	 * @return MyTV type
	 */
	@Override
	public final MyContentType getMyTvType() {
		return this.tabType;
	}
	
	@Override
	public final MyContentType getContentType() {
		return this.tabType;
	}
	
	/**
	 * Filters a list of UserTags, leaving the non-null ones whose tagged content id is not 0.
	 */
	private static ArrayList<UserTag> filterValidTags(List<UserTag> tags) {
		ArrayList<UserTag> list1 = new ArrayList<UserTag>();
		// For example, a list of a valid tag, a null entry and a tag with content id 0 gives a
		// list holding only the first tag.
		for (int index = 0; index < tags.size(); index++) {
			UserTag tag = tags.get(index);
			if (tag != null && tag.taggedContent.id != 0) {
				list1.add(tag);
			}
		}
		return list1;
	}
	
	/** Show the empty state views. */
	final void showEmptyState() {
		// The button on the empty state of each tag tab uses HomeClickListener.
		HomeClickListener listener = new HomeClickListener(this);
		// For any tab type other than the three listed, all four ids stay 0.
		int titleRes = 0, descriptionRes = 0, buttonRes = 0, iconRes = 0;
		switch(this.tabType) {
			case WATCHED:
				titleRes = R.string.mytv_no_content_watched_title;
				descriptionRes = R.string.mytv_no_content_watched_description;
				buttonRes = R.string.mytv_no_content_watched_button;
				iconRes = R.drawable.ic_mytv_watched;
				break;
			case WISHLIST:
				titleRes = R.string.mytv_no_content_wishlist_title;
				descriptionRes = R.string.mytv_no_content_wishlist_description;
				buttonRes = R.string.mytv_no_content_wishlist_button;
				iconRes = R.drawable.ic_mytv_wishlist;
				break;
			case FOLLOW:
				titleRes = R.string.mytv_no_content_follow_title;
				descriptionRes = R.string.mytv_no_content_follow_description;
				buttonRes = R.string.mytv_no_content_follow_button;
				iconRes = R.drawable.ic_mytv_follow;
		}
		
		showNoContent(titleRes, descriptionRes, buttonRes, listener, iconRes);
	}
	
	/**
	 * Callback when the UserRight of a subscription have been loaded
	 * 
	 * @param subs
	 *            List of the user's subscriptions
	 */
	@Override
	public final void onSubscriptions(List<Subscription> subs) {
		if(subs != null) {
			// A copy is kept so that later changes to the caller's list do not change this
			// fragment's list.
			this.subscriptions = new ArrayList<Subscription>(subs);
		}else {
			this.subscriptions = null;
		}
		if(this.adapter != null) {
			// The adapter receives the same list reference this fragment holds.
			this.adapter.setSubscriptions(this.subscriptions);
		}
	}
	
	@Override
	protected final void onRequestNextPage() {
	}
	
	@Override
	public final void onEmpty() {
		// The stored subscriptions are cleared, but the adapter keeps whatever list it was given
		// before.
		this.subscriptions = null;
	}
	
	@Override
	public final void onUserRights(List<UserRight> rights) {
	}
}
