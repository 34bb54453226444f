/*
 * Records app analytics events. Most public track methods fill a string map of named fields and
 * pass it to trackEvent, which drops null or UNKNOWN types, stamps EVENTTYPE and stores the event
 * in the browsing collection through sendOrQueueEvent. Play-like events also get a fresh play
 * session id and a second copy in a VOD or live performance collection. sendOrQueueEvent writes
 * each event to an AnalyticsEventStore, keeps a running count and starts an upload through
 * GVPClient when a size or time threshold is reached and a network is up. sendPendingEvents sends
 * the stored rows as one batch while pendingBatch is null, and clearEvents deletes rows up to a
 * cut-off and recounts; all of this state is static and shared across the process.
 */
package com.melvero.mca.go.analytics;

import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import com.melvero.mca.go.events.AnalyticsEvent2;
import com.melvero.mca.go.events.ContentType;
import com.melvero.mca.go.events.MyContentsCategory;
import com.melvero.mca.go.events.PlaybackEvent;
import com.melvero.mca.go.application.PayTVApplication;
import com.melvero.mca.go.common.config.GvpConfigManager;
import com.melvero.mca.go.common.helpers.ScreenUtils;
import com.melvero.mca.go.common.playable.PlayableItem;
import com.melvero.mca.go.mycontents.types.MyContentType;
import com.melvero.mca.go.navigation.pages.PageId;
import com.melvero.mca.go.preferences.AppPreferences;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GvpConfiguration;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.database.AnalyticsEventStore;
import com.melvero.mca.gvpclient.json.JsonUtils;
import com.melvero.mca.gvpclient.model.LiveChannel;
import com.melvero.mca.gvpclient.model.LiveSchedule;
import com.melvero.mca.gvpclient.model.LiveStream;
import com.melvero.mca.gvpclient.model.interfaces.L7DItem;
import com.melvero.mca.gvpclient.model.interfaces.PriceItem;
import com.melvero.mca.gvpclient.model.interfaces.VoDItem;
import com.melvero.mca.gvpclient.model.itaas.ItaasChannel;
import com.melvero.mca.gvpclient.model.itaas.ItaasSubscription;
import com.melvero.mca.gvpclient.model.itaas.ItaasVodCatalogItem;
import com.melvero.mca.gvpclient.model.param.AnalyticsEvent;
import com.melvero.mca.gvpclient.model.type.CatalogItemType;
import com.melvero.mca.gvpclient.model.type.EventCollection;
import com.melvero.mca.gvpclient.model.type.EventType;
import com.melvero.mca.gvpclient.model.type.MovieType;
import com.melvero.mca.gvpclient.model.type.ProductType;
import com.melvero.mca.gvpclient.request.auth.TrustedDeviceLoginRequest;
import com.melvero.mca.gvpclient.f.c.events.AddEventBatchRequest;
import com.melvero.mca.gvpclient.util.GvpStrings;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.WeakHashMap;

/**
 * Holds only static members; the private constructor prevents instances, so every counter, session
 * id and the pending batch below are shared by all callers.
 */
public final class AnalyticsTracker {
    static final String defaultSeriesLabel="a";
    /**
     * -1 means the persisted count has not been loaded yet. sendOrQueueEvent and flushEvents call
     * loadCounters on that value. After that it holds the number of events counted as stored.
     */
    static int eventCount = -1;
    /**
     * An upload is attempted when eventCount lands on a positive multiple of this value.
     * batchTimeLimit, the time threshold below, is compared in seconds against lastSendTimestamp.
     */
    static int batchSizeLimit = 100;
    // En segundos
    private static int batchTimeLimit = 86400;
    /**
     * Epoch seconds of the last send, or -1 when unset. Within this class it is set from
     * preferences in loadCounters and from the clock in flushEvents.
     */
    static long lastSendTimestamp = -1;
    /**
     * Epoch seconds of the last live PLAYER_PLAY. It is -1 when there has been none or after
     * PLAYER_STOP, and trackPlayerLive derives PLAYBACKSESSIONTIME from it.
     */
    private static long playbackRenderStart = -1;
    /**
     * Millisecond clock value set by resetPlaySessionId. It is -1 until the first play event, and
     * putPlaySession leaves PLAYSESSIONID out while it is -1.
     */
    private static long playSessionId = -1;
    /**
     * Non-null while a batch request built by sendPendingEvents is outstanding. It blocks any
     * further batch until clearPendingBatch sets it back to null.
     */
    static AddEventBatchRequest pendingBatch = null;
    /**
     * Created lazily by getDatabase with the first context passed in, then reused.
     */
    private static AnalyticsEventStore database = null;
    /**
     * A public null constant. putUxReference compares uxref to it by reference, which amounts to a
     * null check.
     */
    public static final String NULL_VALUE = null;

    private AnalyticsTracker() { }

	/**
	 * TV_GUIDE maps to the EPG-now event with no extra fields, and SEARCH adds the filter as
	 * SEARCHNAME. Any other page leaves et null, so trackEvent discards the call and nothing is
	 * stored.
	 */
	public static void trackTvGuideOrSearch(Context context, PageId page, String filter) {
		AnalyticsEvent2 et = null;
        WeakHashMap<String, String> fields = new WeakHashMap<String, String>();
		switch (page) {
		case TV_GUIDE:
			et = AnalyticsEvent2.BROWSE_EPG_NOW_LIVE;
			break;
		case SEARCH:
			et = AnalyticsEvent2.BROWSE_SEARCH;
			fields.put("SEARCHNAME", filter);
			break;
		default:
			break;
		}
		trackEvent(context, et, fields);
	}

    public static void trackMyContentsSection(final Context context, final MyContentType section) {
        final WeakHashMap<String, String> fields = new WeakHashMap<String, String>();
        // A section with no category still sends the event, with an empty SECTION value rather
        // than a missing key.
        final MyContentsCategory category = MyContentsCategory.fromMyContentsType(section);

        if (category != null) {
            fields.put("SECTION", category.name());
        } else {
            fields.put("SECTION", "");
        }

        trackEvent(context, AnalyticsEvent2.BROWSE_MYTV_LOAD, fields);
    }

    /**
     * Envía un evento de tipo Browsing.
     * @param context Contexto de la aplicación.
     * @param event Tipo de evento.
     * @param data Diccionario parámetros.
     */
    public static void trackEvent(final Context context, final EventType event, final WeakHashMap<String, String> data) {
        // A null type or UNKNOWN is dropped before anything is stored. Otherwise the type's string
        // value is what trackEventWithMap matches against the play filters and lists.
        if (event == null || event == AnalyticsEvent2.UNKNOWN) { return; }

        AnalyticsTracker.trackEventWithMap(context, event.value(), data);
    }

    /**
     * Envía un evento de tipo Browsing.
     * @param context Contexto de la aplicación.
     * @param event Evento a procesar.
     * @param data Diccionario parámetros.
     */
    private static void trackEventWithMap(final Context context, final String event, final WeakHashMap<String, String> data) {
        if (event == null) { return; }

        // EVENTTYPE goes into the caller's own map, so the map passed in comes back changed. Each
        // caller here builds a fresh map per call.
        data.put("EVENTTYPE", event);

        // The browsing copy is queued first, before any play-session fields are added to the map.
        sendOrQueueEvent(context, new AnalyticsEvent(EventCollection.COLLECTION_BROWSING, data));
        // Los eventos de reproducción se envían también a la colección de rendimiento
        if (event.endsWith("PLAY") || event.contains("_PLAY_") || AnalyticsEvent2.BROWSE_LIVE_ZAPPING.value().equals(event)) {
            final EventCollection collection = collectionForPlayEvent(event);
            if (collection != null) {
                // A new session id is taken for each matching play event, so PLAYSESSIONID in the
                // performance copy is the clock in milliseconds at this moment. Later player
                // events read the same value through putPlaySession.
                resetPlaySessionId();
                data.put("PLAYSESSIONID", String.valueOf(playSessionId));
                // The same fixed client version string that putPlaySession writes.
                data.put("CLIENTVERSION", "Sample TV PE 7.1.0.3464.0");
                // Esto no es "BROWSING" sino "PLAYER"
                sendOrQueueEvent(context, new AnalyticsEvent(collection, data));
            }
        }
    }

    /**
     * Looks the event's string value up in two fixed lists. A VOD match returns the VOD
     * performance collection, a live match returns the live one, and no match returns null. A
     * match also resets playSessionId, so when sendPlayEvent calls this it starts a new session
     * too.
     */
    private static EventCollection collectionForPlayEvent(final String event) {
        AnalyticsEvent2 vodEvents[] = {
                AnalyticsEvent2.BROWSE_RETRY_VOD_PLAY,
                AnalyticsEvent2.BROWSE_MOVIE_COVER_PLAY,
                AnalyticsEvent2.BROWSE_SERIE_PLAY_RELEVANT,
                AnalyticsEvent2.BROWSE_SERIE_PLAY_EPISODE,
                AnalyticsEvent2.BROWSE_MOVIE_PLAY
        };
        for (AnalyticsEvent2 vodEvent : vodEvents) {
            if (vodEvent.value().equals(event)) {
                resetPlaySessionId();
                return EventCollection.COLLECTION_PERF_PLAY_VOD;
            }
        }

        // The VOD list is checked first, so a value present in both lists would map to the VOD
        // collection.
        AnalyticsEvent2 liveEvents[] = {
                AnalyticsEvent2.BROWSE_RETRY_LIVE_PLAY,
                AnalyticsEvent2.BROWSE_LIVE_DETAIL_PLAY,
                AnalyticsEvent2.BROWSE_EPG_PLAY,
                AnalyticsEvent2.BROWSE_LIVE_ZAPPING,
                AnalyticsEvent2.BROWSE_HOME_LIVE_PLAY,
                AnalyticsEvent2.BROWSE_LIVE_DETAIL_PLAY_FROM_START
        };
        for (AnalyticsEvent2 liveEvent : liveEvents) {
            if (liveEvent.value().equals(event)) {
                resetPlaySessionId();
                return EventCollection.COLLECTION_PERF_PLAY_LIVE;
            }
        }
        return null;
    }

