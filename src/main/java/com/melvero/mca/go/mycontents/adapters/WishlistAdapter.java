/*
 * Binds "Mi lista" tags to grid cells. createItemViewHolder inflates the wishlist cell into a
 * WishlistViewHolder that reports clicks to this adapter. bindTagHolder fills that holder from the
 * tag's VoD item: title, genre, cover sized by the adapter's item dimensions, external-catchup
 * icon, resume progress and a remove button.
 */
package com.melvero.mca.go.mycontents.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melvero.mca.gvpclient.model.Subscription;
import com.melvero.mca.gvpclient.model.UserTag;
import com.melvero.mca.gvpclient.model.interfaces.VoDItem;
import com.melvero.mca.gvpclient.model.type.CommercializationType;

import java.util.List;

import pe.movistar.go.R;

/**
 * Adaptador para la sección "Mi lista" de Mis contenidos.
 */
public final class WishlistAdapter extends BaseTagAdapter
{
   /**
    * Constructor de la clase WishlistAdapter.
    */
   public WishlistAdapter(Context context, int itemWidth, int itemHeight, List<Subscription> suscriptions)
   {
      super(context, itemWidth, itemHeight, suscriptions);
   }

   @Override
   public final TagViewHolder createItemViewHolder(LayoutInflater inflater, ViewGroup vg)
   {
      View view = inflater.inflate(R.layout.item_mytv_wishlist, vg, false);
      return new WishlistViewHolder(view, this);
   }

   @Override
   protected final void bindTagHolder(TagViewHolder holder, UserTag tag)
   {
      WishlistViewHolder wishlistHolder = (WishlistViewHolder) holder;
      // Tablets size the progress bar by half the thumbnail width, phones by half its height.
      final int progressWidth = (isTablet ? halfThumbWidth : halfThumbHeight);

      VoDItem vodItem = (VoDItem) tag.taggedContent;
      wishlistHolder.title.setTitleText(vodItem);
      wishlistHolder.genre.setGenreText(vodItem, 1);

      // Resetting first keeps a recycled cell from showing the previous item's cover state.
      wishlistHolder.coverImage.reset();
      wishlistHolder.coverImage.bindVodItem(vodItem, itemWidth, itemHeight, subscriptions);

      boolean isCatchupExternal = vodItem.getCommercializationType() == CommercializationType.EXTERNAL_CATCHUP;
      // Only external catch-up content shows the icon, and GONE frees its space otherwise.
      wishlistHolder.catchupIcon.setVisibility(isCatchupExternal ? View.VISIBLE : View.GONE);

      wishlistHolder.resume.setProgressBarWidth(progressWidth);
      wishlistHolder.resume.setResume(tag.taggedContent, tag.resumeValue);

      // A fresh listener on each bind ties the button to this tag, replacing the one left by the
      // cell's previous tag.
      wishlistHolder.removeButton.setOnClickListener(new WishlistClickListener(wishlistHolder, tag));
   }
}
