/*
 * Grid adapter that draws catch-up channels as fixed-ratio covers. createItemViewHolder sizes each
 * cell from itemSize, so setItemSize must be called before holders are created, and the height is
 * the width divided by 1.84. bindItemViewHolder then resets the recycled cover and derives the
 * image width from the cell width and the layout's width percent. It next builds a ratio image
 * URL, chooses between a text title and the image, and attaches a ChannelClickListener. Every
 * position is an ordinary item, with no header, no loading footer and one item type.
 */
package com.melvero.mca.go.catchup.cover;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.melvero.mca.go.common.adapters.covers.CoverListAdapter;
import com.melvero.mca.go.common.adapters.covers.CoverViewHolder;
import com.melvero.mca.go.common.helpers.FontUtils;
import com.melvero.mca.go.common.widgets.constants.FontStyle;
import com.melvero.mca.go.common.widgets.layouts.ChannelImageLoadListener;
import com.melvero.mca.go.common.widgets.layouts.ChannelCoverLayout;
import com.melvero.mca.gvpclient.model.itaas.ItaasChannel;
import com.melvero.mca.gvpclient.util.ImageUrlBuilder;

import java.util.StringTokenizer;

import pe.movistar.go.R;

/**
 * Adaptador de la pantalla de Canales.
 * 
 */
public final class ChannelCoverAdapter extends CoverListAdapter< ItaasChannel >
{
	public ChannelCoverAdapter( final Context context )
	{
		super( context );
	}

	@Override
	public final void setItemSize( final int itemSize )
	{
		// Both createItemViewHolder and bindItemViewHolder read this, so a change only affects
		// cells created or bound afterwards.
		this.itemSize = itemSize;
	}

	@Override
	public final void bindItemViewHolder( final CoverViewHolder holder, final int position )
	{
		// The cast depends on createItemViewHolder, which only creates ChannelCoverViewHolder
		// instances.
		final ChannelCoverViewHolder viewHolder = ( ChannelCoverViewHolder )holder;
		final int itemSize = this.itemSize;

		// Holders are recycled across positions, so the layout is reset before any new value is
		// set.
		viewHolder.coverLayout.reset();
		final String logItemSize = itemSize + " x " + viewHolder.coverLayout.getWidthPercent();
		// Example: itemSize 300 and a width percent of 0.5 give 150; intValue drops any fraction.
		viewHolder.coverLayout.setImageViewWidth( Double.valueOf( itemSize * viewHolder.coverLayout.getWidthPercent() ).intValue() );

		final ItaasChannel channel = getItemAt( position );
		if ( channel != null )
		{
			final ChannelCoverLayout coverLayout = viewHolder.coverLayout;
			String imageUrl;

			// imageUrl may be null, and that decides both whether the cover is blanked below and
			// whether an image load starts.
			imageUrl = ImageUrlBuilder.buildRatioUrl( ChannelCoverLayout.getChannelImageUrl( channel ), coverLayout.imageViewWidth, 0 );

			final String logChannelTitle = "CHANNEL [" + channel.title + "] IMAGE [" + imageUrl + "]";
			final String logImageSize = channel.title + " " + imageUrl + coverLayout.imageViewWidth + " x " + coverLayout.imageViewHeight;

			// A non-empty title takes priority over the image: the text is shown and the image
			// view is hidden.
			if ( ( channel.title != null ) && !channel.title.isEmpty() )
			{
				final String title = channel.title;

				// Los titulos de una sola palabra ocupan una unica linea
				if ( new StringTokenizer( title ).countTokens() == 1 )
				{
					// StringTokenizer splits on whitespace, so a title such as "NEWS" gets one
					// line and "SPORT NEWS" gets two.
					coverLayout.titleView.setMaxLines( 1 );
				}
				else
				{
					coverLayout.titleView.setMaxLines( 2 );
				}
				coverLayout.titleView.setText( title.toUpperCase() );
				coverLayout.titleView.setTypeface( FontUtils.getFont( coverLayout.context, FontStyle.COVER_TITLE ) );
				coverLayout.coverImage.setVisibility( View.GONE );
				coverLayout.titleView.setVisibility( View.VISIBLE );
			}
			else if ( imageUrl == null )
			{
				// With no title and no image, both views are hidden, leaving an empty cover that
				// can still be clicked.
				coverLayout.coverImage.setVisibility( View.GONE );
				coverLayout.titleView.setVisibility( View.GONE );
			}

			// This runs even when a title is shown; the load uses the layout's current image width
			// and height.
			if ( imageUrl != null )
			{
				coverLayout.coverImage.setListener( new ChannelImageLoadListener( coverLayout, channel ) );
				coverLayout.coverImage.setCustomScaleType( ImageView.ScaleType.CENTER_INSIDE );
				coverLayout.coverImage.setImageUrl( imageUrl, coverLayout.imageViewWidth, coverLayout.imageViewHeight );
			}

			// setOnClickListener replaces any listener from an earlier bind, so a recycled cover
			// plays its current channel.
			viewHolder.coverLayout.setOnClickListener(new ChannelClickListener(this, holder, channel, position));
		}
	}

	@Override
	public final boolean isHeaderItem( final int position )
	{
		return false;
	}

	@Override
	public final CoverViewHolder createItemViewHolder( final int viewType, final LayoutInflater inflater, final ViewGroup parent )
	{
		final View view = inflater.inflate( R.layout.item_cover_channel_catchup, parent, false );
		final int itemWidth = itemSize;
		// Example: a width of 368 gives a height of 200; the int cast drops any fraction.
		final int itemHeight = ( int ) ( itemWidth / 1.84 );
		return new ChannelCoverViewHolder( view, itemWidth, itemHeight );
	}

	@Override
	public final int getItemType( final int position )
	{
		// Every position shares this one view type.
		return 5;
	}

	@Override
	public final boolean isLoadingFooterAt( final int position )
	{
		return false;
	}
}
