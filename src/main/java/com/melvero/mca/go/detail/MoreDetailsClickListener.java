/*
 * Toggles a catalog item's playback information panel from a checkable link. The link's underlined
 * text swaps between the more-details and less-details strings.
 */
package com.melvero.mca.go.detail;

import android.view.View;

import com.melvero.mca.go.common.helpers.TextViewUtils;
import com.melvero.mca.gvpclient.model.itaas.ItaasVodCatalogItem;

import pe.movistar.go.R;

final class MoreDetailsClickListener implements View.OnClickListener {
    final VodDetailFragment fragment;
    final ItaasVodCatalogItem item;

    MoreDetailsClickListener(VodDetailFragment fragment, ItaasVodCatalogItem item) {
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        
        // Mostrar u ocultar el contenido
		if (fragment.moreDetailsLink.isChecked()) {
			fragment.playbackInfoLayout.setVisibility(View.GONE);
			fragment.moreDetailsLink.setText(TextViewUtils.getUnderlinedText(fragment.getActivity(), R.string.serie_more_details));
		} else {
			fragment.showPlaybackInfo(item, fragment.userRights);
			fragment.moreDetailsLink.setText(TextViewUtils.getUnderlinedText(fragment.getActivity(), R.string.serie_less_details));
		}

		fragment.moreDetailsLink.setChecked(!fragment.moreDetailsLink.isChecked());
    }
}
