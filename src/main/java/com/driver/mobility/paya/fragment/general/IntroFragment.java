/*
 * Builds the intro view from fragment_intro and wires its one button to
 * FragmentFactory.replaceFragment with a LanguageSettingFragment. This fragment already fills the
 * container, so the replace adds a back stack entry, and popping it shows this screen again. The
 * back and pop-back callbacks are left empty.
 */
package com.driver.mobility.paya.fragment.general;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.driver.mobility.paya.R;
import com.driver.mobility.paya.activity.BaseActivity;
import com.driver.mobility.paya.bus.BackButtonEvent;
import com.driver.mobility.paya.fragment.BaseFragment;
import com.driver.mobility.paya.fragment.FragmentFactory;

/**
 * Welcome screen for a user without a stored session. Its button leads to the language choice,
 * which then moves on to sign-up.
 */
public class IntroFragment extends BaseFragment {

    /**
     * Same text as the class simple name, which is the tag FragmentFactory gives this fragment.
     */
    public static final String TAG = "IntroFragment";

    /**
     * With null args no arguments are set, so getArguments() returns null for this fragment.
     */
    public static BaseFragment getInstance(Bundle args) {
        IntroFragment fragment = new IntroFragment();
        if (args != null) {
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.fragment_intro, container, false);
        fragmentView.findViewById(R.id.intro_get_started).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The host must be a BaseActivity, or the cast throws ClassCastException.
                FragmentFactory.replaceFragment((BaseActivity) getActivity(), LanguageSettingFragment.getInstance(null));
            }
        });
        return fragmentView;
    }

    @Override
    public void onBackButtonClick(BackButtonEvent event) {

    }

    @Override
    public void onFragmentPopStackBack(Bundle data) {

    }
}
