// Stand-in for AppsFlyer's AppsFlyerConversionListener (AppsFlyer SDK, not served here). The app
// passes none, so the stand-in never calls one.
package com.appsflyer;

public interface AppsFlyerConversionListener {
}
