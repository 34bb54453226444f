/*
 * Abstract base for grid screens that load items page by page. createView inflates the layout and
 * attaches a ScrollListener, and scrolling to the end calls loadNextPage. That method signs in and
 * hands the session to the subclass's onContentLoaded. Requests sent through executeRequest are
 * answered by PageCallback, which calls onPageLoaded or showErrorPage. The show methods switch
 * which of the loading, error, empty, grid and related views is visible, and requestInFlight is
 * shared with ScrollListener so that loads do not overlap.
 */
package com.melvero.mca.go.common.grid;

import android.content.Context;
import android.content.res.Configuration;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melvero.mca.go.analytics.PerformanceTracer;
import com.melvero.mca.go.common.adapters.covers.CoverListAdapter;
import com.melvero.mca.go.common.widgets.recyclerViews.GridRecyclerView;
import com.melvero.mca.go.common.widgets.textsviews.DecoratorUnderlineTextView;
import com.melvero.mca.go.search.activities.SearchActivity;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.SessionListener;
import com.melvero.mca.gvpclient.model.interfaces.Item;
import com.melvero.mca.gvpclient.request.GvpRequest;
import com.melvero.mca.gvpclient.request.GvpRequestListener;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;

import java.util.ArrayList;
import java.util.List;

import pe.movistar.go.R;

public abstract class GridFragment<T extends Item> extends BaseFragment
{

	static final String		logTag						= "b";
	/**
	 * Passed with every request to GVPClient.executeRequest; 60 * 60 * 1000 = 3,600,000 ms.
	 */
	private static long		cacheMillis					= 60 * 60 * 1000;										// 1 hour.

	protected CoverListAdapter<T>	adapter;

	public ContentListener					listener;

	/**
	 * Package-visible so ScrollListener can read and set it. executeRequest sets it. onPageLoaded,
	 * showErrorPage, or ScrollListener seeing the item count grow clears it.
	 */
	boolean					requestInFlight;

	// the main screen container
	private View			rootView;

	private GridRecyclerView					gridView;															// the scrollable grid view
	private GridRecyclerView					relatedGridView;															// the scrollable related grid view
	
	private View			errorView;																// the error container
	private View			emptyView;																// the "you need a subscription" container
	private View			loadingView;															// the loading container

	// the resource ids of the error message and of the retry link text
	private int				errorMessageRes;
	private int				linkTextRes;

	private GvpRequest		lastRequest;

	/**
	 * Starts false, so loadNextPage does nothing until onPageLoaded has seen a page with more
	 * after it; the first page has to be requested through executeRequest directly.
	 */
	private boolean			hasNextPage;

	public int				offset						= 0;

	// the amount of loaded items, -1 when unknown
	private int				loadedCount					= -1;

	/**
	 * trackRequest adds to this list and only cancelRequests removes from it, so it holds every
	 * request sent since the last cancel.
	 */
	private List<GvpRequest>		pendingRequests				= new ArrayList<GvpRequest>();		// requests cancelled on destroy

