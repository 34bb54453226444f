/*
 * Builds the vertical home screen as a RecyclerView whose rows come from one ordered list of
 * ItaasChannel entries. Some entries are markers made up here with negative ids: -2 for the live
 * row, -3 for the separator, and -4 and below for section rows. The root channel sits at both ends
 * to stand for the recommended pager and the promotions block. updateModel rebuilds that list,
 * splices in extension channels and trims it. getItemViewType then maps each position to a
 * CardType, and onBindViewHolder attaches an inner adapter that is cached per channel id until
 * reset runs. Subscription changes are pushed to every cached adapter, and the static helpers send
 * item opens to analytics tracking by browsing mode.
 */
package com.melvero.mca.go.home.covers;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.LongSparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvero.mca.go.channels.ChannelCatalogManager;
import com.melvero.mca.go.common.helpers.ScreenUtils;
import com.melvero.mca.go.common.helpers.UxReferenceHelper;
import com.melvero.mca.go.common.widgets.layouts.BannerCoverLayout;
import com.melvero.mca.go.common.widgets.layouts.LiveCoverLayout;
import com.melvero.mca.go.common.widgets.layouts.callbacks.L7DItemHandler;
import com.melvero.mca.go.common.widgets.layouts.callbacks.LiveScheduleHandler;
import com.melvero.mca.go.common.widgets.layouts.callbacks.VoDItemHandler;
import com.melvero.mca.go.common.widgets.viewpagers.SmoothScrollViewPager;
import com.melvero.mca.go.external.ExternalChannelOpener;
import com.melvero.mca.go.home.banner.click.BannerSelectionListener;
import com.melvero.mca.go.home.banner.click.ChannelListener;
import com.melvero.mca.go.home.banner.BannerPagerAdapter;
import com.melvero.mca.go.home.cards.CardFactory;
import com.melvero.mca.go.home.cards.CardType;
import com.melvero.mca.go.home.limits.PageLimits;
import com.melvero.mca.go.home.managers.live.LiveSchedulesLoader;
import com.melvero.mca.go.analytics.AnalyticsTracker;
import com.melvero.mca.go.events.AnalyticsEvent2;
import com.melvero.mca.go.events.ContentType;
import com.melvero.mca.gvpclient.model.LiveSchedule;
import com.melvero.mca.gvpclient.model.Subscription;
import com.melvero.mca.gvpclient.model.interfaces.L7DItem;
import com.melvero.mca.gvpclient.model.interfaces.VoDItem;
import com.melvero.mca.gvpclient.model.itaas.ItaasChannel;
import com.melvero.mca.gvpclient.model.itaas.ItaasGenericCatalogItem;
import com.melvero.mca.gvpclient.model.itaas.ItaasLink;
import com.melvero.mca.gvpclient.model.itaas.ItaasSection;
import com.melvero.mca.gvpclient.model.type.AnchorExtensionPositionType;
import com.melvero.mca.gvpclient.model.type.ChannelType;
import com.melvero.mca.gvpclient.model.type.EventType;
import com.melvero.mca.gvpclient.model.type.ExtensionType;

import java.util.ArrayList;
import java.util.List;

import pe.movistar.go.R;

public class HomeCarouselAdapter extends RecyclerView.Adapter
{
	private static final String logTag = "b";

	/**
	 * A private copy made by updateSubscriptions, or null; the same reference is handed to every
	 * inner adapter and banner layout created afterwards.
	 */
	private ArrayList<Subscription> userSubscriptions;
	CardFactory cardFactory;
	BannerSelectionListener homeDataListener;
	ChannelListener carouselListener;
	/**
	 * Holds at most PageLimits.maxItems channels, or null when there is no catchup row; bound only
	 * into the row whose id equals selectedChannelId.
	 */
	private List<ItaasChannel> catchupChannels;
	/**
	 * Item lists for section rows, keyed by their generated negative ids; created lazily by
	 * insertSections and not cleared by reset, so later section ids keep descending from the
	 * lowest key.
	 */
	private LongSparseArray<List<ItaasGenericCatalogItem>> sectionItemsById;

	/**
	 * Exists only when live is enabled and feeds the single LIVE row; it is separate from the
	 * per-channel LiveAdapters in liveAdapters.
	 */
	public LiveAdapter liveCardAdapter;
	/**
	 * Replaced on every updateModel; the RECOMMENDED row binds it, so updateModel must run before
	 * that row is bound.
	 */
	public BannerPagerAdapter editorialAdapter;

	/**
	 * Row model: index i is row i, and getItemCount, getItemViewType and onBindViewHolder all read
	 * from it.
	 */
	public final List<ItaasChannel> channels = new ArrayList<ItaasChannel>();

	public final Context context;
	private final boolean tabletMode;
	private boolean transactionalEnabled;
	private final boolean liveEnabled;
	private final LayoutInflater layoutInflater;
	/**
	 * Inner adapter caches keyed by channel id, so rebinding a recycled row reuses the same
	 * adapter and its loaded items; reset empties them.
	 */
	private final LongSparseArray<VodAdapter> vodAdapters = new LongSparseArray<VodAdapter>();
	public final LongSparseArray<L7DAdapter> l7dAdapters = new LongSparseArray<L7DAdapter>();
	public final LongSparseArray<LiveAdapter> liveAdapters = new LongSparseArray<LiveAdapter>();
	public final LongSparseArray<CoverAdapter> sectionAdapters = new LongSparseArray<CoverAdapter>();
	/**
	 * Assigned from outside; maps a parent channel id to the extension channels spliced next to
	 * that parent by addExtensionsToParentChannels.
	 */
	public LongSparseArray<List<ItaasChannel>> extensionChannelsByParent;
	/**
	 * Ids whose rows show the error state with a remove action instead of their content;
	 * expandChannel adds ids, and reset clears them.
	 */
	final List<Long> expandedChannelIds = new ArrayList<Long>();
	private final LongSparseArray<BannerItemAdapter> thematicAdapters = new LongSparseArray<BannerItemAdapter>();
	/**
	 * Built by setBannerLinks and moved into the promotions row on each bind; the same view
	 * objects are reused across binds.
	 */
	protected ArrayList<BannerCoverLayout> bannerLayouts = new ArrayList<BannerCoverLayout>();

