/*
 * Drives a vehicle settings screen for the current driver. It fetches one vehicle by the user's
 * vehicle id, shows its picture and number, and sets three mode switches (local rental, one way,
 * point to point) from the server flags before attaching their listeners. Turning a mode on either
 * opens a setup fragment or calls the vehicle service, and turning it off calls an "off" service.
 * A master IconSwitch puts the driver on or off. A picked or captured photo is copied, downsampled
 * and uploaded as a document, the returned document is attached to the vehicle, and the vehicle is
 * saved.
 */
package com.driver.mobility.paya.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.driver.mobility.paya.R;
import com.driver.mobility.paya.activity.BaseActivity;
import com.driver.mobility.paya.bus.BackButtonEvent;
import com.driver.mobility.paya.bus.BackStackManager;
import com.driver.mobility.paya.common.constants.PayaConstants;
import com.driver.mobility.paya.common.operation.CommonFunction;
import com.driver.mobility.paya.fragment.trip.PointToPointFareManager;
import com.driver.mobility.paya.main.PayaApplication;
import com.driver.mobility.paya.models.Vehiclesid;
import com.driver.mobility.paya.models.models.common.ImageId;
import com.driver.mobility.paya.models.models.user.RootData;
import com.driver.mobility.paya.models.models.vehicle.Vehicle;
import com.driver.mobility.paya.services.web.common.ServerCallbackListener;
import com.driver.mobility.paya.services.web.handlers.DocumentServiceHandlernew;
import com.driver.mobility.paya.services.web.handlers.VehicleServiceHandler;
import com.driver.mobility.paya.utilities.network.NetworkUtil;
import com.driver.mobility.paya.utilities.ui.SwitchButton;
import com.driver.mobility.paya.utilities.ui.common.SnackBarUtility;
import com.driver.mobility.paya.utilities.ui.components.CircleImageView;
import com.driver.mobility.paya.utilities.ui.iconswitch.IconSwitch;
import com.driver.mobility.paya.utilities.ui.promtdialog.PromptDialog;
import com.driver.mobility.paya.utils.CommonUtils;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MultipartBody;

public class TestFragment extends BaseFragment {

