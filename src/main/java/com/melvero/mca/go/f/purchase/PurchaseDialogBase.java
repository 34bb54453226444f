package com.melvero.mca.go.f.purchase;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.InputFilter;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.melvero.mca.go.cache.UserManager;
import com.melvero.mca.go.common.activities.listeners.FragmentVisibilityListener;
import com.melvero.mca.go.common.dialog.DialogHelper;
import com.melvero.mca.go.common.helpers.ScreenUtils;
import com.melvero.mca.go.common.widgets.edittexts.PayTVEditText;
import com.melvero.mca.go.player.support.PlayerDialogs;
import com.melvero.mca.go.utils.StringFormatter;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.model.PricingModel;
import com.melvero.mca.gvpclient.model.interfaces.SerieItem;
import com.melvero.mca.gvpclient.model.type.MovieType;
import com.melvero.mca.gvpclient.model.type.PaymentType;
import com.melvero.mca.gvpclient.model.type.ProductType;
import com.melvero.mca.gvpclient.model.type.QualityType;
import com.melvero.mca.gvpclient.model.type.RecurrenceType;
import com.melvero.mca.gvpclient.request.GvpRequestListener;
import com.melvero.mca.gvpclient.purchase.CreatePurchaseRequest;

import pe.movistar.go.R;

/**
 * Base de los diálogos de compra
 */
public class PurchaseDialogBase {
	/** TAG para mostrar los logs con filtros */
	static final String logTag = PurchaseDialogBase.class.getSimpleName();

	/** Activity */
	protected Activity activity;
	/** Fragment */
	protected FragmentVisibilityListener listener;

	/** Item a comprar */
	SerieItem serieItem;
	/** Tarifa de compra */
	PricingModel pricingModel;
	/** Método de pago */
	PaymentType paymentType;
	/** Tipo de producto */
	ProductType productType;

	/** Texto de composición de precios */
	private String priceComposition;
	/** Vista para oscurecer la interfaz */
	View shadowView;

	/** Contenedor de las vistas */
	FrameLayout container;

	/**
	 * Constructor por defecto
	 *
	 * @param activity Activity
	 * @param container Contenedor de las vistas
	 */
	public PurchaseDialogBase(Activity activity, FrameLayout container) {
		// The shadow view is added to the container once, when the dialog base is constructed.
		this.activity = activity;
		shadowView = LayoutInflater.from(this.activity).inflate(R.layout.widget_shadow, null);
		this.container = container;
		this.container.addView(shadowView);
	}

	/**
	 * Añade un listener para las acciones de cerrar del diálogo
	 *
	 * @param listener Listener de cerrar el diálogo
	 */
	public final void setListener(FragmentVisibilityListener listener) {
		this.listener = listener;
	}

	/**
	 * Inicia el proceso de compra
	 *
	 * @param item Título a comprar
	 * @param pricingModel Modelo de precio por el que se va a comprar
	 * @param type Tipo de método de pago de la compra
	 */
	public final void startPurchase(SerieItem item, PricingModel pricingModel, PaymentType type, ProductType productType, String priceComposition) {
		// This string is built but never used.
		final String log = "[executePurchase] -> item [" + item + "] " + "pricingModel [" + pricingModel + "] paymentType [" + type + "] priceCompose [" + priceComposition + "]";
		this.serieItem = item;
		this.pricingModel = pricingModel;
		paymentType = type;
		this.priceComposition = priceComposition;
		this.productType = productType;
		// The fields above must be set first, because the later dialogs read them.
		fetchUser();
	}

	/**
	 * Obtiene información del usuario para ver
	 * el PIN de compra.
	 */
	protected final void fetchUser() {
		// Next step: PinCheckListener checks the purchase PIN settings before the session is
		// requested.
		UserManager.getInstance(activity).addUserListener(new PinCheckListener(this));
	}

	/**
	 * Muestra el error pasado por parámetro en un diálogo.
	 *
	 * @param error Texto del error
	 */
	protected final void showErrorDialog(final String error) {
		// The same listener handles both the dismiss and the cancel of the dialog.
		DismissListener listener = new DismissListener(this, true);
		DialogHelper.showMessageDialog(activity, R.string.dialog_error_title_purchase, error, listener, listener);
	}

	/**
	 * Muestra el texto pasado por parámetro en un diálogo.
	 *
	 * @param text Texto de información
	 */
	protected final void showInfoDialog(final String text) {
		DismissListener listener = new DismissListener(this, true);
		DialogHelper.showMessageDialog(activity, R.string.dialog_title_purchase, text, listener, listener);
	}

