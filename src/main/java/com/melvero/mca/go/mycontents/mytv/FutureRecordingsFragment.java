/*
 * Lists upcoming recordings, both running and scheduled, read from PvrManager rather than fetched
 * by this fragment. Between onStart and onStop it is registered with PvrManager as a
 * RecordingStateListener, so onComplete, onLoading and onStateChanged redraw the list, the empty
 * state or the error as PvrManager's data changes. Every redraw rebuilds the list through
 * getValidSchedules. Deleting a series recording asks for confirmation first, and the cancel is
 * sent through PvrManager.recordPvrSchedule.
 */
package com.melvero.mca.go.mycontents.mytv;

import android.app.AlertDialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melvero.mca.go.common.helpers.ScreenUtils;
import com.melvero.mca.go.mycontents.adapters.IFutureRecordingListener;
import com.melvero.mca.go.mycontents.adapters.FutureRecordingsAdapter;
import com.melvero.mca.go.mycontents.types.MyContentType;
import com.melvero.mca.gvpclient.catalog.PvrManager;
import com.melvero.mca.gvpclient.catalog.RecordingStateListener;
import com.melvero.mca.gvpclient.model.PVRRecordingSchedule;
import com.melvero.mca.gvpclient.model.type.PVRRecordingScheduleType;
import com.melvero.mca.gvpclient.model.type.PVRRecordingStateType;

import java.util.ArrayList;
import java.util.List;

import pe.movistar.go.R;

public class FutureRecordingsFragment extends BaseMyTvFragment implements IFutureRecordingListener, RecordingStateListener
{
    static final String TAG = FutureRecordingsFragment.class.getSimpleName();
    
    /**
     * Instantiate a new fragment.
     * @return fragment
     */
    public static FutureRecordingsFragment newInstance()
    {
        FutureRecordingsFragment fragment = new FutureRecordingsFragment();
        
        Bundle args = new Bundle();
        args.putInt("my_tv_type", MyContentType.FUTURE_RECORDINGS.index);
        fragment.setArguments(args);
        
        return fragment;
    }
    
    private FutureRecordingsAdapter adapter;
    
    /**
     * Status flag for recording store.
     */
    private boolean scheduledLoaded;
    
    /**
     * Status flag for recording store.
     */
    private boolean runningLoaded;
    
    /**
     * Default constructor.
     */
	public FutureRecordingsFragment()
    {
		super();
    }
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

	    final int screenWidth = ScreenUtils.getScreenWidth(getActivity());
	    final int width = ScreenUtils.getItemWidth(screenWidth, getActivity());
	    // Item height follows a 0.68 width-to-height ratio, so a width of 340 gives a height of
	    // 500.
	    final int height = (int) (width / 0.68);
		
		adapter = new FutureRecordingsAdapter(getActivity().getApplicationContext(), width, height);
		// Rows report delete taps to onDeleteRequested through this listener.
		adapter.listener = this;
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
		
