/*
 * Lists a title's cast as underlined, comma-separated names and reports a tapped name through an
 * optional string callback. setStaff replaces the held list and triggers a full rebind.
 * onCreateViewHolder inflates one item layout per row into a CastViewHolder. onBindViewHolder sets
 * the row's text and attaches a CastClickListener, which reads the adapter's listener when the
 * name is tapped.
 */
package com.melvero.mca.go.detail.adapters;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melvero.mca.gvpclient.model.Person;
import com.melvero.mca.gvpclient.model.Staff;
import com.melvero.mca.go.f.listeners.StringCallback;

import java.util.ArrayList;
import java.util.List;

import pe.movistar.go.R;

public class CastAdapter extends RecyclerView.Adapter {
  private static final String TAG = "aj";
  /**
   * May be null; CastClickListener checks it before every call.
   */
  final StringCallback listener;
  private final LayoutInflater inflater;
  private final List<Staff> staffList = new ArrayList<>();

  public CastAdapter(Context context, @Nullable StringCallback listener) {
    this.listener = listener;
    inflater = LayoutInflater.from(context);
  }

  @Override
  public int getItemCount() {
    return staffList.size();
  }

  public final void setStaff(List<Staff> staff) {
    // An empty list returns early, so the names already shown are kept rather than cleared.
    if (staff.isEmpty()) {
      return;
    }
    staffList.clear();
    staffList.addAll(staff);
    notifyDataSetChanged();
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View itemView = inflater.inflate(R.layout.item_detail_cast, null, false);
    return new CastViewHolder(this, itemView);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    CastViewHolder castHolder = (CastViewHolder) holder;
    Staff staff = staffList.get(position);

    Person person = staff.person;
    // Every name except the last gets a trailing comma, e.g. three people show as "A," "B," "C".
    String name = position == staffList.size() - 1 ? person.title : person.title + ",";
    SpannableString spanString = new SpannableString(name);
    // The underline covers the whole string, comma included.
    spanString.setSpan(new UnderlineSpan(), 0, spanString.length(), 0);

    castHolder.castName.setText(spanString);

    castHolder.castName.setOnClickListener(new CastClickListener(this, person));
  }
}
