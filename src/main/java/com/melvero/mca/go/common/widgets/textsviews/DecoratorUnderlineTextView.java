package com.melvero.mca.go.common.widgets.textsviews;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;

/**
 * A {@link DecoratorTextView} that keeps its whole text underlined.
 *
 */
public class DecoratorUnderlineTextView extends DecoratorTextView {

	
	/**
	 * Creates an instance of {@link DecoratorUnderlineTextView} through Code.
	 * @param context Application context
	 */
	public DecoratorUnderlineTextView(Context context) {
			super(context);
			
			initUnderline();
	}

	/**
	 * Creates an instance of {@link DecoratorUnderlineTextView} through XML parameters definition.
	 * @param context Application context
	 * @param attrs XML attributes
	 */
	
	public DecoratorUnderlineTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		initUnderline();
	}
	
	/**
	 * Creates an instance of {@link DecoratorUnderlineTextView} through XML parameters definition.
	 * @param context Application context
	 * @param attrs XML attributes
	 * @param defStyleAttr An attribute in the current theme that contains a reference to a style resource that supplies default values for the view. Can be 0 to not look for defaults.
	 */
	public DecoratorUnderlineTextView(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		
		initUnderline();
	}	
	
	/**
	 * Underlines the current text and keeps it underlined on every text change
	 */
	private void initUnderline(){
		// The watcher re-underlines after every later setText, because plain text replaces the
		// span.
		addTextChangedListener(new UnderlineWatcher(this));

		applyUnderline();
	}
	
	/** Guards against re-entering while the underlined text is being set */
	boolean underlining = false;

	final void applyUnderline() {
		// setText inside this method fires the watcher again; the flag stops endless recursion.
		if (underlining) return;
		underlining = true;
		CharSequence text = getText();
		SpannableString content = new SpannableString(text);
		// The span covers the whole current text, so an empty text gets a zero-length span.
		content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
		setText(content);
		underlining = false;
	}
}
