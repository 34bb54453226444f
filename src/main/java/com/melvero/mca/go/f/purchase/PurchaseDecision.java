package com.melvero.mca.go.f.purchase;

import com.melvero.mca.go.purchase.dialog.listener.ActionListener;
import com.melvero.mca.go.common.playable.PlayableItem;
import com.melvero.mca.gvpclient.GvpConfiguration;
import com.melvero.mca.gvpclient.model.Media;
import com.melvero.mca.gvpclient.model.type.MediaType;

import java.util.List;

/**
 * Clase que decide si mostrar o no el botón de compra.
 */
public final class PurchaseDecision {
	/** Listener de mostrar u ocultar */
	private ActionListener listener;

	/** Elemento reproducible. Para obtener información del playable */
	private final PlayableItem playerState;

	/**
	 * Constructor por defecto
	 *
	 * @param state Elemento reproducible actual
	 */
	public PurchaseDecision(final PlayableItem state) {
		// The playable supplies the expiration and license dates that decide() compares.
		playerState = state;
	}

	/**
	 * Método que decide si se muestra o no el botón de comprar
	 *
	 * @param listener Listener de mostrar u ocultar el botón
	 */
	public final void decide(ActionListener listener) {
		this.listener = listener;
		// Server time is used rather than device time, so a wrong device clock does not change the
		// result.
		final long date = GvpConfiguration.getServerTime();

		// A non-positive date counts as unknown, and the button is shown.
		if (playerState.expirationDate <= 0 || playerState.licenseEnd <= 0) {
			notifyAllowed();
		} else if (playerState.expirationDate < playerState.licenseEnd && playerState.expirationDate < date) {
			//La fecha de expiración del derecho del usuario es menor a la fecha de fin de la licencia de VOD.
			//Si ha expirado el derecho, se debería ofrecer volver a comprar.
			notifyAllowed();
		} else if (playerState.licenseEnd < date) {
			//La fecha de fin de licencia de VOD es menor a la hora del servidor.
			//Si ha expirado el último uso, se debería ofrecer volver a comprar.
			notifyAllowed();
		} else {
			// Reached only while both the right and the license are still valid.
			final List<Media> movies = playerState.getMediasOfType(MediaType.MOVIE);
			if (movies == null || movies.isEmpty()) {
				notifyPurchaseRequired();
			} else
				//Hay una movie, ofrecemos la opción alquilar
				notifyRentalRequired();
		}
	}

	private void notifyAllowed() {
		if (listener != null) {
			listener.onShow();
		}
	}

	private void notifyRentalRequired() {
		if (listener != null) {
			listener.onRetry();
		}
	}

	private void notifyPurchaseRequired() {
		if (listener != null) {
			listener.onHide();
		}
	}
}
