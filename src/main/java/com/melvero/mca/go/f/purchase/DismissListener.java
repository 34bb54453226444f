package com.melvero.mca.go.f.purchase;

import android.content.DialogInterface;

public class DismissListener implements DialogInterface.OnCancelListener, DialogInterface.OnClickListener {
	final PurchaseDialogBase owner;
	private boolean confirmed;

	/**
	 * The confirm flag is fixed at construction and decides whether dismissing reports acceptance
	 * or cancellation.
	 */
	public DismissListener(PurchaseDialogBase owner, boolean confirm) {
		this.owner = owner;
		this.confirmed = false;
		this.confirmed = confirm;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		// Cancelar el diálogo se trata igual que pulsar el botón
		this.dismiss();
	}
	
	/**
	 * The upper listener is optional; the overlay view is removed from the container whether or
	 * not a listener is set.
	 */
	public void dismiss() {
		// Notificar a la capa superior que el diálogo está anulado o aceptado
		if (this.owner.listener != null) {
			if (confirmed) this.owner.listener.onVisible();
			else           this.owner.listener.onHidden();
		}
		
		// Quitar la vista superpuesta del contenedor
		this.owner.container.removeView(this.owner.shadowView);
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.dismiss();
	}
}
