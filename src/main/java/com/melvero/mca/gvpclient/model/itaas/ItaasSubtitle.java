/*
 * Holds a subtitle as bound from an Itaas response and maps it onto the base Subtitle fields. The
 * @Key fields are filled first. compact then derives the inherited id, language, url and extension
 * from them, and it does nothing at all when pid is null.
 */
package com.melvero.mca.gvpclient.model.itaas;

import com.google.api.client.util.Key;
import com.melvero.mca.gvpclient.util.GvpStrings;
import com.melvero.mca.gvpclient.model.Language;
import com.melvero.mca.gvpclient.model.Subtitle;

/**
 * Subtitle from Itaas.
 */
public class ItaasSubtitle extends Subtitle {

    /**
     * Pid
     */
    @Key("Pid")
    public String pid;
    /**
     * Title
     */
    @Key("Title")
    public String title;
    /**
     * Short description
     */
    @Key("ShortDescription")
    public String shortDescription;
    /**
     * Personal
     */
    @Key("Personal")
    public String personal;
    /**
     * AgeRatingPid
     */
    @Key("AgeRatingPid")
    public String ageRatingPid;
    /**
     * Description
     */
    @Key("Description")
    public String description;
    /**
     * AvailableUntil
     */
    @Key("AvailableUntil")
    public long availableUntil;
    /**
     * LanguageCode
     */
    @Key("LanguageCode")
    public String languageCode;
    /**
     * IsoLanguageCode
     */
    @Key("IsoLanguageCode")
    public String isoLanguageCode;
    /**
     * SubtitleType
     */
    @Key("SubtitleType")
    public String subtitleType;
    /**
     * Url
     */
    @Key("Url")
    public String urlItaas;

    /**
     * {@inheritDoc}
     */
    @Override
    public String toString() {
        // Prints the inherited url, which compact copies from urlItaas, rather than urlItaas
        // itself, so the printed url shows what the base field holds.
        return "ItaasSubtitle [pid=" + pid + ", title=" + title
                + ", shortDescription=" + shortDescription + ", ageRatingPid="
                + ageRatingPid + ", description=" + description
                + ", availableUntil=" + availableUntil + ", languageCode="
                + languageCode + ", isoLanguageCode=" + isoLanguageCode
                + ", subtitleType=" + subtitleType + ", url=" + url
                + ", personal=" + personal
                + "]";
    }

    /**
     * Compact a itaas subtitle information.
     *
     * @param subtitle A subtitle.
     */
    public static void compact(ItaasSubtitle subtitle) {
        if (subtitle.pid != null) {
            // The id is parsed from the pid by GvpStrings.parseDigitsToLong.
            subtitle.id = GvpStrings.parseDigitsToLong(subtitle.pid);
            // Each call builds a new Language from the two code fields, replacing any earlier one.
            subtitle.language = new Language();
            subtitle.language.code = subtitle.languageCode;
            subtitle.language.isoCode = subtitle.isoLanguageCode;
            subtitle.url = subtitle.urlItaas;
            // The extension is taken from the title field, not from the url.
            subtitle.extension = subtitle.title;
        }
    }
}
