/*
 * Describes one subtitle track, with its id, file extension, URL and Language bound to JSON keys;
 * the class is Serializable. Besides JSON parsing, it can be built from an id and a title,
 * optionally with an ISO code, or converted from an ItaasContent by getSubtitle.
 */
package com.melvero.mca.gvpclient.model;

import com.google.api.client.util.Key;
import com.melvero.mca.gvpclient.model.itaas.ItaasContent;
import com.melvero.mca.gvpclient.util.GvpStrings;

import java.io.Serializable;

/**
 * Data object containing the information of a Subtitle.
 *
 */
public class Subtitle implements Serializable {

    @Key("ID")
    public long id;

    @Key("Extension")
    public String extension;

    @Key("URL")
    public String url;

    @Key("Language")
    public Language language;

    public Subtitle() {
        // do nothing
    }

    /**
     * The same id is used both for the subtitle and for its Language.
     */
    public Subtitle(int id, String title) {
        this.id = id;
        this.language = new Language(id, title);
    }

    public Subtitle(int id, String title, String isoCode) {
        this.id = id;
        this.language = new Language(id, title, isoCode);
    }

    /**
     * Returns null when the content or its pid is null. Otherwise the pid is parsed into a long
     * id, the content title becomes the extension, and the short description becomes the language
     * title.
     */
    public static Subtitle getSubtitle(ItaasContent itaasContent) {
        Subtitle subtitle = null;
        if (itaasContent != null && itaasContent.pid != null) {
            subtitle = new Subtitle();
            subtitle.id = GvpStrings.parseDigitsToLong(itaasContent.pid);
            subtitle.extension = itaasContent.title;
            subtitle.url = itaasContent.url;
            subtitle.language = new Language();
            subtitle.language.code = itaasContent.languageCode;
            subtitle.language.isoCode = itaasContent.isoLanguageCode;
            subtitle.language.title = itaasContent.shortDescription;
        }
        return subtitle;
    }

    @Override
    public String toString() {
        return "Subtitle [id=" + id + ", language=" + language + "]";
    }

}
