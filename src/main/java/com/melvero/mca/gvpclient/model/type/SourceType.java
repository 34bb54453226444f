package com.melvero.mca.gvpclient.model.type;

public enum SourceType {

		UNKNOWN(0),
		POPULAR(1), //based on most watched contents
		HIGHRATED(2), //based on best rated contents
		PERSONAL(3), //personal recommendations
		EDITORIAL(4); //based on editor selection

		private final int type;
		
		SourceType(int type) {
			this.type = type;
		}

		/**
		 * Unmatched source codes return UNKNOWN. The numbers line up with RecommendedType, though
		 * the two enums are separate types.
		 */
		public static SourceType fromInt(int intValue) {
			for(SourceType sT: SourceType.values()) {
				if (sT.value() == intValue)
					return sT;
			}
			return SourceType.UNKNOWN;
		}
		
		public final int value() {
			return type;
		}
}
