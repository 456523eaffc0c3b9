/*
 * Connects SignUpNewFragment's annotated fields to the views of an inflated layout and sends
 * clicks on five of them to onViewClicked. The constructor looks up each view by id in source, and
 * a missing view or one of the wrong type makes the lookup throw an exception naming the field.
 * The five clickable views are kept in fields so unbind can detach their listeners. unbind may run
 * once: it sets the target's view fields to null, drops the listeners, and throws on a second
 * call.
 */
package com.driver.mobility.paya.fragment.general;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.driver.mobility.paya.R;
import com.driver.mobility.paya.utilities.ui.payaotpview.OtpView;

public class SignUpNewFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private SignUpNewFragment target;

  /**
   * This field and the four below hold the views given click listeners, so unbind can remove those
   * listeners.
   */
  private View view2131362480;

  private View view2131362315;

  private View view2131362481;

  private View view2131362479;

  private View view2131362475;

  @UiThread
  public SignUpNewFragment_ViewBinding(final SignUpNewFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup passes a field description that is used in the exception message if the view is
    // missing or has another type.
    target.ll_top = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'll_top'", RelativeLayout.class);
    target.etMobileNo = Utils.findRequiredViewAsType(source, R.id.et_mobile_no, "field 'etMobileNo'", EditText.class);
    target.mobileLay = Utils.findRequiredViewAsType(source, R.id.mobile_lay, "field 'mobileLay'", LinearLayout.class);
    target.check_imageview = Utils.findRequiredViewAsType(source, R.id.cb_terms, "field 'check_imageview'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_terms_conditions, "field 'tvTermsConditions' and method 'onViewClicked'");
    target.tvTermsConditions = Utils.castView(view, R.id.tv_terms_conditions, "field 'tvTermsConditions'", TextView.class);
    view2131362481 = view;
    // DebouncingOnClickListener ignores a click that arrives while an earlier click is still being
    // handled, then forwards to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.terms = Utils.findRequiredViewAsType(source, R.id.terms, "field 'terms'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_continue, "field 'rlContinue' and method 'onViewClicked'");
    target.rlContinue = Utils.castView(view, R.id.rl_continue, "field 'rlContinue'", RelativeLayout.class);
    view2131362315 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // otpView gets no click listener here; the fragment sets its completion listener itself in
    // onCreateView.
    target.otpView = Utils.findRequiredViewAsType(source, R.id.otp_view, "field 'otpView'", OtpView.class);
    view = Utils.findRequiredView(source, R.id.tv_resend_otp, "field 'tvResendOtp' and method 'onViewClicked'");
    target.tvResendOtp = Utils.castView(view, R.id.tv_resend_otp, "field 'tvResendOtp'", TextView.class);
    view2131362479 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_support_call, "field 'tvSupportCall' and method 'onViewClicked'");
    target.tvSupportCall = Utils.castView(view, R.id.tv_support_call, "field 'tvSupportCall'", TextView.class);
    view2131362480 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.progressbarLoading = Utils.findRequiredViewAsType(source, R.id.progressbar_loading, "field 'progressbarLoading'", ProgressBar.class);
    target.llLogo = Utils.findRequiredViewAsType(source, R.id.ll_logo, "field 'llLogo'", LinearLayout.class);
    target.tvLogin = Utils.findRequiredViewAsType(source, R.id.tv_login, "field 'tvLogin'", TextView.class);
    target.tvVerificationCode = Utils.findRequiredViewAsType(source, R.id.tv_Verification_code, "field 'tvVerificationCode'", TextView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_edit_num, "field 'tvEditNum' and method 'onViewClicked'");
    target.tvEditNum = Utils.castView(view, R.id.tv_edit_num, "field 'tvEditNum'", TextView.class);
    view2131362475 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llOtp = Utils.findRequiredViewAsType(source, R.id.ll_otp, "field 'llOtp'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignUpNewFragment target = this.target;
    // Reading and clearing target first makes any later call fail here rather than touch stale
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment's null checks on tvResendOtp rely on these fields being cleared.
    target.ll_top = null;
    target.etMobileNo = null;
    target.mobileLay = null;
    target.check_imageview = null;
    target.tvTermsConditions = null;
    target.terms = null;
    target.rlContinue = null;
    target.otpView = null;
    target.tvResendOtp = null;
    target.tvSupportCall = null;
    target.progressbarLoading = null;
    target.llLogo = null;
    target.tvLogin = null;
    target.tvVerificationCode = null;
    target.tvNumber = null;
    target.tvEditNum = null;
    target.llOtp = null;

    // Listeners are removed from the stored views so those views no longer reference the fragment.
    view2131362481.setOnClickListener(null);
    view2131362481 = null;
    view2131362315.setOnClickListener(null);
    view2131362315 = null;
    view2131362479.setOnClickListener(null);
    view2131362479 = null;
    view2131362480.setOnClickListener(null);
    view2131362480 = null;
    view2131362475.setOnClickListener(null);
    view2131362475 = null;
  }
}
