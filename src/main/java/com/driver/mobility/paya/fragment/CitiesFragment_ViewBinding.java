/*
 * Binds the fragment's annotated view fields: the constructor looks up each view by id in the
 * inflated layout and assigns it, and unbind clears them. The target reference is dropped on
 * unbind, so each binding can be cleared only once.
 */
package com.driver.mobility.paya.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.driver.mobility.paya.R;

public class CitiesFragment_ViewBinding implements Unbinder {
  private CitiesFragment target;

  @UiThread
  public CitiesFragment_ViewBinding(CitiesFragment target, View source) {
    this.target = target;

    // Throws if the id is absent or the view has another type; the field description is used in
    // the error message.
    target.etSearchCity = Utils.findRequiredViewAsType(source, R.id.et_search_city, "field 'etSearchCity'", EditText.class);
    target.rvRecentSearch = Utils.findRequiredViewAsType(source, R.id.rv_recent_search, "field 'rvRecentSearch'", RecyclerView.class);
    target.llRecent = Utils.findRequiredViewAsType(source, R.id.ll_recent, "field 'llRecent'", LinearLayout.class);
    target.rvTopLocation = Utils.findRequiredViewAsType(source, R.id.rv_top_location, "field 'rvTopLocation'", RecyclerView.class);
    target.llTopLocation = Utils.findRequiredViewAsType(source, R.id.ll_top_location, "field 'llTopLocation'", LinearLayout.class);
    target.cardView3 = Utils.findRequiredViewAsType(source, R.id.card_view3, "field 'cardView3'", CardView.class);
    target.rvAllCity = Utils.findRequiredViewAsType(source, R.id.rv_all_city, "field 'rvAllCity'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CitiesFragment target = this.target;
    // A null target means unbind already ran, because it is cleared right below before the fields
    // are reset.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearchCity = null;
    target.rvRecentSearch = null;
    target.llRecent = null;
    target.rvTopLocation = null;
    target.llTopLocation = null;
    target.cardView3 = null;
    target.rvAllCity = null;
  }
}
