/*
 * Runs a two-step driver sign-in screen. First the user enters a mobile number and accepts the
 * terms, and the number goes to a login call. When that succeeds, the screen switches to an OTP
 * panel with a 30-second resend countdown. The code is typed into the OtpView or filled in by the
 * SMS retriever callback. A successful OTP check saves the returned token and user fields in
 * SnappyDB and on the application object. It then opens HomeActivity if the user has an owner id;
 * otherwise it shows a warning and loads a fresh copy of this screen. The mobile number passes
 * between steps through PayaApplication, and countDownTimer is shared by changeView, resend and
 * the OTP response.
 */
package com.driver.mobility.paya.fragment.general;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.driver.mobility.paya.R;
import com.driver.mobility.paya.activity.BaseActivity;
import com.driver.mobility.paya.activity.HomeActivity;
import com.driver.mobility.paya.activity.TermnConditionsActivity;
import com.driver.mobility.paya.bus.BackButtonEvent;
import com.driver.mobility.paya.common.operation.CommonFunction;
import com.driver.mobility.paya.common.validators.Validator;
import com.driver.mobility.paya.fragment.BaseFragment;
import com.driver.mobility.paya.fragment.FragmentFactory;
import com.driver.mobility.paya.handlers.logic.SMSBroadCastReceiver;
import com.driver.mobility.paya.main.PayaApplication;
import com.driver.mobility.paya.main.PayaPermissions;
import com.driver.mobility.paya.main.PayaPreferences;
import com.driver.mobility.paya.models.models.user.RootData;
import com.driver.mobility.paya.models.models.user.User;
import com.driver.mobility.paya.models.request.LoginRequest;
import com.driver.mobility.paya.models.request.ValidateOTP;
import com.driver.mobility.paya.services.web.common.ServerCallbackListener;
import com.driver.mobility.paya.services.web.handlers.UserServiceHandler;
import com.driver.mobility.paya.utilities.ui.common.SnackBarUtility;
import com.driver.mobility.paya.utilities.ui.payaotpview.OnOtpCompletionListener;
import com.driver.mobility.paya.utilities.ui.payaotpview.OtpView;
import com.driver.mobility.paya.utilities.ui.promtdialog.PromptDialog;
import com.driver.mobility.paya.utils.Permissioncheck;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.auth.api.phone.SmsRetrieverClient;
import com.google.android.gms.tasks.Task;
import com.google.gson.JsonObject;
import com.snappydb.DB;
import com.snappydb.DBFactory;
import com.snappydb.SnappydbException;

import java.util.ArrayList;

/**
 * Implements OnOtpCompletionListener so the OtpView can report a filled code. The bound view
 * fields are set in onCreateView and set back to null through unbinder in onDestroyView, so
 * outside that window they are null.
 */
public class SignUpNewFragment extends BaseFragment implements OnOtpCompletionListener {

