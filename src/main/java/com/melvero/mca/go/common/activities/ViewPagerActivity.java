/*
 * Abstract activity base that hosts a swipeable pager with a tab strip and, optionally, an
 * animated filter form and a subscribed-only switch. addPagerFragment builds the layout and, when
 * given a filter layout, calls initFilterForm, which wires the listeners and then hands over to
 * the subclass through setFilterLayout. The form's visibility is the open or closed state:
 * openFilter shows it from a trigger, and closeFilter or back hides it. The form buttons stay
 * unclickable during each animation until the callbacks re-enable them.
 */
package com.melvero.mca.go.common.activities;

import android.graphics.Typeface;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.Switch;

import com.astuetz.PagerSlidingTabStrip;
import com.melvero.mca.go.analytics.AnalyticsTracker;
import com.melvero.mca.go.cache.UserManager;
import com.melvero.mca.go.common.animations.transitions.AnimationRequest;
import com.melvero.mca.go.common.animations.transitions.FilterAnimator;
import com.melvero.mca.go.common.config.GvpConfigManager;
import com.melvero.mca.go.common.helpers.FontUtils;
import com.melvero.mca.go.common.helpers.ScreenUtils;
import com.melvero.mca.go.common.widgets.constants.FontStyle;
import com.melvero.mca.go.common.widgets.layouts.FilterCommercialOfferLayout;
import com.melvero.mca.go.common.widgets.pagerslidingtabstrip.DecoratorPagerSlidingTabStrip;
import com.melvero.mca.go.common.widgets.viewpagers.SmoothScrollViewPager;

import pe.movistar.go.R;

public abstract class ViewPagerActivity extends BaseActivity {

    static final String TAG = ViewPagerActivity.class.getSimpleName();

    /**
     * Sentinel meaning no filter layout; addPagerFragment compares against it before inflating or
     * wiring the filter form.
     */
    private static int NO_RESOURCE = -1;

    /**
     * Set by addPagerFragment; refreshPages and updatePagerState notify it so the pages rebuild.
     */
    protected PagerAdapter pagerAdapter;
    /**
     * View that opened the form most recently, set by openFilter. closeFilter animates back to it,
     * and FilterAnimationCallback checks whether it is the floating button to pick the close icon.
     */
    protected View activeFilterTrigger;
    protected View filterOverlay;
    protected CardView filterForm;
    protected ImageView filterBack;
    private View filterSubmitButton;
    private View filterCancelButton;
    /**
     * Cleared to false each time the form opens.
     */
    public boolean filterChanged;

    /**
     * Colours loaded in initFilterForm and not read elsewhere in this class.
     */
    protected int uncheckedTextColor;
    protected int checkedTextColor;

    protected FloatingActionButton filterButton;
    protected Toolbar footBar;
    protected Switch filterSwitch;
    protected FilterCommercialOfferLayout filterLayout;

    private SmoothScrollViewPager viewPager;
    private DecoratorPagerSlidingTabStrip tabStrip;

    protected HorizontalScrollView tabsScroll;

    /**
     * Called by PageChangeListener with the zero-based index of each newly selected page; the
     * default does nothing.
     */
    protected void onPageChanged(final int position) {
        // to be overriden
    }

    @Override
    protected final void onPlayerHidden() {
        // Notifies the adapter so the pages re-read their data once the player is hidden.
        refreshPages();
    }

    protected abstract void onSubscriptionFilterChanged(boolean subscribedOnly);

    protected abstract String getActionBarTitle();

    @Override
    @SuppressWarnings("deprecation")
    protected void onBackStackEmpty() {
        setActionBarTitle(getActionBarTitle());
        refreshPages();
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open filter; the default back handling runs only when closeFilter
        // started nothing.
        if (!closeFilter()) {
            super.onBackPressed();
        }
    }

