package com.melvero.mca.go.events;

import com.melvero.mca.gvpclient.model.type.EventType;

/**
 * Eventos para analíticas.
 */
public enum AnalyticsEvent2 implements EventType {

    /**
     * Returned by fromCode for any code that matches no constant; keep it, since lookups rely on
     * it as the fallback.
     */
    UNKNOWN("UNKNOWN"),
    /**
     * Cualquier error.
     */
    ERROR("ERROR"),
    /**
     * Play.
     */
    PLAYER_PLAY("PLAY"),
    /**
     * Resume.
     */
    PLAYER_RESUME("RESUME"),
    /**
     * Pause.
     */
    PLAYER_PAUSE("PAUSE"),
    /**
     * Stop.
     */
    PLAYER_STOP("STOP"),
    /**
     * Buffering.
     */
    PLAYER_BUFFERING("BUFFERING"),
    /**
     * Error de MediaPlayer.
     */
    PLAYER_ERROR_MEDIAPLAYER("ERRORMEDIAPLAYER"),
    /**
     * Error de PlayReady.
     */
    PLAYER_ERROR_PLAYREADY("ERRORPLAYREADY"),
    /**
     * Error del Sistema.
     */
    PLAYER_ERROR_ANDROID_SYSTEM("ERRORSYSTEM"),
    /**
     * Error de Red
     */
    PLAYER_ERROR_NETWORK("NETWORK_ERROR"),
    /**
     * Error Especifico de Gvp
     */
    PLAYER_ERROR_GVP("ERRORGVP"),
    /**
     * Subtitle.
     */
    PLAYER_SUBTITLE("SUBTITLE"),
    /**
     * Audio change.
     */
    PLAYER_AUDIO("AUDIO"),
    /**
     * Cambio de red.
     */
    CHANGE_NETWORK("CHANGE_NETWORK"),
    /**
     * Autenticación.
     */
    BROWSE_AUTHENTICATION("AUTHENTICATION"),
    /**
     * Login.
     */
    BROWSE_LOGIN("LOGIN"),
    /**
     * Recordarme.
     */
    BROWSE_REMEMBER("REMEMBER"),
    /**
     * Recordarme correcto.
     */
    BROWSE_REMEMBER_OK("REMEMBER_OK"),
    /**
     * Registro.
     */
    BROWSE_REGISTER("REGISTER"),
    /**
     * Landing Page.
     */
    BROWSE_LANDING_PAGE("LANDING_PAGE"),
    /**
     * Login anónimo.
     */
    BROWSE_LOGIN_ANONYMOUS("LOGIN_ANONYMOUS"),
    /**
     * Acceso a la Home.
     */
    BROWSE_HOME_ACCESS("HOME_ACCESS"),
    /**
     * Editorial de la Home.
     */
    BROWSE_HOME_EDITORIAL("HOME_EDITORIAL"),
    /**
     * Acceso a la EPG.
     */
    BROWSE_HOME_EPG_ACCESS("HOME_EPG_ACCESS"),
    /**
     * Streaming en directo desde la Home.
     */
    BROWSE_HOME_LIVE_PLAY("HOME_LIVE_PLAY"),
    /**
     * Detalle en directo desde la Home.
     */
    BROWSE_HOME_LIVE_DETAIL("HOME_LIVE_DETAIL"),
    /**
     * Detalle de la Parrilla de Catchup.
     */
    BROWSE_HOME_CATCHUPCHANNEL_GRID("HOME_CATCHUPCHANNEL_GRID"),
    /**
     * Detalle de los Canales de Catchup.
     */
    BROWSE_HOME_CATCHUPCHANNEL_ACCESS("HOME_CATCHUPCHANNEL_ACCESS"),
    /**
     * Acceso a las Areas Temáticas.
     */
    BROWSE_HOME_THEMATICAREA_ACCESS("HOME_THEMATICAREA_ACCESS"),
    /**
     * Detalle de las Areas Temáticas.
     */
    BROWSE_HOME_THEMATICAREA_DETAIL("HOME_THEMATICAREA_DETAIL"),
    /**
     * Detalle de las Promociones.
     */
    BROWSE_HOME_PROMOTIONS("HOME_PROMOTIONS"),
    /**
     * Lanzamiento de la registración desde la Home.
     */
    BROWSE_NETFLIX_REGISTRATION_HOME_EDITORIAL("NETFLIX_REGISTRATION_HOME_EDITORIAL"),
    /**
     * Swipe lateral en directo desde la Home.
     */
    BROWSE_HOME_LIVE_SWIPE("HOME_LIVE_SWIPE"),
    /**
     * Swipe lateral en la parrilla de Areas Temáticas.
     */
    BROWSE_HOME_THEMATICAREA_SWIPE("HOME_THEMATICAREA_SWIPE"),
    /**
     * Swipe lateral en la parrilla de Catchup Channels.
     */
    BROWSE_HOME_CATCHUP_CHANNEL_SWIPE("HOME_CATCHUPCHANNEL_SWIPE"),
    /**
     * Scroll vertical en la Home.
     */
    BROWSE_HOME_SCROLL("HOME_SCROLL"),
    /**
     * Lista de todos los Canales en directo.
     */
    BROWSE_LIVE_CHANNELLIST("LIVE_CHANNELLIST"),
    /**
     * Detalle de un canal en directo con streaming.
     */
    BROWSE_LIVE_DETAIL_PLAY("LIVEDETAIL_PLAY"),
    /**
     * Canal cambiado en Directo.
     */
    BROWSE_LIVE_ZAPPING("LIVE_ZAPPING"),
    /**
     * Detalle de un canal en directo reiniciado.
     */
    BROWSE_LIVE_DETAIL_PLAY_FROM_START("LIVEDETAIL_RESTART"),
    /**
     * Pulsación del retry en el error de Play Live.
     */
    BROWSE_RETRY_LIVE_PLAY("RETRY_LIVE_PLAY"),
    /**
     * Pulsación del retry en el error de Play VoD.
     */
    BROWSE_RETRY_VOD_PLAY("RETRY_VOD_PLAY"),
    /**
     * Muestra de menú.
     */
    BROWSE_MENU_SHOW("MENU_SHOW"),
    /**
     * Selección de menú "Home".
     */
    BROWSE_MENU_CHANNEL_HOME("MENU_CHANNEL_HOME"),
    /**
     * Selección de menú "EPG".
     */
    BROWSE_MENU_CHANNEL_EPG("MENU_CHANNEL_EPG"),
    /**
     * Selección de menú "MYTV".
     */
    BROWSE_MENU_MYTV("MENU_CHANNEL_MYTV"),
    /**
     * Selección de menú "MYTV Secundario".
     */
    BROWSE_MENU_MYTV_SEC("MENU_CHANNEL_MYTV_SEC"),
    /**
     * Selección de menú "LOGOUT".
     */
    BROWSE_MENU_LOGOUT("MENU_LOGOUT"),
    /**
     * Selección de menú "VOD".
     */
    BROWSE_MENU_CHANNEL_VOD("MENU_CHANNEL_VOD"),
    /**
     * Selección de menú "Preferences".
     */
    BROWSE_MENU_PREFERENCES("MENU_SETTINGS"),
    /**
     * Notificación recibida.
     */
    BROWSE_NOTIFICATION_RECEIVED("NOTIF_RECEIVED"),
    /**
     * Notificación reminder.
     */
    BROWSE_NOTIFICATION_REMINDER("NOTIF_REMINDER"),
    /**
     * Detalle de notificación live.
     */
    BROWSE_NOTIFICATION_LIVE_DETAIL("NOTIF_LIVE_DETAIL"),
    /**
     * Detalle de notificación VoD.
     */
    BROWSE_NOTIFICATION_VOD_DETAIL("NOTIF_VOD_DETAIL"),
    /**
     * Búsquedas.
     */
    BROWSE_SEARCH("SEARCH"),
    /**
     * Detalles de Búsquedas.
     */
    BROWSE_SEARCH_DETAIL("SEARCH_DETAIL"),
    /**
     * Detalles de Búsquedas - Live.
     */
    BROWSE_SEARCH_DETAIL_LIVE("SEARCH_LIVEDETAIL"),
    /**
     * Detalles de Búsquedas - VoD.
     */
    BROWSE_SEARCH_DETAIL_VOD("SEARCH_VODDETAIL"),
    /**
     * Detalles de Búsquedas - L7D.
     */
    BROWSE_SEARCH_DETAIL_L7D("SEARCH_L7DDETAIL"),
    /**
     * Búsquedas - Tipo de contenido.
     */
    BROWSE_SEARCH_CONTENTTYPE("SEARCH_CONTENTTYPE"),
    /**
     * Búsquedas - VoD.
     */
    BROWSE_SEARCH_VOD("SEARCH_VOD"),
    /**
     * Búsquedas - Live.
     */
    BROWSE_SEARCH_LIVE("SEARCH_LIVE"),
    /**
     * Búsquedas - L7D.
     */
    BROWSE_SEARCH_L7D("SEARCH_L7D"),
    /**
     * Búsquedas - Scroll Vertical de los Resultados.
     */
    BROWSE_SEARCH_SCROLL("SEARCH_SCROLL"),
    /**
     * Búsquedas - Ayuda.
     */
    BROWSE_SEARCH_HELP("SEARCH_HELP"),
    /**
     * Activar L7D desde Settings.
     */
    BROWSE_SETTINGS_ACTIVATE_L7D("SETTINGS_ACTIVATE_L7D"),
    /**
     * Carga de My TV.
     */
    BROWSE_MYTV_LOAD("MYTV_LOAD"),
    /**
     * Más información en My TV.
     */
    BROWSE_MYTV_MORE_INFO("MYTV_MOREINFO"),
    /**
     * Detalle desde My TV.
     */
    BROWSE_MYTV_DETAIL("MYTV_DETAIL"),
    /**
     * Detalle de Live TV desde el EPG.
     */
    BROWSE_EPG_LIVE_DETAIL("EPG_LIVE_DETAIL"),
    /**
     * Apertura del filtro de hora en el apartado del EPG.
     */
    BROWSE_EPG_TIME_FILTER_OPEN("EPG_TIME_FILTER_OPEN"),
    /**
     * Uso del botón "Ahora" (posicionarse en la hora actual).
     */
    BROWSE_EPG_TIME_NOW("EPG_TIME_NOW"),
    /**
     * Uso del botón Prime Time.
     */
    BROWSE_EPG_PRIME_TIME("EPG_TIME_PRIME_TIME"),
    /**
     * Cambio del timestamp del EPG.
     */
    BROWSE_EPG_TIMESTAMP("EPG_TIMESTAMP"),
    /**
     * Pulsación en un programa.
     */
    BROWSE_EPG_PROGRAM("EPG_PROGRAM"),
    /**
     * Reproducción de un programa del EPG.
     */
    BROWSE_EPG_PLAY("EPG_PLAY"),
    /**
     * Filtro de canales en el EPG.
     */
    BROWSE_EPG_CHANNELS("EPG_CHANNELS"),
    /**
     * Filtro "Now Live".
     */
    BROWSE_EPG_NOW_LIVE("EPG_NOW_LIVE"),
    /**
     * Filtro "Upcoming".
     */
    BROWSE_EPG_UPCOMING("EPG_UPCOMING"),
    /**
     * Filtro de Géneros en el EPG.
     */
    BROWSE_EPG_GENRE_FILTER("EPG_GENRE_FILTER"),
    /**
     * Entrada al Detalle de una VoD.
     */
    BROWSE_DETAIL_VOD("DETAIL_VOD"),
    /**
     * Cambio de Temporada de una Serie.
     */
    BROWSE_SEASON_SELECT("SEASON_SELECT"),
    /**
     * Selección de un Episodio de una Serie.
     */
    BROWSE_EPISODE_SELECT("EPISODE_SELECT"),
    /**
     * Cerrado el Detalle de un Episodio de una Serie.
     */
    BROWSE_EPISODE_CLOSE("EPISODE_CLOSE"),
    /**
     * Detalle de Serie - Recomendaciones.
     */
    BROWSE_SERIE_RECOMMENDATION("SERIE_RECOMMENDATION"),
    /**
     * Detalle de Serie - Reproducción de un Contenido relevante.
     */
    BROWSE_SERIE_PLAY_RELEVANT("SERIE_PLAY_RELEVANT"),
    /**
     * Detalle de Serie - Reproducción de un Episodio.
     */
    BROWSE_SERIE_PLAY_EPISODE("SERIE_PLAY_EPISODE"),
    /**
     * Detalle de Serie - Acceso al Upselling.
     */
    BROWSE_SERIE_UPSELLING("SERIE_UPSELLING"),
    /**
     * Búsqueda por reparto desde el Detalle.
     */
    BROWSE_DETAIL_CAST_SEARCH("DETAIL_CAST_SEARCH"),
    /**
     * Búsqueda por Género desde el Detalle.
     */
    BROWSE_DETAIL_GENRE_SEARCH("DETAIL_GENRE_SEARCH"),
    /**
     * Detalle de Movie - Recomendaciones.
     */
    BROWSE_MOVIE_RECOMMENDATION("MOVIE_RECOMMENDATION"),
    /**
     * Detalle de Movie - Reproducción del Contenido desde el Poster.
     */
    BROWSE_MOVIE_COVER_PLAY("MOVIE_COVER_PLAY"),
    /**
     * Detalle de Movie - Reproducción del Contenido.
     */
    BROWSE_MOVIE_PLAY("MOVIE_PLAY"),
    /**
     * Detalle de Movie - Acceso al Upselling.
     */
    BROWSE_MOVIE_UPSELLING("MOVIE_UPSELLING"),
    /**
     * Detalle de Recomendación.
     */
    BROWSE_DETAIL_RECOMMENDATION("DETAIL_RECOMMENDATION"),
    /**
     * Swipe sobre las Recomendaciones.
     */
    BROWSE_DETAIL_RECOMMENDATION_SWIPE("DETAIL_RECOMMENDATION_SWIPE"),
    /**
     * Swipe sobre el Upselling.
     */
    BROWSE_DETAIL_UPSELLING_SWIPE("DETAIL_UPSELLING_SWIPE"),
    /**
     * Detalle de un Canal en directo.
     */
    BROWSE_DETAIL_LIVE("DETAIL_LIVE"),
    /**
     * Detalle desde una Suscripción.
     */
    BROWSE_DETAIL_SUBSCRIPTION("DETAIL_SUBSCRIPTION"),
    /**
     * Play de un contenido CatchUp.
     */
    BROWSE_DETAIL_CATCHUP_PLAY("DETAIL_CATCHUP_PLAY"),
    /**
     * Acceso al Menú de Cast.
     */
    BROWSE_CHROMECAST("CHROMECAST"),
    /**
     * Desconexión del Cast.
     */
    BROWSE_CHROMECAST_DISCONNECT("CHROMECAST_DISCONNECT"),
    /**
     * Pausa del Chromecast desde el Player.
     */
    BROWSE_CHROMECAST_PLAYER_PAUSE("CHROMECAST_PLAYER_PAUSE"),
    /**
     * Resume del Chromecast desde el Player.
     */
    BROWSE_CHROMECAST_PLAYER_RESUME("CHROMECAST_PLAYER_RESUME"),
    /**
     * Stop del Chromecast desde el Player.
     */
    BROWSE_CHROMECAST_PLAYER_STOP("CHROMECAST_PLAYER_STOP"),
    /**
     * Pausa del Chromecast desde la Notificación.
     */
    BROWSE_CHROMECAST_NOTIF_PAUSE("CHROMECAST_NOTIF_PAUSE"),
    /**
     * Resume del Chromecast desde la Notificación.
     */
    BROWSE_CHROMECAST_NOTIF_RESUME("CHROMECAST_NOTIF_RESUME"),
    /**
     * Stop del Chromecast desde la Notificación.
     */
    BROWSE_CHROMECAST_NOTIF_STOP("CHROMECAST_NOTIF_STOP"),
    /**
     * Pausa del Chromecast desde el Popup.
     */
    BROWSE_CHROMECAST_POPUP_PAUSE("CHROMECAST_POPUP_PAUSE"),
    /**
     * Resume del Chromecast desde el Popup.
     */
    BROWSE_CHROMECAST_POPUP_RESUME("CHROMECAST_POPUP_RESUME"),
    /**
     * Stop del Chromecast desde el Popup.
     */
    BROWSE_CHROMECAST_POPUP_STOP("CHROMECAST_POPUP_STOP"),
    /**
     * Cancelación de una compra.
     */
    BROWSE_PURCHASE_CANCEL("PURCHASE_CANCEL"),
    /**
     * Confirmación de una compra.
     */
    BROWSE_PURCHASE_CONFIRM("PURCHASE_CONFIRM"),
    /**
     * Entrada a una Compra de una Película.
     */
    BROWSE_PURCHASE_MOVIE_ENTER("PURCHASE_MOVIE_ENTER"),
    /**
     * Entrada a una Compra de un Episodio de Serie.
     */
    BROWSE_PURCHASE_EPISODE_ENTER("PURCHASE_EPISODE_ENTER"),
    /**
     * Entrada a una Compra de una Temporada.
     */
    BROWSE_PURCHASE_SEASON_ENTER("PURCHASE_SEASON_ENTER"),
    /**
     * Entrada a una Compra de una Suscripción.
     */
    BROWSE_PURCHASE_SUBSCRIPTION_ENTER("PURCHASE_SUBSCRIPTION_ENTER"),
    /**
     * Entrada a la Cancelación de una Suscripción.
     */
    BROWSE_CANCEL_SUBSCRIPTION_ENTER("CANCEL_SUBSCRIPTION_ENTER"),
    /**
     * Entrada a las Areas Temáticas
     */
    BROWSE_THEMATICAREA_ACCESS("THEMATICAREA_ACCESS"),
    /**
     * Pulsación de un Filtro en las Areas Temáticas
     */
    BROWSE_THEMATICAREA_FILTER("THEMATICAREA_FILTER"),
    /**
     * Detalle de un Contenido desde la parrilla de Areas Temáticas.
     */
    BROWSE_THEMATICAREA_DETAIL("THEMATICAREA_DETAIL"),
    /**
     * Detalle de una VoD desde la parrilla de Areas Temáticas.
     */
    BROWSE_THEMATICAREA_VOD_DETAIL("THEMATICAREA_VODDETAIL"),
    /**
     * Detalle de un Canal en directo desde la parrilla de Areas Temáticas.
     */
    BROWSE_THEMATICAREA_LIVE_DETAIL("THEMATICAREA_LIVEDETAIL"),
    /**
     * Detalle de un Canal L7D desde la parrilla de Areas Temáticas.
     */
    BROWSE_THEMATICAREA_L7D_DETAIL("THEMATICAREA_L7DDETAIL"),
    /**
     * Scroll vertical sobre la parrilla de Areas Temáticas.
     */
    BROWSE_THEMATICAREA_SCROLL("THEMATICAREA_SCROLL"),
    /**
     * Detalle de una Categoría de Areas Temáticas.
     */
    BROWSE_THEMATICAREA_CATEGORIES_DETAIL("THEMATICAREA_CATEGORIES_DETAIL"),
    /**
     * Scroll vertical sobre las Categorías de Areas Temáticas.
     */
    BROWSE_THEMATICAREA_CATEGORIES_SCROLL("THEMATICAREA_CATEGORIES_SCROLL"),
    /**
     * Swipe lateral sobre las Categorías de Areas Temáticas.
     */
    BROWSE_THEMATICAREA_CATEGORIES_SWIPE("THEMATICAREA_CATEGORIES_SWIPE"),
    /**
     * Parrilla de Catchup.
     */
    BROWSE_CATCHUPCHANNEL_GRID("CATCHUPCHANNEL_GRID"),
    /**
     * Entrada a Catchup.
     */
    BROWSE_CATCHUPCHANNEL_ACCESS("CATCHUPCHANNEL_ACCESS"),
    /**
     * Selección de un filtro de Catchup.
     */
    BROWSE_CATCHUPCHANNEL_FILTER("CATCHUPCHANNEL_FILTER"),
    /**
     * Detalle de una VoD de Catchup.
     */
    BROWSE_CATCHUPCHANNEL_VOD_DETAIL("CATCHUPCHANNEL_VODDETAIL"),
    /**
     * Detalle de un L7D de Catchup.
     */
    BROWSE_CATCHUPCHANNEL_L7D_DETAIL("CATCHUPCHANNEL_L7DDETAIL"),
    /**
     * Detalle desde la parrilla de Catchup.
     */
    BROWSE_CATCHUPCHANNEL_DETAIL("CATCHUPCHANNEL_DETAIL"),
    /**
     * Scroll Vertical en la parrilla de Catchup.
     */
    BROWSE_CATCHUPCHANNEL_SCROLL("CATCHUPCHANNEL_SCROLL"),
    /**
     * Lanzamiento de la registración desde la parrilla de Catchup Channels.
     */
    BROWSE_NETFLIX_REGISTRATION_CATCHUPCHANNEL_ACCESS("NETFLIX_REGISTRATION_CATCHUPCHANNEL_ACCESS"),
    /**
     * Click en un Canal de Catchup.
     */
    BROWSE_CATCHUPCHANNEL_CHANNEL("CATCHUPCHANNEL_CHANNEL"),
    /**
     * Detalle de Contenidos desde un Canal de Catchup.
     */
    BROWSE_CATCHUPCHANNEL_CHANNEL_DETAIL("CATCHUPCHANNEL_CHANNEL_DETAIL"),
    /**
     * Acceso a un Canal de Catchup.
     */
    BROWSE_CATCHUPCHANNEL_CHANNEL_ACCESS("CATCHUPCHANNEL_CHANNEL_ACCESS"),
    /**
     * Acceso a un Detalle en directo desde un Canal de Catchup.
     */
    BROWSE_CATCHUPCHANNEL_CHANNEL_LIVE_DETAIL("CATCHUPCHANNEL_CHANNEL_LIVE_DETAIL"),
    /**
     * Acceso a un Detalle L7D desde un Canal de Catchup.
     */
    BROWSE_CATCHUPCHANNEL_CHANNEL_L7D_DETAIL("CATCHUPCHANNEL_CHANNEL_L7D_DETAIL"),
    /**
     * Acceso a la Editorial desde un Canal de Catchup.
     */
    BROWSE_CATCHUPCHANNEL_CHANNEL_EDITORIAL("CATCHUPCHANNEL_CHANNEL_EDITORIAL"),
    /**
     * Scroll Vertical sobre un Canal de Catchup.
     */
    BROWSE_CATCHUPCHANNEL_CHANNEL_SCROLL("CATCHUPCHANNEL_CHANNEL_SCROLL"),
    /**
     * Swipe Lateral sobre un Canal de Catchup.
     */
    BROWSE_CATCHUPCHANNEL_CHANNEL_SWIPE("CATCHUPCHANNEL_CHANNEL_SWIPE"),
    /**
     * Error al actualizar el texto.
     */
    BROWSE_TEXT_UPDATE_ERROR("TEXT_UPDATE_ERROR"),
    /**
     * Error de inicialización del DRM.
     */
    BROWSE_DRM_INITIALISATION_FAILED("DRM_INITIALISATION_FAILED"),
    /**
     * URL inválida.
     */
    BROWSE_INVALID_URL("INVALID_URL"),
    /**
     * Acceso a Settings de audios y subtítulos.
     */
    BROWSE_AUDIO_SUBTITLES_SETTINGS_ACCESS("SETTINGS_AUDIOS_SUBTITLES"),
    /**
     * Cambio del audio.
     */
    BROWSE_CONFIGURATION_AUDIO_CHANGED("SETTING_AUDIOS_CHANGE"),
    /**
     * Cambio de los subtítulos.
     */
    BROWSE_CONFIGURATION_SUBTITLES_CHANGED("SETTINGS_SUBTITLES_CHANGE"),
    /**
     * Descarga de contenido nueva.
     */
    DOWNLOAD_NEW("NEWDOWNLOAD"),
    /**
     * Descarga de contenido completada.
     */
    DOWNLOAD_COMPLETE("DOWNLOADED"),
    /**
     * Evento para Appsflyer.
     */
    APPSFLYER("APPSFLYER"),
    /**
     * Redirección a Amazon.
     */
    BROWSE_AMAZON_REDIRECT("AMAZON_REDIRECT"),
    /**
     * Activación mediante Amazon.
     */
    BROWSE_AMAZON_ACTIVATION("AMAZON_ACTIVATION"),
    /**
     * Suscripción activada o desactivada.
     */
    BROWSE_SUBSCRIBED_TOGGLE("SUBSCRIBED_TOGGLE");


