package com.melvero.mca.go.common.widgets.pagerslidingtabstrip;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.astuetz.PagerSlidingTabStrip;
import com.melvero.mca.go.common.widgets.pagerslidingtabstrip.adapter.IconPagerAdapter;

import pe.movistar.go.R;

/**
 * Tab strip that inflates its own tab views, adding an icon when the adapter is an
 * IconPagerAdapter.
 */
public class DecoratorPagerSlidingTabStrip extends PagerSlidingTabStrip {

    public DecoratorPagerSlidingTabStrip(Context context) {
        super(context);
    }

    public DecoratorPagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public DecoratorPagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    /**
     * Configure the strip
     */
    @Override
    public final void a() {
        // Tabs are rebuilt from scratch, so calling this again after an adapter change does not
        // duplicate them.
        b.removeAllViews();

        // The tab count is read once; the loop below adds exactly this many tabs.
        d = c.getAdapter().getCount();

        for (int i = 0; i < d; i++) {
            // Every tab of an IconPagerAdapter gets the same icon, since getIconResId takes no
            // position.
            if (c.getAdapter() instanceof IconPagerAdapter) {
                IconPagerAdapter adapter = (IconPagerAdapter) c.getAdapter();
                addTabView(i, adapter.getPageTitle(i).toString(), adapter.getIconResId());
            } else {
                // -1 means no icon; addTabView then hides the image view.
                addTabView(i, c.getAdapter().getPageTitle(i).toString(), -1);
            }
        }

        // Update tabs after a layout change
        getViewTreeObserver().addOnGlobalLayoutListener(new TabStripLayoutListener(this));
    }

    /**
     * Configure the tab
     */
    private void addTabView(int position, String title, int iconResId) {
        // Inflated without a parent, so layout params come from the strip when the tab is added.
        View tabView = LayoutInflater.from(getContext()).inflate(R.layout.widget_smooth_viewpager_tab, null, false);
        tabView.setBackgroundResource(m);

        // TITLE
        TextView tv = (TextView) tabView.findViewById(R.id.title_tab);
        tv.setText(title);

        // Use the position as content description to identify the tab
        tv.setContentDescription(String.valueOf(position));

        // Size is given in pixels, so h must already be a pixel value, not sp.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, h);
        tv.setTypeface(k, l);

        if (g) {
            tv.setAllCaps(true);
        }

        // Enable the tab if it is the current or the protected position, or the strip is enabled
        if (position == e || position == f || isEnabled()) {
            tv.setEnabled(true);
            tv.setTextColor(i);
        }
        // If not, disable tab
        else {
            tv.setEnabled(false);
            tv.setTextColor(j);
        }

        // ICON
        ImageView iv = (ImageView) tabView.findViewById(R.id.image_tab);
        if (iconResId != -1) {
            iv.setBackgroundResource(iconResId);
            iv.setVisibility(View.VISIBLE);
        } else {
            iv.setVisibility(View.GONE);
        }

        // Hands the finished view to the base strip to add at this position.
        a(position, tabView);
    }

    /**
     * Set the tab position protected when the strip is disabled
     */
    public void setProtectedPosition(int position) {
        // Only takes effect the next time the tabs are built.
        this.f = position;
    }

}
