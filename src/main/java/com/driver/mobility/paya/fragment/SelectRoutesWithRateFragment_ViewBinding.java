/*
 * Connects the fragment's header views and list: it finds six views in the inflated layout and
 * sends clicks on the from row, the switch icon and the to row to onViewClicked. The three
 * clickable views are also kept in their own fields so that unbind can detach their listeners
 * after nulling the target's fields. A second unbind throws.
 */
package com.driver.mobility.paya.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.driver.mobility.paya.R;

public class SelectRoutesWithRateFragment_ViewBinding implements Unbinder {
  private SelectRoutesWithRateFragment target;

  private View llFromView;

  private View ivSwitchLocationView;

  private View llToView;

  @UiThread
  public SelectRoutesWithRateFragment_ViewBinding(final SelectRoutesWithRateFragment target,
      View source) {
    this.target = target;

    View view;
    target.tvFrom = Utils.findRequiredViewAsType(source, R.id.tv_from, "field 'tvFrom'", TextView.class);
    // One lookup serves both the field and the click listener. castView then checks the type and
    // throws on a mismatch.
    view = Utils.findRequiredView(source, R.id.ll_from, "field 'llFrom' and method 'onViewClicked'");
    target.llFrom = Utils.castView(view, R.id.ll_from, "field 'llFrom'", LinearLayout.class);
    llFromView = view;
    // Butter Knife's debouncing listener ignores a click that arrives right after another one, so
    // a double tap does not open the picker twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_switch_location, "field 'ivSwitchLocation' and method 'onViewClicked'");
    target.ivSwitchLocation = Utils.castView(view, R.id.iv_switch_location, "field 'ivSwitchLocation'", ImageView.class);
    ivSwitchLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvTo = Utils.findRequiredViewAsType(source, R.id.tv_to, "field 'tvTo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_to, "field 'llTo' and method 'onViewClicked'");
    target.llTo = Utils.castView(view, R.id.ll_to, "field 'llTo'", LinearLayout.class);
    llToView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectRoutesWithRateFragment target = this.target;
    // The target is cleared first, so repeated calls throw instead of touching already-null
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvFrom = null;
    target.llFrom = null;
    target.ivSwitchLocation = null;
    target.tvTo = null;
    target.llTo = null;
    target.recyclerView = null;

    // Removing the listeners drops the anonymous classes' reference to the fragment held by the
    // views.
    llFromView.setOnClickListener(null);
    llFromView = null;
    ivSwitchLocationView.setOnClickListener(null);
    ivSwitchLocationView = null;
    llToView.setOnClickListener(null);
    llToView = null;
  }
}
