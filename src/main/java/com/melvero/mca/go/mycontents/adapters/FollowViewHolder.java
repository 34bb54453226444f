/*
 * Holds one follow row. It looks up the cover, text, catch-up icon, resume and remove views once,
 * when the row is created. It sizes the cover and the resume bar from BaseTagAdapter's class-level
 * dimensions, so every row shares the same cover size.
 */
package com.melvero.mca.go.mycontents.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.melvero.mca.go.common.widgets.layouts.MovieCoverLayout;
import com.melvero.mca.go.common.widgets.layouts.ResumeLayout;
import com.melvero.mca.go.common.widgets.textsviews.DecoratorTextView;
import com.melvero.mca.go.mycontents.listeners.ItemClickListener;

import pe.movistar.go.R;

final class FollowViewHolder extends TagViewHolder
{
    MovieCoverLayout coverLayout;
    DecoratorTextView serieNameText;
    ImageView externalCatchupIcon;
    DecoratorTextView episodeText;
    DecoratorTextView genreText;
    ResumeLayout resumeLayout;
    View removeButton;

    FollowViewHolder(View view, ItemClickListener onClickListener)
    {
        super(view, onClickListener);

        // Get elements from the recycler view layout.
        coverLayout = (MovieCoverLayout) view.findViewById(R.id.cover_image_mytv_follow);

        ViewGroup.LayoutParams lp = coverLayout.getLayoutParams();
        // If the inflated cover has no layout params, the size is not applied at all. Unlike
        // RecordingViewHolder, no new params are created here.
        if (lp != null)
        {
            // Changing the params object in place, with no setLayoutParams call, is enough because
            // the view has not been laid out yet.
            lp.width = BaseTagAdapter.itemWidth;
            lp.height = BaseTagAdapter.itemHeight;
        }

        serieNameText = (DecoratorTextView) view.findViewById(R.id.text_title_mytv_follow);
        externalCatchupIcon = (ImageView) view.findViewById(R.id.image_external_catchup_mytv_follow);
        episodeText = (DecoratorTextView) view.findViewById(R.id.text_subtitle_mytv_follow);
        genreText = (DecoratorTextView) view.findViewById(R.id.text_genre_mytv_follow);
        resumeLayout = (ResumeLayout) view.findViewById(R.id.widget_resume);
        // Starting width only: FollowAdapter.bindTagHolder sets it again on each bind, and on
        // phones it uses thumbHeight instead.
        resumeLayout.setProgressBarWidth(BaseTagAdapter.thumbWidth);
        removeButton = view.findViewById(R.id.widget_remove);
    }
}
