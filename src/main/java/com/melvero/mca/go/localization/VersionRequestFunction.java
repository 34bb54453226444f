/*
 * First flatMap step of the refresh chain: ignores whether the local load succeeded and always
 * starts a VersionFetcher against the base URL.
 */
package com.melvero.mca.go.localization;

import io.reactivex.SingleSource;
import io.reactivex.functions.Function;

final class VersionRequestFunction implements Function<Boolean, SingleSource<Long>> {
    final I18nManager manager;
    final String query;

    VersionRequestFunction(final I18nManager i18nManager, final String url) {
        manager = i18nManager;
        query = url;
    }

    @Override
    public final SingleSource<Long> apply(final Boolean loaded) {
        return new VersionFetcher(this);
    }
}
