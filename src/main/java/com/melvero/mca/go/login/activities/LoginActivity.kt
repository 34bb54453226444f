/*
 * Runs the login screen: it reads the typed credentials, offers registration, password recovery
 * and anonymous entry, and turns each LoginState emitted by the view model into dialogs, field
 * errors, web pages or a jump to another activity. Click listeners built in onCreate call the
 * companion functions submit, register and forgetPass, which validate input or read configuration
 * and then set viewModel.mutableState. The observer added at the end of onCreate passes every
 * state to handleState, the one place that changes the views. Navigation always goes through
 * goToActivity, which starts the target in a cleared task and finishes this screen, so the
 * observer removal and component release in finish run too.
 */
package com.melvero.mca.go.login.activities

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.graphics.Paint
import android.os.Build
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.text.InputType
import android.util.Log
import android.view.View
import android.view.WindowManager
import com.melvero.mca.go.ViewIds
import com.melvero.mca.go.analytics.AnalyticsTracker
import com.melvero.mca.go.catchup.activities.CatchupActivity
import com.melvero.mca.go.common.config.PayTVConfiguration
import com.melvero.mca.go.common.dialog.DialogHelper
import com.melvero.mca.go.common.helpers.ScreenUtils
import com.melvero.mca.go.common.widgets.buttons.DecoratorButton
import com.melvero.mca.go.common.widgets.edittexts.NovumInputEditText
import com.melvero.mca.go.common.widgets.edittexts.PayTVEditText
import com.melvero.mca.go.common.widgets.layouts.ButtonLayout
import com.melvero.mca.go.common.widgets.layouts.LoginTextInputLayout
import com.melvero.mca.go.common.widgets.textsviews.DecoratorTextView
import com.melvero.mca.go.common.widgets.viewpagers.SmoothScrollViewPager
import com.melvero.mca.go.events.AnalyticsEvent2
import com.melvero.mca.go.home.activities.HomeActivity
import com.melvero.mca.go.home.dialogs.ChangeCountryDialogListener
import com.melvero.mca.go.localization.I18nManager
import com.melvero.mca.go.login.adapters.LandingPagerAdapter
import com.melvero.mca.go.login.viewmodel.HideLandingState
import com.melvero.mca.go.login.viewmodel.LoginLoadingState
import com.melvero.mca.go.login.viewmodel.LoginState
import com.melvero.mca.go.login.viewmodel.LoginStateD2PWarning
import com.melvero.mca.go.login.viewmodel.LoginStateGeoBlocked
import com.melvero.mca.go.login.viewmodel.LoginStateGoToUrl
import com.melvero.mca.go.login.viewmodel.LoginStateGoToWeb
import com.melvero.mca.go.login.viewmodel.LoginStateGoToWebWithUrl
import com.melvero.mca.go.login.viewmodel.LoginViewModel
import com.melvero.mca.go.login.viewmodel.NavigateCatchupState
import com.melvero.mca.go.login.viewmodel.NavigateHomeState
import com.melvero.mca.go.login.viewmodel.NavigateMyTvD2pState
import com.melvero.mca.go.login.viewmodel.NavigatePanicState
import com.melvero.mca.go.login.viewmodel.ReadyState
import com.melvero.mca.go.login.viewmodel.RecoverPasswordState
import com.melvero.mca.go.login.viewmodel.ShowAlertState
import com.melvero.mca.go.login.viewmodel.ShowDeviceRegistrationState
import com.melvero.mca.go.login.viewmodel.ShowErrorEmptyPasswordState
import com.melvero.mca.go.login.viewmodel.ShowErrorUsernameState
import com.melvero.mca.go.login.viewmodel.ShowFormattedErrorState
import com.melvero.mca.go.login.viewmodel.ShowLandingState
import com.melvero.mca.go.login.viewmodel.ShowMessageState
import com.melvero.mca.go.login.viewmodel.ShowPasswordErrorState
import com.melvero.mca.go.login.viewmodel.ShowRegistrationErrorState
import com.melvero.mca.go.login.viewmodel.ShowStringErrorState
import com.melvero.mca.go.login.viewmodel.ShowUsernameErrorState
import com.melvero.mca.go.login.viewmodel.isLoadingState
import com.melvero.mca.go.mycontents.activities.MyTVActivity
import com.melvero.mca.go.navigation.pages.PageId
import com.melvero.mca.go.panicmode.activities.PanicModeActivity
import com.melvero.mca.go.player.support.PlayerDialogs
import com.melvero.mca.go.utils.StringFormatter
import com.melvero.mca.go.utils.getPayTVApplication
import com.melvero.mca.go.utils.goToWithAnim
import com.melvero.mca.go.utils.hideKeyboard
import com.melvero.mca.go.utils.setVisibility
import com.melvero.mca.go.utils.showAlert
import com.melvero.mca.go.utils.livedata.addObserver
import com.melvero.mca.go.utils.livedata.addObserverForever
import com.melvero.mca.gvpclient.GvpConfiguration
import com.melvero.mca.gvpclient.model.type.CatalogItemType
import com.viewpagerindicator.CirclePageIndicator
import java.util.Objects
import pe.movistar.go.R

