/*
 * Forwards the title of the tapped cast member to the cast adapter's string callback, and does
 * nothing when the adapter was built without one.
 */
package com.melvero.mca.go.detail.adapters;

import android.view.View;

import com.melvero.mca.gvpclient.model.Person;

/**
 * OnClickListener for cast names
 */
final class CastClickListener implements View.OnClickListener {

  final CastAdapter adapter;
  final Person person;

  CastClickListener(CastAdapter adapter, Person person) {
    this.adapter = adapter;
    this.person = person;
  }

  @Override
  public final void onClick(View view) {
    if (adapter.listener != null) {
      adapter.listener.onValue(person.title);
    }
  }
}
