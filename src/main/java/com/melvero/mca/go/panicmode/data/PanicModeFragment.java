/*
 * Fragment for the panic screen, which shows the cover of one configured schedule with a play
 * button and a link to home. onCreateView signs in and starts the chain of callbacks in this
 * package. That chain fetches the schedule; on click it then fetches the channel, subscriptions
 * and streams, stores them through dataStore, and starts playback. These callbacks read the
 * package-private rootView, playButton, dataStore and database fields, so they rely on
 * onCreateView having run first. With no configured id, or when the schedule cannot be fetched,
 * navigateToHome leaves for HomeActivity.
 */
package com.melvero.mca.go.panicmode.data;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.melvero.mca.go.common.config.GvpConfigManager;
import com.melvero.mca.go.common.grid.BaseFragment;
import com.melvero.mca.go.eventbus.dispatchers.EventPoster;
import com.melvero.mca.go.home.activities.HomeActivity;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.livesync.ChannelSyncManager;
import com.melvero.mca.gvpclient.livesync.StorePersonalChannelsTask;
import com.melvero.mca.gvpclient.database.EpgDataSource;
import com.melvero.mca.gvpclient.model.PersonalLiveChannels;
import com.melvero.mca.gvpclient.model.itaas.ItaasLiveChannel;
import com.melvero.mca.gvpclient.model.itaas.ItaasSchedule;
import com.melvero.mca.gvpclient.request.itaas.LiveStreamListRequest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import pe.movistar.go.R;

public class PanicModeFragment extends BaseFragment {


    static final String TAG = PanicModeFragment.class.getSimpleName();

    /**
     * Argument key for the new-version flag; navigateToHome uses the same key to pass the flag on
     * to HomeActivity.
     */
    private static final String KEY_NEW_VERSION = "key_new_update_available";

    View  rootView;
    Button playButton;

    /**
     * Both are created in onCreateView, with dataStore built over database; the callbacks use them
     * to look up and save channels and programs.
     */
    ChannelSyncManager 	dataStore;
    EpgDataSource 		database;

    private boolean newVersionAvailable;

    /**
     * The flag goes into the fragment arguments, so onCreateView can read it back even when the
     * fragment is recreated from those arguments. Missing arguments read as false.
     */
    public static PanicModeFragment newInstance(boolean newVersionAvailable) {

        String method = "[newInstance]: newVersionAvailable[" + newVersionAvailable + "]";

        PanicModeFragment f = new PanicModeFragment();
        Bundle args = new Bundle();
        args.putBoolean(KEY_NEW_VERSION, newVersionAvailable);

        f.setArguments(args);

        return f;
    }

    @Override
    public void onResume() {

        super.onResume();

        EventPoster.postEnabledEvent();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        newVersionAvailable = (getArguments() != null && getArguments().getBoolean(KEY_NEW_VERSION));

        database 	= new EpgDataSource(getActivity());
        dataStore 	= new ChannelSyncManager<>(database, true);

        rootView = inflater.inflate(R.layout.fragment_panic_mode, container, false);

        playButton = (Button) rootView.findViewById(R.id.play_button_cover_editorial);

        TextView linkPanicMode = (TextView) rootView.findViewById(R.id.link_panic_mode);
        linkPanicMode.setOnClickListener(new LinkClickListener(this));

        // A null id skips sign-in and goes straight to home.
        String channelId = GvpConfigManager.getPanicButtonPid();
        if (channelId != null) {

            List<String> piIds = new ArrayList<>();
            piIds.add(channelId);

            String method = "[getLiveScheduleInfo]: " + piIds;

            // Obtain schedule info
            ScheduleInfoCallback sicb = new ScheduleInfoCallback(this, piIds);

            // The schedule request needs a signed-in session, so ScheduleInfoCallback issues it
            // once the session is ready.
            GVPClient.signInTrustedDevice(getActivity(), sicb);

        }
        else {

            navigateToHome();
        }

        return rootView;
    }

    final void navigateToHome() {

        // Skips the navigation when the fragment has no activity or that activity is finishing,
        // because the Intent needs a live activity as its context.
        if (getActivity() != null && !getActivity().isFinishing()) {

            Intent intent = new Intent(getActivity(), HomeActivity.class);
            Bundle bundle = new Bundle();
            bundle.putBoolean("fromPanicMode", true);
            bundle.putBoolean(KEY_NEW_VERSION, newVersionAvailable);
            intent.putExtras(bundle);

            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // NEW_TASK combined with CLEAR_TASK starts HomeActivity as the root of a fresh task,
            // which removes the panic screen from the back stack.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            try {
                // A failing start is caught and ignored, which leaves the user on this screen.
                startActivity(intent);
            } catch (Exception e) {

                String method = "[startActivity] exception[" + e.getMessage() + "]";
            }
        }
    }

    /**
     * Only posts the enabled event, the same call that onResume makes.
     */
    public static void hideActionBarAndLockDrawer() {

        EventPoster.postEnabledEvent();
    }

    /**
     * Requests the live streams of the channel; they are attached to it before it is stored.
     */
    void getLiveChannelMedias(ItaasLiveChannel channel, ItaasSchedule schedule) {

        // Streams are requested by the channel's media pids, using the current session's config;
        // LiveChannelMediasCallback receives the reply.
        GVPClient.executeRequest(new LiveStreamListRequest(GVPClient.getSession().config, channel.relations.mediaPids),
                new LiveChannelMediasCallback(this, channel, schedule), 300000);
    }

    /**
     * With its streams attached, the channel is stored as the only user channel, then as a live
     * channel with the schedule, and then played.
     */
    void getPanicChannelStreams(ItaasLiveChannel channel, ItaasSchedule schedule) {

        storePersonalChannels(channel, schedule);
    }

    void storePersonalChannels(ItaasLiveChannel channel, ItaasSchedule schedule) {

        // The channel becomes the only user channel, with no favorites
        PersonalLiveChannels personalLiveChannels = new PersonalLiveChannels();
        // Arrays.asList gives a fixed-size list holding just this channel id.
        personalLiveChannels.userChannels = Arrays.asList(new Long[]{channel.id});
        personalLiveChannels.favoriteChannels = new ArrayList<>();

        String method = "[getUserRights.onGvpRequestSuccess] personalLiveChannels[" + personalLiveChannels + "] userChannels["
                + personalLiveChannels.userChannels + "]";

        ChannelSyncManager store = dataStore;
        UserChannelsStoreCallback callback = new UserChannelsStoreCallback(this, channel, schedule);
        // The task runs through the same dataStore that saves channels and programs;
        // UserChannelsStoreCallback receives the channel and schedule for the next step.
        store.runTaskWithCallback(new StorePersonalChannelsTask(store, personalLiveChannels), callback);
    }

    void storeLiveChannel(ItaasLiveChannel channel, ItaasSchedule schedule) {

        String method = "[storeLiveChannel]: itaasLiveChannel[" + channel + "]";

        List<ItaasLiveChannel> channels = new ArrayList<>();
        channels.add(channel);

        // Saves a one-element list; ChannelStoreCallback then reloads the channels and stores the
        // schedule.
        dataStore.saveLiveChannels(channels, -1L, new ChannelStoreCallback(this, channel, schedule));
    }
}
