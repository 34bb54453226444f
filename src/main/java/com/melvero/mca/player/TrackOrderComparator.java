/*
 * Sorts tracks by where their language appears in a preference list and pushes unlisted languages
 * after all listed ones.
 */
package com.melvero.mca.player;

import com.melvero.mca.error.TrackInfo;

import java.util.ArrayList;
import java.util.Comparator;

final class TrackOrderComparator implements Comparator {

	private final ArrayList	list;
	
	final TelviNexPlayer owner;
	
	TrackOrderComparator(TelviNexPlayer thisArg0, ArrayList pList)
	{
		list = pList;
		owner = thisArg0;		
	}
				
	@Override
	public int compare(Object o1, Object o2) {
		
		TrackInfo t1 = (TrackInfo) o1;
		TrackInfo t2 = (TrackInfo) o2;
		
		// languages missing from the list go to the tail
		int indT1 = list.indexOf(t1.language) == -1
					? list.size()
					: list.indexOf(t1.language);
					
		int indT2 = list.indexOf(t2.language) == -1
					? list.size()
					: list.indexOf(t2.language);
		
		// With list [en, fr], fr gives 1 and de gives 2, so fr sorts first; two unlisted languages
		// compare equal.
		return indT1 - indT2;
	}
}
