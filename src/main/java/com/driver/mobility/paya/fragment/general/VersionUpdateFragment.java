/*
 * Reads the ForceFullAppUpdate argument and puts the version of its first entry into the update
 * text. Its button opens the store page of the running app's own package. There is no factory
 * method, so whoever creates it must set that argument before it is shown.
 */
package com.driver.mobility.paya.fragment.general;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.driver.mobility.paya.R;
import com.driver.mobility.paya.bus.BackButtonEvent;
import com.driver.mobility.paya.fragment.BaseFragment;
import com.driver.mobility.paya.models.ForceFullAppUpdate;

/**
 * Forced-update screen shown by SplashFragment when the server asks for another app version. It
 * names the required version (argument "forceFullAppUpdate") and opens the app's store page.
 */
public class VersionUpdateFragment extends BaseFragment {

    public static final String TAG = "VersionUpdateFragment";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.fragment_version_update, container, false);
        // Precondition: the arguments hold a ForceFullAppUpdate under "forceFullAppUpdate" whose
        // data list has at least one entry. Otherwise a null or get(0) throws here.
        ForceFullAppUpdate forceFullAppUpdate = (ForceFullAppUpdate) getArguments().getSerializable("forceFullAppUpdate");
        ((TextView) fragmentView.findViewById(R.id.version_update_text)).setText(
                getString(R.string.version_update_text, forceFullAppUpdate.getData().get(0).getVersion()));
        fragmentView.findViewById(R.id.version_update_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + getActivity().getPackageName())));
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
