/*
 * Builds the row of action buttons on a detail screen. setButtons assembles an ordered list of
 * DetailAction values from the primary action, the stored tags, any trailer and a final share
 * entry, then reports the count through listener. getItemViewType maps each action to one of five
 * layouts. onBindViewHolder fills each holder from the adapter's public state and attaches a click
 * listener that receives the adapter itself. That state, including listener, has to be set before
 * setButtons runs; updateDownloadState refreshes only the first row when it is a playable
 * PLAY_VOD.
 */
package com.melvero.mca.go.detail.adapters;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.melvero.mca.go.ViewIds;
import com.melvero.mca.go.cast.CastManager;
import com.melvero.mca.go.common.helpers.ScreenUtils;
import com.melvero.mca.go.common.playable.PlayableItem;
import com.melvero.mca.go.common.widgets.RentSpinner;
import com.melvero.mca.go.common.widgets.layouts.ButtonLayout;
import com.melvero.mca.go.common.widgets.layouts.DoubleButtonLayout;
import com.melvero.mca.go.data.downloads.support.CatalogEntry;
import com.melvero.mca.go.data.downloads.support.DownloadInfo;
import com.melvero.mca.go.data.downloads.support.DownloadStateUtilsKt;
import com.melvero.mca.go.f.listeners.CatalogListener;
import com.melvero.mca.go.f.listeners.IntCallback;
import com.melvero.mca.go.f.listeners.SubscriptionListener;
import com.melvero.mca.go.pricing.PriceFormatter;
import com.melvero.mca.go.f.purchase.PurchaseDecision;
import com.melvero.mca.go.com.pdi.mca.go.detail.utils.MovieTagsUtils;
import com.melvero.mca.go.utils.ViewExtensionsKt;
import com.melvero.mca.gvpclient.model.Media;
import com.melvero.mca.gvpclient.model.MovieTag;
import com.melvero.mca.gvpclient.model.PricingModel;
import com.melvero.mca.gvpclient.model.Subscription;
import com.melvero.mca.gvpclient.model.UserRight;
import com.melvero.mca.gvpclient.model.itaas.ItaasSeason;
import com.melvero.mca.gvpclient.model.itaas.ItaasSubscription;
import com.melvero.mca.gvpclient.model.itaas.ItaasVodCatalogItem;
import com.melvero.mca.gvpclient.model.type.MediaType;
import com.melvero.mca.gvpclient.model.type.MovieType;
import com.melvero.mca.gvpclient.model.type.PaymentType;
import com.melvero.mca.gvpclient.model.type.TagType;

import java.util.ArrayList;
import java.util.List;

import pe.movistar.go.R;

