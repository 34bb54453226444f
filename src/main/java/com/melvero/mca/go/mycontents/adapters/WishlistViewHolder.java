package com.melvero.mca.go.mycontents.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.melvero.mca.go.common.widgets.layouts.MovieCoverLayout;
import com.melvero.mca.go.common.widgets.layouts.ResumeLayout;
import com.melvero.mca.go.common.widgets.textsviews.DecoratorTextView;
import com.melvero.mca.go.mycontents.listeners.ItemClickListener;

import pe.movistar.go.R;

/**
 * Implementación del ViewHolder para la sección "Mi lista" de Mis contenidos. Referencias a los elementos de la UI.
 */
final class WishlistViewHolder extends TagViewHolder
{
   /**
    * Its listener is attached by the adapter on each bind, not here.
    */
   View removeButton;

   DecoratorTextView title;
   DecoratorTextView genre;
   ImageView catchupIcon;

   ResumeLayout resume;
   MovieCoverLayout coverImage;

   /**
    * Constructor de la clase {@link WishlistViewHolder}.
    *
    * @param itemView Estructura correspondiente a los elementos de la celda
    * @param itemClickListener Listener para capturar el evento click
    */
   WishlistViewHolder(View itemView, ItemClickListener itemClickListener)
   {
      super(itemView, itemClickListener);

      // Cover size is forced from the adapter's shared static dimensions so all wishlist cells
      // match.
      coverImage = (MovieCoverLayout) itemView.findViewById(R.id.cover_image_mytv_wishlist);
      ViewGroup.LayoutParams params = coverImage.getLayoutParams();
      if (params != null)
      {
         params.width = BaseTagAdapter.itemWidth;
         params.height = BaseTagAdapter.itemHeight;
      }

      title = (DecoratorTextView) itemView.findViewById(R.id.text_title_mytv_wishlist);

      // Only shown by the adapter for external catch-up content.
      catchupIcon = (ImageView) itemView.findViewById(R.id.image_external_catchup_mytv_wishlist);

      resume = (ResumeLayout) itemView.findViewById(R.id.widget_resume);

      genre = (DecoratorTextView) itemView.findViewById(R.id.text_genre_mytv_wishlist);

      removeButton = itemView.findViewById(R.id.widget_remove);
   }
}
