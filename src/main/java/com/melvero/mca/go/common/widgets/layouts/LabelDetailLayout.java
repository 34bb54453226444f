/*
 * Shows one status label at a time on detail screens: a colored strip with an optional icon and
 * italic text. It covers recording or conflict state, upselling, channel mode, blocked or
 * unavailable purchase and playback, expiry dates, warnings, Chromecast and subscription
 * cancellation. Each setter takes a background and text color pair from static caches loaded in
 * initViews, writes the text (and for some states the icon), then shows or hides the whole view.
 * All setters write to the same child views, so the last call wins. Setters that never touch the
 * icon leave whatever icon and icon visibility an earlier call set.
 */
package com.melvero.mca.go.common.widgets.layouts;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.content.res.ResourcesCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.melvero.mca.go.common.helpers.ScreenUtils;
import com.melvero.mca.go.common.playable.PlayableItem;
import com.melvero.mca.go.common.widgets.textsviews.DecoratorTextView;
import com.melvero.mca.go.utils.StringFormatter;
import com.melvero.mca.gvpclient.GvpConfiguration;
import com.melvero.mca.gvpclient.model.LiveChannel;
import com.melvero.mca.gvpclient.model.LiveChannel.LiveChannelMode;
import com.melvero.mca.gvpclient.model.LiveSchedule;
import com.melvero.mca.gvpclient.model.PVRRecordingSchedule;
import com.melvero.mca.gvpclient.model.itaas.ItaasSubscription;
import com.melvero.mca.gvpclient.model.type.CommercializationType;
import com.melvero.mca.gvpclient.model.type.PurchaseStatusType;

import java.util.List;

import pe.movistar.go.R;

/**
 *         widget_label_detail.xml
 */
public class LabelDetailLayout extends LinearLayout {

	@SuppressWarnings("unused")
    private static final String TAG = LabelDetailLayout.class.getSimpleName();

    /**
     * Color cache shared by every instance and filled once from the first instance's resources. -1
     * marks "not loaded yet", and only channelModeBackgroundColor is tested for it.
     */
    private static int channelModeBackgroundColor = -1;
    private static int channelModeTextColor = -1;
    private static int upsellingBackgroundColor = -1;
    private static int upsellingTextColor = -1;
    private static int recordingBackgroundColor = -1;
    private static int recordingTextColor = -1;
    private static int warningBackgroundColor = -1;
    private static int warningTextColor = -1;
    private static int unavailableBackgroundColor = -1;
    private static int unavailableTextColor = -1;
    private static int chromecastTextColor = -1;
    private static int chromecastBackgroundColor = -1;

    /**
     * containerLabelForBgColor receives every background color, while containerLabel is the view
     * that setSize resizes.
     */
    private View containerLabel, containerLabelForBgColor;
    private ImageView imageLabel;
    private DecoratorTextView textLabel;

    public LabelDetailLayout(Context context, AttributeSet aAttrs, int aDefStyle) {
    	super(context, aAttrs, aDefStyle);
    	initViews(context);
    }

	public LabelDetailLayout(Context context, AttributeSet aAttrs) {
        super(context, aAttrs);
        initViews(context);
    }

    public LabelDetailLayout(Context context) {
        super(context);
        initViews(context);
    }

    /**
     * Inflates the layout with this view as its attached parent, so the findViewById calls below
     * search the inflated children.
     */
    private void initViews(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.widget_label_detail, this, true);

        containerLabelForBgColor = findViewById(R.id.container_label_for_bgcolor);
        containerLabel = findViewById(R.id.container_label);
        imageLabel = (ImageView) findViewById(R.id.image_label);
        textLabel = (DecoratorTextView) findViewById(R.id.text_label);
        textLabel.setTypeface(ResourcesCompat.getFont(context, R.font.opensans_italic));

