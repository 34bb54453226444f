/*
 * Lists finished recordings 100 at a time. When the activity is created, it first shows whatever
 * page 0 PvrManager already returns. It then signs in and fetches from the server if the last load
 * is older than PvrManager's refresh interval. FinishedRecordingsCallback and
 * PagedRecordingsCallback carry the answer back into loadPage or a full reload, which is why
 * currentPage, lastPage and lastLoadTime are package-visible. A delete goes through
 * CancelRecordingCallback, which refetches after success.
 */
package com.melvero.mca.go.mycontents.mytv;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melvero.mca.go.events.AnalyticsEvent2;
import com.melvero.mca.go.events.MyContentsCategory;
import com.melvero.mca.go.analytics.AnalyticsTracker;
import com.melvero.mca.go.common.helpers.ScreenUtils;
import com.melvero.mca.go.mycontents.adapters.RecordingDeleteListener;
import com.melvero.mca.go.mycontents.adapters.RecordingsAdapter;
import com.melvero.mca.go.mycontents.types.MyContentType;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.catalog.PvrManager;
import com.melvero.mca.gvpclient.catalog.ScheduleModifyListener;
import com.melvero.mca.gvpclient.model.PVRRecordingSchedule;
import com.melvero.mca.gvpclient.model.type.PVRRecordingStateType;

import java.util.List;
import java.util.WeakHashMap;

import pe.movistar.go.R;

public class FinishedRecordingsFragment extends BaseMyTvFragment implements RecordingDeleteListener
{
    private static final String TAG = FinishedRecordingsFragment.class.getSimpleName();
    
    /**
     * Instantiate a new fragment.
     * @return fragment
     */
    public static FinishedRecordingsFragment newInstance()
    {
    	FinishedRecordingsFragment fragment = new FinishedRecordingsFragment();
        
        Bundle args = new Bundle();
        args.putInt("my_tv_type", MyContentType.FINISHED_RECORDINGS.index);
        fragment.setArguments(args);
        
        return fragment;
    }

    /**
     * The adapter is created in onCreate, so onCreateView and the callbacks depend on onCreate
     * having run first.
     */
    RecordingsAdapter adapter;
 
    /**
     * The last retrieved page.
     */
    int currentPage = 0;
	
	/**
	 * Timestamp of the last load time.
	 */
    long lastLoadTime = 0;
    
    /**
     * Last page (determined in last response).
     */
    int lastPage = -1;
    
    /**
     * Default constructor.
     */
	public FinishedRecordingsFragment()
    {
    }

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		final int screenWidth = ScreenUtils.getScreenWidth(getActivity());
		final int width = ScreenUtils.getItemWidth(screenWidth, getActivity());
		// Item height follows a 0.68 width-to-height ratio: a width of 340 gives a height of 500.
		final int height = (int) (width / 0.68);
		
		adapter = new RecordingsAdapter(getActivity().getApplicationContext(), width, height);
		adapter.deleteListener = this;
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
		RecordingsAdapter.initPopupMode(getActivity());
	}
	
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
    	return initView(inflater, container, adapter);
    }

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		// Dividing by 1000 and multiplying back rounds the interval down to whole seconds, so
		// 90500 ms becomes 90000.
		long cacheTime = PvrManager.getInstance(getActivity()).refreshIntervalMs / 1000l;
		cacheTime = cacheTime * 1000l;
		// A lastLoadTime of 0 (never loaded, or reset after an error) makes reload true for any
		// positive clock time.
		final boolean reload = System.currentTimeMillis() - lastLoadTime >= cacheTime;
		// Whatever PvrManager already holds for page 0 decides between the list and the empty
		// state before any network request.
		List<PVRRecordingSchedule> schedules = loadPage(0);
		if (schedules != null && !schedules.isEmpty())
			showRecyclerView(true);
		else
			showEmptyState();

		if (reload)
			requestRecordings(0);
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		
		RecordingsAdapter.initPopupMode(getActivity());
		refreshList();
	}
	
	/**
	 * Loads contents for the given page.
	 * @param page the page number
	 * @return list of loaded schedules
	 */
	List<PVRRecordingSchedule> loadPage(int page)
	{
		// Offsets are page * 100, so page 1 covers items 100 to 199. Page 0 replaces the adapter
		// contents and later pages append to them. currentPage moves to page even when nothing
		// came back.
		List<PVRRecordingSchedule> schedules = PvrManager.getInstance(getActivity()).getRecordings(PVRRecordingStateType.FINISHED, 100, page * 100);
		// Clear loaded schedules if it is a first load.
		if (schedules != null)
		{
			if (page == 0)
				adapter.setSchedules(schedules);
			else
				adapter.addSchedules(schedules);
		}
		currentPage = page;
		
		return schedules;
	}
	
	/**
	 * Called to request a session and get the recordings.
	 */
	void requestRecordings(int page)
	{
		showLoading(true);
		
		if (page == 0)
		{
			// A fresh start from page 0 stamps the load time and forgets the last page. This
			// blocks next-page requests until the new answer sets lastPage again.
			lastLoadTime = System.currentTimeMillis();
			lastPage = -1;
		}
		
		GVPClient.signInTrustedDevice(getActivity(), new FinishedRecordingsCallback(this, page));
	}

	@Override
	public final void onDeleteRequested(RecordingsAdapter adapter, PVRRecordingSchedule recordingSchedule)
	{
		showLoading(true);
		// cancel recording
		final PvrManager pvrManager = PvrManager.getInstance(getActivity());
		final CancelRecordingCallback listener = new CancelRecordingCallback(this, adapter, recordingSchedule);
		// The cancel needs a signed-in session, so ScheduleModifyListener runs it after sign-in.
		// CancelRecordingCallback then updates the adapter.
		GVPClient.signInTrustedDevice(pvrManager.context, new ScheduleModifyListener(pvrManager, listener, recordingSchedule));
	}

	/**
	 * Shows the empty state for finished recordings.
	 */
	final void showEmptyState()
	{
		showNoContent(R.string.mytv_no_content_finished_recordings_title, R.string.mytv_no_content_finished_recordings_description, R.string.mytv_no_content_finished_recordings_button, new TvGuideClickListener(this), R.drawable.ic_mytv_finished_recordings);
	}

	@Override
	protected final void onErrorRetry()
	{
		showError(new FinishedRecordingsRetryClickListener(this));
	}

	@Override
	protected final void onRequestNextPage()
	{
		int nextPage = currentPage + 1;
		// Check if we are over last available page.
		if (nextPage <= lastPage)
		{
			requestRecordings(nextPage);
			AnalyticsEvent2 event = AnalyticsEvent2.BROWSE_MYTV_MORE_INFO;
			WeakHashMap<String, String> analyticsInfo = new WeakHashMap<String, String>();
			analyticsInfo.put("SECTION", MyContentsCategory.fromMyContentsType(getMyTvType()).name());
			AnalyticsTracker.trackEvent(getActivity(), event, analyticsInfo);
		}
	}

	@Override
	public final MyContentType getMyTvType()
	{
	    return MyContentType.FINISHED_RECORDINGS;
	}
    
}