	// Indicates if it is the first loaded page
	protected boolean firstPage = true;

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);

		if (gridView != null)
			gridView.refresh();
		if (relatedGridView != null)
			relatedGridView.refresh();
	}

	@Override
	public void onDestroy()
	{
		cancelRequests();
		super.onDestroy();
	}

	protected final void cancelRequests()
	{
		if (pendingRequests.size() > 0)
		{
			for (GvpRequest request : pendingRequests)
				request.cancel();
			pendingRequests.clear();
		}
	}

	/**
	 * Offset 0 makes onPageLoaded treat the next result as the first page, and loadedCount -1
	 * makes countSuffix empty; hasNextPage is left unchanged.
	 */
	protected final void resetPaging()
	{
		offset = 0;
		loadedCount = -1;
		resetAdapter();
	}

	protected void resetAdapter()
	{
		if (adapter != null)
			adapter.clearItems();
	}

	protected final void appendItems(List<T> items, boolean hasNextPage)
	{
		showItems(items, null, hasNextPage);
	}

	/**
	 * On the first page, or when the adapter is empty, the adapter is cleared, loadedCount is set
	 * to the batch size and the title is applied; otherwise loadedCount grows. For example, a
	 * first page of 100 then a page of 40 gives 100 then 140. Only the first page scrolls to the
	 * top, and the footer is hidden once no page follows.
	 */
	protected final void showItems(List<T> items, String title, boolean hasNextPage)
	{
		boolean first = firstPage;
		if (first || adapter.getItemCount() == 0)
		{
			// only reset the data when pulling first page or empty list
			adapter.clearItems();
			loadedCount = items.size();
			updateTitle(title);
		}
		else
		{
			loadedCount += items.size();
		}

		adapter.appendItems(items, hasNextPage);
		gridView.setVisibility(View.VISIBLE);
		if (first)
			gridView.scrollToPosition(0);
		if (!hasNextPage)
			adapter.hideLoadingFooter();

		loadingView.setVisibility(View.GONE);
		errorView.setVisibility(View.GONE);
		emptyView.setVisibility(View.GONE);
		relatedGridView.setVisibility(View.GONE);
	}

	private void updateTitle(String title)
	{
		adapter.setHeaderTitle(title);
	}

	/**
	 * Must run before any show method, since those use the views found here. Keeps the message and
	 * link resources for showErrorPage, removes earlier scroll listeners so one ScrollListener
	 * drives paging, and ends in the loading state.
	 */
	protected final View createView(LayoutInflater inflater, ViewGroup container, CoverListAdapter<T> adapter, int errorMessageRes, int linkTextRes)
	{
		this.errorMessageRes = errorMessageRes;
		this.linkTextRes = linkTextRes;

		// Inflate the layout for the grid
		rootView = inflater.inflate(R.layout.fragment_grid, container, false);

		this.adapter = adapter;

		// Get grid view reference from inflated layout resources
		gridView = (GridRecyclerView)rootView.findViewById(R.id.recyclerview_grid);
		gridView.setAdapter(adapter);
		gridView.clearOnScrollListeners();
		gridView.addOnScrollListener(new ScrollListener(this));
		
		// Configure the second grid view
		relatedGridView = (GridRecyclerView)rootView.findViewById(R.id.related_contents_recyclerview_grid);
		relatedGridView.setVisibility(View.GONE);

		errorView = rootView.findViewById(R.id.linearlayout_error_page);
		emptyView = rootView.findViewById(R.id.layout_no_content_for_subscription);
		loadingView = rootView.findViewById(R.id.loading_grid);

		showLoading();

		return rootView;
	}

	/**
	 * Skips when no further page exists or a request is in flight; otherwise it signs in and
	 * continues in GridCallback.
	 */
	protected final void loadNextPage()
	{
		if ( !hasNextPage || requestInFlight )
			return;
		
		GVPClient.signInTrustedDevice(getActivity(), new GridCallback(this));
	}

	protected final void showLoading()
	{
		loadedCount = -1;

		if (getActivity() instanceof SearchActivity)
			((SearchActivity) getActivity()).onContentUpdated();

		loadingView.setVisibility(View.VISIBLE);
		errorView.setVisibility(View.GONE);
		emptyView.setVisibility(View.GONE);
		gridView.setVisibility(View.GONE);
		relatedGridView.setVisibility(View.GONE);
	}

	/**
	 * The host activity must implement SessionListener or the cast throws; a detached fragment
	 * drops the error.
	 */
	public final void forwardError(NetworkRequestException error)
	{
		if (getActivity() != null)
			((SessionListener)getActivity()).onSessionError(error);
	}

	protected final void retryLastRequest()
	{
		String logMessage = "[executeLastRequest]: " + lastRequest;

		if (lastRequest != null)
		{
			executeRequest(lastRequest);
		}
	}

	/**
	 * Remembers the request for retryLastRequest; PageCallback carries it so the result reaches
	 * onPageLoaded or showErrorPage.
	 */
	protected final void executeRequest(GvpRequest request)
	{
		String logMessage = "[executeRequest] " + request;

		requestInFlight = true;
		lastRequest = request;
		trackRequest(request, new PageCallback(this, request));
	}

	/**
	 * An exception with code -100003 changes nothing: requestInFlight stays set and the current
	 * view remains. Any other code shows the error view, whose link calls reload rather than
	 * retryLastRequest, then notifies the listener and stops the _load trace.
	 */
	protected final void showErrorPage(NetworkRequestException exception)
	{
		if (exception.getCode() != -100003)
		{
			requestInFlight = false;

			loadedCount = -1;

			TextView text = (TextView)rootView.findViewById(R.id.text_error_page);
			text.setText(errorMessageRes);

			DecoratorUnderlineTextView link = (DecoratorUnderlineTextView)rootView.findViewById(R.id.link_error_page);
			link.setText(linkTextRes);
			link.setOnClickListener(new RetryClickListener(this));
			link.setVisibility(View.VISIBLE);

			errorView.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
			loadingView.setVisibility(View.GONE);
			gridView.setVisibility(View.GONE);
			relatedGridView.setVisibility(View.GONE);

			notifyContentChanged();
			PerformanceTracer.stopTraceByType("_load");
		}
	}

	/**
	 * Page size is fixed at 100, and limit is not used for paging. firstPage is taken from offset
	 * before it advances. An empty page shows an empty state only when it is the first page; a
	 * later empty page leaves offset, hasNextPage and the view as they were.
	 */
	protected final void onPageLoaded(List items, int pageOffset, int count, int limit)
	{
		requestInFlight = false;
		firstPage = (offset == 0);

		if (items != null && !items.isEmpty())
		{
			// For example, pageOffset 0 and count 250 give true and offset 100; pageOffset 200
			// gives 300 < 250, which is false, and offset 300.
			hasNextPage = (pageOffset + 100 < count);
			offset = pageOffset + 100;

			String logMessage = "[onSuccess] offset[ " + pageOffset + "] limit[" + limit + "] total[" + count + "] item count[ " + items.size()
					+ "] --> hasNextPage[" + hasNextPage + "] new offset[" + offset + "] ";

			renderItems(items, hasNextPage);

			// The closing no-content item is added only when the subclass reports the end and no
			// page follows.
			if ((isEndReached(count)) && (!hasNextPage))
			{
				adapter.appendNoContentItem();
				gridView.setVisibility(View.VISIBLE);
				loadingView.setVisibility(View.GONE);
				errorView.setVisibility(View.GONE);
				emptyView.setVisibility(View.GONE);
				relatedGridView.setVisibility(View.GONE);
			}
		}
		else
		{
			// show empty message if no items.
			if (firstPage)
			{
				// An empty subscription shows the offer if there is one, else the no-subscription
				// view; otherwise the generic empty message is shown.
				if (isSubscriptionEmpty())
				{
					if (hasCommercialOffer())
						showOfferEmpty();
					else
						showNoSubscription();
				}
				else
				{
					showEmptyContent();
				}
			}
		}

		notifyContentChanged();
		PerformanceTracer.stopTraceByType("_load");
	}

	private void trackRequest(GvpRequest request, GvpRequestListener listener)
	{
		pendingRequests.add(request);
		GVPClient.executeRequest(request, listener, cacheMillis);
	}

	private void notifyContentChanged()
	{
		if (listener != null)
			listener.onContentUpdated();
	}

	/**
	 * Does nothing if detached. Reuses the error view with the no-content text and hides the retry
	 * link; loadedCount 0 makes countSuffix return " (0)".
	 */
	protected void showEmptyContent()
	{
		Context appContext = getActivity();
		if(appContext == null)
			return;
		
		loadedCount = 0;

		((TextView)rootView.findViewById(R.id.text_error_page)).setText(appContext.getResources().getString(R.string.no_content_text));
		((DecoratorUnderlineTextView)rootView.findViewById(R.id.link_error_page)).setVisibility(View.GONE);
		errorView.setVisibility(View.VISIBLE);
		emptyView.setVisibility(View.GONE);
		loadingView.setVisibility(View.GONE);
		gridView.setVisibility(View.GONE);
		relatedGridView.setVisibility(View.GONE);
	}
		
	public final void showNoSubscription()
	{
		emptyView.setVisibility(View.VISIBLE);
		errorView.setVisibility(View.GONE);
		loadingView.setVisibility(View.GONE);
		gridView.setVisibility(View.GONE);
		relatedGridView.setVisibility(View.GONE);
	}
	
	public final void showRelatedContents(CoverListAdapter<T> adapter)
	{
		// Configure the cover list adapter
		adapter.prependNoContentItem();
		adapter.setHeader(getActivity().getString(R.string.filter_commercial_offer_related_contents), R.drawable.ic_subscriptions, 1);
		
		// Set adapter to the related grid view
		relatedGridView.setAdapter(adapter);
		
		// Reset visibility and scroll to top
		relatedGridView.setVisibility(View.VISIBLE);
		relatedGridView.scrollToPosition(0);
		
		// Control visibility of other views
		this.gridView.setVisibility(View.GONE);
		this.loadingView.setVisibility(View.GONE);
		this.errorView.setVisibility(View.GONE);
		this.emptyView.setVisibility(View.GONE);
	}

	/**
	 * These hooks default to false and a no-op, so an empty first page goes to showEmptyContent
	 * unless a subclass overrides them.
	 */
	protected boolean isSubscriptionEmpty()
	{
		return false;
	}

	protected boolean hasCommercialOffer()
	{
		return false;
	}

	protected void showOfferEmpty()
	{
	}

	public final int firstVisiblePosition()
	{
		int find = -1;
		if (gridView != null && gridView.getVisibility() == View.VISIBLE)
		{
			find = ((GridLayoutManager) gridView.getLayoutManager()).findFirstVisibleItemPosition();
		}
		return find;
	}

	public final int lastVisiblePosition()
	{
		int find = -1;
		if (gridView != null && gridView.getVisibility() == View.VISIBLE)
		{
			find = ((GridLayoutManager) gridView.getLayoutManager()).findLastVisibleItemPosition();
		}
		return find;
	}

	/**
	 * For example, loadedCount 140 gives " (140)" and -1 gives an empty suffix.
	 */
	protected final String countSuffix()
	{
		return (loadedCount == -1) ? "" : " (" + loadedCount + ")";
	}

	protected abstract void onScrollIdle(int firstVisiblePosition, int visibleItemCount);

	protected abstract void onContentLoaded(GvpSession session);

	protected abstract void renderItems(List<?> items, boolean hasNextPage);

	protected boolean isEndReached(int count)
	{
		return false;
	}

	protected abstract void reload();
}
