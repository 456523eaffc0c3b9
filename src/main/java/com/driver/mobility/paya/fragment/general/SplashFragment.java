/*
 * Runs the splash screen's startup checks and sends the user to the next screen. After the view is
 * created it asks the server for maintenance state and the latest version. Three cases follow: a
 * maintenance dialog, the update screen, or fee loading and a login check. The fragment-wide
 * SnappyDB handle, opened in onCreate, holds the fetched fees and the login details, and
 * validateUserToken reads the saved mobile number from it to decide between the intro screen,
 * sign-up and HomeActivity.
 */
package com.driver.mobility.paya.fragment.general;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.driver.mobility.paya.R;
import com.driver.mobility.paya.activity.BaseActivity;
import com.driver.mobility.paya.activity.HomeActivity;
import com.driver.mobility.paya.bus.BackButtonEvent;
import com.driver.mobility.paya.common.constants.PayaConstants;
import com.driver.mobility.paya.common.operation.CommonFunction;
import com.driver.mobility.paya.fragment.BaseFragment;
import com.driver.mobility.paya.fragment.FragmentFactory;
import com.driver.mobility.paya.main.PayaApplication;
import com.driver.mobility.paya.main.PayaPermissions;
import com.driver.mobility.paya.models.ForceFullAppUpdate;
import com.driver.mobility.paya.models.GetGstandConv;
import com.driver.mobility.paya.models.models.user.RootData;
import com.driver.mobility.paya.models.models.user.User;
import com.driver.mobility.paya.models.request.LoginRequest;
import com.driver.mobility.paya.services.notification.RegistrationIntentService;
import com.driver.mobility.paya.services.web.common.ServerCallbackListener;
import com.driver.mobility.paya.services.web.handlers.UserServiceHandler;
import com.driver.mobility.paya.utilities.network.NetworkUtil;
import com.driver.mobility.paya.utilities.ui.promtdialog.PromptDialog;
import com.driver.mobility.paya.utils.CommonUtils;
import com.google.firebase.crash.FirebaseCrash;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.snappydb.DB;
import com.snappydb.DBFactory;
import com.snappydb.SnappydbException;

public class SplashFragment extends BaseFragment {
    public static final String TAG = "SplashFragment";
    private View fragmentView;
    private TelephonyManager telephonyManager = null;
    TextView version;
    String insExpNotify = "";
    SharedPreferences sp;
    SharedPreferences sp1;
    private DB snappydb;
    /**
     * Null args leave the fragment without arguments, so onCreate skips reading the notify value
     * and opening both preference files.
     */
    public static BaseFragment getInstance(Bundle args) {
        SplashFragment fragment = new SplashFragment();

        if(args!=null){
            fragment.setArguments(args);
        }

        return fragment;
    }

    @Override
    public void onFragmentPopStackBack(Bundle bundle) {

    }

    @Override
    public void onBackButtonClick(BackButtonEvent event) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // insExpNotify and the two preference handles are only set when arguments were passed;
        // otherwise insExpNotify keeps its empty-string default.
        Bundle args = getArguments();
        if(args!=null){
            insExpNotify = args.getString("ins_exp_notify");
            sp=getActivity().getSharedPreferences("notify_Key", Context.MODE_PRIVATE);
            sp1=getActivity().getSharedPreferences("lang_set_key", Context.MODE_PRIVATE);
        }

        // Opens the key-value store that every later read and write in this fragment goes through;
        // a failed open is only logged.
        try {
            snappydb = DBFactory.open(getActivity());
        } catch (SnappydbException e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        fragmentView = inflater.inflate(R.layout.fragment_splash_view, container, false);
        version=(TextView)fragmentView.findViewById(R.id.version);
        // The version label is hidden even though the view contains it.
        version.setVisibility(View.GONE);

        return fragmentView;
    }

