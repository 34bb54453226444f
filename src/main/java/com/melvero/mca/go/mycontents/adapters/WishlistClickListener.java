package com.melvero.mca.go.mycontents.adapters;

import android.view.View;

import com.melvero.mca.gvpclient.model.UserTag;

/**
 * Listener para capturar el evento click sobre el botón de borrado de un tag de la sección "Mi lista" de Mis contenidos.
 */
final class WishlistClickListener implements View.OnClickListener
{
   final WishlistViewHolder holder;
   final UserTag tag;

   /**
    * Constructor.
    *
    * @param holder Los elementos de la UI de la celda
    */
   WishlistClickListener(WishlistViewHolder holder, UserTag tag)
   {
      this.holder = holder;
      this.tag = tag;
   }

   @Override
   public final void onClick(View v)
   {
      // Uses the tag captured at bind time, so the menu targets what the cell showed when bound.
      holder.requestTagMenu(v, tag);
   }
}