    /**
     * Stores one event and decides whether to upload. The event always goes to the database first,
     * so when no upload happens it stays queued for a later threshold or flush.
     */
    private static void sendOrQueueEvent(final Context context, final AnalyticsEvent newEvent) {
        // -1 is the not-loaded marker. Loading here restores the count and last send time saved by
        // an earlier run before this event is counted.
        if (eventCount == -1) {
            // es la primera vez: recupera las preferencias de persistencia
            AnalyticsTracker.loadCounters(context);
        }

        final String mensaje = "[ANALYTICS] Event: " + newEvent.event + " - " + newEvent.dataObj + " (time : " + newEvent.timestamp + ")";

        // A serialization failure is swallowed: the event is still stored, just without a dataStr
        // from this step.
        if (newEvent.dataObj != null) {
            // Serializa el JSON con los datos
            try {
                newEvent.dataStr = JsonUtils.toJson(newEvent.dataObj);
                final String mensaje3 = "[ANALYTICS] Event: dataStr -" + newEvent.dataStr;
            } catch (final Exception exception) {
                final String mensaje3 = "[ANALYTICS] Event: exception -" + exception;
                if (mensaje3 != null) {
                    exception.getMessage();
                }
            }
        }

        // Los eventos se encolan en una base de datos
        getDatabase(context).addEvent(newEvent);
        // Incrementa el contador
        eventCount++;

        final String mensaje2 = "[ANALYTICS] " + eventCount + " events";

        // Two things trigger an upload. One is the count sitting on a positive multiple of
        // batchSizeLimit: with 100 that is 100, 200 and 300, but not 150. The other is the seconds
        // since lastSendTimestamp reaching batchTimeLimit. While lastSendTimestamp is -1, the
        // elapsed value is the current epoch second count plus one, so the time test passes for
        // any limit below that.
        if (((eventCount >= batchSizeLimit) && (eventCount % batchSizeLimit) == 0) || isBatchTimeExceeded()) {
            // An upload also needs a connection and a loaded GVP configuration. Without them the
            // count is saved instead, and a skipped multiple is not retried until the next
            // multiple or the time limit.
            if (AnalyticsTracker.isNetworkConnected(context) && (GvpConfigManager.getInstance().gvpConfig != null)) {
                // Y solo si hay red
                uploadEvents(context);
            } else {
                // Guarda el cuenta de eventos en las preferencias
                AppPreferences.saveAnalyticsState(context, eventCount, lastSendTimestamp);
            }
        } else {
            // Guarda el cuenta de eventos en las preferencias
            AppPreferences.saveAnalyticsState(context, eventCount, lastSendTimestamp);
        }
    }

    /**
     * Restores eventCount and lastSendTimestamp from AppPreferences. The stored values are cast to
     * Integer and Long, so the preferences must hold those types under these keys. With no stored
     * state the count starts at 0 and lastSendTimestamp keeps its current value.
     */
    private static void loadCounters(final Context context) {
        // Recupera el valor actualizado de las preferencias
        final WeakHashMap<String, Object> analyticsState = AppPreferences.getAnalyticsState(context);
        if (analyticsState != null) {
            // Si existían, actualiza el valor
            eventCount = (Integer) analyticsState.get("key_analytics_count");
            lastSendTimestamp = (Long) analyticsState.get("key_analytics_timestamp");
        } else { // si se vuelven a iniciar los contadores en cada arranque de la app
            eventCount = 0;
        }

        final String mensaje = "[ANALYTICS] count: " + eventCount;
        final Calendar cal = Calendar.getInstance();
        // lastSendTimestamp is in seconds, hence the factor of 1000 for Calendar. A value of -1
        // becomes one second before the epoch.
        cal.setTimeInMillis((lastSendTimestamp * 1000));
        final String mensaje2 = "[ANALYTICS] timestamp: " + cal.toString();
    }

    static AnalyticsEventStore getDatabase(final Context context) {
        // The store is built on the first call, and that instance, with that first context, serves
        // every later call.
        if (database == null) {
            database = new AnalyticsEventStore(context);
        }
        return database;
    }

    /**
     * Starts an upload by signing in as a trusted device through GVPClient, with a
     * GvpEventListener for this context. Nothing is read from or removed from the store here.
     */
    private static void uploadEvents(final Context context) {
        GVPClient.signInTrustedDevice(context, new GvpEventListener(context));
    }

    /**
     * A network that is still connecting counts as connected, so an upload may be attempted before
     * the link is fully up. No active network gives false.
     */
    private static boolean isNetworkConnected(final Context context) {
        final ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        final NetworkInfo networkInfo =
                connectivityManager.getActiveNetworkInfo();

        return networkInfo != null && networkInfo.isConnectedOrConnecting();
    }

    /**
     * Envía un evento a partir de su nombre
     * @param context Contexto de la aplicación.
     * @param eventName Nombre del evento a capturar.
     */
    public static void trackEventName(final Context context, final String eventName) {
        if (eventName == null) { return; }

        // A raw name skips trackEvent's UNKNOWN check but still goes through the play-name filter
        // in trackEventWithMap.
        trackEventWithMap(context, eventName, new WeakHashMap<String, String>());
    }

    /**
     * @param context            Contexto de la aplicación.
     * @param catalogItemId      ID del contenido.
     * @param catalogItemType    Tipo del contenido.
     * @param contentURL         URL del contenido.
     * @param errorMessage       Mensaje de error.
     */
    public static void trackInvalidUrl(final Context context, final long catalogItemId, final CatalogItemType catalogItemType, final String contentURL, final String errorMessage) {
        final WeakHashMap<String, String> fields = new WeakHashMap<String, String>();
        // Uses the catalog-item keys CATALOGITEMID and CATALOGITEMTYPE, plus URL and ERRORMESSAGE.
        // catalogItemType must be non-null because its value is read.
        putCatalogItem(catalogItemId, catalogItemType, fields);
        fields.put("URL", contentURL);
        fields.put("ERRORMESSAGE", errorMessage);
        trackEvent(context, AnalyticsEvent2.BROWSE_INVALID_URL, fields);
    }

    public static void trackVodDetail(final Context context, final ItaasVodCatalogItem catalogItem) {
        final WeakHashMap<String, String> fields = new WeakHashMap<String, String>();
        // The item's movie type is converted to a ProductType before it is written as
        // CONTENTPRODUCTTYPE. catalogItem is dereferenced without a check.
        putProductType(catalogItem.id, ProductType.fromMovieType(catalogItem.getMovieType()), fields);
        trackEvent(context, AnalyticsEvent2.BROWSE_DETAIL_VOD, fields);
    }

    public static void trackShare(final Context context, final ItaasVodCatalogItem catalogItem) {
        final WeakHashMap<String, String> fields = new WeakHashMap<String, String>();
        // The detail may share before its item has loaded; the content id is then empty.
        if (catalogItem != null) {
            putProductType(catalogItem.id, ProductType.fromMovieType(catalogItem.getMovieType()), fields);
        } else {
            fields.put("CONTENTID", "");
        }
        // The events' list has no code for a share: UNKNOWN, which trackEvent drops.
        trackEvent(context, AnalyticsEvent2.UNKNOWN, fields);
    }

    public static void trackLiveDetail(final Context context, final LiveSchedule liveSchedule) {
        final WeakHashMap<String, String> fields = new WeakHashMap<String, String>();
        // Only the schedule id is sent, and liveSchedule is dereferenced without a check.
        fields.put("CONTENTID", String.valueOf(liveSchedule.getId()));
        trackEvent(context, AnalyticsEvent2.BROWSE_DETAIL_LIVE, fields);
    }

    public static void trackSubscriptionDetail(final Context context, final ItaasSubscription liveSchedule) {
        final WeakHashMap<String, String> fields = new WeakHashMap<String, String>();
        // The subscription's id is written as CONTENTID.
        fields.put("CONTENTID", String.valueOf(liveSchedule.getId()));
        trackEvent(context, AnalyticsEvent2.BROWSE_DETAIL_SUBSCRIPTION, fields);
    }

    /**
     * Rejects null or UNKNOWN before building any fields. PRICEMODELID is left out when there is
     * no price item, and catalogItemType must be non-null.
     */
    public static void trackPriceModel(final Context context, final long catalogItemId, final CatalogItemType catalogItemType, final PriceItem priceItem, final AnalyticsEvent2 type) {
        if (type == null || type ==AnalyticsEvent2.UNKNOWN) { return; }

        final WeakHashMap<String, String> fields = new WeakHashMap<String, String>();
        fields.put("CONTENTID", String.valueOf(catalogItemId));
        fields.put("CONTENTTYPE", String.valueOf(catalogItemType.value()));
        if (priceItem != null) {
            fields.put("PRICEMODELID", String.valueOf(priceItem.getId()));
        }
        trackEvent(context, type, fields);
    }

    /**
     * Bypasses trackEvent: EVENTTYPE is set here directly and the event goes to the browsing
     * collection with no play-name check.
     */
    public static void trackAudioSubtitlesAccess(final Context context) {
        final WeakHashMap<String, String> fields = new WeakHashMap<String, String>();
        fields.put("EVENTTYPE", AnalyticsEvent2.BROWSE_AUDIO_SUBTITLES_SETTINGS_ACCESS.value());

        sendOrQueueEvent(context, new AnalyticsEvent(EventCollection.COLLECTION_BROWSING, fields));
    }

