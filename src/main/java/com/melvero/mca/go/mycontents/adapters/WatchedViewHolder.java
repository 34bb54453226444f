package com.melvero.mca.go.mycontents.adapters;

import android.view.View;
import android.view.ViewGroup;

import com.melvero.mca.go.common.helpers.ScreenUtils;
import com.melvero.mca.go.common.widgets.layouts.MovieCoverLayout;
import com.melvero.mca.go.common.widgets.layouts.ResumeLayout;
import com.melvero.mca.go.common.widgets.textsviews.DecoratorTextView;
import com.melvero.mca.go.mycontents.listeners.ItemClickListener;
import com.melvero.mca.gvpclient.model.Tag;
import com.melvero.mca.gvpclient.model.UserTag;
import com.melvero.mca.gvpclient.model.interfaces.SerieItem;
import com.melvero.mca.gvpclient.model.type.MovieType;

import java.util.ArrayList;

import pe.movistar.go.R;

/**
 * Implementación del ViewHolder para la sección "En I/Visto" de Mis contenidos. Referencias a los elementos de la UI.
 */
final class WatchedViewHolder extends TagViewHolder
{
   /**
    * Not wired in the constructor; bindTag sets a new click listener on every bind, so a recycled
    * cell always opens the menu for the tag it currently shows.
    */
   View removeButton;

   DecoratorTextView title;
   DecoratorTextView subtitle;
   DecoratorTextView time;
   DecoratorTextView genre;

   ResumeLayout resume;
   MovieCoverLayout coverImage;

   /**
    * Constructor de la clase {@link WatchedViewHolder}.
    *
    * @param itemView Estructura correspondiente a los elementos de la celda
    * @param itemClickListener Listener para capturar el evento click
    */
   WatchedViewHolder(View itemView, ItemClickListener itemClickListener)
   {
      super(itemView, itemClickListener);

      // The cover is sized from the adapter's static item dimensions before any bind, so every
      // cell gets the same thumbnail box whatever the layout declares.
      coverImage = (MovieCoverLayout) itemView.findViewById(R.id.cover_image_mytv_watched);
      ViewGroup.LayoutParams params = coverImage.getLayoutParams();
      if (params != null)
      {
         params.width = BaseTagAdapter.itemWidth;
         params.height = BaseTagAdapter.itemHeight;
      }

      title = (DecoratorTextView) itemView.findViewById(R.id.text_title_mytv_watched);

      subtitle = (DecoratorTextView) itemView.findViewById(R.id.text_subtitle_mytv_watched);

      resume = (ResumeLayout) itemView.findViewById(R.id.widget_resume);

      time = (DecoratorTextView) itemView.findViewById(R.id.text_time_mytv_watched);

      genre = (DecoratorTextView) itemView.findViewById(R.id.text_genre_mytv_watched);

      removeButton = itemView.findViewById(R.id.widget_remove);
   }

   /**
    * Rellena la celda con los datos de un tag.
    *
    * @param holder Los elementos de la UI de la celda
    * @param tag Tag a mostrar
    * @param tabletMode Selecciona el formato del título, del género y el ancho de la barra de progreso
    * @param subscriptions Suscripciones usadas para pintar la carátula
    */
   static void bindTag(WatchedViewHolder holder, UserTag tag, boolean tabletMode, ArrayList subscriptions)
   {
      // The cast assumes every watched tag holds a SerieItem; a null item is allowed and falls
      // back to UNKNOWN, which is then treated like a movie.
      SerieItem item = (SerieItem) tag.taggedContent;
      MovieType movieType;
      if (item != null)
      {
         movieType = item.getMovieType();
      }
      else
      {
         movieType = MovieType.UNKNOWN;
      }

      // Reset before binding because holders are recycled and the cover may still show the
      // previous item.
      holder.coverImage.reset();
      holder.coverImage.bindVodItem(item, BaseTagAdapter.itemWidth, BaseTagAdapter.itemHeight, subscriptions);

      if (movieType == MovieType.EPISODE)
      {
         if (!tabletMode)
         {
            // Single-line and max-lines are set on both branches because a recycled holder keeps
            // the last setting otherwise.
            holder.title.setSingleLine(true);
         }
         holder.title.setSerieNameText(item);
         holder.subtitle.setEpisodeText(item);
         holder.subtitle.setVisibility(View.VISIBLE);
      }
      else
      {
         // This checks the static isTablet flag, not the tabletMode argument, so the two can
         // disagree.
         if (!BaseTagAdapter.isTablet)
         {
            holder.title.setSingleLine(false);
            holder.title.setMaxLines(2);
         }
         holder.title.setTitleText(item);
         holder.subtitle.setVisibility(View.GONE);
      }

      // Fecha más reciente entre los dos primeros tags
      if (tag != null && tag.tags != null && tag.tags.length > 0)
      {
         Tag[] tags = tag.tags;
         long creationDate;
         // Uses the later of the first two tags; for example dates 100 and 250 give 250. An
         // empty array hides the time.
         if (tags.length > 1)
         {
            creationDate = tags[0].creationDate;
            long secondDate = tags[1].creationDate;
            if (creationDate <= secondDate)
            {
               creationDate = secondDate;
            }
         }
         else
         {
            creationDate = tags[0].creationDate;
         }
         // tag is dereferenced again below without a null check, so a null tag only survives up to
         // here.
         holder.time.setText(ScreenUtils.formatDate(creationDate));
         holder.time.setVisibility(View.VISIBLE);
      }
      else
      {
         holder.time.setVisibility(View.GONE);
      }

      if (movieType == MovieType.EPISODE)
      {
         if (tabletMode)
         {
            holder.genre.setVisibility(View.GONE);
         }
         else
         {
            holder.genre.setText(R.string.genre_serie);
            holder.genre.setVisibility(View.VISIBLE);
         }
      }
      else
      {
         holder.genre.setGenreText(item, 1);
         holder.genre.setVisibility(View.VISIBLE);
      }

      // The width comes from half the thumb width on tablets and half the thumb height otherwise.
      final int progressWidth = (tabletMode ? BaseTagAdapter.halfThumbWidth : BaseTagAdapter.halfThumbHeight);
      holder.resume.setProgressBarWidth(progressWidth);
      holder.resume.setResume(tag.taggedContent, tag.resumeValue);

      holder.removeButton.setOnClickListener(new WatchedClickListener(holder, tag));
   }
}
