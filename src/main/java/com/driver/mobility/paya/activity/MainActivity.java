package com.driver.mobility.paya.activity;

import android.os.Bundle;

import com.driver.mobility.paya.R;
import com.driver.mobility.paya.fragment.FragmentFactory;
import com.driver.mobility.paya.fragment.general.SplashFragment;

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
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_main;
    }
}
