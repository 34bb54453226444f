/*
 * Holds one catch-up channel cover and fixes its container to the cell size the adapter chose.
 */
package com.melvero.mca.go.catchup.cover;

import android.support.percent.PercentRelativeLayout;
import android.view.View;
import android.view.ViewGroup;

import com.melvero.mca.go.common.adapters.covers.CoverViewHolder;
import com.melvero.mca.go.common.widgets.layouts.ChannelCoverLayout;

import pe.movistar.go.R;

/**
 * ViewHolder para el widget de ChannelCoverLayout.
 * 
 */
public class ChannelCoverViewHolder extends CoverViewHolder {
    private static final String TAG = "c";

    /**
     * Public so ChannelCoverAdapter can reset and fill it on each bind.
     */
    public ChannelCoverLayout coverLayout;

    public ChannelCoverViewHolder( final View view, final int itemWidth, final int itemHeight )
    {
        super( view );

        final PercentRelativeLayout layout = ( PercentRelativeLayout ) view.findViewById( R.id.layout_container_cover );

        // Se actualiza el tamaño de la celda
        ViewGroup.LayoutParams params = layout.getLayoutParams();
        // The container may have no layout params yet, in which case new ones are created and
        // applied. Otherwise the existing params are edited in place, which keeps their subclass
        // type and other fields.
        if ( params == null )
        {
            params = new ViewGroup.LayoutParams( itemWidth, itemHeight );
            layout.setLayoutParams( params );
        }
        else
        {
            params.width = itemWidth;
            params.height = itemHeight;
        }

        this.coverLayout = ( ChannelCoverLayout ) view.findViewById( R.id.widget_cover_channel_catchup );
    }
}
