/*
 * Lets a driver set the vehicle's current city and edit its list of from/to routes with matching
 * rate entries, sending the whole Vehicle to the server through VehicleServiceHandler.addVehicle
 * after each change. The Vehicle arrives in the arguments under "driver", and onCreateView points
 * the rate list and the static route list cy at its lists; HorizontalAdapter then lists cy. A
 * route chosen in SelectRoutesWithRateFragment comes back through onFragmentPopStackBack, and a
 * place chosen in the Places autocomplete screen comes back through onActivityResult. Both send
 * with refreshCallbackListener, which reloads the lists from the server's answer. The save button
 * sends with vehicleListCallbackListener, which navigates back.
 */
package com.driver.mobility.paya.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.driver.mobility.paya.R;
import com.driver.mobility.paya.activity.BaseActivity;
import com.driver.mobility.paya.bus.BackButtonEvent;
import com.driver.mobility.paya.bus.BackStackManager;
import com.driver.mobility.paya.common.operation.CommonFunction;
import com.driver.mobility.paya.main.PayaApplication;
import com.driver.mobility.paya.models.models.vehicle.CarRateCityWise;
import com.driver.mobility.paya.models.models.vehicle.RouteModel;
import com.driver.mobility.paya.models.models.vehicle.Vehicle;
import com.driver.mobility.paya.services.web.common.ServerCallbackListener;
import com.driver.mobility.paya.services.web.handlers.VehicleServiceHandler;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.net.PlacesClient;
import com.google.android.libraries.places.widget.Autocomplete;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The connection-failure callback of GoogleApiClient is implemented with an empty body, so a
 * failed connection has no effect here.
 */
public class VehicelAvailabilityForDriver extends BaseFragment implements GoogleApiClient.OnConnectionFailedListener {
    public static final String TAG = "VehicelAvailabilityForDriver";
    private View fragmentview;
    /**
     * Starts empty and is filled in onCreate only when the passed vehicle has a base city;
     * onCreateView copies it into the city label.
     */
    String city_base = "";
    TextView textView;
    /**
     * The same code is matched in onActivityResult, so only the autocomplete screen started from
     * the city row is handled there.
     */
    private static final int AUTOCOMPLETE_REQUEST_CODE = 23487;
    private PlacesClient placesClient;
    Geocoder geoCoder;
    RelativeLayout relativeLayout, relativeLayout0, future_booking;
    ImageView imgCross, future_booking_img;
    RecyclerView recyclerView;
    /**
     * Every assignment shown sets 0, so onActivityResult always takes its pick branch.
     */
    public int isPickorDrop = 0;
    AppCompatTextView appCompatTextView_priority_one;
    Button save_btn;
    HorizontalAdapter horizontalAdapter;
    /**
     * Replaced by the "driver" argument in onCreate and by the server's copy after each refresh,
     * and sent whole on every addVehicle call.
     */
    private Vehicle vehicleList = new Vehicle();
    List<CarRateCityWise> carRateCityWises = new ArrayList<>();
    CarRateCityWise carRateCityWise = new CarRateCityWise();
    /**
     * Static, so the route list is shared by every instance of this fragment; each onCreateView
     * resets it from the vehicle. The adapter reads its rows and count from here.
     */
    static List<RouteModel> cy = new ArrayList<>();

    /**
     * Used only by the save button: on success the local rate list is emptied, TestFragment.click
     * is set to 1 and the fragment is popped; a failure is only logged and the screen stays open.
     */
    ServerCallbackListener vehicleListCallbackListener = new ServerCallbackListener() {
        @Override
        public void onSuccess(JsonObject successResponse) {
            carRateCityWises.clear();
            TestFragment.click = 1;
            BackStackManager.navigateBack((BaseActivity) getActivity(), 0);


        }

        @Override
        public void onFailure(String failureResponse) {
            Log.v("base_response_avail", "failure");

        }
    };

