/*
 * Lets the user edit one origin-to-destination rate of a vehicle and save the whole vehicle to the
 * server. onCreate reads the vehicle and the chosen rate from the launching intent, fills the form
 * from that rate, and attaches text watchers, of which only the fare watcher changes the screen,
 * splitting the entered fare into GST and net amounts. Pressing OK checks each field in turn,
 * copies the form into the rate, swaps it into the vehicle's rate list by matching cities, and
 * sends the vehicle through VehicleServiceHandler. On success the activity opens MainActivity or
 * HomeActivity and finishes.
 */
package com.driver.mobility.paya.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.driver.mobility.paya.R;
import com.driver.mobility.paya.common.operation.CommonFunction;
import com.driver.mobility.paya.main.PayaApplication;
import com.driver.mobility.paya.models.models.vehicle.CarRateCityWise;
import com.driver.mobility.paya.models.models.vehicle.Vehicle;
import com.driver.mobility.paya.services.web.common.ServerCallbackListener;
import com.driver.mobility.paya.services.web.handlers.VehicleServiceHandler;
import com.driver.mobility.paya.utilities.ui.CustomEditText;
import com.driver.mobility.paya.utilities.ui.common.SnackBarUtility;
import com.google.gson.JsonObject;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class AddOneWayFareActivity extends AppCompatActivity {
    /**
     * Whole vehicle sent to the server on save; replaced by the data_avl extra when extras are
     * present, otherwise a fresh empty Vehicle.
     */
    private Vehicle vehicleList = new Vehicle();
    /**
     * Rate being edited, taken from the carRateCityWises extra; the OK handler writes the form
     * back into this same object.
     */
    CarRateCityWise carRateCityWise = new CarRateCityWise();
    /**
     * The vehicle's rate list, read from vehicleList in onCreate; the saved rate replaces the
     * entry with matching cities here before the list is set back on the vehicle.
     */
    List<CarRateCityWise> carRateCityWises = new ArrayList();
    /**
     * Distance to prefill in the kms field; stays 0 unless a positive km extra arrives.
     */
    Integer km = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_fare_layout);
        Bundle extras = getIntent().getExtras();
        // Without extras the fields keep their defaults, so the form is filled from an empty rate.
        if (extras != null) {
            this.vehicleList = (Vehicle) extras.getSerializable("data_avl");
            this.carRateCityWise = (CarRateCityWise) extras.getSerializable("carRateCityWises");
            this.carRateCityWises = this.vehicleList.getCities_rate();
            if (extras.getInt("km") > 0) {
                this.km = Integer.valueOf(extras.getInt("km"));
                // A positive km extra is raised by 15 before display, e.g. 120 arrives and 135 is
                // shown.
                this.km = Integer.valueOf(this.km.intValue() + 15);
            }
        }
        ((CustomEditText) findViewById(R.id.fare)).setText("" + this.carRateCityWise.getRate());
        // A km value from the intent takes priority over the rate's stored upto distance.
        if (this.km.intValue() > 0) {
            ((CustomEditText) findViewById(R.id.kms)).setText("" + this.km);
        } else {
            ((CustomEditText) findViewById(R.id.kms)).setText(this.carRateCityWise.getUpto());
        }
        ((CustomEditText) findViewById(R.id.extra_km)).setText("" + this.carRateCityWise.getExtra_km());
        ((TextView) findViewById(R.id.gst)).setText("" + this.carRateCityWise.getGst());
        ((TextView) findViewById(R.id.total_fare)).setText("" + this.carRateCityWise.getTotal_fare());
        ((CustomEditText) findViewById(R.id.fare)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String enteredFare = ((CustomEditText) AddOneWayFareActivity.this.findViewById(R.id.fare)).getText().toString();
                try {
                    // Only a non-empty positive fare updates the derived labels; empty, zero or
                    // negative input leaves the last values showing, while text that
                    // Double.valueOf cannot parse lands in the catch and shows 0.00 in both.
                    if (enteredFare.length() > 0 && Double.valueOf(enteredFare).doubleValue() > 0.0d) {
                        // The entered fare includes 5% GST; split it into the tax part and the net fare
                        double gst_rates = (Double.valueOf(enteredFare).doubleValue() * 5.0d) / 105.0d;
                        // Example: a fare of 210 gives GST 210 * 5 / 105 = 10.00 and a net amount
                        // of 200.00, which goes into the total_fare label.
                        double total_fare = Double.valueOf(enteredFare).doubleValue() - gst_rates;
                        ((TextView) AddOneWayFareActivity.this.findViewById(R.id.gst)).setText("" + new DecimalFormat("0.00").format(gst_rates));
                        ((TextView) AddOneWayFareActivity.this.findViewById(R.id.total_fare)).setText("" + new DecimalFormat("0.00").format(total_fare));
                    }
                } catch (Exception e) {
                    ((TextView) AddOneWayFareActivity.this.findViewById(R.id.gst)).setText("" + new DecimalFormat("0.00").format(0.0d));
                    ((TextView) AddOneWayFareActivity.this.findViewById(R.id.total_fare)).setText("" + new DecimalFormat("0.00").format(0.0d));
                }
            }
        });
        ((CustomEditText) findViewById(R.id.kms)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = ((CustomEditText) AddOneWayFareActivity.this.findViewById(R.id.kms)).getText().toString();
            }
        });
        ((CustomEditText) findViewById(R.id.extra_km)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = ((CustomEditText) AddOneWayFareActivity.this.findViewById(R.id.extra_km)).getText().toString();
            }
        });
        // Checks the fields in order and stops at the first failure; only when all pass is the
        // rate stored and uploaded.
        findViewById(R.id.buttonOk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddOneWayFareActivity.this.carRateCityWise.setFrom_city(AddOneWayFareActivity.this.carRateCityWise.getFrom_city());
                AddOneWayFareActivity.this.carRateCityWise.setTo_city(AddOneWayFareActivity.this.carRateCityWise.getTo_city());
                // Each empty field shows its own error message and hides the keyboard; the GST and
                // total labels are checked too, though they are filled by onCreate and the fare
                // watcher.
                if (((CustomEditText) AddOneWayFareActivity.this.findViewById(R.id.fare)).getText().toString().trim().length() <= 0) {
                    AddOneWayFareActivity.this.showMessageBar(AddOneWayFareActivity.this.getString(R.string.add_valid_vehicle_rate), SnackBarUtility.MessageType.ERROR);
                    CommonFunction.hideKeyboard(AddOneWayFareActivity.this);
                } else if (((CustomEditText) AddOneWayFareActivity.this.findViewById(R.id.kms)).getText().toString().trim().length() <= 0) {
                    AddOneWayFareActivity.this.showMessageBar(AddOneWayFareActivity.this.getString(R.string.add_valid_vehicle_km), SnackBarUtility.MessageType.ERROR);
                    CommonFunction.hideKeyboard(AddOneWayFareActivity.this);
                } else if (((CustomEditText) AddOneWayFareActivity.this.findViewById(R.id.extra_km)).getText().toString().trim().length() <= 0) {
                    AddOneWayFareActivity.this.showMessageBar(AddOneWayFareActivity.this.getString(R.string.add_valid_extra_km), SnackBarUtility.MessageType.ERROR);
                    CommonFunction.hideKeyboard(AddOneWayFareActivity.this);
                } else if (((TextView) AddOneWayFareActivity.this.findViewById(R.id.gst)).getText().toString().trim().length() <= 0) {
                    AddOneWayFareActivity.this.showMessageBar(AddOneWayFareActivity.this.getString(R.string.add_valid_gst_rate), SnackBarUtility.MessageType.ERROR);
                    CommonFunction.hideKeyboard(AddOneWayFareActivity.this);
                } else if (((TextView) AddOneWayFareActivity.this.findViewById(R.id.total_fare)).getText().toString().trim().length() <= 0) {
                    AddOneWayFareActivity.this.showMessageBar(AddOneWayFareActivity.this.getString(R.string.add_valid_total), SnackBarUtility.MessageType.ERROR);
                    CommonFunction.hideKeyboard(AddOneWayFareActivity.this);
                } else if (Double.parseDouble(((CustomEditText) AddOneWayFareActivity.this.findViewById(R.id.fare)).getText().toString()) > 0.0d) {
                    AddOneWayFareActivity.this.carRateCityWise.setRate(Double.parseDouble(((CustomEditText) AddOneWayFareActivity.this.findViewById(R.id.fare)).getText().toString()));
                    // The upto distance is kept as the raw text, while fare and extra km are
                    // parsed to double.
                    AddOneWayFareActivity.this.carRateCityWise.setUpto(((CustomEditText) AddOneWayFareActivity.this.findViewById(R.id.kms)).getText().toString());
                    AddOneWayFareActivity.this.carRateCityWise.setExtra_km(Double.parseDouble(((CustomEditText) AddOneWayFareActivity.this.findViewById(R.id.extra_km)).getText().toString()));
                    // DecimalFormat uses the default locale's decimal separator, so a comma locale
                    // displays 10,00; the comma is turned back into a dot so parseDouble reads
                    // 10.00.
                    AddOneWayFareActivity.this.carRateCityWise.setGst(Double.parseDouble(((TextView) AddOneWayFareActivity.this.findViewById(R.id.gst)).getText().toString().replace(',', '.')));
                    AddOneWayFareActivity.this.carRateCityWise.setTotal_fare(Double.parseDouble(((TextView) AddOneWayFareActivity.this.findViewById(R.id.total_fare)).getText().toString().replace(',', '.')));
                    // Replace the existing rate entry for the same origin and destination
                    int i = 0;
                    // Linear scan for the first entry whose from and to cities both equal the
                    // edited rate's; only that entry is replaced.
                    while (true) {
                        // With no match the list stays unchanged, and the edited rate is not
                        // added.
                        if (i >= AddOneWayFareActivity.this.carRateCityWises.size()) {
                            break;
                        } else if (AddOneWayFareActivity.this.carRateCityWises.get(i).getFrom_city().equals(AddOneWayFareActivity.this.carRateCityWise.getFrom_city())
                                && AddOneWayFareActivity.this.carRateCityWises.get(i).getTo_city().equals(AddOneWayFareActivity.this.carRateCityWise.getTo_city())) {
                            AddOneWayFareActivity.this.carRateCityWises.set(i, AddOneWayFareActivity.this.carRateCityWise);
                            break;
                        } else {
                            i++;
                        }
                    }
                    // Setting the list back keeps the vehicle pointing at the updated rates before
                    // the upload.
                    AddOneWayFareActivity.this.vehicleList.setCities_rate(AddOneWayFareActivity.this.carRateCityWises);
                    // The whole vehicle, with all its rates, is sent, not just the edited one.
                    VehicleServiceHandler.getInstance().addVehicle(AddOneWayFareActivity.this.vehicleList, new ServerCallbackListener() {
                        @Override
                        public void onSuccess(JsonObject response) {
                            // The static PayaApplication.isbg flag picks the next screen:
                            // MainActivity when set, HomeActivity otherwise.
                            if (PayaApplication.isbg) {
                                Intent areaIntent = new Intent(AddOneWayFareActivity.this, MainActivity.class);
                                AddOneWayFareActivity.this.startActivity(areaIntent);
                                // Finishing removes this form from the back stack, so Back does
                                // not return to it after a save.
                                AddOneWayFareActivity.this.finish();
                                return;
                            }
                            Intent areaIntent2 = new Intent(AddOneWayFareActivity.this, HomeActivity.class);
                            AddOneWayFareActivity.this.startActivity(areaIntent2);
                            AddOneWayFareActivity.this.finish();
                        }

                        @Override
                        public void onFailure(String message) {
                        }
                    });
                } else {
                    // Reached when the fare is non-empty but parses to zero or less; unlike the
                    // empty-field branches it leaves the keyboard open.
                    AddOneWayFareActivity.this.showMessageBar(AddOneWayFareActivity.this.getString(R.string.add_valid_vehicle_rate), SnackBarUtility.MessageType.ERROR);
                }
            }
        });
    }

    /**
     * Shows a message over the whole window; the length 0 passed to Snackbar.make is
     * Snackbar.LENGTH_LONG.
     */
    public void showMessageBar(String message, SnackBarUtility.MessageType type) {
        Snackbar snackbar = Snackbar.make(getWindow().getDecorView().getRootView(), message, 0);
        View view = snackbar.getView();
        // Both branches set colorPrimary, so every MessageType, ERROR included, gets the same
        // background.
        switch (type) {
            case INFO:
                view.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary));
                break;
            default:
                view.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary));
                break;
        }
        snackbar.show();
    }
}
