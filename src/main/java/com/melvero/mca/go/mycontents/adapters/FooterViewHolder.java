package com.melvero.mca.go.mycontents.adapters;

import android.view.View;
import android.view.ViewGroup;

import pe.movistar.go.R;

/**
 * The view holder for the footer scroller list item.
 *
 */
public final class FooterViewHolder extends TagViewHolder {
	
	/** 
	 * The footer view.
	 */
	private View footerView;
	
	/**
	 * Constructor for the {@link FooterViewHolder}.
	 *
	 * @param footer the view for the footer holder
	 */
	public FooterViewHolder(final View footer) {
		// The footer has no click listener, so onClick below is overridden to do nothing.
		super(footer, null);
		
		this.footerView = footer.findViewById(R.id.linearlayout_loading_footer);
		
		final ViewGroup.LayoutParams layoutParams = footerView.getLayoutParams();
		if (layoutParams != null) {
			// The footer is one third of the item height, e.g. 300 gives 100.
			layoutParams.height = BaseTagAdapter.itemHeight / 3;
		}
	}
	
	/* (non-Javadoc)
	 * @see com.melvero.mca.go.mycontents.adapters.TagViewHolder#onClick(android.view.View)
	 */
	@Override
	public final void onClick(View v) {
		return; // DO NOT DO ANYTHING
	}
}