	public SmoothScrollViewPager carouselViewPager;

	/**
	 * While true, the recommended, promotions and special rows show the error state with a toggle
	 * click instead of content; reset turns it off.
	 */
	public boolean pendingRefresh = false;
	
	/**
	 * Live row state: liveNoContents shows this string resource and is checked before liveError.
	 */
	public int liveErrorResId;
	public boolean liveNoContents = false;
	public boolean liveError = false;
	/**
	 * -1 means no root channel; isThematicAreaMode tests this value, and getItemViewType uses it
	 * to find the first and last rows.
	 */
	public long rootChannelId = -1;
	/**
	 * The row with this id lists catchup channels instead of its own content.
	 */
	public long selectedChannelId = -1;

	/**
	 * This id is typed TRANSACTIONAL only while transactionalEnabled is true.
	 */
	private long transactionalChannelId = -1;

	public HomeCarouselAdapter(Context context, ChannelListener carouselListener, BannerSelectionListener homeDataListener, boolean liveEnabled)
	{
		this.context = context;
		// Read once; decides pager indicator handling and the spacer direction between banners.
		tabletMode = ScreenUtils.isTablet(context);
		layoutInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		cardFactory = new CardFactory(context);
		this.homeDataListener = homeDataListener;
		this.carouselListener = carouselListener;
		this.liveEnabled = liveEnabled;
		// When live is disabled liveCardAdapter stays null, which the LIVE branch of
		// onBindViewHolder checks before counting items.
		if (this.liveEnabled)
		{
			liveCardAdapter = new LiveAdapter(this.context, cardFactory.contentWidth, LiveSchedulesLoader.getProfileId(), AnalyticsEvent2.BROWSE_HOME_LIVE_DETAIL);
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		RecyclerView.ViewHolder viewHolder = null;

		// The int view type is the CardType code returned by getItemViewType, turned back into the
		// enum here.
		CardType cardType = CardType.fromCode(viewType);
		switch (cardType)
		{
			case PROMOTIONS:
			{
				View rowView = cardFactory.createCard(cardType);
				viewHolder = new PromotionalViewHolder(this, rowView);
				break;
			}
			case RECOMMENDED:
			{
				View rowView = cardFactory.createCard(cardType);
				viewHolder = new PagerViewHolder(this, rowView);
				break;
			}
			case SEPARATION:
			{
				View rowView = new View(context);
				// The separator has no content, only an empty view that is full width and
				// cardFactory.verticalSpacing tall.
				LinearLayout.LayoutParams emptyParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, cardFactory.verticalSpacing);
				rowView.setLayoutParams(emptyParams);
				viewHolder = new EmptyViewHolder(this, rowView);
				break;
			}
			// LIVE, CONTENTS, TRANSACTIONAL and EMPTY all land here; onBindViewHolder casts their
			// holders to RecyclerViewHolder.
			default:
			{
				View rowView = cardFactory.createCard(cardType);
				viewHolder = new RecyclerViewHolder(this, rowView);
				break;
			}
		}
		return viewHolder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
	{
		// Read for every row type, including the marker rows, whose only meaningful field is their
		// id.
		final ItaasChannel mItaasChannel = channels.get(position);

		String logMessage = "[onBindViewHolder] id[" + mItaasChannel.id + "] channel[" + mItaasChannel.title + "]";

		CardType cardType = CardType.fromCode(holder.getItemViewType());
		switch (cardType)
		{
			case PROMOTIONS:
				bindPromotions((PromotionalViewHolder)holder);
				break;
			case RECOMMENDED:
			{
				PagerViewHolder pagerHolder = (PagerViewHolder)holder;
				// Returning before setAdapter leaves the pager unbound while a refresh is pending.
				if (pendingRefresh)
				{
					attachBlockingClick(pagerHolder.view);
					return;
				}

				carouselViewPager = pagerHolder.viewPager;
				carouselViewPager.setAdapter(editorialAdapter);

				// On a tablet the indicator is hidden and pages are sized to the full screen
				// width. On a phone the indicator gets bottom padding of 3% of the screen width,
				// for example (int)(1080 × 0.03) = 32 px.
				if (tabletMode)
				{
					pagerHolder.pagerIndicator.setVisibility(View.GONE);
					int mPagerWidthPx = ScreenUtils.getScreenWidth(context);
					editorialAdapter.setBaseWidth(mPagerWidthPx);
				}
				else
				{
					int bottomPadding = (int) (cardFactory.screenWidth * 0.03);
					pagerHolder.pagerIndicator.setPadding(0, 0, 0, bottomPadding);
					pagerHolder.pagerIndicator.setViewPager(carouselViewPager);
				}

				// The adapter decides the pager height; the value is written straight into the
				// existing layout params.
				carouselViewPager.getLayoutParams().height = editorialAdapter.height;
				break;
			}
			case SEPARATION:
				break;
			case LIVE:
			{
				RecyclerViewHolder liveHolder = (RecyclerViewHolder) holder;
				// Holders are recycled between rows, so earlier error or content state is cleared
				// before rebinding.
				liveHolder.reset();

				String mensaje = "[updateLiveCardView]: mShowLiveNoContents[" + liveNoContents + "]  mShowLiveError[" + liveError + "]";

				// No-contents shows the resource title with an empty description and no click
				// action; the error branch instead offers a retry through RefreshClickListener.
				if (liveNoContents)
				{
					View rowView = liveHolder.view;
					final int streamingTextId = liveErrorResId;
					TextView errorTitle = (TextView) (rowView.findViewById(R.id.text_card_error));
					errorTitle.setText(streamingTextId);

					TextView errorDesc = (TextView) (rowView.findViewById(R.id.text_description_card_error));
					errorDesc.setText("");

					rowView.findViewById(R.id.cardview_content).setVisibility(View.GONE);
					rowView.findViewById(R.id.cardview_error).setVisibility(View.VISIBLE);
				}
				else if (liveError)
				{
					CardFactory.showErrorState(liveHolder.view, new RefreshClickListener(this));
				}
				else
				{
					// Click listeners and "show all" are set only when there are items, but the
					// adapter is bound in every case so an empty carousel still replaces old
					// content.
					if (liveCardAdapter != null && liveCardAdapter.getItemCount() > 0)
					{
						EpgClickListener clickListener = new EpgClickListener(this);
						CardFactory.setCardClickListeners(liveHolder.view, clickListener);
						CardFactory.setShowAllVisible(liveHolder.view, true);
					}

					cardFactory.bindAdapter(liveHolder.view, liveCardAdapter, AnalyticsEvent2.BROWSE_HOME_LIVE_SWIPE);
				}
				break;
			}
			default:
			{
				RecyclerViewHolder mRecyclerViewHolder = (RecyclerViewHolder) holder;
				mRecyclerViewHolder.reset();

				// The selected channel row gets a new ChannelCoverAdapter on each bind, filled
				// with catchupChannels; this adapter is not cached.
				if (mItaasChannel.id == selectedChannelId)
				{
					View rowView = mRecyclerViewHolder.view;
					CardFactory.setHeaderTitle(rowView, mItaasChannel.getTitleMenu());
					// Extension channels never get "show all" or a card click listener; the same
					// rule applies in the branches below.
					CardFactory.setShowAllVisible(rowView, mItaasChannel.isExtension() ? false : true);
					View.OnClickListener clickListner = new CatchupChannelClickListener(this, mItaasChannel);
					CardFactory.setCardClickListeners(rowView, mItaasChannel.isExtension() ? null : clickListner);

					ChannelCoverAdapter mChannelCoverAdapter = new ChannelCoverAdapter(context, cardFactory.contentWidth);

					cardFactory.bindAdapter(rowView, mChannelCoverAdapter, AnalyticsEvent2.BROWSE_HOME_CATCHUP_CHANNEL_SWIPE);
					mChannelCoverAdapter.setItems(catchupChannels);
				}
				else if (mItaasChannel.isSpecialChannel)
				{
					View rowView = mRecyclerViewHolder.view;
					CardFactory.setHeaderTitle(rowView, mItaasChannel.getTitleMenu());
					CardFactory.setShowAllVisible(rowView, mItaasChannel.isExtension() ? false : true);

					// The header title is already set, so it stays visible above the blocking
					// error state.
					if (pendingRefresh)
					{
						attachBlockingClick(rowView);
						return;
					}

					CardFactory.setCardClickListeners(rowView, mItaasChannel.isExtension() ? null : createChannelClickListener(mItaasChannel));

					BannerItemAdapter bannerAdapter = getThematicAdapter(mItaasChannel);
					cardFactory.bindAdapter(rowView, bannerAdapter, AnalyticsEvent2.UNKNOWN);
				}
				// Section rows carry generated ids from -4 downward
				else if (mItaasChannel != null && mItaasChannel.id <= -4)
				{
					View rowView = mRecyclerViewHolder.view;
					CardFactory.setHeaderTitle(rowView, mItaasChannel.getTitleMenu());
					// Section rows have no "show all" and no click target; their items come from
					// sectionItemsById under the generated id.
					CardFactory.setShowAllVisible(rowView, false);
					CardFactory.setCardClickListeners(rowView, null);

					CoverAdapter mCoverAdapter = getSectionAdapter(mItaasChannel);

					String mensaje = "[updateSection]: " + mItaasChannel.title + " - " + mItaasChannel.id;

					cardFactory.bindAdapter(rowView, mCoverAdapter, getSwipeTrackingType(mItaasChannel));

					List<ItaasGenericCatalogItem> items = sectionItemsById.get(mItaasChannel.id);
					mCoverAdapter.setItems(items);
				}
				else
				{
					View rowView = mRecyclerViewHolder.view;
					CardFactory.setHeaderTitle(rowView, mItaasChannel.getTitleMenu());
					CardFactory.setShowAllVisible(rowView, mItaasChannel.isExtension() ? false : true);
					// Expanded rows replace their content with the error state, whose action
					// removes this channel.
					if (expandedChannelIds.contains(mItaasChannel.id))
					{
						CardFactory.showErrorState(rowView, new RemoveChannelClickListener(this, mItaasChannel));
					}
					else
					{
						CardFactory.setCardClickListeners(rowView, mItaasChannel.isExtension() ? null : createChannelClickListener(mItaasChannel));

						// channelType picks the inner adapter, and any value not listed falls to
						// the VOD case.
						ChannelType mCurrentChannelType = (mItaasChannel != null) ? ChannelType.fromInt(mItaasChannel.channelType) : ChannelType.VOD;
						switch (mCurrentChannelType)
						{
							case VOD:
							default:
								String logMessageVOD = "[updateCombinedCardView]: VOD - " + mItaasChannel.title + " - " + mItaasChannel.id;

								// Created once per channel id; later updateVodItems calls fill
								// this cached instance.
								VodAdapter vodAdapter = vodAdapters.get(mItaasChannel.id);
								if (vodAdapter == null)
								{
									vodAdapter = new VodAdapter(context, cardFactory.contentWidth, userSubscriptions, createItemCallback(mItaasChannel));
									vodAdapters.put(mItaasChannel.id, vodAdapter);
								}

								cardFactory.bindAdapter(rowView, vodAdapter, getSwipeTrackingType(mItaasChannel));
								break;
							case L7D:
								String logMessageL7D = "[updateCombinedCardView]: L7D - " + mItaasChannel.title + " - " + mItaasChannel.id;

								L7DAdapter l7dAdapter = l7dAdapters.get(mItaasChannel.id);
								if (l7dAdapter == null)
								{
									l7dAdapter = new L7DAdapter(context, cardFactory.contentWidth, userSubscriptions, createL7DCallback(mItaasChannel));
									l7dAdapters.put(mItaasChannel.id, l7dAdapter);
								}

								cardFactory.bindAdapter(rowView, l7dAdapter, getSwipeTrackingType(mItaasChannel));
								break;
							case LIVE:
								String logMessageLIVE = "[updateCombinedCardView]: LIVE - " + mItaasChannel.title + " - " + mItaasChannel.id;

								// Both calls return the same cached LiveAdapter, so the notify
								// reaches the adapter that was just bound.
								cardFactory.bindAdapter(rowView, getLiveCardAdapter(mItaasChannel), getSwipeTrackingType(mItaasChannel));
								getLiveCardAdapter(mItaasChannel).notifyDataSetChanged();
								break;
							case LIVE_L7D:
							case VOD_LIVE:
							case VOD_LIVE_L7D:
							case VOD_L7D:
								String logMessageLL7DVL7D = "[updateCombinedCardView]: ALL - " + mItaasChannel.title + " - " + mItaasChannel.id;

								// Mixed types share the CoverAdapter cache with section rows,
								// keyed by the same channel id.
								cardFactory.bindAdapter(rowView, getSectionAdapter(mItaasChannel), getSwipeTrackingType(mItaasChannel));
								getSectionAdapter(mItaasChannel).notifyDataSetChanged();
						}
					}
				}
			}
		}
	}

	/**
	 * For example, [root, live, A, B, separator, root] gives RECOMMENDED, LIVE, CONTENTS,
	 * CONTENTS, SEPARATION, PROMOTIONS. A root entry anywhere other than the first or last
	 * position falls through to CONTENTS.
	 */
	@Override
	public int getItemViewType(int position)
	{
		// An empty model still reports EMPTY, although getItemCount is then 0.
		if (channels == null || channels.isEmpty())
		{
			return CardType.EMPTY.code;
		}

		if (position < channels.size())
		{
			ItaasChannel pChannel = channels.get(position);
			if (pChannel.id != rootChannelId)
			{
				// -2 marks the live row, -3 the separator row
				if (pChannel.id == -2) return CardType.LIVE.code;
				else if (pChannel.id == -3) return CardType.SEPARATION.code;
				else if (transactionalEnabled && pChannel.id == transactionalChannelId) return CardType.TRANSACTIONAL.code;
				else return CardType.CONTENTS.code;
			}
			else if (position == 0) return CardType.RECOMMENDED.code;
			else if (position == channels.size()-1) return CardType.PROMOTIONS.code;
		}
		return CardType.CONTENTS.code;
	}

	@Override
	public int getItemCount()
	{
		return channels.size();
	}

	/**
	 * Shows the card's error state with a click that toggles the pending refresh.
	 */
	private void attachBlockingClick(View rowView)
	{
		View.OnClickListener clickListener = new ToggleClickListener(this);

		CardFactory.showErrorState(rowView, clickListener);
	}

	/**
	 * Rebuilds the promotions container from bannerLayouts. A spacer goes before every banner
	 * except the first, and on a phone a "FOOTER" spacer follows the last one. For example, three
	 * banners on a phone give banner0, tag1, banner1, tag2, banner2, FOOTER.
	 */
	private void bindPromotions(final PromotionalViewHolder pView)
	{
		if (pendingRefresh)
		{
			attachBlockingClick(pView.view);
			return;
		}
		// Cleared first so that rebinding the same holder does not stack spacers or banners.
		pView.promotionalContainer.removeAllViews();

		for (int i = 0; i < bannerLayouts.size(); i++)
		{
			BannerCoverLayout bannerCoverLayout = bannerLayouts.get(i);

			if (i != 0)
			{
				createBannerSpacer(pView.promotionalContainer, !tabletMode, "tag" + i);
			}
			// A banner view is kept across binds: it leaves its inflated frame, or an earlier holder's row, first
			if (bannerCoverLayout.getParent() != null)
			{
				((ViewGroup) bannerCoverLayout.getParent()).removeView(bannerCoverLayout);
			}
			pView.promotionalContainer.addView(bannerCoverLayout);
			if (!tabletMode && i == (bannerLayouts.size() - 1))
			{
				createBannerSpacer(pView.promotionalContainer, true, "FOOTER");
			}
		}
	}

	/**
	 * Removes the header and footer copies of the root only when they are at the ends. The header
	 * goes first, so the footer check reads the new last element. Other channels are removed by
	 * equality. When hasHeader or hasFooter is set, the list must be non-empty, because the ends
	 * are read unguarded.
	 */
	public final void removeChannels(List<ItaasChannel> channelList, boolean hasHeader, boolean hasFooter)
	{
		if (!channelList.isEmpty() || hasFooter || hasHeader)
		{
			if (hasHeader && (channels.get(0)).id == rootChannelId)
			{
				channels.remove(0);
			}

			if (hasFooter && (channels.get(channels.size() - 1)).id == rootChannelId)
			{
				channels.remove(channels.size() - 1);
			}

			for (ItaasChannel channel : channelList)
			{
				channels.remove(channel);
			}

			// Listeners hear onClose only when something was asked to be removed; with an empty
			// list and no header or footer, nothing happens.
			notifyDataSetChanged();
			if (carouselListener != null)
			{
				carouselListener.onClose();
			}
		}
	}

	/**
	 * Replaces the banner views but does not notify. They appear on the next bind of the
	 * promotions row, using the subscriptions current at this call.
	 */
	public final void setBannerLinks(List<ItaasLink> links)
	{
		bannerLayouts.clear();

		int width = cardFactory.itemWidth;

		for (int i = 0; i < links.size(); i++)
		{
			ItaasLink link = links.get(i);

			// Inflated with no parent; bindPromotions detaches each banner from whatever parent it
			// has before adding it.
			View adapterView = layoutInflater.inflate(R.layout.item_cover_banner, null);
			BannerCoverLayout bannerCoverLayout = (BannerCoverLayout) adapterView.findViewById(R.id.editorial_cover_layout);
			// The banner index is stored as the content description, and the same index i goes to
			// its click listener.
			bannerCoverLayout.setContentDescription(String.valueOf(i));

			bannerCoverLayout.setOnClickListener(new PromotionClickListener(this, link, i));
			bannerCoverLayout.bindLink(link, width, userSubscriptions);
			bannerLayouts.add(bannerCoverLayout);
		}
	}

	/**
	 * Returns the cached banner adapter for the channel, creating it on first use; its analytics
	 * detail type is fixed at creation.
	 */
	public final BannerItemAdapter getThematicAdapter(ItaasChannel channel)
	{
		BannerItemAdapter adapter = thematicAdapters.get(channel.id);
		if (null == adapter)
		{
			adapter = new BannerItemAdapter(context,
										cardFactory.contentWidth,
										homeDataListener,
										userSubscriptions,
										getDetailPageType(channel),
										channel);
			thematicAdapters.put(channel.id, adapter);
		}

		return adapter;
	}

	/**
	 * Same three-way choice as the open helpers: thematic-area mode wins, then channels with a
	 * catchup parent, and everything else counts as categories.
	 */
	private AnalyticsEvent2 getDetailPageType(ItaasChannel channel)
	{
		if (this.isThematicAreaMode())
		{
			return AnalyticsEvent2.BROWSE_HOME_THEMATICAREA_DETAIL;
		}
		else if (ChannelCatalogManager.getInstance(context).hasCatchupParent(channel))
		{
			return AnalyticsEvent2.BROWSE_CATCHUPCHANNEL_CHANNEL_DETAIL;
		}
		else
		{
			return AnalyticsEvent2.BROWSE_THEMATICAREA_CATEGORIES_DETAIL;
		}
	}

	final boolean isThematicAreaMode()
	{
		return rootChannelId != -1;
	}

	/**
	 * Per-channel live adapter with its own schedule callback, used by LIVE-type channel rows.
	 */
	private LiveAdapter getLiveCardAdapter(ItaasChannel channel)
	{
		LiveAdapter cardAdapter = liveAdapters.get(channel.id);
		if (cardAdapter == null)
		{
			cardAdapter = new LiveAdapter(context, cardFactory.contentWidth, createLiveCallback(channel));
			liveAdapters.put(channel.id, cardAdapter);
		}
		return cardAdapter;
	}

	/**
	 * Used for sections and mixed channel types, so it receives all three item callbacks.
	 */
	private CoverAdapter getSectionAdapter(ItaasChannel channel)
	{
		CoverAdapter sectionCardAdapter = sectionAdapters.get(channel.id);
		if (null == sectionCardAdapter)
		{
			sectionCardAdapter = new CoverAdapter(context,
												cardFactory.contentWidth,
												userSubscriptions,
												createItemCallback(channel),
												createLiveCallback(channel),
												createL7DCallback(channel));
			sectionAdapters.put(channel.id, sectionCardAdapter);
		}

		return sectionCardAdapter;
	}

	/**
	 * Copies the list once, then hands that copy to every cached inner adapter and to each
	 * banner's commercialization icon. Thematic and L7D adapters are notified here; VoD and
	 * section adapters are left to their own update methods.
	 */
	public final void updateSubscriptions(List<Subscription> subscriptions)
	{
		if (subscriptions != null)
		{
			this.userSubscriptions = new ArrayList<Subscription>(subscriptions);
		}
		else
		{
			this.userSubscriptions = null;
		}

		if (thematicAdapters != null)
		{
			for (int i = 0; i < thematicAdapters.size(); i++)
			{
				BannerItemAdapter itemAdapter = thematicAdapters.valueAt(i);
				itemAdapter.setSubscriptions(this.userSubscriptions);
				itemAdapter.notifyDataSetChanged();
			}
		}
		if (vodAdapters != null)
		{
			for (int i = 0; i < vodAdapters.size(); i++)
			{
				vodAdapters.valueAt(i).updateSubscriptions(this.userSubscriptions);
			}
		}
		if (sectionAdapters != null)
		{
			for (int i = 0; i < sectionAdapters.size(); i++)
			{
				sectionAdapters.valueAt(i).setSubscriptions(this.userSubscriptions);
			}
		}
		if (l7dAdapters != null)
		{
			for (int i = 0; i < l7dAdapters.size(); i++)
			{
				L7DAdapter adapters = l7dAdapters.valueAt(i);
				adapters.setSubscriptions(this.userSubscriptions);
				adapters.notifyDataSetChanged();
			}
		}
		if (bannerLayouts != null && !bannerLayouts.isEmpty())
		{
			for (BannerCoverLayout bannerCoverLayout : bannerLayouts)
			{
				if (bannerCoverLayout.commercializationIcon != null)
				{
					bannerCoverLayout.commercializationIcon.setUserSubscriptions(this.userSubscriptions);
				}
			}
		}
	}

	/**
	 * Returns null for positions past the end instead of throwing.
	 */
	public final ItaasChannel getChannelAt(int position)
	{
		if (position >= channels.size()) return null;

		return channels.get(position);
	}

	/**
	 * Removes by equality and then notifies and calls onClose even when the channel was not in the
	 * list.
	 */
	public final void removeChannel(ItaasChannel itaasChannel)
	{
		if (itaasChannel == null) return;
		channels.remove(itaasChannel);
		notifyDataSetChanged();

		if (carouselListener != null)
		{
			carouselListener.onClose();
		}
	}

	/**
	 * Empty or null items drop both the cached adapter and the row. Otherwise only an adapter that
	 * already exists is filled, so items arriving before the row is first bound are not stored.
	 */
	public final void updateVodItems(ItaasChannel channel, List<? extends VoDItem> vodItems)
	{
		if (vodItems == null || vodItems.isEmpty())
		{
			vodAdapters.remove(channel.id);
			removeChannel(channel);
		}
		else
		{
			VodAdapter adapter = vodAdapters.get(channel.id);
			if (adapter != null)
			{
				adapter.setItems(vodItems);
			}
		}
	}

	/**
	 * Rebuilds the whole row list from scratch: root, then live (if enabled), then up to
	 * PageLimits.pageSize channels, then separator, then root again. It returns the ids of special
	 * channels so the caller can load their thematic content. A null rootChannel adds no root
	 * rows.
	 */
	public final List<Long> updateModel(ItaasChannel rootChannel, long channelIdNavigated, List<ItaasChannel> itaasChannels, List<ItaasChannel> itaasCatchupChannels,
										   boolean isTransactionalEnabled, long ippvChannelId)
	{
		// Clears the row list and every adapter cache, so the adapters are rebuilt when the rows
		// bind again.
		reset();

		selectedChannelId = channelIdNavigated;

		// A catchup row needs a positive maxItems and a non-empty list; longer lists are trimmed,
		// for example 14 channels with maxItems 10 keep the first 10.
		boolean mIsCatchUpChannelRow = PageLimits.maxItems > 0 && (itaasCatchupChannels != null && !itaasCatchupChannels.isEmpty());

		if (!mIsCatchUpChannelRow) catchupChannels = null;
		else if (itaasCatchupChannels != null && itaasCatchupChannels.size() > PageLimits.maxItems) catchupChannels = new ArrayList<ItaasChannel>(itaasCatchupChannels.subList(0, PageLimits.maxItems));
		else catchupChannels = new ArrayList<ItaasChannel>(itaasCatchupChannels);

		transactionalEnabled = isTransactionalEnabled;
		transactionalChannelId = ippvChannelId;

		rootChannelId = (rootChannel != null) ? rootChannel.id : -1;
		if (rootChannel != null)
		{
			channels.add(rootChannel);
			String logRoot = "[updateModel]: ADD ROOT id[" + rootChannel.id + "] title[" + rootChannel.title + "]";
		}

		// A new editorial adapter is made on every rebuild, using the subscriptions held at this
		// moment.
		editorialAdapter = new BannerPagerAdapter(context, cardFactory.promoWidth, homeDataListener, userSubscriptions, AnalyticsEvent2.BROWSE_HOME_EDITORIAL);

		if (liveEnabled)
		{
			ItaasChannel mItaasLiveChannelTv = new ItaasChannel();
			mItaasLiveChannelTv.id = -2;
			channels.add(mItaasLiveChannelTv);
			String logLive = "[updateModel]: ADD LIVE id[" + mItaasLiveChannelTv.id + "] title[" + mItaasLiveChannelTv.title + "]";
		}

		List<Long> thematicAdapters = new ArrayList<Long>();
		if (itaasChannels != null)
		{
			// Limit is the smaller of the list size and pageSize, for example 30 channels with
			// pageSize 20 gives 20. A skipped selected channel still uses one of those slots.
			int limit = (itaasChannels.size() < PageLimits.pageSize) ? itaasChannels.size() : PageLimits.pageSize;
			for (int i = 0; i < limit; i++)
			{
				ItaasChannel channel = itaasChannels.get(i);
				// The selected channel is added only when there are catchup channels to show in
				// it; otherwise its row is left out.
				if (channel.id == selectedChannelId)
				{
					if (catchupChannels != null && !catchupChannels.isEmpty())
					{
						channels.add(channel);
						String logCatchup = "[updateModel]: ADD CATCHUP id[" + channel.id + "] title[" + channel.title + "]";
					}
				}
				else
				{
					channels.add(channel);
					String logChannel = "[updateModel]: ADD CHANNEL id[" + channel.id + "] title[" + channel.title + "]";
					// Special channels are still added as rows, and their ids are returned so
					// their thematic content can be loaded.
					if (channel.isSpecialChannel) thematicAdapters.add(channel.id);
				}
			}

			// The separator is added only when a channel list was given.
			ItaasChannel mItaasChannelSEP = new ItaasChannel();
			mItaasChannelSEP.id = -3;
			channels.add(mItaasChannelSEP);
			String logSeparation = "[updateModel]: ADD SEPARATION id[" + mItaasChannelSEP.id + "] title[" + mItaasChannelSEP.title + "]";
		}

		if (rootChannel != null)
		{
			channels.add(rootChannel);
			String logPromotional = "[updateModel]: ADD PROMOTIONAL id[" + rootChannel.id + "] title[" + rootChannel.title + "]";
		}

		String mensaje = "[updateModel]: mItaasChannels size[" + channels.size() + "] ";

		// Extension splicing runs after the root footer is in place, so limitCarouselChannels can
		// find the root at the last index.
		addExtensionsToParentChannels();

		notifyDataSetChanged();

		return thematicAdapters;
	}

	/**
	 * Keeps the structural rows (root at either end, live -2, separator -3) and at most pageSize
	 * other rows, in order, and drops nulls. For example, with pageSize 3, [root, live, A, B, C,
	 * D, E, sep, root] becomes [root, live, A, B, C, sep, root].
	 */
	void limitCarouselChannels()
	{
		if (channels == null || channels.isEmpty()) return;
		int limitOfTACarousel = PageLimits.pageSize;
		String mensaje = "[limitCarouselNumber] limitOfTA[" + limitOfTACarousel + "] channel size before: " + channels.size();

		int taChannelsCount = 0;
		List<ItaasChannel> newChannels = new ArrayList<ItaasChannel>();
		for (int i = 0; i < channels.size(); i++)
		{
			ItaasChannel itaasChannel = channels.get(i);
			if (itaasChannel != null)
			{
				if (i == 0 && itaasChannel.id == rootChannelId)
				{
					newChannels.add(itaasChannel);
				}
				else if (itaasChannel.id == -2)
				{
					newChannels.add(itaasChannel);
				}
				else if (i == channels.size() - 1 && itaasChannel.id == rootChannelId)
				{
					newChannels.add(itaasChannel);
				}
				else if (itaasChannel.id == -3)
				{
					newChannels.add(itaasChannel);
				}
				else if (taChannelsCount < limitOfTACarousel)
				{
					taChannelsCount++;
					newChannels.add(itaasChannel);
				}
			}
		}

		// The final list is refilled in place, since channels cannot be reassigned.
		channels.clear();
		channels.addAll(newChannels);
		mensaje = "[limitCarouselNumber] channels size after limit TA carousels: " + channels.size();
	}

	/**
	 * catchupChannels, editorialAdapter and sectionItemsById are left as they are; updateModel
	 * sets the first two again right after calling this.
	 */
	public final void reset()
	{
		channels.clear();
		vodAdapters.clear();
		l7dAdapters.clear();
		liveAdapters.clear();
		sectionAdapters.clear();
		thematicAdapters.clear();
		bannerLayouts.clear();
		pendingRefresh = false;
		expandedChannelIds.clear();
	}

	/*
		CLICK LISTENERS
	 */

	private View.OnClickListener createChannelClickListener(ItaasChannel pChannel)
	{
		View.OnClickListener clickListener = null;
		if (ExternalChannelOpener.hasExternalUrl(pChannel))
		{
			clickListener = new ChannelClickListener(this, pChannel);
		}
		else if (isThematicAreaMode())
		{
			clickListener = new ThematicAreaClickListener(this, pChannel);
		}
		else
		{
			clickListener = new ChannelAccessClickListener(this, pChannel);
		}
		return clickListener;
	}

	/*
		HOLDER ACTIONS
	 */

	public final void expandChannel(ItaasChannel channel)
	{
		// Stays free of duplicates; the whole list is rebound so that row can switch to its error
		// state.
		if (!expandedChannelIds.contains(channel.id)) expandedChannelIds.add(channel.id);
		notifyDataSetChanged();
	}

	/**
	 * For a section row, redraws only the live covers currently on screen. For example, first 3
	 * with 4 visible gives last 6, which is clamped to 4 when only 5 items exist. Rows without a
	 * section adapter fall back to the live adapter's tick handling.
	 */
	public final void updateTimeTick(ItaasChannel itaasChannel)
	{
		if (itaasChannel == null) return;
		CoverAdapter sectionAdapter = sectionAdapters.get(itaasChannel.id);
		if (sectionAdapter != null)
		{
			int mFirstVisiblePosition = sectionAdapter.getFirstVisiblePosition();
			int mLastVisiblePosition = sectionAdapter.getFirstVisiblePosition() + sectionAdapter.getVisibleCount() - 1;

			String mensaje = "updateTimeTick: firstVisiblePosition[" + mFirstVisiblePosition + "]  lastVisiblePosition[" + mLastVisiblePosition + "] COUNT[" + sectionAdapter.getItemCount() + "]";

			// A negative first or last position means nothing visible is known, so no cover is
			// touched.
			if (mFirstVisiblePosition >= 0 && mLastVisiblePosition >= 0)
			{
				if (mLastVisiblePosition >= sectionAdapter.getItemCount())
				{
					mLastVisiblePosition = sectionAdapter.getItemCount() - 1;
				}
				for (int i = mFirstVisiblePosition; i <= mLastVisiblePosition; i++)
				{
					ItaasGenericCatalogItem item = sectionAdapter.getItem(i);
					if (item.isLiveSchedule())
					{
						// Only live schedules with a registered cover layout are redrawn; others
						// are skipped.
						LiveCoverLayout coverLayout = sectionAdapter.liveCoverLayouts.get(item.id);
						if (null != coverLayout)
						{
							coverLayout.setView(item, item.channelMode, sectionAdapter.database, sectionAdapter.eventListener, i, ContentType.UNKNOWN);
						}
					}
				}
			}
		}
		else
		{
			LiveAdapter liveAdapter = liveAdapters.get(itaasChannel.id);
			if (liveAdapter != null)
			{
				liveAdapter.getTimeTickState();
			}
		}
	}

	/**
	 * For each parent id, inserts its extensions before the first row with that id (TOP) or after
	 * it (BOTTOM or NONE); other positions insert nothing. For example, [root, live, A, sep, root]
	 * with A at BOTTOM and extensions [E1, E2] becomes [root, live, A, E1, E2, sep, root].
	 */
	public final void addExtensionsToParentChannels()
	{
		if (extensionChannelsByParent == null || extensionChannelsByParent.size() == 0) return;

		// The early returns also skip limitCarouselChannels, so without extensions no trimming
		// happens here.
		if (this.channels == null || this.channels.isEmpty()) return;

		for (int i = 0; i < extensionChannelsByParent.size(); i++)
		{
			long keyPid = extensionChannelsByParent.keyAt(i);
			List<ItaasChannel> extensionList = extensionChannelsByParent.valueAt(i);
			String mensaje = "[addExtensionsToParentChannels] EXTENSION pid[" + keyPid + "] ";
			// A fresh snapshot per parent keeps index j valid for this.channels, which is changed
			// only once per parent before the break.
			List<ItaasChannel> channelsCopy = new ArrayList<ItaasChannel>(this.channels);
			for (int j = 0; j < channelsCopy.size(); j++)
			{
				ItaasChannel channel = channelsCopy.get(j);
				if (channel.id == keyPid)
				{
					AnchorExtensionPositionType extensionPosition = AnchorExtensionPositionType.fromString(channel.anchorExtensionPosition);
					switch (extensionPosition)
					{
						case TOP:
							this.channels.addAll(j, extensionList);
							break;
						case BOTTOM:
						case NONE:
							this.channels.addAll(j + 1, extensionList);
							break;
						default:
							break;
					}
					break;
				}
			}
		}

		// Extensions count toward pageSize, so inserting them can push later content rows out.
		limitCarouselChannels();
		notifyDataSetChanged();
	}

	/**
	 * Vertical spacers are full width and verticalSpacing tall; horizontal ones are gutter wide
	 * and full height. The spacer is added to the container and returned.
	 */
	private View createBannerSpacer(LinearLayout linearLayout, boolean isVertical, String tag)
	{
		View view = new View(context);
		view.setTag(tag);
		if (isVertical)
		{
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, cardFactory.verticalSpacing);
			view.setLayoutParams(params);
		}
		else
		{
			int horizontal = cardFactory.gutter;
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(horizontal, LinearLayout.LayoutParams.MATCH_PARENT);
			view.setLayoutParams(params);
		}

		linearLayout.addView(view);
		return view;
	}

