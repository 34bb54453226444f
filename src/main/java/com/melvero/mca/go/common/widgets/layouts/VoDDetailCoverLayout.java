/*
 * A FrameLayout header for a VoD catalog item's detail screen, made of a background cover, an
 * optional portrait cover, a title, a release date, a commercialization icon and a channel or
 * logical-channel logo. setView splits on the item's commercialization type: network catch-up
 * items prefer the video-frame image and show a distributor channel logo and a release date, while
 * other items prefer the landscape cover and show a company-producer logo without a release date.
 * Each image path calls setSize before loading, and setSize also computes the portrait cover size
 * that the cover fallback reads right after. Tablets get a dimension-based title text size at
 * inflation and a smaller portrait size in setSize.
 */
package com.melvero.mca.go.common.widgets.layouts;

import android.annotation.TargetApi;
import android.content.Context;
import android.support.percent.PercentFrameLayout;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.melvero.mca.go.common.helpers.ScreenUtils;
import com.melvero.mca.go.common.widgets.CommercializationIconView;
import com.melvero.mca.go.common.widgets.images.networkimages.ChannelImageView;
import com.melvero.mca.go.common.widgets.images.networkimages.LogoImageView;
import com.melvero.mca.go.common.widgets.images.networkimages.view.CoverImageView;
import com.melvero.mca.go.common.widgets.textsviews.DecoratorTextView;
import com.melvero.mca.gvpclient.catalog.DistributorCache;
import com.melvero.mca.gvpclient.catalog.ItaasCompanyProducerCache;
import com.melvero.mca.gvpclient.model.Subscription;
import com.melvero.mca.gvpclient.model.interfaces.ChannelItem;
import com.melvero.mca.gvpclient.model.interfaces.CoverItem;
import com.melvero.mca.gvpclient.model.interfaces.EditorialItem;
import com.melvero.mca.gvpclient.model.interfaces.L7DItem;
import com.melvero.mca.gvpclient.model.interfaces.LogoItem;
import com.melvero.mca.gvpclient.model.interfaces.VoDItem;
import com.melvero.mca.gvpclient.model.itaas.ItaasVodCatalogItem;
import com.melvero.mca.gvpclient.model.type.CommercializationType;

import java.util.List;

import pe.movistar.go.R;

public class VoDDetailCoverLayout extends FrameLayout {
    private static final String TAG = "VoDDetailCoverLayout";

    private View frameLayout;
    private CoverImageView backgroundCover;
    private CoverImageView portraitCover;
    private View coverShadow;
    private ChannelImageView channelImage;
    private DecoratorTextView titleView;
    private DecoratorTextView releaseDateView;
    public CommercializationIconView commercializationIcon;
    private LogoImageView logoImage;
    private View logoShadow;

    /**
     * Size last given to setSize; the height feeds the logo height.
     */
    private int coverWidth = 0;
    private int coverHeight = 0;

    /**
     * Set by setSize and passed to the portrait cover as its width and its height respectively;
     * both are 0 until setSize runs.
     */
    private int titleTextSize = 0;
    private int imageWidth = 0;

    public VoDDetailCoverLayout(Context context) {
        super(context);
        initViews();
    }

