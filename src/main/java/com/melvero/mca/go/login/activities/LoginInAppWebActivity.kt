package com.melvero.mca.go.login.activities

import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.webkit.WebViewClient
import com.melvero.mca.go.common.config.PayTVConfiguration
import com.melvero.mca.go.hybridge.base.HybridgeBroadcaster
import com.melvero.mca.go.hybridge.base.tasks.HybridgeBackgroundTask
import com.melvero.mca.go.login.activities.hybridge.AutologinStatus
import com.melvero.mca.go.login.activities.hybridge.LoginHybridgeKeys
import com.melvero.mca.go.login.activities.hybridge.actions.JsActionImplLogin
import com.melvero.mca.gvpclient.GVPClient
import com.melvero.mca.gvpclient.GvpSession
import com.melvero.mca.gvpclient.SessionListener
import com.melvero.mca.gvpclient.model.AccessToken
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException
import org.json.JSONObject
import java.util.Observable
import java.util.Observer

/**
 * Shows the registration or password recovery page of the operator inside the app. The page talks
 * to the app through the "Hybridge" JavaScript object: it closes the screen, welcomes the new user,
 * or hands over a token to sign in with (autologin).
 */
class LoginInAppWebActivity : AppCompatActivity(), Observer {

    /**
     * Passed by name in the "operation" extra; REGISTER_AUTOLOGIN also needs the
     * "registration_autologin_url" extra.
     */
    enum class Operation { REGISTER, REMEMBER_PASSWORD, REGISTER_AUTOLOGIN }

    private lateinit var webView: WebView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        webView = WebView(this)
        setContentView(webView)
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = WebViewClient()
        webView.addJavascriptInterface(JsBridge(), "Hybridge")
        // Paired with deleteObserver in onDestroy, so the singleton stops holding this activity.
        HybridgeBroadcaster.getInstance().addObserver(this)

        // A missing extra means REGISTER; an unknown name makes valueOf throw
        // IllegalArgumentException.
        val operation = Operation.valueOf(intent.getStringExtra("operation") ?: Operation.REGISTER.name)
        val url = when (operation) {
            Operation.REGISTER -> PayTVConfiguration.getRegistrationUrl()
            Operation.REMEMBER_PASSWORD -> PayTVConfiguration.getInAppRememberPasswordUrl()
            Operation.REGISTER_AUTOLOGIN -> intent.getStringExtra("registration_autologin_url")
        }
        // A null URL leaves the web view blank.
        url?.let { webView.loadUrl(it) }
    }

    override fun onDestroy() {
        HybridgeBroadcaster.getInstance().deleteObserver(this)
        super.onDestroy()
    }

    /**
     * A task has run the page's action; the screen reacts on the main thread.
     */
    override fun update(observable: Observable?, state: Any?) {
        // Anything but a JSONObject is ignored.
        val json = state as? JSONObject ?: return
        // notifyObservers calls back on whatever thread updated the state, so the screen work is
        // posted to the main thread.
        runOnUiThread {
            // Other actions leave the screen open.
            when (json.optString(LoginHybridgeKeys.JSON_KEY_ACTION)) {
                LoginHybridgeKeys.ACTION_REGISTER_CLOSE, LoginHybridgeKeys.ACTION_REGISTER_WELCOME -> finish()
                LoginHybridgeKeys.ACTION_REGISTER_AUTOLOGIN -> autologin(json)
            }
        }
    }

    private fun autologin(json: JSONObject) {
        // A missing status counts as ERROR_UNKNOWN, so the screen just closes.
        val status = AutologinStatus.fromInt(json.optInt(LoginHybridgeKeys.JSON_REGISTER_AUTOLOGIN_STATUS, AutologinStatus.ERROR_UNKNOWN.value))
        if (status != AutologinStatus.OK) {
            finish()
            return
        }
        // optString and optLong fall back to empty and 0 when a field is missing.
        val token = AccessToken(json.optString(LoginHybridgeKeys.JSON_REGISTER_AUTOLOGIN_TOKEN),
                json.optLong(LoginHybridgeKeys.JSON_REGISTER_AUTOLOGIN_EXPIRATION))
        GVPClient.signInAutoLogin(this, object : SessionListener {
            // The session now holds the new user: the app starts again from its launcher activity,
            // which routes straight to home (or panic mode).
            override fun onSessionReady(session: GvpSession?) {
                packageManager.getLaunchIntentForPackage(packageName)?.let {
                    // NEW_TASK with CLEAR_TASK drops the current back stack, so no login screen
                    // stays behind.
                    it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    startActivity(it)
                }
                finish()
            }

            override fun onSessionError(exception: NetworkRequestException?) {
                // The screen closes with no message shown.
                finish()
            }
        }, token)
    }

    /**
     * The page calls Hybridge.call(action, json); the action names a JsActionImplLogin constant
     * ("register_close" for REGISTER_CLOSE), whose task then runs with the JSON and the action.
     */
    private inner class JsBridge {
        @JavascriptInterface
        fun call(action: String, json: String?) {
            // Unknown actions are dropped; the name match ignores case.
            val jsAction = JsActionImplLogin.values().firstOrNull { it.name.equals(action, ignoreCase = true) } ?: return
            // A null or empty json becomes an empty object; malformed json throws JSONException.
            val data = if (json.isNullOrEmpty()) JSONObject() else JSONObject(json)
            // Stored lowercased, whatever case the page used.
            data.put(LoginHybridgeKeys.JSON_KEY_ACTION, action.lowercase())
            // Each task class needs a public constructor taking an Activity; otherwise
            // getConstructor throws NoSuchMethodException.
            val task = jsAction.task.getConstructor(android.app.Activity::class.java).newInstance(this@LoginInAppWebActivity) as HybridgeBackgroundTask
            task.execute(data)
        }
    }
}
