/*
 * Fetches the remote version document and emits its numeric version field, turning download,
 * empty-body and JSON failures into a Throwable whose message is an error code, the URL and a
 * detail of at most 30 characters, joined by semicolons.
 */
package com.melvero.mca.go.localization;

import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;

import java.io.IOException;
import java.util.zip.DataFormatException;

import org.json.JSONException;
import org.json.JSONObject;

final class VersionFetcher implements SingleSource<Long> {
    final VersionRequestFunction parent;

    VersionFetcher(final VersionRequestFunction versionRequestFunction) {
        parent = versionRequestFunction;
    }

    @Override
    public final void subscribe(final SingleObserver<? super Long> emitter) {
        // The base URL is joined with no separator added, so it must already end where the path
        // can follow.
        String urlString = parent.query + "i18n/version.json";
        try {
            String strVersion = parent.manager.fetchContent(urlString);
            if (strVersion != null) {
                JSONObject json = new JSONObject(strVersion);
                emitter.onSuccess(Long.valueOf(json.getLong(I18nManager.KEY_VERSION)));
            } else {
                // A null body is thrown and caught just below so it is reported as ERROR_DOWNLOAD
                // with the text Empty content.
                throw new DataFormatException("Empty content");
            }
        } catch (final IOException e1) {
            emitter.onError(new Throwable("ERROR_DOWNLOAD" + ";" + urlString + ";" + e1.getClass().getSimpleName().substring(0, Math.min(e1.getClass().getSimpleName().length(), I18nManager.MAX_LENGTH_EXCEPTION_MESSAGE))));
        } catch (final DataFormatException e1) {
            final String errorMsg = "Empty content";
            emitter.onError(new Throwable("ERROR_DOWNLOAD" + ";" + urlString + ";" + errorMsg.substring(0, Math.min(errorMsg.length(), I18nManager.MAX_LENGTH_EXCEPTION_MESSAGE))));
        } catch (final JSONException e1) {
            // With a JSONException this detail is 29 characters long, so the 30-character cut
            // leaves it whole.
            String errorMsg2 = " Version number " + e1.getClass().getSimpleName();
            emitter.onError(new Throwable("ERROR_PARSING" + ";" + urlString + ";" + errorMsg2.substring(0, Math.min(errorMsg2.length(), I18nManager.MAX_LENGTH_EXCEPTION_MESSAGE))));
        }
    }
}