    /**
     * Takes the same direct path as the access event, with the selected audio name in CODE.
     */
    public static void trackAudioChanged(final Context context, final String name) {
        final WeakHashMap<String, String> fields = new WeakHashMap<String, String>();
        fields.put("EVENTTYPE", AnalyticsEvent2.BROWSE_CONFIGURATION_AUDIO_CHANGED.value());
        fields.put("CODE", name);

        sendOrQueueEvent(context, new AnalyticsEvent(EventCollection.COLLECTION_BROWSING, fields));
    }

    /**
     * Same direct path as trackAudioChanged, for subtitles.
     */
    public static void trackSubtitlesChanged(final Context context, final String name) {
        final WeakHashMap<String, String> fields = new WeakHashMap<String, String>();
        fields.put("EVENTTYPE", AnalyticsEvent2.BROWSE_CONFIGURATION_SUBTITLES_CHANGED.value());
        fields.put("CODE", name);

        sendOrQueueEvent(context, new AnalyticsEvent(EventCollection.COLLECTION_BROWSING, fields));
    }

    /**
     * Writes the movie type, not a product type, as CONTENTTYPE. Whether a performance copy is
     * also sent depends on the event value's match in trackEventWithMap.
     */
    public static void trackCatchupPlay(final Context context, final ItaasVodCatalogItem catalogItem) {
        final WeakHashMap<String, String> fields = new WeakHashMap<String, String>();
        putMovieType(catalogItem.id, catalogItem.getMovieType(), fields);
        trackEvent(context, AnalyticsEvent2.BROWSE_DETAIL_CATCHUP_PLAY, fields);
    }

    /**
     * Envía un evento con catalogItem
     * @param context            Contexto de la aplicación.
     * @param catalogItemId      ID del contenido.
     * @param catalogItemType    Tipo del contenido.
     * @param contentURL         URL del contenido.
     * @param contentName        Título del contenido.
     * @param eventType          Tipo de evento.
     * @param position           Posición.
     * @param channel            Canal.
     */
    public static void trackCatalogItemEvent(final Context context, final long catalogItemId, final CatalogItemType catalogItemType, final String contentURL, final String contentName, final EventType eventType, final int position, final ItaasChannel channel) {
        if (eventType == null || eventType == AnalyticsEvent2.UNKNOWN) {
            return;
        }
        final WeakHashMap<String, String> fields = new WeakHashMap<String, String>();

        // There are two field layouts. Home editorial and promotions events describe a catalog
        // item with CATALOGITEM keys and an optional URL. Every other event describes content with
        // CONTENT keys, using a product type derived from the catalog item type through MovieType.
        if (eventType != AnalyticsEvent2.BROWSE_HOME_EDITORIAL && eventType != AnalyticsEvent2.BROWSE_HOME_PROMOTIONS) {
            final ProductType productType = ProductType.fromMovieType(MovieType.fromCatalogItemType(catalogItemType));
            putProgramContent(catalogItemId, contentName, productType, ContentType.UNKNOWN, fields);
            // A negative position means none and leaves the position key out; 0 is a valid first
            // position.
            if (position >= 0) {
                fields.put("CONTENTPOSITION", String.valueOf(position));
            }
            // The same channel argument fills either the thematic-area keys or the catchup-channel
            // keys, depending on the event. Other content events ignore it.
            if (eventType == AnalyticsEvent2.BROWSE_THEMATICAREA_CATEGORIES_DETAIL) {
                putThematicArea(channel, fields);
            }
            if (eventType == AnalyticsEvent2.BROWSE_CATCHUPCHANNEL_CHANNEL_DETAIL) {
                putCatchupChannel(channel, fields);
            }
        } else {
            putCatalogItem(catalogItemId, catalogItemType, fields);
            if (position >= 0) {
                fields.put("CATALOGITEMPOSITION", String.valueOf(position));
            }
            // URL is added only when it is non-null and non-empty.
            if (contentURL != null && !contentURL.isEmpty()) {
                fields.put("URL", contentURL);
            }
        }
        trackEvent(context, eventType, fields);
    }

    /**
     * Envía un evento sin parámetros adicionales
     * @param context            Contexto de la aplicación.
     * @param eventType          Tipo de evento.
     */
    public static void trackSimpleEvent(final Context context, final EventType eventType) {
        if (eventType == null || eventType == AnalyticsEvent2.UNKNOWN) {
            return;
        }
        // No fields of its own are added, so the payload carries only EVENTTYPE, plus the session
        // fields when the value matches a play list.
        final WeakHashMap<String, String> fields = new WeakHashMap<String, String>();

        trackEvent(context, eventType, fields);
    }

    public static void trackCatchupRoot(final Context context, final ItaasChannel parentGenre, final EventType eventType) {
        if (eventType == null || eventType == AnalyticsEvent2.UNKNOWN) {
            return;
        }
        final WeakHashMap<String, String> fields = new WeakHashMap<String, String>();
        // A null root keeps both keys with empty strings, so the payload has the same shape either
        // way.
        if (parentGenre != null) {
            fields.put("ROOTCATCHUPID", String.valueOf(parentGenre.id));
            fields.put("ROOTCATCHUPNAME", parentGenre.title);
        } else {
            fields.put("ROOTCATCHUPID", "");
            fields.put("ROOTCATCHUPNAME", "");
        }
        trackEvent(context, eventType, fields);
    }

    public static void trackGenreEvent(final Context context, final ItaasChannel parentGenre, final ItaasChannel genre, final EventType eventType, final int position) {
        if (eventType == null || eventType == AnalyticsEvent2.UNKNOWN) {
            return;
        }
        final WeakHashMap<String, String> fields = new WeakHashMap<String, String>();
        // The parent genre is written with the catchup-channel keys and the genre with the genre
        // keys. Null for either gives empty values.
        putCatchupChannel(parentGenre, fields);
        putGenre(genre, fields);
        if (position >= 0) {
            fields.put("GENREPOSITION", String.valueOf(position));
        }
        trackEvent(context, eventType, fields);
    }

    public static void trackCatchupEvent(final Context context, final ItaasChannel catchupChannel, final EventType eventType) {
        if (eventType == null || eventType == AnalyticsEvent2.UNKNOWN) {
            return;
        }
        final WeakHashMap<String, String> fields = new WeakHashMap<String, String>();
        putCatchupChannel(catchupChannel, fields);
        trackEvent(context, eventType, fields);
    }

    /**
     * Null-safe writer shared by many events: a missing channel gives an empty id and name rather
     * than absent keys.
     */
    private static void putCatchupChannel(final ItaasChannel catchupChannel, final WeakHashMap<String, String> fields) {
        if (catchupChannel != null) {
            fields.put("CATCHUPCHANNELID", String.valueOf(catchupChannel.id));
            fields.put("CATCHUPCHANNELNAME", catchupChannel.title);
        } else {
            fields.put("CATCHUPCHANNELID", "");
            fields.put("CATCHUPCHANNELNAME", "");
        }
    }

    /**
     * Follows the same empty-string rule as putCatchupChannel, for the genre keys.
     */
    private static void putGenre(final ItaasChannel genre, final WeakHashMap<String, String> fields) {
        if (genre != null) {
            fields.put("GENREID", String.valueOf(genre.id));
            fields.put("GENRENAME", genre.title);
        } else {
            fields.put("GENREID", "");
            fields.put("GENRENAME", "");
        }
    }

    /**
     * Envía eventos de tipo Vod
     * @param context Contexto de la aplicación.
     * @param thematicArea Area temática vigente.
     * @param catalogItem Contenido de catálogo.
     * @param eventType Tipo de evento.
     * @param position Posición.
     * @param contentType Tipo de contenido
     */
    public static void trackVodEvent(final Context context, final ItaasChannel thematicArea, final ItaasChannel headline, final VoDItem catalogItem, final EventType eventType, final ContentType contentType, final int position) {
        if (eventType == null || eventType == AnalyticsEvent2.UNKNOWN) {
            return;
        }
        final WeakHashMap<String, String> fields = new WeakHashMap<String, String>();
        putThematicArea(thematicArea, fields);
        // headline fills the genre keys. contentType is written only when it is not UNKNOWN; see
        // putVodItem.
        putGenre(headline, fields);
        putVodItem(catalogItem, fields, contentType);
        if (position >= 0) {
            fields.put("CONTENTPOSITION", String.valueOf(position));
        }
        trackEvent(context, eventType, fields);
    }

    /**
     * Envía eventos de tipo Vod
     * @param context Contexto de la aplicación.
     * @param thematicArea Area temática vigente.
     * @param catalogItem Contenido de catálogo.
     * @param eventType Tipo de evento.
     * @param position Posición.
     */
    public static void trackVodItemEvent(final Context context, final ItaasChannel thematicArea, final VoDItem catalogItem, final EventType eventType, final int position) {
        if (eventType == null || eventType == AnalyticsEvent2.UNKNOWN) {
            return;
        }
        final WeakHashMap<String, String> fields = new WeakHashMap<String, String>();
        putThematicArea(thematicArea, fields);
        // Like trackVodEvent but without a headline, and with no CONTENTTYPE because UNKNOWN is
        // passed.
        putVodItem(catalogItem, fields, ContentType.UNKNOWN);
        if (position >= 0) {
            fields.put("CONTENTPOSITION", String.valueOf(position));
        }
        trackEvent(context, eventType, fields);
    }

    /**
     * Envía eventos de tipo Vod
     * @param context Contexto de la aplicación.
     * @param thematicArea Area temática vigente.
     * @param catalogItem Contenido de catálogo.
     * @param eventType Tipo de evento.
     * @param position Posición.
     */
    public static void trackL7dItemEvent(final Context context, final ItaasChannel thematicArea, final L7DItem catalogItem, final EventType eventType, final int position) {
        if (eventType == null || eventType == AnalyticsEvent2.UNKNOWN) {
            return;
        }
        final WeakHashMap<String, String> fields = new WeakHashMap<String, String>();
        putThematicArea(thematicArea, fields);
        // The L7DItem counterpart of trackVodItemEvent.
        putL7dItem(catalogItem, fields, ContentType.UNKNOWN);
        if (position >= 0) {
            fields.put("CONTENTPOSITION", String.valueOf(position));
        }
        trackEvent(context, eventType, fields);
    }

