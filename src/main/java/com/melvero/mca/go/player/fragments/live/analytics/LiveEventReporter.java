package com.melvero.mca.go.player.fragments.live.analytics;

import android.content.Context;

import com.melvero.mca.go.events.AnalyticsEvent2;
import com.melvero.mca.go.events.ContentType;
import com.melvero.mca.go.analytics.AnalyticsTracker;
import com.melvero.mca.go.player.live.LiveEpgInfo;
import com.melvero.mca.go.player.fragments.live.presenter.LivePlayerPresenter;
import com.melvero.mca.gvpclient.model.LiveChannel;
import com.melvero.mca.gvpclient.model.LiveSchedule;
import com.melvero.mca.gvpclient.model.LiveStream;
import com.melvero.mca.gvpclient.model.type.EventType;

import java.lang.ref.WeakReference;

/**
 * Reports live-player analytics, dropping play, resume and stop events that would repeat or break
 * the order stop, play, resume.
 */
public class LiveEventReporter {

    /** Nombre de la etiqueta en el log */
    public static final String tag = "a";

    /** Identificador del canal asociado a la reproducción */
    private String channelId = AnalyticsTracker.NULL_VALUE;
    /** Identificador del cliente asociado a la reproducción */
    private String trackId = AnalyticsTracker.NULL_VALUE;
    /** Última tarea ejecutada */
    public AnalyticsEvent2 lastEvent = null;
    /** Weak Reference al contexto */
    private WeakReference<Context> contextRef = null;
    /** Estado de la reproducción */
    private LiveEpgInfo playbackState = null;

    //**************************************************************
    //  Constructor
    //**************************************************************/

    /**
     * Constructor de LiveEventReporter
     *
     * @param context     Contexto de la aplicación
     * @param epgInfo     Datos de reproducción
     * @param recordingId Identificador del recurso de destino
     * @param trackId     Identificador de la pista de destino
     */
    public LiveEventReporter(Context context, LiveEpgInfo epgInfo, String recordingId, String trackId) {
        playbackState = epgInfo;
        channelId = recordingId;
        this.trackId = trackId;
        // Only a weak reference is kept so the reporter does not hold the context alive; events
        // are dropped once it is collected.
        contextRef = new WeakReference<Context>(context);
    }

    //**************************************************************
    //  Utils
    //**************************************************************/

    /**
     * Reporta un tipo de evento
     *
     * @param eventType Evento a reportar
     */
    public final void reportEvent(EventType eventType) {
        reportEventDetails(eventType, "", null, null);
    }

    /**
     * Reporta un tipo de evento y un mensaje
     *
     * @param eventType        Evento a reportar
     * @param message   Mensaje a incluir
     */
    private void reportEventDetails(EventType eventType, String eventLabel, String message, String eventValue) {
        // With no context or no event type nothing is reported and lastEvent is left unchanged.
        if (contextRef.get() == null || eventType == null) {
            return;
        }

        if (isTransitionAllowed(eventType)) {
            // Obtenemos los datos de la reproducción actual:
            LiveChannel channel = playbackState.channel;
            LiveSchedule schedule = null;
            LiveStream stream = null;
            // Schedule and stream are only read when a channel exists; otherwise they are sent as
            // null.
            if (channel != null) {
                schedule = playbackState.schedule;
                stream = playbackState.stream;
            }

            // Evento BrowseRetry:
            if (eventType.equals(LivePlayerPresenter.browseRetryType)) {
                AnalyticsTracker.trackLiveChannelEvent(contextRef.get(), channel, schedule, AnalyticsEvent2.BROWSE_RETRY_LIVE_PLAY,
                        -1, ContentType.UNKNOWN);
            }
            else {
                // Envío el evento al tracker:
                AnalyticsTracker.trackPlayerLive(contextRef.get(), channel, schedule, stream, channelId, trackId, eventType,
                        eventLabel, message, eventValue);
            }
            // Only AnalyticsEvent2 values update lastEvent; other event types pass through without
            // affecting the transition rules.
            if (eventType instanceof AnalyticsEvent2) {
                lastEvent = (AnalyticsEvent2) eventType;
            }
        }
    }

    /**
     * Comprueba las transiciones de flujo de eventos para ver si se permite ejecutar el evento a reportar
     * en función del último evento reportado.
     *
     * @param eventType Evento a reportar
     *
     * @return true si se permite la ejecución del evento solicitado
     */
    private boolean isTransitionAllowed(EventType eventType) {

        // Event types other than AnalyticsEvent2 are never filtered.
        if (!(eventType instanceof AnalyticsEvent2)) {
            return true;
        }

        boolean allowed = true;

        AnalyticsEvent2 fireEvent = (AnalyticsEvent2) eventType;
        AnalyticsEvent2 lastState = lastEvent;

        switch (fireEvent) {
            // Play is allowed only first or after an error, e.g. play, play drops the second one.
            case PLAYER_PLAY:
                allowed = (lastState == null) || lastState.isError();
                break;
            case PLAYER_RESUME:
                // Resume is allowed first, after stop or pause, or after an error.
                allowed = (lastState == null) || (lastState == AnalyticsEvent2.PLAYER_STOP)
                        || (lastState == AnalyticsEvent2.PLAYER_PAUSE) || lastState.isError();
                break;
            case PLAYER_STOP:
                // Stop needs a previous event and is never sent twice in a row.
                allowed = (lastState != null) && (lastState != AnalyticsEvent2.PLAYER_STOP);
                break;
            default:
                allowed = true;
                break;
        }

        return allowed;
    }

    /**
     * Reporta un tipo de evento a partir de un código de error y un mensaje de error
     *
     * @param eventType   Evento a reportar
     * @param errorCode   Código de error
     * @param errorMessage Mensaje de error
     */
    public final void reportErrorEvent(EventType eventType, int errorCode, String errorMessage) {
        // The code is sent in hex as the label, e.g. 255 becomes "ff" and -1 becomes "ffffffff".
        reportEventDetails(eventType, String.valueOf(Integer.toHexString(errorCode)), errorMessage, null);
    }

    /**
     * Reporta un tipo de evento con el mensaje y la etiqueta especificados
     *
     * @param eventType
     * @param eventLabel
     * @param eventValue
     */
    public final void reportEventWithMessage(EventType eventType, String eventLabel, String eventValue) {
        // The value given here is passed on as the message, and the detail value stays null.
        reportEventDetails(eventType, eventLabel, eventValue, null);
    }

    /**
     * Reporta un tipo de evento con un detalle específico
     *
     * @param eventType   Evento a reportar
     * @param extraData
     */
    public final void reportEventWithDetail(EventType eventType, String extraData) {
        reportEventDetails(eventType, "", null, extraData);
    }
}
