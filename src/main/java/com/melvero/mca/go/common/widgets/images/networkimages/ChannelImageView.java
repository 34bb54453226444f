/*
 * A NetworkImageView for channel logos that sizes requests at a 1.84 width-to-height ratio, tags
 * itself with the channel id, and, unless told not to, shows a text placeholder of up to four
 * title characters when loading fails. setChannelImage resets the view, derives the size from the
 * layout params, builds a ratio URL from the channel image and hands URL, size and placeholder
 * flag to loadImage; setHeight and setWidth write layout params at the same ratio.
 */
package com.melvero.mca.go.common.widgets.images.networkimages;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.melvero.mca.go.common.widgets.images.networkimages.view.NetworkImageView;
import com.melvero.mca.go.common.widgets.placeholder.PlaceholderDrawableFactory;
import com.melvero.mca.go.common.widgets.constants.PlaceholderKind;
import com.melvero.mca.go.common.widgets.text.GradientTextDrawable;
import com.melvero.mca.gvpclient.model.interfaces.ChannelItem;
import com.melvero.mca.gvpclient.util.ImageUrlBuilder;

public class ChannelImageView extends NetworkImageView {

    private static final String TAG2 = "ChannelImageView";

    public ChannelImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Align the image to the end by default
        setCustomScaleType(ImageView.ScaleType.FIT_END);
    }

    public ChannelImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Align the image to the end by default
        setCustomScaleType(ImageView.ScaleType.FIT_END);
    }

    public ChannelImageView(Context context) {
        super(context);

        // Align the image to the end by default
        setCustomScaleType(ImageView.ScaleType.FIT_END);
    }

    public void setChannelImage(ChannelItem channel,
                                final ImageView.ScaleType scaleType) {
        setChannelImage(channel, false, scaleType);
    }

    public void setChannelImage(ChannelItem channel, boolean noTextPlaceholder, final ImageView.ScaleType scaleType) {
        reset();

        setCustomScaleType(scaleType);

        // The tag is the channel id as a string, or "-1" when channel is null.
        setTag(String.valueOf(channel != null ? channel.getId() : -1L));

        // getLayoutParams is dereferenced directly, so the view must already have layout params,
        // from a parent layout or from setHeight or setWidth, before this is called.
        int width = 0, desiredHeight = getLayoutParams().height, desiredWidth = getLayoutParams().width;
        String url = null;

        // A positive height wins: height 50 gives width (int)(50 * 1.84) = 92. Otherwise a
        // positive width of 100 gives height (int)(100 / 1.84) = 54. With neither, both stay 0.
        if(desiredHeight > 0) {
            width = (int)(desiredHeight * 1.84);
        }
        else if(desiredWidth > 0) {
            desiredHeight = (int)(desiredWidth / 1.84);
            width = desiredWidth;
        }
        else {
            desiredHeight = 0;
        }

        if (channel != null) {
            // A width of 0 leaves the URL sized by height alone; with a null channel, url stays
            // null.
            url = ImageUrlBuilder.buildRatioUrl(channel.getChannelImageUrl(), 0, desiredHeight);
            String logMessage = "CHANNEL [" + channel.getTitle() + "] IMAGE [" + url + "]";
        }

        GradientTextDrawable placeholder = null;

        if (!noTextPlaceholder) {
            String placeholderText = "";

            if (channel != null && channel.getTitle() != null) {
                // Titles longer than four characters are cut to their first four, so "Discovery"
                // shows "Disc".
                placeholderText = channel.getTitle().length() > 4 ? channel.getTitle().substring(0, 4) : channel.getTitle();
            }

            placeholder = PlaceholderDrawableFactory.create(PlaceholderKind.DEFAULT, getContext(), placeholderText);

            // FIT_START places the text on the right, FIT_END on the left, and any other scale
            // type centres it.
            if (scaleType == ImageView.ScaleType.FIT_START) {
                placeholder.setTextAlign(Paint.Align.RIGHT);
            }
            else if (scaleType == ImageView.ScaleType.FIT_END) {
                placeholder.setTextAlign(Paint.Align.LEFT);
            }
            else {
                placeholder.setTextAlign(Paint.Align.CENTER);
            }
        }

        // With noTextPlaceholder true the error drawable is null and loadImage is told not to use
        // a placeholder.
        setErrorDrawable(placeholder);
        loadImage(url, width, desiredHeight, !noTextPlaceholder);
    }


    /**
     * Force a height and rescale the width
     */
    public void setHeight(final int height) {
        // Height 50 gives width 92; existing params are edited in place rather than passed through
        // setLayoutParams.
        final int width = (int)(height * 1.84);
        if (getLayoutParams() != null) {
            getLayoutParams().width = width;
            getLayoutParams().height = height;
        }
        else {
            setLayoutParams(new ViewGroup.LayoutParams(width, height));
        }
    }

    /**
     * Force a width and rescale the height
     */
    public void setWidth(final int width) {
        // Width 100 gives height 54, since the cast truncates 54.35.
        final int height = (int)(width / 1.84);
        if (getLayoutParams() != null) {
            getLayoutParams().width = width;
            getLayoutParams().height = height;
        }
        else {
            setLayoutParams(new ViewGroup.LayoutParams(width, height));
        }
    }
}
