/*
 * Builds the row of action buttons on a live-programme detail screen. setChannel picks the button
 * kinds from the channel mode and the programme's airing state, stores them, notifies the
 * RecyclerView and reports the count through an IntCallback. When an ADVANCED_TV service check is
 * needed, AdvancedTvCallback later rebuilds the list through setPlaybackButtons. Binding turns
 * each kind into a labelled ButtonLayout whose click listener forwards to the StateListener. The
 * REC button is kept so it can be relabelled after binding, and hasRecording must set recState
 * before that button is bound.
 */
package com.melvero.mca.go.detail.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.melvero.mca.go.cast.CastManager;
import com.melvero.mca.go.common.config.GvpConfigManager;
import com.melvero.mca.go.common.helpers.ScreenUtils;
import com.melvero.mca.go.common.widgets.layouts.ButtonLayout;
import com.melvero.mca.go.f.listeners.BoolCallback;
import com.melvero.mca.go.f.listeners.IntCallback;
import com.melvero.mca.go.f.listeners.StateListener;
import com.melvero.mca.go.f.e.service.ServiceChecker;
import com.melvero.mca.go.subscription.state.RecordingState;
import com.melvero.mca.gvpclient.catalog.PvrManager;
import com.melvero.mca.gvpclient.model.LiveChannel;
import com.melvero.mca.gvpclient.model.LiveSchedule;
import com.melvero.mca.gvpclient.model.itaas.ItaasSubscription;
import com.melvero.mca.gvpclient.model.type.MediaType;
import com.melvero.mca.gvpclient.model.type.PVRRecordingStateType;
import com.melvero.mca.gvpclient.model.type.ServiceTypeName;

import java.util.ArrayList;
import java.util.List;

import pe.movistar.go.R;

