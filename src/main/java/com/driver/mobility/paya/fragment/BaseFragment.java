/*
 * Shared base for the app's fragments: shows messages and the loading indicator through the host,
 * which must be a BaseActivity, and returns to an earlier fragment while handing it data.
 * Subclasses must handle back button events and data passed back on return. It also runs a photo
 * flow: photoEditClickListener checks camera permission, shows a two-item dialog, then opens the
 * gallery or the camera. The camera writes into a temp file whose path is kept in
 * currentPhotoPath. Results come to onActivityResult under ACTION_REQUEST_GALLERY or
 * ACTION_REQUEST_CAMERA.
 */
package com.driver.mobility.paya.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.driver.mobility.paya.common.constants.PayaConstants;
import com.driver.mobility.paya.R;
import com.driver.mobility.paya.activity.BaseActivity;
import com.driver.mobility.paya.bus.BackButtonEvent;
import com.driver.mobility.paya.main.PayaApplication;
import com.driver.mobility.paya.utilities.ui.common.LoadingIndicator;
import com.driver.mobility.paya.utilities.ui.common.SnackBarUtility;
import com.driver.mobility.paya.utils.Permissioncheck;
import com.google.firebase.crash.FirebaseCrash;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public abstract class BaseFragment extends Fragment
{
    public static final String TAG = BaseFragment.class.getSimpleName();
    /**
     * Static, so it is shared by every fragment; each createImageFile call overwrites it with the
     * newest file.
     */
    public static String currentPhotoPath;
    int currentTitle;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * A null message is skipped without showing anything.
     */
    protected void showMessageBar(String message, SnackBarUtility.MessageType type) {
        if (message != null) {
            ((BaseActivity) getActivity()).showMessageBar(message, type);
        }
    }

    protected void showLoading() {
        Log.v(TAG,"showBaseFrag");
        ((BaseActivity) getActivity()).showLoading(LoadingIndicator.IndicatorType.CENTER);
    }

    protected void hideLoading() {
        ((BaseActivity) getActivity()).hideLoading();
    }

    protected void backToPreviousFragment(String fragmentTag, Bundle data) {
        // The target tag is made the active fragment before the stack changes.
        PayaApplication.getApp().setActiveFragment(fragmentTag);
        FragmentManager fragmentManager = getFragmentManager();
        for (Fragment f : fragmentManager.getFragments()) {
            Log.i(TAG, f.getTag());
        }
        // The target is found by tag before popping, so a reference is held to the fragment that
        // the pop brings back.
        Fragment copyFragment = fragmentManager.findFragmentByTag(fragmentTag);
        // popBackStackImmediate completes the pop synchronously, so the target is on top again by
        // the time onFragmentPopStackBack receives the data.
        getFragmentManager().popBackStackImmediate();

        ((BaseFragment) copyFragment).onFragmentPopStackBack(data);
    }

    public abstract void onBackButtonClick(BackButtonEvent event);

    public abstract void onFragmentPopStackBack(Bundle data);

    public View.OnClickListener photoEditClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The dialog opens only when permissionCamera returns true.
            if (Permissioncheck.permissionCamera(getActivity())) {
                showPictureDialog();
            }
        }
    };

    public void showPictureDialog() {
        try {
            AlertDialog.Builder pictureDialog = new AlertDialog.Builder(getContext());
            pictureDialog.setTitle(getString(R.string.image_capture_dialog_title));
            String[] pictureDialogItems = {getString(R.string.image_capture_dialog_label_gallery), getString(R.string.image_capture_dialog_label_camera)};
            pictureDialog.setItems(pictureDialogItems, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Indexes follow the item array: 0 is the gallery, which needs a read/write
                    // check as well, and 1 is the camera, covered by the check made before the
                    // dialog.
                    switch (which) {
                        case 0:
                            if (Permissioncheck.permissionReadWrite(getActivity())) {
                                choosePhotoFromGallery();
                            }
                            break;
                        case 1:
                            takePhotoFromCamera();
                            break;
                    }
                }
            });
            pictureDialog.show();
        } catch (Exception e) {
            FirebaseCrash.report(e);
            Toast.makeText(PayaApplication.getApp(), e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    public void choosePhotoFromGallery() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        // The picked image comes back to onActivityResult with ACTION_REQUEST_GALLERY.
        startActivityForResult(intent, PayaConstants.ACTION_REQUEST_GALLERY);
    }

    /**
     * The view must contain a fragment_title TextView.
     */
    public void setTitle(View view, @StringRes int title) {
        TextView titleText = (TextView) view.findViewById(R.id.fragment_title);
        titleText.setText(title);
    }

    protected void takePhotoFromCamera() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Ensure that there's a camera activity to handle the intent
        if (takePictureIntent.resolveActivity(getActivity().getPackageManager()) != null) {
            // Create the File where the photo should go
            File photoFile = null;
            try {
                photoFile = createImageFile();
            } catch (IOException ex) {
                // Error occurred while creating the File
                FirebaseCrash.report(ex);
                Toast.makeText(PayaApplication.getApp(), ex.getMessage(), Toast.LENGTH_SHORT).show();
            }
            // Continue only if the File was successfully created
            if (photoFile != null) {
                // The authority string must match a FileProvider declared for the app, or no
                // content URI can be made for the file.
                Uri photoURI = FileProvider.getUriForFile(getActivity(),
                        "com.driver.mobility.paya.provider",
                        photoFile);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                startActivityForResult(takePictureIntent, PayaConstants.ACTION_REQUEST_CAMERA);
            }
        }
    }

    private File createImageFile() throws IOException {
        // Create an image file name

        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        // createTempFile adds random characters between this prefix and ".png", so two photos
        // taken in the same second still get different names.
        String imageFileName = "PNG_" + timeStamp + "_";
        // The file is placed in the app's own external files area.
        File storageDir = getActivity().getExternalFilesDir(Environment.getExternalStorageDirectory() + "/.Paya");
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".png",         /* suffix */
                storageDir      /* directory */
        );

        // The path is saved before the camera runs, so the result handler can read the full-size
        // image the camera wrote there.
        currentPhotoPath = image.getAbsolutePath();
        return image;
    }
}
