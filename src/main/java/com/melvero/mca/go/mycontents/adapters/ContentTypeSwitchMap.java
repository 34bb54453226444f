package com.melvero.mca.go.mycontents.adapters;

import com.melvero.mca.go.mycontents.enums.MyContentsType;

/**
 * Internal switch table mapping each {@link MyContentsType} to its case index.
 *
 */
final class ContentTypeSwitchMap {

	/**
	 * The internal switch array.
	 */
	static final int[] $SwitchMap$com$pdi$mca$go$mycontents$enums$MyContentsType = new int[MyContentsType
			.values().length];

	static {
		// Each entry sits in its own try because a constant missing from the enum at run time
		// throws NoSuchFieldError; the catch leaves that slot at 0 and the remaining constants are
		// still mapped.
		try {
			// Indexed by ordinal, so the array is sized from values() and case numbers 1 to 7 are
			// independent of the declaration order of the enum.
			$SwitchMap$com$pdi$mca$go$mycontents$enums$MyContentsType[MyContentsType.WATCHED
					.ordinal()] = 1;
		} catch (final NoSuchFieldError ex) {
		}
		try {
			$SwitchMap$com$pdi$mca$go$mycontents$enums$MyContentsType[MyContentsType.WISHLIST
					.ordinal()] = 2;
		} catch (final NoSuchFieldError ex) {
		}
		try {
			$SwitchMap$com$pdi$mca$go$mycontents$enums$MyContentsType[MyContentsType.FOLLOW
					.ordinal()] = 3;
		} catch (final NoSuchFieldError ex) {
		}
		try {
			$SwitchMap$com$pdi$mca$go$mycontents$enums$MyContentsType[MyContentsType.FUTURE_RECORDINGS
					.ordinal()] = 4;
		} catch (final NoSuchFieldError ex) {
		}
		try {
			$SwitchMap$com$pdi$mca$go$mycontents$enums$MyContentsType[MyContentsType.FINISHED_RECORDINGS
					.ordinal()] = 5;
		} catch (final NoSuchFieldError ex) {
		}
		try {
			$SwitchMap$com$pdi$mca$go$mycontents$enums$MyContentsType[MyContentsType.TRANSACTIONAL
					.ordinal()] = 6;
		} catch (final NoSuchFieldError ex) {
		}
		try {
			$SwitchMap$com$pdi$mca$go$mycontents$enums$MyContentsType[MyContentsType.D2P
					.ordinal()] = 7;
		} catch (final NoSuchFieldError ex) {
		}
	}
}