    public static void trackVodCatchupEvent(final Context context, final ItaasChannel catchupChannel, final VoDItem vodItem, final EventType eventType, final int position) {
        if (eventType == null || eventType == AnalyticsEvent2.UNKNOWN) {
            return;
        }
        final WeakHashMap<String, String> fields = new WeakHashMap<String, String>();
        // Catchup-channel keys plus the VOD item; no CONTENTTYPE is written.
        putCatchupChannel(catchupChannel, fields);
        putVodItem(vodItem, fields, ContentType.UNKNOWN);
        if (position >= 0) {
            fields.put("CONTENTPOSITION", String.valueOf(position));
        }
        trackEvent(context, eventType, fields);
    }

    public static void trackAnonymousLogin() {
        // Takes the context from the application and the device id from the loaded GVP
        // configuration, whose field is read directly, so the configuration must be present.
        final Context applicationContext = PayTVApplication.getAppContext();
        final GvpConfiguration gvpConfiguration = GvpConfigManager.getInstance().gvpConfig;
        final String deviceId = gvpConfiguration.deviceId;
        final WeakHashMap<String, String> fields = new WeakHashMap<String, String>();
        fields.put("DEVICEID", deviceId);
        trackEvent(applicationContext, AnalyticsEvent2.BROWSE_LOGIN_ANONYMOUS, fields);
    }

    /**
     * Envía eventos de tipo Live
     * @param context Contexto de la aplicación.
     * @param thematicArea Area temática vigente. Puede ser nula.
     * @param liveSchedule Programa en directo.
     * @param eventType Tipo de evento.
     * @param position Posición.
     */
    public static void trackLiveProgramEvent(final Context context, final ItaasChannel thematicArea, final LiveSchedule liveSchedule, final EventType eventType, final int position) {
        if (eventType == null || eventType == AnalyticsEvent2.UNKNOWN) {
            return;
        }
        final WeakHashMap<String, String> fields = new WeakHashMap<String, String>();
        // The thematic area argument is written with the catchup-channel keys. liveSchedule must
        // be non-null.
        putCatchupChannel(thematicArea, fields);
        putProgramContent(liveSchedule.id, liveSchedule.name, ProductType.LIVEPROGRAM, ContentType.UNKNOWN, fields);
        if (position >= 0) {
            fields.put("CONTENTPOSITION", String.valueOf(position));
        }
        trackEvent(context, eventType, fields);
    }

    public static void trackLiveProgramFromGenre(final Context context, final ItaasChannel thematicArea, final ItaasChannel genre, final LiveSchedule liveSchedule, final EventType eventType, final ContentType contentType, final int position) {
        if (eventType == null || eventType == AnalyticsEvent2.UNKNOWN) {
            return;
        }
        final WeakHashMap<String, String> fields = new WeakHashMap<String, String>();
        // Thematic-area and genre keys come first, then the schedule as a LIVEPROGRAM product.
        // contentType is added only when it is not UNKNOWN.
        putThematicArea(thematicArea, fields);
        putGenre(genre, fields);
        putProgramContent(liveSchedule.id, liveSchedule.name, ProductType.LIVEPROGRAM, contentType, fields);
        if (position >= 0) {
            fields.put("CONTENTPOSITION", String.valueOf(position));
        }
        trackEvent(context, eventType, fields);
    }

    public static void trackLiveProgramSimple(final Context context, final ItaasChannel thematicArea, final LiveSchedule liveSchedule, final EventType eventType) {
        if (eventType == null || eventType == AnalyticsEvent2.UNKNOWN) {
            return;
        }
        final WeakHashMap<String, String> fields = new WeakHashMap<String, String>();
        // Like trackLiveProgramFromGenre, but without genre, position or content type.
        putThematicArea(thematicArea, fields);
        putProgramContent(liveSchedule.id, liveSchedule.name, ProductType.LIVEPROGRAM, ContentType.UNKNOWN, fields);
        trackEvent(context, eventType, fields);
    }

    /**
     * A null area gives an empty THEMATICAREA id and name.
     */
    private static void putThematicArea(final ItaasChannel thematicArea, final WeakHashMap<String, String> fields) {
        if (thematicArea != null) {
            fields.put("THEMATICAREAID", String.valueOf(thematicArea.id));
            fields.put("THEMATICAREANAME", thematicArea.title);
        } else {
            fields.put("THEMATICAREAID", "");
            fields.put("THEMATICAREANAME", "");
        }
    }

    /**
     * A public helper. With an item it writes the id, the product type id and the title, plus
     * CONTENTTYPE only for a known content type. Without an item it writes an empty CONTENTID and
     * CONTENTTYPE and no name or product type, so the two cases carry different keys.
     */
    public static void putVodItem(final VoDItem catalogItem, final WeakHashMap<String, String> fields, final ContentType contentType) {
        if (catalogItem != null) {
            fields.put("CONTENTID", String.valueOf(catalogItem.getId()));
            fields.put("CONTENTPRODUCTTYPE", String.valueOf(catalogItem.getProductTypeId()));
            fields.put("CONTENTNAME", catalogItem.getTitle());
            if (contentType != ContentType.UNKNOWN) {
                fields.put("CONTENTTYPE", contentType.label);
            }
        } else {
            fields.put("CONTENTID", "");
            fields.put("CONTENTTYPE", "");
        }
    }

    /**
     * Uses the same keys and null handling as putVodItem, for an L7DItem.
     */
    private static void putL7dItem(final L7DItem catalogItem, final WeakHashMap<String, String> fields, final ContentType contentType) {
        if (catalogItem != null) {
            fields.put("CONTENTID", String.valueOf(catalogItem.getId()));
            if (contentType != ContentType.UNKNOWN) {
                fields.put("CONTENTTYPE", contentType.label);
            }
            fields.put("CONTENTNAME", catalogItem.getTitle());
            fields.put("CONTENTPRODUCTTYPE", String.valueOf(catalogItem.getProductTypeId()));
        } else {
            fields.put("CONTENTID", "");
            fields.put("CONTENTTYPE", "");
        }
    }

    /**
     * Envía eventos de contenido reproducible
     * @param context            Contexto de la aplicación.
     * @param item               Contenido reproducible.
     * @param eventType          Tipo de evento.
     */
    public static void trackContentEvent(final Context context, final PlayableItem item, final AnalyticsEvent2 eventType) {
        if (eventType == null || eventType == AnalyticsEvent2.UNKNOWN) {
            return;
        }
        final WeakHashMap<String, String> fields = new WeakHashMap<String, String>();
        // The content keys come from the playable item, including its distributor id.
        putContent(item, fields);
        trackEvent(context, eventType, fields);
    }

    /**
     * With an item, CONTENTTYPE holds the movie type value and DISTRIBUTORID the distributor id,
     * so item.distributor must be non-null. A null item gives an empty id and type and no
     * distributor key.
     */
    private static void putContent(final PlayableItem item, final WeakHashMap<String, String> fields) {
        if (item != null) {
            fields.put("CONTENTID", String.valueOf(item.itemId));
            fields.put("CONTENTTYPE", String.valueOf(item.movieType.value()));
            fields.put("DISTRIBUTORID", String.valueOf(item.distributor.id));
        } else {
            fields.put("CONTENTID", "");
            fields.put("CONTENTTYPE", "");
        }
    }

    /**
     * Writes CONTENTTYPE from the MovieType value, while putProductType below writes
     * CONTENTPRODUCTTYPE instead. Both need a non-null type.
     */
    private static void putMovieType(final long contentId, final MovieType movieType, final WeakHashMap<String, String> fields) {
        fields.put("CONTENTID", String.valueOf(contentId));
        fields.put("CONTENTTYPE", String.valueOf(movieType.value()));
    }

    private static void putProductType(final long contentId, final ProductType productType, final WeakHashMap<String, String> fields) {
        fields.put("CONTENTID", String.valueOf(contentId));
        fields.put("CONTENTPRODUCTTYPE", String.valueOf(productType.value()));
    }

    /**
     * contentName is stored as given, even when null, while productType must be non-null.
     * CONTENTTYPE appears only for a known content type.
     */
    private static void putProgramContent(final long contentId, final String contentName, final ProductType productType, final ContentType contentType, final WeakHashMap<String, String> fields) {
        fields.put("CONTENTID", String.valueOf(contentId));
        fields.put("CONTENTNAME", contentName);
        fields.put("CONTENTPRODUCTTYPE", String.valueOf(productType.value()));
        if (contentType != ContentType.UNKNOWN) {
            fields.put("CONTENTTYPE", contentType.label);
        }
    }

    /**
     * Envía eventos de tipo VodFromGenre
     */
    public static void trackVodFromGenre(final Context context, final ItaasChannel parentGenre, final ItaasChannel genre, final VoDItem catalogItem, final EventType eventType, final ContentType contentType, final int position) {
        if (eventType == null || eventType == AnalyticsEvent2.UNKNOWN) {
            return;
        }
        final WeakHashMap<String, String> fields = new WeakHashMap<String, String>();

        // The parent genre goes into the catchup-channel keys, unlike trackVodEvent, where the
        // first channel fills the thematic-area keys.
        putCatchupChannel(parentGenre, fields);
        putGenre(genre, fields);
        putVodItem(catalogItem, fields, contentType);

        if (position >= 0) {
            fields.put("CONTENTPOSITION", String.valueOf(position));
        }

        trackEvent(context, eventType, fields);
    }

