/*
 * Shows subscriptions as image covers with titles, building on a shared cover adapter base that
 * supplies the items, the width and inflation. Each bind sizes the image to the base width, with a
 * height from a 1.78 ratio. It sets the whole cover to that width and wrap-content height, loads
 * the image at that size and attaches a SubscriptionClickListener.
 */
package com.melvero.mca.go.detail.adapters;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.melvero.mca.go.common.widgets.layouts.SubscriptionCoverLayout;
import com.melvero.mca.gvpclient.model.itaas.ItaasSubscription;
import com.melvero.mca.go.home.covers.BaseCoverAdapter;

import java.lang.ref.WeakReference;

import pe.movistar.go.R;

public class SubscriptionCoverAdapter extends BaseCoverAdapter<ItaasSubscription> {

  private static final String TAG10 = "am";

  /**
   * A weak reference does not keep the activity from being garbage-collected.
   */
  private final WeakReference<Activity> activityRef;

  public SubscriptionCoverAdapter(Activity activity, int contentType) {
    super(activity, contentType);
    activityRef = new WeakReference<>(activity);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    final ItaasSubscription subscription = getItem(position);

    final SubscriptionCoverViewHolder viewHolder = (SubscriptionCoverViewHolder) holder;
    SubscriptionCoverLayout coverLayout = viewHolder.coverLayout;
    int coverWidth = width;
    // Cover image height follows a 1.78 aspect ratio
    int coverHeight = (int) (coverWidth / 1.78);
    ViewGroup.LayoutParams imageParams = coverLayout.coverImage.getLayoutParams();
    imageParams.width = coverWidth;
    imageParams.height = coverHeight;
    ViewGroup.LayoutParams layoutParams = coverLayout.getLayoutParams();
    // A cover without params gets new ones; otherwise the existing ones are changed in place.
    if (layoutParams == null) {
      coverLayout.setLayoutParams(
              new ViewGroup.LayoutParams(coverWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
    } else {
      layoutParams.width = coverWidth;
      layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
    }
    coverLayout.coverImage.setItaasSubscriptionImage(subscription, coverWidth, coverHeight);
    coverLayout.titleView.setText(subscription.title);
    viewHolder.coverLayout.setOnClickListener(new SubscriptionClickListener(this, subscription));
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // Inflated through the base class, with the parent passed along.
    final View view = inflateItem(R.layout.item_cover_suscription, parent);
    return new SubscriptionCoverViewHolder(this, view);
  }
}
