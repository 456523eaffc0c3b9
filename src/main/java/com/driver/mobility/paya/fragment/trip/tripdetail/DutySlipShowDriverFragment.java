/*
 * Shows a captured duty-slip image in a zoomable view and, when the upload button is tapped,
 * chains three server calls: upload the image as a multipart document, attach the returned
 * document URL to the trip named by the slip's payaid, then reload that trip and replace this
 * screen with its detail page. The DutySlipDetails read from the arguments in onCreate supplies
 * the bitmap, the file URI and the payaid that onCreateView and the callbacks rely on. The button
 * stays disabled and the progress bar visible while the chain runs; the first two failure handlers
 * restore both.
 */
package com.driver.mobility.paya.fragment.trip.tripdetail;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.driver.mobility.paya.R;
import com.driver.mobility.paya.activity.BaseActivity;
import com.driver.mobility.paya.bus.BackButtonEvent;
import com.driver.mobility.paya.bus.BackStackManager;
import com.driver.mobility.paya.common.constants.PayaConstants;
import com.driver.mobility.paya.common.operation.CommonFunction;
import com.driver.mobility.paya.fragment.BaseFragment;
import com.driver.mobility.paya.fragment.FragmentFactory;
import com.driver.mobility.paya.models.DutySlipDetails;
import com.driver.mobility.paya.models.UploadDutySlipModel;
import com.driver.mobility.paya.models.models.trip.TripDetail;
import com.driver.mobility.paya.services.web.common.ServerCallbackListener;
import com.driver.mobility.paya.services.web.handlers.DocumentServiceHandlernew;
import com.driver.mobility.paya.services.web.handlers.TripServiceHandler;
import com.driver.mobility.paya.utilities.ui.ZoomableImageView;
import com.google.firebase.crash.FirebaseCrash;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MultipartBody;

public class DutySlipShowDriverFragment extends BaseFragment {
    public static final String TAG = "DutySlipShowDriverFragment";
    private View fragmentView = null;
    /**
     * Replaced by the parcelable argument in onCreate when arguments exist; with no arguments this
     * empty instance is what onCreateView uses.
     */
    DutySlipDetails dutySlipDetails=new DutySlipDetails();
    ProgressBar progressbar;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle args = getArguments();
        if (args != null) {
            // The key must match the one the caller put into the bundle, or the field becomes
            // null.
            dutySlipDetails = (DutySlipDetails) args.getParcelable("duty_slip_detail");
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.duty_slip_view_layout, container, false);
        // send_new is a static on BackStackManager shared by all screens. It is set to 0 here
        // before being handed to enableBackButton, so a value left by another screen is not
        // reused.
        BackStackManager.send_new=0;
        BackStackManager.enableBackButton((BaseActivity) getActivity(), fragmentView, BackStackManager.send_new);
        BackStackManager.enableBottomBack((BaseActivity) getActivity(), fragmentView);
        ZoomableImageView webview=(ZoomableImageView) fragmentView.findViewById(R.id.photo_view);