    protected final boolean closeFilter() {
        boolean closing = false;
        // A null form means no filter layout was given to addPagerFragment, so nothing closes and
        // false is returned.
        if (filterForm != null && filterForm.getVisibility() == View.VISIBLE) {
            // Form buttons are not clickable while the form animates
            setOverlayClickable(false);
            AnimationRequest request = FilterAnimator.prepare(activeFilterTrigger);
            request.overlay = filterOverlay;
            request.callback = new FilterAnimationCallback(this);
            // FilterAnimationCallback re-enables the form buttons when the close animation ends.
            request.close(filterForm);
            closing = true;
        }
        return closing;
    }

    private void refreshPages() {
        if (pagerAdapter != null) {
            pagerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Requires initFilterForm to have run, since the two buttons are only looked up there.
     */
    private void setOverlayClickable(boolean isClickable) {
        filterSubmitButton.setClickable(isClickable);
        filterCancelButton.setClickable(isClickable);
    }

    /**
     * Static entry point used by the animation callbacks to make the submit and cancel buttons
     * clickable again.
     */
    static void enableFilterButtons(ViewPagerActivity activity) {
        activity.setOverlayClickable(true);
    }

    protected final boolean isFilterShown() {
        return filterForm != null && filterForm.getVisibility() == View.VISIBLE;
    }

    protected final void addPagerFragment(final String title, final PagerAdapter adapter, final boolean equalTabs) {
        // Same as the four-argument form with NO_RESOURCE, so no filter form is built.
        this.addPagerFragment(title, adapter, equalTabs, NO_RESOURCE);
    }

    /**
     * Inflates the pager and tabs into content_fragment, and, when filterLayoutId names a layout, places
     * it in filter_form and wires the filter controls.
     */
    protected final void addPagerFragment(final String title, final PagerAdapter adapter, final boolean equalTabs, int filterLayoutId) {
        // Zero animation ids turn off the activity transition animation.
        this.overridePendingTransition(0, 0);
        ViewGroup parent = findViewById(R.id.content_fragment);
        // Inflated with attachToRoot false, so it takes the parent's layout params but is added
        // explicitly further down.
        View fragmentLayout = getLayoutInflater().inflate(R.layout.widget_smooth_viewpager_with_tabs, parent, false);

        // The inflated form must exist before initFilterForm looks up its views.
        if (filterLayoutId != NO_RESOURCE) {
            FrameLayout filterFormFrame = fragmentLayout.findViewById(R.id.filter_form);
            View filterForm = getLayoutInflater().inflate(filterLayoutId, filterFormFrame, false);
            filterFormFrame.addView(filterForm);
        }
        // Tags the layout with class name and title; e.g. a subclass GuideActivity titled Guide
        // gives GuideActivity|Guide.
        fragmentLayout.setContentDescription(getClass().getSimpleName() + "|" + title);

        parent.addView(fragmentLayout);
        this.setActionBarTitle(title);

        // tabsScroll and tabStrip share the id R.id.tabs; tabsScroll is read from the inflated
        // layout.
        tabsScroll = fragmentLayout.findViewById(R.id.tabs);
        viewPager = fragmentLayout.findViewById(R.id.viewpager);
        viewPager.setPagingEnabled(true);
        this.pagerAdapter = adapter;
        viewPager.setAdapter(this.pagerAdapter);
        viewPager.addOnPageChangeListener(new PageChangeListener(this));
        // tabStrip is looked up from the whole activity rather than fragmentLayout and may be
        // null. applyTabBackgroundColor and applyIndicatorColor below still use it without a check.
        tabStrip = findViewById(R.id.tabs);
        if (tabStrip != null) {
            this.styleTabStrip(tabStrip, equalTabs);
            tabStrip.setViewPager(viewPager);
        }
        // The filter views are wired only after the layout is attached, because initFilterForm finds
        // them through findViewById.
        if (filterLayoutId != NO_RESOURCE) {
            initFilterForm();
        }
        applyTabBackgroundColor();
        applyIndicatorColor();
    }

    /**
     * Locks or unlocks the pager: with isCurrent false, swiping, tab selection and the strip
     * itself are disabled, and position goes to setProtectedPosition. Needs addPagerFragment to
     * have run, because viewPager, pagerAdapter and tabStrip are dereferenced directly.
     */
    protected final void updatePagerState(final boolean isCurrent, final int position) {
        viewPager.setPagingEnabled(isCurrent);
        pagerAdapter.notifyDataSetChanged();
        tabStrip.setProtectedPosition(position);
        tabStrip.setEnabled(isCurrent);
        tabStrip.setOnTabSelectedListenerActive(isCurrent);
        tabStrip.refresh();
    }

    /**
     * Applies the regular app font when FontUtils finds one, the tab text size in pixels and
     * mixed-case labels. With equalTabs the tabs stretch to fill the strip width and get a side
     * padding of 5.
     */
    private void styleTabStrip(final PagerSlidingTabStrip tabs, final boolean equalTabs) {
        Typeface pickedFont = FontUtils.getFont(this, FontStyle.REGULAR);
        if (pickedFont != null) {
            tabs.setTypeface(pickedFont, Typeface.NORMAL);
        }
        tabs.setTextSize(getResources().getDimensionPixelSize(R.dimen.textsize_decorator_pager_sliding_tab_strip));
        tabs.setShouldExpand(equalTabs);
        tabs.setAllCaps(false);

        if (equalTabs) {
            tabs.setTabPaddingLeftRight(5);
        }
    }

    protected final void showSubscribedFilter() {
        // Looked up from the whole activity on each call, so the layout holding
        // widget_filter_layout must already be attached.
        filterLayout = findViewById(R.id.widget_filter_layout);
        filterLayout.setVisibility(View.VISIBLE);
        filterSwitch = findViewById(R.id.switch_widget_filter_layout);
        // The listener is set before setChecked, so a change caused by applying the default goes
        // through FilterSwitchListener and reaches onSubscriptionFilterChanged.
        filterSwitch.setOnCheckedChangeListener(new FilterSwitchListener(this));
        filterSwitch.setChecked(GvpConfigManager.isShowOnlySubscribedByDefault());
    }

    protected final void trackSubscribedToggle(String channelId) {
        // Sends "ON" or "OFF" from the switch state; filterSwitch must already be set by
        // showSubscribedFilter.
        AnalyticsTracker.trackSubscribedToggle(this, channelId, filterSwitch.isChecked() ? "ON" : "OFF");
    }

    protected final void showSubscribedFilterIfAllowed() {
        // Loads the user and shows the filter when the user may filter subscribed contents
        UserManager.getInstance(this).getUser(new UserLoadListener(this));
    }

    protected abstract void applyFilter();

    /**
     * Returns false until showSubscribedFilter has found the switch.
     */
    protected final boolean isFilterSwitchOn() {
        return filterSwitch != null && filterSwitch.isChecked();
    }

    /**
     * Looks up the filter views and sets their initial state. Form and button start INVISIBLE,
     * which is the state openFilter and closeFilter test.
     */
    private void initFilterForm() {
        uncheckedTextColor = ContextCompat.getColor(this, R.color.textcolor_item_no_checked);
        checkedTextColor = ContextCompat.getColor(this, R.color.textcolor_item_checked);

        filterButton = findViewById(R.id.button_filter);
        footBar = findViewById(R.id.footbar);

        filterOverlay = findViewById(R.id.filter_overlay);

        filterForm = findViewById(R.id.filter_form);
        // filterBack is the animated image that FilterOpenAnimationCallback replays when the form
        // opens.
        filterBack = filterForm.findViewById(R.id.filter_back);

        filterSubmitButton = filterForm.findViewById(R.id.filter_button_submit);
        filterCancelButton = filterForm.findViewById(R.id.filter_button_cancel);

        int fabPadding;
        // The form opens only through openFilter; here the footbar is made visible and the
        // floating button invisible.
        filterForm.setVisibility(View.INVISIBLE);
        filterButton.setVisibility(View.INVISIBLE);
        footBar.setVisibility(View.VISIBLE);
        // Tablets keep the form's layout height and use the tablet FAB padding. Phones get the
        // mobile padding and a form 60 percent of the screen height; e.g. a 1920 px screen gives
        // (int) 1152.0 = 1152 px.
        if (ScreenUtils.isTablet(this)) {
            fabPadding = getResources().getDimensionPixelSize(R.dimen.padding_fab_tablet);
        } else {
            fabPadding = getResources().getDimensionPixelSize(R.dimen.padding_fab_mobile);
            filterForm.getLayoutParams().height = (int) (ScreenUtils.getScreenHeight(this) * 0.6);
        }
        // The width is set on every device type.
        int width = FontUtils.getFloatingPortraitWidth(this);
        filterForm.getLayoutParams().width = width;

        View buttonWidget = footBar.findViewById(R.id.footbar_button);
        ViewGroup.MarginLayoutParams flp = (ViewGroup.MarginLayoutParams) buttonWidget.getLayoutParams();
        // Half the padding on the sides and the full padding above and below; e.g. a padding of 16
        // px gives margins 8, 16, 8, 16.
        flp.setMargins(fabPadding / 2, fabPadding, fabPadding / 2, fabPadding);

        setFilterClickListeners();

        // The subclass hook runs last, after every filter view and listener is in place.
        setFilterLayout();
    }

    private void setFilterClickListeners() {
        filterButton.setOnClickListener(new ViewPagerFilterButtonClickListener(this));
        footBar.setOnClickListener(new ViewPagerFootBarClickListener(this));
        filterOverlay.setOnClickListener(new ViewPagerFilterOverlayClickListener(this));

        filterSubmitButton.setOnClickListener(new ViewPagerFilterSubmitClickListener(this));
        filterCancelButton.setOnClickListener(new ViewPagerFilterCancelClickListener(this));
    }

    protected abstract void resetFilter();

    public final int getCurrentPage() {
        // Returns 0 before addPagerFragment has created the pager.
        int currentItem = 0;
        if (viewPager != null) {
            currentItem = viewPager.getCurrentItem();
        }
        return currentItem;
    }

    protected final void refreshTabs() {
        if (tabStrip != null) {
            tabStrip.refresh();
        }
    }

    public final void refreshActionBarTitle() {
        setActionBarTitle(getActionBarTitle());
    }

    protected abstract void setFilterLayout();

    protected final void selectPage(int position) {
        if (viewPager != null) {
            viewPager.setCurrentItem(position);
        }
    }

    /**
     * Goes to the tab strip, not the pager, and is dropped when there is no strip.
     */
    protected final void setPageChangeListener(final OnPageChangeListener listener) {
        if (tabStrip != null) {
            tabStrip.setOnPageChangeListener(listener);
        }
    }

    /**
     * GONE rather than INVISIBLE, so hidden tabs give up their space.
     */
    protected final void setTabsVisible(boolean isVisible) {
        if (tabStrip != null) {
            tabStrip.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }


    private void applyTabBackgroundColor() {
        tabStrip.setBackgroundColor(this.getResources().getColor(R.color.background_tab));
    }

    private void applyIndicatorColor() {
        tabStrip.setIndicatorColorResource(R.color.background_tab_indicator);
    }

    // Opens the filter form from the given trigger, unless there is no form or it is already shown
    static boolean openFilter(ViewPagerActivity activity, View trigger) {
        boolean opened = false;
        if (activity.filterForm != null && activity.filterForm.getVisibility() != View.VISIBLE) {
            // The trigger and form buttons stay unclickable until FilterOpenAnimationCallback
            // re-enables them at the end of the animation.
            trigger.setClickable(false);
            activity.setOverlayClickable(false);
            // The subclass reset runs before the open animation starts.
            activity.resetFilter();
            AnimationRequest request = FilterAnimator.prepare(trigger);
            request.overlay = activity.filterOverlay;
            request.callback = new FilterOpenAnimationCallback(activity, trigger);
            request.open(activity.filterForm);
            // Recorded so that a later closeFilter animates back to the same trigger.
            activity.activeFilterTrigger = trigger;
            activity.filterChanged = false;
            opened = true;
        }
        return opened;
    }

}
