/*
 * Emits whether the locally stored strings file could be loaded, as the first step of the refresh
 * chain.
 */
package com.melvero.mca.go.localization;

import android.content.Context;
import android.content.SharedPreferences;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

final class LocalInitSource implements SingleOnSubscribe<Boolean> {
    final I18nManager manager;
    final Context context;

    LocalInitSource(final I18nManager i18nManager, final Context c) {
        manager = i18nManager;
        context = c;
    }

    @Override
    public final void subscribe(final SingleEmitter<Boolean> emitter) {
        if (manager.loadCustomStrings(context)) {
            emitter.onSuccess(true);
        } else {

            // A false result is still a success, so the chain goes on to the version check, and
            // the -1 version written below makes StringsDownloader fetch the remote file even if a
            // version number had been saved.
            if (manager.strings != null) {
                manager.strings.clear();
                manager.strings = null;
            }
            if (manager.stringArrays != null) {
                manager.stringArrays.clear();
                manager.stringArrays = null;
            }
            if (manager.integers != null) {
                manager.integers.clear();
                manager.integers = null;
            }
            SharedPreferences.Editor editor = manager.preferences.edit();
            editor.putLong("xmlStringsVersion", -1L);
            editor.commit();


            emitter.onSuccess(false);
        }
    }
}
