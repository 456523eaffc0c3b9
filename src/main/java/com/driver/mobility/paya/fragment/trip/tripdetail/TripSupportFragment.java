/*
 * Support screen for one trip, offering a phone call button, an email shortcut, a dispute entry
 * and a form that sends a help request. The trip arrives as the serializable "paya_id" argument
 * read in onCreate, and onCreateView reads its status at once, so that argument has to be set
 * before the view is created. The status decides whether tapping the dispute area opens a
 * DisputeFragment carrying the same trip, or whether the area is hidden. The form sends the
 * entered fields together with the current user's id and name through UserServiceHandler, clearing
 * the fields on success and showing the error on failure.
 */
package com.driver.mobility.paya.fragment.trip.tripdetail;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.driver.mobility.paya.R;
import com.driver.mobility.paya.activity.BaseActivity;
import com.driver.mobility.paya.bus.BackButtonEvent;
import com.driver.mobility.paya.bus.BackStackManager;
import com.driver.mobility.paya.fragment.BaseFragment;
import com.driver.mobility.paya.fragment.FragmentFactory;
import com.driver.mobility.paya.main.PayaApplication;
import com.driver.mobility.paya.models.HelpnSupportModel;
import com.driver.mobility.paya.models.models.trip.getTripDetail;
import com.driver.mobility.paya.services.web.common.ServerCallbackListener;
import com.driver.mobility.paya.services.web.handlers.UserServiceHandler;
import com.driver.mobility.paya.utilities.ui.CustomEditText;
import com.driver.mobility.paya.utils.Permissioncheck;
import com.google.gson.JsonObject;

import java.util.List;

public class TripSupportFragment extends BaseFragment {

    public static final String TAG = "TripSupportFragment";
    private View fragmentview = null;
    TextView mail_id;
    ImageView call_us;
    RelativeLayout dispute_lay;
    Button send;
    CustomEditText mob_no, emaild, share_detail;
    /**
     * Filled from the "paya_id" argument; later handed unchanged to DisputeFragment under the same
     * key.
     */
    getTripDetail tripDetail;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle args = getArguments();
        if (args != null) {
            tripDetail = (getTripDetail) args.getSerializable("paya_id");
        }
    }
    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Clearing FLAG_FULLSCREEN lets the status bar show again on this screen.
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        fragmentview = inflater.inflate(R.layout.trip_support, container, false);
        BackStackManager.send_new = 0;
        BackStackManager.enableBackButton((BaseActivity) getActivity(), fragmentview, BackStackManager.send_new);
        BackStackManager.enableBottomBack((BaseActivity) getActivity(), fragmentview);
        mail_id = (TextView) fragmentview.findViewById(R.id.mail_id);
        call_us = (ImageView) fragmentview.findViewById(R.id.call_us);
        send = (Button) fragmentview.findViewById(R.id.send);
        mob_no = (CustomEditText) fragmentview.findViewById(R.id.mob_no);
        emaild = (CustomEditText) fragmentview.findViewById(R.id.emaild);
        share_detail = (CustomEditText) fragmentview.findViewById(R.id.share_detail);
        dispute_lay = (RelativeLayout) fragmentview.findViewById(R.id.dispute_lay);


        call_us.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Permissioncheck is asked first; ACTION_CALL throws SecurityException without
                // CALL_PHONE, so the permission is checked again with ActivityCompat right before
                // startActivity, and a denied permission just returns without any message.
                if (Permissioncheck.permissionCallPhone(getActivity())) {
                    Intent intent = new Intent(Intent.ACTION_CALL);
                    intent.setData(Uri.parse("tel:" + "5550100123"));
                    if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {

                        return;
                    }
                    startActivity(intent);
                }
            }
        });
