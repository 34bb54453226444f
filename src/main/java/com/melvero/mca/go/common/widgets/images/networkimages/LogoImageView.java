/*
 * A NetworkImageView for logos, aligned to the end, that tags itself with the logo id and loads a
 * request sized from the layout width, using that value for both width and height. setSize writes
 * square layout params and setHeight writes them at a 1.84 width-to-height ratio.
 */
package com.melvero.mca.go.common.widgets.images.networkimages;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.melvero.mca.go.common.widgets.images.networkimages.view.NetworkImageView;
import com.melvero.mca.gvpclient.model.interfaces.LogoItem;
import com.melvero.mca.gvpclient.util.ImageUrlBuilder;

public class LogoImageView extends NetworkImageView {

    public LogoImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setCustomScaleType(ImageView.ScaleType.FIT_END);
    }

    public LogoImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setCustomScaleType(ImageView.ScaleType.FIT_END);
    }

    public LogoImageView(Context context) {
        super(context);

        setCustomScaleType(ImageView.ScaleType.FIT_END);
    }

    public void setLogoImage(LogoItem logoItem) {
        reset();

        setTag(String.valueOf(logoItem != null ? logoItem.getId() : -1L));

        int height = -1;
        String url = null;

        if(this.getLayoutParams() != null) {
            // The layout width is used as the height, and the same value as both dimensions for
            // loadImage; with no params it stays -1.
            height = this.getLayoutParams().width;
        }

        // A null logoItem passes a null image URL to buildRatioUrl instead of hiding the view.
        url = ImageUrlBuilder.buildRatioUrl(logoItem != null ? logoItem.getLogoImageUrl() : null, 0, height);
        loadImage(url, height, height, false);
    }

    /**
     * Set image size
     */
    public void setSize(final int size) {
        if (getLayoutParams() != null) {
            getLayoutParams().width = size;
            getLayoutParams().height = size;
        }
        else {
            setLayoutParams(new ViewGroup.LayoutParams(size, size));
        }
    }

    /**
     * Force a height and rescale the width
     */
    public void setHeight(int height) {
        // Height 50 gives width 92; a later setLogoImage then requests 92 by 92, because it reads
        // the width.
        int width = (int)(height * 1.84);
        if(this.getLayoutParams() != null) {
            this.getLayoutParams().width = width;
            this.getLayoutParams().height = height;
        }
        else {
            setLayoutParams(new ViewGroup.LayoutParams(width, height));
        }
    }
}
