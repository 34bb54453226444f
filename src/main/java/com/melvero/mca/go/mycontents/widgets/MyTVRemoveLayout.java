/*
 * A LinearLayout that inflates a menu-button layout into itself and shows an optional label taken
 * from XML attributes, hiding the label view when there is no text.
 */
package com.melvero.mca.go.mycontents.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.melvero.mca.go.Styleables;
import com.melvero.mca.go.common.widgets.textsviews.DecoratorTextView;

import pe.movistar.go.R;

/**
 * Widget para mostrar el menú en sección Mi TV
 */
public class MyTVRemoveLayout extends LinearLayout {

	private String text = "";

	public MyTVRemoveLayout(Context context) {
		super(context);
		inflateMenuButton(context);
	}

	public MyTVRemoveLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Only this two-argument constructor reads the styled attribute; the other constructors
		// keep the empty text, so their label is always hidden.
		TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, Styleables.MyTVRemoveLayout, 0, 0);
		try {
			text = typedArray.getString(0);
		}
		finally {
			// Recycling in finally returns the TypedArray even if reading it fails.
			typedArray.recycle();
		}
		// Inflation must come after text is read, because inflateMenuButton decides the label's
		// visibility from it.
		inflateMenuButton(context);
	}

	public MyTVRemoveLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		inflateMenuButton(context);
	}

	private void inflateMenuButton(Context context) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.widget_mytv_menu_button, this, true);

		DecoratorTextView textView = (DecoratorTextView) findViewById(R.id.text_menu_button_mytv);
		if (textView != null) {
			// getString gives null when the attribute is absent, so both null and empty text hide
			// the label.
			if (text != null && !text.equals("")) {
				textView.setText(text);
			}
			else {
				textView.setVisibility(GONE);
			}
		}
	}
}