    /**
     * Launches RegistrationIntentService; called only after a successful token verification.
     */
    private void startRegisterService(){
        Intent intent = new Intent(getActivity(), RegistrationIntentService.class);
        getActivity().startService(intent);
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        try {
            // The installed versionName is later compared with the server's version string; a
            // missing package lands in the catch below and skips the whole server check.
            String versionName = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName;
            // With no network only a toast is shown and no request is made, so the splash view
            // stays where it is.
            if (!NetworkUtil.isNetworkAvailable(getContext())) {
                CommonUtils.showToast(getContext(), getResources().getString(R.string.no_internet));
            } else {
                UserServiceHandler.getInstance().GetUpdatedVersionNDownTime(new ServerCallbackListener() {
                    @Override
                    public void onSuccess(JsonObject result) {

                        Gson gson=new Gson();
                        // Overwrites the field's default instance so the parsed reply can be
                        // handed on to VersionUpdateFragment below.
                        forceFullAppUpdate=gson.fromJson(result,ForceFullAppUpdate.class);

                        // Only the first entry of the reply's data list is checked, both for the
                        // downtime flag and for the version.
                        if(forceFullAppUpdate.getData().get(0).getIsIssue()){
                            // server reports maintenance downtime
                            PromptDialog dialog= new PromptDialog(getActivity());
                            // The maintenance dialog cannot be dismissed by tapping outside it,
                            // and OK only closes it without navigating anywhere.
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.setDialogType(4).setAnimationEnable(true).setTitleText(R.string.warning)
                                    .setContentText(R.string.currently_site_is_under_maintenance)
                                    .setPositiveListener(getString(R.string.ok), new PromptDialog.OnPositiveListener() {
                                        @Override
                                        public void onClick(PromptDialog dialog) {
                                           dialog.dismiss();
                                        }
                                    }).show();
                        }
                        else {
                            // Exact string match: for example "1.2" against an installed "1.2.0"
                            // is treated as different, and any mismatch, older or newer, opens the
                            // update screen.
                            if(forceFullAppUpdate.getData().get(0).getVersion().equals(versionName))
                            {
                                if (!NetworkUtil.isNetworkAvailable(getActivity())) {
                                    CommonUtils.showToast(getActivity(), getResources().getString(R.string.no_internet));
                                } else {
                                    // The token check further down starts right after this request
                                    // is sent and does not wait for its reply, so the fee values
                                    // may be stored before or after login completes.
                                    UserServiceHandler.getInstance().GetGSTANDCONV(new ServerCallbackListener() {
                                        @Override
                                        public void onSuccess(JsonObject result) {
                                            Gson gson = new Gson();
                                            GetGstandConv getGstandConv=gson.fromJson(result,GetGstandConv.class);
                                            // Each entry is matched by label against the tax enum
                                            // names with underscores turned into spaces, e.g.
                                            // Conveyance_Fee becomes "Conveyance Fee", while CGST
                                            // and SGST are compared unchanged. Labels that match
                                            // none of the four are skipped, and a repeated label
                                            // overwrites the earlier stored value.
                                            for(int i=0;i<getGstandConv.getData().size();i++){
                                                if(getGstandConv.getData().get(i).getLabel().equals(PayaConstants.PAYA_TAX.Conveyance_Fee.toString().replace("_"," "))){
                                                    try {
                                                        snappydb.put("CONV_FEE",getGstandConv.getData().get(i).getValue());
                                                    } catch (SnappydbException e) {
                                                        e.printStackTrace();
                                                    }
                                                }

                                                else if(getGstandConv.getData().get(i).getLabel().equals(PayaConstants.PAYA_TAX.Paya_Conveyance_Fee.toString().replace("_"," "))){
                                                    try {
                                                        snappydb.put("PAYA_CONV_FEE",getGstandConv.getData().get(i).getValue());
                                                    } catch (SnappydbException e) {
                                                        e.printStackTrace();
                                                    }
                                                }

                                                else if(getGstandConv.getData().get(i).getLabel().equals(PayaConstants.PAYA_TAX.CGST.toString())){
                                                    try {
                                                        snappydb.put("CGST",getGstandConv.getData().get(i).getValue());
                                                    } catch (SnappydbException e) {
                                                        e.printStackTrace();
                                                    }
                                                }

                                                else if(getGstandConv.getData().get(i).getLabel().equals(PayaConstants.PAYA_TAX.SGST.toString())){
                                                    try {
                                                        snappydb.put("SGST",getGstandConv.getData().get(i).getValue());
                                                    } catch (SnappydbException e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            }

                                        }

                                        // A failed fee request does nothing, leaving any values
                                        // already stored under these keys as they were.
                                        @Override
                                        public void onFailure(String str) {

                                        }
                                    });
                                }

                                try {
                                    // A stored USER_TOKEN marks a returning user.
                                    // validateUserToken only checks it against null; the
                                    // verification request itself is built from the saved mobile
                                    // number and device ID.
                                    if(snappydb.exists("USER_TOKEN")){
                                        //user is already logged in.
                                        String userToken = snappydb.get("USER_TOKEN");

                                        validateUserToken(userToken);
                                    }else{
                                        //new user

                                        validateUserToken(null);
                                    }
                                } catch (SnappydbException e) {
                                    e.printStackTrace();
                                }
                            }else {
                                VersionUpdateFragment versionUpdateFragment= new VersionUpdateFragment();
                                Bundle bundle = new Bundle();
                                // The parsed server reply is passed whole, as a Serializable
                                // argument, to the update screen.
                                bundle.putSerializable("forceFullAppUpdate", forceFullAppUpdate);
                                versionUpdateFragment.setArguments(bundle);

                                FragmentFactory.replaceFragment((BaseActivity) getActivity(),versionUpdateFragment);

                            }
                        }
                    }

                    // If the version request fails nothing happens, so the user stays on the
                    // splash screen.
                    @Override
                    public void onFailure(String str) {

                    }
                });
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // validateUserToken reads this field, and that method is reached only from the
        // version-check callback started above.
        telephonyManager = (TelephonyManager)getActivity().getSystemService(Context.TELEPHONY_SERVICE);

    }

    /**
     * Replaced by the parsed server reply in the version callback.
     */
    ForceFullAppUpdate forceFullAppUpdate = new ForceFullAppUpdate();


    /**
     * start transition to Intro screen (new user)
     * start transition to HomeActivity (existing user)
     */
    private void validateUserToken(final String userToken){

        // check token is valid or not
        ServerCallbackListener tokenVerificationListener = new ServerCallbackListener() {
            @Override
            public void onSuccess(JsonObject result) {
                // A successful verification counts as an automatic login.
                hideLoading();//Auto-login is Success

                // Expects a data object holding a fresh token and a user object; RootData and User
                // are both parsed from the same user JSON.
                JsonObject userResData = result.get("data").getAsJsonObject();
                String newUserToken = CommonFunction.getStringValue(userResData, "token");

                RootData rootData= CommonFunction.getObjectFromJSON(userResData.get("user").getAsJsonObject(),RootData.class);
                User user= CommonFunction.getObjectFromJSON(userResData.get("user").getAsJsonObject(),User.class);

                // The new token, user and status are placed on the application object before
                // navigation, so HomeActivity can read them from there.
                PayaApplication.getApp().getAppMetaData().setUserToken(newUserToken);
                PayaApplication.getApp().setCurrentUser(user);
                PayaApplication.getApp().setCurrent_status(rootData);

                try {
                    // The new token replaces the stored one, so the next launch verifies with it.
                    // The trip, mobile number, device, IDs, tracking interval and active flag are
                    // also cached for later reads by key.
                    snappydb.put("USER_TOKEN",newUserToken);
                    snappydb.put("TRIP_ID_RUNNING",user.getRunningtrip_id());
                    snappydb.put("USER_MOBILE",user.getMobileNumber());
                    snappydb.put("DEVICE_ID",user.getDeviceId());
                    snappydb.put("USER_ID",user.getId());
                    snappydb.put("D_OWNERID",rootData.getOwner_id());
                    snappydb.put("TRACK_INTERVAL",user.getTrack_interval());
                    snappydb.put("DriverStatus",user.getActive());
                } catch (SnappydbException e) {
                    e.printStackTrace();
                }

                // Registration starts after the user data has been saved and before HomeActivity
                // opens.
                startRegisterService();

                startActivity(new Intent(getActivity(), HomeActivity.class));
            }

            @Override
            public void onFailure(String str) {
                try {
                    // Two exact server messages, an invalid device ID and an unknown mobile
                    // number, both send the user to sign-up; any other message shows the
                    // no-internet toast.
                    if (str.equals("invalid device_id")) {
                        FragmentFactory.replaceFragment((BaseActivity) getActivity(), SignUpNewFragment.getInstance(null));
                    } else {
                        if (str.equals("User not exists with mobile number")) {
                            FragmentFactory.replaceFragment((BaseActivity) getActivity(), SignUpNewFragment.getInstance(null));

                        } else {
                            Toast.makeText(getActivity(), getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                catch (Exception e){
                    // Any exception raised while handling the failure is reported to Firebase
                    // Crash rather than thrown. A null message is one case, since equals would
                    // then throw.
                    FirebaseCrash.report(e);
                }

            }
        };


        // Without a token the back stack is cleared and the intro screen replaces it, so back
        // cannot return to the splash screen.
        if(userToken!=null) {
            //User is already logged in
            String deviceId = null;

            // Without the device ID permission, deviceId stays null and is sent as a null UdId. In
            // that case DEVICE_ID is not overwritten here.
            if (PayaPermissions.checkDeviceIdPermission((BaseActivity) getActivity())) {
                deviceId = telephonyManager.getDeviceId();
                try {
                    snappydb.put("DEVICE_ID",deviceId);
                } catch (SnappydbException e) {
                    e.printStackTrace();
                }
            }

            LoginRequest request = new LoginRequest();

            try {
                // The request is keyed on the mobile number saved at the last successful login. If
                // the read fails it is logged and the mobile number is left unset.
                request.setLoginMobileNumber(snappydb.get("USER_MOBILE"));
            } catch (SnappydbException e) {
                e.printStackTrace();
            }

            request.setUdId(deviceId);

            // Offline, only a toast is shown and no verification is sent, so the user is not moved
            // off this screen.
            if (!NetworkUtil.isNetworkAvailable(getActivity())) {
                CommonUtils.showToast(getActivity(), getResources().getString(R.string.no_internet));
            } else {
                UserServiceHandler.getInstance().tokenVerification(request, tokenVerificationListener);
            }
        }else{
            //Go to Intro Screen
            FragmentFactory.clearStackAndReplace((BaseActivity) getActivity(), IntroFragment.getInstance(null));
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results are only logged, as request code, result code and intent; no other handling
        // happens here.
        Log.v(TAG,requestCode+"()"+resultCode+"{}"+data);
    }
}
