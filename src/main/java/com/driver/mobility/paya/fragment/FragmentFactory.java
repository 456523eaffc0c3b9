package com.driver.mobility.paya.fragment;

import android.support.v4.app.FragmentTransaction;

import com.driver.mobility.paya.R;
import com.driver.mobility.paya.activity.BaseActivity;

/**
 * Places fragments in the activity's container. Each fragment is tagged with its class simple name,
 * which BaseFragment.backToPreviousFragment looks up.
 */
public class FragmentFactory {

    /**
     * Replaces the shown fragment; back (BackStackManager position 0) shows it again. The first
     * screen of an activity gets no back stack entry, so back from it leaves the activity.
     */
    public static void replaceFragment(BaseActivity activity, BaseFragment fragment) {
        FragmentTransaction transaction = transaction(activity).replace(R.id.container, fragment, tag(fragment));
        if (activity.getSupportFragmentManager().findFragmentById(R.id.container) != null) {
            transaction.addToBackStack(tag(fragment));
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * Adds the fragment over the shown one; back (BackStackManager position 0) pops it.
     */
    public static void addFragment(BaseActivity activity, BaseFragment fragment) {
        transaction(activity).add(R.id.container, fragment, tag(fragment))
                .addToBackStack(tag(fragment)).commitAllowingStateLoss();
    }

    /**
     * Clears the back stack and replaces the shown fragment without an entry (the intro screen
     * starts anew).
     */
    public static void clearStackAndReplace(BaseActivity activity, BaseFragment fragment) {
        activity.getSupportFragmentManager().popBackStackImmediate(null,
                android.support.v4.app.FragmentManager.POP_BACK_STACK_INCLUSIVE);
        transaction(activity).replace(R.id.container, fragment, tag(fragment)).commitAllowingStateLoss();
    }

    private static FragmentTransaction transaction(BaseActivity activity) {
        return activity.getSupportFragmentManager().beginTransaction();
    }

    private static String tag(BaseFragment fragment) {
        return fragment.getClass().getSimpleName();
    }
}