	/**
	 * Replaces the requesting row with one row per non-empty section, in order and at its
	 * position. Empty input removes the row instead, and a row not in the list is ignored.
	 */
	public final void insertSections(ItaasChannel onRequestedChannel, List<ItaasSection> sections)
	{
		if (sections == null || sections.isEmpty())
		{
			removeChannel(onRequestedChannel);
			return;
		}

		int position = channels.indexOf(onRequestedChannel);
		if (position == -1) return;

		long channelId;
		// Ids continue below the lowest existing key. For example, keys {-5, -4} make the next
		// section -6; the first call starts at -4.
		if (sectionItemsById != null && sectionItemsById.size() != 0)
		{
			// Keys are sorted ascending, so the lowest id used so far comes first
			channelId = sectionItemsById.keyAt(0) - 1;
		}
		else
		{
			sectionItemsById = new LongSparseArray<List<ItaasGenericCatalogItem>>();
			channelId = -4;
		}

		for (ItaasSection section : sections)
		{
			// Sections with no items get no row and use up no id.
			if (section.list != null && !section.list.isEmpty())
			{
				ItaasChannel sectionChannel = new ItaasChannel();
				sectionChannel.id = channelId;
				sectionChannel.title = section.sectionTitle;
				// Each section row inherits the requesting channel's page reference, for use by
				// getUxReference.
				sectionChannel.uxReferencePage = onRequestedChannel.uxReferencePage;

				channels.add(position, sectionChannel);

				sectionItemsById.put(channelId, section.list);

				// Each new row is inserted after the previous one, pushing the requesting row down
				// until it is removed below.
				position++;
				channelId--;
			}
		}

		removeChannel(onRequestedChannel);
	}