public class ButtonAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    static final String TAG = "s";
    final StateListener actions;
    private final Context context;
    private final LayoutInflater inflater;
    /**
     * True on tablets, and only then does applyMargins give each button flexbox margins.
     */
    private final boolean useFlexbox;
    private final int buttonPadding;
    /**
     * Button kinds in display order. It is null until setChannel first runs, which getItemCount
     * reports as zero items, and each rebuild assigns a new list instead of editing the old one.
     */
    private List<Refreshable> buttons;
    /**
     * Label state for the REC button, written by hasRecording and applied when REC is bound; it is
     * never reset, so it keeps the value from the last recordable programme.
     */
    private RecordingState recState;
    private ButtonLayout subscriptionButton;
    /**
     * Only assigned when a non-empty list arrives for a non-subscribed channel, so a later call
     * with no subscriptions leaves the earlier list in place.
     */
    private List<ItaasSubscription> subscriptions;
    /**
     * Receives the number of buttons after each rebuild; setChannel calls it without a null check.
     */
    private IntCallback buttonListener;
    /**
     * Told true when the cast device already plays the channel and the play button is left out,
     * false when the play button is added.
     */
    private final BoolCallback channelCallbacks;
    /**
     * The view bound as REC, cleared by setChannel so setRecButtonState does nothing until REC is
     * bound again.
     */
    public ButtonLayout recButton;

    public ButtonAdapter(Context context, StateListener actions, BoolCallback channelCallback) {
        // Only the application context is stored, while the inflater is created from the context
        // passed in, so inflated views still use that context's theme.
        this.context = context.getApplicationContext();
        this.actions = actions;
        this.channelCallbacks = channelCallback;
        this.inflater = LayoutInflater.from(context);
        this.buttonPadding = context.getResources().getDimensionPixelOffset(R.dimen.padding_button_detail);
        this.useFlexbox = ScreenUtils.isTablet(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Type 1 comes from getItemViewType for the SUBSCRIPTION kind; every other kind uses the
        // plain button layout.
        if (viewType == 1) {
            final View view = this.inflater.inflate(R.layout.item_detail_subscription_button, null, false);
            return new LiveSubscriptionButtonViewHolder(this, view);
        }

        // Inflating with no parent leaves the root without layout params, which is why
        // applyMargins may have to create them.
        final View view = this.inflater.inflate(R.layout.item_detail_button, null, false);
        return new LiveButtonViewHolder(this, view);
    }

    @Override
    public int getItemViewType(int position) {
        Refreshable button = this.buttons.get(position);
        if (button == Refreshable.SUBSCRIPTION) {
            return 1;
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Each holder class goes to its own bindButton overload, chosen at compile time by the
        // cast.
        if (viewHolder instanceof LiveButtonViewHolder) {
            bindButton((LiveButtonViewHolder) viewHolder, position);
        } else if (viewHolder instanceof LiveSubscriptionButtonViewHolder) {
            bindButton((LiveSubscriptionButtonViewHolder) viewHolder, position);
        }
    }


    private void bindButton(LiveButtonViewHolder holder, int position) {
        Refreshable button = this.buttons.get(position);

        switch (button) {
            case PLAY_LIVE:
                holder.button.setTextAndImageResource(R.string.play_live, R.drawable.ic_detail_play);
                holder.button.setOnClickListener(new PlayLiveClickListener(this));
                break;
            case PLAY_CHANNEL:
                holder.button.setTextAndImageResource(R.string.play_channel, R.drawable.ic_detail_play);
                holder.button.setOnClickListener(new PlayChannelClickListener(this));
                break;
            case RESTART:
                holder.button.setText(R.string.restart);
                holder.button.setOnClickListener(new RestartClickListener(this));
                break;
            case REC:
                holder.button.setOnClickListener(new RecClickListener(this));
                // The reference lets later recording changes relabel this button; the state
                // captured by hasRecording is then applied at once.
                recButton = holder.button;
                setRecButtonState(recState);
                break;
            case SUBSCRIPTION:
                subscriptionButton = holder.button;
                updateSubscriptionButton();
                subscriptionButton.setOnClickListener(new LiveSubscriptionClickListener(this));
                break;
            case SHARE:
                holder.button.setTextAndImageResource(R.string.share, R.drawable.ic_share_white_24dp);
                holder.button.setOnClickListener(new LiveShareClickListener(this));
                break;
            default:
                break;
        }

        // Only position 0, and only a kind Refreshable.canBePrimary accepts, gets the primary
        // style; the else branch matters because a recycled holder may still carry that style from
        // another position.
        if (position == 0 && Refreshable.canBePrimary(button)) {
            holder.button.setPrimaryButton(true);
        } else {
            holder.button.setPrimaryButton(false);
        }
        // Every bound button starts enabled, whatever state its recycled holder was in.
        holder.button.setEnabled(true);

        applyMargins(holder.button);
    }

    /**
     * With no subscriptions the button is hidden. With one, the subscribe_to string is formatted
     * with that subscription's title. With two or more, the plain subscribe label is used.
     */
    private void updateSubscriptionButton() {
        if (this.subscriptions == null || this.subscriptions.isEmpty()) {
            subscriptionButton.setVisibility(View.GONE);
            return;
        } else if (this.subscriptions.size() == 1) {
            final String text = this.subscriptions.get(0).title;
            final String label = this.context.getString(R.string.subscribe_to, text);
            this.subscriptionButton.setTextAndImageResource(label, 0);
        } else {
            this.subscriptionButton.setTextAndImageResource(R.string.subscribe, 0);
        }
    }

    @Override
    public int getItemCount() {
        return this.buttons != null ? this.buttons.size() : 0;
    }

    /**
     * Relabels the bound REC button for a recording state and does nothing before REC is bound.
     * The state must not be null, because switching on a null enum throws NullPointerException.
     */
    public final void setRecButtonState(RecordingState state) {

        if (this.recButton == null) {
            return;
        }

        // Pins the measured width before resetting and relabelling, so the button keeps its size
        // when the new text differs. A width of 0 means the button has not been measured yet, and
        // then the params are left alone.
        int width = this.recButton.getMeasuredWidth();
        if (width > 0 && this.recButton.getLayoutParams() != null) {
            this.recButton.getLayoutParams().width = width;
        }
        this.recButton.reset();

        switch (state) {
            case REC:
                recButton.setText(R.string.detail_button_rec);
                break;
            case PENDING_REC:
                recButton.setText(R.string.detail_button_rec_pending);
                break;
            case CANCEL:
                recButton.setText(R.string.detail_button_cancel);
                break;
            case PENDING_CANCEL:
                recButton.setText(R.string.detail_button_cancel_pending);
                break;
            // Any other state keeps whatever text reset left, but the button is still made
            // visible.
            default:
                break;
        }
        recButton.setVisibility(View.VISIBLE);
    }

    /**
     * Rebuilds the buttons for a programme. A PVR channel gets REC when recordable, then SHARE. A
     * non-subscribed channel gets SUBSCRIPTION when subscriptions exist, then SHARE. Any other
     * mode depends on the airing state. The listener is required because it is called at the end
     * without a check.
     */
    public final void setChannel(LiveSchedule live, LiveChannel channel, List<ItaasSubscription> subscriptions, IntCallback listener) {
        this.buttonListener = listener;
        this.buttons = new ArrayList<>();
        // Forgets the old REC view so setRecButtonState cannot relabel a holder now showing
        // another kind.
        this.recButton = null;
        switch (channel.mode) {
            case PVR:
                this.buttons = new ArrayList<>();
                if (this.hasRecording(live)) {
                    this.buttons.add(Refreshable.REC);
                }
                this.buttons.add(Refreshable.SHARE);
                break;
            case NON_SUBSCRIBED:
                this.buttons = new ArrayList<>();
                if (subscriptions != null && !subscriptions.isEmpty()) {

                    this.buttons.add(Refreshable.SUBSCRIPTION);
                    this.subscriptions = subscriptions;
                }
                this.buttons.add(Refreshable.SHARE);
                break;
            default:
                // hasRecording also sets recState as a side effect, so it runs before any REC
                // button can be bound.
                boolean hasRecording = this.hasRecording(live);
                switch (LiveSchedule.getAiringState(live)) {
                    case ON_NOW:
                        final CastManager manager = CastManager.getInstance();
                        final boolean connected = manager != null && manager.isConnected();

                        // Live playback needs a subscribed channel and a non-empty schedule whose
                        // programme is airing now.
                        boolean onNowSubscribed = channel != null && live != null && channel.mode == LiveChannel.LiveChannelMode.SUBSCRIBED && !LiveSchedule.isEmpty(live) && LiveSchedule.isOnNowProgram(live);
                        // When casting, or when the programme can't be played live, the buttons
                        // are built at once without RESTART.
                        if (connected || !onNowSubscribed || channel == null) {
                            setPlaybackButtons(live, hasRecording, false);
                        } else {
                            // A check is skipped only when the channel lacks start-over and either
                            // lacks advanced CDN services or has a buffer of 0 seconds or less.
                            // Example: isStartOver false, isAdvancedCDNServices true and a
                            // 30-second buffer still lead to the service check.
                            if (channel != null && !channel.isStartOver && (!channel.isAdvancedCDNServices || GvpConfigManager.getInstance().getBufferCdnSeconds() <= 0)) {
                                setPlaybackButtons(live, hasRecording, false);
                            } else {
                                // The buttons come from AdvancedTvCallback calling
                                // setPlaybackButtons with the check's answer. Until then the list
                                // stays as set at the top of this method, which is the empty one
                                // notified below.
                                ServiceChecker.checkService(context, ServiceTypeName.ADVANCED_TV, new AdvancedTvCallback(this, live, hasRecording));
                            }
                        }
                        break;
                    case UPCOMING:
                        this.buttons = new ArrayList<>();
                        final CastManager castManager = CastManager.getInstance();
                        // For an upcoming programme, PLAY_CHANNEL is left out when the cast device
                        // already plays this channel, and channelCallbacks learns which case
                        // applied.
                        final boolean playing = castManager != null && castManager.isPlayingNow(live.channelId, MediaType.UNKNOWN);
                        if (playing) {
                            this.channelCallbacks.onResult(true);
                        } else {
                            this.buttons.add(Refreshable.PLAY_CHANNEL);
                            this.channelCallbacks.onResult(false);
                        }

                        if (hasRecording) {
                            this.buttons.add(Refreshable.REC);
                        }
                        this.buttons.add(Refreshable.SHARE);
                        break;
                    case JUST_AIRED:
                        this.buttons = new ArrayList<>();
                        this.buttons.add(Refreshable.SHARE);
                        break;
                    // Any other airing state leaves no buttons at all.
                    default:
                        this.buttons = new ArrayList<>();
                        break;
                }
                break;
        }
        notifyDataSetChanged();
        this.buttonListener.onValue(this.buttons.size());
    }

    /**
     * Returns true only when PvrManager says the programme is DVR-recordable and its PVR state
     * offers an action. SCHEDULED, RUNNING and TEMPORARY_ON set recState to CANCEL, and NO_STATE
     * sets it to REC. Every other state returns false and leaves recState unchanged.
     */
    private boolean hasRecording(LiveSchedule live) {
        PvrManager pvrManager = PvrManager.getInstance(context);
        if (pvrManager.isDvrRecordable(live)) {
            PVRRecordingStateType type = live.getPVRStateType();
            switch (type) {
                case SCHEDULED:
                case RUNNING:
                case TEMPORARY_ON:
                    recState = RecordingState.CANCEL;
                    return true;
                case NO_STATE:
                    recState = RecordingState.REC;
                    return true;
                default:
                    return false;
            }
        }
        return false;
    }

    /**
     * Replaces the list, notifies the adapter and reports the new button count to the listener.
     */
    final void setPlaybackButtons(LiveSchedule live, boolean hasRecording, boolean fullStartOver) {
        // The order is PLAY_LIVE (unless already casting this channel), RESTART, REC, SHARE. For
        // example, not casting with start-over and a recording gives four buttons, with PLAY_LIVE
        // first and eligible for the primary style.
        buttons = new ArrayList<>();
        final CastManager manager = CastManager.getInstance();
        final boolean playing = manager != null && manager.isPlayingNow(live.channelId, MediaType.UNKNOWN);

        if (playing) {
            this.channelCallbacks.onResult(true);
        } else {
            this.buttons.add(Refreshable.PLAY_LIVE);
            this.channelCallbacks.onResult(false);
        }
        // RESTART needs a positive start-over answer and no connected cast device, since a null
        // manager counts as not connected.
        if (fullStartOver && (manager == null || !manager.isConnected())) {
            this.buttons.add(Refreshable.RESTART);
        }
        if (hasRecording) {
            this.buttons.add(Refreshable.REC);
        }
        buttons.add(Refreshable.SHARE);
        notifyDataSetChanged();
        // Here a null listener is tolerated, and the count is then simply not reported.
        if (this.buttonListener != null) {
            this.buttonListener.onValue(this.buttons.size());
        }
    }

    /**
     * On tablets only, sets top and right margins of buttonPadding pixels and creates wrap-content
     * flexbox params when the view has none; the cast expects any existing params to be flexbox
     * ones.
     */
    private void applyMargins(View view) {
        if (this.useFlexbox) {
            FlexboxLayoutManager.LayoutParams lm = (FlexboxLayoutManager.LayoutParams) view.getLayoutParams();
            if (lm == null) {
                lm = new FlexboxLayoutManager.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            }
            lm.topMargin = this.buttonPadding;
            lm.rightMargin = this.buttonPadding;
            view.setLayoutParams(lm);
        }
    }

}