    /**
     * Envía eventos de tipo VodFromGenre
     */
    public static void trackL7dFromGenre(final Context context, final ItaasChannel parentGenre, final ItaasChannel genre, final L7DItem catalogItem, final EventType eventType, final ContentType contentType, final int position) {
        if (eventType == null || eventType == AnalyticsEvent2.UNKNOWN) {
            return;
        }
        final WeakHashMap<String, String> fields = new WeakHashMap<String, String>();

        putCatchupChannel(parentGenre, fields);
        putGenre(genre, fields);
        // The L7DItem counterpart of trackVodFromGenre.
        putL7dItem(catalogItem, fields, contentType);

        if (position >= 0) {
            fields.put("CONTENTPOSITION", String.valueOf(position));
        }

        trackEvent(context, eventType, fields);
    }

    public static void trackLiveFromGenre(final Context context, final ItaasChannel parentGenre, final ItaasChannel genre, final LiveSchedule liveSchedule, final EventType eventType, final ContentType contentType, final int position) {
        if (eventType == null || eventType == AnalyticsEvent2.UNKNOWN) {
            return;
        }
        final WeakHashMap<String, String> fields = new WeakHashMap<String, String>();

        putCatchupChannel(parentGenre, fields);
        putGenre(genre, fields);
        // The live-schedule counterpart of trackVodFromGenre; liveSchedule must be non-null.
        putProgramContent(liveSchedule.id, liveSchedule.name, ProductType.LIVEPROGRAM, contentType, fields);

        if (position >= 0) {
            fields.put("CONTENTPOSITION", String.valueOf(position));
        }

        trackEvent(context, eventType, fields);
    }

    /**
     * Envía eventos de tipo Genre
     * @param context Contexto de la aplicación.
     * @param catchupChannel Canal de pausa tv.
     * @param headline Titular.
     * @param sort Tipo de ordenación.
     * @param eventType Tipo de evento.
     * @param contentType Tipo de contenido.
     */
    public static void trackSortChanged(final Context context, final ItaasChannel catchupChannel, final ItaasChannel headline, final long sort, final EventType eventType, final ContentType contentType) {
        if (eventType == null || eventType == AnalyticsEvent2.UNKNOWN) {
            return;
        }
        final WeakHashMap<String, String> fields = new WeakHashMap<String, String>();

        // The first channel is written as a catchup channel for the catchup filter event and as a
        // thematic area for any other event. contentType must be non-null because its label is
        // always written.
        if (eventType == AnalyticsEvent2.BROWSE_CATCHUPCHANNEL_FILTER) {
            putCatchupChannel(catchupChannel, fields);
        } else {
            putThematicArea(catchupChannel, fields);
        }
        putGenre(headline, fields);
        fields.put("SORTTYPESELECTED", String.valueOf(sort));
        fields.put("CONTENTTYPE", contentType.label);

        trackEvent(context, eventType, fields);
    }

    public static void trackEpgGenreFilter(final Context context, final int day, final String genre) {
        final WeakHashMap<String, String> fields = new WeakHashMap<String, String>();

        // day is sent as its integer value.
        fields.put("WEEKDAY", String.valueOf(day));
        fields.put("GENRESELECTED", genre);
        trackEvent(context, AnalyticsEvent2.BROWSE_EPG_GENRE_FILTER, fields);
    }

    public static void trackGenreOpen(final Context context, final ItaasChannel thematicArea, final ItaasChannel headline, final EventType eventType) {
        if (eventType == null || eventType == AnalyticsEvent2.UNKNOWN) {
            return;
        }
        final WeakHashMap<String, String> fields = new WeakHashMap<String, String>();

        // Only the thematic-area and genre keys are sent.
        putThematicArea(thematicArea, fields);
        putGenre(headline, fields);
        trackEvent(context, eventType, fields);
    }

    /**
     * Envía eventos de tipo CatalogItem
     * @param context         Contexto de la aplicación.
     * @param catalogItemId   Id del catalogitem.
     * @param catalogItemType Tipo del catalogitem.
     * @param event           Tipo de evento.
     */
    public static void trackCatalogItem(final Context context, final long catalogItemId, final CatalogItemType catalogItemType, final EventType event) {
        if (event == null || event == AnalyticsEvent2.UNKNOWN) { return; }

        final WeakHashMap<String, String> data = new WeakHashMap<String, String>();
        // Only the catalog item id and type are sent.
        putCatalogItem(catalogItemId, catalogItemType, data);

        trackEvent(context, event, data);
    }

    private static void putCatalogItem(final long catalogItemId, final CatalogItemType catalogItemType, final WeakHashMap<String, String> data) {
        data.put("CATALOGITEMID", String.valueOf(catalogItemId));
        data.put("CATALOGITEMTYPE", String.valueOf(catalogItemType.value()));
    }

    /**
     * Envía eventos de tipo ProductContent
     * @param context     Contexto de la aplicación.
     * @param contentId   Id del contentId.
     * @param contentName Nombre del contenido.
     * @param productType ProductType.
     * @param event       Tipo de evento.
     * @param position    Posición.
     * @param contentType Tipo de contenido.
     */
    public static void trackProductContent(final Context context, final long contentId, final String contentName, final ProductType productType, final EventType event, final int position, final ContentType contentType) {
        if (event == null || event == AnalyticsEvent2.UNKNOWN) { return; }

        final WeakHashMap<String, String> data = new WeakHashMap<String, String>();
        // Every key here comes straight from the arguments; position is added only when it is not
        // negative.
        putProgramContent(contentId, contentName, productType, contentType, data);
        if (position >= 0) {
            data.put("CONTENTPOSITION", String.valueOf(position));
        }
        trackEvent(context, event, data);
    }

    /**
     * Envía eventos de tipo ProductContent
     * @param context     Contexto de la aplicación.
     * @param contentId   Id del contentId.
     * @param productType ProductType.
     * @param aevent       Tipo de evento.
     * @param contentMessage Texto del mensaje de contenido.
     */
    public static void trackContentMessage(final Context context, final long contentId, final ProductType productType, final AnalyticsEvent2 aevent, final String contentMessage) {
        if (aevent == null || aevent == AnalyticsEvent2.UNKNOWN) { return; }

        final WeakHashMap<String, String> data = new WeakHashMap<String, String>();
        putProductType(contentId, productType, data);
        // CONTENTMESSAGE is left out when the message is null. productType must be non-null.
        if (contentMessage != null) {
            data.put("CONTENTMESSAGE", contentMessage);
        }
        trackEvent(context, aevent, data);
    }

    /**
     * Envía eventos de tipo LiveChows
     * @param context       Contexto de la aplicación.
     * @param themeArea  Area temática.
     * @param headline      Titular.
     * @param event         Tipo de evento.
     * @param position      Posición.
     * @param contentType   Tipo de contenido.
     */
    public static void trackLiveChannelEvent(final Context context, final LiveChannel themeArea, final LiveSchedule headline, final EventType event, final int position, final ContentType contentType) { // NOSONAR
        if (event == null || event == AnalyticsEvent2.UNKNOWN) { return; }

        final WeakHashMap<String, String> data = new WeakHashMap<String, String>();
        // Search-detail and thematic-area-detail events describe the schedule as LIVEPROGRAM
        // content with CONTENTPOSITION. Any other event describes channel and program with
        // PROGRAMPOSITION.
        if (event == AnalyticsEvent2.BROWSE_SEARCH_DETAIL || event == AnalyticsEvent2.BROWSE_THEMATICAREA_DETAIL) {
            putProgramContent(headline.id, headline.name, ProductType.LIVEPROGRAM, contentType, data);
            if (position >= 0) {
                data.put("CONTENTPOSITION", String.valueOf(position));
            }
        } else {
            putLiveChannel(themeArea, data);
            // This runs after putLiveChannel, so CHANNELID ends up as the schedule's channel id,
            // or empty for a null schedule, whatever the channel argument held.
            putSchedule(headline, data);
            if (position >= 0) {
                data.put("PROGRAMPOSITION", String.valueOf(position));
            }
        }
        trackEvent(context, event, data);
    }

    private static void putLiveChannel(final LiveChannel channel, final WeakHashMap<String, String> fields) {
        if (channel != null) {
            fields.put("CHANNELID", String.valueOf(channel.id));
            fields.put("CHANNELNAME", channel.name);
        } else {
            fields.put("CHANNELID", "");
            fields.put("CHANNELNAME", "");
        }
    }

    private static void putSchedule(final LiveSchedule event, final WeakHashMap<String, String> fields) {
        if (event != null) {
            fields.put("PROGRAMID", String.valueOf(event.id));
            fields.put("PROGRAMNAME", event.name);
            fields.put("CHANNELID", String.valueOf(event.channelId));
        } else {
            fields.put("PROGRAMID", "");
            fields.put("PROGRAMNAME", "");
            fields.put("CHANNELID", "");
        }
    }

    /**
     * Envía eventos con timestamp
     * @param context   Contexto de la aplicación.
     * @param timestamp Momento en el que se produce el evento
     * @param event     Tipo de evento.
     */
    public static void trackTimestampEvent(final Context context, final String timestamp, final AnalyticsEvent2 event) {
        if (event == null || event == AnalyticsEvent2.UNKNOWN) { return; }

        final WeakHashMap<String, String> data = new WeakHashMap<String, String>();
        // The timestamp string is passed through unchanged.
        data.put("TIMESTAMP", timestamp);

        trackEvent(context, event, data);
    }

    /**
     * Envía eventos con lista de IDs de canales
     * @param context    Contexto de la aplicación.
     * @param channelIds IDs de los canales
     */
    public static void trackEpgChannels(final Context context, final List<Long> channelIds) {
        final WeakHashMap<String, String> data = new WeakHashMap<String, String>();
        // The channel ids are joined into a single string by GvpStrings.formatLongList.
        data.put("CHANNELIDS", GvpStrings.formatLongList(channelIds));

        trackEvent(context, AnalyticsEvent2.BROWSE_EPG_CHANNELS, data);
    }