    public VoDDetailCoverLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public VoDDetailCoverLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    @TargetApi(21)
    public VoDDetailCoverLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.widget_cover_vod_detail, this);
        frameLayout = findViewById(R.id.framelayout_widget_cover_vod);
        backgroundCover = (CoverImageView) findViewById(R.id.image_cover);
        portraitCover = (CoverImageView) findViewById(R.id.image_portrait_cover);
        // The portrait cover starts hidden and is shown only by the plain-cover fallback in
        // setView.
        portraitCover.setVisibility(View.GONE);
        commercializationIcon = (CommercializationIconView) findViewById(R.id.image_commercialization_icon);
        titleView = (DecoratorTextView) findViewById(R.id.text_title_cover);
        // On tablets the title size from the layout is replaced by the xxlarge text dimension.
        if (ScreenUtils.isTablet(getContext())) {
            int textSize = getContext().getResources().getDimensionPixelSize(R.dimen.textsize_xxlarge);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
        releaseDateView = (DecoratorTextView) findViewById(R.id.text_releasedate_cover);
        logoImage = (LogoImageView) findViewById(R.id.image_logo_cover);
        channelImage = (ChannelImageView) findViewById(R.id.image_channel_cover);
        logoShadow = findViewById(R.id.shadow_logo_cover_vod);
        coverShadow = findViewById(R.id.shadow_cover);
    }

    /**
     * Fills the cover with the item's images, logo and texts.
     *
     * @param view          the catalog item
     * @param coverWidth    cover width
     * @param subscriptions the subscriptions
     */
    public void setView(ItaasVodCatalogItem view, int coverWidth, boolean enabled, List<Subscription> subscriptions) {
        // A null item leaves the header untouched.
        if (view == null)
            return;

        // Network catch-up items use distributor data and a release date; every other type takes
        // the else branch.
        if (view.getCommercializationType() == CommercializationType.NETWORK_CATCHUP) {

            commercializationIcon.setCommercializationInfo (view, subscriptions);

            // Image choice for catch-up is video frame, then editorial, then plain cover; each
            // path sizes the header to width / 1.78 first.
            if (view.getVideoFrameImageUrl() != null) {
                int newHeight = (int) (coverWidth / 1.78);
                setSize(coverWidth, newHeight);
                backgroundCover.setVideoFrameItemImage(view, coverWidth, newHeight);
            }else if (view.getEditorialImageUrl() != null) {
                loadEditorialCover((EditorialItem) view, coverWidth);
            }else {
                CoverItem cover = (CoverItem) view;
                loadCover(cover, coverWidth);
                // Runs after loadCover so titleTextSize and imageWidth reflect this coverWidth:
                // for 1080 on a phone the portrait is requested 280 wide and 411 tall.
                portraitCover.setCoverItemImage(cover, titleTextSize, imageWidth);
                portraitCover.setVisibility(View.VISIBLE);
            }

            // Get channel logo
            ChannelItem distributor = DistributorCache.getDistributorByName(view.getDistributor());
            // The channel logo and shadow appear only when a distributor is found by name and has
            // a non-empty image URL.
            if (distributor != null && distributor.getChannelImageUrl() != null && !distributor.getChannelImageUrl().isEmpty()) {
                channelImage.setChannelImage(distributor, true, ImageView.ScaleType.FIT_END);
                logoShadow.setVisibility(View.VISIBLE);
            }

            // Catch-up items bind the title as an L7DItem and the other branch as a VoDItem, so
            // the item must implement both for these casts to pass.
            titleView.setTitleText((L7DItem) view);
            releaseDateView.setReleaseDate (view);
        }else {

            commercializationIcon.setCommercializationInfo (view, subscriptions);

            // Outside catch-up the order is landscape cover, then editorial, then plain cover.
            if (view.getLandscapeCoverImageUrl() != null) {
                int newHeight = (int) (coverWidth / 1.78);
                setSize(coverWidth, newHeight);
                backgroundCover.setLandscapeCoverImage(view, coverWidth, newHeight);
            }else if (view.getEditorialImageUrl() != null) {
                loadEditorialCover((EditorialItem) view, coverWidth);
            }else {
                loadCover((CoverItem) view, coverWidth);
                portraitCover.setCoverItemImage((CoverItem) view, titleTextSize, imageWidth);
                portraitCover.setVisibility(View.VISIBLE);
            }

            // Get logical channel logo
            LogoItem logicalChannel = ItaasCompanyProducerCache.getCompanyProducer(view.getProviderId());
            // The logo is looked up by provider id and shown, with its shadow, only when its URL
            // is non-empty.
            if (logicalChannel != null && logicalChannel.getLogoImageUrl() != null && !logicalChannel.getLogoImageUrl().isEmpty()) {
                logoImage.setLogoImage(logicalChannel);
                logoShadow.setVisibility(View.VISIBLE);
            }

            titleView.setTitleText((VoDItem) view);
            // Only catch-up items show a release date.
            releaseDateView.setVisibility(View.GONE);
        }
    }

    /**
     * Sizes the header at width / 1.78 and loads the editorial image at that size.
     */
    private void loadEditorialCover(EditorialItem editorialCover, int coverWidth) {
        int newHeight = (int) (coverWidth / 1.78);
        setSize(coverWidth, newHeight);
        backgroundCover.setEditorialImage(editorialCover, coverWidth, newHeight);
    }

    /**
     * Sizes the header at width / 1.78 and loads the cover image at that size; the setSize call
     * also refreshes the portrait sizes used next.
     */
    private void loadCover(CoverItem cover, int coverWidth) {
        int newHeight = (int) (coverWidth / 1.78);
        setSize(coverWidth, newHeight);
        backgroundCover.setCoverItemImage(cover, coverWidth, newHeight);
    }

    /**
     * Set the cover size.
     *
     * @param coverWidth  the width
     * @param coverHeight the height
     */
    public void setSize(int coverWidth, int coverHeight) {
        this.coverWidth = coverWidth;
        this.coverHeight = coverHeight;

        // The frame's params are changed in place and skipped when the frame has none.
        ViewGroup.LayoutParams backgroundFrameLayoutParams = frameLayout.getLayoutParams();
        if (backgroundFrameLayoutParams != null) {
            backgroundFrameLayoutParams.width  = coverWidth;
            backgroundFrameLayoutParams.height = coverHeight;
        }

        // The cast assumes the logo sits in a PercentFrameLayout; the logo height is its
        // heightPercent of the cover height, so 0.2 of 606 gives 121.
        PercentFrameLayout.LayoutParams logoLayoutParams = (PercentFrameLayout.LayoutParams) logoImage.getLayoutParams();
        if (logoLayoutParams != null) {
            int height = (int) (logoLayoutParams.getPercentLayoutInfo().heightPercent * this.coverHeight);
            logoImage.setHeight(height);
        }

        if (ScreenUtils.isTablet(getContext())) {
            // At a 1080 width this gives 194 on a tablet versus 280 on a phone.
            titleTextSize = (int) (this.coverWidth * 0.18);
        }else {
            titleTextSize = (int) (this.coverWidth * 0.26);
        }
        // Dividing by 0.68 makes the portrait taller than wide: 280 gives (int)(411.76) = 411.
        imageWidth = (int) (titleTextSize / 0.68);
    }
}
