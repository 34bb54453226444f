package com.melvero.mca.go.common.helpers;

import com.melvero.mca.gvpclient.model.interfaces.Video;
import com.melvero.mca.gvpclient.model.type.QualityType;

import java.util.List;

public final class VideoQualityUtils {
	
	/**
	 * Retrieves the index of the video with the indicated quality in the list, -1 if nothing was found or -2 if the list is empty.
	 * @param quality
	 * @return
	 */
	public static int indexOfQuality(List<? extends Video> list, QualityType quality){
		// No quality videos found
		if(list.size()==0){
			return -2;
		}

		// Iterate finding that item
		for(int i=0 ; i<list.size() ; i++){
			if(list.get(i).getQuality() == quality){
				return i;
			}
		}

		// If we got this far, nothing was found 
		return -1;
	}
	
	/**
	 * Devolver el índice del vídeo con el menor valor de calidad que no sea inferior a HD.
	 * @return
	 */
	public static int indexOfBestQuality(List<? extends Video> list) {
        // Among entries at HD or above, picks the lowest quality value, with the first one winning
        // ties; -1 if none reaches HD.
        if (list.size() == 0) return -2;

        int index = -1;
        int videoQuality;

        int maxQualityValue = com.melvero.mca.gvpclient.model.type.QualityType.UNKNOWN.value();

        for (int i = 0; i < list.size(); i++) {
            videoQuality = list.get(i).getQuality().value();
            if (videoQuality >= com.melvero.mca.gvpclient.model.type.QualityType.HD.value()) {
                // UNKNOWN marks that no candidate has been taken yet, so the first HD-or-better
                // entry is always taken.
                if (maxQualityValue == com.melvero.mca.gvpclient.model.type.QualityType.UNKNOWN.value() || videoQuality < maxQualityValue) {
                    maxQualityValue = videoQuality;
                    index = i;
                }
            }
        }
        return index;
    }
}