		FutureRecordingsAdapter.loadTabletFlag(getActivity());
	}
	
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
    	return initView(inflater, container, adapter);
    }

	@Override
	public void onStart()
	{
		super.onStart();
		
		// Registered in onStart and unregistered in onStop with this id.
		subscriptionId = PvrManager.getInstance(getActivity()).registerCallback(this);
		
		// The current data is read right away, so the screen fills without waiting for the first
		// callback.
		final ArrayList<PVRRecordingSchedule> recordings = getValidSchedules();
		
		if (!recordings.isEmpty())
			showSchedules(recordings);
		else
		{
		    final PvrManager pvrManager = PvrManager.getInstance(getActivity());
		    
		    // With nothing to show, loading stays visible while PvrManager is fetching or its data
		    // is not recent. The empty state appears only after a finished, recent fetch held
		    // nothing.
		    if (pvrManager.isFetching() || !pvrManager.isRecentlyUpdated())
		        showLoading(true);
		    else
		        showEmptyState();
		}
	}

	final ArrayList<PVRRecordingSchedule> getValidSchedules()
    {
		// Only the first 100 entries of each state are read, so the list never holds more than
		// 200. Running entries come before scheduled ones.
		final List<PVRRecordingSchedule> runningRecordings = PvrManager.getInstance(getActivity()).getRecordings(PVRRecordingStateType.RUNNING, 100, 0);
		final List<PVRRecordingSchedule> scheduledRecordings = PvrManager.getInstance(getActivity()).getRecordings(PVRRecordingStateType.SCHEDULED, 100, 0);
		
		final ArrayList<PVRRecordingSchedule> schedules = new ArrayList<PVRRecordingSchedule>();

		if (runningRecordings != null && !runningRecordings.isEmpty())
			schedules.addAll(runningRecordings);
		if (scheduledRecordings != null && !scheduledRecordings.isEmpty())
			schedules.addAll(scheduledRecordings);
		
		final ArrayList<PVRRecordingSchedule> ret = new ArrayList<PVRRecordingSchedule>();
		for (PVRRecordingSchedule pvrRecordingSchedule : schedules)
		{
			// Entries that fail PVRRecordingSchedule.isValidScheduled are dropped, so a state
			// whose entries are all invalid still counts as empty.
			if (PVRRecordingSchedule.isValidScheduled(pvrRecordingSchedule))
				ret.add(pvrRecordingSchedule);
		}
	    return ret;
    }
	
	/**
	 * Sets the recordings and shows the recycler view.
	 */
	void showSchedules(List<PVRRecordingSchedule> schedules)
	{
		// The list is shown before the data is set, which also hides loading, error and empty
		// state.
		showRecyclerView(true);
		adapter.setSchedules(schedules);
	}

	/**
	 * Shows the empty state for future recordings.
	 */
	final void showEmptyState()
	{
		showNoContent(R.string.mytv_no_content_future_recordings_title, R.string.mytv_no_content_future_recordings_description, R.string.mytv_no_content_future_recordings_button, new GuideClickListener(this), R.drawable.ic_mytv_future_recordings);
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		FutureRecordingsAdapter.loadTabletFlag(getActivity());
		
		refreshList();
	}
	
    @Override
    public void onStop()
    {
        super.onStop();
        // This uses the id kept from registerCallback in onStart, so the two calls must stay
        // paired.
        PvrManager.getInstance(getActivity()).unregisterCallback(subscriptionId);
    }
	
    
	@Override
    public final void onComplete()
    {
		final ArrayList<PVRRecordingSchedule> recordings = getValidSchedules();
		if (recordings.isEmpty())
		    showEmptyState();
		else if (!recordings.isEmpty())
			showSchedules(recordings);
    }

	@Override
    public final void onLoading()
    {
		// onLoading while no fetch is running is treated as a failed load and shows the error
		// layout with a retry link.
		if (!PvrManager.getInstance(getActivity()).isFetching())
			onErrorRetry();
    }
	
	/**
	 * Returned by registerCallback in onStart and passed back to unregisterCallback in onStop.
	 */
	private int subscriptionId;

	@Override
	protected final void onErrorRetry()
	{
		showError(new FutureRecordingsRetryClickListener(this));
	}

	@Override
	protected final void onRequestNextPage()
	{
	}

	@Override
	public final MyContentType getMyTvType()
	{
	    return MyContentType.FUTURE_RECORDINGS;
	}
	
	/**
	 * Asks for deletion.
	 */
    @Override
    public final void onDeleteRequested(final PVRRecordingSchedule recordingSchedule)
    {
		if (recordingSchedule != null)
        {
            // A seriesId of 0 or a SINGLE type cancels straight away as a single recording. Any
            // other schedule counts as a series and needs the dialog.
            if (recordingSchedule.seriesId == 0)
            	cancelRecording(recordingSchedule, false);
            else if (PVRRecordingScheduleType.fromInt(recordingSchedule.type) == PVRRecordingScheduleType.SINGLE)
            	cancelRecording(recordingSchedule, false);
            else if (isVisible() && getActivity() != null)
            {
            	// The dialog is only built while the fragment is visible and attached; otherwise
            	// the request is dropped. The positive, negative and back-cancel answers each go
            	// to their own listener.
            	AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
            		.setIcon(ScreenUtils.getAppIcon(getActivity()))
            		.setTitle(R.string.detail_cancel_season_question_title)
            		.setMessage(R.string.detail_cancel_season_question)
            		.setPositiveButton(R.string.dialog_button_ok, new CancelRecordingListener(this, recordingSchedule))
            		.setNegativeButton(R.string.dialog_button_cancel, new DialogDismissListener(this))
            		.setOnCancelListener(new CancelListener(this));
            	builder.show();
            }
        }
    }
    
    /**
     * Cancels the given recording from the server.
     * @param schedule The recording schedule to cancel
     * @param serie Indicates if it is a serie recording
     */
    final void cancelRecording(PVRRecordingSchedule schedule, boolean serie) {
		
    	showLoading(true);
    	String msg = "[startCancelRecording]: isSerie[" + serie + "] recordingSchedule[" + schedule + "]";
    	
    	// serie is passed through to recordPvrSchedule, and ListRequestCallback receives the
    	// answer.
    	PvrManager.getInstance(getActivity().getApplicationContext()).recordPvrSchedule(schedule, serie, new ListRequestCallback(this));
    }

	@Override
	public final void onStateChanged(PVRRecordingStateType state)
	{
		String msg = "[selectPVRRecordingSchedules]: " + state;
    	
		// Only SCHEDULED and RUNNING are tracked; any other state returns without redrawing.
		switch (state)
        {
            case SCHEDULED:
                scheduledLoaded = true;
                break;
            case RUNNING:
                runningLoaded = true;
                break;
            default:
                return;
        }
        
		final ArrayList<PVRRecordingSchedule> recordings = getValidSchedules();
		// The empty state waits until both states have reported. For example, SCHEDULED arriving
		// with no valid entries before RUNNING has reported leaves the screen unchanged. Both
		// flags then reset, so the next round must report both again.
		if (recordings.isEmpty() && scheduledLoaded && runningLoaded)
        {
			showEmptyState();
			scheduledLoaded = false;
            runningLoaded = false;
        }
		else if (!recordings.isEmpty())
			showSchedules(recordings);
	}
    
}
