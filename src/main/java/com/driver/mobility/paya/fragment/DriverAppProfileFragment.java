/*
 * Shows and edits one driver's profile and sends the changes to the server. onCreate reads a user
 * id and a driver list from the arguments, and onCreateView picks the matching driver. setUserData
 * then fills the name, phone, photo, licence expiry and language views. A new photo comes back
 * through onActivityResult, goes through the crop screen, is downscaled by decodeFile and is
 * stored as a local URI in userProfile. The save button either uploads that photo first
 * (imageCallBackListener) or calls UpdateDriverData straight away; the change flags choose how the
 * driver record is re-sent. addDriverCallbackListener stores the server's copy of the driver,
 * refreshes the cached driver list in snappydb and redraws the screen.
 */
package com.driver.mobility.paya.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.driver.mobility.paya.R;
import com.driver.mobility.paya.activity.BaseActivity;
import com.driver.mobility.paya.bus.BackButtonEvent;
import com.driver.mobility.paya.bus.BackStackManager;
import com.driver.mobility.paya.common.constants.PayaConstants;
import com.driver.mobility.paya.common.operation.CommonFunction;
import com.driver.mobility.paya.crop.CropImage;
import com.driver.mobility.paya.handlers.ui.DateSelectionClickListener;
import com.driver.mobility.paya.main.PayaApplication;
import com.driver.mobility.paya.models.RequestAllData;
import com.driver.mobility.paya.models.UpdateVehicle;
import com.driver.mobility.paya.models.models.common.ImageId;
import com.driver.mobility.paya.models.models.user.Driver;
import com.driver.mobility.paya.models.models.user.Profile;
import com.driver.mobility.paya.models.models.user.RootData;
import com.driver.mobility.paya.models.models.user.User;
import com.driver.mobility.paya.services.web.common.ServerCallbackListener;
import com.driver.mobility.paya.services.web.handlers.DocumentServiceHandlernew;
import com.driver.mobility.paya.services.web.handlers.DriverServiceHandler;
import com.driver.mobility.paya.services.web.handlers.UserServiceHandler;
import com.driver.mobility.paya.utilities.network.NetworkUtil;
import com.driver.mobility.paya.utilities.ui.CustomEditText;
import com.driver.mobility.paya.utilities.ui.DilatingDotsProgressBar;
import com.driver.mobility.paya.utilities.ui.adapter.language.ProfileLanguageAdapter;
import com.driver.mobility.paya.utilities.ui.common.AlertBoxUtility;
import com.driver.mobility.paya.utilities.ui.common.SnackBarUtility;
import com.driver.mobility.paya.utilities.ui.components.CircleImageView;
import com.driver.mobility.paya.utilities.ui.promtdialog.PromptDialog;
import com.driver.mobility.paya.utils.CommonUtils;
import com.driver.mobility.paya.utils.Permission;
import com.driver.mobility.paya.utils.SnappydbEditfn;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.snappydb.DB;
import com.snappydb.SnappydbException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.MultipartBody;