// Only the exact, case-sensitive statuses "ACCEPTED", "Running" and "Rating Pending" get a
// clickable dispute area, and all three attach the same listener; any other status hides it. A
// null status throws here, because equals is called on it.
if (tripDetail.getTrip_status().equals("ACCEPTED")){
    dispute_lay.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Bundle b = new Bundle();
            // The same trip object is passed on under the same "paya_id" key, so DisputeFragment
            // can read it the way onCreate here does.
            b.putSerializable("paya_id", tripDetail);
            DisputeFragment disputeFragment = new DisputeFragment();
            disputeFragment.setArguments(b);
            FragmentFactory.addFragment((BaseActivity) getActivity(), disputeFragment);

        }
    });
}
else if (tripDetail.getTrip_status().equals("Running")){
    dispute_lay.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Bundle b = new Bundle();
            b.putSerializable("paya_id", tripDetail);
            DisputeFragment disputeFragment = new DisputeFragment();
            disputeFragment.setArguments(b);
            FragmentFactory.addFragment((BaseActivity) getActivity(), disputeFragment);

        }
    });
}
else if (tripDetail.getTrip_status().equals("Rating Pending")){
    dispute_lay.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Bundle b = new Bundle();
            b.putSerializable("paya_id", tripDetail);
            DisputeFragment disputeFragment = new DisputeFragment();
            disputeFragment.setArguments(b);
            FragmentFactory.addFragment((BaseActivity) getActivity(), disputeFragment);

        }
    });
}
else {
    // For other statuses the dispute area is removed from the layout, so it takes no space and
    // cannot be tapped.
    dispute_lay.setVisibility(View.GONE);

}

        mail_id.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              shareToGMail();
            }
        });
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The send goes ahead only when the mobile field holds at least 10 characters;
                // with fewer, such as "98765" (5), the tap does nothing and shows no message.
                if (mob_no.getText().length() >= 10 && emaild.getText().length() >= 0 && share_detail.getText().length() >= 0) {

                    HelpnSupportModel helpnSupportModel = new HelpnSupportModel();
                    helpnSupportModel.setMobile_number(mob_no.getText().toString());
                    helpnSupportModel.setEmail_id(emaild.getText().toString());
                    helpnSupportModel.setQuery(share_detail.getText().toString());
                    // The owner id and name come from the user held by PayaApplication, not from
                    // the form.
                    helpnSupportModel.setOwner_id(PayaApplication.getApp().getCurrentUser().getId());
                    helpnSupportModel.setName(PayaApplication.getApp().getCurrentUser().getProfile().getName());
                    UserServiceHandler.getInstance().GetHelpnSupport(helpnSupportModel, new ServerCallbackListener() {
                        @Override
                        public void onSuccess(JsonObject data) {
                            Log.v("support_res",data.toString());
                            // The fields are cleared only on success, so after a failure the typed
                            // text is still there for another try.
                            mob_no.setText("");
                            emaild.setText("");
                            share_detail.setText("");

                        }

                        @Override
                        public void onFailure(String errorMessage) {
                            Toast.makeText(fragmentview.getContext(), errorMessage, Toast.LENGTH_SHORT).show();
                        }
                    });



                }

            }
        });
        return fragmentview;
    }
    @Override
    public void onFragmentPopStackBack(Bundle data) {
    }
    public static BaseFragment getInstance(Bundle args) {
        BaseFragment fragment = new TripSupportFragment();
        if (args != null) {
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Override
    public void onBackButtonClick(BackButtonEvent event) {

    }

    /**
     * Builds an ACTION_SEND email with a fixed recipient and a subject starting with the user's
     * name, then points it at a GMail activity when one can handle it. Otherwise it stays implicit
     * and the system chooses the app.
     */
    public void  shareToGMail() {
        final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@helpdesk.example"});
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, (PayaApplication.getInstance().getCurrentUser().getProfile().getName() + "-  Submit your issue"));
        // The MIME type is set before the query because resolution matches on it, so only
        // activities that accept text/plain are returned.
        emailIntent.setType("text/plain");

        ResolveInfo bestResolve = null;
        PackageManager pm = getActivity().getPackageManager();

        List<ResolveInfo> resInfos = pm.queryIntentActivities(emailIntent, 0);

        // A match is a package name ending in ".gm" or an activity name containing "gmail" in any
        // case; if several match, the last one in the list is used.
        for (ResolveInfo resolveInfo: resInfos) {
            if (resolveInfo.activityInfo.packageName.endsWith(".gm") || resolveInfo.activityInfo.name.toLowerCase().contains("gmail")) {
                // Prefer GMail when it is among the apps that can handle the intent.
                bestResolve = resolveInfo;
            }
        }

        if ( bestResolve != null) {
            // Setting the class name makes the intent explicit, so it opens that activity directly
            // instead of showing a chooser.
            emailIntent.setClassName(bestResolve.activityInfo.packageName,bestResolve.activityInfo.name);
        }

        getActivity().startActivity(emailIntent);

    }
}
