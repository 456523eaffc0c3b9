/*
 * Shows a duty-slip image fetched from a URL built from a base constant and the duty_slip_url
 * argument, and lets the driver save it as a PNG on external storage. onViewCreated starts
 * ImageLoadTask, which downloads and scales the image off the main thread; its onPostExecute keeps
 * the bitmap in saveBitmap and enables the dow button only when decoding succeeded. Tapping dow
 * runs DownloadFileFromURL, which writes saveBitmap to a timestamped file, and on success
 * showMessageBar offers an Open action that hands the file to an image viewer. The snackbar is
 * kept in a field so a new bar or onPause can dismiss the old one.
 */
package com.driver.mobility.paya.fragment;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.driver.mobility.paya.R;
import com.driver.mobility.paya.activity.BaseActivity;
import com.driver.mobility.paya.bus.BackButtonEvent;
import com.driver.mobility.paya.bus.BackStackManager;
import com.driver.mobility.paya.common.constants.PayaConstants;
import com.driver.mobility.paya.utilities.ui.ZoomableImageView;
import com.driver.mobility.paya.utilities.ui.common.SnackBarUtility;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DutySlipViewOfferTripFragment extends BaseFragment {

    public static final String TAG = "DutySlipViewOfferTripFragment";

    private View fragmentView = null;

    ImageView dow;

    ZoomableImageView photoView;

    /**
     * Relative path taken from the duty_slip_url argument; it stays empty when no arguments are
     * set, and a missing key gives null, which the URL concatenation turns into the text null.
     */
    public String duty_slip_img_url = "";

    /**
     * Written on the main thread by ImageLoadTask and read by DownloadFileFromURL; it is non-null
     * whenever dow is enabled, since dow starts disabled and is first enabled only with a decoded
     * bitmap.
     */
    Bitmap saveBitmap = null;

    public DutySlipViewOfferTripFragment() {
    }

    /**
     * Only one message bar is kept; showMessageBar and onPause dismiss the previous one.
     */
    Snackbar snackbar;

    /**
     * Activity captured in onCreateView, used for the save task's failure toast.
     */
    Context context;


    /**
     * Looks up the platform status_bar_height dimension by name; getIdentifier returns 0 when it
     * is absent, so the method then returns 0 and the message bar gets no top margin.
     */
    public int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            duty_slip_img_url = bundle.getString("duty_slip_url");

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.trip_provider_duty_slip_view, container, false);
        BackStackManager.send_new = 0;
        BackStackManager.enableBackButton((BaseActivity) getActivity(), fragmentView, 0);
        BackStackManager.enableBottomBack((BaseActivity) getActivity(), fragmentView);

        photoView = (ZoomableImageView) fragmentView.findViewById(R.id.photo_view);
        dow = (ImageView) fragmentView.findViewById(R.id.dow);
        context = getActivity();
        return fragmentView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Loading starts only once the view exists, because the task writes into photoView and the
        // progress bar.
        ImageLoadTask task = new ImageLoadTask(PayaConstants.FULL_IMAGE_URL + duty_slip_img_url, photoView);
        task.execute();
        // Stays disabled until ImageLoadTask has a bitmap to save.
        dow.setEnabled(false);
        dow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragmentView.findViewById(R.id.progressbar).setVisibility(View.VISIBLE);
                new DownloadFileFromURL().execute(PayaConstants.FULL_IMAGE_URL + duty_slip_img_url);
            }
        });
    }

    /**
     * Arguments are attached only when given; without them duty_slip_img_url stays empty.
     */
    public static BaseFragment getInstance(Bundle bundle) {
        DutySlipViewOfferTripFragment dSViewOfferTripFragment = new DutySlipViewOfferTripFragment();
        if (bundle != null) {
            dSViewOfferTripFragment.setArguments(bundle);
        }
        return dSViewOfferTripFragment;
    }

    /**
     * Fetches on a background thread; only onPostExecute touches the views, on the main thread.
     */
    public class ImageLoadTask extends AsyncTask<Void, Void, Bitmap> {

        private String url;
        private ZoomableImageView imageView;

        public ImageLoadTask(String url, ZoomableImageView imageView) {
            this.url = url;
            this.imageView = imageView;
        }

        @Override
        protected Bitmap doInBackground(Void... params) {
            try {
                Bitmap bitmap = null;
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 1;
                URL url_object = new URL(url);
                HttpURLConnection connection = (HttpURLConnection) url_object.openConnection();
                try {
                    connection.setDoInput(true);
                    // Input stream and connection are each closed in a finally, so a thrown I/O
                    // error still releases them before the outer catch.
                    connection.connect();
                    InputStream input = connection.getInputStream();
                    try {
                        bitmap = BitmapFactory
                                .decodeStream(input);
                    } finally {
                        input.close();
                    }
                } finally {
                    connection.disconnect();
                }
                if (bitmap != null) {
                    int bitmapHeight = 512;
                    // Scales to a fixed width of 512 and keeps the aspect ratio: a 1024x768 image
                    // becomes 512x384, and a 400x800 one becomes 512x1024.
                    bitmap = Bitmap.createScaledBitmap(bitmap, 512,
                            (int) (bitmap.getHeight() * (bitmapHeight / (double) bitmap.getWidth())),
                            true);
                    return bitmap;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Returns null on any error or when the stream does not decode. onPostExecute then
            // clears the view and leaves dow disabled.
            return null;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            fragmentView.findViewById(R.id.progressbar).setVisibility(View.GONE);
            // This holds null when the load failed. Saving then stays disabled.
            saveBitmap = bitmap;
            imageView.setImageBitmap(bitmap);
            dow.setEnabled(bitmap != null);
        }
    }

    /**
     * Writes the in-memory saveBitmap to a new PNG file off the main thread and returns its
     * absolute path, or null on failure.
     */
    class DownloadFileFromURL extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            fragmentView.findViewById(R.id.progressbar).setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... f_url) {
            try {
                File imageFile = createImageFile();
                // Two saves within the same second get the same name, so the earlier file is
                // replaced.
                if (imageFile.exists()) imageFile.delete();
                imageFile.createNewFile();
                FileOutputStream fos = new FileOutputStream(imageFile);
                try {
                    // PNG is lossless, so the quality value 100 does not change the output.
                    saveBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                    fos.flush();
                } finally {
                    fos.close();
                }
                return imageFile.getAbsolutePath();

            } catch (Exception e) {
                // Failures are logged and reported in onPostExecute, which still hides the
                // progress bar and re-enables dow.
                Crashlytics.log("NonFatal:Failure");
                Log.e("Error: ", "Duty slip save failed", e);
            }

            return null;
        }

        @Override
        protected void onPostExecute(String file_url) {
            fragmentView.findViewById(R.id.progressbar).setVisibility(View.GONE);
            if (file_url == null) {
                Toast.makeText(context, "Unable to save duty slip", Toast.LENGTH_SHORT).show();
            } else if (getActivity() != null) {
                showMessageBar(getString(R.string.duty_slip_downloaded), SnackBarUtility.MessageType.INFO, new File(file_url));
            }
            dow.setEnabled(true);
        }
    }

    /**
     * Replaces any showing bar with an indefinite one on the window's root view; it stays until
     * Open is tapped, another bar replaces it, or onPause dismisses it.
     */
    public void showMessageBar(String message, SnackBarUtility.MessageType messageType, final File file) {

        if (null != snackbar) {
            snackbar.dismiss();
        }

        snackbar = Snackbar.make(getActivity().getWindow().getDecorView().getRootView(), message, Snackbar.LENGTH_INDEFINITE);

        snackbar.setAction(getString(R.string.open), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the file was removed after saving, tapping Open does nothing and the bar
                // stays.
                if (file.exists()) {
                    snackbar.dismiss();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        Uri photoURI = FileProvider.getUriForFile(getActivity(),
                                "com.driver.mobility.paya.provider", file);
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setDataAndType(photoURI, "image/*");
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(getActivity(), "No Application Available to View image", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // Older versions accept a plain file URI, so no provider or grant is
                        // needed here.
                        Uri uri = Uri.fromFile(file);
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setDataAndType(uri, "image/*");
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(getActivity(), "No Application Available to View image", Toast.LENGTH_SHORT).show();
                        }
                    }
                }

            }
        });
        View sbView = snackbar.getView();
        // The cast requires the snackbar view's layout params to be FrameLayout params, otherwise
        // it throws ClassCastException.
        FrameLayout.LayoutParams params =(FrameLayout.LayoutParams)sbView.getLayoutParams();
        params.gravity = Gravity.TOP;
        // Anchors the bar at the top and pushes it below the status bar by that bar's height.
        params.setMargins(0,getStatusBarHeight(),0,0);
        sbView.setLayoutParams(params);

        snackbar.setActionTextColor(Color.WHITE);
        // Both branches set the same colour, so every message type shows alike.
        switch (messageType) {
            case INFO:
                sbView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.filled_data));
                break;
            default:
                sbView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.filled_data));
        }
        snackbar.show();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (null != snackbar) {
            snackbar.dismiss();
        }
    }

    /**
     * Builds the path DownloadDutyslipPaya/PNG_yyyyMMdd_HHmmss.png under external storage,
     * creating the folder if needed; the file itself is created by the caller, and the timestamp
     * uses the device's default time zone.
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "PNG_" + timeStamp + ".png";
        String downloadFilePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/DownloadDutyslipPaya/";
        File file = new File(downloadFilePath);
        if (!file.exists()) {
            file.mkdirs();
        }
        return new File(downloadFilePath + imageFileName);
    }

    @Override
    public void onBackButtonClick(BackButtonEvent event) {

    }

    @Override
    public void onFragmentPopStackBack(Bundle bundle) {

    }
}
