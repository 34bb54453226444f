/*
 * Turns the states published by SplashViewModel into splash-screen actions: permission checks,
 * error dialogs, and navigation to login, home, panic mode or My TV. handleState receives each
 * state and either calls back into the view model (checkGVP) or calls goToActivity. goToActivity
 * runs the update check and forwards a deep-link URI, but it only leaves the splash once the
 * companion's versionChecked flag is set. The companion flags (versionChecked, newUpdateAvailable,
 * landing) live outside any single instance, so their values carry over to later splash instances
 * in the same process.
 */
package com.melvero.mca.go.login.activities

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.support.v4.app.ActivityCompat
import android.support.v4.content.ContextCompat
import android.support.v7.app.AppCompatActivity
import com.melvero.mca.go.common.config.GvpConfigManager
import com.melvero.mca.go.common.dialog.DialogHelper
import com.melvero.mca.go.home.activities.HomeActivity
import com.melvero.mca.go.login.viewmodel.DialogState
import com.melvero.mca.go.login.viewmodel.GeoBlockedState
import com.melvero.mca.go.login.viewmodel.HomeState
import com.melvero.mca.go.login.viewmodel.LoadingState
import com.melvero.mca.go.login.viewmodel.MyTVState
import com.melvero.mca.go.login.viewmodel.NoNetworkState
import com.melvero.mca.go.login.viewmodel.PanicModeState
import com.melvero.mca.go.login.viewmodel.PermissionCheckState
import com.melvero.mca.go.login.viewmodel.SplashState
import com.melvero.mca.go.login.viewmodel.SplashStateGoToLogin
import com.melvero.mca.go.login.viewmodel.SplashViewModel
import com.melvero.mca.go.mycontents.activities.MyTVActivity
import com.melvero.mca.go.navigation.pages.PageId
import com.melvero.mca.go.panicmode.activities.PanicModeActivity
import com.melvero.mca.go.preferences.AppPreferences
import com.melvero.mca.go.utils.update.UpdateChecker
import com.melvero.mca.go.utils.getPayTVApplication
import com.melvero.mca.go.utils.goToWithAnim
import com.melvero.mca.go.utils.livedata.addObserver
import com.melvero.mca.go.utils.setVisibility
import com.melvero.mca.gvpclient.model.config.SdkAndVersion
import kotlinx.android.synthetic.main.activity_splash_screen.loading
import pe.movistar.go.R

class SplashActivity : AppCompatActivity() {
    /**
     * Read from the EXTRA_LOGOUT extra in onCreate; setLogout clears it and restarts the landing
     * flow in the view model.
     */
    private var logout: Boolean = false

    /**
     * Built on first access by ViewModelInitializer; onCreate touches it first when it registers
     * the state observer.
     */
    internal val viewModel: SplashViewModel by lazy(ViewModelInitializer(this))

