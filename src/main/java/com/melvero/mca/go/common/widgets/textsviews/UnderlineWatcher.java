package com.melvero.mca.go.common.widgets.textsviews;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Watcher of changes of text on a {@link DecoratorUnderlineTextView} that will apply the underline.
 *
 */
final class UnderlineWatcher implements TextWatcher {
	
	  private final DecoratorUnderlineTextView view;
	  UnderlineWatcher(DecoratorUnderlineTextView view) { this.view = view; }
	  @Override public final void beforeTextChanged(CharSequence s, int start, int count, int after) { }
	  @Override public final void onTextChanged(CharSequence s, int start, int before, int count) { }
	  @Override public final void afterTextChanged(Editable s) {
	    // This check and the one in applyUnderline both skip the change that applyUnderline itself
	    // makes.
	    if (view.underlining) return;
	    view.applyUnderline();
	  }
	}