/**
 * Also serves as the ChangeCountryDialogListener, so a country change reloads the view model's
 * initialization.
 */
class LoginActivity : AppCompatActivity(), ChangeCountryDialogListener {

    companion object {
        private val TAG = LoginActivity::class.java.simpleName

        /**
         * Only runs the login once both fields are non-empty; otherwise it emits an error state
         * and returns. Both field errors are cleared first, so a message from an earlier attempt
         * does not stay on screen next to the new result.
         */
        fun submit(activity: LoginActivity) {
            val view = activity.currentFocus

            if (view != null) {
                activity.hideKeyboard(view)
            }

            val ri = activity.findViewById<LoginTextInputLayout>(ViewIds.text_input_layout_activity_login_username)
            ri.error = ""

            val rj = activity.findViewById<LoginTextInputLayout>(ViewIds.text_input_activity_login_password)
            rj.error = ""

            val rk = activity.findViewById<LoginTextInputLayout>(ViewIds.text_input_layout_activity_login_username)
            // The field text is read with editText?.text.toString(), so the checks below compare
            // whatever string this produces.
            val username = rk.editText?.text.toString()

            val rl = activity.findViewById<LoginTextInputLayout>(ViewIds.text_input_activity_login_password)
            val password = rl.editText?.text.toString()

            val viewModel = activity.viewModel
            // The username is checked first, so with both fields empty only the username error is
            // shown. For example, "" and "" gives ShowErrorUsernameState, while "ana" and "" gives
            // ShowErrorEmptyPasswordState.
            when {
                username.isEmpty() -> {
                    viewModel.mutableState.value = ShowErrorUsernameState()
                }

                password.isEmpty() -> {
                    viewModel.mutableState.value = ShowErrorEmptyPasswordState()
                }

                else -> {
                    // The typed username is also stored in the view model before the login
                    // runs.
                    viewModel.username = username
                    // The loading state is emitted before the login starts, and handleState shows
                    // the loading overlay and spinner for it.
                    viewModel.mutableState.value = LoginLoadingState
                    val login = viewModel.login
                    if (login != null) {
                        // The observer is attached before the call below, so results the login
                        // emits while it runs reach it. If viewModel.login is null, only the
                        // loading state is set and no login starts.
                        viewModel.loginObserver?.let {
                            login.loginState.addObserverForever(it)
                        }
                        // The login object is called like a function with the typed credentials.
                        login(username, password)
                    }
                }
            }
        }

        /**
         * Always records the register tap in analytics, then takes one of two paths. With
         * autologin registration on, it invokes the in-app registration and observes its state;
         * otherwise it picks a web, URL or error state from the configured registration URL.
         */
        fun register(activity: LoginActivity) {
            AnalyticsTracker.trackSimpleEvent(activity.applicationContext, AnalyticsEvent2.BROWSE_REGISTER)

            val viewModel = viewModelOf(activity)
            // When inAppRegister is null, this path does nothing after the analytics event and no
            // state is emitted.
            if (PayTVConfiguration.isAutologinRegistrationEnabled()) {
                viewModel.inAppRegister?.let {
                    it.invoke()
                    viewModel.inAppRegisterObserver?.let { observer ->
                        it.inAppRegisterState.addObserverForever(observer)
                    }
                }
            } else {
                val urlRegistro = PayTVConfiguration.getRegistrationUrl()
                // A valid URL opens either the in-app web screen or the URL itself, depending on
                // the webview setting. An invalid URL becomes an error alert instead.
                val newState = if (ScreenUtils.isValidUrl(urlRegistro))
                    if (PayTVConfiguration.isWebviewRegistrationEnabled() == true) {
                        LoginStateGoToWeb(LoginInAppWebActivity.Operation.REGISTER)
                    } else {
                        LoginStateGoToUrl(urlRegistro)
                    }
                else
                    PayTVConfiguration.getRegistrationPhone().let {
                        if (it != null && it.isNotEmpty()) {
                            ShowRegistrationErrorState(R.string.login_registration_phone_message, urlRegistro, "Registration URL is not valid", it)
                        } else {
                            ShowRegistrationErrorState(R.string.login_registration_error_message, urlRegistro, "Registration URL is not valid")
                        }
                    }

                // The chosen state goes to mutableState, so handleState does the actual navigation
                // or alert.
                viewModel.mutableState.value = newState
            }
        }

        /**
         * Picks the password-recovery path from configuration: an external SSO URL, an in-app
         * dialog, a remember-password URL, or a device-registration message.
         */
        fun forgetPass(activity: LoginActivity) {
            AnalyticsTracker.trackSimpleEvent(activity.applicationContext, AnalyticsEvent2.BROWSE_REMEMBER)
            // The keyboard is kept hidden while the recovery flow takes over the screen.
            activity.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
            val viewModel = viewModelOf(activity)

            if (PayTVConfiguration.isExternalAuthEnabled()) {
                val passwordUrl = PayTVConfiguration.getSsoPasswordRecoveryUrl()
                if (ScreenUtils.isValidUrl(passwordUrl)) {
                    viewModel.mutableState.value = LoginStateGoToUrl(passwordUrl)
                } else {
                    viewModel.mutableState.value = ShowRegistrationErrorState(R.string.login_recover_pass_dialog_error_message, passwordUrl,
                                                              "Login: Remember URL is not valid")
                }
            } else {
                // With no GVP settings nothing is emitted, so the tap only records analytics and
                // hides the keyboard.
                val gvpConfiguration = GvpConfiguration.getSettings()
                if (gvpConfiguration != null) {
                    // The disableContactUs value is stored in isPictureLoaded and sent as the
                    // state's flag, which handleState reads as useLinkMethod to choose the dialog
                    // message.
                    if (gvpConfiguration.isGalNonDelegateAuthenticationFlag) {
                        viewModel.isPictureLoaded = gvpConfiguration.disableContactUs
                        viewModel.mutableState.value = RecoverPasswordState(viewModel.isPictureLoaded)
                    } else {
                        // An invalid remember-password URL does not raise an error; it falls back
                        // to a dialog built from the device-registration URL.
                        val remberPasswordUrl = PayTVConfiguration.getInAppRememberPasswordUrl()
                        val deviceRegistrationUrl = gvpConfiguration.deviceRegistrationUrl
                        if (ScreenUtils.isValidUrl(remberPasswordUrl)) {
                            if (PayTVConfiguration.isWebviewRegistrationEnabled()) {
                                viewModel.mutableState.value = LoginStateGoToWeb(LoginInAppWebActivity.Operation.REMEMBER_PASSWORD)
                            } else {
                                viewModel.mutableState.value = LoginStateGoToUrl(remberPasswordUrl)
                            }
                        } else {
                            viewModel.mutableState.value = ShowDeviceRegistrationState(deviceRegistrationUrl)
                        }
                    }
                }
            }
        }

        /**
         * Handles exactly one branch per state: singleton states are matched with == and states
         * that carry data with is. Whatever branch runs, and even when none matches, the two
         * loading views below are shown or hidden from isLoadingState(). So every state either
         * shows or clears the spinner.
         */
        fun handleState(activity: LoginActivity, newState: LoginState) {
            Log.d(TAG, " [handleState] State: $newState")

            // ReadyState and HideLandingState both call disableAutofill, which also refreshes the
            // localized strings.
            if (newState == ReadyState) {
                activity.disableAutofill()
            } else if (newState is ShowLandingState) {
                val landingUrls = newState.urls
                val landingLayout = activity.findViewById<View>(ViewIds.layout_activity_landing)
                landingLayout.setVisibility(true)
                val navigateToLogin = activity.findViewById<ButtonLayout>(ViewIds.button_activity_landing_navigate_login)

                ScreenUtils.initScreen(activity.applicationContext)
                val parameters = navigateToLogin.layoutParams
                // The close button takes a third of the screen width, for example 1080 px wide
                // gives 360 px.
                parameters.width = ScreenUtils.getScreenWidth(activity.applicationContext) / 3
                navigateToLogin.setText(R.string.landing_button_close)
                navigateToLogin.setOnClickListener(LandingCloseClickListener(activity))


                val landingPager = activity.findViewById<SmoothScrollViewPager>(ViewIds.viewpager_activity_landing)
                landingPager.setPagingEnabled(true)
                landingPager.adapter = LandingPagerAdapter(activity.supportFragmentManager, landingUrls)
                // Setting the offscreen limit to the number of URLs keeps every landing page
                // loaded; for example, with 4 URLs no page is recreated while swiping. ViewPager
                // raises any value below 1 to 1, so an empty list still gives 1.
                landingPager.offscreenPageLimit = landingUrls.size

                val landingIndicator = activity.findViewById<CirclePageIndicator>(ViewIds.indicator_activity_landing_final)
                // The indicator is bound to the same pager by looking up its id again.
                landingIndicator.setViewPager(activity.findViewById(ViewIds.viewpager_activity_landing))
            } else if (newState == HideLandingState) {
                val landingLayout = activity.findViewById<View>(ViewIds.layout_activity_landing)
                landingLayout.setVisibility(false)
                activity.disableAutofill()
            } else if (newState is RecoverPasswordState) {
                val title = R.string.login_recover_pass_dialog_title
                var message = R.string.login_recover_pass_username

                // useLinkMethod only swaps the message text; title, field and button stay the
                // same.
                if (newState.useLinkMethod) {
                    message = R.string.login_recover_link_pass_username
                }

                val dialogView = PayTVEditText(activity)
                dialogView.inputType = InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS or InputType.TYPE_CLASS_TEXT

                val dialog = AlertDialog.Builder(activity)
                        .setTitle(title)
                        .setMessage(message)
                        .setView(dialogView)
                        .setPositiveButton(R.string.dialog_button_ok, RememberDialogClickListener(activity, dialogView))
                        .create()

                // Autofill is turned off on the dialog before it is shown.
                PlayerDialogs.disableAutofill(dialog)

                dialog.show()
            } else if (newState is ShowAlertState) {
                AlertDialog.Builder(activity)
                        .setTitle(newState.title)
                        .setMessage(newState.message)
                        .setPositiveButton(R.string.dialog_button_ok, null)
                        .show()
            } else if (newState is ShowErrorUsernameState) {
                // The password error is cleared before the username error is set, so only one
                // field shows an error at a time. The two password branches below clear the
                // username error in the same way.
                activity.clearPasswordError()
                val message = activity.getString(newState.errorMessage)
                activity.showUserError(message)
            } else if (newState is ShowUsernameErrorState) {
                activity.showUserError(newState.errorMessage)
            } else if (newState is ShowFormattedErrorState) {
                // The message resource is formatted with the username, and dismissing the alert is
                // handled by PendingUrlDialogListener.
                val message = StringFormatter.format(activity.getString(newState.messageRes), newState.username)
                activity.showAlert(newState.titleRes, message, PendingUrlDialogListener(activity))
            } else if (newState is ShowErrorEmptyPasswordState) {
                // The empty-password error comes from a string resource, while
                // ShowPasswordErrorState below carries its message as text.
                activity.clearLoginError()
                val rn = activity.findViewById<LoginTextInputLayout>(ViewIds.text_input_activity_login_password)
                rn.error = activity.getString(newState.errorMessage)
                rn.requestFocus()
            } else if (newState is ShowPasswordErrorState) {
                activity.clearLoginError()
                val ro = activity.findViewById<LoginTextInputLayout>(ViewIds.text_input_activity_login_password)
                ro.error = newState.errorMessage
                ro.requestFocus()
            } else if (newState is ShowRegistrationErrorState) {
                // The bad URL is reported to analytics with item id 0 and an unknown item type
                // before the alert is shown.
                AnalyticsTracker.trackInvalidUrl(activity.applicationContext, 0L, CatalogItemType.UNKNOWN, newState.url,
                        newState.debugInfo)
                val message = StringFormatter.format(activity.getString(newState.messageRes), newState.messageArg)
                activity.showAlert(newState.titleRes, message, null)

                // The register link is re-enabled here and in the message and web/URL branches, so
                // it accepts taps again after these states.
                val registerView = activity.findViewById<DecoratorTextView>(ViewIds.text_activity_login_register)
                registerView.isEnabled = true
            } else if (newState is ShowStringErrorState) {
                val message = activity.getString(newState.messageRes)
                activity.showAlert(newState.titleRes, message, null)
            } else if (newState is ShowMessageState) {
                // Only states with hasCallback get ReloadInitializationDialogListener; a null
                // message is shown as an empty string.
                if (newState.hasCallback) {
                    activity.showAlert(newState.titleRes, newState.message.orEmpty(), ReloadInitializationDialogListener(activity))
                } else {
                    activity.showAlert(newState.titleRes, newState.message.orEmpty(), null)
                }

                val registerView = activity.findViewById<DecoratorTextView>(ViewIds.text_activity_login_register)
                registerView.isEnabled = true
            } else if (newState is ShowDeviceRegistrationState) {
                val message = StringFormatter.format(activity.getString(newState.messageRes), newState.formatArg)
                // The dialog uses the state's title, a message formatted with formatArg, and a
                // single OK button.
                DialogHelper.showTitledButtonDialog(activity, -1, newState.titleRes, message, R.string.login_button_ok, null, false)
            } else if (newState is LoginStateGoToWeb) {
                val registerView = activity.findViewById<DecoratorTextView>(ViewIds.text_activity_login_register)
                registerView.isEnabled = true
                activity.startLoginInAppWebActivity(newState.operation, null)
            } else if (newState is LoginStateGoToWebWithUrl) {
                val registerView = activity.findViewById<DecoratorTextView>(ViewIds.text_activity_login_register)
                registerView.isEnabled = true
                activity.startLoginInAppWebActivity(newState.operation, newState.url)
            } else if (newState is LoginStateGoToUrl) {
                val registerView = activity.findViewById<DecoratorTextView>(ViewIds.text_activity_login_register)
                registerView.isEnabled = true
                ScreenUtils.openExternalUrl(newState.url, activity)
            } else if (newState == NavigateHomeState) {
                val arguments = HomeActivity.getBundle()
                activity.goToActivity(HomeActivity::class.java, arguments)
            } else if (newState == NavigatePanicState) {
                val arguments = Bundle()
                activity.goToActivity(PanicModeActivity::class.java, arguments)
            } else if (newState == LoginStateD2PWarning) {
                DialogHelper.showResourceButtonDialog(activity, R.string.downloads_no_network_alert_title,
                        R.string.downloads_no_network_alert_message, R.string.dialog_button_ok, DownloadsDialogListener(activity), false)
            } else if (newState == LoginStateGeoBlocked) {
                DialogHelper.showResourceButtonDialog(activity, R.string.downloads_geoblocked_alert_title,
                        R.string.downloads_geoblocked_alert_message, R.string.dialog_button_ok, DownloadsDialogListener(activity), false)
            } else if (newState == NavigateMyTvD2pState) {
                val arguments = MyTVActivity.createArguments(PageId.MY_TV_D2P)
                activity.goToActivity(MyTVActivity::class.java, arguments)
            } else if (newState == NavigateCatchupState) {
                val arguments = Bundle()
                // Catch-up opens on the configured anonymous-mode root id, passed as channelId.
                arguments.putLong("channelId", PayTVConfiguration.getAnonymousModeRootId())
                activity.goToActivity(CatchupActivity::class.java, arguments)
            }

            // This runs after every branch, so a state that is not a loading state always hides
            // both loading views.
            val loadingView = activity.findViewById<View>(ViewIds.loading_content)
            loadingView.setVisibility(newState.isLoadingState())

            val loadingSpinnerView = activity.findViewById<View>(ViewIds.loading)
            loadingSpinnerView.setVisibility(newState.isLoadingState())
        }

        /**
         * Lets companion functions reach the private, lazily created view model.
         */
        fun viewModelOf(activity: LoginActivity): LoginViewModel {
            return activity.viewModel
        }

        /**
         * The extras SplashActivity starts this screen with: whether the landing images were
         * loaded, and whether a newer version can be installed.
         */
        fun getBundle(isPicturesLoaded: Boolean, newUpdateAvailable: Boolean): Bundle {
            // onCreate reads key_new_update_available from these extras to decide whether to show
            // the update dialog.
            val bundle = Bundle()
            bundle.putBoolean("landing", isPicturesLoaded)
            bundle.putBoolean("key_new_update_available", newUpdateAvailable)
            return bundle
        }
    }