	/**
	 * Each callback is bound to this adapter and the row's channel, so item clicks can be
	 * attributed to it.
	 */
	private VoDItemHandler createItemCallback(ItaasChannel channel)
	{
		return new ChannelVodListener(this, channel);
	}

	private LiveScheduleHandler createLiveCallback(ItaasChannel channel)
	{
		return new ChannelLiveListener(this, channel);
	}

	private L7DItemHandler createL7DCallback(ItaasChannel channel)
	{
		return new ChannelL7DListener(this, channel);
	}

	/**
	 * Swipe counterpart of getDetailPageType, using the same mode and catchup-parent checks.
	 */
	private AnalyticsEvent2 getSwipeTrackingType(ItaasChannel channel)
	{
		if (isThematicAreaMode())
		{
			return AnalyticsEvent2.BROWSE_HOME_THEMATICAREA_SWIPE;
		}
		else if (ChannelCatalogManager.getInstance(context).hasCatchupParent(channel))
		{
			return AnalyticsEvent2.BROWSE_CATCHUPCHANNEL_CHANNEL_SWIPE;
		}
		else
		{
			return AnalyticsEvent2.BROWSE_THEMATICAREA_CATEGORIES_SWIPE;
		}
	}

	/**
	 * Static helper used by the click listener classes; it does nothing when no carousel listener
	 * was given.
	 */
	static void notifyRetry(HomeCarouselAdapter adapter)
	{
		if (adapter.carouselListener != null)
		{
			adapter.carouselListener.onReloadRequested();
		}
	}

