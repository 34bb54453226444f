package com.melvero.mca.go.home.cards;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvero.mca.go.common.helpers.ScreenUtils;
import com.melvero.mca.go.events.AnalyticsEvent2;

import pe.movistar.go.R;

/**
 * Builds the cards of the home carousel and of the detail screens' related contents: a header
 * (title and "show all"), the content (a horizontal cover list, the editorial pager or the
 * promotional banners) and an error state. Also works out the widths the covers are drawn with.
 */
public class CardFactory {

	private final Context context;
	private final LayoutInflater inflater;
	private final boolean tablet;

	/** Width of the screen, in pixels */
	public final int screenWidth;
	/** Space between covers and around the cards, in pixels */
	public final int gutter;
	/** Space between rows, in pixels */
	public final int verticalSpacing;
	/** Width of a cover in a carousel row: two on a phone's screen, five on a tablet's */
	public final int contentWidth;
	/** Width of a promotional banner: the screen less the gutters, or half of it on tablets */
	public final int itemWidth;
	/** Width of an editorial banner page */
	public final int promoWidth;
	/** Width the detail screens build their related covers with (the carousel cover width) */
	public final int defaultId;

	public CardFactory(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.tablet = ScreenUtils.isTablet(context);
		this.screenWidth = ScreenUtils.getScreenWidth(context);
		this.gutter = context.getResources().getDimensionPixelSize(R.dimen.spacing_mid);
		// Rows are twice as far apart as the covers.
		this.verticalSpacing = 2 * gutter;
		int columns = tablet ? 5 : 2;
		// Five covers on a tablet, two on a phone, with one more gutter than columns. Example:
		// 1080 px and a 16 px gutter give (1080 - 48) / 2 = 516. Integer division drops any
		// remainder.
		this.contentWidth = (screenWidth - (columns + 1) * gutter) / columns;
		// Tablet banners share three gutters: 1280 px with 16 px gives (1280 - 48) / 2 = 616. On a
		// phone, 1080 px gives 1080 - 32 = 1048.
		this.itemWidth = tablet ? (screenWidth - 3 * gutter) / 2 : screenWidth - 2 * gutter;
		// No gutter is taken off here, unlike itemWidth.
		this.promoWidth = tablet ? screenWidth / 2 : screenWidth;
		this.defaultId = contentWidth;
	}

	/** A new card of the given type, not attached to a parent. */
	public View createCard(CardType type) {
		// Inflated without a parent, so the layout params of the XML root are dropped. The next
		// line sets full width and content height instead.
		View card = inflater.inflate(R.layout.card_home, null, false);
		card.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		ViewGroup content = (ViewGroup) card.findViewById(R.id.cardview_content);
		switch (type) {
			case RECOMMENDED:
				card.findViewById(R.id.cardview_header).setVisibility(View.GONE);
				inflater.inflate(R.layout.card_home_pager, content, true);
				break;
			case PROMOTIONS:
				card.findViewById(R.id.cardview_header).setVisibility(View.GONE);
				inflater.inflate(R.layout.card_home_promotions, content, true);
				// Banners side by side on tablets, one under the other on phones
				((LinearLayout) card.findViewById(R.id.promotional_container))
						.setOrientation(tablet ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
				break;
			// Any other type gets the horizontal cover list.
			default:
				inflater.inflate(R.layout.card_home_carousel, content, true);
				RecyclerView list = (RecyclerView) card.findViewById(R.id.recycler_view);
				list.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
				break;
		}
		return card;
	}

	/**
	 * Puts the adapter in the card's cover list. Each swipe that settles on another cover updates
	 * the adapter's visible window and is tracked with the given type.
	 */
	public void bindAdapter(View card, RecyclerView.Adapter adapter, AnalyticsEvent2 swipeType) {
		RecyclerView list = (RecyclerView) card.findViewById(R.id.recycler_view);
		// Only carousel cards hold the list; other cards are left untouched.
		if (list == null) {
			return;
		}
		// Cleared first, so binding a reused card does not stack a second swipe listener.
		list.clearOnScrollListeners();
		list.addOnScrollListener(new CardSwipeListener(context, adapter, swipeType));
		list.setAdapter(adapter);
	}

	public static void setHeaderTitle(View card, String title) {
		TextView header = (TextView) card.findViewById(R.id.text_card_header);
		if (header != null) {
			header.setText(title);
		}
	}

	public static void setShowAllVisible(View card, boolean visible) {
		View showAll = card.findViewById(R.id.show_all_text_card_header);
		if (showAll != null) {
			showAll.setVisibility(visible ? View.VISIBLE : View.GONE);
		}
	}

	/** The header and its "show all" open what the listener opens; null makes them inert. */
	public static void setCardClickListeners(View card, View.OnClickListener listener) {
		View header = card.findViewById(R.id.cardview_header);
		if (header != null) {
			header.setOnClickListener(listener);
			// setOnClickListener marks the view clickable even for null, so this sets clickability
			// back to match the listener.
			header.setClickable(listener != null);
		}
		View showAll = card.findViewById(R.id.show_all_text_card_header);
		if (showAll != null) {
			showAll.setOnClickListener(listener);
		}
	}

	/** Hides the content and shows the error state; a tap on it calls the listener. */
	public static void showErrorState(View card, View.OnClickListener listener) {
		View content = card.findViewById(R.id.cardview_content);
		if (content != null) {
			content.setVisibility(View.GONE);
		}
		View error = card.findViewById(R.id.cardview_error);
		// When cardview_error is present, both text views must be inside it, or these casts throw.
		if (error != null) {
			((TextView) error.findViewById(R.id.text_card_error)).setText(R.string.card_error_title);
			((TextView) error.findViewById(R.id.text_description_card_error)).setText(R.string.card_error_description);
			error.setVisibility(View.VISIBLE);
			// The whole error view is the tap target.
			error.setOnClickListener(listener);
		}
	}
}
