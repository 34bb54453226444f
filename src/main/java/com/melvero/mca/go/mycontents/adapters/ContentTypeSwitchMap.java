/*
 * Builds a table from MyContentType ordinals to case numbers 1 to 7, filled once when the class
 * loads; callers read the entry at a constant's ordinal, and any ordinal not assigned below reads
 * as 0.
 */
package com.melvero.mca.go.mycontents.adapters;

import com.melvero.mca.go.mycontents.types.MyContentType;

/**
 * Internal switch table mapping each {@link MyContentType} to its case index.
 *
 */
final class ContentTypeSwitchMap {

	/**
	 * The internal switch array.
	 */
	static final int[] $SwitchMap$com$pdi$mca$go$mycontents$enums$MyContentsType = new int[MyContentType
			.values().length];

	static {
		// Each assignment has its own try, so a constant missing at run time raises
		// NoSuchFieldError for that entry only, leaving it 0 while the rest are still filled.
		try {
			$SwitchMap$com$pdi$mca$go$mycontents$enums$MyContentsType[MyContentType.WATCHED
					.ordinal()] = 1;
		} catch (final NoSuchFieldError ex) {
		}
		try {
			$SwitchMap$com$pdi$mca$go$mycontents$enums$MyContentsType[MyContentType.WISHLIST
					.ordinal()] = 2;
		} catch (final NoSuchFieldError ex) {
		}
		try {
			$SwitchMap$com$pdi$mca$go$mycontents$enums$MyContentsType[MyContentType.FOLLOW
					.ordinal()] = 3;
		} catch (final NoSuchFieldError ex) {
		}
		try {
			$SwitchMap$com$pdi$mca$go$mycontents$enums$MyContentsType[MyContentType.FUTURE_RECORDINGS
					.ordinal()] = 4;
		} catch (final NoSuchFieldError ex) {
		}
		try {
			$SwitchMap$com$pdi$mca$go$mycontents$enums$MyContentsType[MyContentType.FINISHED_RECORDINGS
					.ordinal()] = 5;
		} catch (final NoSuchFieldError ex) {
		}
		try {
			$SwitchMap$com$pdi$mca$go$mycontents$enums$MyContentsType[MyContentType.TRANSACTIONAL
					.ordinal()] = 6;
		} catch (final NoSuchFieldError ex) {
		}
		try {
			// The array length follows values(), so any constant not listed here also reads as 0.
			$SwitchMap$com$pdi$mca$go$mycontents$enums$MyContentsType[MyContentType.D2P
					.ordinal()] = 7;
		} catch (final NoSuchFieldError ex) {
		}
	}
}
