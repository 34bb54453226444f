/*
 * Lets string, text, array and integer resource lookups be replaced at run time. Each overridden
 * getter turns the numeric id into its resource entry name, asks I18nManager for a value under
 * that name, and falls back to the normal resource only when no value comes back.
 * ResourceContextWrapper builds it and returns this same object from getResources, so the
 * entry-name lookup runs on the inherited Resources code.
 */
package com.melvero.mca.go.localization2;

import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.melvero.mca.go.localization.I18nManager;

final class OverrideResources extends Resources {

	/**
	 * Used only to reach getResources for entry-name lookups, and that call returns this object.
	 */
	final ResourceContextWrapper wrapper;

	public OverrideResources(ResourceContextWrapper wrapper, AssetManager assets, DisplayMetrics metrics, Configuration config) {
		super(assets, metrics, config);

		this.wrapper = wrapper;
	}

	@Override
	public final CharSequence getText(int id) {
		String result = I18nManager.getInstance().getString(this.wrapper.getResources().getResourceEntryName(id));
		return (result != null ? result : super.getText(id));
	}

	@Override
	public final String getString(int id) {
		String result = I18nManager.getInstance().getString(this.wrapper.getResources().getResourceEntryName(id));
		return (result != null ? result : super.getString(id));
	}

	@Override
	public final CharSequence getText(int id, CharSequence def) {
		String result = I18nManager.getInstance().getString(this.wrapper.getResources().getResourceEntryName(id));
		return (result != null ? result : super.getText(id, def));
	}

	@Override
	public final CharSequence[] getTextArray(int id) {
		String result = I18nManager.getInstance().getString(this.wrapper.getResources().getResourceEntryName(id));
		// A single override string replaces the whole array, so a three-item array resource comes
		// back as one element.
		return (result != null ? new String[] {result} : super.getTextArray(id));
	}

	@Override
	public final String[] getStringArray(int id) {
		String[] result = I18nManager.getInstance().getStringArray(this.wrapper.getResources().getResourceEntryName(id));
		return (result != null ? result: super.getStringArray(id));
	}

	@Override
	public final int getInteger(int id) {
		int result = I18nManager.getInstance().getInteger(this.wrapper.getResources().getResourceEntryName(id));
		// -1 means no override is defined
		return (result != -1 ? result : super.getInteger(id));
	}
}
