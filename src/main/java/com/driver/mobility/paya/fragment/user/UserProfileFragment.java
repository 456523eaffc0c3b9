/*
 * Collects a driver's name, email, city, optional referral code and profile photo, and saves them
 * to the server as the current user. On view creation it starts fetching all registered emails,
 * which the save handler later checks for duplicates. Saving runs a chain: validation, then either
 * a document upload whose callback calls UpdateDriverData, or UpdateDriverData directly when the
 * image URL contains "profile/". A successful driver save replaces the app's current user, then
 * fetches that user again by id and replaces it once more. userProfile is shared state:
 * onActivityResult fills in the city and image, and the save handler fills in the rest.
 */
package com.driver.mobility.paya.fragment.user;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.driver.mobility.paya.R;
import com.driver.mobility.paya.activity.BaseActivity;
import com.driver.mobility.paya.bus.BackButtonEvent;
import com.driver.mobility.paya.common.constants.PayaConstants;
import com.driver.mobility.paya.common.operation.CommonFunction;
import com.driver.mobility.paya.common.validators.Field;
import com.driver.mobility.paya.common.validators.Form;
import com.driver.mobility.paya.common.validators.RequiredValidator;
import com.driver.mobility.paya.fragment.BaseFragment;
import com.driver.mobility.paya.main.PayaApplication;
import com.driver.mobility.paya.models.Provider;
import com.driver.mobility.paya.models.models.common.ImageId;
import com.driver.mobility.paya.models.models.user.Driver;
import com.driver.mobility.paya.models.models.user.EmailIDs;
import com.driver.mobility.paya.models.models.user.Profile;
import com.driver.mobility.paya.models.models.user.User;
import com.driver.mobility.paya.services.web.common.ServerCallbackListener;
import com.driver.mobility.paya.services.web.handlers.DocumentServiceHandlernew;
import com.driver.mobility.paya.services.web.handlers.DriverServiceHandler;
import com.driver.mobility.paya.services.web.handlers.TripServiceHandler;
import com.driver.mobility.paya.services.web.handlers.UserServiceHandler;
import com.driver.mobility.paya.utilities.ui.common.SnackBarUtility;
import com.driver.mobility.paya.utilities.ui.promtdialog.PromptDialog;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.net.PlacesClient;
import com.google.android.libraries.places.widget.Autocomplete;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

public class UserProfileFragment extends BaseFragment implements GoogleApiClient.OnConnectionFailedListener {

