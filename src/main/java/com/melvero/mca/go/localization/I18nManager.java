package com.melvero.mca.go.localization;

import android.content.Context;
import android.content.SharedPreferences;

import com.melvero.mca.go.http.HttpFetcher;
import com.melvero.mca.go.rx.RxSchedulers;
import com.melvero.mca.go.utils.FileStorage;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.operators.single.SingleCreate;
import io.reactivex.plugins.RxJavaPlugins;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Holds custom string, string-array and integer values read from an XML strings file,
 * which is loaded locally and refreshed from a remote location.
 */
public class I18nManager {

    /**
     * I18N Custom File name.
     */
    private static final String CUSTOM_I18N_FILE = "strings.xml";

    /**
     * I18N Parse Keys.
     */
    private static final String KEY_STRING = "string";
    /**
     * Tag names recognised by parseXml; any other element is skipped at the top level, but inside
     * a string it is copied back as literal markup.
     */
    private static final String KEY_INTEGER = "integer";
    private static final String KEY_STRING_ARRAY = "string-array";
    private static final String KEY_ITEM = "item";

    /**
     * JSON field read from the remote version file as a long.
     */
    static final String KEY_VERSION = "version";
    /**
     * Error texts sent to analytics cut their last part to at most 30 characters, e.g. a
     * 40-character message keeps only its first 30.
     */
    static final int MAX_LENGTH_EXCEPTION_MESSAGE = 30;
    /**
     * Read but never logged by the observers; only referenced as a local value.
     */
    static final String TAG = "a";

    /**
     * I18NManager instance.
     */
    public static I18nManager instance;

    /**
     * Lookups treat a null map as "no value"; error paths set these to null, so every getter must
     * keep its null check.
     */
    protected Map<String, String> strings = null;
    protected Map<String, String[]> stringArrays = null;
    protected Map<String, Integer> integers = null;
    SharedPreferences preferences;
    private final HttpFetcher httpFetcher;
    private final RxSchedulers rxSchedulers;

    /**
     * Constructor
     *
     * @param pref        , Preferences
     * @param rs          , Rx Schedulers
     * @param httpFetcher , Http fetcher tool.
     */
    private I18nManager(final SharedPreferences pref, final RxSchedulers rs, final HttpFetcher httpFetcher) {
        preferences = pref;
        this.httpFetcher = httpFetcher;
        rxSchedulers = rs;
        resetMaps();
    }

    /**
     * Cache method for init.
     *
     * @param preferences , Preferences
     * @param rs          , Rx Schedulers
     * @param httpFetcher , Http fetcher tool.
     */
    public static void initialize(final SharedPreferences preferences, final RxSchedulers rs, final HttpFetcher httpFetcher) {
        // The first call wins; later calls with other preferences, schedulers or fetcher are
        // ignored.
        if (instance == null) {
            instance = new I18nManager(preferences, rs, httpFetcher);
        }
    }

    /**
     * Method to get instant access to I18n manager instance.
     *
     * @return I18n manager instance
     */
    public static I18nManager getInstance() {
        // getInstance throws until initialize has run, so initialization must precede any lookup.
        if (instance == null) {
            throw new IllegalStateException("It\u00b4s needed to initialize the I18NManager properly before use it");
        }
        return instance;
    }

    /**
     * Retrieves an Integer value from the internal dictionary.
     *
     * @param key the key used to look up the Integer value.
     * @return Integer value.
     */
    public final int getInteger(final String key) {
        if ((integers != null) && (integers.containsKey(key))) {
            return integers.get(key);
        } else {
            // -1 is returned for a missing key, so a stored value of -1 cannot be told apart from
            // an absent one.
            return -1;
        }
    }

    /**
     * Retrieves a String value from the internal dictionary.
     *
     * @param key the key used to look up the String value.
     * @return String value.
     */
    @SuppressWarnings("unused")
    public final String getString(final String key) {
        if ((strings != null) && (strings.containsKey(key))) {
            return strings.get(key);
        } else {
            return null;
        }
    }

