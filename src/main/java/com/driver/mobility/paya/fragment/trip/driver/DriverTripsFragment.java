/*
 * Shows the driver's trips as a two-page swipe screen. The view inflates the shared fleet layout,
 * sets the title to My Trips, and wires back navigation through BackStackManager. It then fills a
 * ViewPager with a past-trips page and an upcoming-trips page through TabViewAdapter. The
 * TabLayout and ViewPager are linked both ways, so a swipe moves the selected tab and a tab tap
 * moves the pager. getInstance is the factory, and it attaches arguments only when some are given.
 */
package com.driver.mobility.paya.fragment.trip.driver;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.driver.mobility.paya.R;
import com.driver.mobility.paya.activity.BaseActivity;
import com.driver.mobility.paya.bus.BackButtonEvent;
import com.driver.mobility.paya.bus.BackStackManager;
import com.driver.mobility.paya.fragment.BaseFragment;
import com.driver.mobility.paya.utilities.ui.adapter.common.trip.TabViewAdapter;

public class DriverTripsFragment extends BaseFragment {
    public static final String TAG = "DriverTripsFragment";


    private View fragmentview;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Clears the fullscreen flag on the host activity's window so the status bar shows while
        // this screen is open.
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        fragmentview = inflater.inflate(R.layout.fragment_fleet, container, false);

        // The value 9 is written to the static BackStackManager.send_new before it is passed on,
        // so any other code that reads that shared field sees this screen's value.
        BackStackManager.send_new = 9;
        BackStackManager.enableBackButton((BaseActivity) getActivity(), fragmentview, BackStackManager.send_new);
        BackStackManager.enableBottomBack((BaseActivity) getActivity(), fragmentview);
        ((TextView) fragmentview.findViewById(R.id.fragment_title)).setText(R.string.label_my_trips);

        TabLayout tabLayout = (TabLayout) fragmentview.findViewById(R.id.tab_layout);
        final ViewPager viewPager = (ViewPager) fragmentview.findViewById(R.id.page);

        tabLayout.setupWithViewPager(viewPager);
        tabLayout.addTab(tabLayout.newTab().setText(R.string.past));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.upcoming));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        // The adapter's page titles come from the same string resources as the tabs added above,
        // so Past is index 0 and Upcoming is index 1 in both.
        setupViewPager(viewPager);


        // Swipes update the selected tab here, and the tab listener below moves the pager on taps,
        // so both stay at the same index.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        return fragmentview;
    }


    private void setupViewPager(ViewPager viewPager) {
        // Page order follows the addFragment calls. The pages go through the child fragment
        // manager, so they live under this fragment rather than the activity.
        TabViewAdapter adapter = new TabViewAdapter(getChildFragmentManager());
        DriverPastFragment driverPastFragment = new DriverPastFragment();
        DriverUpcomingFragment driverUpcomingFragment = new DriverUpcomingFragment();
        adapter.addFragment(driverPastFragment, getResources().getString(R.string.past));
        adapter.addFragment(driverUpcomingFragment, getResources().getString(R.string.upcoming));
        viewPager.setAdapter(adapter);
    }


    @Override
    public void onBackButtonClick(BackButtonEvent backButtonEvent) {

    }

    /**
     * Arguments are attached only for a non-null bundle; otherwise the fragment has none.
     */
    public static BaseFragment getInstance(Bundle bundle) {
        DriverTripsFragment fragment = new DriverTripsFragment();
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        return fragment;
    }


    @Override
    public void onFragmentPopStackBack(Bundle bundle) {

    }

}