    /**
     * Used after route and city changes: rebuilds the screen's state from the vehicle in the
     * response's "data" object.
     */
    ServerCallbackListener refreshCallbackListener = new ServerCallbackListener() {
        @Override
        public void onSuccess(JsonObject successResponse) {

            // Assumes a "data" member holding an object; any other shape throws inside this
            // callback.
            JsonObject jsonObject = successResponse.get("data").getAsJsonObject();
            vehicleList = CommonFunction.getObjectFromJSON(jsonObject.getAsJsonObject(), Vehicle.class);
            carRateCityWises.clear();
            // Both lists are taken from the freshly parsed vehicle, so rows added locally are
            // replaced by what the server returned.
            cy = vehicleList.getCities();
            carRateCityWises = vehicleList.getCities_rate();
            textView.setText(vehicleList.getCurrent_city());
            // The adapter reads cy at bind time, so reassigning cy above is enough for this
            // refresh to show the new rows.
            horizontalAdapter.notifyDataSetChanged();


        }

        @Override
        public void onFailure(String failureResponse) {
            Log.v("base_response_avail", "failure");

        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With no arguments the default empty Vehicle from the field initialiser is kept.
        Bundle bundle = getArguments();
        if (bundle != null) {
            vehicleList = (Vehicle) bundle.getSerializable("driver");
            // The label starts from current_city, but only when base_city is set; with base_city
            // null it stays empty.
            if (vehicleList.getBase_city() != null) {
                city_base = vehicleList.getCurrent_city();
            }
        }

    }

    @Override
    public void onFragmentPopStackBack(Bundle bundle) {
        if (bundle != null) {
            try {
                String from = bundle.getString("from");
                String to = bundle.getString("to");
                boolean find = false, changed = false;
                // Both names must be longer than one character after trimming; a missing key gives
                // null here, and the resulting exception is caught below, so nothing is added or
                // sent.
                if (from.trim().length() > 1 && to.trim().length() > 1) {
                    if (carRateCityWises.size() > 0) {
                        for (int i = 0; i < carRateCityWises.size(); i++) {
                            // contains() is a substring test, so a stored "New Delhi" to "Pune"
                            // pair counts as a duplicate of a new "Delhi" to "Pune".
                            if (carRateCityWises.get(i).getFrom_city().contains(from) && carRateCityWises.get(i).getTo_city().contains(to)) {
                                Toast.makeText(getActivity(), "This City already present in the list", Toast.LENGTH_SHORT).show();
                                find = true;
                            }
                        }
                        // A rate entry is added only when no existing pair matched; the scan above
                        // runs to the end, so a toast appears once per match.
                        if (!find) {
                            carRateCityWise = new CarRateCityWise();
                            carRateCityWise.setFrom_city(from);
                            carRateCityWise.setTo_city(to);
                            carRateCityWises.add(carRateCityWise);
                            vehicleList.setCities_rate(carRateCityWises);
                            changed = true;
                        }
                    } else {
                        // An empty rate list needs no duplicate scan, so the pair is added
                        // directly.
                        carRateCityWise = new CarRateCityWise();
                        carRateCityWise.setFrom_city(from);
                        carRateCityWise.setTo_city(to);
                        carRateCityWises.add(carRateCityWise);
                        vehicleList.setCities_rate(carRateCityWises);
                        changed = true;
                    }
                    // The route list is checked separately from the rate list; one addVehicle
                    // call below carries both lists.
                    find = false;
                    if (cy.size() > 0) {
                        for (int i = 0; i < cy.size(); i++) {
                            if (cy.get(i).getFrom_city().contains(from) && cy.get(i).getTo_city().contains(to)) {
                                Toast.makeText(getActivity(), "This City already present in the list", Toast.LENGTH_SHORT).show();
                                find = true;
                            }
                        }
                        if (!find) {
                            RouteModel routeModel = new RouteModel();
                            routeModel.setFrom_city(from);
                            routeModel.setTo_city(to);
                            cy.add(routeModel);
                            vehicleList.setCities(cy);
                            changed = true;
                        }
                    } else {
                        RouteModel routeModel = new RouteModel();
                        routeModel.setFrom_city(from);
                        routeModel.setTo_city(to);
                        cy.add(routeModel);
                        vehicleList.setCities(cy);
                        changed = true;
                    }
                    // changed is true if either list gained an entry, e.g. a pair already in the
                    // rates but not in the routes adds only a route and still triggers a send.
                    if (changed) {
                        VehicleServiceHandler.getInstance().addVehicle(vehicleList, refreshCallbackListener);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentview = inflater.inflate(R.layout.availability_screen, container, false);
        setTitle(fragmentview, R.string.title_base);
        textView = fragmentview.findViewById(R.id.city_name);
        relativeLayout = fragmentview.findViewById(R.id.drop_location);
        relativeLayout0 = fragmentview.findViewById(R.id.city_loc);
        imgCross = fragmentview.findViewById(R.id.cross_icon);
        recyclerView = fragmentview.findViewById(R.id.horizontal_recycler_view);
        // The client is built on the application context; the Autocomplete intent below gets its
        // place details from the field list built here.
        placesClient = Places.createClient(PayaApplication.getInstance());
        // Only these four fields are requested, so onActivityResult can read name, id, coordinates
        // and address from the returned Place.
        List<Place.Field> fields = new ArrayList<>();
        fields.add(Place.Field.NAME);
        fields.add(Place.Field.ID);
        fields.add(Place.Field.LAT_LNG);
        fields.add(Place.Field.ADDRESS);
        future_booking = fragmentview.findViewById(R.id.future_booking);
        future_booking_img = fragmentview.findViewById(R.id.future_booking_img);


        // Initialise Adapter
        try {
            // Lists from the arguments are taken only when cities is non-empty; otherwise an
            // empty route list is used.
            cy = new ArrayList<>();
            if (vehicleList.getCities().size() > 0) {
                carRateCityWises = vehicleList.getCities_rate();
                cy = vehicleList.getCities();
            }
            // The adapter holds no list of its own; it reads the fragment's static cy and rate
            // list directly.
            horizontalAdapter = new HorizontalAdapter(getContext());
            LinearLayoutManager horizontalLayoutManager
                    = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(horizontalLayoutManager);
            recyclerView.setAdapter(horizontalAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }


        BackStackManager.send_new = 0;
        BackStackManager.enableBackButton((BaseActivity) getActivity(), fragmentview, 0);
        BackStackManager.enableBottomBack((BaseActivity) getActivity(), fragmentview);
        // Shows the city taken in onCreate; a later place pick or the cross icon changes only this
        // label until it is saved.
        textView.setText(city_base);
        appCompatTextView_priority_one = fragmentview.findViewById(R.id.textView_priority);
        save_btn = fragmentview.findViewById(R.id.save);
        // Clearing the label does not touch the vehicle; an empty city is stored only if save is
        // pressed afterwards.
        imgCross.setOnClickListener(view ->
                textView.setText("")
        );
        // Opens the route picker, tagging the bundle with this class's simple name; the chosen
        // pair comes back through onFragmentPopStackBack.
        relativeLayout.setOnClickListener(v -> {
            try {
                Bundle previewBundle = new Bundle();
                previewBundle.putString(SelectRoutesWithRateFragment.TAG, VehicelAvailabilityForDriver.class.getSimpleName());
                FragmentFactory.addFragment((BaseActivity) getActivity(),
                        SelectRoutesWithRateFragment.getInstance(
                                previewBundle));
            } catch (Exception e) {
                e.printStackTrace();
            }

        });
        // Opens the full-screen Places search limited to India; the result arrives in
        // onActivityResult under AUTOCOMPLETE_REQUEST_CODE.
        relativeLayout0.setOnClickListener(view -> {
            isPickorDrop = 0;
            try {
                Intent intent = new Autocomplete.IntentBuilder(
                        AutocompleteActivityMode.FULLSCREEN, fields).setCountry("IN")
                        .build(getActivity());
                startActivityForResult(intent, AUTOCOMPLETE_REQUEST_CODE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        save_btn.setOnClickListener(view -> {
            // The base city is whatever the label shows at the time of the click, so an empty
            // label saves an empty base city.
            vehicleList.setBase_city(textView.getText().toString());
            vehicleList.setOne_way(true);
            // Local rental and outstation are only switched on here, never off; when click_local
            // is not 1 their current values are sent unchanged.
            if (TestFragment.click_local == 1) {
                vehicleList.setLocal_rental(true);
                vehicleList.setOutstation(true);
            }
            // Sends the vehicle with the route and rate lists as they stand, including rows
            // removed through the adapter since the last refresh.
            VehicleServiceHandler.getInstance().addVehicle(vehicleList, vehicleListCallbackListener);

        });
        // The future-booking text and image open the same screen, each passing the current vehicle
        // under "data_avl".
        future_booking.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putSerializable("data_avl", vehicleList);
            FragmentFactory.replaceFragment((BaseActivity) getActivity(),
                    FutureBookingModule.getInstance(bundle));
        });
        future_booking_img.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putSerializable("data_avl", vehicleList);
            FragmentFactory.replaceFragment((BaseActivity) getActivity(),
                    FutureBookingModule.getInstance(bundle));
        });
        return fragmentview;
    }

    /**
     * Arguments are set only for a non-null bundle; without them onCreate keeps the empty default
     * Vehicle.
     */
    public static BaseFragment getInstance(Bundle bundle) {
        VehicelAvailabilityForDriver vehicelAvailabilityForDriver = new VehicelAvailabilityForDriver();
        if (bundle != null) {
            vehicelAvailabilityForDriver.setArguments(bundle);
        }
        return vehicelAvailabilityForDriver;
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed searches are ignored, leaving the label and vehicle as they were.
        if (requestCode == AUTOCOMPLETE_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                if (isPickorDrop == 0) {
                    List<Double> list_loc = new ArrayList<>();
                    Place place = Autocomplete.getPlaceFromIntent(data);
                    StringBuilder display_msg = new StringBuilder();
                    String Name = String.format("%s", place.getName());
                    String latitude = String.valueOf(place.getLatLng().latitude);
                    String longitude = String.valueOf(place.getLatLng().longitude);
                    String address = String.format("%s", place.getAddress());
                    display_msg.append(Name).append("\n").append(address);
                    // Stored longitude first, then latitude, then 0; for latitude 28.6 and
                    // longitude 77.2 the list is [77.2, 28.6, 0.0].
                    list_loc.add(place.getLatLng().longitude);
                    list_loc.add(place.getLatLng().latitude);
                    list_loc.add((double) 0);
                    geoCoder = new Geocoder(getContext(), Locale.ENGLISH);
                    try {
                        // Asks for at most two addresses so a second one can supply the city when
                        // the first has none; an IOException from the lookup goes to the catch
                        // below.
                        List<Address> list = geoCoder.getFromLocation(Double.parseDouble(latitude), Double.parseDouble(longitude), 2);
                        if (list.size() > 0) {
                            System.out.println(list.get(0).getCountryName());
                            // The second address is used only when the first has no locality and a
                            // second exists; otherwise the first address's locality is used.
                            if (list.get(0).getLocality() == null && list.size() > 1) {
                                System.out.println(list.get(1).getLocality());
                                String s1 = list.get(1).getLocality();
                                if (s1 == null) {
                                    // Handled as a failed lookup below: no city, nothing saved.
                                    throw new IOException("No locality");
                                }
                                // "New Delhi" is shown as "Delhi", so the stored city uses that
                                // name.
                                if ("New Delhi".equals(s1)) {
                                    textView.setText("Delhi");
                                } else {
                                    textView.setText(list.get(1).getLocality());
                                }
                            } else {
                                System.out.println(list.get(0).getLocality());
                                String s1 = list.get(0).getLocality();
                                if (s1 == null) {
                                    throw new IOException("No locality");
                                }
                                if ("New Delhi".equals(s1)) {
                                    textView.setText("Delhi");
                                } else {
                                    textView.setText(list.get(0).getLocality());
                                }

                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(getActivity(), "Unable to find the city for this place", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Reached also when the geocoder returns no addresses; then the label is
                    // unchanged and its current text is saved as the city.
                    vehicleList.setCurr_loc(list_loc);
                    vehicleList.setCurrent_city(textView.getText().toString());
                    // The refresh callback then overwrites the label with the current_city the
                    // server returns.
                    VehicleServiceHandler.getInstance().addVehicle(vehicleList, refreshCallbackListener);

                }

            }

        }

    }

    /**
     * Inner (non-static) class, so it reaches the fragment's rate list and its own adapter field;
     * its rows come from the static cy.
     */
    public class HorizontalAdapter extends RecyclerView.Adapter<HorizontalAdapter.MyViewHolder> {
        // Context
        Context context;

        // Public Constructor
        public HorizontalAdapter(Context mcontext) {
            context = mcontext;
        }

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.one_way_priority_list_item, parent, false);
            return new MyViewHolder(view);
        }


        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

            // Set Data Here
            holder.txtview.setText(cy.get(position).getFrom_city());
            // The remove listener below uses the position captured at this bind; the full refresh
            // after each removal rebinds every row so positions stay current.
            holder.to_city.setText(cy.get(position).getTo_city());

            // set Listener
            holder.imageView.setOnClickListener(v -> {
                // remove element here


                for (CarRateCityWise s : carRateCityWises) {
                    // The rate with the row's from/to pair goes with the row, wherever it stands
                    // in the rate list. The loop stops at the removal, as carRateCityWises is the
                    // list it iterates.
                    if (s.getFrom_city().equals(cy.get(position).getFrom_city()) && s.getTo_city().equals(cy.get(position).getTo_city())) {
                        carRateCityWises.remove(s);
                        break;
                    }

                }
                // Removal changes only the local lists; nothing is sent until save or another
                // route or city change.
                cy.remove(position);
                // A full refresh rather than a single-item notice, so every remaining row gets a
                // listener with its new position.
                horizontalAdapter.notifyDataSetChanged();


            });


        }

        @Override
        public int getItemCount() {
            // Uses the static list, so the count follows cy even after the refresh callback or
            // onCreateView replaces it.
            return cy.size();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            TextView txtview, to_city;
            ImageView imageView;

            public MyViewHolder(@NonNull View itemView) {
                super(itemView);
                imageView = itemView.findViewById(R.id.remove_city_icon);
                txtview = itemView.findViewById(R.id.from_city);
                to_city = itemView.findViewById(R.id.to_city);
                // Every row hides the fare control, so this screen only lists and removes routes.
                itemView.findViewById(R.id.add_fare).setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onBackButtonClick(BackButtonEvent event) {

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }
}
