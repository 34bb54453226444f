/*
 * Handles the schedule reply for the configured id. The first schedule sizes and fills the
 * editorial cover, and the play button gets a PlayButtonListener holding that schedule and the
 * whole list. The cover layout is then made visible. An empty reply or a failed request sends the
 * user to home instead.
 */
package com.melvero.mca.go.panicmode.data;

import android.view.View;
import android.view.ViewGroup;

import com.melvero.mca.go.common.helpers.ScreenUtils;
import com.melvero.mca.go.common.widgets.layouts.EditorialCoverLayout;
import com.melvero.mca.gvpclient.model.itaas.ItaasSchedule;
import com.melvero.mca.gvpclient.request.GvpRequestListener;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;
import com.melvero.mca.gvpclient.util.ImageUrlBuilder;

import java.util.List;

import pe.movistar.go.R;

final class ScheduleInfoRequestCallback extends GvpRequestListener {


    final PanicModeFragment p;


    ScheduleInfoRequestCallback(PanicModeFragment p) {

        this.p = p;
    }


    @Override
    public final void onSuccess(Object data) {

        List result = (List) data;

        String method = "[getLiveScheduleInfo.onGvpRequestSuccess]: list[" + result + "]";

        if (result != null && result.size() > 0) {

            ItaasSchedule scheduleInfo = (ItaasSchedule) result.get(0);

            // Tamaño de la imagen está determinado por el ratio de pantalla (tablet: 50% , móvil: 84%)
            int screenWidth 	= 0;
            int imageWidth 		= 0;
            if (p.isTablet) {
                screenWidth = ScreenUtils.getScreenWidth(p.getActivity());
                imageWidth 	= (int) (screenWidth * 0.5);
            }
            else {
                screenWidth = ScreenUtils.getScreenWidth(p.getActivity());
                imageWidth 	= (int) (screenWidth * 0.84);
            }
            // Width is a share of the screen width and height follows a 1.78 ratio, both
            // truncated. For example, a 1080-pixel phone gives 907 by 509, and a 1600-pixel tablet
            // gives 800 by 449.
            int imageHeight = (int) (imageWidth / 1.78);

            EditorialCoverLayout editorialCoverLayout = (EditorialCoverLayout) p.rootView.findViewById(R.id.widget_cover_editorial);

            // Sets the image view's params in place, then gives the cover layout the same size,
            // creating new params if it has none.
            ViewGroup.LayoutParams params = editorialCoverLayout.coverImage.getLayoutParams();
            params.width = imageWidth;
            params.height = imageHeight;

            ViewGroup.LayoutParams params2 = editorialCoverLayout.getLayoutParams();
            if (params2 == null)
                editorialCoverLayout.setLayoutParams(new ViewGroup.LayoutParams(imageWidth, imageHeight));
            else {
                params2.width = imageWidth;
                params2.height = imageHeight;
            }

            // THE IMAGE URL
            String imageUrl = scheduleInfo.getEditorialImageUrl() != null ? scheduleInfo.getEditorialImageUrl() : scheduleInfo.getVideoFrameImageUrl();
            // The editorial image is used when present, otherwise the video frame image; the URL
            // is then rewritten for the computed size.
            imageUrl = ImageUrlBuilder.buildResizedUrl(imageUrl, imageWidth, imageHeight);

            editorialCoverLayout.coverImage.setImageUrl(imageUrl, imageWidth, imageHeight);

            // This is the only place the code here sets the listener, so until the schedule
            // arrives the play button has none from this code.
            p.playButton.setOnClickListener(new PlayButtonListener(p, scheduleInfo, result));

            p.rootView.findViewById(R.id.layout_cover_editorial).setVisibility(View.VISIBLE);
        }
        else {

            p.navigateToHome();
        }
    }

    @Override
    public final void onFailure(NetworkRequestException exception) {

        String method = "[getLiveScheduleInfo.onGvpRequestFailure]: exception[" + exception + "]";

        p.navigateToHome();
    }
}