    public static final String TAG = "SignUpNewFragment";
    @BindView(R.id.cb_terms)
    CheckBox check_imageview;
    private View fragmentview;
    @BindView(R.id.et_mobile_no)
    EditText etMobileNo;
    @BindView(R.id.tv_terms_conditions)
    TextView tvTermsConditions;
    @BindView(R.id.terms)
    LinearLayout terms;
    @BindView(R.id.rl_continue)
    RelativeLayout rlContinue;
    @BindView(R.id.otp_view)
    OtpView otpView;
    @BindView(R.id.tv_resend_otp)
    TextView tvResendOtp;
    @BindView(R.id.tv_support_call)
    TextView tvSupportCall;
    @BindView(R.id.progressbar_loading)
    ProgressBar progressbarLoading;
    @BindView(R.id.ll_logo)
    LinearLayout llLogo;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    @BindView(R.id.tv_Verification_code)
    TextView tvVerificationCode;
    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.tv_edit_num)
    TextView tvEditNum;
    @BindView(R.id.ll_otp)
    LinearLayout llOtp;
    @BindView(R.id.ll_top)
    RelativeLayout ll_top;
    Unbinder unbinder;
    @BindView(R.id.mobile_lay)
    LinearLayout mobileLay;
    /**
     * One request object is reused for every attempt; both the SMS callback and onOtpCompleted
     * overwrite its number and OTP before use.
     */
    ValidateOTP validateOTP = new ValidateOTP();
    private PayaPreferences preferences = null;
    /**
     * Null until changeView first shows the OTP panel. It is cancelled on each changeView call and
     * after a successful OTP check, and restarted by a successful resend.
     */
    private CountDownTimer countDownTimer;

    public SignUpNewFragment() {
        // Required empty public constructor
    }

    /**
     * Arguments are attached only when a bundle is given, so getInstance(null) yields a fragment
     * whose getArguments() is null.
     */
    public static BaseFragment getInstance(Bundle bundle) {
        SignUpNewFragment fragment = new SignUpNewFragment();
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        fragmentview = inflater.inflate(R.layout.sign_up_new, container, false);
        // Binding has to come before any bound field is touched below; the returned Unbinder is
        // released in onDestroyView.
        unbinder = ButterKnife.bind(this, fragmentview);

        preferences = PayaPreferences.getInstance(getActivity());


        otpView.setOtpCompletionListener(this);

        check_imageview.setOnCheckedChangeListener((buttonView, isChecked) -> {

            // Reacts only while the box reports a user press; changes made while it is not pressed
            // fall through without any message.
            if (buttonView.isPressed()) {
                // A number shorter than 10 characters unticks the box, so the terms can only be
                // accepted after a full-length number is typed. For example, "98765" shows the
                // error and clears the tick.
                if (etMobileNo.getText().toString().length() < 10) {
                    showMessageBar(getString(R.string.error_msg_mob_required),
                            SnackBarUtility.MessageType.ERROR);
                    check_imageview.setChecked(false);
                } else {
                    if (isChecked) {
                        if (etMobileNo.getText().toString().length() < 10) {
                            showMessageBar(getString(R.string.error_msg_mob_required),
                                    SnackBarUtility.MessageType.ERROR);
                        }
                    } else {
                        // Unticking with a number of valid length restores the box's background
                        // drawable.
                        check_imageview.setBackgroundResource(R.drawable.check_box_new_paya);
                    }
                }
            }


        });


        return fragmentview;

    }

    /**
     * Called only after login succeeds. It registers a callback on the broadcast receiver and then
     * starts the Play services SMS retriever so the incoming code can be picked up.
     */
    public void startSmsListener() {

        // Fill the OTP field with the code delivered by the SMS retriever
        SMSBroadCastReceiver.bindListener(message -> {
            CommonFunction.hideKeyboard(getActivity());
            // No server call is made in this callback; it only fills the field and the shared
            // validateOTP request.
            otpView.setText(message);

            validateOTP.setMobileNumber(PayaApplication.getApp().getUserMobileNumber());

            validateOTP.setOtp(message);
        });

        SmsRetrieverClient client = SmsRetriever.getClient(getActivity());
        Task<Void> task = client.startSmsRetriever();

        // Success and failure of starting the retriever are both ignored, so the user can still
        // type the code by hand.
        task.addOnSuccessListener(aVoid -> {
        });
        task.addOnFailureListener(e -> {
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onOtpCompleted(String otp) {
        // Only a 4-character code is submitted. For example, "123" is ignored, while "1234" sends
        // validateOTP with OTPCallbackListener.
        if (otp.length() == 4) {
            CommonFunction.hideKeyboard(getActivity());
            validateOTP.setMobileNumber(PayaApplication.getApp().getUserMobileNumber());
            // The OTP is read back from the view found by id rather than taken from the otp
            // argument.
            validateOTP.setOtp(((OtpView) fragmentview.findViewById(R.id.otp_view)).getText().toString());
            UserServiceHandler.getInstance().otp(validateOTP, OTPCallbackListener);
        }

    }

    /**
     * One handler serves five views. Their click listeners are attached by the view binding class,
     * and the switch dispatches on the view id.
     */
    @OnClick({R.id.tv_resend_otp, R.id.tv_support_call, R.id.rl_continue, R.id.tv_edit_num, R.id.tv_terms_conditions})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_continue: {
                onContinueButtonClick();
                break;
            }
            case R.id.tv_edit_num:
                // While the OTP panel is showing, changeView flips back to the mobile-number panel
                // and leaves resend disabled.
                changeView();

                break;
            case R.id.tv_resend_otp:
                onResendOtpClick();
                break;
            case R.id.tv_support_call:
                onSupportButtonClick();
                break;
            case R.id.tv_terms_conditions:
                //terms conditions show activity
                final Intent intent = new Intent(getActivity(), TermnConditionsActivity.class);
                startActivity(intent);

                break;
        }
    }


    /**
     * Checks run in order: length, then the Validator format check, then the terms tick. The first
     * failure shows a message and returns before any network call.
     */
    private void onContinueButtonClick() {

        if (etMobileNo.getText().toString().length() < 10) {
            showMessageBar(getString(R.string.error_msg_mob_required),
                    SnackBarUtility.MessageType.ERROR);
            return;
        }
        if (!Validator.mobileValidation(etMobileNo)) {
            showMessageBar(getString(R.string.please_enter_valid_mobile_num),
                    SnackBarUtility.MessageType.ERROR);
            return;
        } else if (!check_imageview.isChecked()) {
            showMessageBar(getString(R.string.error_msg_terms_conditions_required),
                    SnackBarUtility.MessageType.ERROR);
            return;
        }

        String deviceId = null;

        // deviceId stays null when the permission check fails, and that null is sent as the udId.
        if (PayaPermissions.checkDeviceIdPermission((BaseActivity) getActivity())) {
            TelephonyManager telephonyManager = (TelephonyManager)
                    getActivity().getSystemService(Context.TELEPHONY_SERVICE);
            deviceId = telephonyManager.getDeviceId();
        }

        // Every login request carries three empty favourite lists.
        ArrayList<String> favDropList = new ArrayList<String>();
        ArrayList<String> favPickList = new ArrayList<String>();
        ArrayList<String> favGroupList = new ArrayList<String>();

        LoginRequest loginRequest = new LoginRequest();
        loginRequest.setLoginMobileNumber(etMobileNo.getText().toString());
        loginRequest.setFavrioutesListDrop(favDropList);
        loginRequest.setFavrioutesListPick(favPickList);
        loginRequest.setFavorite_group(favGroupList);
        loginRequest.setUdId(deviceId);

        // Stored app-wide before the call so that the OTP submission, the SMS callback and the "to
        // +91" label read the number that was sent.
        PayaApplication.getApp().setUserMobileNumber(loginRequest.getLoginMobileNumber());


        UserServiceHandler.getInstance().login(loginRequest, new ServerCallbackListener() {
            @Override
            public void onSuccess(JsonObject apiData) {


                // Order matters: the SMS listener starts only after the server has accepted the
                // number, and then the view flips to the OTP panel.
                startSmsListener();
                changeView();

            }

            @Override
            public void onFailure(String msg) {
                showMessageBar(msg, SnackBarUtility.MessageType.ERROR);
            }
        });
    }


    /**
     * Uses ll_top's visibility as the state: visible means switch to the OTP panel, anything else
     * means switch back to the number panel.
     */
    private void changeView() {
        // Resend is disabled on every toggle and only re-enabled when a timer finishes or, in the
        // resend path, its timer restarts.
        tvResendOtp.setClickable(false);
        tvResendOtp.setAlpha(0.5f);

        // Cancelling any running timer first keeps two timers from writing to the resend label at
        // once.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        if (ll_top.getVisibility() == View.VISIBLE) {
            tvNumber.setText("to +91 " + PayaApplication.getApp().getUserMobileNumber());
            llOtp.setVisibility(View.VISIBLE);
            ll_top.setVisibility(View.GONE);


            // Runs 30,000 ms with a tick every 1,000 ms, and integer division sets the label; for
            // example, 29,500 ms left shows "RESEND IN 29".
            countDownTimer = new CountDownTimer(30000, 1000) {
                public void onTick(long millisUntilFinished) {
                    // The timer can outlive the view, and unbinding sets tvResendOtp to null, so
                    // each callback checks for null first.
                    if (tvResendOtp != null) {
                        tvResendOtp.setText("RESEND IN " + millisUntilFinished / 1000);
                    }
                }

                public void onFinish() {
                    if (tvResendOtp != null) {
                        tvResendOtp.setText("RESEND");
                        tvResendOtp.setAlpha(1.0f);
                        tvResendOtp.setClickable(true);
                    }
                }

            }.start();
        } else {
            // Going back only swaps visibility; the timer was already cancelled above.
            llOtp.setVisibility(View.GONE);
            ll_top.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Resends for the number currently in the text field, not the one stored on PayaApplication.
     * On success it disables resend again and restarts the existing timer from its full 30
     * seconds.
     */
    private void onResendOtpClick() {
        UserServiceHandler.getInstance().resendOtp(etMobileNo.getText().toString(), new ServerCallbackListener() {
            @Override
            public void onSuccess(JsonObject data) {
                Toast.makeText(getContext(), getString(R.string.custom_user_message_resend_otp), Toast.LENGTH_SHORT).show();
                tvResendOtp.setClickable(false);
                tvResendOtp.setAlpha(0.5f);
                countDownTimer.start();
            }

            @Override
            public void onFailure(String msg) {
                Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Places a direct call only when Permissioncheck allows it. The extra CALL_PHONE check returns
     * before startActivity if the permission is still not granted.
     */
    private void onSupportButtonClick() {
        if (Permissioncheck.permissionCallPhone(getActivity())) {

            final Intent intent = new Intent(Intent.ACTION_CALL);
            intent.setData(Uri.parse("tel:5550100199"));
            if (ActivityCompat.checkSelfPermission(getActivity(), android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                return;

            }

            startActivity(intent);
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, the bound view fields are null, which the timer callbacks check for.
        unbinder.unbind();
    }

    /**
     * Left empty, so back events and pop-stack returns do nothing on this screen.
     */
    @Override
    public void onBackButtonClick(BackButtonEvent backButtonEvent) {

    }


    @Override
    public void onFragmentPopStackBack(Bundle args_) {

    }

    /**
     * Handles the OTP check response, read as a "data" object holding "token" and "user". The same
     * "user" object is parsed twice, once as RootData and once as User.
     */
    ServerCallbackListener OTPCallbackListener = new ServerCallbackListener() {
        @Override
        public void onSuccess(JsonObject data) {
            // Stops the countdown so it no longer updates the resend label after sign-in.
            if (countDownTimer != null)
                countDownTimer.cancel();

            JsonObject params = (JsonObject) data.get("data").getAsJsonObject();
            String token = CommonFunction.getStringValue(params, "token");
            RootData root = CommonFunction.getObjectFromJSON(
                    params.get("user").getAsJsonObject(), RootData.class);

            User user = CommonFunction.getObjectFromJSON(
                    params.get("user").getAsJsonObject(), User.class);


            // Each value goes under a fixed key. A SnappydbException is only printed, and the
            // in-memory state below is still set.
            try {
                DB snappyDB = DBFactory.open(getActivity());
                snappyDB.put("USER_TOKEN", token);
                snappyDB.put("USER_MOBILE", user.getMobileNumber());
                snappyDB.put("DEVICE_ID", user.getDeviceId());
                snappyDB.put("TRIP_ID_RUNNING", user.getRunningtrip_id());
                snappyDB.put("USER_ID", user.getId());
                snappyDB.put("D_OWNERID", root.getOwner_id());
                snappyDB.put("TRACK_INTERVAL", user.getTrack_interval());
                snappyDB.put("DriverStatus", user.getActive());

            } catch (SnappydbException e) {
                e.printStackTrace();
            }


            // The token, user and RootData are also kept on the application object for the rest of
            // the app.
            PayaApplication.getApp().getAppMetaData().setUserToken(token);
            PayaApplication.getApp().setCurrentUser(user);
            PayaApplication.getApp().setCurrent_status(root);


            // Only numbers linked to an owner are accepted as drivers
            if (root.getOwner_id().length() > 0) {
                // The route depends only on owner id length. For example, "" shows the warning
                // prompt, while any non-empty id opens HomeActivity.
                startActivity(new Intent(getActivity(), HomeActivity.class));

            } else {
                PromptDialog promptDialog = new PromptDialog(getActivity());
                promptDialog.setCanceledOnTouchOutside(false);
                promptDialog.setDialogType(4)
                        .setAnimationEnable(true)
                        .setTitleText("Warning")
                        .setContentText("This number is not registered as driver on Paya App")
                        .setPositiveListener("Ok", new PromptDialog.OnPositiveListener() {
                            @Override
                            public void onClick(PromptDialog dialog) {

                                dialog.dismiss();
                                // Replaces the screen with a new instance without arguments, which
                                // starts again at the mobile-number panel.
                                FragmentFactory.replaceFragment((BaseActivity) getActivity(), SignUpNewFragment.getInstance(null));
                            }
                        }).show();

            }
        }

        @Override
        public void onFailure(String msg) {
            // On failure the OTP panel and timer are left as they are, so the user can retry or
            // resend.
            showMessageBar(msg, SnackBarUtility.MessageType.ERROR);

        }
    };
}