	/**
	 * Only records the analytics event for opening a VoD item. Channels with a catchup parent use
	 * the catchup event; the other two modes use the item event with different types.
	 */
	static void openVodDetail(HomeCarouselAdapter adapter, ItaasChannel channel, VoDItem item, int position)
	{
		if (adapter.isThematicAreaMode())
		{
			AnalyticsTracker.trackVodItemEvent(adapter.context, channel, item, AnalyticsEvent2.BROWSE_HOME_THEMATICAREA_DETAIL, position);
		}
		else if (ChannelCatalogManager.getInstance(adapter.context).hasCatchupParent(channel))
		{
			AnalyticsTracker.trackVodCatchupEvent(adapter.context, channel, item, AnalyticsEvent2.BROWSE_CATCHUPCHANNEL_CHANNEL_DETAIL, position);
		}
		else
		{
			AnalyticsTracker.trackVodItemEvent(adapter.context, channel, item, AnalyticsEvent2.BROWSE_THEMATICAREA_CATEGORIES_DETAIL, position);
		}
	}

	/**
	 * Checks in order: null gives "", section rows use the section reference, personal-content
	 * extensions give "", and otherwise detail chooses between the detail and channel references.
	 */
	static String getUxReference(ItaasChannel channel, boolean detail)
	{
		String uxReference;
		if (channel == null)
		{
			uxReference = "";
		}
		else if (channel.id <= -4)
		{
			uxReference = UxReferenceHelper.getSectionUxReference(channel);
		}
		else if (channel.isExtension() && channel.extensionType == ExtensionType.PERSONAL_CONTENT.value())
		{
			uxReference = "";
		}
		else if (detail)
		{
			uxReference = UxReferenceHelper.getDetailUxReference(channel);
		}
		else
		{
			uxReference = UxReferenceHelper.getChannelUxReference(channel);
		}
		String mensaje = "[getUxReference] " + (channel != null ? channel.title : null) + " uxReference: " + uxReference;
		return uxReference;
	}

