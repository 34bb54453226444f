/*
 * Second step of the refresh chain: turns the remote version number into a StringsDownloader,
 * which reads this object's manager, base URL and context for the download.
 */
package com.melvero.mca.go.localization;

import android.content.Context;

import io.reactivex.SingleSource;
import io.reactivex.functions.Function;

final class VersionMapper implements Function<Long, SingleSource<Boolean>> {
    final I18nManager manager;
    final String query;
    final Context context;

    VersionMapper(final I18nManager i18nManager, final String param, final Context c) {
        manager = i18nManager;
        query = param;
        context = c;
    }

    @Override
    public final SingleSource<Boolean> apply(final Long version) {
        return new StringsDownloader(this, version);
    }
}
