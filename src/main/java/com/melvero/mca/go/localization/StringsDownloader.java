/*
 * Downloads and applies the remote strings file once the remote version is known, unless the saved
 * version is already current. The fetched text is parsed into the manager first, then stored as
 * the local file, and only then is its version saved, so a saved version belongs to a file that
 * both parsed and was written.
 */
package com.melvero.mca.go.localization;

import android.content.SharedPreferences;

import com.melvero.mca.go.utils.FileStorage;

import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.xmlpull.v1.XmlPullParserException;

final class StringsDownloader implements SingleSource<Boolean> {
    final VersionMapper parent;
    final Long version;

    StringsDownloader(final VersionMapper versionMapper, final Long v) {
        parent = versionMapper;
        version = v;
    }

    @Override
    public final void subscribe(final SingleObserver<? super Boolean> emitter) {
        long currentVersion = parent.manager.preferences.getLong("xmlStringsVersion", -1);
        // A saved version of -1 means none and never skips; for example saved 5 with remote 5
        // skips and emits false, while saved 4 with remote 5 downloads.
        if (-1 != currentVersion && currentVersion >= version) {
            String tag = I18nManager.TAG;
            emitter.onSuccess(Boolean.valueOf(false));
        } else {
            String urlString = parent.query + "i18n/android/strings.xml";
            try {
                String strings = parent.manager.fetchContent(urlString);
                InputStream is = new ByteArrayInputStream(strings.getBytes(StandardCharsets.UTF_8));

                // Parsing replaces the manager's maps with new ones before reading, so a failure
                // below can leave them partly filled.
                parent.manager.parseStream(is);

                if (FileStorage.writeTextFile(parent.context, "strings.xml", strings)) {

                    SharedPreferences.Editor editor = parent.manager.preferences.edit();
                    editor.putLong("xmlStringsVersion", version);
                    editor.commit();
                    emitter.onSuccess(Boolean.valueOf(true));
                } else {
                    String errorMessage = "Error storing local";
                    emitter.onError(new Throwable("ERROR_STORE_IN_LOCAL" + ";" + urlString + ";"
                            + errorMessage.substring(0, Math.min(errorMessage.length(), I18nManager.MAX_LENGTH_EXCEPTION_MESSAGE))));
                }
            } catch (final IOException e1) {
                // Fetch and read failures keep the saved version and the maps as they are; the
                // class name is cut to 30 characters, giving for example
                // ERROR_PARSING;<url>;SocketTimeoutException.
                emitter.onError(new Throwable("ERROR_PARSING" + ";" + urlString + ";" + e1.getClass().getSimpleName().substring(0, Math.min(e1.getClass().getSimpleName().length(), I18nManager.MAX_LENGTH_EXCEPTION_MESSAGE))));
            } catch (final XmlPullParserException e2) {
                // A malformed file may have partly filled the maps, so they are dropped and the
                // saved version reset to force a fresh download next time.
                if (parent.manager.strings != null) {
                    parent.manager.strings.clear();
                    parent.manager.strings = null;
                }
                if (parent.manager.stringArrays != null) {
                    parent.manager.stringArrays.clear();
                    parent.manager.stringArrays = null;
                }
                if (parent.manager.integers != null) {
                    parent.manager.integers.clear();
                    parent.manager.integers = null;
                }
                SharedPreferences.Editor editor = parent.manager.preferences.edit();
                editor.putLong("xmlStringsVersion", -1L);
                editor.commit();
                emitter.onError(new Throwable("ERROR_PARSING" + ";" + urlString + ";" + e2.getMessage().substring(0, Math.min(e2.getMessage().length(), I18nManager.MAX_LENGTH_EXCEPTION_MESSAGE))));
            }
        }
    }
}