    public static final String TAG = UserProfileFragment.class.getSimpleName();
    private View fragmentView = null;
    EditText referral_code;
    /**
     * Starts empty but onCreate replaces it with the application's current user; UpdateDriverData
     * sends this object.
     */
    private User userData = new User();
    /**
     * A fresh Profile, not read from userData, so only values entered on this screen reach the
     * saved profile.
     */
    private Profile userProfile = new Profile();
    private Form form = new Form();
    private Boolean flag = false;
    private int PLACE_PICKER_REQUEST = 1;
    /**
     * Stays null until GetAllMailIdS succeeds; the duplicate check in save guards against null and
     * skips itself until then.
     */
    EmailIDs emailIDs;
    CheckBox check_imageview;
    /**
     * Set during the duplicate scan and reset right after the warning, so each save click starts
     * from false.
     */
    boolean isExist = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Done here rather than in onCreateView so userData is ready before any click handler can
        // run.
        userData = PayaApplication.getApp().getCurrentUser();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.fragment_user_profile, container, false);
        fragmentView.findViewById(R.id.save).setOnClickListener(saveClickListener);
        fragmentView.findViewById(R.id.profile_image).setOnClickListener(photoEditClickListener);
        cityTextView = fragmentView.findViewById(R.id.driver_city);
        check_imageview = fragmentView.findViewById(R.id.terms_conditions_flag);
        referral_code = fragmentView.findViewById(R.id.referral_code);


        placesClient = Places.createClient(PayaApplication.getInstance());

        // Fields the autocomplete screen returns; the city click listener captures this list,
        // though onActivityResult puts only the place name into the city field.
        List<Place.Field> list = new ArrayList<>();
        list.add(Place.Field.NAME);
        list.add(Place.Field.ID);
        list.add(Place.Field.LAT_LNG);
        list.add(Place.Field.ADDRESS);
        check_imageview.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // isPressed is true only for a user tap, so programmatic setChecked calls leave
                // the referral field visibility and the box drawable unchanged.
                if (buttonView.isPressed()) {
                    if (isChecked) {
                        referral_code.setVisibility(View.VISIBLE);
                        check_imageview.setBackgroundResource(R.drawable.ic_check_box_02_01);
                    } else {
                        referral_code.setVisibility(View.GONE);
                        check_imageview.setBackgroundResource(R.drawable.check_box_new);
                    }
                }
            }
        });
        // Asynchronous; a save clicked before this returns finds emailIDs null and skips the
        // duplicate check.
        UserServiceHandler.getInstance().GetAllMailIdS(new ServerCallbackListener() {
            @Override
            public void onSuccess(JsonObject JsonObject) {
                Gson gson = new Gson();
                emailIDs = gson.fromJson(JsonObject, EmailIDs.class);
                Log.v(TAG, emailIDs.getData().get(0).getProfile().getEmail());
            }

            @Override
            public void onFailure(String message) {
                Log.v(TAG, message);
            }
        });

        fragmentView.findViewById(R.id.driver_city).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Full-screen Places autocomplete limited to country code IN; the chosen place
                // returns through onActivityResult under AUTOCOMPLETE_REQUEST_CODE.
                Intent intent = new Autocomplete.IntentBuilder(
                        AutocompleteActivityMode.FULLSCREEN, list)
                        .setCountry("IN")
                        .build(getActivity());
                startActivityForResult(intent, AUTOCOMPLETE_REQUEST_CODE);
            }
        });


        return fragmentView;
    }

    /**
     * Separates the autocomplete result from image picker results, which onActivityResult treats
     * as every other request code.
     */
    private static final int AUTOCOMPLETE_REQUEST_CODE = 23487;
    AppCompatTextView cityTextView;
    ImageView imageView;
    private PlacesClient placesClient;

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    private static boolean isValidEmail(String email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    @Override
    public void onBackButtonClick(BackButtonEvent event) {

    }

    @Override
    public void onFragmentPopStackBack(Bundle data) {

    }


    /**
     * Checks run in order (email format, required name, duplicate email, image presence) and the
     * first failure ends the click with a message.
     */
    View.OnClickListener saveClickListener = new View.OnClickListener() {
        @RequiresApi (api = Build.VERSION_CODES.KITKAT)
        @Override
        public void onClick(View view) {
            try {
                form.addField(new Field((TextView) fragmentView.findViewById(R.id.driver_name), new RequiredValidator(), "Name Required"));
                // The email is checked before form.validate, so a bad email returns without the
                // name being validated.
                if (!isValidEmail(((EditText) fragmentView.findViewById(R.id.driver_email)).getText().toString())) {
                    showMessageBar(getString(R.string.enter_valid_enail), SnackBarUtility.MessageType.INFO);
                    return;
                }


                if (form.validate()) {
                    userProfile.setName(((EditText) fragmentView.findViewById(R.id.driver_name)).getText().toString());

                    for (int i = 0; emailIDs != null && i < emailIDs.getData().size(); i++) {
                        if (emailIDs.getData().get(i).getProfile().getEmail().equals(((EditText) fragmentView.findViewById(R.id.driver_email)).getText().toString())) {
                            isExist = true;
                        }
                    }
                    if (isExist) {
                        showMessageBar(getString(R.string.email_alredy), SnackBarUtility.MessageType.INFO);
                        isExist = false;
                    } else {


                        userProfile.setEmail(((EditText) fragmentView.findViewById(R.id.driver_email)).getText().toString());
                        userProfile.setCity(cityTextView.getText().toString());
                        userData.setProfile(userProfile);
                        // Tags the upload as a profile document for the document service.
                        final Map<String, String> map = new HashMap<>();
                        map.put("source", PayaConstants.DOCUMENTS_TYPE.PROFILE.toString());
                        // No image has been picked yet, so save stops here and asks for a photo;
                        // the driver is not sent.
                        if (userProfile.getImage() == null) {
                            hideLoading();
                            showMessageBar(getString(R.string.please_select_user_image), SnackBarUtility.MessageType.INFO);

                        } else if (userProfile.getImage().getImageUrl().contains("profile/")) {
                            // Image already uploaded: save the driver directly
                            userData.setProfile(userProfile);
                            UpdateDriverData();

                        } else {
                            // The image URL here is the local URI that onActivityResult stored; it
                            // is wrapped as a multipart part named "image", and
                            // imageCallBackListener continues the chain once the upload returns.
                            MultipartBody.Part part = CommonFunction.prepareFilePart((BaseActivity) getActivity(), "image", Uri.parse(userProfile.getImage().getImageUrl()));
                            DocumentServiceHandlernew.getInstance().addDocument(map, part, imageCallBackListener);
                            showLoading();
                        }
                    }
                }
            } catch (Exception exception) {
                // Any exception in the handler ends the click with only a logged stack trace and
                // no message to the user.
                exception.printStackTrace();
            }
        }
    };


    /**
     * Second step of the upload path: it swaps the local image for the server's document id and
     * URL, then saves the driver.
     */
    ServerCallbackListener imageCallBackListener = new ServerCallbackListener() {
        @RequiresApi (api = Build.VERSION_CODES.KITKAT)
        @Override
        public void onSuccess(JsonObject response) {
            JsonObject documentData = response.get("data").getAsJsonObject();
            // Missing "_id" or "document_url" values are read through
            // CommonFunction.getStringValue rather than direct JSON access.
            userProfile.setImage(new ImageId(CommonFunction.getStringValue(documentData, "_id"),
                    CommonFunction.getStringValue(documentData, "document_url")));
            UpdateDriverData();

        }

        @Override
        public void onFailure(String errMessage) {
            // Stops the spinner started after the upload was queued; the driver is not saved.
            hideLoading();
            showMessageBar(errMessage, SnackBarUtility.MessageType.ERROR);
        }
    };

    /**
     * Final step of both save paths: it stores the returned driver as the current user, then loads
     * the provider record for the same id.
     */
    ServerCallbackListener addDriverCallbackListener = new ServerCallbackListener() {
        @Override
        public void onSuccess(JsonObject response) {
            // The spinner is hidden before the provider fetch, so the screen is usable while that
            // second request runs.
            hideLoading();
            JsonObject driverData = response.getAsJsonObject("data");
            PayaApplication.getApp().setCurrentUser(CommonFunction.getObjectFromJSON(driverData, Driver.class));
            userData = PayaApplication.getApp().getCurrentUser();
            Provider provider = new Provider();
            provider.id = userData.getId();
            TripServiceHandler.getInstance().GetProviderById(provider, new ServerCallbackListener() {
                @Override
                public void onSuccess(JsonObject data) {

                    Gson gson = new Gson();
                    User user = new User();
                    // The "data" element is parsed as a Driver and replaces the user set a few
                    // lines above.
                    user = gson.fromJson(data.get("data"), Driver.class);
                    PayaApplication.getApp().setCurrentUser(user);
                    // Cleared once the refreshed user is stored; onActivityResult sets it again
                    // when an image result arrives.
                    flag = false;
                }

                @Override
                public void onFailure(String message) {

                }
            });
        }

        @Override
        public void onFailure(String errMessage) {
            hideLoading();

            // On a failed save it shows a dialog whose OK button only dismisses it, leaving the
            // entered values on screen so save can be tried again.
            PromptDialog dialog = new PromptDialog(getActivity());

            dialog.setDialogType(3)
                    .setAnimationEnable(true)
                    .setPositiveListener(getString(R.string.ok), new PromptDialog.OnPositiveListener() {
                        @Override
                        public void onClick(PromptDialog dialog) {
                            dialog.dismiss();
                        }
                    }).show();
        }
    };


    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        Snackbar.make(imageView, connectionResult.getErrorMessage() + "", Snackbar.LENGTH_LONG).show();

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        // Only a successful autocomplete result changes the city field; a cancel leaves the
        // previous text.
        if (requestCode == AUTOCOMPLETE_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                Place place = Autocomplete.getPlaceFromIntent(data);
                String name = String.format("%s", place.getName());
                String latitude = String.valueOf(place.getLatLng().latitude);
                String longitude = String.valueOf(place.getLatLng().longitude);
                String address = String.format("%s", place.getAddress());
                // The save handler reads this text back into the profile's city.
                cityTextView.setText(name + "");
            }
        } else {
            // Any other request is the profile image picker
            flag = true;
            // 0 is Activity.RESULT_CANCELED, so a cancelled picker keeps any previous image; flag
            // has already been set to true.
            if (resultCode == 0) {
                return;
            }
            // A null id marks a local image that still needs uploading; the URL is the picked
            // image's URI as a string, which Glide then shows as a preview.
            userProfile.setImage(new ImageId(null, CommonFunction.getImageUri((BaseActivity) getActivity(), requestCode,
                    requestCode, data).toString()));
            Glide.with(UserProfileFragment.this.getActivity()).load(userProfile.getImage().getImageUrl()).
                    dontAnimate().into((ImageView) fragmentView.findViewById(R.id.profile_image));
        }
    }

    /**
     * Arguments are attached only when given; a null bundle yields a fragment with no arguments.
     */
    public static BaseFragment getInstance(Bundle args) {
        BaseFragment fragment = new UserProfileFragment();
        if (args != null) fragment.setArguments(args);
        return fragment;
    }

    /**
     * Called from both save paths once the image is settled; the referral text is sent even when
     * its field is hidden, in which case it may be empty.
     */
    private void UpdateDriverData() {
        userData.setReferby(referral_code.getText().toString());
        DriverServiceHandler.getInstance().addDriver(userData, addDriverCallbackListener);
    }


}