    /**
     * Holds the single Vehicle parsed from the first entry of the server's data array. It is null
     * until a fetch succeeds, and the switch listeners, the navigation rows and the image flow all
     * read or modify it.
     */
    Vehicle vehicleList;
    /**
     * Starts as an empty RootData and is replaced in onCreate when the application holds a current
     * status; its vehicle id selects which vehicle is fetched.
     */
    RootData cuser = new RootData();
    /**
     * Folder under external storage that picked and captured images are copied into before they
     * are resized.
     */
    public static final String IMAGE_DIRECTORY = "ImageScalling";
    /**
     * These flags are static, so every instance shares them and they keep their values when the
     * fragment is recreated. click and click_local use 1 for "on", click_point_to_point uses 2,
     * and click_new tracks the master switch.
     */
    public static int click = 0;
    public static int click_local = 0;
    public static int click_point_to_point = 0;
    public static int click_new = 0;
    /**
     * file is the image folder and destFile the timestamped copy of the last picked image;
     * onActivityResult overwrites both on each pick.
     */
    File destFile, file;
    TextView switch_tittle;
    /**
     * Stays null until onCreateView inflates the layout; Getvehicle looks views up through it,
     * which is why the fetch starts only after inflation.
     */
    private View fragmentview = null;
    CircleImageView imageView;
    TextView vehicle_no;
    SwitchButton one_way;
    SwitchButton local_out;
    IconSwitch switch_on_off;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any exception here is only printed, and cuser keeps the empty RootData, so the later
        // fetch runs with its vehicle id.
        try {
            if (PayaApplication.getApp().getCurrent_status() != null) {

                cuser = PayaApplication.getApp().getCurrent_status();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles the vehicle fetch started in onCreateView. It fills the form and wires the three
     * mode switches, in that order.
     */
    ServerCallbackListener Getvehicle = new ServerCallbackListener() {
        @Override
        public void onSuccess(JsonObject responseData) {

            try {
                // Only the first element of the data array is used. An empty array throws into
                // the catch below, and the form stays unfilled with no listeners attached.
                vehicleList = CommonFunction.getObjectFromJSON(responseData.get("data").getAsJsonArray().get(0).getAsJsonObject(), Vehicle.class);

                // The image is loaded here with a default placeholder on error, and
                // fillVehicleForm loads it again afterwards.
                if (vehicleList.getImage() != null) {
                    Glide.with(getActivity()).load(PayaConstants.FULL_IMAGE_URL + vehicleList.getImage().getImageUrl()).dontAnimate().error(R.drawable.icon_default_user).into(imageView);
                }
                vehicle_no.setText(vehicleList.getVehicleNumber());
                // Each flag is mirrored into its static counter and onto its switch. These
                // setChecked calls come before any listener is attached below, so on this first
                // load they cannot reach those listeners.
                if (vehicleList.getLocal_rental()) {
                    click_local = 1;
                    local_out.setChecked(true);
                    switch_tittle.setText(R.string.toolbar_label_select_vehicle);
                } else {
                    click_local = 0;
                    local_out.setChecked(false);
                }

                if (vehicleList.getOne_way()) {
                    click = 1;
                    one_way.setChecked(true);
                    switch_tittle.setText(R.string.toolbar_label_select_vehicle);
                } else {
                    click = 0;
                    one_way.setChecked(false);
                }

                // Point to point stores 2 rather than 1; the guard in its listener compares with
                // 2.
                if (vehicleList.getPoint_to_point()) {
                    click_point_to_point = 2;
                    SwitchButton point_to_point_selection = (SwitchButton) fragmentview.findViewById(R.id.point_to_point_selection);
                    point_to_point_selection.setChecked(true);
                    switch_tittle.setText(R.string.toolbar_label_select_vehicle);
                } else {
                    click_point_to_point = 0;
                    SwitchButton point_to_point_selection = (SwitchButton) fragmentview.findViewById(R.id.point_to_point_selection);
                    point_to_point_selection.setChecked(false);
                }

                // Turning one way on opens the availability fragment with the vehicle under
                // "driver", unless click shows it already on. Turning it off resets click and
                // sends cuser to the off service. Without a network only a toast appears, and the
                // switch stays off locally.
                one_way.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(SwitchButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            if (click != 1) {
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("driver", vehicleList);
                                FragmentFactory.replaceFragment((BaseActivity) getActivity(), VehicelAvailabilityForDriver.getInstance(bundle));
                            }

                        } else {
                            click = 0;
                            if (!NetworkUtil.isNetworkAvailable(getContext())) {
                                CommonUtils.showToast(getContext(), getResources().getString(R.string.no_internet));
                            } else {
                                VehicleServiceHandler.getInstance().setOnewayoffVehcdriver(cuser, vehicleOffCallbackListener);
                            }

                        }
                    }
                });

                SwitchButton point_to_point_selection = (SwitchButton) fragmentview.findViewById(R.id.point_to_point_selection);
                // Turning point to point on opens the fare manager with the vehicle under
                // "data_avl", unless it is already on. Turning it off sends vehicleList, not
                // cuser, to the off call.
                point_to_point_selection.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(SwitchButton buttonView, boolean isChecked) {

                        if (isChecked) {
                            if (click_point_to_point != 2) {
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("data_avl", vehicleList);
                                FragmentFactory.replaceFragment((BaseActivity) getActivity(), PointToPointFareManager.getInstance(bundle));
                            }
                        } else {
                            click_point_to_point = 0;
                            if (!NetworkUtil.isNetworkAvailable(getContext())) {
                                CommonUtils.showToast(getContext(), getResources().getString(R.string.no_internet));
                            } else {
                                VehicleServiceHandler.getInstance().VehilcePointoffdriver(vehicleList, vehicleOffCallbackListener);
                            }
                        }
                    }
                });

