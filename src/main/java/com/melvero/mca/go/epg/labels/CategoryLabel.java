/*
 * Builds a thematic item from a program category: the parent gets null and the category's code,
 * and the name field is then set from a localized string chosen per category.
 */
package com.melvero.mca.go.epg.labels;

import android.content.Context;

import com.melvero.mca.go.epg.category.ProgramCategory;
import com.melvero.mca.go.thematic.models.ThematicItem;

import pe.movistar.go.R;

/**
 * Clase para tratar las etiquetas de categorías como si fueran elementos temáticos
 */
public final class CategoryLabel extends ThematicItem {

	public CategoryLabel(ProgramCategory categoryEnum, Context context) {
		super(null, categoryEnum.code);
		String nombre;
		switch (categoryEnum) {
			case FILMS:
				nombre = context.getString(R.string.movies);
				break;
			case SERIES:
				nombre = context.getString(R.string.series);
				break;
			case SPORTS:
				nombre = context.getString(R.string.sport);
				break;
			case TVSHOWS:
				nombre = context.getString(R.string.tvshow);
				break;
			case KIDS:
				nombre = context.getString(R.string.children);
				break;
			case OTHERS:
				nombre = context.getString(R.string.other);
				break;
			// Any category not listed gets the literal "undefined" as its name.
			default:
				nombre = "undefined";
				break;
		}
		this.name = nombre;
	}
}
