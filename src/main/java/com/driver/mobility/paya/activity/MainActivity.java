package com.driver.mobility.paya.activity;

import android.os.Bundle;

import com.driver.mobility.paya.R;
import com.driver.mobility.paya.fragment.FragmentFactory;
import com.driver.mobility.paya.fragment.general.SplashFragment;
import com.driver.mobility.paya.main.PayaApplication;

/**
 * The launcher. It hosts the splash screen, which checks the version and the stored session and
 * then opens the sign-in screens or HomeActivity. Background paths return here while isbg is true.
 */
public class MainActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            FragmentFactory.replaceFragment(this, SplashFragment.getInstance(null));
        }
        // Notices that came while the app was in the background left only their flags; the
        // dialogs they get in front show them now.
        if (PayaApplication.isVehicleStatusChange) {
            PayaApplication.isVehicleStatusChange = false;
            notificationListenerVehicleStatus.messageReceived(PayaApplication.VehicleStatusChangeNUM);
        }
        if (PayaApplication.isShareAcceptCancel || PayaApplication.isShareAcceptCancelFriend) {
            PayaApplication.isShareAcceptCancel = false;
            PayaApplication.isShareAcceptCancelFriend = false;
            notificationListenerCancel.messageReceived(PayaApplication.ShareAcceptorReject);
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_main;
    }
}