                // Local rental is the only mode turned on directly through the service. When
                // click_local is already 1 the request is skipped and only logged.
                // vehicleOnCallbackListener sets it to 1 after a successful on call.
                local_out.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(SwitchButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            if (click_local == 1) {
                                Log.v("click_local1", "" + click_local);
                            } else {
                                Log.v("click_local11", "" + click_local);
                                if (!NetworkUtil.isNetworkAvailable(getContext())) {
                                    CommonUtils.showToast(getContext(), getResources().getString(R.string.no_internet));
                                } else {
                                    VehicleServiceHandler.getInstance().setOnLocalOutVehcdriver(cuser, vehicleOnCallbackListener);
                                }
                            }
                        } else {
                            click_local = 0;
                            Log.v("click_local111", "" + click_local);
                            if (!NetworkUtil.isNetworkAvailable(getContext())) {
                                CommonUtils.showToast(getContext(), getResources().getString(R.string.no_internet));
                            } else {
                                VehicleServiceHandler.getInstance().setOffLocalOutVehcdriver(cuser, vehicleOffCallbackListener);
                            }
                        }

                    }
                });

                // Runs after the listeners are attached. For an image without an id it also stores
                // the image url in capturedImageUrl.
                fillVehicleForm();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // A failed fetch is ignored: the form stays empty and the three switches never get
        // listeners.
        @Override
        public void onFailure(String errorMessage) {


        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentview = inflater.inflate(R.layout.driver_preferences, container, false);
        BackStackManager.send_new = 9;
        BackStackManager.enableBottomBack((BaseActivity) getActivity(), fragmentview);
        // The bottom and toolbar back handling are registered with the same value 9 that is
        // written to BackStackManager.send_new just above.
        BackStackManager.enableBackButton((BaseActivity) getActivity(), fragmentview, 9);

        one_way = (SwitchButton) fragmentview.findViewById(R.id.toggle_vehicle_selection1);
        local_out = (SwitchButton) fragmentview.findViewById(R.id.toggle_vehicle_selection);
        switch_on_off = (IconSwitch) fragmentview.findViewById(R.id.switch_on_off);
        switch_tittle = (TextView) fragmentview.findViewById(R.id.online_offline);

        imageView = (CircleImageView) fragmentview.findViewById(R.id.vehicle_image);
        vehicle_no = (TextView) fragmentview.findViewById(R.id.vehicle_no);

        // Tapping the picture or the edit icon runs the same listener.
        fragmentview.findViewById(R.id.vehicle_image).setOnClickListener(photoEditClickListener);
        fragmentview.findViewById(R.id.edit_image).setOnClickListener(photoEditClickListener);


        // Unlike onResume, this fetch does not check the network first; its result goes to
        // Getvehicle.
        Vehiclesid m = new Vehiclesid();
        m.Vehicles_id = cuser.getVehicleID();
        VehicleServiceHandler.getInstance().getVehiclebyID(m, Getvehicle);

        // The master switch starts at RIGHT before its listener is attached. RIGHT is handled as
        // "on" and any other side as "off".
        switch_on_off.setChecked(IconSwitch.Checked.RIGHT);
        switch_on_off.setCheckedChangeListener(new IconSwitch.CheckedChangeListener() {
            @Override
            public void onCheckChanged(IconSwitch.Checked current) {

                // With click_new at 0, RIGHT sets it to 1 and calls the on service; the other side
                // calls the off service. With click_new at 1, RIGHT only records the state, and
                // the other side resets it to 0 and calls off. So repeated RIGHT changes call the
                // on service only once until an off resets the flag.
                if (click_new == 0) {
                    if (current.name().equals("RIGHT")) {
                        click_new = 1;
                        // The switch is set to RIGHT again inside its own change callback, and the
                        // title is updated before the request is sent.
                        switch_on_off.setChecked(IconSwitch.Checked.RIGHT);
                        switch_tittle.setText(R.string.toolbar_label_select_vehicle);
                        VehicleServiceHandler.getInstance().setOnVehcdriver(cuser, vehicleOnMasCallbackListener);
                    } else {
                        click_new = 0;
                        switch_tittle.setText(R.string.toolbar_label_select_vehicle_off);
                        VehicleServiceHandler.getInstance().setOffVehcdriver(cuser, vehicleOffMasCallbackListener);
                    }

                } else {
                    Log.v("TestFragment", "1");
                    if (current.name().equals("RIGHT")) {
                        click_new = 1;
                    } else {
                        click_new = 0;
                        switch_tittle.setText(R.string.toolbar_label_select_vehicle_off);
                        VehicleServiceHandler.getInstance().setOffVehcdriver(cuser, vehicleOffMasCallbackListener);
                    }
                }
            }
        });

        // These rows open the same fragments as the switches whatever the switch state. If the
        // fetch has not finished, vehicleList is still null when it is put in the bundle.
        fragmentview.findViewById(R.id.one_way).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("driver", vehicleList);
                FragmentFactory.replaceFragment((BaseActivity) getActivity(), VehicelAvailabilityForDriver.getInstance(bundle));
            }
        });
        fragmentview.findViewById(R.id.point_to_point).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("data_avl", vehicleList);
                FragmentFactory.replaceFragment((BaseActivity) getActivity(), PointToPointFareManager.getInstance(bundle));
            }
        });

        return fragmentview;
    }

    /**
     * Shared by every "off" call. Success is only logged, and failure only shows a message, so the
     * switch keeps the position the user chose.
     */
    ServerCallbackListener vehicleOffCallbackListener = new ServerCallbackListener() {
        @Override
        public void onSuccess(JsonObject responseData) {

            Log.v("off_response", responseData.toString());
        }

        @Override
        public void onFailure(String errorMessage) {
            showMessageBar(errorMessage, SnackBarUtility.MessageType.ERROR);
        }
    };

    /**
     * Setting click_local to 1 on success makes later "on" toggles of local_out skip the service
     * call.
     */
    ServerCallbackListener vehicleOnCallbackListener = new ServerCallbackListener() {
        @Override
        public void onSuccess(JsonObject responseData) {

            click_local = 1;
            Log.v("on_response", responseData.toString());

        }

        @Override
        public void onFailure(String errorMessage) {
            showMessageBar(errorMessage, SnackBarUtility.MessageType.ERROR);
        }
    };

    /**
     * After the master switch goes on, success marks the local rental switch checked.
     */
    ServerCallbackListener vehicleOnMasCallbackListener = new ServerCallbackListener() {
        @Override
        public void onSuccess(JsonObject responseData) {

            Log.v("on_response", responseData.toString());
            local_out.setChecked(true);

        }

        @Override
        public void onFailure(String errorMessage) {
            showMessageBar(errorMessage, SnackBarUtility.MessageType.ERROR);
        }
    };

    /**
     * After the master switch goes off, success unchecks local rental and one way. The point to
     * point switch is left as it is.
     */
    ServerCallbackListener vehicleOffMasCallbackListener = new ServerCallbackListener() {
        @Override
        public void onSuccess(JsonObject responseData) {

            Log.v("off_response", responseData.toString());
            local_out.setChecked(false);
            one_way.setChecked(false);

        }

        @Override
        public void onFailure(String errorMessage) {
            showMessageBar(errorMessage, SnackBarUtility.MessageType.ERROR);
        }
    };


    /**
     * Requires vehicleList to be set. An image with an id is a server document and is loaded from
     * FULL_IMAGE_URL plus its url. An image without an id holds a local uri, which is kept in
     * capturedImageUrl and loaded directly.
     */
    private void fillVehicleForm() {
        if (vehicleList.getImage() != null) {
            if (vehicleList.getImage().getImageId() != null) {

                Glide.with(getActivity()).load(PayaConstants.FULL_IMAGE_URL + vehicleList.getImage().getImageUrl()).dontAnimate().into((CircleImageView) fragmentview.findViewById(R.id.vehicle_image));

            }

            if (vehicleList.getImage().getImageId() == null) {
                capturedImageUrl = Uri.parse(vehicleList.getImage().getImageUrl());
                Glide.with(getActivity()).load(Uri.parse(vehicleList.getImage().getImageUrl())).dontAnimate().into(((ImageView) fragmentview.findViewById(R.id.vehicle_image)));
            }
        }
    }

    /**
     * Does nothing while capturedImageUrl is null. Otherwise it uploads the file as the "image"
     * part with source VEHICLE; uploadServerCallbackListener then continues the chain to
     * saveVehicleDataNew.
     */
    private void saveVehicleData() {
        if (capturedImageUrl != null) {
            MultipartBody.Part body = CommonFunction.prepareFilePart((BaseActivity) getActivity(), "image", capturedImageUrl);
            Map<String, String> docPartMap = new HashMap<String, String>();
            docPartMap.put("source", PayaConstants.DOCUMENTS_TYPE.VEHICLE.toString());
            if (!NetworkUtil.isNetworkAvailable(getContext())) {
                CommonUtils.showToast(getContext(), getResources().getString(R.string.no_internet));
            } else {
                DocumentServiceHandlernew.getInstance().addDocument(docPartMap, body, uploadServerCallbackListener);
            }
        }
    }

    /**
     * Refreshes only vehicleList and leaves the views alone. An empty data array is skipped here,
     * and a failure is ignored. On first display this fetch and the one from onCreateView are both
     * in flight, and whichever returns last sets vehicleList.
     */
    @Override
    public void onResume() {
        super.onResume();
        Vehiclesid m = new Vehiclesid();
        m.Vehicles_id = cuser.getVehicleID();
        if (!NetworkUtil.isNetworkAvailable(getContext())) {
            CommonUtils.showToast(getContext(), getResources().getString(R.string.no_internet));
        } else {
            VehicleServiceHandler.getInstance().getVehiclebyID(m, new ServerCallbackListener() {
                @Override
                public void onSuccess(JsonObject responseData) {

                    if (responseData.get("data").getAsJsonArray().size() > 0) {
                        vehicleList = CommonFunction.getObjectFromJSON(responseData.get("data").getAsJsonArray().get(0).getAsJsonObject(), Vehicle.class);
                    }

                }

                @Override
                public void onFailure(String errorMessage) {


                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code 0 is Activity.RESULT_CANCELED, so a cancelled pick changes nothing.
        if (resultCode == 0) {
            return;
        }

        //Uploading Document from image picker (gallery & camera)
        if (requestCode == PayaConstants.ACTION_REQUEST_GALLERY) {

            try {
                // The gallery uri is first copied to a temp file by getPathFromGooglePhotosUri. If
                // that returns null, constructing the File throws, and the outer catch ends the
                // pick with nothing changed.
                Uri selectedImageUri = data.getData();
                Log.d(TAG + ".PICK_GALLERY_IMAGE", "Selected image uri path :" + selectedImageUri.toString());
                file = new File(Environment.getExternalStorageDirectory() + "/" + IMAGE_DIRECTORY);
                if (!file.exists()) {
                    file.mkdirs();
                }
                File sourceFile = new File(getPathFromGooglePhotosUri(selectedImageUri));
                destFile = new File(file, "img_" + PayaConstants.dateFormatter.format(new Date()).toString() + ".png");
                Log.d(TAG, "Source File Path :" + sourceFile);
                try {
                    // A failed copy is only printed. decodeFile then finds no file and throws on
                    // the null bitmap, which the outer catch absorbs, so nothing is uploaded.
                    CommonFunction.copyFile(sourceFile, destFile);
                } catch (IOException e) {
                    e.printStackTrace();
                }

                Bitmap revised = decodeFile(destFile);
                // The downsampled bitmap is written out again, and that file's uri becomes the
                // pending upload. The vehicle meanwhile gets a local image with a null id, which
                // fillVehicleForm treats as a local file.
                capturedImageUrl = Uri.fromFile(CommonFunction.saveImageProfilePhoto(revised));
                Glide.with(getActivity()).load(capturedImageUrl).dontAnimate().into(((ImageView) fragmentview.findViewById(R.id.vehicle_image)));
                vehicleList.setImage(new ImageId(null, capturedImageUrl.toString()));
                saveVehicleData();
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (requestCode == PayaConstants.ACTION_REQUEST_CAMERA) {

            try {

                file = new File(Environment.getExternalStorageDirectory() + "/" + IMAGE_DIRECTORY);
                if (!file.exists()) {
                    file.mkdirs();
                }
                File sourceFile = new File(currentPhotoPath);
                destFile = new File(file, "img_" + PayaConstants.dateFormatter.format(new Date()).toString() + ".png");
                try {
                    CommonFunction.copyFile(sourceFile, destFile);
                } catch (IOException e) {
                    e.printStackTrace();
                }

                Bitmap revised = decodeFile(destFile);
                capturedImageUrl = Uri.fromFile(CommonFunction.saveImageProfilePhoto(revised));
                Glide.with(getActivity()).load(capturedImageUrl).dontAnimate().into(((ImageView) fragmentview.findViewById(R.id.vehicle_image)));
                vehicleList.setImage(new ImageId(null, capturedImageUrl.toString()));
                saveVehicleData();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends the whole vehicle, carrying the uploaded image's id and url, to addVehicle.
     */
    private void saveVehicleDataNew() {
        VehicleServiceHandler.getInstance().addVehicle(vehicleList, vehicleAddServerCallbackListener);
    }

    /**
     * Ends the upload chain. Both outcomes hide the loading indicator, and success shows a
     * confirmation dialog of type 3.
     */
    ServerCallbackListener vehicleAddServerCallbackListener = new ServerCallbackListener() {
        @Override
        public void onSuccess(JsonObject responseData) {

            hideLoading();
            PromptDialog promptDialog = new PromptDialog(getActivity())
                    .setDialogType(3)
                    .setAnimationEnable(true)
                    .setTitleText("Success")
                    .setContentText("Vehicle Picture Updated Successfully Thank you")
                    .setPositiveListener("Ok", new PromptDialog.OnPositiveListener() {
                        @Override
                        public void onClick(PromptDialog dialog) {
                            dialog.dismiss();
                        }
                    });
            promptDialog.show();
        }

        @Override
        public void onFailure(String errorMessage) {
            hideLoading();
            showMessageBar(errorMessage, SnackBarUtility.MessageType.ERROR);
        }
    };

    /**
     * Replaces the local image reference with the server's _id and document_url, then saves the
     * vehicle. If the upload fails, the chain stops and vehicleList keeps the local image with a
     * null id.
     */
    ServerCallbackListener uploadServerCallbackListener = new ServerCallbackListener() {
        @Override
        public void onSuccess(JsonObject responseData) {
            Log.d("base", responseData + "");
            JsonObject jsonObject = responseData.get("data").getAsJsonObject();
            vehicleList.setImage(new ImageId(CommonFunction.getStringValue(jsonObject, "_id"), CommonFunction.getStringValue(jsonObject, "document_url")));
            saveVehicleDataNew();

        }

        @Override
        public void onFailure(String errorMessage) {
            hideLoading();
            showMessageBar(errorMessage, SnackBarUtility.MessageType.ERROR);
        }
    };

    @Override
    public void onFragmentPopStackBack(Bundle data) {

    }

    @Override
    public void onBackButtonClick(BackButtonEvent event) {

    }

    /**
     * A null bundle leaves the arguments unset.
     */
    public static BaseFragment getInstance(Bundle bundle) {
        BaseFragment fragment = new TestFragment();
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    /**
     * Uri of a local image still waiting for upload, set by fillVehicleForm for images without an
     * id and by onActivityResult after a pick.
     */
    private Uri capturedImageUrl = null;

    /**
     * Downsamples so the longer side lands near 350 px. Example: 1400x1050 gives min(0.25, 0.333)
     * = 0.25, scale 4, about 350x262. For 1000x800, 1/0.35 gives 2. A 200x100 image gives 0, which
     * BitmapFactory treats as 1. Values that are not powers of two are rounded down to one by the
     * decoder.
     */
    private Bitmap decodeFile(File f) {
        Bitmap b = null;
        int IMAGE_MAX_SIZE = 350;

        //Decode image size
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        // The full bitmap is decoded here only to read its width and height. The bounds-only
        // decode below uses the options, but its result is discarded.
        b = BitmapFactory.decodeFile(f.getAbsolutePath());
        try {
            FileInputStream fis = new FileInputStream(f);
            BitmapFactory.decodeStream(fis, null, o);
            Log.d(TAG, "Source File Path :----" + f.getAbsolutePath() + "___" + b.getWidth() + "__" + b.getHeight());
            fis.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        int scale = 1;
        // If the first decode returned null, this throws, and the caller's catch ends the image
        // flow.
        scale = (int) (1 / Math.min(IMAGE_MAX_SIZE / (float) b.getWidth(), IMAGE_MAX_SIZE / (float) b.getHeight()));
        BitmapFactory.Options o2 = new BitmapFactory.Options();
        o2.inSampleSize = scale;
        b = null;
        try {
            FileInputStream fis = new FileInputStream(f);
            b = BitmapFactory.decodeStream(fis, null, o2);
            fis.close();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        Log.d(TAG, "Width :" + b.getWidth() + " Height :" + b.getHeight());

        destFile = new File(f, "img_" + PayaConstants.dateFormatter.format(new Date()).toString() + ".png");
        try {
            // The resized bitmap is written back over the input file as WEBP at quality 100,
            // whatever extension the file name has.
            FileOutputStream out = new FileOutputStream(f);
            b.compress(Bitmap.CompressFormat.WEBP, 100, out);
            out.flush();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return b;
    }


    /**
     * Copies the content behind the uri through a read-only file descriptor into a temp file, 4096
     * bytes at a time, and returns that file's path. It returns null for a null uri or on any
     * IOException. The finally block closes the input, output and descriptor on every path.
     */
    public String getPathFromGooglePhotosUri(Uri uriPhoto) {
        if (uriPhoto == null)
            return null;

        FileInputStream input = null;
        FileOutputStream output = null;
        ParcelFileDescriptor pfd = null;
        try {
            pfd = getActivity().getContentResolver()
                    .openFileDescriptor(uriPhoto, "r");
            FileDescriptor fd = pfd.getFileDescriptor();
            input = new FileInputStream(fd);

            String tempFilename = CommonFunction.getTempFilename(getActivity());
            output = new FileOutputStream(tempFilename);

            int read;
            byte[] bytes = new byte[4096];
            while ((read = input.read(bytes)) != -1) {
                output.write(bytes, 0, read);
            }
            return tempFilename;
        } catch (IOException ignored) {
            // Nothing we can do
        } finally {
            CommonFunction.closeSilently(input);
            CommonFunction.closeSilently(output);
            CommonFunction.closeSilently(pfd);
        }
        return null;
    }
}
