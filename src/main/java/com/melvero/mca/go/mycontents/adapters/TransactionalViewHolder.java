package com.melvero.mca.go.mycontents.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.melvero.mca.go.common.widgets.images.networkimages.view.CoverImageView;
import com.melvero.mca.go.common.widgets.layouts.ResumeLayout;
import com.melvero.mca.go.common.widgets.textsviews.DecoratorTextView;

import pe.movistar.go.R;

/**
 * Holds references to the views of a rented content item, so they do not
 * have to be looked up every time the item is bound.
 *
 */
public final class TransactionalViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

	/** The adapter. */
	public TransactionalAdapter adapter;
	
	/** The cover image view. */
	public CoverImageView coverImage;
	
	/** The expiration text view. */
	public DecoratorTextView expirationText;
	
	/** The title text view. */
	public DecoratorTextView titleText;
	
    /** The resume layout. */
	public ResumeLayout resumeLayout;

	/** The subtitle text view. */
	public DecoratorTextView subtitleText;

	/** The external catchup icon. */
	public ImageView externalCatchupIcon;

	/** The time text view. */
	public DecoratorTextView timeText;

	/** The genre text view. */
	public DecoratorTextView genreText;

	/**
	 * Constructor of the {@link TransactionalViewHolder} class.
	 *
	 * @param item the item
	 * @param adapter the parent adapter
	 */
	public TransactionalViewHolder(final View item, TransactionalAdapter adapter) {
		// The whole row is clickable and forwards to the adapter's item click listener with a null
		// parent view.
		super(item);
		
		// listen OnClicked events
		item.setOnClickListener(this);
		
		this.adapter = adapter;

		// cover image view
		this.coverImage = (CoverImageView) item.findViewById(R.id.cover_image_mytv_transactional);
		final ViewGroup.LayoutParams coverLayoutParams = this.coverImage.getLayoutParams();
		if (coverLayoutParams != null) {
			// Sizes are read from the adapter's static fields, so the adapter must be created
			// before any holder.
			coverLayoutParams.width = TransactionalAdapter.itemWidth;
			coverLayoutParams.height = TransactionalAdapter.itemHeight;
		}
		
		// expiration time text view
		this.expirationText = (DecoratorTextView) item.findViewById(R.id.expiration_time_mytv_transactional);
		final ViewGroup.LayoutParams expiLayoutParams = this.expirationText.getLayoutParams();
		if (expiLayoutParams != null) {
			expiLayoutParams.width = TransactionalAdapter.expirationWidth;
		}
		
		// title text view
		this.titleText = (DecoratorTextView) item.findViewById(R.id.text_title_mytv_transactional);
				
		// subtitle text view
		this.subtitleText = (DecoratorTextView) item.findViewById(R.id.text_subtitle_mytv_transactional);
		
		// external catchup icon
		this.externalCatchupIcon = (ImageView) item.findViewById(R.id.image_external_catchup_mytv_transactional);
		
		// resume layout
		this.resumeLayout = (ResumeLayout) item.findViewById(R.id.widget_resume);

        // time text view
		this.timeText = (DecoratorTextView) item.findViewById(R.id.text_time_mytv_transactional);
        
        // genre text view
        this.genreText = (DecoratorTextView) item.findViewById(R.id.text_genre_mytv_transactional);		
	}
	
	// Public Methods
	/** {@inheritDoc} */
	@Override
	public final void onClick(final View v) {
		// check if any item click listener has been set up
    	if (adapter.itemClickListener != null) {
    		// getPosition is the position at click time, which can be -1 if the item was removed
    		// before the click arrived.
    		adapter.itemClickListener.onItemClick(null, this.itemView, this.getPosition(), this.getItemId());
    	}
	}
}
