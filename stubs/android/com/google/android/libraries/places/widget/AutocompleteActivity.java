/*
 * Stand-in for the Places SDK's autocomplete screen (the Places SDK is not served here): the user
 * types a place name and presses OK; the name is looked up with android.location.Geocoder and the
 * first match (in the country asked for, if any) is returned as the Place with RESULT_OK. Back
 * leaves with RESULT_CANCELED. The views are built in code, so it needs no resources.
 */
package com.google.android.libraries.places.widget;

import android.app.Activity;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.io.IOException;
import java.util.List;

public class AutocompleteActivity extends Activity {

    private static final int MAX_RESULTS = 5;

    private EditText query;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);

        query = new EditText(this);
        query.setHint("Search");
        query.setSingleLine(true);
        layout.addView(query, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        Button ok = new Button(this);
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pick();
            }
        });
        layout.addView(ok, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        setContentView(layout);
    }

    private void pick() {
        String name = query.getText().toString().trim();
        if (name.isEmpty()) {
            query.setError("Type a place");
            return;
        }
        String country = getIntent().getStringExtra(Autocomplete.EXTRA_COUNTRY);
        List<Address> addresses;
        try {
            addresses = new Geocoder(this).getFromLocationName(name, MAX_RESULTS);
        } catch (IOException e) {
            query.setError(e.getMessage());
            return;
        }
        if (addresses != null) {
            for (Address address : addresses) {
                if (!address.hasLatitude() || !address.hasLongitude()) {
                    continue;
                }
                if (country != null && address.getCountryCode() != null
                        && !country.equalsIgnoreCase(address.getCountryCode())) {
                    continue;
                }
                Intent data = new Intent();
                data.putExtra(Autocomplete.EXTRA_NAME, name);
                data.putExtra(Autocomplete.EXTRA_ADDRESS,
                        address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : name);
                data.putExtra(Autocomplete.EXTRA_LATITUDE, address.getLatitude());
                data.putExtra(Autocomplete.EXTRA_LONGITUDE, address.getLongitude());
                setResult(RESULT_OK, data);
                finish();
                return;
            }
        }
        query.setError("No place found");
    }
}