    /**
     * Envía eventos de tipo VOD SD|HD
     * @param context            Contexto de la aplicación
     * @param errorCode          Código de error
     * @param item               ID del elemento
     * @param mediaId            ID del media
     * @param positionSeg        Posición de reproducción en segundos
     * @param trackId            ID de trackeo
     * @param event              Tipo de evento
     * @param uxref              UX reference
     */
    public static void trackVodPlay(final Context context, final String errorCode, final PlayableItem item, final long mediaId, final long positionSeg, final String trackId, final String uxref, final EventType event, final String errorMessage, final boolean streamType) {
        // The session id is read at entry and handed to sendPlayEvent, even if sendPlayEvent
        // starts a new session. event must be non-null because its value is read. A null item
        // empties the content keys and SERIESID.
        final long id = playSessionId;

        final WeakHashMap<String, String> data = new WeakHashMap<String, String>();
        putContent(item, data);
        data.put("MEDIAID", String.valueOf(mediaId));
        data.put("INSTANTPLAYBACK", String.valueOf(positionSeg));
        data.put("SERIESID", item != null ? String.valueOf(item.seriesId) : "");
        data.put("EVENTTYPE", event.value());
        data.put("ISSTREAMING", String.valueOf(streamType));

        // Order matters here: EVENTTYPE is written above, and putErrorCode replaces it with the
        // generic error value for error events. Writing EVENTTYPE after this call would undo that.
        putErrorCode(event, errorCode, errorMessage, data);
        putPlaySession(playSessionId, data);
        putUxReference(trackId, uxref, data);

        sendPlayEvent(context, event, data, EventCollection.COLLECTION_PLAY_VOD, EventCollection.COLLECTION_PERF_PLAY_VOD, id);
    }

    /**
     * Chooses the target collections. A PlaybackEvent goes only to the performance collection, and
     * only when a session id exists; otherwise it is dropped. Any other event goes to the play
     * collection. Before that, it also goes to the performance collection when
     * collectionForPlayEvent maps its value there, which starts a new session id as well.
     */
    private static void sendPlayEvent(final Context context, final EventType event, final WeakHashMap<String, String> data, final EventCollection playCollection, EventCollection perfCollection, final long id) {
        EventCollection collection = playCollection;
        if (event instanceof PlaybackEvent) {
            if (id != -1) { collection = perfCollection; } else { collection = null; }
        } else {
            if (perfCollection != null && perfCollection.equals(collectionForPlayEvent(event.value()))) {
                sendOrQueueEvent(context, new AnalyticsEvent(perfCollection, data));
            }
        }
        if (collection != null) { sendOrQueueEvent(context, new AnalyticsEvent(collection, data)); }
    }

    /**
     * Envía eventos de tipo PlayerVod cuando se cambia de subtítulo
     * @param context            Contexto de la aplicación
     * @param languageId         ID de idioma de subtítulos
     * @param contentId            ID del contenido
     * @param mediaId            ID del media
     * @param trackId            ID de trackeo
     * @param uxref              UX reference
     * @param positionSeg        Posición de reproducción en segundos
     * @param streamType           Bool, streamType
     */
    public static void trackSubtitleChange(final Context context, final long languageId, final String code, final long contentId, final long mediaId, final String trackId, final String uxref, final int positionSeg, final boolean streamType) {
        final WeakHashMap<String, String> data = new WeakHashMap<String, String>();

        data.put("CONTENTID", String.valueOf(contentId));
        data.put("MEDIAID", String.valueOf(mediaId));
        // SUBTITLEID takes languageId, and the optional code goes to ISO.
        data.put("SUBTITLEID", String.valueOf(languageId));
        data.put("EVENTTYPE", AnalyticsEvent2.PLAYER_SUBTITLE.value());
        data.put("INSTANTPLAYBACK", String.valueOf(positionSeg));
        data.put("ISSTREAMING", String.valueOf(streamType));
        putPlaySession(playSessionId, data);
        putIso(code, data);
        putUxReference(trackId, uxref, data);

        // Goes straight to the VOD play collection, with no performance copy and none of the error
        // handling of trackVodPlay.
        sendOrQueueEvent(context, new AnalyticsEvent(EventCollection.COLLECTION_PLAY_VOD, data));
    }

    /**
     * Envía eventos de tipo PlayerVod cuando se cambia el audio
     * @param context       Contexto de la aplicación
     * @param code          Código ISO de idioma de audio
     * @param contentId     ID del contenido
     * @param mediaId       ID del media
     * @param trackId       ID de trackeo
     * @param uxref         UX reference
     * @param positionSeg   Posición de reproducción en segundos
     * @param streamType    Bool, streamType
     */
    public static void trackAudioChange(final Context context, final String code, final long contentId, final long mediaId, final String trackId, final String uxref, final int positionSeg, final boolean streamType) {
        final WeakHashMap<String, String> data = new WeakHashMap<String, String>();

        data.put("CONTENTID", String.valueOf(contentId));
        data.put("MEDIAID", String.valueOf(mediaId));
        data.put("EVENTTYPE", AnalyticsEvent2.PLAYER_AUDIO.value());
        data.put("INSTANTPLAYBACK", String.valueOf(positionSeg));
        data.put("ISSTREAMING", String.valueOf(streamType));
        putPlaySession(playSessionId, data);
        putUxReference(trackId, uxref, data);
        putIso(code, data);

        // Audio has no id key of its own, only ISO when a code is given. It is stored like the
        // subtitle change.
        sendOrQueueEvent(context, new AnalyticsEvent(EventCollection.COLLECTION_PLAY_VOD, data));
    }

    /**
     * A null code leaves ISO out.
     */
    private static void putIso(final String code, final WeakHashMap<String, String> data) {
        if (code != null) { data.put("ISO", String.valueOf(code)); }
    }

    /**
     * The new id is the wall clock in milliseconds, so two resets within the same millisecond give
     * the same id.
     */
    private static void resetPlaySessionId() {
        playSessionId = System.currentTimeMillis();
        final String mensaje2 = "[resetPlaySessionId] new=" + playSessionId;
    }

    /**
     * Recupera el PlaySessionId de la app
     * @return PlaySessionId de reproducción
     */
    public static long getPlaySessionId() {
        // Returns -1 until a play event has reset it.
        return playSessionId;
    }

    /**
     * Envía eventos de tipo L7DGenreContent
     * @param context Contexto de la aplicación.
     * @param area Area temática vigente.
     * @param headline Titular.
     * @param catalogItem Contenido de catálogo.
     * @param eventType Tipo de evento.
     * @param position Posición.
     */
    public static void trackL7dGenreContent(final Context context, final ItaasChannel area, final ItaasChannel headline, final L7DItem catalogItem, final EventType eventType, final ContentType contentType, final int position) {
        if (eventType == null || eventType == AnalyticsEvent2.UNKNOWN) {
            return;
        }
        final WeakHashMap<String, String> fields = new WeakHashMap<String, String>();

        // Thematic-area and genre keys with an L7DItem, the same shape as trackVodEvent.
        putThematicArea(area, fields);
        putGenre(headline, fields);
        putL7dItem(catalogItem, fields, contentType);

        if (position >= 0) {
            fields.put("CONTENTPOSITION", String.valueOf(position));
        }

        trackEvent(context, eventType, fields);
    }

    /**
     * Envía eventos de tipo VodFromGenre
     * @param context            Contexto de la aplicación
     * @param thematicArea       Canal temático
     * @param catalogItem        CatalogItem
     * @param eventType          Tipo de evento
     * @param position           Posición
     */
    public static void trackL7dNoCatalog(final Context context, final ItaasChannel thematicArea, final L7DItem catalogItem, final AnalyticsEvent2 eventType, final int position) {
        if (eventType == null || eventType == AnalyticsEvent2.UNKNOWN) {
            return;
        }
        final WeakHashMap<String, String> fields = new WeakHashMap<String, String>();

        // The channel argument fills the catchup-channel keys, as in trackVodCatchupEvent.
        putCatchupChannel(thematicArea, fields);
        putL7dItem(catalogItem, fields, ContentType.UNKNOWN);

        if (position >= 0) {
            fields.put("CONTENTPOSITION", String.valueOf(position));
        }

        trackEvent(context, eventType, fields);
    }

    /**
     * Envía eventos de tipo SearchContentType
     * @param context       Contexto de la aplicación.
     * @param filter        texto de búsqueda.
     * @param contentType   Tipo de contenido a buscar.
     * @param sort          Tipo de ordenación.
     */
    public static void trackSearchContentType(final Context context, final String filter, final ContentType contentType, final long sort) {
        final WeakHashMap<String, String> fields = new WeakHashMap<String, String>();

        fields.put("SEARCHNAME", filter);
        // contentType must be non-null, since its label is sent along with the sort code.
        fields.put("CONTENTTYPE", contentType.label);
        fields.put("SORTTYPESELECTED", String.valueOf(sort));

        trackEvent(context, AnalyticsEvent2.BROWSE_SEARCH_CONTENTTYPE, fields);
    }

    /**
     * @param context            Contexto de la aplicación.
     * @param aevent       Tipo de evento.
     * @param direction          Dirección del scroll.
     * @param position           Posición.
     * @param channelIds         IDs de los canales
     */
    public static void trackSwipe(final Context context, final AnalyticsEvent2 aevent, final int direction, final int position, final List<Long> channelIds) {
        if (context == null) { return; }

        final WeakHashMap<String, String> data = new WeakHashMap<String, String>();

        String directionString = "";
        // Direction 0 maps to left and 1 to right; any other value gives an empty SWIPEDIRECTION.
        // A null context stops before this, while a null event is dropped later by trackEvent.
        if (direction == 0) {
            directionString = "left";
        } else if (direction == 1) {
            directionString = "right";
        }

        data.put("SWIPEDIRECTION", directionString);
        data.put("SWIPEPOSITION", String.valueOf(position));
        data.put("CONTENTIDS", GvpStrings.formatLongList(channelIds));

        AnalyticsTracker.trackEvent(context, aevent, data);
    }