	/**
	 * Only the catchup-parent path passes the position; the other two record the simple program
	 * event.
	 */
	static void openLiveDetail(HomeCarouselAdapter adapter, ItaasChannel channel, LiveSchedule schedule, int position)
	{
		if (adapter.isThematicAreaMode())
		{
			AnalyticsTracker.trackLiveProgramSimple(adapter.context, channel, schedule, AnalyticsEvent2.BROWSE_HOME_THEMATICAREA_DETAIL);
		}
		else if (ChannelCatalogManager.getInstance(adapter.context).hasCatchupParent(channel))
		{
			AnalyticsTracker.trackLiveProgramEvent(adapter.context, channel, schedule, AnalyticsEvent2.BROWSE_CATCHUPCHANNEL_CHANNEL_DETAIL, position);
		}
		else
		{
			AnalyticsTracker.trackLiveProgramSimple(adapter.context, channel, schedule, AnalyticsEvent2.BROWSE_THEMATICAREA_CATEGORIES_DETAIL);
		}
	}

	/**
	 * Thematic and category modes record the item event; catchup-parent channels use the
	 * no-catalog variant.
	 */
	static void openL7DDetail(HomeCarouselAdapter adapter, ItaasChannel channel, L7DItem item, int position)
	{
		if (adapter.isThematicAreaMode())
		{
			// These casts mark the EventType form (trackL7dItemEvent) against trackL7dNoCatalog.
			AnalyticsTracker.trackL7dItemEvent(adapter.context, channel, item, (EventType) AnalyticsEvent2.BROWSE_HOME_THEMATICAREA_DETAIL, position);
		}
		else if (ChannelCatalogManager.getInstance(adapter.context).hasCatchupParent(channel))
		{
			AnalyticsTracker.trackL7dNoCatalog(adapter.context, channel, item, AnalyticsEvent2.BROWSE_CATCHUPCHANNEL_CHANNEL_DETAIL, position);
		}
		else
		{
			AnalyticsTracker.trackL7dItemEvent(adapter.context, channel, item, (EventType) AnalyticsEvent2.BROWSE_THEMATICAREA_CATEGORIES_DETAIL, position);
		}
	}
}
