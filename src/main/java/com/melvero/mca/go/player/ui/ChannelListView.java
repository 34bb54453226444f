package com.melvero.mca.go.player.ui;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.melvero.mca.go.events.AnalyticsEvent2;
import com.melvero.mca.go.analytics.AnalyticsTracker;
import com.melvero.mca.go.common.helpers.ScreenUtils;
import com.melvero.mca.go.common.widgets.animation.ChannelWidthAnimation;
import com.melvero.mca.go.player.adapter.ChannelListAdapter;
import com.melvero.mca.go.player.events.PlayerEventDispatcher;
import com.melvero.mca.gvpclient.model.LiveChannel;

import java.util.ArrayList;
import java.util.List;

import pe.movistar.go.R;

/**
 * Side channel list that widens and narrows with an animation; the isOpened, opening and closing
 * flags prevent overlapping animations.
 */
public class ChannelListView extends ListView {

	// ----------------------------------------------------------------------
	// Atributos
	// ----------------------------------------------------------------------

	static final String TAG = ChannelListView.class.getSimpleName();

	/**
	 * These casts assume the colour resources resolve to ColorDrawable; they are resolved when the
	 * view is constructed.
	 */
	private final int openedColor = ((ColorDrawable) getResources().getDrawable(R.color.background_channel_list_opened))
			.getColor();
	private final int closedColor = ((ColorDrawable) getResources().getDrawable(R.color.background_channel_list_closed))
			.getColor();
	private final int titleOnColor = ((ColorDrawable) getResources().getDrawable(
			R.color.textcolor_title_item_channel_list_on)).getColor();
	private final int titleOffColor = ((ColorDrawable) getResources().getDrawable(
			R.color.textcolor_title_item_channel_list_off)).getColor();

	final Handler mainHandler = new Handler(Looper.getMainLooper());

	Context context = null;

	/**
	 * Both widths stay -1 until setListSize runs, and open and close use them as animation
	 * targets.
	 */
	private int expandedWidth = -1;
	private int collapsedWidth = -1;

	boolean isOpened = false;
	boolean opening = false;
	boolean closing = false;

	/** Gestor de eventos de "click" sobre los items del Channel List. */
	protected ChannelListGestureListener channelGestureListener;

	/** Reconocedor de eventos para pantalla tactil sobre los items del Channel List. */
	public GestureDetector gestureDetector;

	Runnable scrollRunnable = new ChannelListRefreshRunnable(this);

	// ----------------------------------------------------------------------
	// Constructor
	// ----------------------------------------------------------------------

	/**
	 * Constructor.
	 */
	public ChannelListView(Context context) {
		super(context);
		initChannelList(context);
	}

