/*
 * Stand-in for Google Maps' SupportMapFragment (the served Play services maps are AndroidX-based
 * and need the Play services app): a support-library Fragment, usable from a layout's
 * &lt;fragment&gt; tag, whose view is an empty FrameLayout (no tiles are drawn) and which owns one
 * {@link GoogleMap}.
 */
package com.google.android.gms.maps;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SupportMapFragment extends Fragment {

    private final GoogleMap map = new GoogleMap();

    public SupportMapFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        map.deliverTo(callback);
    }
}
