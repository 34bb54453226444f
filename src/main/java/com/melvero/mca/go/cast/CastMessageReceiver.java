package com.melvero.mca.go.cast;

import com.google.android.gms.cast.Cast;
import com.google.android.gms.cast.CastDevice;
import com.melvero.mca.go.cast.parser.CastEvent;
import com.melvero.mca.go.cast.CastEventParser;
import com.melvero.mca.go.player.eventbus.events.cast.OnCastAudiosReceivedEvent;
import com.melvero.mca.go.player.eventbus.events.cast.OnCastReadyEvent;
import com.melvero.mca.go.player.eventbus.events.cast.OnCastSubtitlesReceivedEvent;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receptor de mensajes de Chromecast
 * 
 */
final class CastMessageReceiver implements Cast.MessageReceivedCallback{
	
	/** Instancia del controlador */
	final CastManager castController;

	CastMessageReceiver(CastManager manager) {
		super();
		this.castController = manager;
	}

	/** Constructor accesible desde el controlador; el segundo parámetro no se usa. */
	CastMessageReceiver(CastManager manager, byte ignored) {
		this(manager);
	}
	
	@Override
	public final void onMessageReceived(final CastDevice castDevice, final String namespace, final String message) {
		String myLog;
		myLog = "[onMessageReceived]: castDevice[" + castDevice + "] namespace[" + namespace + "] message[" + message + "]";

		// Any malformed JSON, missing "type" key, or "value"/"values" of the wrong shape lands in
		// the catch below, so the event for that message is simply dropped.
		try {
			JSONObject inputMessage = new JSONObject(message);
			// "value" is optional; when absent, data stays null and the AUDIOS and SUBTITLES
			// branches pass null track lists on.
			JSONObject data = inputMessage.has("value") ? inputMessage.getJSONObject("value") : null;
			String type = inputMessage.getString("type");
			JSONArray subtitles;
			JSONArray audios;
			
			myLog = "[onMessageReceived] event type : " + type;
			
			// parsing del evento recibido
			CastEvent event = CastEventParser.parse(type);
			myLog = "[onMessageReceived] " + event + " : " + data;
			
			// distribución en función del tipo de evento
			switch (event) {
				// The controller is marked ready before the event is posted, so subscribers
				// reacting to OnCastReadyEvent see the updated state.
				case READY:
					// nos podemos considerar conectados
					castController.mediaReady = true;
					EventBus.getDefault().post(new OnCastReadyEvent());
					break;
				case AUDIOS:
					audios = data != null? data.getJSONArray("values") : null;
					// Tracks are stored before the event is posted so subscribers can read them
					// straight away.
					castController.setAudioTracks(audios);
					EventBus.getDefault().post(new OnCastAudiosReceivedEvent());
					break;
				case SUBTITLES:
					subtitles = data != null? data.getJSONArray("values") : null;
					castController.setSubtitleTracks(subtitles);
					EventBus.getDefault().post(new OnCastSubtitlesReceivedEvent());
					break;
				// No event is posted here; any UI update is left to the controller.
				case ERROR:
					// se ha producido el error => pedimos actualización de la UI
					castController.processErrorMessage(data);
					break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * @return El namespace de los mensajes de este tipo
	 */
	public final static String getNamespace() {
		// Messages are routed to this receiver only for this namespace, so it must match the one
		// used on the receiver side.
		return "urn:x-cast:com.telefonica.video.cast";
	}

}
