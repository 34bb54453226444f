package com.melvero.mca.go.mycontents.mytv;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melvero.mca.go.cache.UserCache;
import com.melvero.mca.go.common.helpers.ScreenUtils;
import com.melvero.mca.go.mycontents.adapters.TransactionalAdapter;
import com.melvero.mca.go.mycontents.cache.UserTagCache;
import com.melvero.mca.go.mycontents.callbacks.MyContentCallback;
import com.melvero.mca.go.mycontents.types.MyContentType;
import com.melvero.mca.gvpclient.model.interfaces.RentedItem;

import java.util.List;

import pe.movistar.go.R;

/**
 * Shows rented items. Width and height of the items come from the screen width, and data comes
 * from the shared UserTagCache callbacks.
 */
public class TransactionalFragment extends BaseMyTvFragment implements MyContentCallback<RentedItem> {
	
	/** Debug. */
	static final String TAG = "q";
	
	/** Adapter for the content list. */
	TransactionalAdapter adapter;
	
	/** Manager of tags data. */
	UserTagCache presenter;
	
	/** The callback id to be used for registering/unregistering the callback */
	private int callbackId;
	
	/** Builds a new instance of this --> common practice with Fragments. */
	public static TransactionalFragment newInstance() {
		TransactionalFragment fragment = new TransactionalFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("my_tv_type", MyContentType.TRANSACTIONAL.index);
		fragment.setArguments(bundle);
		return fragment;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		int width = ScreenUtils.getItemWidth(ScreenUtils.getScreenWidth(getActivity()), getActivity());
		// The item height is the width divided by 0.68. For example, a width of 340 gives 500.
		this.adapter = new TransactionalAdapter(getActivity().getApplicationContext(), width, (int)(width/0.68));
		this.adapter.itemClickListener = new TransactionalItemClickListener(this);
		// The application context is used, so the shared cache does not hold this activity.
		this.presenter = UserTagCache.getInstance(getActivity().getApplicationContext());
	}
	
	@Override
	public void onResume() {
		super.onResume();
		TransactionalAdapter.loadTabletFlag(this.getActivity());
	}
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// A refresh only runs once the view exists; the visibility hint can arrive before
		// onCreateView.
		if (isVisibleToUser && this.getView() != null) {
			this.presenter.checkTimestamp(this);
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return initView(inflater, container, this.adapter);
	}
	
	@Override
	public void onStart() {
		super.onStart();
		// Loading is shown first, so a cached result posted on registration replaces it.
		showLoading(true);
		// This id must be kept for onStop; unregistering uses it, not the instance.
		this.callbackId = this.presenter.registerCallback(this);
	}
	
	@Override
	public void onConfigurationChanged(Configuration configuration) {
		super.onConfigurationChanged(configuration);
		TransactionalAdapter.loadTabletFlag(this.getActivity());
		// The tablet flag can change on rotation, so the flag is reloaded before the list redraws.
		refreshList();
	}
	
	@Override
	public void onStop() {
		super.onStop();
		this.presenter.unregisterCallback(this.callbackId);
	}
	
	/**
	 * Overrides MyContentCallback's onSectionLoaded.
	 * 
	 * @param type
	 *            the section type
	 */
	@Override
	public final void onSectionLoaded(MyContentType type) {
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
	public final void onItemsLoaded(MyContentType type, List<RentedItem> list) {
		// The builder is never used; it has no effect.
		new StringBuilder("[set]: ").append(type.name()).append("       ").append(list);
		// A null list is ignored and leaves the current view as it is. An empty list shows the
		// empty state.
		if(list != null) {
			if(list.isEmpty()) {
				this.showEmptyState();
			}else {
				// The list is only shown after resume data comes back, through ResumeDataCallback.
				UserCache.getUserResumeData(getActivity(), new ResumeDataCallback(this, list));
			}
		}
	}
	
	/** Show the empty state view. */
	final void showEmptyState() {
		showNoContent(R.string.mytv_no_content_transactional_title, R.string.mytv_no_content_transactional_description,
				R.string.mytv_no_content_transactional_button, new TvodChannelClickListener(this), R.drawable.ic_mytv_transactional);
	}

	/** Handler for when the callback request fails. */
	@Override
	protected final void onErrorRetry() {
		showError(new LoadClickListener(this));
	}
	
	@Override
	protected final void onRequestNextPage() {}
	
	/**
	 * Returns the content type to show.
	 * 
	 * @return the content type to show
	 */
	@Override
	public final MyContentType getMyTvType() {
		return MyContentType.TRANSACTIONAL;
	}
	
	@Override
	public final MyContentType getContentType() {
		return MyContentType.TRANSACTIONAL;
	}
	
	/**
	 * Overrides MyContentCallback's setContentType, called when loading the section failed.
	 * 
	 * @param type
	 *            the section type
	 */
	@Override
	public final void setContentType(MyContentType type) {
		// The section failed to load, so the error view with a retry button is shown.
		onErrorRetry();
	}
}