    /**
     * Retrieves a String array from the internal dictionary.
     *
     * @param key the key used to look up the String[] value.
     * @return String[] array.
     */
    public final String[] getStringArray(final String key) {
        if ((stringArrays != null) && (stringArrays.containsKey(key))) {
            return stringArrays.get(key);
        } else {
            return null;
        }
    }

    /**
     * Loads the local strings and then checks the remote version, downloading newer strings when needed.
     *
     * @param c   Application context
     * @param cbd Base URL of the strings xml locations.
     */
    public final void refreshStrings(final Context c, final String cbd) {
        // The observer holds the context weakly, so error handling after the async chain does not
        // keep it alive; the local source still holds it strongly.
        WeakReference<Context> weakRef = new WeakReference<>(c);
        SingleObserver<Boolean> notifier = new InitObserver(this, weakRef);
        LocalInitSource source = new LocalInitSource(this, c);
        ObjectHelper.requireNonNull(source, "source is null");
        // Builds the Single the same way Single.create does, emitting whether the local file
        // loaded.
        Single<Boolean> local = RxJavaPlugins.onAssembly(new SingleCreate<>(source));

        // Order: local file, then remote version, then a download only if that version is newer;
        // any error ends in InitObserver.onError.
        local
                .flatMap(new VersionRequestFunction(this, cbd))
                .flatMap(new VersionMapper(this, cbd, c))
                .observeOn(rxSchedulers.mainScheduler())
                .subscribeOn(rxSchedulers.ioScheduler())
                .subscribe(notifier);
    }

    /**
     * Clear values.
     */
    private void resetMaps() {
        // Fresh maps replace the old ones rather than clearing them, so a map reference already
        // handed out keeps its old contents.
        strings = new HashMap<>();
        stringArrays = new HashMap<>();
        integers = new HashMap<>();
    }

    /**
     * Loads the local custom strings file.
     *
     * @param c Application context.
     * @return true if strings found, false if not strings.
     */
    boolean loadCustomStrings(Context c) {
        try {
            String filePath = CUSTOM_I18N_FILE;
            String input = "Trying to read Custom XML Strings if present on " + filePath;
            InputStream in = FileStorage.openInputFile(c, filePath);
            // On a parse exception the stream is not closed, and the maps may already be partly
            // filled, since parseXml resets them first.
            parseStream(in);
            in.close();
            // true only means the file opened and parsed; an empty file with no entries still
            // returns true.
            return true;
        } catch (XmlPullParserException e) {
            String input = "Not posible to read xml custom string!" + e.getMessage();
        } catch (IOException e) {
            String input = "No Custom XML Strings Found!" + e.getMessage();
        }
        return false;
    }

    /**
     * Fetches content from target.
     *
     * @param urlString URL target.
     * @return strings representing content.
     * @throws IOException
     */
    final String fetchContent(final String urlString) throws IOException {
        return httpFetcher.fetch(urlString);
    }

    /**
     * Parses an I18n XML stream.
     *
     * @param is , Input stream.
     * @return true if parse successfully, false otherwise.
     * @throws IOException
     * @throws XmlPullParserException
     */
    boolean parseStream(final InputStream is) throws IOException, XmlPullParserException {
        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        XmlPullParser parser = factory.newPullParser();
        parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
        parser.setInput(is, null);
        return parseXml(parser);
    }

