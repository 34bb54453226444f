/*
 * Builds and drives the shared screen for the My TV recording lists: a vertical RecyclerView plus
 * three alternative layouts for loading, error and no content. Subclasses call initView from
 * onCreateView with their own adapter, then switch states through the show methods. Each show
 * method hides the competing layouts when it turns its own on. LoadMoreScrollListener reads and
 * writes loadingMore and calls onRequestNextPage when the list is scrolled to its end, so the
 * paging logic stays in the subclass. openDetail only reports an analytics event for a tapped
 * item.
 */
package com.melvero.mca.go.mycontents.mytv;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvero.mca.go.events.AnalyticsEvent2;
import com.melvero.mca.go.events.ContentType;
import com.melvero.mca.go.events.MyContentsCategory;
import com.melvero.mca.go.analytics.AnalyticsTracker;
import com.melvero.mca.go.common.grid.BaseFragment;
import com.melvero.mca.go.common.widgets.decoration.DividerDecoration;
import com.melvero.mca.go.common.widgets.layouts.ButtonLayout;
import com.melvero.mca.go.mycontents.types.MyContentType;
import com.melvero.mca.gvpclient.model.interfaces.VoDItem;

import java.util.WeakHashMap;

import pe.movistar.go.R;

public abstract class BaseMyTvFragment extends BaseFragment implements MyTvTypeProvider
{
    /**
     * LoadMoreScrollListener sets this after it asks for a page and clears it once the item count
     * grows. While it is true, no further page is requested.
     */
    boolean loadingMore;
    private RecyclerView recyclerView;
    private View noContentsLayout;
    private TextView noContentTitle;
    private TextView noContentDescription;
    private ButtonLayout noContentButton;
    private ImageView noContentImage;
    private View errorLayout;
    private TextView errorText;
    private TextView errorLink;
    private View loadingView;
    
    /**
     * Creates a new instance.
     */
	public BaseMyTvFragment()
    {
	    loadingMore = false;
    }
	
	/**
	 * Initializes the view layout.
	 */
	protected final View initView(LayoutInflater inflater, ViewGroup container, RecyclerView.Adapter<?> adapter)
    {
    	// Every show method except the error ones uses the views looked up here without a null
    	// check, so initView has to run before them.
    	View v = inflater.inflate(R.layout.fragment_mytv, container, false);
    	final Bundle args = getArguments();
    	FrameLayout frameLayout = (FrameLayout) v.findViewById(R.id.framelayout_mytv);
    	// The content description holds the numeric index of the list type taken from the
    	// "my_tv_type" argument set by newInstance. Without arguments it holds the UNKNOWN index.
    	if (args != null)
    		frameLayout.setContentDescription(String.valueOf(MyContentType.fromIndex(args.getInt("my_tv_type")).index));
    	else
    		frameLayout.setContentDescription(String.valueOf(MyContentType.UNKNOWN.index));

    	noContentsLayout = v.findViewById(R.id.mytv_nocontents_linearlayout);
    	noContentTitle = (TextView) v.findViewById(R.id.text_title_mytv_nocontent);
    	noContentDescription = (TextView) v.findViewById(R.id.text_description_mytv_nocontent);
    	noContentButton = (ButtonLayout) v.findViewById(R.id.button_mytv_nocontent);
    	noContentButton.setPrimaryButton(true);
    	noContentImage = (ImageView) v.findViewById(R.id.imageview_mytv_nocontent);
    	
    	errorLayout = v.findViewById(R.id.linearlayout_error_page);
    	errorText = (TextView) v.findViewById(R.id.text_error_page);
    	errorLink = (TextView) v.findViewById(R.id.link_error_page);
    	
    	loadingView = v.findViewById(R.id.loading_mytv);
    	
	    recyclerView = (RecyclerView) v.findViewById(R.id.recyclerview_mytv);
	    
	    recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
	    
	    final Drawable divider = getActivity().getResources().getDrawable(R.drawable.line_divider_mytv);
	    recyclerView.addItemDecoration(new DividerDecoration(divider));
	    
	    // Removing any earlier scroll listeners leaves the LoadMoreScrollListener added next as
	    // the only one.
	    recyclerView.clearOnScrollListeners();
	    
	    // LoadMoreScrollListener casts the layout manager, so it relies on the LinearLayoutManager
	    // set above.
	    RecyclerView.OnScrollListener listener = new LoadMoreScrollListener(this);
	    recyclerView.addOnScrollListener(listener);
	    
	    RecyclerView.ItemAnimator animator = recyclerView.getItemAnimator();
	    animator.setAddDuration(500);
	    animator.setChangeDuration(500);
	    animator.setMoveDuration(500);
	    animator.setRemoveDuration(500);
	    
	    recyclerView.setAdapter(adapter);

	    return v;
    }