        progressbar = (ProgressBar) fragmentView.findViewById(R.id.progressbar);
        // Setting the bitmap and registering the upload listener share one try, so an exception in
        // either is reported to Firebase Crash and the view is still returned, possibly with no
        // upload listener.
        try {
            webview.setImageBitmap(dutySlipDetails.getResizedBitmap());
            fragmentView.findViewById(R.id.upload).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Disabling the tapped view blocks a second upload while the chain is running.
                    v.setEnabled(false);
                    progressbar.setVisibility(View.VISIBLE);

                    // The file goes out as the form part named "image", built from the slip's URI.
                    MultipartBody.Part finalFile = CommonFunction.prepareFilePart((BaseActivity) getActivity(), "image", dutySlipDetails.getUri());
                    Map<String, String> partMap = new HashMap<>();
                    // The "source" field tags the uploaded document with the trip document type.
                    partMap.put("source", PayaConstants.DOCUMENTS_TYPE.TRIP.toString());
                    DocumentServiceHandlernew.getInstance().addDocument(partMap, finalFile, new ServerCallbackListener() {
                        @Override
                        public void onSuccess(JsonObject jsonObject) {
                            // Expects a body shaped like {"data":{"document_url":...}}; if either
                            // field is missing, the get calls throw inside this callback.
                            JsonObject data = jsonObject.get("data").getAsJsonObject();
                            Log.v("IMAGERESPONSE", jsonObject.toString());
                            String document_url = data.get("document_url").getAsString();

                            UploadDutySlipModel uploadDutySlipModel = new UploadDutySlipModel();
                            uploadDutySlipModel.setDuty_slip_imgurl(document_url);
                            uploadDutySlipModel.setPayaid(dutySlipDetails.getPayaid());
                            TripServiceHandler.getInstance().TripUploadDutySlip(uploadDutySlipModel, new ServerCallbackListener() {
                                @Override
                                public void onSuccess(JsonObject object) {
                                    // The progress bar is hidden once the slip is attached, before
                                    // the trip reload starts, so no spinner shows during that last
                                    // call.
                                    progressbar.setVisibility(View.GONE);

                                    Log.v("upres", object.toString());

                                    TripServiceHandler.getInstance().getTripByPayaId(dutySlipDetails.getPayaid(), new ServerCallbackListener() {
                                        @Override
                                        public void onSuccess(JsonObject jsonObject) {
                                            TripDetail getTripDetail = CommonFunction.getObjectFromJSON(jsonObject.get("data").getAsJsonObject(), TripDetail.class);
                                            Bundle bundle = new Bundle();
                                            DriverTripDetailPage activityfragment = new DriverTripDetailPage();
                                            // Only the first entry of triplist is passed on, under
                                            // the key "paya_id"; an empty list throws here and no
                                            // navigation happens.
                                            bundle.putSerializable("paya_id", (Serializable) getTripDetail.getTriplist().get(0));
                                            activityfragment.setArguments(bundle);
                                            // Navigation happens only after the reload succeeds.
                                            FragmentFactory.replaceFragment((BaseActivity) getActivity(), activityfragment);

                                        }

                                        @Override
                                        public void onFailure(String errorMessage) {
                                            Log.v(TAG,""+errorMessage);
                                            // The slip is already attached when this runs, so the
                                            // message says so; the upload button is left disabled,
                                            // which keeps the same slip from being attached again.
                                            Toast.makeText(fragmentView.getContext(), "Duty slip uploaded. " + errorMessage, Toast.LENGTH_LONG).show();

                                        }
                                    });


                                }

                                @Override
                                public void onFailure(String errorMessage) {
                                    Log.v("upfail",errorMessage);
                                    progressbar.setVisibility(View.GONE);
                                    // A failed attach re-enables the button so the whole chain can
                                    // be retried from the upload step.
                                    fragmentView.findViewById(R.id.upload).setEnabled(true);
                                    Toast.makeText(fragmentView.getContext(), "" + errorMessage, Toast.LENGTH_LONG).show();

                                }
                            });
                        }

                        @Override
                        public void onFailure(String errorMessage) {
                            Log.v("failureres",errorMessage);
                            progressbar.setVisibility(View.GONE);
                            // A failed upload re-enables the button and shows the server's message
                            // so the user can try again.
                            fragmentView.findViewById(R.id.upload).setEnabled(true);
                            Toast.makeText(fragmentView.getContext(), "" + errorMessage, Toast.LENGTH_LONG).show();

                        }
                    });
                }
            });

        }
        catch (Exception e){
            FirebaseCrash.report(e);
        }
        return fragmentView;
    }
    @Override
    public void onFragmentPopStackBack(Bundle data) {

    }

    /**
     * With null args no arguments are set, so onCreate keeps the default empty DutySlipDetails.
     */
    public static BaseFragment getInstance(Bundle args){
        BaseFragment fragment = new DutySlipShowDriverFragment();
        if(args != null){
            fragment.setArguments(args);
        }
        return fragment;
    }


    @Override
    public void onBackButtonClick(BackButtonEvent event) {

    }

}
