/*
 * Holder for a row that contains a nested RecyclerView card. Its reset puts the card back into its
 * content state, showing the content view and hiding the error view when either exists. It also
 * detaches the nested adapter so no earlier data is shown when the holder is reused.
 */
package com.melvero.mca.go.home.covers;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.melvero.mca.go.home.cards.CardFactory;

import pe.movistar.go.R;

final class RecyclerViewHolder extends BaseViewHolder {
    final HomeCarouselAdapter owner2;
    public RecyclerView recyclerView;

    public RecyclerViewHolder(HomeCarouselAdapter owner, View itemView) {
        super(owner, itemView);
        this.owner2 = owner;
        this.recyclerView = (RecyclerView) itemView.findViewById(R.id.recycler_view);
    }

    @Override
    protected final void reset() {
        CardFactory cardFactory2 = this.owner2.cardFactory;
        View view = this.view;
        View cardContent = view.findViewById(R.id.cardview_content);
        // Layouts without these views are allowed; a null lookup is simply skipped.
        if (cardContent != null) {
            cardContent.setVisibility(View.VISIBLE);
        }
        View cardError = view.findViewById(R.id.cardview_error);
        if (cardError != null) {
            cardError.setVisibility(View.GONE);
        }
        // Dropping the adapter leaves the nested list empty until a new one is attached on the
        // next bind.
        this.recyclerView.setAdapter(null);
        this.recyclerView.invalidate();
    }
}