	/**
	 * Obtiene la sesión para realizar la compra.
	 */
	protected final void showPinDialog() {
		// Once the session is ready, PurchaseErrorCallback opens the confirmation dialog.
		GVPClient.signInTrustedDevice(activity, new PurchaseErrorCallback(this));
	}

	/**
	 * Muestra el diálogo de confirmación de compra
	 * para que el usuario tenga que confirmarla.
	 *
	 * @param callback Sesión para continuar con la compra
	 */
	protected void showPurchaseDialog(final GvpSession callback) {
		final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(R.string.dialog_title_purchase);
		final String[] recurrences = activity.getResources().getStringArray(R.array.recurrence_type_array);
		final String name = serieItem.getTitle();
		final MovieType type = serieItem.getMovieType();
		// Seasons and episodes use the display title; other types use the plain title.
		final String itemName = (type == MovieType.SEASON || type == MovieType.EPISODE) ? ScreenUtils.getDisplayTitle(serieItem, activity) : name;
		// recurrenceType is used as an index, so it must be within the size of the
		// recurrence_type_array resource.
		final String rec = recurrences[pricingModel.recurrenceType];
		// A CUSTOM recurrence fills its template with recurrenceDays; every other type uses the
		// array text as it is.
		final String recurrence = (pricingModel.recurrenceType == RecurrenceType.CUSTOM.value()) ?
				StringFormatter.format(recurrences[pricingModel.recurrenceType],
						pricingModel.recurrenceDays) : rec;
		final String messageTemplate = activity.getString(R.string.dialog_message_create_purchase);
		final String text = String.format(messageTemplate, itemName, recurrence, QualityType.fromInt(pricingModel.quality).name(), priceComposition);
		builder.setMessage(text);
		final EditText input = new PayTVEditText(activity);
		input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
		// The PIN field accepts at most 4 characters; the digits are masked like a password.
		final int pin_length = 4;
		final InputFilter.LengthFilter length = new InputFilter.LengthFilter(pin_length);
		final InputFilter[] filters = {length};
		input.setFilters(filters);
		builder.setView(input);
		builder.setPositiveButton(R.string.dialog_button_purchase, new PurchaseConfirmClickListener(this, builder, input, callback));
		final PurchaseCancelListener2 cancel = new PurchaseCancelListener2(this);
		builder.setNegativeButton(R.string.dialog_button_cancel, cancel);
		// Back-cancelling the dialog goes through the same listener as the cancel button.
		builder.setCancelable(true);
		builder.setOnCancelListener(cancel);
		final AlertDialog dialog = builder.create();
		// Autofill is turned off for the dialog that holds the PIN field.
		PlayerDialogs.disableAutofill(dialog);
		dialog.show();
	}

	/**
	 * Realiza la compra en el servidor.
	 *
	 * @param callback Sesión del usuario.
	 * @param pin Pin de compra del usuario.
	 * @param itemId Identificador del item a comprar.
	 * @param pricingModelId Identificador del modelo de precio que se va a aplicar.
	 * @param paymentType Tipo de pago de la compra.
	 */
	protected final void createPurchase(final GvpSession callback, final String pin, long itemId, long pricingModelId,
	                                    PaymentType paymentType, ProductType productType) {
		final CreatePurchaseRequest purchaseRequest = new CreatePurchaseRequest(callback, itemId, pricingModelId, paymentType, productType, pin);
		// The response callback keeps the payment type and session so that a failure can offer a
		// retry.
		final GvpRequestListener listener = new PurchaseResponseCallback(this, paymentType, callback, productType);
		GVPClient.executeRequestWithListener(purchaseRequest, listener);
	}

	/**
	 * Muestra el diálogo de error de la compra.
	 *
	 * @param cause Texto del error
	 */
	protected final void showPurchaseErrorDialog(final GvpSession callback, final String cause) {
		final String title = activity.getString(R.string.dialog_error_title_purchase);
		final DismissListener cancel = new DismissListener(this, false);
		// Retrying reuses the same session.
		final PurchaseClickListener positive = new PurchaseClickListener(this, callback);
		DialogHelper.showRetryDialog(activity, title, cause, positive, cancel, cancel);
	}

	/**
	 * Muestra el error genérico.
	 */
	protected final void showGenericError() {
		// Does nothing when there is no activity, because the message comes from its resources.
		if (activity != null) {
			final String message = activity.getApplicationContext().getString(R.string.generic_error_message);
			showErrorDialog(message);
		}
	}
}
