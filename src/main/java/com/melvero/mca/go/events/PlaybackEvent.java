package com.melvero.mca.go.events;

import com.melvero.mca.gvpclient.model.type.EventType;

/**
 * Eventos para Playback.
 */
public enum PlaybackEvent implements EventType {

    /**
     * No fromCode lookup exists here, so this is not used as a lookup fallback within this enum.
     */
    UNKNOWN("UNKNOWN"),
    /**
     * Inicio de la obtención del MediaUrl.
     */
    GET_MEDIA_URL_START("GET_MEDIA_URL_START"),
    /**
     * Fin de la obtención del MediaUrl.
     */
    GET_MEDIA_URL_END("GET_MEDIA_URL_END"),
    /**
     * Inicio del DRM.
     */
    DRM_START("DRM_START"),
    /**
     * Fin del DRM.
     */
    DRM_END("DRM_END"),
    /**
     * Inicio de la petición de Licencia.
     */
    LICENSE_START("LICENSE_START"),
    /**
     * Fin de la petición de Licencia.
     */
    LICENSE_END("LICENSE_END"),
    /**
     * Inicio de la preparación.
     */
    PREPARE_START("PREPARE_START"),
    /**
     * Fin de la preparación.
     */
    PREPARE_END("PREPARE_END"),
    /**
     * Inicio del Buffering.
     */
    BUFFERING_START("BUFFERING_START"),
    /**
     * Fin del Buffering.
     */
    BUFFERING_END("BUFFERING_END"),
    /**
     * Inicio del render.
     */
    RENDER_START("RENDER_START"),
    /**
     * Inicio de la Pantalla de Resume.
     */
    DIALOG_RESUME_START("DIALOG_RESUME_START"),
    /**
     * Fin de la Pantalla de Resume.
     */
    DIALOG_RESUME_END("DIALOG_RESUME_END"),
    /**
     * Inicio de la Pantalla de aviso de red.
     */
    DIALOG_NETWORK_START("DIALOG_NETWORK_START"),
    /**
     * Fin de la Pantalla de aviso de red.
     */
    DIALOG_NETWORK_END("DIALOG_NETWORK_END"),
    /**
     * Inicio de la Pantalla de PIN.
     */
    DIALOG_PIN_START("DIALOG_PIN_START"),
    /**
     * Fin de la Pantalla de PIN.
     */
    DIALOG_PIN_END("DIALOG_PIN_END"),
    /**
     * Play.
     */
    PLAY("PLAY"),
    /**
     * Cambios en la calidad del streaming.
     */
    STREAM_QUALITY_CHANGED("STREAM_QUALITY_CHANGED");


    private final String code;


    private PlaybackEvent(String code) {

        this.code = code;
    }

    /**
     * Returns the code sent as the event value; in this enum every code currently matches its
     * constant name.
     */
    @Override
    public final String value() {

        return code;
    }

    /**
     * Returns name() rather than code; the two are equal here, but that holds only while the codes
     * mirror the names.
     */
    @Override
    public final String toString() {

        return name();
    }
}