    /**
     * Code sent as the event value; it can differ from the constant name, as with
     * BROWSE_MENU_PREFERENCES and MENU_SETTINGS.
     */
    private final String code;


    private AnalyticsEvent2(String code) {

        this.code = code;
    }

    /**
     * Scans every constant and returns the first whose code matches exactly, or UNKNOWN if none
     * does. A null code throws NullPointerException. The lookup is by code, not by name, so
     * "SETTINGS" gives UNKNOWN while "MENU_SETTINGS" gives BROWSE_MENU_PREFERENCES.
     */
    public static EventType fromCode(String code) {

        for (AnalyticsEvent2 value : values()) {
            // Codes must stay unique within this enum; with a duplicate, the constant declared
            // first would always win and the later one could never be found.
            if (code.equals(value.code)) {
                return value;
            }
        }

        // The declared return type is EventType rather than AnalyticsEvent2, so callers need a
        // cast to use isError.
        return UNKNOWN;
    }

    /**
     * Returns the code, not the name; callers that need the code must use this, not toString.
     */
    @Override
    public final String value() {

        return code;
    }

    /**
     * Returns the constant name, for example BROWSE_MENU_PREFERENCES, which differs from value(),
     * which returns MENU_SETTINGS.
     */
    @Override
    public final String toString() {

        return name();
    }

    /**
     * True only for the five PLAYER_ERROR constants. ERROR, BROWSE_TEXT_UPDATE_ERROR,
     * BROWSE_DRM_INITIALISATION_FAILED and BROWSE_INVALID_URL give false, so a new player error
     * constant must be added here by hand.
     */
    public final boolean isError() {

        return this == PLAYER_ERROR_MEDIAPLAYER
                || this == PLAYER_ERROR_PLAYREADY
                || this == PLAYER_ERROR_GVP
                || this == PLAYER_ERROR_NETWORK
                || this == PLAYER_ERROR_ANDROID_SYSTEM;
    }
}
