/*
 * Shows a driver's assigned trip before it starts, and sends the start request once the right
 * input is given. The trip arrives as a serialized argument, and its source decides the mode. On
 * point-to-point trips a one-second timer counts waiting time, and customer bookings must also
 * enter a four-character trip OTP that matches. On other trips the same digit-entry widget
 * collects the opening odometer reading. The OK button posts a RequestForStart through
 * TripServiceHandler with the shared start callback, which records the running trip, reloads the
 * driver profile into the application and opens the trips list.
 */
package com.driver.mobility.paya.fragment.trip.startnendtrip;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.driver.mobility.paya.R;
import com.driver.mobility.paya.activity.BaseActivity;
import com.driver.mobility.paya.bus.BackButtonEvent;
import com.driver.mobility.paya.bus.BackStackManager;
import com.driver.mobility.paya.common.constants.PayaConstants;
import com.driver.mobility.paya.common.operation.CommonFunction;
import com.driver.mobility.paya.fragment.BaseFragment;
import com.driver.mobility.paya.fragment.FragmentFactory;
import com.driver.mobility.paya.fragment.trip.driver.DriverTripsFragment;
import com.driver.mobility.paya.main.PayaApplication;
import com.driver.mobility.paya.models.InsertRunningTripID;
import com.driver.mobility.paya.models.Provider;
import com.driver.mobility.paya.models.RequestForStart;
import com.driver.mobility.paya.models.entities.TypeEntity;
import com.driver.mobility.paya.models.models.trip.getTripDetail;
import com.driver.mobility.paya.models.models.user.Driver;
import com.driver.mobility.paya.models.models.user.RootData;
import com.driver.mobility.paya.models.models.user.User;
import com.driver.mobility.paya.services.FloatingFaceBubbleService;
import com.driver.mobility.paya.services.database.DatabaseService;
import com.driver.mobility.paya.services.web.common.ServerCallbackListener;
import com.driver.mobility.paya.services.web.handlers.DriverServiceHandler;
import com.driver.mobility.paya.services.web.handlers.TripServiceHandler;
import com.driver.mobility.paya.utilities.continuousnetwork.InternetAvailabilityChecker;
import com.driver.mobility.paya.utilities.continuousnetwork.InternetConnectivityListener;
import com.driver.mobility.paya.utilities.ui.common.SnackBarUtility;
import com.driver.mobility.paya.utilities.ui.payaotpview.OnOtpCompletionListener;
import com.driver.mobility.paya.utilities.ui.payaotpview.OtpView;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.JsonObject;
import com.snappydb.DB;
import com.snappydb.DBFactory;
import com.snappydb.SnappydbException;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class StartTripFragment extends BaseFragment implements OnOtpCompletionListener, InternetConnectivityListener {
	public static final String TAG = "StartTripFragment";
	private View fragmentview;
	Button buttonOk, cancel;
	/**
	 * Set from the arguments in onCreate. onCreateView, onOtpCompleted and the start callback all
	 * read it without a null check, so the fragment must be built through getInstance with a
	 * bundle that holds it.
	 */
	getTripDetail tripDetail;
	TextView from_view, to_view, paya_id;
	ImageView vehicle_image;
	DB snappydb;
	

	RootData rootData = new RootData();
	/**
	 * Opening odometer digits typed on trips that are not point-to-point; stays empty until
	 * onOtpCompleted fires for such a trip.
	 */
	String total_opening_km = "";
	/**
	 * Last code completed in the enter_otp view, compared with the trip OTP.
	 */
	String OTP = "";
	Timer t = new Timer();
	/**
	 * Waiting time in seconds, raised on the UI thread by the timer and sent as wait_time.
	 */
	int seconds = 0;
	/**
	 * True only after a four-character OTP equal to the trip OTP was completed.
	 */
	boolean correct_otp = false;

	/*=========  - For Internet Connectivity Begins - ==========*/
	private InternetAvailabilityChecker mInternetAvailabilityChecker;
	/**
	 * Starts false and changes only in onInternetConnectivityChanged, so OK reports no internet
	 * until a callback reports a connection.
	 */
	boolean is_internet_conn = false;
	/*=========  - For Internet Connectivity Ends - ==========*/
	OtpView otp_view;

	/**
	 * Called when the fragment is first created
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootData = PayaApplication.getApp().getCurrent_status();
		Bundle bundle = getArguments();
		if (bundle != null) {
			Log.v("tripDetail2", "2");
			// The key named paya_id carries the whole trip detail object, not just its id.
			tripDetail = (getTripDetail) bundle.getSerializable("paya_id");
		}
		//get DB instance
		try {
			// If opening fails, snappydb stays null; the start callback checks for that before
			// reading USER_ID.
			snappydb = DBFactory.open(getContext());
		} catch (SnappydbException e) {
			e.printStackTrace();
		}
		/*=========  - For Internet Connectivity - ==========*/
		mInternetAvailabilityChecker = InternetAvailabilityChecker.getInstance();
		// Registered here and removed in onDestroy, so connectivity updates keep arriving even
		// while the view is recreated.
		mInternetAvailabilityChecker.addInternetConnectivityListener(this);
		/*=========  - For Internet Connectivity - ==========*/
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Make the fragment take up the entire screen
		fragmentview = inflater.inflate(R.layout.trip_start, container, false);
		getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		from_view = (TextView) fragmentview.findViewById(R.id.from_view);
		to_view = (TextView) fragmentview.findViewById(R.id.to_view);
		paya_id = (TextView) fragmentview.findViewById(R.id.paya_id);
		buttonOk = (Button) fragmentview.findViewById(R.id.buttonOk);
		cancel = (Button) fragmentview.findViewById(R.id.cancel);
		vehicle_image = (ImageView) fragmentview.findViewById(R.id.vehicle_image);
		otp_view = (OtpView) fragmentview.findViewById(R.id.otp_view);


		// Point-to-point trips hide the odometer entry. Hotel/corporate and operator/taxi-owner
		// users also skip the OTP, while other user types get the OTP panel.
		if (tripDetail.getSource().equals("point_to_point")) {
			if (tripDetail.getUserType().equals(PayaConstants.USER_TYPE.HOTEL_CORP.toString()) || tripDetail.getUserType().equals(PayaConstants.USER_TYPE.OPER_TAXIOWN.toString())) {
				fragmentview.findViewById(R.id.km_view).setVisibility(View.GONE);
				fragmentview.findViewById(R.id.otpVIew).setVisibility(View.GONE);
				fragmentview.findViewById(R.id.pick_drop).setVisibility(View.GONE);
				fragmentview.findViewById(R.id.pick_drop_point_to_Point).setVisibility(View.VISIBLE);
			} else {
				// This local view, not the otp_view field, receives the customer OTP. The field
				// gets a listener only on other trips, where it collects the opening km.
				OtpView otp_view = (OtpView) fragmentview.findViewById(R.id.enter_otp);
				otp_view.setOtpCompletionListener(this);
				fragmentview.findViewById(R.id.km_view).setVisibility(View.GONE);
				fragmentview.findViewById(R.id.otpVIew).setVisibility(View.VISIBLE);
				fragmentview.findViewById(R.id.pick_drop).setVisibility(View.GONE);
				fragmentview.findViewById(R.id.pick_drop_point_to_Point).setVisibility(View.VISIBLE);
			}

			// Count waiting seconds until the trip is started
			t.schedule(new TimerTask() {
				@Override
				public void run() {
					// Runs every 1000 ms from time zero, and posts the increment to the UI thread
					// so it never races the click handler reading seconds. Pressing OK after about
					// 2.5 s sends 3, from the ticks at 0, 1000 and 2000 ms. Ticks are dropped
					// while the fragment is detached.
					if (getActivity () != null) {
						getActivity ().runOnUiThread(new Runnable() {
							@Override
							public void run() {
								seconds = seconds + 1;
							}
						});
					}
				}
			}, 0, 1000);

		} else {
			// On trips that are not point-to-point, the layout's otp_view is where the opening
			// odometer reading is typed.
			otp_view.setOtpCompletionListener(this);
		}

		BackStackManager.send_new =  14;
		BackStackManager.enableBackButton((BaseActivity) getActivity(), fragmentview,14);


		BackStackManager.enableBottomBack((BaseActivity) getActivity(), fragmentview);

		// Captured once while the view is built, so starting_dt is the time the screen was built,
		// not the time OK is pressed.
		final Calendar currentDate = Calendar.getInstance();
		// Together these give starting_dt as the unpadded day, short English month, year, a comma,
		// then 12-hour time with AM/PM.
		final SimpleDateFormat dateFormat = new SimpleDateFormat("d-MMM-yyyy", Locale.ENGLISH);
		final SimpleDateFormat timeformat = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);

		// Any exception here, such as a missing vehicle type, is only logged and leaves the labels
		// after it unset.
		try {
			TypeEntity type = DatabaseService.getTypeByName(tripDetail.getVehicle_model());
			Glide.with(this).load(PayaConstants.MODEL_URL + type.getImage_url()).dontAnimate().into(vehicle_image);
			Glide.with(this).load(PayaConstants.MODEL_URL + type.getImage_url()).dontAnimate().into(((ImageView) fragmentview.findViewById(R.id.vehicle_image_one)));
			paya_id.setText(tripDetail.getPaya_id());

			// Local rentals show pickup and drop addresses when point-to-point; otherwise they
			// show the city and the package name.
			if (tripDetail.getTrip_type().equals("LOCAL_RENTAL")) {
				if (tripDetail.getSource().equals("point_to_point")) {
					((TextView) fragmentview.findViewById(R.id.picup_loc)).setText(tripDetail.getPickup_location().getAddress());
					((TextView) fragmentview.findViewById(R.id.drop_loc)).setText(tripDetail.getDrop_location().getAddress());

				} else {
					from_view.setText(tripDetail.getFrom_city());
					to_view.setText(tripDetail.getPackage_name());
				}

			} else {
				// With destinations, the last one is shown, so a list of three shows index 2. Both
				// branches append a trailing space.
				if (tripDetail.getDestinationList().size() > 0) {
					int size = tripDetail.getDestinationList().size();
					from_view.setText(tripDetail.getFrom_city());
					to_view.setText(tripDetail.getDestinationList().get(size - 1) + " ");
				} else {
					from_view.setText(tripDetail.getFrom_city());
					to_view.setText(tripDetail.getTo_city()+ " ");
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		buttonOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					if (is_internet_conn)
					{
						final RequestForStart start_trip = new RequestForStart();
						if (tripDetail.getSource().equals("point_to_point")) {
							if (tripDetail.getUserType().equals(PayaConstants.USER_TYPE.HOTEL_CORP.toString()) || tripDetail.getUserType().equals(PayaConstants.USER_TYPE.OPER_TAXIOWN.toString())) {
								// Stopping the timer first freezes seconds at the value sent. A
								// failed request does not restart it, so a retry sends the same
								// wait time.
								if (t != null) {
									t.cancel();
								}
								Log.v("START_TRIP", "" + seconds);
								start_trip.wait_time = seconds;
								start_trip.setPayaid(tripDetail.getPaya_id());
								// total_opening_km is always empty on point-to-point trips, since
								// onOtpCompleted sets it only for other sources.
								start_trip.setStarting_km(total_opening_km);
								start_trip.setStarting_dt(dateFormat.format(currentDate.getTime()) + "," + timeformat.format(currentDate.getTime()));
								TripServiceHandler.getInstance().tripStart(start_trip, start);
							} else if (tripDetail.getUserType().equals(PayaConstants.USER_TYPE.CUSTOMER.toString())) {
								if (OTP.length() <= 0) {
									showMessageBar("please enter OTP", SnackBarUtility.MessageType.INFO);
								}else {
									if (correct_otp == true) {
										if (t != null) {
											t.cancel();
										}
										Log.v("START_TRIP", "" + seconds);
										start_trip.wait_time = seconds;
										start_trip.setPayaid(tripDetail.getPaya_id());
										start_trip.setStarting_km(total_opening_km);
										start_trip.setStarting_dt(dateFormat.format(currentDate.getTime()) + "," + timeformat.format(currentDate.getTime()));
										TripServiceHandler.getInstance().tripStart(start_trip, start);
									} else {
										showMessageBar("please enter correct OTP", SnackBarUtility.MessageType.INFO);
									}
								}
							}
						} else {
							// Only a non-empty reading is required. Its length is not checked, no
							// wait_time is set, and the timer was never scheduled for these trips.
							if (total_opening_km.length() <= 0) {
								showMessageBar(getString(R.string.pls_enter_opening_km), SnackBarUtility.MessageType.INFO);
							} else {
								start_trip.setPayaid(tripDetail.getPaya_id());
								start_trip.setStarting_km(total_opening_km);
								start_trip.setStarting_dt(dateFormat.format(currentDate.getTime()) + "," + timeformat.format(currentDate.getTime()));
								TripServiceHandler.getInstance().tripStart(start_trip, start);
							}

						}
					}
					else
					{
						showMessageBar(getString(R.string.no_internet), SnackBarUtility.MessageType.INFO);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});


		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cancel just pops back without contacting the server.
				BackStackManager.navigateBack((BaseActivity) getActivity(),0);
			}
		});
		// Return the fragment view/UI
		return fragmentview;
	}


	/**
	 * Shared result handler for tripStart. On success it chains two independent server calls, and
	 * only the profile reload decides the next screen.
	 */
	ServerCallbackListener start = new ServerCallbackListener() {
		@Override
		public void onSuccess(JsonObject result) {

			// This insert and GetProviderById below are sent back to back without waiting on each
			// other; the insert's result is only logged.
			InsertRunningTripID insertrunningtripid = new InsertRunningTripID();
			try {
				// Without a database the user id is left unset, but the insert is still sent.
				if (snappydb != null) insertrunningtripid.setUserID(snappydb.get("USER_ID"));
			} catch (SnappydbException e) {
				e.printStackTrace();
			}
			insertrunningtripid.setTripid(tripDetail.get_id());
			DriverServiceHandler.getInstance().InsertRunningTripID(insertrunningtripid, new ServerCallbackListener() {
				@Override
				public void onSuccess(JsonObject result) {
					Log.v("insert trip id", result.toString());
				}

				@Override
				public void onFailure(String jsonResult) {

				}
			});


			Provider provider = new Provider();

			provider.id = tripDetail.getDriver_id();

			TripServiceHandler.getInstance().GetProviderById(provider, new ServerCallbackListener() {
				@Override
				public void onSuccess(JsonObject obj) {
					// The data object of the provider response is parsed twice: once as the Driver
					// and once as the RootData stored as current status.
					JsonObject jsonObject = obj.getAsJsonObject("data");

					PayaApplication.getApp().setCurrentUser(CommonFunction.getObjectFromJSON(jsonObject, Driver.class));
					PayaApplication.getApp().setCurrent_status(CommonFunction.getObjectFromJSON(jsonObject, RootData.class));
					if(tripDetail.getSource().equals("point_to_point")) {

						try {
							// A missing or non-numeric drop coordinate throws here and is caught,
							// which skips navigation and the bubble service.
							LatLng latLng = new LatLng(Double.parseDouble(tripDetail.getDlatitude()), Double.parseDouble(tripDetail.getDlongitude()));
							Uri gmmIntentUri = Uri.parse("google.navigation:q=" + latLng.latitude + "," + latLng.longitude);
							Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
							// Launches Google Maps turn-by-turn navigation to the drop point as a
							// fresh task, then starts the floating bubble service.
							mapIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
							mapIntent.setPackage("com.google.android.apps.maps");
							startActivity(mapIntent);
							Intent newNotifyIntent = new Intent(getActivity(),FloatingFaceBubbleService.class);
							getActivity().startService(newNotifyIntent);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					// Reached whether or not navigation started, so a successful reload always
					// ends on the trips list.
					FragmentFactory.replaceFragment((BaseActivity) getActivity(), new DriverTripsFragment());
				}

				@Override
				public void onFailure(String responseData) {
					// A failed profile reload still moves on to the trips list, since the trip
					// itself was already started.
					if (getActivity() != null) {
						FragmentFactory.replaceFragment((BaseActivity) getActivity(), new DriverTripsFragment());
					}
				}
			});

		}

		@Override
		public void onFailure(String jsonResult) {
			if (getActivity() != null) {
				// Only a failed start keeps the driver on this screen, with the entered OTP or km
				// still held for a retry.
				showMessageBar("Unable to start trip, please try again", SnackBarUtility.MessageType.INFO);
			}
		}
	};


	/**
	 * Show a message bar on the activity's root view
	 *
	 * @param message The message to display.
	 */
	@Override
	public void showMessageBar(String message, SnackBarUtility.MessageType messageType) {

		// Attached to the window's root view. Both switch branches use colorPrimary, so the
		// message type does not change the look.
		Snackbar snack = Snackbar.make(getActivity().getWindow().getDecorView().getRootView(), message, Snackbar.LENGTH_LONG);

		View view = snack.getView();
		switch (messageType) {

			case INFO:
				view.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
				break;
			default:
				view.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
				break;

		}

		snack.show();

	}

	/**
	 * The bundle is expected to hold the getTripDetail under the key paya_id; without it,
	 * onCreateView fails on the null trip.
	 */
	public static BaseFragment getInstance(Bundle args) {   // args = trip detail
		StartTripFragment newFragment = new StartTripFragment();
		if (args != null) {
			newFragment.setArguments(args);
		}

		return newFragment;
	}

	@Override
	public void onOtpCompleted(String otp) {
		// One callback serves both widgets: the trip source tells whether the digits are the
		// customer OTP or the opening km.
		if (tripDetail.getSource().equals("point_to_point")) {
			OTP = otp;
			// OTP is stored on every completion, but correct_otp changes only for four trimmed
			// characters. For example, 1234 matching the trip OTP sets it true; a shorter entry
			// leaves the earlier verdict in place.
			if (OTP.trim().length() == 4) {
				if (OTP.equals(tripDetail.getTripotp())) {
					correct_otp = true;
					CommonFunction.hideKeyboard(getActivity());
				} else {
					correct_otp = false;
					CommonFunction.hideKeyboard(getActivity());
					Toast.makeText(getContext(), getString(R.string.please_enter_correct_otp), Toast.LENGTH_LONG).show();
				}
			}
		} else {
			total_opening_km = otp;
			// The reading is kept whatever its length; reaching six characters only hides the
			// keyboard.
			if (total_opening_km.trim().length() == 6) {
				CommonFunction.hideKeyboard(getActivity());
			}
		}
	}

	@Override
	public void onInternetConnectivityChanged(boolean isConnected) {
		if (isConnected) {
			Log.v("isConnected", "Connected");
			is_internet_conn = true;
		} else {
			Log.v("isConnected", "DisConnected");
			is_internet_conn = false;
		}
	}


	@Override
	public void onBackButtonClick(BackButtonEvent e) {

	}

	@Override
	public void onFragmentPopStackBack(Bundle args) {

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops connectivity callbacks and the timer. Cancelling a Timer that was never scheduled,
		// or was already cancelled on OK, has no effect.
		mInternetAvailabilityChecker.removeInternetConnectivityChangeListener(this);
		t.cancel();
	}
}