// CHECKSTYLE:OFF
public class DetailButtonAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  // CHECKSTYLE:ON
  static final PaymentType DEFAULT_PAYMENT_TYPE = PaymentType.BILLING;

  static final String TAG = "ap";
  public final Context context;
  /**
   * Receives the button count after each setButtons call, which invokes it without a null check,
   * so it must be assigned before setButtons.
   */
  public IntCallback listener;

  /**
   * May be null; receives the user's play, tag, rent, pricing and subscription actions from the
   * click listeners.
   */
  final CatalogListener listener2;
  /**
   * May be null; setButtons reports trailer state to it, and SubscriptionLoadCallback reports
   * loaded subscriptions and blocked rentals to it.
   */
  final SubscriptionListener callback;
  private final LayoutInflater inflater;
  /**
   * True on tablets; only then does applyButtonMargins replace the layout params with flexbox
   * ones.
   */
  private final boolean useFlexLayout;
  /**
   * One row per entry, in order; null until the first setButtons call, which builds a fresh list
   * each time.
   */
  public List<DetailAction> buttons;
  /**
   * Set by SubscriptionLoadCallback; the count and first title choose the subscription label, and
   * the whole list goes to listener2 on subscribe.
   */
  List<ItaasSubscription> itaasSubscriptions;
  /**
   * The rent spinner lists every entry, while the movie rent button uses only the first.
   */
  ArrayList<PricingModel> pricingModels;
  /**
   * When non-null, setButtons adds a favorite or follow action derived from these tags.
   */
  public ArrayList<MovieTag> movieTags;
  public List<? extends Subscription> subscriptions;
  /**
   * When true, a PLAY_VOD row uses the combined play and download layout (view type 4), and
   * updateDownloadState takes effect.
   */
  public boolean isVodPlayable;
  public ItaasVodCatalogItem vodItem;
  public ItaasSeason season;
  /**
   * Episode chosen on a series; while null, play buttons show the generic label.
   */
  public CatalogEntry selectedEpisode;
  /**
   * Last info given to updateDownloadState; null is drawn as state "UNKNOWN" with progress 0.
   */
  public DownloadInfo downloadState;
  private final int buttonPadding;
  public List<UserRight> userRights;
  /**
   * Set while binding a SUBSCRIPTION row so its label and click listener can be applied.
   */
  private ButtonLayout primaryButton;

  /**
   * The spinner from the most recently bound RENT_SPINNER row.
   */
  public RentSpinner rentSpinner;


  public DetailButtonAdapter(Context context, @Nullable CatalogListener listener,
          @Nullable SubscriptionListener callback) {
    this.context = context;
    this.listener2 = listener;
    this.callback = callback;
    inflater = LayoutInflater.from(context);
    // Read once; used for both the top and right margins in flex layout.
    buttonPadding = context.getResources().getDimensionPixelOffset(R.dimen.padding_button_detail);
    useFlexLayout = ScreenUtils.isTablet(context);
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // View type numbers match getItemViewType: 1 rent spinner, 2 rent, 3 subscription, 4 play with
    // download, anything else a plain button.
    if (viewType == 1) {
      View itemView = inflater.inflate(R.layout.item_detail_spinner, null, false);
      return new SpinnerViewHolder(this, itemView);
    } else if (viewType == 2) {
      View itemView = inflater.inflate(R.layout.item_detail_tvod_button, null, false);
      return new TvodButtonViewHolder(this, itemView);
    } else if (viewType == 3) {
      View itemView = inflater.inflate(R.layout.item_detail_subscription_button, null, false);
      return new SubscriptionButtonViewHolder(this, itemView);
    } else if (viewType == 4) {
      View itemView = inflater.inflate(R.layout.item_detail_play_button, null, false);
      return new DoubleButtonViewHolder(this, itemView);
    } else {
      View itemView = inflater.inflate(R.layout.item_detail_button, null, false);
      return new ButtonViewHolder(this, itemView);
    }
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder genericHolder, int position) {

    // Work depends on the holder's class; a holder of none of the three checked classes is left
    // unbound.
    if (genericHolder instanceof ButtonViewHolder) {

      ButtonViewHolder holder = (ButtonViewHolder) genericHolder;
      DetailAction type = buttons.get(position);
      switch (type) {
        case SHARE:
          holder.buttonLayout.setTextAndImageResource(R.string.share, R.drawable.ic_share_white_24dp);
          holder.buttonLayout.setOnClickListener(new ShareClickListener(this));
          break;
        case PLAY_VOD: {
          // Movies, or series with no chosen episode, get the generic play label; otherwise the
          // season and episode numbers fill the label, e.g. season 2 episode 5 passes "2" and "5".
          String label =
                  isMovie() || selectedEpisode == null ? context.getString(R.string.play_vod) :
                          context.getString(R.string.play_episode,
                                  String.valueOf(selectedEpisode.episode.seasonNumber),
                                  String.valueOf(selectedEpisode.episode.episodeNumber));

          holder.buttonLayout.setTextAndImageResource(label, R.drawable.ic_detail_play);
          holder.buttonLayout.setOnClickListener(new PlayVodClickListener(this));
          break;
        }
        case PLAY_TRAILER:
          holder.buttonLayout.setText(R.string.play_trailer);
          holder.buttonLayout.setOnClickListener(new TrailerClickListener(this));
          break;
        case EXTERNAL_CATCHUP:
          holder.buttonLayout.setTextAndImageResource(R.string.external_catchup,
                  R.drawable.ic_external_catchup);
          holder.buttonLayout.setOnClickListener(new ExternalCatchupClickListener(this));
          break;
        case ADD_TO_MY_LIST:
          holder.buttonLayout.setText(R.string.add_to_my_list);
          holder.buttonLayout.setOnClickListener(new FavoriteAddClickListener(this, holder));
          break;
        case REMOVE_FROM_MY_LIST:
          holder.buttonLayout.setText(R.string.remove_from_my_list);
          holder.buttonLayout.setOnClickListener(new FavoriteRemoveClickListener(this, holder));
          break;
        case FOLLOW:
          holder.buttonLayout.setText(R.string.follow);
          holder.buttonLayout.setOnClickListener(new FollowClickListener(this, holder));
          break;
        case UNFOLLOW:
          holder.buttonLayout.setText(R.string.unfollow);
          holder.buttonLayout.setOnClickListener(new UnfollowClickListener(this, holder));
          break;
        case SUBSCRIPTION:
          primaryButton = holder.buttonLayout;
          // One subscription puts its title in the label, several give a generic label, and none
          // keeps the layout's current text.
          if (itaasSubscriptions != null && !itaasSubscriptions.isEmpty()) {
            if (itaasSubscriptions.size() == 1) {
              String desc = itaasSubscriptions.get(0).title;
              String label = context.getString(R.string.subscribe_to, desc);
              primaryButton.setTextAndImageResource(label, 0);
            } else {
              primaryButton.setTextAndImageResource(R.string.subscribe, 0);
            }
          }
          primaryButton.setOnClickListener(new SubscribeClickListener(this));
          break;
        case RENT: {
          // Series show a plain rent button that hands over the selected episode; movies show the
          // first pricing model's formatted price and select it directly, so pricingModels must
          // have at least one entry.
          if (!isMovie()) {
            holder.buttonLayout.setTextAndImageResource(R.string.rent, R.drawable.ic_detail_rent);
            holder.buttonLayout.setOnClickListener(new RentClickListener(this));
          } else {
            PricingModel model = pricingModels.get(0);
            String label = PriceFormatter.formatPriceLabel(context, model);
            holder.buttonLayout.setTextAndImageResource(label, R.drawable.ic_detail_rent);
            holder.buttonLayout.setOnClickListener(new RentPricingClickListener(this, model));
          }
          break;
        }
        default:
          break;
      }
      // Only the first row is highlighted, and only when its action counts as playable.
      holder.buttonLayout
              .setPrimaryButton((position == 0) && DetailAction.isPlayable(type));
      // Re-enabled on every bind because the follow and unfollow listeners disable the button when
      // tapped.
      holder.buttonLayout.setEnabled(true);
      applyButtonMargins(holder.buttonLayout);
    } else if (genericHolder instanceof DoubleButtonViewHolder) {
      DoubleButtonViewHolder holder = (DoubleButtonViewHolder) genericHolder;

      // Uses the same label rule as the PLAY_VOD plain button.
      String label = isMovie() || selectedEpisode == null ? context.getString(R.string.play_vod) :
              context.getString(R.string.play_episode,
                      String.valueOf(selectedEpisode.episode.seasonNumber),
                      String.valueOf(selectedEpisode.episode.episodeNumber));
      holder.doubleButtonLayout.setTextAndImageResource(label, R.drawable.ic_detail_play);
      holder.doubleButtonLayout.setMainClickListener(new PlayButtonClickListener(this));
      // Highlighted whenever it is the first row, with no playable check.
      holder.doubleButtonLayout.setPrimaryButton(position == 0);
      holder.doubleButtonLayout.setEnabled(true);

      DoubleButtonLayout layout = holder.doubleButtonLayout;
      DownloadInfo downloadState = this.downloadState;

      // A download whose licence expired shows a fixed state in place of its live state, but keeps
      // its actual progress.
      if (downloadState != null && downloadState.isLicenseExpired()) {
        layout.setD2PImage("FAILED", false);
        layout.setD2PProgress("FAILED", false, downloadState.progress);
      } else {
        // The progress area and the gap are made visible, and the progress area clickable, before
        // the live state is drawn.
        ConstraintLayout progressContainer =
                (ConstraintLayout) layout.findCachedViewById(ViewIds.progress_container);
        ViewExtensionsKt.setVisibility(progressContainer, true);
        progressContainer.setClickable(true);

        View gap = layout.findCachedViewById(ViewIds.gap);
        ViewExtensionsKt.setVisibility(gap, true);

        // A missing download or a missing state is drawn as "UNKNOWN"; the flag from
        // isProgressVisible drives both the progress bar and the image.
        String state = downloadState != null && downloadState.state != null
                ? downloadState.state : "UNKNOWN";
        boolean isVisible = DownloadStateUtilsKt.isProgressVisible(state);

        layout.setD2PProgress(
                state,
                isVisible,
                downloadState != null ? downloadState.progress : 0);

        layout.setD2PImage(state, isVisible);
      }

      // With no download yet, or a cancelled one, the second button starts a download; any other
      // state opens the download options.
      if (downloadState == null || DownloadStateUtilsKt.isCancelled(downloadState.state)) {
        holder.doubleButtonLayout.setSecondClickListener(new DownloadClickListener(this));
      } else {
        holder.doubleButtonLayout.setSecondClickListener(new DownloadOptionsClickListener(this));
      }

      applyButtonMargins(holder.doubleButtonLayout);
    } else if (genericHolder instanceof SpinnerViewHolder) {
      SpinnerViewHolder holder = (SpinnerViewHolder) genericHolder;
      // Each bind makes a new spinner adapter from the current pricing models and resets the
      // selection to entry 0 without animation.
      RentSpinnerAdapter adapter = new RentSpinnerAdapter(context, pricingModels);
      rentSpinner = holder.rentSpinner;
      holder.rentSpinner.setAdapter(adapter);
      holder.rentSpinner.setSelection(0, false);

      // The listener ignores entry 0, so only a pick of a later entry reaches listener2.
      holder.rentSpinner.setOnItemSelectedListener(new RentSpinnerItemSelectedListener(this, adapter));
      applyButtonMargins(holder.rentSpinner);
    }
  }

  @Override
  public int getItemViewType(int position) {
    DetailAction action = buttons.get(position);
    // PLAY_VOD gets the play and download layout only while isVodPlayable; otherwise it falls to
    // type 0, like every action not listed here.
    if (action == DetailAction.PLAY_VOD && isVodPlayable) {
      return 4;

    } else if (action == DetailAction.RENT_SPINNER) {
      return 1;

    } else if (action == DetailAction.RENT) {
      return 2;

    } else if (action == DetailAction.SUBSCRIPTION) {
      return 3;
    }
    return 0;
  }

  @Override
  public int getItemCount() {
    return buttons != null ? buttons.size() : 0;
  }

  public final void updateDownloadState(@Nullable DownloadInfo info) {
    // Ignored unless VOD is playable; a null info never clears the stored state.
    if (!isVodPlayable || info == null) {
      return;
    }

    this.downloadState = info;

    // Only update if is PLAY VOD button
    DetailAction action = buttons.get(0);
    // Only row 0 is refreshed, where setButtons places the primary action, and only when that
    // action is PLAY_VOD.
    if (action != null && action == DetailAction.PLAY_VOD) {
      notifyItemChanged(0);
    }
  }

  public final void setButtons(@Nullable DetailAction primary) {
    // A new list on each call, so earlier actions never carry over; the order is primary, tag
    // action, trailer, then share.
    buttons = new ArrayList<>();

    if (primary != null) {
      buttons.add(primary);
    }
    if (movieTags != null) {
      // Needs vodItem to be set whenever movieTags is; findTagButton falls back to add or follow
      // when no matching tag exists.
      DetailAction tagAction = findTagButton(MovieTagsUtils.getMovieTagsFromUserMovieTags(vodItem.id, movieTags));
      buttons.add(tagAction);
    }

    PlayableItem playable = null;
    // Movies build the playable from the catalog item and user rights, and series from the season;
    // with neither, no trailer check runs.
    if (isMovie()) {
      playable = PlayableItem.fromCatalogItem(vodItem, userRights);
    } else if (season != null) {
      playable = PlayableItem.fromSeason(season);
    }

    if (playable != null) {
      List<Media> trailers = playable.getMediasOfType(MediaType.TRAILER);
      if (trailers != null && !trailers.isEmpty()) {
        CastManager manger = CastManager.getInstance();
        // While the trailer is already playing through CastManager, the trailer button is left
        // out. The callback, if any, is told either way.
        if (manger != null && manger.isPlayingNow(playable.itemId, MediaType.TRAILER)) {
          // The two calls differ only in the second flag, which mirrors whether the trailer is
          // already playing.
          if (callback != null) callback.onSubscriptionChanged(playable, true, true);
        } else {
          buttons.add(DetailAction.PLAY_TRAILER);
          if (callback != null) callback.onSubscriptionChanged(playable, false, true);
        }
      }
    }

    //Adds button for share action
    buttons.add(DetailAction.SHARE);

    // A full rebind, since the list's size and order may both have changed.
    notifyDataSetChanged();

    // e.g. a PLAY_VOD primary, a tag action, a trailer and share report 4.
    listener.onValue(buttons.size());
  }

  final boolean isMovie() {
    // False when vodItem is unset, so a missing item takes the series paths.
    return vodItem != null && vodItem.getMovieType() == MovieType.MOVIE;
  }

  private DetailAction findTagButton(List<MovieTag> tags) {

    // Movies use the first FAVORITE tag and series the first FOLLOW tag; a true value offers
    // removal or unfollow, while false or no such tag offers add or follow.
    if (isMovie()) {
      if (tags != null && !tags.isEmpty()) {
        for (MovieTag tag : tags) {
          if (tag.type() == TagType.FAVORITE) {
            return (tag.value()) ? DetailAction.REMOVE_FROM_MY_LIST : DetailAction.ADD_TO_MY_LIST;
          }
        }
      }
      return DetailAction.ADD_TO_MY_LIST;

    } else {
      if (tags != null && !tags.isEmpty()) {
        for (MovieTag tag : tags) {
          if (tag.type() == TagType.FOLLOW) {
            return (tag.value()) ? DetailAction.UNFOLLOW : DetailAction.FOLLOW;
          }
        }
      }
      return DetailAction.FOLLOW;
    }
  }

  private void applyButtonMargins(View view) {
    if (useFlexLayout) {
      // Existing params must already be flexbox params for this cast; a view without params gets
      // new wrap-content ones.
      FlexboxLayoutManager.LayoutParams fmord = (FlexboxLayoutManager.LayoutParams) view.getLayoutParams();
      if (fmord == null) {
        fmord = new FlexboxLayoutManager.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      }
      // Both the top and right margins take the same padding.
      fmord.topMargin = buttonPadding;
      fmord.rightMargin = buttonPadding;
      view.setLayoutParams(fmord);
    }
  }

  // Runs the purchase decision for the item and reports its result back to the adapter
  static void decidePurchase(DetailButtonAdapter adapter, PlayableItem playable) {
    new PurchaseDecision(playable).decide(new PlayActionCallbackImpl(adapter, playable));
  }
}
