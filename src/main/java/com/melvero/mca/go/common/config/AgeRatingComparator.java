/*
 * Orders AgeRating objects ascending by age, returning the first age minus the second.
 */
package com.melvero.mca.go.common.config;

import com.melvero.mca.gvpclient.model.AgeRating;

import java.util.Comparator;

final class AgeRatingComparator implements Comparator
{
	@Override
	public final int compare(Object object1, Object object2)
	{
		return ((AgeRating)object1).age - ((AgeRating)object2).age;
	}
}