	public ChannelListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initChannelList(context);
	}

	public ChannelListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initChannelList(context);
	}

	// ----------------------------------------------------------------------
	// Setup
	// ----------------------------------------------------------------------

	private void initChannelList(Context context) {
		this.context = context;

		// COnfiguración del gestor de eventos táctiles,
		channelGestureListener = createGestureListener();
		gestureDetector = createGestureDetector(channelGestureListener);

		// Suscripción a eventos de seleccionador de item
		ChannelItemClickListener itemListener = new ChannelItemClickListener(this);

		// COnfiguraciones generales.
		setSelector(R.color.transparent);
		setOnTouchListener(new ChannelListTouchListener(this));
		setOnItemClickListener(itemListener);
		// Adaptador (sin datos)
		setAdapter(new ChannelListAdapter(context, new ArrayList<LiveChannel>()));
	}

	/**
	 * Crea el gestor de eventos de "click".
	 */
	private ChannelListGestureListener createGestureListener() {
		return new ChannelListGestureListener(this);
	}

	/**
	 * Reconocedor de eventos para pantalla tactil.
	 */
	private GestureDetector createGestureDetector(ChannelListGestureListener listener) {
		GestureDetector gestureDetector = new GestureDetector(context, listener);
		return gestureDetector;
	}

	public final ChannelListAdapter getChannelAdapter() {
		return (ChannelListAdapter) getAdapter();
	}

	// ----------------------------------------------------------------------
	// Size
	// ----------------------------------------------------------------------

	/**
	 * Calcula el ancho y el alto máximo.
	 */
	public void setListSize(int height) {
		// Anchos calculados a partir de los recursos actuales y del ancho de pantalla.
		int imageSize = getResources().getDimensionPixelSize(R.dimen.size_image_miniguide);
		// The expanded width is the left margin plus 1.84 image sizes; for example, a margin of 20
		// and a size of 100 give 204.
		expandedWidth = (int) (getResources().getDimensionPixelSize(R.dimen.margin_left_image_miniguide_on_now) + (imageSize * 1.84));
		// The collapsed width is 45 percent of the screen width, so on a 1080 px screen it is 486.
		collapsedWidth = (int) (ScreenUtils.getScreenWidth(getContext()) * 0.45f);

		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) this.getLayoutParams();
		// Without layout params yet, the widths are still computed but no size is applied.
		if (lp != null) {
			lp.height = height;
			lp.width = expandedWidth;
			this.setLayoutParams(lp);
		}
	}

	// ----------------------------------------------------------------------
	// Métodos
	// ----------------------------------------------------------------------

	/**
	 * Refresca los datos del ChannelList.
	 */
	public final void setChannels(List<LiveChannel> listaChannel) {
		// A null list is ignored and the current channels are kept.
		if (listaChannel != null) {
			((ChannelListAdapter) getAdapter()).updateChannels(listaChannel);
		}
	}

	/**
	 * Selecciona el canal que indicamos.
	 */
	public final void selectChannel(long channel) {
		// Si el canal es el correcto.
		if (channel != -1) {
			// Seleccionamos el canal en el adapter.
			((ChannelListAdapter) getAdapter()).setSelectedChannel(channel);
			((ChannelListAdapter) getAdapter()).notifyDataSetChanged();

			int selectedPosition = ((ChannelListAdapter) getAdapter()).getSelectedPosition();

			// Ajustamos la posición del channel list para que el canal seleccionado siempre se vea.
			if ((selectedPosition <= getFirstVisiblePosition()) || (selectedPosition >= getLastVisiblePosition())) {
				smoothScrollToPosition(selectedPosition);
			}
		}

	}

	// ----------------------------------------------------------------------
	// Open / Close
	// ----------------------------------------------------------------------

	/**
	 * Abre el Channel List con una animación
	 */
	public final void open() {
		// Solo abrimos si no está abierto y no se está abriendo.
		if (!isOpened && !opening) {
			AnalyticsTracker.trackSimpleEvent(this.context, AnalyticsEvent2.BROWSE_LIVE_CHANNELLIST);
			// Animación.
			ChannelWidthAnimation widthAnim = new ChannelWidthAnimation(this, collapsedWidth, 0.80f, openedColor,
					titleOnColor);
			widthAnim.setAnimationListener(new ChannelListOpenAnimationListener(this));
			widthAnim.setDuration(500);
			setAnimation(widthAnim);
			startAnimation(widthAnim);
			// Activamos los nombres
			setChildrenTextVisible(true);
		}
	}

	public void setIsOpened(boolean isOpened) {
		this.isOpened = isOpened;
	}

	private void setChildrenTextVisible(boolean visible) {
		for (int index = 0; index < getChildCount(); index++) {
			View view = getChildAt(index);
			TextView textViewName = (TextView) view.findViewById(R.id.text_channel_name);
			if (visible) {
				textViewName.setVisibility(VISIBLE);
				// The divider is reset for every child; with no children the divider colour is
				// left unchanged.
				setDividerColor(R.color.divider_channel_list);
			} else {
				textViewName.setVisibility(GONE);
				setDividerColor(R.color.background_channel_list_closed);
			}
		}
	}

	private void setDividerColor(int color) {
		setDivider(new ColorDrawable(getResources().getColor(color)));
		setDividerHeight(getResources().getDimensionPixelSize(R.dimen.height_divider_channellist));
	}

	/**
	 * Cierra el Channel List con una animación
	 */
	public final void close() {
		// Cerramos si el Channel List está abierto y no se está cerrando.
		if (isOpened && !closing) {

			// Animación
			ChannelWidthAnimation widthAnim = new ChannelWidthAnimation(this, expandedWidth, 0.6f, closedColor,
					titleOffColor);
			widthAnim.setDuration(500);
			widthAnim.setAnimationListener(new ChannelListCloseAnimationListener(this));
			startAnimation(widthAnim);
			// Ocultamos nombres
			setChildrenTextVisible(false);
			// isOpened is cleared at the start of the closing animation, so open() can start again
			// before it ends.
			setIsOpened(false);

		}
	}

	public void setChannelListGestureDetector(ChannelListGestureListener channelListGestureDetector) {
		this.channelGestureListener = channelListGestureDetector;
	}

	public void setGestureDetector(GestureDetector gestureDetector) {
		this.gestureDetector = gestureDetector;
	}

	public final LiveChannel getNextChannel() {
		ChannelListAdapter adapter = getChannelAdapter();
		int mSelectedChannel = adapter.getSelectedPosition();
		int nextChannelIndex = 0;

		if (adapter.getCount() > 0) {
			// Moving past the last channel wraps to index 0.
			if (mSelectedChannel < (adapter.getCount() - 1)) {
				nextChannelIndex = mSelectedChannel + 1;
			}
			return adapter.getItem(nextChannelIndex);
		}
		return null;
	}

	public final LiveChannel getPreviousChannel() {
		ChannelListAdapter adapter = getChannelAdapter();
		int mSelectedChannel = adapter.getSelectedPosition();
		int nextChannelIndex = 0;

		if (adapter.getCount() > 0) {

			// Moving before the first channel wraps to the last one.
			if (mSelectedChannel > 0) {
				nextChannelIndex = mSelectedChannel - 1;
			} else {
				nextChannelIndex = adapter.getCount() - 1;
			}
			return adapter.getItem(nextChannelIndex);
		}
		return null;
	}

	/**
	 * Posts the chosen channel, to be played.
	 */
	static void notifyChannelSelected(LiveChannel channel) {
		// A null channel is ignored.
		if (channel != null) {
			PlayerEventDispatcher.postChannelChange(channel);
		}
	}

	/**
	 * Schedules the scroll runnable on the main thread after a delay.
	 */
	static void postScrollRunnable(ChannelListView view) {
		// Runs scrollRunnable 3.5 seconds later; posting again without removing it queues another
		// run.
		view.mainHandler.postDelayed(view.scrollRunnable, 3500);
	}

}
