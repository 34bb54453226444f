/*
 * Application class that runs global setup and holds app-wide services. onCreate runs
 * PayTVApplicationInit, then stores the instance for getAppContext and starts image loading and
 * localization. The use-case provider and download manager are created lazily on first get and
 * cleared by their release methods. registerNetworkReceiver creates networkStatus, which
 * getDownloadManager hands to the download manager, so registering first gives it live network
 * events.
 */
package com.melvero.mca.go.application;

import android.app.Application;
import android.arch.lifecycle.LiveData;
import android.content.Context;
import android.content.IntentFilter;
import android.preference.PreferenceManager;

import com.melvero.mca.go.common.helpers.NetworkUtils;
import com.melvero.mca.go.common.imageloader.GlideImageLoader;
import com.melvero.mca.go.http.OkHttpFetcher;
import com.melvero.mca.go.rx.DefaultRxSchedulers;
import com.melvero.mca.go.data.download.DownloadManager;
import com.melvero.mca.go.data.download.DownloadManagerImpl;
import com.melvero.mca.go.data.download.DownloadManagerInjector;
import com.melvero.mca.go.data.download.RemoteSourceFactory;
import com.melvero.mca.go.data.download.RemoteSourceFactoryImpl;
import com.melvero.mca.go.data.persistence.LocalSource;
import com.melvero.mca.go.files.ManifestPathResolver;
import com.melvero.mca.go.localization.I18nManager;
import com.melvero.mca.go.login.usecases.UsecaseProvider;
import com.melvero.mca.go.utils.livedata.LiveDataKt;
import com.melvero.mca.go.utils.network.NetworkReceiver;
import com.melvero.mca.go.utils.network.NetworkReceiverState;
import com.melvero.mca.go.utils.permission.PermissionManager;

import pe.movistar.go.R;

public class PayTVApplication extends Application {

    private static PayTVApplication instance;

    private UsecaseProvider component;

    private NetworkReceiver networkReceiver;
    public LiveData<NetworkReceiverState> networkStatus;

    @Override
    public void onCreate() {

        // Runs before super.onCreate() and before instance is assigned, so code reached from here
        // cannot use getAppContext().
        PayTVApplicationInit.init(getApplicationContext());

        super.onCreate();

        instance = this;

        GlideImageLoader.init(this.getApplicationContext());

        I18nManager.initialize(PreferenceManager.getDefaultSharedPreferences(getApplicationContext()),
                               new DefaultRxSchedulers(), new OkHttpFetcher());

    }

    public static Context getAppContext() {
        // Throws NullPointerException if called before onCreate has set instance.
        return instance.getApplicationContext();
    }

    public final UsecaseProvider getComponent() {
        // Not synchronized, so concurrent first calls may each build a provider.
        if (component == null) {
            component = new UsecaseProvider(getApplicationContext());
        }
        return component;
    }

    public final void releaseComponent() {
        if (component != null) {
            // The provider is disposed before the reference is dropped; the next getComponent
            // builds a fresh one.
            component.dispose();
        }
        component = null;
    }

    private DownloadManager downloadManager;

    public final DownloadManager getDownloadManager() {
        if (downloadManager == null) {
            Context applicationContext = getApplicationContext();
            // networkStatus stays null until registerNetworkReceiver runs, and that value is what
            // is wrapped here otherwise.
            LiveData networkEvents = LiveDataKt.toSingleEvent(networkStatus);
            // the shared download manager is built only once
            if (DownloadManagerInjector.INSTANCE.getDownloadManager() == null) {
                String genericErrorMessage = applicationContext.getString(R.string.downloads_error_generic);
                PermissionManager permissionManager = DownloadManagerInjector.INSTANCE.getPermissionManager(applicationContext);
                LocalSource localSource = DownloadManagerInjector.INSTANCE.getLocalSource(applicationContext);
                // Both storagePath and downloadsPath below come from the same resolvePath call.
                String storagePath = ManifestPathResolver.resolvePath(applicationContext);
                String deviceId = DownloadManagerInjector.INSTANCE.getUserNativeLibPath(applicationContext);
                RemoteSourceFactory remoteSourceFactory = new RemoteSourceFactoryImpl(applicationContext, storagePath,
                        deviceId, "voDRM/voVidDec.dat");
                String downloadsPath = ManifestPathResolver.resolvePath(applicationContext);
                DownloadManagerInjector.INSTANCE.setDownloadManager(new DownloadManagerImpl(applicationContext, permissionManager,
                        localSource, remoteSourceFactory, downloadsPath, genericErrorMessage,
                        LiveDataKt.toSingleEvent(networkEvents), NetworkUtils.getActiveNetworkInfo(applicationContext)));
            }
            DownloadManager manager = DownloadManagerInjector.INSTANCE.getDownloadManager();
            if (manager == null) {
                // Reached only if the injector still has no manager after the build step above.
                throw new ClassCastException("The DownloadManager can\u00b4t be null");
            }
            // Cached locally so later calls skip the injector lookup.
            downloadManager = manager;
        }
        return downloadManager;
    }

    public final void releaseDownloadManager() {
        if (downloadManager != null) {
            // Ensures a network receiver exists before stopping downloads; it does nothing when
            // one is registered.
            registerNetworkReceiver();
            downloadManager.stopDownloads();
        }
        // Only the local reference is cleared; nothing here clears the injector's copy, so the
        // next get reuses that same manager.
        downloadManager = null;
    }

    public final void registerNetworkReceiver() {
        // networkStatus doubles as the registered flag, so repeat calls register one receiver.
        if (networkStatus == null) {
            networkReceiver = new NetworkReceiver();
            networkStatus = networkReceiver.networkStatus;
            // Listens to the system connectivity change broadcast.
            registerReceiver(networkReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
        }
    }

    public final void unregisterNetworkReceiver() {
        if (networkReceiver != null) {
            unregisterReceiver(networkReceiver);
        }
        // Cleared even when no receiver was registered, so isNetworkReceiverRegistered reports
        // false afterwards.
        networkStatus = null;
        networkReceiver = null;
    }

    public final Boolean isNetworkReceiverRegistered() {
        return networkStatus != null;
    }

}