    /**
     * @param context            Contexto de la aplicación.
     * @param aevent       Tipo de evento.
     * @param position           Posición.
     * @param contentIds         IDs de los contenidos
     */
    public static void trackScroll(final Context context, final AnalyticsEvent2 aevent, final int position, final List<Long> contentIds) {
        if (aevent == null) { return; }

        final WeakHashMap<String, String> data = new WeakHashMap<String, String>();

        data.put("SCROLLPOSITION", String.valueOf(position));
        // The ids are sent under CHANNELIDS, the same key as trackScrollChannels.
        // trackScrollContentType uses CONTENTIDS.
        data.put("CHANNELIDS", GvpStrings.formatLongList(contentIds));

        AnalyticsTracker.trackEvent(context, aevent, data);
    }

    /**
     * @param context            Contexto de la aplicación.
     * @param aevent       Tipo de evento.
     * @param position           Posición.
     * @param contentIds         IDs de los contenidos
     * @param contentType         Tipo de contenido
     */
    public static void trackScrollContentType(final Context context, final AnalyticsEvent2 aevent, final int position, final List<Long> contentIds, ContentType contentType) {
        if (aevent == null) { return; }

        final WeakHashMap<String, String> data = new WeakHashMap<String, String>();

        data.put("SCROLLPOSITION", String.valueOf(position));
        data.put("CONTENTIDS", GvpStrings.formatLongList(contentIds));
        // contentType must be non-null.
        data.put("CONTENTTYPE", contentType.label);

        AnalyticsTracker.trackEvent(context, aevent, data);
    }

    /**
     * @param context            Contexto de la aplicación.
     * @param aevent       Tipo de evento.
     * @param position           Posición.
     * @param channelIds         IDs de los canales
     */
    public static void trackScrollChannels(final Context context, final AnalyticsEvent2 aevent, final int position, final List<Long> channelIds) {
        if (aevent == null) { return; }

        final WeakHashMap<String, String> data = new WeakHashMap<String, String>();

        data.put("SCROLLPOSITION", String.valueOf(position));
        data.put("CHANNELIDS", GvpStrings.formatLongList(channelIds));

        AnalyticsTracker.trackEvent(context, aevent, data);
    }

    public static void trackHomeAccess(final Context context, final boolean notification) {
        final WeakHashMap<String, String> fields = new WeakHashMap<String, String>();

        // A true flag gives NOTIFICATION and false gives NORMAL.
        final String type = notification ? "NOTIFICATION" : "NORMAL";
        fields.put("ACCESSTYPE", type);
        trackEvent(context, AnalyticsEvent2.BROWSE_HOME_ACCESS, fields);
    }

    public static void trackSearchHelp(final Context context, final String filter, final int size, final String type) {
        final WeakHashMap<String, String> fields = new WeakHashMap<String, String>();

        fields.put("SEARCHNAME", filter);
        // size is sent as SEARCHPOSITION.
        fields.put("SEARCHPOSITION", String.valueOf(size));
        fields.put("HELPTYPE", type);
        trackEvent(context, AnalyticsEvent2.BROWSE_SEARCH_HELP, fields);
    }

    public static void trackMoviePlay(final Context context, final PlayableItem item) {
        final WeakHashMap<String, String> fields = new WeakHashMap<String, String>();
        putMovieType(item.itemId, item.movieType, fields);
        // The movie play value is in the VOD list of collectionForPlayEvent. If it also passes the
        // name filter in trackEventWithMap, this call stores a browsing event and a VOD
        // performance event and starts a new play session.
        trackEvent(context, AnalyticsEvent2.BROWSE_MOVIE_PLAY, fields);
    }

    /**
     * Envía un evento Analytics de tipo NetworkConnection
     * @param context            Contexto de la aplicación.
     * @param networkType        Tipo de red.
     * @param ip                 Dirección IP.
     */
    public static void trackNetworkChange(final Context context, final String networkType, final String ip) {
        final WeakHashMap<String, String> data = new WeakHashMap<String, String>();

        data.put("NETWORKTYPE", networkType);
        data.put("EVENTTYPE", AnalyticsEvent2.CHANGE_NETWORK.value());
        data.put("IPADDRESS", ip);

        // Goes to the network collection directly, not through trackEvent.
        sendOrQueueEvent(context, new AnalyticsEvent(EventCollection.COLLECTION_NETWORK, data));
    }

    /**
     * Envía un evento Analytics de tipo SUBSCRIBED_TOGGLE
     * @param context   Contexto de la aplicación.
     * @param channelId ID del canal.
     * @param value     Valor.
     */
    public static void trackSubscribedToggle(final Context context, final String channelId, final String value) {
        final WeakHashMap<String, String> fields = new WeakHashMap<String, String>();

        fields.put("CHANNELID", channelId);
        fields.put("VALUE", value);
        trackEvent(context, AnalyticsEvent2.BROWSE_SUBSCRIBED_TOGGLE, fields);
    }

    /**
     * Envía un evento Analytics de tipo Login
     * @param context              Contexto de la aplicación.
     * @param deviceManufacturer   Fabricante del dispositivo.
     * @param deviceModel          Modelo del dispositivo.
     * @param deviceOS             OS del dispositivo.
     * @param clientVersion        Versión del cliente.
     */
    public static void trackLogin(final Context context, final String deviceManufacturer, final String deviceModel, final String deviceOS, final String clientVersion) {
        final WeakHashMap<String, String> data = new WeakHashMap<String, String>();
        data.put("DEVICEMANUFACTURER", deviceManufacturer);
        data.put("DEVICEMODEL", deviceModel);
        data.put("DEVICEOPERATINGSYSTEM", deviceOS);
        data.put("CLIENTVERSION", clientVersion);
        data.put("EVENTTYPE", AnalyticsEvent2.BROWSE_LOGIN.value());

        // Login goes straight to browsing. It does not add a screen resolution the way
        // trackAuthentication does.
        sendOrQueueEvent(context, new AnalyticsEvent(EventCollection.COLLECTION_BROWSING, data));
    }

    /**
     * SCREENRESOLUTION is width, an x, then height from ScreenUtils; for example, 1080 and 1920
     * give 1080x1920. The event goes through trackEvent.
     */
    public static void trackAuthentication(final Context context, final String deviceManufacturer, final String deviceModel, final String deviceOS, final String clientVersion) {
        final WeakHashMap<String, String> data = new WeakHashMap<String, String>();
        data.put("DEVICEMANUFACTURER", deviceManufacturer);
        data.put("DEVICEMODEL", deviceModel);
        data.put("DEVICEOPERATINGSYSTEM", deviceOS);
        data.put("CLIENTVERSION", clientVersion);
        data.put("SCREENRESOLUTION", ScreenUtils.getScreenWidth(context) + "x" + ScreenUtils.getScreenHeight(context));
        trackEvent(context, AnalyticsEvent2.BROWSE_AUTHENTICATION, data);
    }

    /**
     * Releases the guard in sendPendingEvents. Until this runs, further calls there send nothing.
     */
    public static void clearPendingBatch() {
        pendingBatch = null;
    }

    /**
     * Only the divisor changes; eventCount is kept as is. For example, a count of 120 with a new
     * limit of 50 next triggers at 150.
     */
    public static void setBatchSizeLimit(final int max) {
        // Values below 1 are ignored and the previous limit stays.
        if (max > 0) {
            final String mensaje2 = "[setEventBatchSizeLimit] " + max;
            batchSizeLimit = max;
        }
    }

    /**
     * Negative values are ignored. 0 is accepted and makes isBatchTimeExceeded true whenever
     * lastSendTimestamp is not in the future, so each stored event then attempts an upload.
     */
    public static void setBatchTimeLimit(final int seconds) {
        if (seconds >= 0) {
            final String mensaje2 = "[setEventBatchTimeLimit] " + seconds;
            batchTimeLimit = seconds;
        }
    }

    /**
     * Forced flush: uploads whenever events are counted and a last-send time is known.
     */
    public static void flushEventsNow(final Context context) {
        flushEvents(context, true);
    }

    /**
     * Uploads only when the time limit has passed.
     */
    public static void flushEventsIfDue(final Context context) {
        flushEvents(context, false);
    }

    /**
     * Does nothing before GVPClient is initialized or when no events are counted. The first flush
     * with no last-send time only records the current second and returns, even when forced; later
     * flushes upload when the time limit has passed or when forced. No network or configuration
     * check is made here, unlike in sendOrQueueEvent.
     */
    private static void flushEvents(final Context context, final boolean force) {
        if (!GVPClient.isInitialized()) { return; }

        if (eventCount == -1) { AnalyticsTracker.loadCounters(context); }
        if (eventCount == 0) { return; }

        if (lastSendTimestamp == -1) {
            lastSendTimestamp = (System.currentTimeMillis() / 1000);
        } else if (isBatchTimeExceeded()) {
            uploadEvents(context);
        } else if (force) {
            uploadEvents(context);
        }
    }

    /**
     * Compares the seconds since the last send with the limit. For example, a last send at second
     * 1000 and now at 87400 give 86400, which meets the default limit.
     */
    private static boolean isBatchTimeExceeded() {
        return (((System.currentTimeMillis() / 1000) - lastSendTimestamp) >= batchTimeLimit);
    }

    public static void trackSearch(final Context context, final String filter) {
        final WeakHashMap<String, String> fields = new WeakHashMap<String, String>();

        fields.put("SEARCHNAME", filter);
        // Sends the same event as the SEARCH branch of trackTvGuideOrSearch.
        trackEvent(context, AnalyticsEvent2.BROWSE_SEARCH, fields);
    }

    public static void trackGenreSearch(final Context context, final String filter, final long contentId) {
        final WeakHashMap<String, String> fields = new WeakHashMap<String, String>();

        fields.put("SEARCHNAME", filter);
        // Sends the search text together with a content id.
        fields.put("CONTENTID", String.valueOf(contentId));

        trackEvent(context, AnalyticsEvent2.BROWSE_DETAIL_GENRE_SEARCH, fields);
    }

