/*
 * Classifies URLs into manifest, fragment media, unknown or invalid kinds by case-insensitive
 * substring tests, and gives each kind a numeric code.
 */
package com.melvero.mca.error;

public enum UrlType {
		VIDEO_URL(1) , AUDIO_URL(2) , TEXT_URL(3), MANIFEST_URL(0), UNKNOWN_TYPE_URL(4) , NOT_VALID_URL(5);

		/**
		 * This code is independent of the ordinal: MANIFEST_URL has code 0 though it is declared
		 * fourth.
		 */
		final int  typeCode;
		
		private UrlType(int tCode){
			this.typeCode = tCode;
		}
		
		public final String toString(){
			return name();
		}
		
		public static UrlType classify(String url){
			if(url != null && !url.isEmpty()){
				// Fragments is tested before manifest, so a fragment URL without video, audio or
				// text yields NOT_VALID_URL; ".../Fragments(video=1)" yields VIDEO_URL.
				if(url.toLowerCase().indexOf("fragments") > -1 ){				
					if(url.toLowerCase().indexOf("video") > -1)
						return VIDEO_URL;
					else if(url.toLowerCase().indexOf("audio") > -1)
						return AUDIO_URL;
					else if(url.toLowerCase().indexOf("text") > -1)
						return TEXT_URL;
					
					return NOT_VALID_URL;
				}
				else if(url.toLowerCase().indexOf("manifest") > -1)
					return MANIFEST_URL;
				else
					return UNKNOWN_TYPE_URL;				
			}
			return NOT_VALID_URL;
		}		
	}
