package com.melvero.mca.go.common.widgets.pagerslidingtabstrip;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.astuetz.PagerSlidingTabStrip;
import com.melvero.mca.go.common.widgets.pagerslidingtabstrip.adapter.IconPagerAdapter;

import pe.movistar.go.R;

public class DecoratorPagerSlidingTabStrip extends PagerSlidingTabStrip {

    /** The pager the tabs belong to. */
    ViewPager pager;

    private Typeface typeface;
    private int typefaceStyle = Typeface.NORMAL;

    /** A tab that stays enabled while the strip is disabled; -1 for none. */
    private int protectedPosition = -1;

    /** Whether a tap on a tab opens its page. */
    boolean tabSelectedListenerActive = true;

    public DecoratorPagerSlidingTabStrip(Context context) {
        super(context);
    }

    public DecoratorPagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public DecoratorPagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        super.setViewPager(pager);
    }

    @Override
    public void setTypeface(Typeface typeface, int style) {
        this.typeface = typeface;
        this.typefaceStyle = style;
        super.setTypeface(typeface, style);
    }

    @Override
    public final void notifyDataSetChanged() {
        // The base strip counts the tabs and follows the pager; its plain tabs are then replaced
        super.notifyDataSetChanged();
        LinearLayout tabsContainer = (LinearLayout) getChildAt(0);
        // Tabs are rebuilt from scratch, so calling this again after an adapter change does not
        // duplicate them.
        tabsContainer.removeAllViews();

        // The tab count is read once; the loop below adds exactly this many tabs.
        int count = pager.getAdapter().getCount();

        for (int i = 0; i < count; i++) {
            // Every tab of an IconPagerAdapter gets the same icon, since getIconResId takes no
            // position.
            if (pager.getAdapter() instanceof IconPagerAdapter) {
                IconPagerAdapter adapter = (IconPagerAdapter) pager.getAdapter();
                addTabView(tabsContainer, i, adapter.getPageTitle(i).toString(), adapter.getIconResId());
            } else {
                // -1 means no icon; addTabView then hides the image view.
                addTabView(tabsContainer, i, pager.getAdapter().getPageTitle(i).toString(), -1);
            }
        }

        // Update tabs after a layout change
        getViewTreeObserver().addOnGlobalLayoutListener(new TabStripLayoutListener(this));
    }

    /** Builds the tabs again, with the strip's current enabled state. */
    public void refresh() {
        notifyDataSetChanged();
    }

    public void setOnTabSelectedListenerActive(boolean active) {
        this.tabSelectedListenerActive = active;
    }

    private void addTabView(LinearLayout tabsContainer, int position, String title, int iconResId) {
        // Inflated without a parent, so layout params come from the strip when the tab is added.
        View tabView = LayoutInflater.from(getContext()).inflate(R.layout.widget_smooth_viewpager_tab, null, false);
        tabView.setBackgroundResource(getTabBackground());

        // TITLE
        TextView tv = (TextView) tabView.findViewById(R.id.title_tab);
        tv.setText(title);

        // Use the position as content description to identify the tab
        tv.setContentDescription(String.valueOf(position));

        // Size is given in pixels.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize());
        tv.setTypeface(typeface, typefaceStyle);

        if (isTextAllCaps()) {
            tv.setAllCaps(true);
        }

        // Enable the tab if it is the current or the protected position, or the strip is enabled
        if (position == pager.getCurrentItem() || position == protectedPosition || isEnabled()) {
            tv.setEnabled(true);
            tv.setTextColor(getTextColor());
        }
        // If not, disable tab
        else {
            tv.setEnabled(false);
            tv.setTextColor(ContextCompat.getColor(getContext(), R.color.textcolor_tab_disabled));
        }

        // ICON
        ImageView iv = (ImageView) tabView.findViewById(R.id.image_tab);
        if (iconResId != -1) {
            iv.setBackgroundResource(iconResId);
            iv.setVisibility(View.VISIBLE);
        } else {
            iv.setVisibility(View.GONE);
        }

        // The finished view goes into the strip at this position.
        tabView.setFocusable(true);
        tabView.setOnClickListener(new TabClickListener(this, position));
        tabView.setPadding(getTabPaddingLeftRight(), 0, getTabPaddingLeftRight(), 0);
        LinearLayout.LayoutParams params = getShouldExpand()
                ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f)
                : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        tabsContainer.addView(tabView, position, params);
    }

    /** Scrolls the strip so that the tab of the position shows, as the base strip does. */
    void scrollToTab(int position) {
        View tab = ((LinearLayout) getChildAt(0)).getChildAt(position);
        if (tab != null) {
            int scrollX = tab.getLeft();
            if (position > 0) {
                scrollX -= getScrollOffset();
            }
            scrollTo(scrollX, 0);
        }
    }

    public void setProtectedPosition(int position) {
        // Only takes effect the next time the tabs are built.
        this.protectedPosition = position;
    }

}
