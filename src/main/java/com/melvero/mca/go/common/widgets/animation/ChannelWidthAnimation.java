/*
 * Animates a list view from its current width, background colour, row icon alpha and row text
 * colour toward target values, all on the same interpolated time. The constructor snapshots the
 * start values from the list as it is at that moment, so it must be built after the list has rows
 * and a plain colour background. Each frame writes the interpolated width into the layout params
 * and sets a new background. It then restyles every visible row whose channel tag differs from the
 * adapter's selected channel name. A layout pass is requested only when the width actually
 * changes.
 */
package com.melvero.mca.go.common.widgets.animation;

import android.animation.ArgbEvaluator;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ListView;
import android.widget.TextView;

import com.melvero.mca.gvpclient.model.LiveChannel;
import com.melvero.mca.go.player.adapter.ChannelListAdapter;

import pe.movistar.go.R;

public final class ChannelWidthAnimation extends Animation {

    private final ListView listView;
    private final int targetWidth;
    private final int startWidth;
    private final int startColor;
    private final int endColor;
    private final float startAlpha;
    private final float endAlpha;
    private final int startTextColor;
    private final int endTextColor;
    private ArgbEvaluator evaluator;
    public ChannelWidthAnimation(ListView listView, int targetWidth, float endAlpha, int endColor, int endTextColor) {
        this.listView = listView;
        this.targetWidth = targetWidth;
        startWidth = listView.getWidth();
        // The cast requires the background to be a ColorDrawable; any other background type fails
        // here.
        startColor = ((ColorDrawable) listView.getBackground()).getColor();
        this.endColor = endColor;

        // findViewById on the list searches its rows and returns the first match, so the start
        // alpha comes from one row. With no rows, start equals end and the alpha stays constant.
        if (listView.findViewById(R.id.image_channel_icon) != null) {
            startAlpha = listView.findViewById(R.id.image_channel_icon).getAlpha();
        } else {
            startAlpha = endAlpha;
        }

        this.endAlpha = endAlpha;

        if (listView.findViewById(R.id.text_channel_name) != null) {
            startTextColor = ((TextView) listView.findViewById(R.id.text_channel_name)).getCurrentTextColor();
        } else {
            startTextColor = endTextColor;
        }

        this.endTextColor = endTextColor;
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);

        // The evaluator is built here and, as a fallback, lazily in applyTransformation, so it
        // exists whichever runs first.
        evaluator = new ArgbEvaluator();
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        if (evaluator == null) {
            evaluator = new ArgbEvaluator();
        }

        // Linear blend, for example start 400, target 100, time 0.5 gives 400 + (-300 * 0.5) =
        // 250.
        int newWidth = startWidth + (int) ((targetWidth - startWidth) * interpolatedTime);

        int color = (int) evaluator.evaluate(interpolatedTime, startColor, endColor);

        ColorDrawable newBackground = new ColorDrawable(color);

        float alpha = startAlpha + (endAlpha - startAlpha) * interpolatedTime;
        int textColor = (int) evaluator.evaluate(interpolatedTime, startTextColor, endTextColor);

        ColorDrawable newTextColor = new ColorDrawable(textColor);

        listView.getLayoutParams().width = newWidth;
        listView.setBackground(newBackground);

        int childCount = listView.getChildCount();

        // The adapter must be a ChannelListAdapter. With no selected channel, rows keep their look
        // while width and background still animate.
        LiveChannel selectedChannel = ((ChannelListAdapter)listView.getAdapter()).getSelectedChannel();

        if (selectedChannel != null) {
            String selectedChannelName = selectedChannel.name;

            for (int i = 0; i < childCount; i++) {
                View v = listView.getChildAt(i);

                // Only modify color and alpha on non-selected views
                if (v.getTag(R.id.channel_id) != selectedChannelName) {
                    View img = v.findViewById(R.id.image_channel_icon);
                    if (img != null)
                        img.setAlpha(alpha);

                    ((TextView) v.findViewById(R.id.text_channel_name)).setTextColor(newTextColor.getColor());
                }
            }
        }

        // Changing the layout params width alone does not remeasure the view, so a layout pass is
        // requested, skipped when the width never changes.
        if (startWidth != targetWidth) {
            listView.requestLayout();
        }
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }


}
