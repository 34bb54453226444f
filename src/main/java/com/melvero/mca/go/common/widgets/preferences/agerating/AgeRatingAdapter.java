/*
 * Lists age ratings and tracks one chosen rating, drawing that rating and each rating of equal or
 * higher age as marked. A row click goes through AgeRatingClickListener, which calls selectRating
 * and then the selection listener, while selectByAge sets the choice from a stored age.
 * selectRating rebuilds the age-keyed marks and triggers a redraw, and getView reads those marks
 * and selectedRating to style each row.
 */
package com.melvero.mca.go.common.widgets.preferences.agerating;

import android.content.Context;
import android.graphics.PorterDuff;
import android.support.v4.content.ContextCompat;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.melvero.mca.gvpclient.model.AgeRating;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import pe.movistar.go.R;

public class AgeRatingAdapter extends ArrayAdapter<AgeRating> {
    private static final String TAG = "a";
    public AgeRating selectedRating;
    private final Context context;
    /**
     * Private snapshot of the list taken in the constructor; count, binding and selection all use
     * it, so later changes to the caller's list are not seen here.
     */
    private ArrayList<AgeRating> ratings;
    /**
     * Maps age to name for each marked rating; getView treats an age as marked only when its entry
     * is non-null.
     */
    private SparseArray<String> ratingNames;
    final AgeRatingSelectionListener listener;

    public AgeRatingAdapter(Context context2, List<AgeRating> list, AgeRatingSelectionListener ageRatingSelectionListener) {
        super(context2, R.layout.item_agerating_preference, list);
        this.context = context2;
        this.ratings = new ArrayList<>();
        this.ratings.addAll(list);
        this.ratingNames = new SparseArray<>();
        this.listener = ageRatingSelectionListener;
    }

    /**
     * Selects the first rating whose age equals the argument; if none matches, the selection and
     * marks stay unchanged.
     */
    public final void selectByAge(int i) {
        Iterator<AgeRating> it = this.ratings.iterator();
        while (true) {
            if (it.hasNext()) {
                AgeRating next = it.next();
                if (next.age == i) {
                    selectRating(next);
                    break;
                }
            } else {
                break;
            }
        }
    }

    // Marks the given rating and every rating with an equal or higher age as locked
    void selectRating(AgeRating ageRating) {
        this.selectedRating = ageRating;
        Iterator<AgeRating> it = this.ratings.iterator();
        // For ages 0, 7, 14 and 18 with 14 chosen, 14 and 18 are put and 0 and 7 are removed,
        // which clears marks left by an earlier, lower choice.
        while (it.hasNext()) {
            AgeRating next = it.next();
            if (next.age >= ageRating.age) {
                this.ratingNames.put(next.age, next.name);
            } else {
                this.ratingNames.remove(next.age);
            }
        }
        // The redraw is needed because the marks live only in ratingNames and are applied in
        // getView.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.ratings.size();
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        AgeRatingViewHolder ageRatingViewHolder;
        View view2;
        if (view == null) {
            view2 = LayoutInflater.from(this.context).inflate(R.layout.item_agerating_preference, viewGroup, false);
            ageRatingViewHolder = new AgeRatingViewHolder(view2);
            view2.setTag(R.id.agerating_view_holder, ageRatingViewHolder);
        } else {
            view2 = view;
            ageRatingViewHolder = (AgeRatingViewHolder) view.getTag(R.id.agerating_view_holder);
        }
        AgeRating ageRating = this.ratings.get(i);
        AgeRating ageRating2 = ageRating;
        ageRatingViewHolder.label.setText(ageRating2.name);
        // Style 0 is reapplied on every bind, so a recycled row does not keep style 1 from the
        // selected rating.
        ageRatingViewHolder.label.setTypeface(null, 0);
        ageRatingViewHolder.ratingImage.setAgeRatingImage(ageRating2);
        // A fresh listener is bound each time, so a recycled container reports the rating now at
        // this position.
        ageRatingViewHolder.container.setOnClickListener(new AgeRatingClickListener(this, ageRating2));
        // Only the last position gets link visibility 4 and every other position gets 0; both
        // branches are set because rows are recycled.
        if (i == this.ratings.size() - 1) {
            ageRatingViewHolder.link.setVisibility(4);
        } else {
            ageRatingViewHolder.link.setVisibility(0);
        }
        if (this.ratingNames.get(ageRating2.age) != null) {
            ageRatingViewHolder.checkbox.setBackground(this.context.getResources().getDrawable(R.drawable.background_pref_checkbox));
            ageRatingViewHolder.link.setBackgroundColor(this.context.getResources().getColor(R.color.accent));
            ageRatingViewHolder.checkboxImage.setVisibility(0);
            // Among marked rows, the one whose age equals the selected rating's age gets the
            // selected padlock colour and style 1, and the others get the plain padlock colour.
            if (this.selectedRating == null || ageRating2.age != this.selectedRating.age) {
                ageRatingViewHolder.checkboxImage.setColorFilter(ContextCompat.getColor(this.context, R.color.bg_padlock), PorterDuff.Mode.SRC_IN);
            } else {
                ageRatingViewHolder.checkboxImage.setColorFilter(ContextCompat.getColor(this.context, R.color.bg_padlock_selected), PorterDuff.Mode.SRC_IN);
                ageRatingViewHolder.label.setTypeface(null, 1);
            }
        } else {
            ageRatingViewHolder.checkbox.setBackground(this.context.getResources().getDrawable(R.drawable.background_pref_checkbox_disabled));
            ageRatingViewHolder.link.setBackgroundColor(this.context.getResources().getColor(R.color.white));
            ageRatingViewHolder.checkboxImage.setVisibility(4);
        }
        return view2;
    }
}