public class DriverAppProfileFragment extends BaseFragment {
    /**
     * Also passed as the caller tag to the language and document fragments opened from this
     * screen.
     */
    public static final String TAG = "DriverAppProfileFragment";
    private View fragmentView = null;
    /**
     * Starts as an empty User and is replaced by the matching driver in onCreateView, and later by
     * the server's copy after a successful save.
     */
    private User userData = new User();
    private Profile userProfile = new Profile();
    /**
     * Set to true by onActivityResult for every result, including a cancelled one, and reset to
     * false after a save succeeds. The save button uses it to decide whether a photo must be
     * uploaded first.
     */
    private Boolean flag = false;
    String user_id = "";
    Bundle bundle = new Bundle();
    TextView driver_rating;
    LinearLayout trips_rating;
    /**
     * img_update, name_update and license_exp record which kinds of change happened.
     * UpdateDriverData checks them in that order, with the document count between the first and
     * second.
     */
    boolean img_update = false;
    boolean name_update = false;
    boolean license_exp = false;
    File destFile;
    File file;
    /**
     * Result of the driver search in onCreateView; it stays true when the list is empty because
     * the loop never runs.
     */
    boolean isExist = true;
    /**
     * Filled from the "driver_list" argument; it stays an empty list when the fragment has no
     * arguments.
     */
    List<Driver> updateDriverList = new ArrayList<>();
    /**
     * Plain language names rebuilt from languagess whenever the language screen returns a
     * selection.
     */
    List<String> language_list = new ArrayList<>();
    public List<Language> languagess = new ArrayList<>();
    /**
     * Folder under external storage where cropped photos are copied before they are downscaled.
     */
    public static final String IMAGE_DIRECTORY = "ImageScalling";
    ProfileLanguageAdapter adapte;
    RecyclerView language;
    /**
     * Key-value store shared by the app; a successful save writes the refreshed driver list to it
     * under "driver_list".
     */
    DB snappydb;
    Button save_bottom;
    /**
     * Trip count of the matched driver; it stays null when no driver matches, and the trip label
     * then shows the text "null".
     */
    Integer trips;
    TextView rating_text;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This local bundle hides the bundle field; only the fragment's arguments are read here.
        Bundle bundle = getArguments();
        if (bundle != null) {
            user_id = bundle.getString("user_id");
            // The list must have been put into the arguments as a Serializable; the unchecked cast
            // trusts that its elements are Driver objects.
            updateDriverList = (List<Driver>) bundle.getSerializable("driver_list");

        }
        // Fetched once here; the save callback later writes to this handle.
        snappydb = PayaApplication.getApp().getSnappydb();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.driver_app_profile_layout, container, false);
        setTitle(fragmentView, R.string.toolbar_label_profile);
        // The same value 9 is stored in BackStackManager.send_new and passed to enableBackButton,
        // so the two stay in step.
        BackStackManager.send_new = 9;
        BackStackManager.enableBackButton((BaseActivity) getActivity(), fragmentView, 9);
        BackStackManager.enableBottomBack((BaseActivity) getActivity(), fragmentView);
        // Takes the first driver whose id contains user_id as a substring and stops there.
        // Example: ids ["a1", "b2"] with user_id "b2": the first pass sets isExist to false, the
        // second copies driver "b2" into userData and breaks. With no match, userData stays the
        // empty User.
        for (int i = 0; i < updateDriverList.size(); i++) {
            if (!updateDriverList.get(i).getId().contains(user_id)) {
                isExist = false;
            } else {
                userData = updateDriverList.get(i);
                trips = userData.getGetvehicletrip().size();
                isExist = true;
            }
            if (isExist) {
                break;
            }
        }

        // Only logs when no driver matched; the screen is still built from the empty User.
        if (!isExist) {
            Log.v("isExist", "" + 0);

        }
        try {
            String version = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName;
            TextView versionTv = (TextView) fragmentView.findViewById(R.id.version);
            versionTv.setText("");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Two-column grid for the driver's language chips.
        GridLayoutManager layout = new GridLayoutManager((BaseActivity) getActivity(), 2);
        language = (RecyclerView) fragmentView.findViewById(R.id.profile_recyclerView);
        language.setLayoutManager(layout);
        rating_text = (TextView) fragmentView.findViewById(R.id.rating_text);
        save_bottom = (Button) fragmentView.findViewById(R.id.save_bottom);
        save_bottom.setOnClickListener(saveClickListener);
        // Opens a date picker for the licence expiry; the chosen date goes to
        // licenceDateSelectionListener.
        fragmentView.findViewById(R.id.profile_licence_expiry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertBoxUtility.showDatePickerDialog(DriverAppProfileFragment.this.getContext(), licenceDateSelectionListener, null);
            }
        });

        // Opens the language picker with the current userData; the selection comes back through
        // onFragmentPopStackBack under "lang_data".
        fragmentView.findViewById(R.id.add_profile_language).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonFunction.hideKeyboard(getActivity());
                Bundle bundle = new Bundle();
                bundle.putString(LanguageNewFragment.TAG, DriverAppProfileFragment.TAG);
                bundle.putSerializable("data", userData);
                FragmentFactory.addFragment((BaseActivity) getActivity(), LanguageNewFragment.getInstance(bundle));
            }
        });

        fragmentView.findViewById(R.id.profile_image).setOnClickListener(photoEditClickListener);

        // Copies userProfile into userData before handing it over, so the document screen sees
        // edits not yet saved; the document list comes back as "DRIVER_DOCUMENT".
        fragmentView.findViewById(R.id.profile_document).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundletemp = new Bundle();
                userData.setProfile(userProfile);
                bundletemp.putString(DriverDocumentsFragment.TAG, TAG);
                bundletemp.putSerializable(User.class.getSimpleName(), userData);
                FragmentFactory.addFragment((BaseActivity) getActivity(), DriverDocumentsFragment.getInstance(bundletemp));
            }
        });

        driver_rating = (TextView) fragmentView.findViewById(R.id.driver_rating);
        trips_rating = (LinearLayout) fragmentView.findViewById(R.id.trips_rating);
        trips_rating.setVisibility(View.VISIBLE);
        TextView tirp = (TextView) fragmentView.findViewById(R.id.tirp);
        tirp.setText("" + trips);
        // A rating of exactly zero counts as not rated, and the rating label is swapped for the
        // not-rated-yet text. Any other value is rounded to one decimal place.
        if (userData.getRating().doubleValue() == 0) {
            driver_rating.setVisibility(View.GONE);
            rating_text.setVisibility(View.VISIBLE);
            rating_text.setText(R.string.not_rated_yet);

        } else {
            driver_rating.setVisibility(View.VISIBLE);
            rating_text.setVisibility(View.GONE);
            driver_rating.setText("" + Permission.round(userData.getRating().doubleValue(), 1));
        }
        // Must run after the driver search, because it reads userData and makes userProfile point
        // at that driver's profile.
        setUserData();


        return fragmentView;

    }


    /**
     * Chooses how to re-send the driver record. A new uploaded photo sends it at once. Document,
     * name or licence changes first mark the driver UNVERIFIED, make it the app's current user and
     * send UPdateVehicleID with an empty vehicle id. Only when that call succeeds is addDriver
     * sent. Example: a changed name with no photo or document change takes the name branch.
     */
    private void UpdateDriverData() {
        if (NetworkUtil.isNetworkAvailable(getContext())) {
            if (img_update == true) {
                DriverServiceHandler.getInstance().addDriver(userData, addDriverCallbackListener);
            } else if (DriverDocumentsFragment.doc_update_count > 0) {
                userData.setActive("UNVERIFIED");
                UpdateVehicle filterData = new UpdateVehicle();
                filterData.Vehicles_id = "";
                filterData.UserID = userData.getId();
                PayaApplication.getApp().setCurrentUser(userData);
                UserServiceHandler.getInstance().UPdateVehicleID(filterData, new ServerCallbackListener() {
                    @Override
                    public void onSuccess(JsonObject baseResponse) {
                        DriverServiceHandler.getInstance().addDriver(userData, addDriverCallbackListener);
                    }

                    // On failure nothing further runs: addDriver is not sent and no message is
                    // shown.
                    @Override
                    public void onFailure(String errorMessage) {

                    }
                });
            } else if (name_update == true) {
                userData.setActive("UNVERIFIED");
                UpdateVehicle filterData = new UpdateVehicle();
                filterData.Vehicles_id = "";
                filterData.UserID = userData.getId();
                PayaApplication.getApp().setCurrentUser(userData);
                UserServiceHandler.getInstance().UPdateVehicleID(filterData, new ServerCallbackListener() {
                    @Override
                    public void onSuccess(JsonObject baseResponse) {
                        DriverServiceHandler.getInstance().addDriver(userData, addDriverCallbackListener);
                    }

                    @Override
                    public void onFailure(String errorMessage) {

                    }
                });
            } else if (license_exp == true) {
                userData.setActive("UNVERIFIED");
                UpdateVehicle filterData = new UpdateVehicle();
                filterData.Vehicles_id = "";
                filterData.UserID = userData.getId();
                PayaApplication.getApp().setCurrentUser(userData);
                UserServiceHandler.getInstance().UPdateVehicleID(filterData, new ServerCallbackListener() {
                    @Override
                    public void onSuccess(JsonObject baseResponse) {
                        DriverServiceHandler.getInstance().addDriver(userData, addDriverCallbackListener);
                    }

                    @Override
                    public void onFailure(String errorMessage) {

                    }
                });
            } else if (NetworkUtil.isNetworkAvailable(getContext())) {
                DriverServiceHandler.getInstance().addDriver(userData, addDriverCallbackListener);
            } else {
                CommonUtils.showToast(getContext(), getResources().getString(R.string.no_internet));
            }
        } else {
            CommonUtils.showToast(getContext(), getResources().getString(R.string.no_internet));
        }
    }


    @Override
    public void onFragmentPopStackBack(Bundle data) {
        if (data != null) {
            try {
                if (data.getSerializable("lang_data") != null) {
                    // Cleared first so that names from an earlier selection are not kept next to
                    // the new ones.
                    language_list.clear();
                    languagess = (List<Language>) data.getSerializable("lang_data");
                    Log.v("languagess", "" + languagess.size());
                    // adapte exists only if setUserLanguage ran, that is, if the profile already
                    // had at least one language.
                    adapte.setData(languagess);
                    adapte.notifyDataSetChanged();
                    for (int l = 0; l < languagess.size(); l++) {
                        language_list.add(languagess.get(l).getLang());
                    }
                    userProfile.setLanguage(language_list);
                    userData.setProfile(userProfile);
                } else {
                    userProfile.setDocuments(data.getStringArrayList("DRIVER_DOCUMENT"));
                    Log.v(TAG, "" + data.getSerializable("lang_dta"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Runs after the profile photo upload. It replaces the local image with the server's "_id" and
     * "document_url", and sets img_update so that UpdateDriverData sends the driver at once. It
     * shows a notice that the picture will be reviewed. On failure it hides the loader and shows
     * the server's message.
     */
    ServerCallbackListener imageCallBackListener = new ServerCallbackListener() {
        @RequiresApi(api = Build.VERSION_CODES.KITKAT)
        @Override
        public void onSuccess(JsonObject baseResponse) {
            JsonObject data = baseResponse.get("data").getAsJsonObject();
            img_update = true;
            // From here on the image URL is a server path rather than a local file URI, so a later
            // save will not upload it again.
            userProfile.setImage(new ImageId(CommonFunction.getStringValue(data, "_id"), CommonFunction.getStringValue(data, "document_url")));
            showMessageBar(userData.getProfile().getName() + ", you have updated picture therefore Fleetly team will review and varify within 1 working day", SnackBarUtility.MessageType.ERROR);
            UpdateDriverData();
        }

        @Override
        public void onFailure(String errorMessage) {
            DriverAppProfileFragment.this.hideLoading();
            DriverAppProfileFragment.this.showMessageBar(errorMessage, SnackBarUtility.MessageType.ERROR);

        }
    };

    View.OnClickListener saveClickListener = new View.OnClickListener() {
        @RequiresApi(api = Build.VERSION_CODES.KITKAT)
        @Override
        public void onClick(View v) {
            // Gathers the edited name and phone number into userData, then either saves directly
            // or uploads the new photo first. Any exception is printed and the save is dropped.
            try {
                // The comparison must come before setName below: after setUserData, userProfile is
                // the same object as userData.getProfile(), so setting the name first would always
                // make them equal.
                if (!((CustomEditText) fragmentView.findViewById(R.id.driver_name)).getText().toString().equals(userData.getProfile().getName())) {
                    name_update = true;
                }
                userProfile.setName(((CustomEditText) fragmentView.findViewById(R.id.driver_name)).getText().toString());
                userData.setMobileNumber(((TextView) fragmentView.findViewById(R.id.driver_no)).getText().toString());
                userData.setProfile(userProfile);
                // With no new photo result since the last save, only the driver record is sent.
                if (flag == false) {
                    UpdateDriverData();
                } else {
                    Map<String, String> service = new HashMap<String, String>();
                    service.put("source", PayaConstants.DOCUMENTS_TYPE.PROFILE.toString());
                    // The image URL is checked before anything is sent; a missing one only shows a
                    // prompt to pick a photo.
                    if (userProfile.getImage().getImageUrl() == null) {

                        showMessageBar("Please select driver image", SnackBarUtility.MessageType.INFO);
                    } else if (userProfile.getImage().getImageUrl().contains("profile/")) {
                        DriverServiceHandler.getInstance().addDriver(userData, addDriverCallbackListener);
                    } else {
                        // The cropped photo's local URI is sent as the multipart part "image",
                        // with source PROFILE; imageCallBackListener continues the save.
                        MultipartBody.Part multipartBody = CommonFunction.prepareFilePart((BaseActivity) DriverAppProfileFragment.this.getActivity(), "image", Uri.parse(userProfile.getImage().getImageUrl()));
                        DocumentServiceHandlernew.getInstance().addDocument(service, multipartBody, imageCallBackListener);
                        showLoading();
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    ServerCallbackListener addDriverCallbackListener = new ServerCallbackListener() {
        @Override
        public void onSuccess(final JsonObject baseResponse) {
            DriverAppProfileFragment.this.hideLoading();
            new PromptDialog(getActivity()).setDialogType(3).setContentText("Update Successfully Thank you").setAnimationEnable(true).setPositiveListener("Ok", new PromptDialog.OnPositiveListener() {
                @Override
                public void onClick(final PromptDialog dialog) {
                    dialog.dismiss();
                    JsonObject data = baseResponse.getAsJsonObject("data");
                    Gson gson = new Gson();
                    // The same "data" object is read twice: as RootData for the owner status and
                    // as a Driver that becomes the app's current user and the new userData.
                    PayaApplication.getApp().setCurrent_status(gson.fromJson(baseResponse.get("data"), RootData.class));
                    PayaApplication.getApp().setCurrentUser(CommonFunction.getObjectFromJSON(data, Driver.class));
                    userData = PayaApplication.getApp().getCurrentUser();
                    // Writes the saved name, phone, running trip, owner id, active state, rating
                    // and licence expiry to local storage through SnappydbEditfn.
                    SnappydbEditfn.editData(userData.getProfile().getName(), userData.getMobileNumber(), userData.getRunningtrip_id(), PayaApplication.getApp().getCurrent_status().getOwner_id(), userData.getActive(), userData.getRating(), userData.getProfile().getLicence_expiry());
                    // Clearing flag means the next save sends the record without re-uploading the
                    // photo, until a new photo result arrives.
                    flag = false;
                    RequestAllData loginRequest = new RequestAllData();
                    loginRequest.setOwner_id(PayaApplication.getApp().getCurrent_status().getOwner_id());
                    // Fetches all drivers of the same owner and caches them in snappydb under
                    // "driver_list". This runs alongside setUserData below; the screen does not
                    // wait for it.
                    DriverServiceHandler.getInstance().getDriverListDriver(loginRequest, new ServerCallbackListener() {
                        @Override
                        public void onSuccess(JsonObject baseResponse) {
                            List<Driver> driverList = (List<Driver>) CommonFunction.getListFromJSONArray(baseResponse.get("data").getAsJsonArray(), Driver.class);
                            try {
                                snappydb.put("driver_list", driverList);
                            } catch (SnappydbException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(String errorMessage) {
                            Log.d("onFailure", "onFailure" + errorMessage);
                        }
                    });
                    setUserData();

                }
            }).show();
        }

        @Override
        public void onFailure(String errorMessage) {
            DriverAppProfileFragment.this.hideLoading();
            new PromptDialog(getActivity()).setDialogType(3).setAnimationEnable(true).setPositiveListener("Ok", new PromptDialog.OnPositiveListener() {
                @Override
                public void onClick(final PromptDialog dialog) {
                    dialog.dismiss();
                }
            }).show();
        }
    };

    DateSelectionClickListener licenceDateSelectionListener = new DateSelectionClickListener() {
        @Override
        public void onDateSelect(DatePicker view, Date selectedDate) {
            Calendar c = Calendar.getInstance();
            c.setTime(selectedDate);
            Calendar currentDateC = Calendar.getInstance();
            if (currentDateC.getTimeInMillis() < c.getTimeInMillis()) {
                userProfile.setLicence_expiry(CommonFunction.formatDate(selectedDate, "yyyy-MM-dd"));
                ((EditText) fragmentView.findViewById(R.id.profile_licence_expiry)).setText(CommonFunction.formatDate(selectedDate, "dd-MM-yyyy"));
                // Makes UpdateDriverData mark the driver UNVERIFIED when no photo or document
                // change takes priority.
                license_exp = true;
            } else {
                Toast.makeText(getContext(), R.string.error_licence_expired, Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * Copies userData into the views and rebinds userProfile to userData's profile, so later edits
     * go into that object. It runs at view creation and again after each successful save.
     */
    public void setUserData() {
        ((TextView) fragmentView.findViewById(R.id.driver_no)).setText(userData.getMobileNumber());
        userProfile = userData.getProfile();
        // The photo is shown only when the profile has an image. The dots loader stays visible
        // until Glide reports either success or failure.
        if (userData.getProfile().getImage() != null) {
            ((DilatingDotsProgressBar) fragmentView.findViewById(R.id.dilatingDotsProgressBar)).setVisibility(View.VISIBLE);
            ((DilatingDotsProgressBar) fragmentView.findViewById(R.id.dilatingDotsProgressBar)).showNow();
            try {
                // The stored image URL is relative and is joined to FULL_IMAGE_URL. Any exception
                // while starting the load is ignored, leaving the loader visible.
                Glide.with(getContext()).load(PayaConstants.FULL_IMAGE_URL + userData.getProfile().getImage().getImageUrl()).listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        ((DilatingDotsProgressBar) fragmentView.findViewById(R.id.dilatingDotsProgressBar)).setVisibility(View.GONE);
                        // On failure the same URL is requested again without a listener or
                        // animation; returning false lets Glide also handle the failure itself.
                        Glide.with(getContext()).load(PayaConstants.FULL_IMAGE_URL + userData.getProfile().getImage().getImageUrl())
                                .dontAnimate()
                                .into((CircleImageView) fragmentView.findViewById(R.id.profile_image));
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        ((DilatingDotsProgressBar) fragmentView.findViewById(R.id.dilatingDotsProgressBar)).setVisibility(View.GONE);
                        return false;
                    }
                }).into((CircleImageView) fragmentView.findViewById(R.id.profile_image));
            } catch (Exception e) {
            }
        }


        // The licence expiry field is filled only when one is present.
        if (userData.getProfile().getLicence_expiry() != null) {
            // The first format parses the stored form and the second formats it for display. A
            // stored value that does not parse leaves the field empty and only prints the error.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
            SimpleDateFormat sdf1 = new SimpleDateFormat("dd-MM-yyyy");
            try {
                String strdate = sdf1.format(sdf.parse(userData.getProfile().getLicence_expiry()));
                ((TextView) fragmentView.findViewById(R.id.profile_licence_expiry)).setText(strdate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        ((CustomEditText) fragmentView.findViewById(R.id.driver_name)).setText(userData.getProfile().getName());

        // The language grid gets an adapter only when the profile lists at least one language.
        if (userData.getProfile().getLanguage().size() > 0) {
            setUserLanguage();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onBackButtonClick(BackButtonEvent event) {

    }

    /**
     * The returned fragment expects "user_id" and "driver_list" in the bundle; a null bundle
     * leaves it with no arguments, so no driver is matched.
     */
    public static BaseFragment getInstance(Bundle bundle) {
        DriverAppProfileFragment fragment = new DriverAppProfileFragment();
        if (bundle != null)
            fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Wraps each language name in a Language marked as selected and binds a new adapter each time,
     * replacing the previous one.
     */
    private void setUserLanguage() {
        List<Language> languageList = new ArrayList<>();
        for (int i = 0; i < userProfile.getLanguage().size(); i++) {
            Language lang = new Language();
            lang.setLang(userProfile.getLanguage().get(i));
            lang.setSelected(true);
            languageList.add(lang);
        }
        adapte = new ProfileLanguageAdapter((BaseActivity) getActivity(), languageList);
        language.setAdapter(adapte);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Set before the cancel check, so even a cancelled photo pick sends the next save down the
        // upload path.
        flag = true;
        // A result code of 0 is the platform's cancelled result, so nothing else is done.
        if (resultCode == 0)
            return;
        // A camera photo is read from BaseFragment.currentPhotoPath and a gallery photo from the
        // URI built by CommonFunction.getImageUri. Both are sent to the crop screen, whose result
        // returns here.
        if (requestCode == PayaConstants.ACTION_REQUEST_CAMERA) {
            File photoFile = new File(BaseFragment.currentPhotoPath);
            Uri photoURI = Uri.fromFile(photoFile);
            CropImage.activity(photoURI).start(getContext(), this);
        }
        else if (requestCode == PayaConstants.ACTION_REQUEST_GALLERY) {
            CropImage.activity(CommonFunction.getImageUri((BaseActivity) this.getActivity(), requestCode, requestCode, data)).start(getContext(), this);
        } else if (requestCode == 203) {
            // result of the crop screen
            CropImage.ActivityResult result = CropImage.getActivityResult(data);

            if (resultCode == Activity.RESULT_OK) {
                // The cropped file is copied into IMAGE_DIRECTORY and downscaled in place by
                // decodeFile. It is then saved with saveImageProfilePhoto, and its local URI, with
                // a null id, becomes the profile image waiting to be uploaded.
                Uri resultUri = result.getUri();

                file = new File(Environment.getExternalStorageDirectory() + "/" + IMAGE_DIRECTORY);
                // mkdirs creates the folder and any missing parents on first use.
                if (!file.exists()) {
                    file.mkdirs();
                }
                File sourceFile = new File(resultUri.getPath());
                // The name comes from the current time through PayaConstants.dateFormatter and
                // keeps the .png ending, even though decodeFile rewrites the content.
                destFile = new File(file, "img_" + PayaConstants.dateFormatter.format(new Date()).toString() + ".png");
                try {
                    // If the copy fails, only the error is printed and decodeFile still reads
                    // destFile.
                    CommonFunction.copyFile(sourceFile, destFile);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                Bitmap varBitmap = decodeFile(destFile);
                String varStrURI = Uri.fromFile(CommonFunction.saveImageProfilePhoto(varBitmap)).toString();
                userProfile.setImage(new ImageId(null, varStrURI));


                // Shows the local cropped file as a preview; nothing is sent to the server until
                // the save button is pressed.
                Glide.with(getActivity()).load(userProfile.getImage().getImageUrl())
                        .dontAnimate()
                        .into((ImageView) fragmentView.findViewById(R.id.profile_image));

                Log.d(TAG, "Source File Path :" + sourceFile.getAbsolutePath() + "----" + varBitmap.getWidth() + "____" + varBitmap.getHeight());


            } else if (resultCode == 204) {
                Exception error = result.getError();
            }

        }
    }

    // Downsamples the image to about 350px and rewrites the file as WebP.
    private Bitmap decodeFile(File f) {
        // b is the downscaled result; b2 is a full-size decode used only to read the original
        // width and height.
        Bitmap b = null;
        Bitmap b2 = null;
        // Target length in pixels for the shorter scaled side; the sample size below is a whole
        // number, so the result is usually larger.
        int IMAGE_MAX_SIZE = 350;
        //Decode image size
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        b2 = BitmapFactory.decodeFile(f.getAbsolutePath());
        try {
            FileInputStream fi = new FileInputStream(f);

            // This bounds-only pass fills o, but the sizes used below come from b2.
            BitmapFactory.decodeStream(fi, null, o);
            Log.d(TAG, "Source File Path :" + "----" + f.getAbsolutePath() + "___" + b2.getWidth() + "__" + b2.getHeight());
            fi.close();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }


        // Keeps the smaller of the two ratios, never above 1, and inverts it into a sample size.
        // Example: 1000x800 gives 0.35 and 0.4375, min 0.35, scale 2.857, truncated to 2, so the
        // bitmap decodes at 500x400. An image at or under 350 pixels on both sides stays at sample
        // size 1.
        float scale = 1;
        float varWidth = b2.getWidth();
        float varHeight = b2.getHeight();
        float widthTolerance = (float) IMAGE_MAX_SIZE / varWidth;
        float heightTolerance = (float) IMAGE_MAX_SIZE / varHeight;
        float finalTolerance = Math.min(widthTolerance, heightTolerance);
        if (finalTolerance < 1) {
            scale = finalTolerance;
        }
        scale = 1 / scale;
        BitmapFactory.Options o2 = new BitmapFactory.Options();
        // BitmapFactory treats the sample size as a power of two and rounds down, so a computed 3
        // decodes like 2.
        o2.inSampleSize = (int) scale;
        try {
            FileInputStream fi = new FileInputStream(f);
            b = BitmapFactory.decodeStream(fi, null, o2);
            fi.close();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        Log.d(TAG, "Width :" + b.getWidth() + " Height :" + b.getHeight());
        destFile = new File(f, "img_" + PayaConstants.dateFormatter.format(new Date()).toString() + ".png");
        FileOutputStream out;
        try {
            // Writes the downscaled bitmap back over the input file f as WebP at quality 100; the
            // returned bitmap is the same downscaled b.
            out = new FileOutputStream(f);
            b.compress(Bitmap.CompressFormat.WEBP, 100, out);
            out.flush();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return b;
    }
}
