package com.melvero.mca.go.mycontents.adapters;

import android.view.View;

import com.melvero.mca.gvpclient.model.UserTag;

/**
 * Listener para capturar el evento click sobre el botón de borrado de un tag de la sección "En I/Visto" de Mis contenidos.
 */
final class WatchedClickListener implements View.OnClickListener
{
   final WatchedViewHolder holder;
   final UserTag tag;

   /**
    * Constructor.
    *
    * @param holder Los elementos de la UI de la celda
    */
   WatchedClickListener(WatchedViewHolder holder, UserTag tag)
   {
      this.holder = holder;
      this.tag = tag;
   }

   @Override
   public final void onClick(View v)
   {
      // Delegates to the holder so the menu is anchored on the clicked view and acts on the tag
      // captured at bind time.
      holder.requestTagMenu(v, tag);
   }
}