    /**
     * This method will parse xml file creating the <i>key - value</i> mapping list.
     *
     * @param parser , XML parser.
     * @return true if parse successfully, false otherwise.
     * @throws XmlPullParserException
     * @throws IOException
     */
    private boolean parseXml(final XmlPullParser parser) throws IOException, XmlPullParserException {
        int eventType = parser.getEventType();
        // Every parse starts from empty maps, so a failed remote parse leaves partial data that
        // callers then discard.
        resetMaps();
        boolean done = false;
        String key = null;
        String tagName = null;

        List<String> arrayList;
        boolean loadingArray;
        StringBuilder sb;

        while (eventType != XmlPullParser.END_DOCUMENT) {
            switch (eventType) {
                case XmlPullParser.START_DOCUMENT:
                    break;
                case XmlPullParser.START_TAG:
                    tagName = parser.getName();
                    // key may be null when the element has no name attribute; it is still used as
                    // a map key.
                    if (tagName.equals(KEY_STRING) || tagName.equals(KEY_INTEGER) || tagName.equals(KEY_STRING_ARRAY)) {
                        key = parser.getAttributeValue(null, "name");
                        if (tagName.equals(KEY_STRING_ARRAY)) {
                            done = false;
                            arrayList = new ArrayList<>();
                            loadingArray = false;
                            // The inner loop starts on the string-array START_TAG and stops on
                            // its END_TAG; only TEXT inside item elements is kept, and each TEXT
                            // event becomes its own entry.
                            while (!done) {
                                switch (eventType) {
                                    case XmlPullParser.END_TAG:
                                        if (KEY_STRING_ARRAY.equals(parser.getName())) {
                                            done = true;
                                        }
                                        loadingArray = false;
                                        break;
                                    case XmlPullParser.START_TAG:
                                        if (KEY_ITEM.equals(parser.getName())) {
                                            loadingArray = true;
                                        }
                                        break;
                                    case XmlPullParser.TEXT:
                                        if (loadingArray) {
                                            arrayList.add(unescape(parser.getText()));
                                        }
                                        break;
                                }
                                if (!done) {
                                    eventType = parser.next();
                                }
                            }
                            // The outer loop's next() then reads the event that follows the
                            // closing tag.
                            stringArrays.put(key, arrayList.toArray(new String[arrayList.size()]));
                        }
                        if (tagName.equals(KEY_STRING)) {
                            done = false;
                            sb = new StringBuilder();
                            // Nested tags inside a string are rebuilt as bare "<b>"/"</b>" text,
                            // dropping their attributes, so HTML-like markup survives in the
                            // value.
                            while (!done) {
                                switch (eventType) {
                                    case XmlPullParser.START_TAG:
                                        String tagNameText = parser.getName();
                                        if (!KEY_STRING.equals(tagNameText)) {
                                            sb.append("<").append(tagNameText).append(">");
                                        }
                                        break;
                                    case XmlPullParser.TEXT:
                                        // Plain string text is stored without unescape, unlike
                                        // arrays and integers.
                                        sb.append(parser.getText());
                                        break;
                                    case XmlPullParser.END_TAG:
                                        String tagNameEnd = parser.getName();
                                        if (KEY_STRING.equals(tagNameEnd)) {
                                            done = true;
                                        } else {
                                            sb.append("</").append(tagNameEnd).append(">");
                                        }
                                        break;
                                }
                                if (!done) {
                                    eventType = parser.next();
                                }
                            }
                            strings.put(key, sb.toString());
                            tagName = null;
                        }
                    }
                    break;
                case XmlPullParser.TEXT:
                    if (tagName != null) {
                        if (tagName.equals(KEY_INTEGER)) {
                            // A non-numeric integer value throws NumberFormatException, which the
                            // callers do not catch.
                            integers.put(key, Integer.parseInt(unescape(parser.getText())));
                        } else if (tagName.equals(KEY_STRING)) {
                            // Reached only for text not consumed by the inner string loop; it
                            // replaces any value already stored for the key.
                            strings.put(key, parser.getText());
                        }
                    }
                    break;
                case XmlPullParser.END_TAG:
                    tagName = null;
                    break;
            }
            eventType = parser.next();
        }
        return true;
    }

    /**
     * Private method to unescape data.
     *
     * @param input String to un scape.
     * @return Un-scaped String.
     */
    private static String unescape(final String input) {
        // Turns the literal two-character sequences \n and \" into a newline and a quote, e.g.
        // "a\\nb" becomes "a", newline, "b".
        return input.replaceAll("\\\\n", "\n").replaceAll("\\\\\"", "\"");
    }
}