        // Runs only while the cache still holds -1, so later instances reuse the colors already
        // read.
        if (channelModeBackgroundColor == -1) {
        	Resources res = getContext().getResources();
        	channelModeBackgroundColor = res.getColor(R.color.background_channelmode_label);
        	channelModeTextColor = res.getColor(R.color.textcolor_channelmode_label);
        	upsellingBackgroundColor = res.getColor(R.color.background_upselling_label);
        	upsellingTextColor = res.getColor(R.color.textcolor_upselling_label);
        	recordingBackgroundColor = res.getColor(R.color.background_recording_label);
        	recordingTextColor = res.getColor(R.color.textcolor_recording_label);
        	warningBackgroundColor = res.getColor(R.color.background_warning_label);
        	warningTextColor = res.getColor(R.color.textcolor_warning_label);
        	// The unavailable pair reads the same color resources as the channel-mode pair, and
        	// the Chromecast text reads the recording text color.
        	unavailableBackgroundColor = res.getColor(R.color.background_channelmode_label);
        	unavailableTextColor = res.getColor(R.color.textcolor_channelmode_label);
        	chromecastTextColor = res.getColor(R.color.textcolor_recording_label);
        	chromecastBackgroundColor = res.getColor(R.color.background_label_chromecast);
        }
    }

	/**
	 * Sets only the label container's width. If the container already has layout params, the width
	 * is changed in place. Otherwise new params are created with WRAP_CONTENT height.
	 */
	public void setSize(int layoutWidth) {
		ViewGroup.LayoutParams layoutParams = containerLabel.getLayoutParams();
		if (layoutParams != null) {
			layoutParams.width = layoutWidth;
		}
		else {
			layoutParams = new ViewGroup.LayoutParams(layoutWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
			containerLabel.setLayoutParams(layoutParams);
		}
	}

	/**
	 * liveSchedule must be non-null because its pvrSchedule is read directly. A conflicted
	 * schedule gets the warning colors and icon, and any other defined state gets the recording
	 * look.
	 */
	public void setRecordingInfo(LiveSchedule liveSchedule) {

		PVRRecordingSchedule recordingSchedule = liveSchedule.pvrSchedule;
		if (PVRRecordingSchedule.isStateDefined(recordingSchedule)) {

			if (recordingSchedule.conflicted) {
				containerLabelForBgColor.setBackgroundColor(warningBackgroundColor);
				textLabel.setTextColor(warningTextColor);

				imageLabel.setImageResource(R.drawable.ic_warning);
				// Upper-cases the string with the default locale.
				String warning = getResources().getString(R.string.live_detail_warning).toUpperCase();
				textLabel.setText(warning);
			} else {
				containerLabelForBgColor.setBackgroundColor(recordingBackgroundColor);
				textLabel.setTextColor(recordingTextColor);

				imageLabel.setImageResource(R.drawable.ic_recording);
				String recording = getResources().getString(R.string.live_detail_recording).toUpperCase();
				textLabel.setText(recording);

			}

			// set visible
			imageLabel.setVisibility(View.VISIBLE);
			this.setVisibility(View.VISIBLE);

		} else {
			// Only hides the view. Colors, icon and text from earlier calls stay in place.
			this.setVisibility(View.GONE);
		}
	}

	public void setUpsellingUnderSubscriptionLabel() {
		
		containerLabelForBgColor.setBackgroundColor(upsellingBackgroundColor);

		textLabel.setTextColor(upsellingTextColor);
		textLabel.setText(R.string.upselling_label_available_under_subscription);
		
		setVisibility(View.VISIBLE);
	}

    /**
     * A non-empty list shows the "available under subscription" text. A null or empty list shows
     * the call-center text instead.
     */
    public void setUpsellingInfo(List<ItaasSubscription> possibleSubscriptions) {

		containerLabelForBgColor.setBackgroundColor(upsellingBackgroundColor);

		textLabel.setTextColor(upsellingTextColor);
		if (possibleSubscriptions != null && !possibleSubscriptions.isEmpty()) {

			// if there is any subscription
			// put info about subscription
			textLabel.setText(R.string.upselling_label_available_under_subscription);
		} else {
			// call to center
			textLabel.setText(R.string.upselling_label_call_to_center);
		}
		setVisibility(View.VISIBLE);
    }

	/**
	 * A null channel counts as NONE, and a null channel.mode hides the view. Only PVR and
	 * NON_SUBSCRIBED make the label visible, but the channel-mode colors are applied in every
	 * case.
	 */
	public void setChannelMode(LiveChannel channel) {

		containerLabelForBgColor.setBackgroundColor(channelModeBackgroundColor);
		textLabel.setTextColor(channelModeTextColor);

		LiveChannelMode channelMode = channel != null ? channel.mode : LiveChannelMode.NONE;
		if (channelMode != null) {
			switch (channelMode) {
				case PVR:
					textLabel.setText(R.string.live_detail_pvr_info);
					setVisibility(View.VISIBLE);
					break;
				case NON_SUBSCRIBED:
					textLabel.setText(R.string.upselling_label_available_under_subscription);
					setVisibility(View.VISIBLE);
					break;
				default:
					setVisibility(View.GONE);
					break;
			}
		} else {
			setVisibility(View.GONE);
		}
	}

	public void setBlockTVOD() {

		containerLabelForBgColor.setBackgroundColor(unavailableBackgroundColor);
		textLabel.setTextColor(unavailableTextColor);
		textLabel.setText(R.string.vod_detail_block_tvod);
		setVisibility(View.VISIBLE);
	}

	public void setPurchaseNotAvailable() {

		containerLabelForBgColor.setBackgroundColor(unavailableBackgroundColor);
		textLabel.setTextColor(unavailableTextColor);
		textLabel.setText(R.string.vod_detail_purchase_not_available);
		setVisibility(View.VISIBLE);
	}

	public void setPlaybackNotAvailable() {

		containerLabelForBgColor.setBackgroundColor(unavailableBackgroundColor);
		textLabel.setTextColor(unavailableTextColor);
		textLabel.setText(R.string.vod_detail_playback_not_available);
		setVisibility(View.VISIBLE);
	}

	/**
	 * Returns true only when the label is shown. It shows whichever of expirationDate and
	 * licenseEnd is positive, or the earlier one if both are. For example, expirationDate 1000 and
	 * licenseEnd 500 selects licenseEnd, formatted through getExpirationText. When only licenseEnd
	 * is positive, getLicenseEndText is used. If neither is positive, the view is hidden and the
	 * method returns false. The last argument to getExpirationText is true for every
	 * commercialization type except TVOD.
	 */
	public final boolean setScheduleInfo(PlayableItem playableItem) {

		if (playableItem == null) {
			setVisibility(View.GONE);
			return false;
		}

		this.containerLabelForBgColor.setBackgroundColor(unavailableBackgroundColor);
		this.textLabel.setTextColor(unavailableTextColor);

		// Show the nearest date
		boolean hasErrorMessage = false;
		DecoratorTextView txtValue = this.textLabel;
		String resultString = null;
		if (playableItem != null && (playableItem.expirationDate > 0 || playableItem.licenseEnd > 0)){		
			if (playableItem.expirationDate <= 0){
				resultString = ScreenUtils.getLicenseEndText(txtValue.getContext(), playableItem.licenseEnd, GvpConfiguration.getServerTime());
			}else if (playableItem.licenseEnd <= 0){
				resultString = ScreenUtils.getExpirationText(txtValue.getContext(), playableItem.expirationDate, GvpConfiguration.getServerTime(), playableItem.commercializationType != CommercializationType.TVOD);
			}else{
				if (playableItem.expirationDate < playableItem.licenseEnd) {
					resultString = ScreenUtils.getExpirationText(txtValue.getContext(), playableItem.expirationDate, GvpConfiguration.getServerTime(), playableItem.commercializationType != CommercializationType.TVOD);						
				}else{
					resultString = ScreenUtils.getExpirationText(txtValue.getContext(), playableItem.licenseEnd, GvpConfiguration.getServerTime(), playableItem.commercializationType != CommercializationType.TVOD);
				}
			}
		}
		// If a helper returns null or an empty string, the view is hidden and the earlier text
		// stays behind it.
		if (resultString != null && !resultString.isEmpty()) {
			txtValue.setText(resultString);
			hasErrorMessage = true;
		}
		if (hasErrorMessage) {
			setVisibility(View.VISIBLE);
			return true;
		} else {
			setVisibility(View.GONE);
			return false;
		}
	}

	/**
	 * Only null hides the label. An empty string still shows the warning strip and icon.
	 */
	public final boolean setWarningText(String warningText) {
		if (warningText != null) {
			setVisibility(View.VISIBLE);

			containerLabelForBgColor.setBackgroundColor(warningBackgroundColor);
			textLabel.setTextColor(warningTextColor);

			imageLabel.setImageResource(R.drawable.ic_warning);
			imageLabel.setVisibility(View.VISIBLE);

			textLabel.setText(warningText);
			return true;
		}
		setVisibility(View.GONE);
		return false;
	}

	/**
	 * A null text becomes an empty string, so the strip with its cast icon still shows.
	 */
	public void setChromeCastInfo(String text) {

		containerLabelForBgColor.setBackgroundColor(chromecastBackgroundColor);

		imageLabel.setImageResource(R.drawable.ic_cast_connected_24dp);
		imageLabel.setVisibility(View.VISIBLE);

		textLabel.setText((text == null) ? "" : text);
		textLabel.setTextColor(chromecastTextColor);

		setVisibility(View.VISIBLE);
	}
	
	public void setSubscriptionNotAffordable() {
		containerLabelForBgColor.setBackgroundColor(unavailableBackgroundColor);
		textLabel.setTextColor(unavailableTextColor);
		textLabel.setText(R.string.subscription_detail_purchase_not_available);
		setVisibility(View.VISIBLE);
	}

	/**
	 * PENDING_OB_CANCELLATION selects its own message, and every other status uses the generic
	 * cancelling message. The chosen template is filled with cancellationDate formatted by
	 * ScreenUtils.formatDate.
	 */
	public void setSubscriptionCancelling(PurchaseStatusType purchaseStatus, long cancellationDate) {
		containerLabelForBgColor.setBackgroundColor(unavailableBackgroundColor);
		textLabel.setTextColor(unavailableTextColor);

		int textMessageId = (purchaseStatus == PurchaseStatusType.PENDING_OB_CANCELLATION)
				? R.string.subscription_detail_pending_ob_cancellation : R.string.subscription_detail_cancelling;

		String text = StringFormatter.format(getContext().getResources().getString(textMessageId), ScreenUtils.formatDate(cancellationDate));
		textLabel.setText(text);

		setVisibility(View.VISIBLE);
	}
}
