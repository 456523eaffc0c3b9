/*
 * Binds the six views of one route row to the holder's fields, and clears them again on unbind.
 * The constructor looks up each view by id inside the row view. unbind nulls both the fields and
 * this binding's own target reference.
 */
package com.driver.mobility.paya.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.driver.mobility.paya.R;

public class SelectRoutesWithRateFragment$TopLocationShowsAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private SelectRoutesWithRateFragment.TopLocationShowsAdapter.MyViewHolder target;

  @UiThread
  public SelectRoutesWithRateFragment$TopLocationShowsAdapter$MyViewHolder_ViewBinding(SelectRoutesWithRateFragment.TopLocationShowsAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the row layout lacks the id or the view is not of the given type, so
    // the row layout must contain all six ids.
    target.fromCity = Utils.findRequiredViewAsType(source, R.id.from_city, "field 'fromCity'", TextView.class);
    target.ivSwitchLocation = Utils.findRequiredViewAsType(source, R.id.iv_switch_location, "field 'ivSwitchLocation'", ImageView.class);
    target.toCity = Utils.findRequiredViewAsType(source, R.id.to_city, "field 'toCity'", TextView.class);
    target.ivCheckLocation = Utils.findRequiredViewAsType(source, R.id.iv_check_location, "field 'ivCheckLocation'", ImageView.class);
    target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", LinearLayout.class);
    target.rlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rlTop'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectRoutesWithRateFragment.TopLocationShowsAdapter.MyViewHolder target = this.target;
    // The target is cleared before the fields are nulled, so a second unbind call lands here and
    // throws instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fromCity = null;
    target.ivSwitchLocation = null;
    target.toCity = null;
    target.ivCheckLocation = null;
    target.llTop = null;
    target.rlTop = null;
  }
}
