/*
 * Hosts the TV guide screen. It builds the channel list with its EPGController, the filter panel
 * with its genre list, and the footer bar and floating button that open the panel. Clicks and
 * animation callbacks are handled by small listener classes that read and write this fragment's
 * package-visible fields, such as selectedGenre, pendingGenre and lastClickedView. While resumed,
 * it turns recording callbacks, EPG sync broadcasts and minute ticks into calls to checkAndRefresh
 * and refreshEpg, which defer schedule reloads that arrive within three seconds of the previous
 * one. Receivers are registered in onResume and removed in onPause.
 */
package com.melvero.mca.go.epg.guide;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.melvero.mca.go.common.animations.transitions.AnimationRequest;
import com.melvero.mca.go.common.animations.transitions.FilterAnimator;
import com.melvero.mca.go.common.grid.BaseFragment;
import com.melvero.mca.go.common.helpers.FontUtils;
import com.melvero.mca.go.common.helpers.ScreenUtils;
import com.melvero.mca.go.common.helpers.ThematicHelper;
import com.melvero.mca.go.common.widgets.decoration.DividerDecoration;
import com.melvero.mca.go.common.widgets.images.LoadingView;
import com.melvero.mca.go.epg.adapter.EpgChannelAdapter;
import com.melvero.mca.go.epg.controller.EPGController;
import com.melvero.mca.go.epg.controller.EpgFilterView;
import com.melvero.mca.go.epg.category.ProgramCategory;
import com.melvero.mca.go.epg.widgets.EPGRecyclerView;
import com.melvero.mca.go.thematic.filter.ChannelFilterAdapter;
import com.melvero.mca.go.thematic.models.ThematicItem;
import com.melvero.mca.gvpclient.catalog.PvrManager;
import com.melvero.mca.gvpclient.catalog.RecordingStateListener;
import com.melvero.mca.gvpclient.model.type.PVRRecordingStateType;

import java.util.ArrayList;

import pe.movistar.go.R;

public class TvGuideFragment extends BaseFragment implements RecordingStateListener {

	private static final String TAG = "f";

	/* **************************************************************************
	 * Widgets
	 */
    
	/** Controlador de la lista de la guía. */
	EPGController epgController;
    
    /** La barra de pie y sus componentes. */
    protected Toolbar footBar;
    protected FloatingActionButton filterFab;
    
    /** Filter animation*/
    private View filterOverlay;
    private CardView filterForm;
    ImageView filterBack;
    /**
     * Holds the view that last opened the filter, either the FAB or the footer bar; the close
     * animation runs back toward it, and FilterCloseAnimationListener picks its icon from it. It
     * is null until the first open.
     */
    View lastClickedView;
    private View submitButton, cancelButton;
	
	/* **************************************************************************
     * Thematic views
     */
    private ChannelFilterAdapter genreAdapter;
    
	/* **************************************************************************
	 * Different selections
	 */
	protected ProgramCategory selectedGenre = ProgramCategory.FILMS;
	/**
	 * Set when a genre is tapped in the open panel and cleared on each open; submit copies
	 * pendingGenre into selectedGenre only when this is true.
	 */
	protected boolean pendingGenreChange;
	/**
	 * Holds the tapped but not yet submitted genre; it is reset to null by resetFilter and after
	 * submit.
	 */
	protected ProgramCategory pendingGenre;
	
	// Recording: Callback registration ID and receiver
	private int mRegistrationId;
	private BroadcastReceiver scheduleReceiver;
	/**
	 * Wall-clock milliseconds of the last schedule reload, used by the three-second checks in
	 * refreshEpg and checkAndRefresh.
	 */
	private long lastEpgUpdate = 0;
	/**
	 * Set when an EPG sync end arrives within three seconds of the last reload; the first
	 * refreshEpg after that window reloads the schedules and clears it.
	 */
	private boolean pendingUpdate = false;
	private BroadcastReceiver timeTickReceiver;
	/**
	 * A value of -1 means no time selection is waiting; onResume applies any other value to the
	 * controller.
	 */
	private long pendingTimestamp = -1;


	/* **************************************************************************
	 * Constructora
	 */
	public TvGuideFragment() {
		super();
	}


	/* **************************************************************************
	 * Ciclo de vida
	 */
	
