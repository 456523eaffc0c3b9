/*
 * Wires back navigation for screens hosted in a BaseActivity. enableBackButton attaches a click
 * handler to the screen's back_button view, and enableBottomBack attaches a handler for the
 * hardware Back key; both call navigateBack. navigateBack takes a position code: 0 pops the
 * support fragment back stack, while 9, 12 and 14 replace the screen with a new dashboard, future
 * booking or trips fragment, and any other code does nothing. The key handler reads the static
 * send_new when Back is pressed, so callers set it before that press.
 */
package com.driver.mobility.paya.bus;

import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.driver.mobility.paya.R;
import com.driver.mobility.paya.activity.BaseActivity;
import com.driver.mobility.paya.fragment.BaseFragment;
import com.driver.mobility.paya.fragment.FragmentFactory;
import com.driver.mobility.paya.fragment.FutureBookingModule;
import com.driver.mobility.paya.fragment.dashboard.DriverDashboardFragment;
import com.driver.mobility.paya.fragment.trip.driver.DriverTripsFragment;

public abstract class BackStackManager {


    /**
     * Shared code that the hardware Back handler passes to navigateBack; while it is still 0, its
     * default, Back pops the support back stack.
     */
    public static int send_new;

    /**
     * view_main must contain a view with id back_button, or the listener call throws; position is
     * fixed when the listener is attached, unlike the key path, which reads send_new.
     */
    public static void enableBackButton(final BaseActivity activity, View view_main, final int position) {
        view_main.findViewById(R.id.back_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                navigateBack(activity, position);
            }
        });
    }

    public static void navigateBack(final BaseActivity activity, int position) {
        BaseFragment fragment = null;
                switch (position) {
                    case 0:

                        Log.d("switch","switch");
                        // Pops only when the support manager holds at least one fragment, so with
                        // none attached, Back on code 0 does nothing.
                        if (activity.getSupportFragmentManager().getFragments().size() > 0) {
                        // This count comes from the framework FragmentManager, not the support
                        // one, and serves only the log line below.
                        int secs = activity.getFragmentManager().getBackStackEntryCount();
                            FragmentManager fm = activity.getSupportFragmentManager();
                            Log.d("BackStackManager",""+secs);
                            fm.popBackStack();
                        }
                        break;
                    case 9:
                        fragment = DriverDashboardFragment.getInstance(null);
                        break;
                    case 12:
                        fragment = FutureBookingModule.getInstance(null);
                        break;
                    case 14:

                        fragment = DriverTripsFragment.getInstance(null);
                        break;
                }

        if (fragment!=null) {
            // Pops the framework manager's back stack, then hands the new fragment to
            // FragmentFactory for the replacement.
            activity.getFragmentManager().popBackStack();
            FragmentFactory.replaceFragment(activity, fragment);
        }
    }

    public static void enableBottomBack(final BaseActivity activity, View view_main) {


        // An OnKeyListener only receives keys for the focused view, so the root must be focusable
        // in touch mode and take focus first.
        view_main.setFocusableInTouchMode(true);
        view_main.requestFocus();

        view_main.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Acting only on ACTION_DOWN means one press navigates once, not once for the
                // press and again for the release.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_BACK:
                            navigateBack(activity, send_new);
                            return true;
                    }
                }

                // Other keys and actions return false, which leaves them to the default handling.
                return false;
            }
        });
    }

}