    /**
     * LoginViewModelProvider is passed to lazy as the initializer, so the view model is created on
     * first use. In onCreate that happens no later than when the state observer is added.
     */
    private val viewModel: LoginViewModel by lazy(LoginViewModelProvider(this@LoginActivity))

    public override fun onCreate(instance: Bundle?) {
        super.onCreate(instance)
        this.setContentView(R.layout.activity_login)
        // The update dialog appears only when the launching intent has key_new_update_available
        // set to true; a missing extra counts as false.
        this.intent?.run {
            if (getBooleanExtra("key_new_update_available", false))
                PlayerDialogs.showUpdateAvailableDialog(this@LoginActivity)
        }

        // Anonymous login needs the mode enabled and a usable root id
        val anonymousModeRootId = PayTVConfiguration.getAnonymousModeRootId()
        // Both -1 and 0 count as no root id, so for example an enabled mode with root id 0 leaves
        // the anonymous button hidden.
        val hasAnonymousModeRoot = anonymousModeRootId != -1L && anonymousModeRootId != 0L
        if (PayTVConfiguration.isAnonymousModeEnabled() && hasAnonymousModeRoot) {
            // Inside run, this@run is the AnonymousModeClickListener, so the button's click goes
            // to that listener.
            AnonymousModeClickListener(this)
                    .run {
                        findViewById<DecoratorButton>(ViewIds.button_activity_login_anonymous).apply {
                            setText(getString(R.string.login_button_anonymous_mode_enabled_login_anonymous))
                            visibility = View.VISIBLE
                            setOnClickListener(this@run)
                        }
                    }
        }

        // Objects.requireNonNull throws if the layout has no edit text, so this line expects both
        // input layouts to wrap an edit text.
        Objects.requireNonNull(
                findViewById<LoginTextInputLayout>(ViewIds.text_input_layout_activity_login_username).editText
        )?.onFocusChangeListener = UsernameFocusListener(this)

        Objects.requireNonNull(
                findViewById<LoginTextInputLayout>(ViewIds.text_input_activity_login_password).editText
        )?.onFocusChangeListener = PasswordFocusListener(this)

        // Setting the input type to a password variation keeps the typed password masked.
        findViewById<NovumInputEditText>(ViewIds.edittext_password_login).inputType =
                (InputType.TYPE_TEXT_VARIATION_PASSWORD or InputType.TYPE_CLASS_TEXT)

        findViewById<DecoratorButton>(ViewIds.button_activity_login_submit)
                .setOnClickListener(SubmitClickListener(this))

        findViewById<DecoratorTextView>(ViewIds.text_activity_login_register).apply {
            paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
            setOnClickListener(RegisterLinkClickListener(this@LoginActivity))
        }

        findViewById<DecoratorTextView>(ViewIds.text_activity_login_forgot_password).apply {
            paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
            setOnClickListener(ForgotPasswordClickListener(this@LoginActivity))
        }

        // The observer is tied to this activity's lifecycle, and every state it receives goes
        // through handleState.
        viewModel.state.addObserver(this, LoginStateObserver(this))
    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only a successful result for request code 123 reloads initialization; other request
        // codes and canceled results are ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == 123) {
            viewModel.reloadInitialization()
        }
    }

    public override fun onNewIntent(intent: Intent) {
        Log.d(TAG, "[onNewIntent] $intent")
        super.onNewIntent(intent)
    }

    public override fun onPause() {
        AnalyticsTracker.flushEventsNow(applicationContext)
        super.onPause()
    }

    /**
     * While the landing overlay is visible, back hides it through HideLandingState instead of
     * leaving the screen.
     */
    public override fun onBackPressed() {
        val landingLayout = findViewById<View>(ViewIds.layout_activity_landing)
        if (landingLayout.getVisibility() == View.VISIBLE)
            viewModel.mutableState.value = HideLandingState
        else
            super.onBackPressed()
    }

    public override fun onDestroy() {
        super.onDestroy()
        viewModel.state.removeObservers(this)
        this.getPayTVApplication().releaseComponent()
    }

    /**
     * Does the same teardown as onDestroy as soon as the screen is finished, for example right
     * after goToActivity starts the next activity.
     */
    public override fun finish() {
        super.finish()
        viewModel.state.removeObservers(this)
        this.getPayTVApplication().releaseComponent()
    }

    override fun onChangeCountry() {
        viewModel.reloadInitialization()
    }

    private fun showUserError(errorMessage: String) {
        clearPasswordError()
        val rm = findViewById<LoginTextInputLayout>(ViewIds.text_input_layout_activity_login_username)
        rm.error = errorMessage
        rm.requestFocus()
    }

    private fun clearLoginError() {
        val rl = findViewById<LoginTextInputLayout>(ViewIds.text_input_layout_activity_login_username)
        rl.error = null
        findViewById<LoginTextInputLayout>(ViewIds.text_input_layout_activity_login_username).clearFocus()
    }

    private fun clearPasswordError() {
        val rn = findViewById<LoginTextInputLayout>(ViewIds.text_input_activity_login_password)
        rn.error = null
        findViewById<LoginTextInputLayout>(ViewIds.text_input_activity_login_password).clearFocus()
    }

    private fun startLoginInAppWebActivity(operation: LoginInAppWebActivity.Operation,
                                           registrationAutologinUrl: String?) {
        val intent = Intent(applicationContext, LoginInAppWebActivity::class.java)
        val extras = Bundle()
        extras.putString("operation", operation.name)
        registrationAutologinUrl?.let { extras.putString("registration_autologin_url", it) }
        intent.putExtras(extras)
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
        startActivity(intent)
    }

    /**
     * Every navigation from this screen passes through here: the target gets the caller's
     * arguments, it starts in a fresh task, and this activity then finishes.
     */
    private fun goToActivity(clazz: Class<*>, arguments: Bundle) {
        // The caller's Bundle is changed in place so the target always receives extra_login set to
        // true.
        arguments.putBoolean("extra_login", true)

        val intent = Intent(applicationContext, clazz)
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        // NEW_TASK together with CLEAR_TASK makes the target the only activity in its task, so
        // back from the target does not return to the login.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)

        goToWithAnim(intent, R.anim.fade_in, R.anim.fade_out, arguments)
        // Finishing here also runs the teardown in finish, so no more login states are handled
        // after navigation.
        finish()
    }

    /**
     * Called for ReadyState and HideLandingState. Despite its name, it first refreshes the
     * localized strings from the configured base URL, and only on one Android version does it
     * change the login fields.
     */
    private fun disableAutofill() {
        I18nManager.getInstance().refreshStrings(this@LoginActivity.applicationContext,
                                                 PayTVConfiguration.getInstance().getBaseUrl(this@LoginActivity.applicationContext))

        // On every other SDK version the fields keep their default insertion callbacks.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1) {
            // On Android 8.1 the login fields get their own insertion action mode callbacks
            Objects.requireNonNull(
                    findViewById<LoginTextInputLayout>(ViewIds.text_input_layout_activity_login_username).editText
            )?.customInsertionActionModeCallback = AutofillActionModeCallback()

            Objects.requireNonNull(
                    findViewById<LoginTextInputLayout>(ViewIds.text_input_activity_login_password).editText
            )?.customInsertionActionModeCallback = AutofillActionModeCallback()
        }
    }
}