    public static void trackCastSearch(final Context context, final String filter, final long contentId) {
        final WeakHashMap<String, String> fields = new WeakHashMap<String, String>();

        fields.put("SEARCHNAME", filter);
        // Same fields as trackGenreSearch, under the cast search event.
        fields.put("CONTENTID", String.valueOf(contentId));

        trackEvent(context, AnalyticsEvent2.BROWSE_DETAIL_CAST_SEARCH, fields);
    }

    /**
     * Builds a live player event from the channel, call letter, schedule, stream, session, error
     * data, time since playback start and optional ISO. A null channel, schedule or stream gives
     * empty values, while e must be non-null.
     */
    public static void trackPlayerLive(final Context context, final LiveChannel channel, final LiveSchedule event, final LiveStream stream, final String trackId, final String uxref, final EventType e, final String errorCode, final String errorMessage, final String iso) {
        final WeakHashMap<String, String> fields = new WeakHashMap<String, String>();
        putLiveChannel(channel, fields);
        if (channel != null) { fields.put("CHANNELCALLLETTER", channel.callLetter); } else { fields.put("CHANNELCALLLETTER", ""); }
        // This writes CHANNELID after putLiveChannel, so the schedule's channel id, or an empty
        // value for a null schedule, replaces the channel's.
        putSchedule(event, fields);
        if (stream != null) {
            fields.put("LIVESTREAMID", String.valueOf(stream.id));
            fields.put("LIVESTREAMQUALITYNAME", String.valueOf(stream.quality));
        } else {
            fields.put("LIVESTREAMID", "");
            fields.put("LIVESTREAMQUALITYNAME", "");
        }

        putPlaySession(playSessionId, fields);
        fields.put("EVENTTYPE", e.value());
        putErrorCode(e, errorCode, errorMessage, fields);
        // Seconds since the last PLAYER_PLAY, or 0 when none is recorded; for example, play at
        // second 1000 and an event at 1045 give 45. This is computed before the update below, so a
        // PLAYER_PLAY reports the time since the previous one and a PLAYER_STOP still reports its
        // elapsed time.
        fields.put("PLAYBACKSESSIONTIME", String.valueOf(playbackRenderStart != -1 ? (System.currentTimeMillis() / 1000) - playbackRenderStart : 0));
        putUxReference(trackId, uxref, fields);
        putIso(iso, fields);

        // The current session id is passed, so a PlaybackEvent sent before any session exists is
        // dropped by sendPlayEvent.
        sendPlayEvent(context, e, fields, EventCollection.COLLECTION_PLAY_LIVE, EventCollection.COLLECTION_PERF_PLAY_LIVE, playSessionId);

        if (e == AnalyticsEvent2.PLAYER_PLAY) {
            playbackRenderStart = (System.currentTimeMillis() / 1000);
            final String mensaje2 = "[onPlayerLiveEvent]: init render start time " + playbackRenderStart;
        } else if (e == AnalyticsEvent2.PLAYER_STOP) {
            playbackRenderStart = -1;
        }
    }

    /**
     * CLIENTVERSION is written on every call, PLAYSESSIONID only when a session exists.
     */
    private static void putPlaySession(final long plsid, final WeakHashMap<String, String> fields) {
        if (plsid != -1) { fields.put("PLAYSESSIONID", String.valueOf(plsid)); }
        fields.put("CLIENTVERSION", "Sample TV PE 7.1.0.3464.0");
    }

    /**
     * A null trackId gives an empty TRACKID. UXREFERENCE is the configuration's key for uxref, and
     * empty when uxref is null or empty or no configuration is available. The null comparison
     * comes first, so isEmpty is never called on null.
     */
    private static void putUxReference(final String trackId, final String uxref, final WeakHashMap<String, String> fields) {
        fields.put("TRACKID", trackId != null ? trackId : "");
        final GvpConfiguration gvpConfig = GVPClient.getConfiguration();
        fields.put("UXREFERENCE", uxref != NULL_VALUE && !uxref.isEmpty() && gvpConfig != null ? gvpConfig.getUxrefKey(uxref) : "");
    }

    /**
     * Only AnalyticsEvent2 values flagged as errors change the map. ERRORCODE becomes the event
     * value, a bar and the code, so a value V with code 42 gives V|42. ERRORMESSAGE is the message
     * cut to 200 characters, or the event value when there is no message, and EVENTTYPE is
     * replaced by the generic error value.
     */
    private static void putErrorCode(final EventType e, final String errorCode, final String errorMessage, final WeakHashMap<String, String> fields) {
        if (e instanceof AnalyticsEvent2 && ((AnalyticsEvent2) e).isError()) {
            fields.put("ERRORCODE", e.value() + "|" + errorCode);

            if (errorMessage != null) {
                // A 250-character message keeps its first 200 characters; shorter ones are kept
                // whole.
                final String errorTag = (errorMessage.length() > 200) ? errorMessage.substring(0, 200) : errorMessage;
                fields.put("ERRORMESSAGE", errorTag);
            } else {
                fields.put("ERRORMESSAGE", e.value());
            }

            fields.put("EVENTTYPE", AnalyticsEvent2.ERROR.value());
        }
    }

    /**
     * These two are field-less events sent through trackSimpleEvent.
     */
    public static void trackAmazonRedirect(final Context context) {
        trackSimpleEvent(context, AnalyticsEvent2.BROWSE_AMAZON_REDIRECT);
    }

    public static void trackAmazonActivation(final Context context) {
        trackSimpleEvent(context, AnalyticsEvent2.BROWSE_AMAZON_ACTIVATION);
    }

    public static void trackDownloadNew(final Context context, final long contentId, final String productType) {
        final WeakHashMap<String, String> fields = new WeakHashMap<String, String>();

        fields.put("CONTENTID", String.valueOf(contentId));
        // productType is already a string here and is stored as given.
        fields.put("CONTENTPRODUCTTYPE", productType);
        trackEvent(context, AnalyticsEvent2.DOWNLOAD_NEW, fields);
    }

    public static void trackDownloadCompleted(final Context context, final long contentId, final String productType, final String uxref, final String trackId) {
        final WeakHashMap<String, String> fields = new WeakHashMap<String, String>();

        fields.put("CONTENTID", String.valueOf(contentId));
        fields.put("CONTENTPRODUCTTYPE", productType);
        // Adds TRACKID and UXREFERENCE through putUxReference; a null uxref gives an empty
        // reference.
        putUxReference(trackId, uxref, fields);
        trackEvent(context, AnalyticsEvent2.DOWNLOAD_COMPLETE, fields);
    }

    // Solicita la sesión con la que se sube el lote de eventos
    static void requestUploadSession(final Context context) {
        // Reads the configuration at call time. The login request and the LoginTokenCallback both
        // receive it, and the callback also gets the context.
        final GvpConfiguration gvpConfig = GvpConfigManager.getInstance().gvpConfig;
        GVPClient.executeRequestWithListener(new TrustedDeviceLoginRequest(gvpConfig), new LoginTokenCallback(context, gvpConfig));
    }

    // Envía los eventos encolados en la base de datos si no hay ya un lote en curso
    static void sendPendingEvents(final Context context, final GvpSession session) {
        // Only one batch runs at a time: while pendingBatch is set this call does nothing, and
        // events keep accumulating in the store.
        if (pendingBatch == null) {
            final AnalyticsEventStore store = getDatabase(context);
            List events = null;
            if (store.getContentUri() != null) {
                // Queries the whole store with no selection, so every stored row is read. A
                // missing content URI or cursor leaves the list empty.
                final Cursor cursor = store.resolver.query(store.getContentUri(), null, null, null, null);
                if (cursor != null) {
                    events = AnalyticsEventStore.readEvents(cursor);
                    cursor.close();
                }
            }
            if (events == null) {
                events = new ArrayList<>();
            }
            // The full serialized list is logged before sending.
            GvpStrings.logChunked("[ANALYTICS] " + JsonUtils.toJson(events));
            final int size = events.size();
            final String mensaje = "[ANALYTICS] sending " + size + " events";
            if (size > 0) {
                // The last element's timestamp and the batch size go to AnalyticsBatchCallback.
                // When the store is empty nothing is sent and pendingBatch stays null.
                final long timestamp = ((AnalyticsEvent) events.get(size - 1)).timestamp;
                pendingBatch = new AddEventBatchRequest(session, events);
                GVPClient.executeRequestWithListener(pendingBatch, new AnalyticsBatchCallback(size, context, timestamp));
            }
        }
    }

    // Borra los eventos ya enviados y actualiza el contador con los que quedan
    static void clearEvents(final Context context, final long timestamp) {
        final AnalyticsEventStore store = getDatabase(context);
        final String mensaje = "[clearEvents] Cleaning events with timestamp lower or equal than " + timestamp;
        if (store.getContentUri() != null) {
            // Deletes rows whose _datetime is at or below the cut-off, so rows stored later remain
            // for the next batch. For example, with a cut-off of 500, rows at 480 and 500 are
            // removed and a row at 510 stays.
            final String mensaje2 = "[clearEvents] " + store.resolver.delete(store.getContentUri(), "_datetime <= " + timestamp, null) + " rows were deleted";
        }
        final Uri uri = store.getContentUri();
        int remaining = 0;
        if (uri != null) {
            // Counts what is left using count(_eventtype) as the projection. With no URI or cursor
            // the count falls back to 0.
            final Cursor cursor = store.resolver.query(store.getContentUri(), new String[]{"count(_eventtype)"}, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    remaining = cursor.getInt(0);
                }
                cursor.close();
            }
        }
        // eventCount is replaced rather than decremented, so the in-memory count matches the
        // store; lastSendTimestamp and the preferences are not touched here.
        eventCount = remaining;
        final String mensaje3 = "[resetEvents] " + eventCount + " events remaining to send";
    }
}
