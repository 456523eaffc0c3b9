/*
 * Click listener that, on every click, asks FragmentFactory to replace the current fragment in the
 * given activity with the destination fragment supplied at construction.
 */
package com.driver.mobility.paya.handlers.ui;

import android.view.View;

import com.driver.mobility.paya.activity.BaseActivity;
import com.driver.mobility.paya.fragment.BaseFragment;
import com.driver.mobility.paya.fragment.FragmentFactory;

/**
 * The Fragment transition click handler is to define the click function for fragment transaction.
 */
public class FragmentTransitionClickHandler implements View.OnClickListener {

    private BaseFragment destinationFragment = null;
    private BaseActivity context;

    public FragmentTransitionClickHandler(BaseFragment destinationFragment, BaseActivity context) {
        this.destinationFragment = destinationFragment;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        // The same fragment object is passed on every click; it is never recreated here.
        FragmentFactory.replaceFragment(this.context, this.destinationFragment);
    }
}