    /* **********************************************************************************************
     * Lifecycle
     * ********************************************************************************************/

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash_screen)

        // A missing intent or extra both give false.
        logout = intent?.getBooleanExtra("EXTRA_LOGOUT", false) ?: false

        // Registered for this activity as owner; both finish and onDestroy remove observers for
        // this owner again.
        viewModel.state.addObserver(this, StateObserver(this))
    }

    override fun onResume() {
        super.onResume()
        // Checked on every resume, not just the first, so the same intent can mark the click more
        // than once.
        if (intent.getBooleanExtra("notification_clicked", false)) {
            AppPreferences.markNotificationClicked(applicationContext)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // requestCode and the grant results are ignored, so checkGVP runs whether the permissions
        // were granted or denied.
        viewModel.checkGVP()
    }

    override fun onDestroy() {
        // When goToActivity calls finish, this cleanup runs there first and then again here.
        viewModel.let {
            it.state.removeObservers(this)
            it.onCleared()
        }
        super.onDestroy()
    }

    override fun finish() {
        viewModel.let {
            it.state.removeObservers(this)
            it.onCleared()
        }
        super.finish()
    }

    /**
     * Runs the update check, adds any deep-link URI and the login marker to bundle, then navigates
     * and finishes only when versionChecked is set; otherwise it just detaches the view model's
     * observers.
     */
    private fun goToActivity(clazz: Class<*>, bundle: Bundle) {
        // Decide whether an app update has to be offered, based on the configured versions
        val updr = UpdateChecker(UpdateCheckCallback(this))
        updr.mktAndroidVersion = GvpConfigManager.getMktAndroidVersion()
        updr.mktAppVersion = GvpConfigManager.getMktAppVersion()
        updr.minAndroidVersion = GvpConfigManager.getMinAndroidVersion()
        updr.minAppVersion = GvpConfigManager.getMinAppVersion()

        // Example: if the configured mktAppVersion is null, mustCheckUpdate is false and
        // onDontNeedUpdate fires. The check goes ahead only when every configured value is
        // defined, the minimum Android version is not the ignored one, and the current app version
        // is below the market version.
        val mustCheckUpdate = updr.minAndroidVersion != SdkAndVersion.UNDEFINED
                && updr.minAndroidVersion != updr.ignoredAndroidVersion
                && updr.mktAndroidVersion != SdkAndVersion.UNDEFINED
                && updr.mktAppVersion != null
                && updr.minAppVersion != null
                && !updr.currentAppVersion.greaterThanOrEquals(updr.mktAppVersion)

        if (!mustCheckUpdate) {
            updr.listener.onDontNeedUpdate()

        } else if (!updr.currentAppVersion.greaterThanOrEquals(updr.minAppVersion)
                || updr.currentAndroidVersion < updr.minAndroidVersion!!) {
            // Reached when the app version is below minAppVersion or the device SDK is below
            // minAndroidVersion; the `!!` relies on mustCheckUpdate having excluded UNDEFINED, not
            // null.
            if (updr.isForceUpdate()) {
                updr.showUpdateDialog()
            } else {
                updr.listener.onIncompatibleVersion()
            }

        } else if (updr.targetAndroidVersion != updr.minAndroidVersion) {
            // Here the current version meets both minimums but the target Android version differs
            // from the minimum.
            if (updr.isForceUpdate()) {
                updr.listener.onNewVersionAvailable()
            } else {
                updr.listener.onDontNeedUpdate()
            }

        } else {
            updr.showUpdateDialog()
        }

        // Always preserving the DEEP LINKING FUNCTIONALITY
        if (intent != null
                && Intent.ACTION_VIEW == intent.action
                && intent?.data != null) {
            // The deep-link URI is passed on as a string, so the next screen can still handle it
            // after the splash.
            val intentData: Uri = intent.data!!
            bundle.putString("deep_linking_uri", intentData.toString())
        }

        bundle.putBoolean("extra_login", true)
        // NEW_TASK together with CLEAR_TASK starts the target as the root of a fresh task, so Back
        // cannot return to the splash.
        val intent = Intent(applicationContext, clazz).apply {
            addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }

        // versionChecked is only ever set to true in this file (through setVersionChecked) and is
        // never reset.
        if (versionChecked) {
            bundle.putBoolean("key_new_update_available", newUpdateAvailable)
            if (clazz == LoginActivity::class.java) {
                // The login route builds its own intent in goToLoginActivity, so it does not use
                // the flags built above or the contents of bundle, deep link included.
                goToLoginActivity(landing)
            } else {
                goToWithAnim(intent, 0, 0, bundle)
            }
            // The application component is released before finish, so it is already gone when the
            // view model is cleared.
            this.getPayTVApplication().releaseComponent()
            finish()
        } else {
            viewModel.removeObservers()
        }
    }

    private fun goToLoginActivity(isPicturesLoaded: Boolean) {
        // The login bundle carries the pictures-loaded value and the shared newUpdateAvailable
        // flag.
        val loginBundle = LoginActivity.getBundle(isPicturesLoaded, newUpdateAvailable)
        val loginIntent = Intent(this, LoginActivity::class.java)
        loginIntent.putExtras(loginBundle)
        startActivity(loginIntent)
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
    }

    private fun handleState(state: SplashState) {
        // The spinner is visible only in LoadingState; every other state hides it.
        loading.setVisibility(state == LoadingState)
        when (state) {
            PermissionCheckState -> {
                val permission1 = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)
                val permission2 = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)

                // Both permissions must already be granted to skip the runtime prompt.
                if (permission1 == PackageManager.PERMISSION_GRANTED && permission2 == PackageManager.PERMISSION_GRANTED) {
                    viewModel.checkGVP()
                } else {
                    // The answer arrives in onRequestPermissionsResult, which calls checkGVP in
                    // either case.
                    ActivityCompat.requestPermissions(this,
                            arrayOf(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE),
                            101)
                }
            }

            is DialogState -> {
                DialogHelper.showButtonDialog(this,
                        state.title,
                        state.message,
                        R.string.dialog_button_ok,
                        ErrorDialogListener(this),
                        false)
            }

            LoadingState -> Unit

            is SplashStateGoToLogin -> {
                // Stored in the companion so the login branch of goToActivity can read it.
                landing = state.picturesLoaded
                val dataBundle = Bundle()
                goToActivity(LoginActivity::class.java, dataBundle)
            }

            HomeState -> {
                val pageToGo = HomeActivity.getBundle()
                goToActivity(HomeActivity::class.java, pageToGo)
            }

            PanicModeState -> {
                // Head to Panic Mode
                val panicModeBundle = Bundle()
                goToActivity(PanicModeActivity::class.java, panicModeBundle)
            }

            MyTVState -> {
                val myTVBundle = MyTVActivity.createArguments(PageId.MY_TV_D2P)
                goToActivity(MyTVActivity::class.java, myTVBundle)
            }

            is NoNetworkState -> {
                DialogHelper.showResourceButtonDialog(this,
                        R.string.downloads_no_network_alert_title,
                        R.string.downloads_no_network_alert_message,
                        R.string.dialog_button_ok,
                        AlertDismissListener(this),
                        false)
            }

            is GeoBlockedState -> {
                DialogHelper.showResourceButtonDialog(this,
                        R.string.downloads_geoblocked_alert_title,
                        R.string.downloads_geoblocked_alert_message,
                        R.string.dialog_button_ok,
                        AlertDismissListener(this),
                        false)
            }
        }
    }

    companion object {
        private val TAG = SplashActivity::class.java.simpleName

        /**
         * Shared by every SplashActivity instance; the setters below only ever switch them on.
         */
        private var newUpdateAvailable = false
        private var versionChecked = false
        private var landing = false

        fun setNewUpdateAvailable() {
            newUpdateAvailable = true
        }

        fun setVersionChecked() {
            versionChecked = true
        }

        /**
         * Lets code outside the class read the instance's private logout flag.
         */
        fun getLogout(activity: SplashActivity) = activity.logout

        /**
         * Right after a logout the session may still hold the user; the login screen is shown
         * instead of home, and later states are handled as usual.
         */
        fun setLogout(activity: SplashActivity) {
            // The flag is cleared before startLanding, so any later read of getLogout returns
            // false.
            activity.logout = false
            activity.viewModel.startLanding()
        }

        /**
         * Exposes the private handleState so a state can be applied to a given activity from
         * outside it.
         */
        fun handleState(activity: SplashActivity, state: SplashState) = activity.handleState(state)
    }
}
