package com.melvero.mca.go.notifications;

import android.content.Context;

import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.google.firebase.iid.FirebaseInstanceId;
import com.melvero.mca.go.common.config.AppConfig;
import com.melvero.mca.go.common.config.GvpConfigManager;
import com.melvero.mca.go.common.helpers.ScreenUtils;
import com.melvero.mca.gvpclient.GvpConfiguration;
import com.melvero.mca.gvpclient.model.config.AndroidKeyValues;
import com.melvero.mca.gvpclient.model.config.KeyValues;

import java.util.List;

/**
 * Clase para Wrappear cómodamente las funcionalidades necesarias
 * del cliente de Firebase.
 */
public final class FirebaseWrapper {

	/**
	 * Obtener la instancia del {@link FirebaseInstanceId} que ya existiera
	 * o se cree una nueva en caso contrario
	 *
	 * @param context el {@link Context} del que proviene la request
	 * @param appName el nombre de la {@link FirebaseApp} de la que se quiere obtener el Instance ID
	 *
	 * @return el {@link FirebaseInstanceId} a emplear
	 */
	public static FirebaseInstanceId getInstanceId(Context context, String appName) {
		// If no named app can be obtained, this falls back to the default app's instance ID.
		FirebaseApp fbApp = createFirebaseApp(context, appName);
		if (fbApp != null) {
			return FirebaseInstanceId.getInstance(fbApp);
		}
		return FirebaseInstanceId.getInstance();
	}

	/**
	 * Regenerar el token de Firebase, destruyendo el existente si es necesario
	 *
	 * @param context      el {@link Context} del que proviene la request
	 * @param appName      el nombre de la {@link FirebaseApp} de la que se quiere
	 *                     regenerar el token
	 * @param shouldRemove {@code true} si se desea eliminar el token existente antes de solicitar
	 *                     uno nuevo
	 */
	public static void regenerateToken(final Context context, final boolean shouldRemove, final String appName) {
		// Runs on a new thread because deleteInstanceId does blocking I/O and must not run on the
		// main thread.
		new Thread(new TokenRegenerateTask(context, appName, shouldRemove)).start();
	}

	/**
	 * Crear una aplicación en Firebase descubriendo o inventando todos los campos
	 * a partir de su SENDER ID y su nombre.
	 *
	 * @param context el {@link Context} siendo lanzada la creación
	 * @param appName el nombre a asignarle
	 *
	 * @return la {@link FirebaseApp} creada
	 */
	private static FirebaseApp createFirebaseApp(Context context, String appName) {
		// A name already registered is reused, because initializing the same name twice throws
		// IllegalStateException.
		List<FirebaseApp> fbApps = FirebaseApp.getApps(context);
		// si ya existe una app con el nombre en cuestión, la devolvemos
		FirebaseApp fbApp = findFirebaseApp(fbApps, appName);
		if (fbApp != null) {
			return fbApp;
		}
		// de lo contrario, la creamos
		try {
			// The application ID is copied from the default app, so the default FirebaseApp must
			// already be initialized.
			FirebaseOptions.Builder fbOpt = new FirebaseOptions.Builder()
					.setApplicationId(FirebaseApp.getInstance().getOptions().getApplicationId());

			// Establecer el SENDER ID. Este nos vendría de GVP para la generación de un nuevo TOKEN
			String senderID = null;
			// The device ID is only a fallback sender ID; the value from GVP overrides it when
			// present.
			if (!AppConfig.deviceId.equals("")) {
				senderID = String.valueOf(AppConfig.deviceId);
			}

			GvpConfigManager.getInstance();
			KeyValues keyValues = GvpConfiguration.getKeyValues();
			boolean isTablet = ScreenUtils.isTablet(context);
			AndroidKeyValues aKeyValues = null;

			if (keyValues != null) {
				// Tablets and phones read different GVP key sets (tabAndroid versus sphAndroid).
				if (isTablet) {
					aKeyValues = keyValues.tabAndroid;
				}
				else {
					aKeyValues = keyValues.sphAndroid;
				}
				if (aKeyValues != null && aKeyValues.defaultSettings != null) {
					if (aKeyValues.defaultSettings.gcmSenderId != null) {
						senderID = aKeyValues.defaultSettings.gcmSenderId;
					}
				}
			}
			String logStr = "[getGCMSenderIDFromGVP]: SENDER_ID=" + senderID;

			fbOpt.setGcmSenderId(senderID); // es el ID de proyecto
			fbApp = FirebaseApp.initializeApp(context, fbOpt.build(), appName);
		}
		catch (IllegalStateException ise) {
			String logStr = "Error generating a new FirebaseApp: " + ise.getMessage();
			// If another thread registered the same name first, the existing app is returned;
			// otherwise the result is null.
			fbApp = findFirebaseApp(FirebaseApp.getApps(context), appName);
		}
		return fbApp;
	}

	/**
	 * Localizar una app con el nombre especificado. Si no existe, devolver null
	 */
	private static FirebaseApp findFirebaseApp(List<FirebaseApp> fbApps, String appName) {
		for (FirebaseApp fb : fbApps) {
			// The name match ignores case.
			if (fb.getName().equalsIgnoreCase(appName)) {
				return fb;
			}
		}
		return null;
	}
}