	@Override
	public void onResume() {
		// firstResume is read before super.onResume runs, so the branch below uses its value from
		// before the base class handles this resume.
		boolean first = firstResume;
		super.onResume();
		
		// The returned ID is kept for onPause, which needs it to unregister this listener.
		mRegistrationId = PvrManager.getInstance(getActivity()).registerCallback(this);
	
		scheduleReceiver = new ScheduleReceiver(this);
		// One receiver instance serves all five actions, so the single unregisterReceiver call in
		// onPause removes every registration.
		getActivity().registerReceiver(scheduleReceiver, new IntentFilter("com.melvero.mca.gvpclient.request.epg.liveschedules"));
		getActivity().registerReceiver(scheduleReceiver, new IntentFilter("com.melvero.mca.gvpclient.request.epg.schedules"));
		getActivity().registerReceiver(scheduleReceiver, new IntentFilter("com.melvero.mca.gvpclient.request.epg.channels"));
		getActivity().registerReceiver(scheduleReceiver, new IntentFilter("com.melvero.mca.gvpclient.request.epg.streams"));
		getActivity().registerReceiver(scheduleReceiver, new IntentFilter("com.melvero.mca.gvpclient.request.epg.personalchannels"));
		// Refresh EPG to update progress bars		
        registerTimeTick();
		// The first resume loads schedules unconditionally; later resumes go through refreshEpg,
		// which reloads only if an update was deferred.
		if (first) {
			 loadEpg();
		} else {
			refreshEpg();
		}
		// Hands a waiting time selection to the controller; the field returns to -1 afterwards in
		// either branch.
		if (pendingTimestamp != -1) {
			long timestamp =  pendingTimestamp;
			if (epgController != null) {
				epgController.selectTime(timestamp, false);
			} else {
				pendingTimestamp = timestamp;
			}
			pendingTimestamp = -1;
		}
		
		if (epgController != null){epgController.refreshAdapter();}
	}
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// A hidden page stops receiving minute ticks. A visible page re-registers only once its
		// view exists, because registerTimeTick then refreshes through the controller that
		// onCreateView creates.
		if (!isVisibleToUser) {
			unregisterTimeTick();
		} else if (getView() != null) {
	        registerTimeTick();
		}
	}
	
    /**
     * Builds the guide list, its controller, the filter panel and the genre list; epgController
     * exists only after this runs, and onResume and refreshEpg depend on it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_tv_guide, container, false);
        
        // Filter
        LinearLayout filterWrapper = (LinearLayout) root.findViewById(R.id.wrapper_epg_filter);
        // The wrapper's layout params are cast to the coordinator type, so the wrapper must be a
        // direct child of a CoordinatorLayout or this cast fails.
        EpgFilterView epgFilterView = new EpgFilterView(getActivity(), (CoordinatorLayout.LayoutParams) filterWrapper.getLayoutParams(), isTablet);
        filterWrapper.addView(epgFilterView.root);
        
        // List manager
        LoadingView loadingEpg = (LoadingView) root.findViewById(R.id.loading_epg);
        EPGRecyclerView listView = (EPGRecyclerView) root.findViewById(R.id.listview);
        listView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // Fixed size lets the RecyclerView skip re-measuring itself when item contents change.
        listView.setHasFixedSize(true);
        
        // Deco
        Drawable divider = ContextCompat.getDrawable(getActivity(), R.drawable.line_divider_epg);
        listView.addItemDecoration(new DividerDecoration(divider));
        
        // Animator
        RecyclerView.ItemAnimator animator = listView.getItemAnimator();
        // Change animation times.
        animator.setAddDuration(200);
        animator.setChangeDuration(200);
        animator.setMoveDuration(200);
        animator.setRemoveDuration(200);
        
        // Adapter
        RecyclerView.Adapter<?> adapter = new EpgChannelAdapter(getActivity().getApplicationContext());
        listView.setAdapter(adapter);
        
        // Controller
        epgController = new EPGController(getActivity(), epgFilterView, loadingEpg, listView);
        
        
        
        // Inflate filter view within form frame layout 
        FrameLayout filterFormContainer = (FrameLayout) root.findViewById(R.id.filter_form);
        // Inflating with attachToRoot set to false uses the container only for layout params;
        // addView then attaches the form.
        filterFormContainer.addView(getActivity().getLayoutInflater().inflate(R.layout.widget_epg_filter_form, filterFormContainer, false));

        // Adjust size and margin for FAB
        filterFab = (FloatingActionButton) root.findViewById(R.id.button_filter);

        // Find the footbar
        footBar = (Toolbar) root.findViewById(R.id.footbar);

        // Filter animation view
        filterOverlay = root.findViewById(R.id.filter_overlay);
        filterForm = (CardView) root.findViewById(R.id.filter_form);
        filterBack = (ImageView) root.findViewById(R.id.filter_back);
        submitButton = root.findViewById(R.id.filter_button_submit);
        cancelButton = root.findViewById(R.id.filter_button_cancel);

        // Solve visibilities
        filterForm.setVisibility(View.INVISIBLE);
        filterFab.setVisibility(View.INVISIBLE);
        footBar.setVisibility(View.VISIBLE);

        int fabMargin;
        // Tablets use the tablet padding and keep the form's layout height; phones use the mobile
        // padding and set the form to 60% of screen height, so a 1920 px screen gives 1152 px.
        if (ScreenUtils.isTabletDevice(getActivity())) {
            fabMargin = getResources().getDimensionPixelSize(R.dimen.padding_fab_tablet);
        } else {
            fabMargin = getResources().getDimensionPixelSize(R.dimen.padding_fab_mobile);

            // Adjust filter height
            filterForm.getLayoutParams().height = (int)(ScreenUtils.getScreenHeight((Context) getActivity()) * 0.6);
        }

        // Adjust filter width
        filterForm.getLayoutParams().width = FontUtils.getFloatingPortraitWidth(getActivity());

        // Adjust icon margins
        ViewGroup.MarginLayoutParams filterButtonPadding = (ViewGroup.MarginLayoutParams) footBar.findViewById(R.id.footbar_button).getLayoutParams();
        // Horizontal margins are half the vertical ones: a padding of 16 px gives 8 px left and
        // right and 16 px top and bottom.
        filterButtonPadding.setMargins(fabMargin/2, fabMargin, fabMargin/2, fabMargin);

        // Animation listeners
        filterFab.setOnClickListener(new FilterButtonClickListener(this));
        footBar.setOnClickListener(new FooterClickListener(this));
        filterOverlay.setOnClickListener(new OverlayClickListener(this));
        submitButton.setOnClickListener(new FilterSubmitClickListener(this));
        cancelButton.setOnClickListener(new FilterCancelClickListener(this));
        
        
        // THEMATIC
        RecyclerView recycler = (RecyclerView) filterForm.findViewById(R.id.filter_genres_epg);
        
        ArrayList<ThematicItem> categories;
        categories = ThematicHelper.categoriesToItems(ThematicHelper.CATEGORIES, getActivity());
        
        // Initialize the adapters
        genreAdapter = new ChannelFilterAdapter(categories, selectedGenre.code, new GenreSelectionListener(this));
        ThematicHelper.setupRecyclerView(recycler, genreAdapter, getActivity());

        // Clears any pending genre so a recreated view starts from the applied selection.
        resetFilter();


        return root;
    }


	
	
    
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    	super.onConfigurationChanged(newConfig);
        // The null check skips the refresh when no view has built the controller yet.
        if (epgController != null)
        	epgController.refreshAdapter();
    }
    
	
	@Override
	public void onPause() {
		super.onPause();
		
		// Uses the ID saved in onResume.
		PvrManager.getInstance(getActivity()).unregisterCallback(mRegistrationId);
		
		// The null check and the reset keep a second onPause from unregistering a receiver that is
		// already removed, which Android rejects with an exception.
		if (scheduleReceiver != null) {
			getActivity().unregisterReceiver(scheduleReceiver);
			scheduleReceiver = null;
			
		}
		unregisterTimeTick();
	}

	/**
	 * Opens the panel only when it is not already visible, and returns true if an open animation
	 * started. It first re-highlights the applied genre and drops any pending one, then animates
	 * from trigger with the overlay and remembers trigger for the close. Clearing
	 * pendingGenreChange stops taps from an earlier session from being applied.
	 */
	public final boolean openFilter(View trigger) {
	    if (filterForm.getVisibility() != View.VISIBLE) {

	        resetFilter();

	        AnimationRequest anim = FilterAnimator.prepare(trigger);
	        anim.overlay = filterOverlay;
	        anim.callback = new FilterOpenAnimationListener(this);
	        anim.open(filterForm);
	        lastClickedView = trigger;
	        pendingGenreChange = false;
	        return true;
	    }
	    return false;
	}

	/**
	 * Closes the panel only when it is visible, and returns whether a close animation started. The
	 * animation runs back toward lastClickedView, which openFilter set. The pending genre is left
	 * in place because the submit listener calls this before it reads that genre.
	 */
	public final boolean closeFilter() {
	    if (filterForm.getVisibility() == View.VISIBLE) {
	        AnimationRequest anim = FilterAnimator.prepare(lastClickedView);
	        anim.overlay = filterOverlay;
	        anim.callback = new FilterCloseAnimationListener(this);
	        anim.close(filterForm);
	        return true;
	    }
	    return false;
	}


	/* **************************************************************************
	 * Auxiliares
	 */


	private void resetFilter() {
        // genreAdapter is null when this runs before onCreateView has built it; the highlight is
        // then skipped, but the pending genre is still cleared.
        if (genreAdapter != null)
            genreAdapter.selectItem(selectedGenre.code, true);
        pendingGenre = null;
    }


	/**
	 * Does nothing when no tick receiver is registered, so both onPause and setUserVisibleHint can
	 * call it.
	 */
	private void unregisterTimeTick() {
        //Unregister from broadcast receiver
        if (timeTickReceiver != null) {
        	getActivity().unregisterReceiver(timeTickReceiver);
            timeTickReceiver = null;
        }
    }


	/**
	 * Registers at most one receiver for the system's once-a-minute time tick, then refreshes the
	 * EPG even if a receiver was already registered.
	 */
	private void registerTimeTick() {
       if (timeTickReceiver == null) {
    	   timeTickReceiver = new TvGuideTimeTickReceiver(this);
    	   getActivity().registerReceiver(timeTickReceiver, new IntentFilter(Intent.ACTION_TIME_TICK)); 
       }
       refreshEpg();
    }


	/**
	 * Collects the visible channels on every call, but reloads schedules only when an update was
	 * deferred and more than 3000 ms have passed since the last reload. For example, an update
	 * deferred 1000 ms after a reload waits for a later tick or resume. It requires epgController,
	 * so it must not run before onCreateView.
	 */
	final void refreshEpg() {
		epgController.collectVisibleChannels();
		if (pendingUpdate) {
			if ((System.currentTimeMillis() - lastEpgUpdate) > 3000L) {
				loadEpg();
			} 
		}
	}


	/**
	 * Records the reload time before asking the controller for schedules, and clears any deferred
	 * update because this reload covers it.
	 */
	private void loadEpg() {
		lastEpgUpdate = System.currentTimeMillis();
		epgController.updateVisibleSchedules();
		pendingUpdate = false;
	}
	
	/**
	 * Reloads schedules when the updated range overlaps the controller's loaded window, or when
	 * either bound on either side is -1. With a window of 1000–2000, an update of 1500–2500
	 * overlaps because 1500 < 2000 and 2500 > 1000; an update of 2000–3000 does not, since ranges
	 * that only touch at an edge are excluded. EPG broadcasts within 3000 ms of the last reload
	 * are only marked pending; other callers reload at once.
	 */
	final void checkAndRefresh(boolean fromEpgIntent, long startTime, long endTime) {
		long minStart = epgController.minStartTime;
		long maxEnd = epgController.maxEndTime;
		// If we receive update message for the current time window, we update the EPG
		if ((minStart == -1) || (maxEnd == -1) || 
			(((startTime < maxEnd) && (endTime > minStart)) || (startTime == -1) || (endTime == -1))) {
			if (fromEpgIntent && ((System.currentTimeMillis() - lastEpgUpdate) <= 3000L)) {
				pendingUpdate = true;
				String logMsg = "[onReceived.epg.event.end] currentTimeMillis[" + System.currentTimeMillis()	+ "] mLastEPGUpdate[" + lastEpgUpdate + "]";
			} else {
				loadEpg();
			}
		}
	}
	
	
	/* **************************************************************************
	 * Manejadores de eventos
	 */
    
	@Override
	public final void onComplete() {
		// Recording callbacks pass -1 bounds with fromEpgIntent false, so every recording event
		// reloads schedules at once, without the three-second deferral.
		checkAndRefresh(false, -1, -1);
	}
	
	@Override
	public final void onStateChanged(PVRRecordingStateType recordingType) {
		// Same as onComplete: an immediate reload of the visible schedules.
		checkAndRefresh(false, -1, -1);
	}
	
	@Override
	public final void onLoading() {}

}