	/**
	 * Called when an error occurs and the view must be displayed.
	 * Must be overriden for custom retry click listener providing.
	 */
	protected abstract void onErrorRetry();
	
	/**
	 * Called to refresh the view showing an error layout.
	 */
	protected final void showError(View.OnClickListener retryClickListener)
	{
		// Before initView the error views are null, and showErrorLayout also skips a null layout,
		// so the whole call then has no visible effect.
		if (errorLink != null)
			errorLink.setOnClickListener(retryClickListener);
		
		if (errorText != null)
			errorText.setText(R.string.mytv_error_text);
		
		if (errorLink != null)
			errorLink.setText(R.string.mytv_error_link);
		
		showErrorLayout(true);
	}
	
	/**
	 * Shows or hides the error layout.
	 */
	private void showErrorLayout(boolean visible)
	{
		// Turning the error layout on hides loading, list and no content, while turning it off
		// hides only itself. The hide calls pass false, which never calls back, so the calls
		// between the show methods stop after one level.
		if (errorLayout != null)
		{
			if (visible)
				errorLayout.setVisibility(View.VISIBLE);
			else
				errorLayout.setVisibility(View.GONE);

			if (visible)
			{
				// Hide other layouts.
				showLoading(false);
				showRecyclerView(false);
				showNoContentLayout(false);
			}
		}
    }
	
	/**
	 * Shows or hides the loading state.
	 */
	protected final void showLoading(boolean isLoading)
	{
		if (isLoading)
			loadingView.setVisibility(View.VISIBLE);
		else
			loadingView.setVisibility(View.GONE);
		
		// Showing the loading view hides the error and no-content layouts but leaves the
		// RecyclerView as it is, so the list can stay visible while loading.
		if (isLoading)
		{
			// Hide other layouts.
			showErrorLayout(false);
			showNoContentLayout(false);
		}
	}
	
	/**
	 * Shows the no content layout.
	 */
    protected final void showNoContent(int titleId, int descriptionId, int buttonTextId, View.OnClickListener clickListener, int imageResource)
	{
		// The three text arguments are string resource ids and imageResource is a drawable id. The
		// listener runs when the single button is tapped.
		noContentTitle.setText(titleId);
		noContentDescription.setText(descriptionId);
		noContentButton.setText(buttonTextId);
		noContentButton.setOnClickListener(clickListener);
    	
		noContentImage.setImageResource(imageResource);
		
		showNoContentLayout(true);
	}
	
	/**
	 * Shows or hides the no content layout.
	 */
	private void showNoContentLayout(boolean visible)
	{
		// As in the other show methods, true hides the competing layouts and false hides only this
		// one.
		if (visible)
			noContentsLayout.setVisibility(View.VISIBLE);
		else
			noContentsLayout.setVisibility(View.GONE);
		
		if (visible)
		{
			// Hide other layouts.
			showErrorLayout(false);
			showRecyclerView(false);
			showLoading(false);
		}
	}
	
	/**
	 * Shows or hides the recycler view.
	 */
	protected final void showRecyclerView(boolean visible)
	{
		// Showing the list hides the error, no-content and loading layouts.
		if (visible)
			recyclerView.setVisibility(View.VISIBLE);
		else
			recyclerView.setVisibility(View.GONE);
		
		if (visible)
		{
			// Hide other layouts.
			showErrorLayout(false);
			showNoContentLayout(false);
			showLoading(false);
		}
	}
	
	/**
	 * Forces the list refresh.
	 */
	protected final void refreshList()
	{
		// A null recyclerView means initView has not run yet, so there is nothing to refresh.
		if (recyclerView != null)
		{
			final RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
			recyclerView.invalidate();
			// Setting the same adapter again makes the RecyclerView discard its item views and
			// bind new ones. This is how a change such as a new orientation reaches rows already
			// on screen.
			recyclerView.setAdapter(adapter);
		}
	}
	
	/**
	 * Called to request the next page.
	 */
	protected abstract void onRequestNextPage();
	
	/**
	 * Sends the analytics event for the given item.
	 */
	protected final void openDetail(VoDItem item)
	{
		// A null item sends no event.
		if (item != null)
		{
			WeakHashMap<String, String> analyticsInfo = new WeakHashMap<String, String>();
			// SECTION is the name of the analytics category derived from getMyTvType, so each
			// subclass reports under its own section.
			MyContentsCategory category = MyContentsCategory.fromMyContentsType(getMyTvType());
	        analyticsInfo.put("SECTION", category.name());
	        AnalyticsTracker.putVodItem(item, analyticsInfo, ContentType.UNKNOWN);
	        AnalyticsTracker.trackEvent(getActivity(), AnalyticsEvent2.BROWSE_MYTV_DETAIL, analyticsInfo);
		}
	}
	
}
