/*
 * Lets a driver view and replace five document photos. On creation it fetches the documents whose
 * ids are in the passed user's profile, and showDocuments loads each one into the image view that
 * matches its source, with a loader that Glide's listener hides. Tapping a document view stores
 * its tag as an index and opens the picture dialog. The gallery or camera result is copied into
 * app storage, downscaled, saved and passed to uploadDocumentType, which picks that index's view
 * ids and source name and sends the upload. A successful upload appends the new id to the static
 * documentIds list, and submit returns that list to the fragment named by backFragmentTag.
 */
package com.driver.mobility.paya.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.driver.mobility.paya.models.models.document.Document;
import com.driver.mobility.paya.models.models.user.User;
import com.driver.mobility.paya.models.request.DocumentEdit;
import com.driver.mobility.paya.services.web.common.ServerCallbackListener;
import com.driver.mobility.paya.services.web.handlers.DocumentServiceHandler;
import com.driver.mobility.paya.services.web.handlers.DocumentServiceHandlernew;
import com.driver.mobility.paya.utilities.ui.DilatingDotsProgressBar;
import com.driver.mobility.paya.utilities.ui.common.SnackBarUtility;
import com.driver.mobility.paya.utilities.ui.components.CircleImageView;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

/**
 * Keeps the selection index, the pending check-mark id and the loaded documents between the picker
 * result and the server callbacks, so only one upload at a time is tracked.
 */
public class DriverDocumentsFragment extends BaseFragment {

    /**
     * Serves as the log tag and also as the argument key under which the caller passes the tag of
     * the fragment to return to.
     */
    public static final String TAG = DriverDocumentsFragment.class.getSimpleName();
    private View fragmentView;
    private User user = new User();
    /**
     * Index 0 to 4 into the arrays in uploadDocumentType, taken from the tapped view's tag; -1
     * means no document is pending, which makes uploadDocumentType return early.
     */
    private int currentDocumentSelection = -1;
    /**
     * Static, so every instance shares one list: onCreate replaces it with the profile's list,
     * each successful upload appends the new id, and submit passes it back. Submit casts it to
     * ArrayList, so it must be one.
     */
    private static List<String> documentIds = new ArrayList<String>();
    List<Document> documentList;
    /**
     * Set to 1 by uploadImage each time a file part is sent.
     */
    public static int doc_update_count = 0;
    private String backFragmentTag;
    /**
     * Keyed by the raw document_source of each fetched document; the upload callback looks up the
     * old document of the same source here to name it in the edit request.
     */
    private Map<String, Document> documentMap = new HashMap<String, Document>();
    /**
     * Copy of the picked image inside the app's files directory; decodeFile reassigns it.
     */
    File destFile;
    /**
     * The ImageScalling directory under getFilesDir, created on demand by onActivityResult.
     */
    File file;

    /**
     * Id of the check-mark view to show when the pending upload succeeds; starting a second upload
     * before the first returns overwrites it.
     */
    int curr_doc_sel = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Without arguments nothing is fetched and user stays a blank User.
        Bundle bundle = getArguments();
        if (bundle != null) {

            this.user = (User) bundle.getSerializable(User.class.getSimpleName());
            documentIds = user.getProfile().getDocuments();
            backFragmentTag = bundle.getString(TAG);

            // The reply goes to DocumentServerCallBackHandler, which fills the views through
            // showDocuments, so fragmentView must exist by the time it arrives.
            DocumentServiceHandler.getInstance().getDocumentsByIds(user.getProfile().getDocuments(), DocumentServerCallBackHandler);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        fragmentView = inflater.inflate(R.layout.fragment_document_drivers, container, false);
        setTitle(fragmentView, R.string.label_documents);
        BackStackManager.send_new = 0;
        BackStackManager.enableBackButton((BaseActivity) getActivity(), fragmentView, 0);
        BackStackManager.enableBottomBack((BaseActivity) getActivity(), fragmentView);
        // Each of the five handlers disables submit until an upload succeeds and parses the view's
        // tag as the document index. Tags must be integer strings 0 to 4 in the order of the
        // arrays in uploadDocumentType, or parseInt or the later array lookup throws.
        fragmentView.findViewById(R.id.vehicle_registration)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        fragmentView.findViewById(R.id.submit)
                                .setEnabled(false);
                        currentDocumentSelection = Integer.parseInt(view.getTag()
                                                                        .toString());
                        showPictureDialog();
                    }
                });
        fragmentView.findViewById(R.id.vehicle_registration_back)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        fragmentView.findViewById(R.id.submit)
                                .setEnabled(false);
                        currentDocumentSelection = Integer.parseInt(view.getTag()
                                                                        .toString());
                        showPictureDialog();
                    }
                });
        fragmentView.findViewById(R.id.permit_one)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        fragmentView.findViewById(R.id.submit)
                                .setEnabled(false);
                        currentDocumentSelection = Integer.parseInt(view.getTag()
                                                                        .toString());
                        showPictureDialog();
                    }
                });
        fragmentView.findViewById(R.id.insurance_view)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        fragmentView.findViewById(R.id.submit)
                                .setEnabled(false);
                        currentDocumentSelection = Integer.parseInt(view.getTag()
                                                                        .toString());
                        showPictureDialog();
                    }
                });
        fragmentView.findViewById(R.id.insurance_view_back)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        fragmentView.findViewById(R.id.submit)
                                .setEnabled(false);
                        currentDocumentSelection = Integer.parseInt(view.getTag()
                                                                        .toString());
                        showPictureDialog();
                    }
                });
        // Submit sends nothing to the server; it only hands the collected ids back, see
        // submitClickListener.
        fragmentView.findViewById(R.id.submit)
                .setOnClickListener(submitClickListener);

        return fragmentView;
    }

    /**
     * Arguments are attached only when non-null; a fragment made with null skips the fetch in
     * onCreate.
     */
    public static BaseFragment getInstance(Bundle args) {

        BaseFragment baseFragment = new DriverDocumentsFragment();
        if (args != null) baseFragment.setArguments(args);
        return baseFragment;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // 0 is Activity.RESULT_CANCELED, so a cancelled picker does nothing and the selection
        // index stays set.
        if (resultCode == 0) return;
        if (requestCode == PayaConstants.ACTION_REQUEST_GALLERY) {
            try {

                // The content URI is copied to a temporary file by getPathFromGooglePhotosUri. If
                // that returns null, new File(null) throws NullPointerException and the outer
                // catch shows the info message.
                Uri uri = data.getData();
                Log.d(TAG + ".PICK_GALLERY_IMAGE", "Selected image uri path :" + uri.toString());

                // Creates the ImageScalling directory under the app's private files directory on
                // first use.
                file = new File(getActivity().getFilesDir(), IMAGE_DIRECTORY);
                if (!file.exists()) {
                    file.mkdirs();
                }

                File sourceFile = new File(getPathFromGooglePhotosUri(uri));
                // The name comes from the current time through PayaConstants.dateFormatter, so two
                // picks that format to the same text use the same file.
                destFile = new File(file, "img_" + PayaConstants.dateFormatter.format(new Date())
                        .toString() + ".png");
                Log.d(TAG, "Source File Path :" + sourceFile);

                // A failed copy is only logged; decoding destFile below then fails and the
                // exception reaches the outer catch.
                try {
                    CommonFunction.copyFile(sourceFile, destFile);
                }catch (IOException e){
                    e.printStackTrace();
                }
                uploadDocumentType(Uri.fromFile(CommonFunction.saveImage(decodeFile(destFile)))
                                           .toString());

            }catch (Exception e){
                e.printStackTrace();
                showMessageBar("Please select driver image", SnackBarUtility.MessageType.INFO);
            }
        }else if (requestCode == PayaConstants.ACTION_REQUEST_CAMERA) {
            try {
                file = new File(getActivity().getFilesDir(), IMAGE_DIRECTORY);
                if (!file.exists()) {
                    file.mkdirs();
                }
                // The camera branch reads the capture from currentPhotoPath instead of a content
                // URI; the remaining steps match the gallery branch.
                File sourceFile = new File(currentPhotoPath);
                destFile = new File(file, "img_" + PayaConstants.dateFormatter.format(new Date())
                        .toString() + ".png");

                try {
                    CommonFunction.copyFile(sourceFile, destFile);
                }
                catch (IOException e) {
                    e.printStackTrace();
                }
                uploadDocumentType(Uri.fromFile(CommonFunction.saveImage(decodeFile(destFile)))
                                           .toString());

            }catch (Exception e){
                e.printStackTrace();
                showMessageBar("Please select driver image", SnackBarUtility.MessageType.INFO);
            }
        }
    }

    public static final String IMAGE_DIRECTORY = "ImageScalling";

    /**
     * For each fetched document it records the document in documentMap, shows its loader and
     * starts a Glide load into its image view. Both view ids come from the source uppercased into
     * a DOCUMENTS_TYPE value. An unknown source makes valueOf throw IllegalArgumentException here,
     * before the try below, which ends the loop.
     */
    public void showDocuments(List<Document> profileDocuments) {

        for (Document document : profileDocuments) {
            documentMap.put(document.getDocument_source(), document);
            ((DilatingDotsProgressBar) fragmentView.findViewById(PayaConstants.DRIVER_DOCUMENTS_LOADER_ID_REFERENCE_MAP.get(PayaConstants.DOCUMENTS_TYPE.valueOf(document.getDocument_source()
                                                                                                                                  .toUpperCase()))))
                    .setVisibility(View.VISIBLE);

            ((DilatingDotsProgressBar) fragmentView.findViewById(PayaConstants.DRIVER_DOCUMENTS_LOADER_ID_REFERENCE_MAP.get(PayaConstants.DOCUMENTS_TYPE.valueOf(document.getDocument_source()
                                                                                                                                  .toUpperCase()))))
                    .showNow();

            // Exceptions from building or starting the load are swallowed, so one bad document
            // does not stop the others.
            try {
                Glide.with(getContext())
                        .load(PayaConstants.FULL_IMAGE_URL + document.getDocument_url())
                        .listener(new RequestListener<String, GlideDrawable>() {
                            @Override
                            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {

                                e.printStackTrace();
                                fragmentView.postDelayed(() -> {
                                    // On the first failure, it waits one second, hides the loader
                                    // and loads once more without a listener. A second failure is
                                    // not retried. A screen left meanwhile loads nothing.
                                    if (!isAdded()) return;
                                    ((DilatingDotsProgressBar) fragmentView.findViewById(PayaConstants.DRIVER_DOCUMENTS_LOADER_ID_REFERENCE_MAP.get(PayaConstants.DOCUMENTS_TYPE.valueOf(document.getDocument_source()
                                                                                                                                                          .toUpperCase()))))
                                            .setVisibility(View.GONE);
                                    Glide.with(getContext())
                                            .load(PayaConstants.FULL_IMAGE_URL + document.getDocument_url())
                                            .into((CircleImageView) fragmentView.findViewById(PayaConstants.DRIVER_DOCUMENTS_ID_REFERENCE_MAP.get(PayaConstants.DOCUMENTS_TYPE.valueOf(document.getDocument_source()
                                                                                                                                                                           .toUpperCase()))));
                                }, 1000);
                                // Returning false lets Glide also apply its own error handling to
                                // the target.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {

                                // Hiding the loader is wrapped so a failed view lookup does not
                                // break delivery; returning false lets Glide set the image on the
                                // view.
                                try {
                                    ((DilatingDotsProgressBar) fragmentView.findViewById(PayaConstants.DRIVER_DOCUMENTS_LOADER_ID_REFERENCE_MAP.get(PayaConstants.DOCUMENTS_TYPE.valueOf(document.getDocument_source()
                                                                                                                                                          .toUpperCase()))))
                                            .setVisibility(View.GONE);
                                }catch (Exception e) {
                                    e.printStackTrace();
                                }
                                return false;
                            }
                        })
                        .into((CircleImageView) fragmentView.findViewById(PayaConstants.DRIVER_DOCUMENTS_ID_REFERENCE_MAP.get(PayaConstants.DOCUMENTS_TYPE.valueOf(document.getDocument_source()
                                                                                                                                 .toUpperCase()))));
            }
            catch (Exception ex) {

            }
        }
    }

    /**
     * Puts documentIds under DRIVER_DOCUMENT and pops back to backFragmentTag with that bundle.
     */
    View.OnClickListener submitClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            Bundle bundle = new Bundle();
            bundle.putStringArrayList("DRIVER_DOCUMENT", (ArrayList<String>) documentIds);
            Log.v("array", documentIds.size() + "");
            backToPreviousFragment(backFragmentTag, bundle);

        }
    };
    /**
     * Handles the fetch started in onCreate: the data member must be a JSON array, which becomes
     * Document objects and is drawn; a failure hides loading and shows the server message as a
     * toast.
     */
    ServerCallbackListener DocumentServerCallBackHandler = new ServerCallbackListener() {

        @Override
        public void onSuccess(JsonObject result) {
            documentList = CommonFunction.getListFromJSONArray(result.get("data")
                                                                       .getAsJsonArray(), Document.class);
            showDocuments(documentList);
        }

        @Override
        public void onFailure(String errorMessage) {

            hideLoading();
            Toast.makeText(getContext(), errorMessage, Toast.LENGTH_SHORT)
                    .show();
        }
    };

    /**
     * The five parallel arrays are indexed by currentDocumentSelection. For example, index 3 shows
     * the picture in adhar_card_image, hides adhar_card, remembers adhar_card_check for the
     * callback and uploads with source ADHAR_CARD.toString().
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void uploadDocumentType(String imageUri) {

        int placeholderIds[] = {R.id.license, R.id.license_back ,R.id.police_slip, R.id.adhar_card, R.id.adhar_card_back};
        int checkIds[] = {R.id.license_check, R.id.license_check_back, R.id.police_slip_check, R.id.adhar_card_check,R.id.adhar_card_check_back};
        int imageIds[] =
                {R.id.license_image,R.id.license_image_back, R.id.police_slip_image, R.id.adhar_card_image,R.id.adhar_card_image_back};
        String sources[] = {PayaConstants.DOCUMENTS_TYPE.DRIVER_LICENSE.toString(),PayaConstants.DOCUMENTS_TYPE.DRIVER_LICENSE_BACK.toString()
                ,PayaConstants.DOCUMENTS_TYPE.POLICE_VERIFICATION.toString(), PayaConstants.DOCUMENTS_TYPE.ADHAR_CARD.toString(),PayaConstants.DOCUMENTS_TYPE.ADHAR_CARD_BACK.toString()};
        Map<String, String> parms = new HashMap<String, String>();
        // Returns with nothing changed when no document is selected or no URI was given.
        if (currentDocumentSelection == -1)
            return;
        if (imageUri == null)
            return;

        // The preview is shown before the upload is sent, so it stays on screen even if the upload
        // fails.
        Glide.with(getActivity())
                .load(Uri.parse(imageUri))
                .dontAnimate()
                .into((CircleImageView) fragmentView.findViewById(imageIds[currentDocumentSelection]));
        fragmentView.findViewById(placeholderIds[currentDocumentSelection])
                .setVisibility(View.GONE);
        curr_doc_sel = checkIds[currentDocumentSelection];
        parms.put("source", sources[currentDocumentSelection]);
        uploadImage(imageUri, parms);
        // Cleared right after sending, so a later picker result without a new tap is ignored.
        currentDocumentSelection = -1;
    }

    /**
     * On success the new _id joins documentIds, the queued check mark appears and submit is
     * re-enabled; a failure hides loading and toasts the message.
     */
    ServerCallbackListener uploadDriverDocument = new ServerCallbackListener() {

        @Override
        public void onSuccess(JsonObject result) {

            JsonObject docObj = result.get("data")
                    .getAsJsonObject();
            documentIds.add(CommonFunction.getStringValue(docObj, "_id"));
            fragmentView.findViewById(curr_doc_sel)
                    .setVisibility(View.VISIBLE);
            fragmentView.findViewById(R.id.submit)
                    .setEnabled(true);

            // Only when returning to DriverAppProfileFragment is the change also recorded as an
            // edit. The edit carries the new document's details, the id of the previously loaded
            // document with the same source if there is one, and the user's id as source.
            // backFragmentTag must be non-null here.
            if (backFragmentTag.equalsIgnoreCase(DriverAppProfileFragment.TAG)) {
                DocumentEdit documentEdit = new DocumentEdit();
                String document_source = CommonFunction.getStringValue(docObj, "document_source");
                documentEdit.setDocumentDetail(CommonFunction.getObjectFromJSON(docObj, Document.class));
                Document oldDoumentat = documentMap.get(document_source);
                if (oldDoumentat != null)
                    documentEdit.setOldDocumentId(oldDoumentat.get_id());
                documentEdit.setSource(user.getId());

                // The outcome only shows a toast, see documentEditServerCbListener.
                DocumentServiceHandler.getInstance().editDocument(documentEdit, documentEditServerCbListener);
            }
        }

        @Override
        public void onFailure(String errorMessage) {

            hideLoading();
            Toast.makeText(getContext(), errorMessage, Toast.LENGTH_SHORT)
                    .show();
        }
    };

    /**
     * Toasts the result of the edit. onFailure skips the toast once the fragment has no activity,
     * and onSuccess catches any error raised while toasting.
     */
    ServerCallbackListener documentEditServerCbListener = new ServerCallbackListener() {
        @Override
        public void onSuccess(JsonObject result) {
            try {
                Toast.makeText(getActivity(), "Document Edit Successfully", Toast.LENGTH_SHORT)
                        .show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(String errorMessage) {
            if (getActivity() != null)
                Toast.makeText(getActivity(), errorMessage, Toast.LENGTH_SHORT)
                        .show();
        }
    };

    /**
     * Builds a multipart part named image from the URI through prepareFilePart. If no part
     * results, the user gets an info message and nothing is sent.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private void uploadImage(String fileUri, Map<String, String> body) {
        MultipartBody.Part filePart = null;
        if (fileUri != null)
            filePart = CommonFunction.prepareFilePart((BaseActivity) getActivity(), "image", Uri.parse(fileUri));

        if (filePart != null) {
            doc_update_count = 1;
            DocumentServiceHandlernew.getInstance().addDocument(body, filePart, uploadDriverDocument);
        }
        else {
            showMessageBar("Please select driver image", SnackBarUtility.MessageType.INFO);
        }
    }

    @Override
    public void onBackButtonClick(BackButtonEvent event) {

    }

    /**
     * Downscales f by a sample size so that its shorter side lands near 1024 px, writes the result
     * over f and returns the bitmap. It first decodes f in full to read the size; if that decode
     * fails, b is null and the size reads throw NullPointerException.
     */
    private Bitmap decodeFile(File f){
        BitmapFactory.Options options=new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        Bitmap b = BitmapFactory.decodeFile(f.getAbsolutePath());

        try {
            FileInputStream fis = new FileInputStream(f);
            BitmapFactory.decodeStream(fis, null, options);
            Log.d(TAG, "Source File Path :----" + f.getAbsolutePath() + "___" + b.getWidth() + "__" + b.getHeight());
            fis.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        final float smallestSide = 1024;
        // Example: a 4000×3000 image gives a ratio of 1024/3000 ≈ 0.341 and 1/ratio ≈ 2.93, which
        // is cast to 2, so the decode is about 2000×1500. A 900×600 image gives 0.586, cast to 0,
        // which BitmapFactory treats as 1. BitmapFactory also rounds the sample size down to a
        // power of two, so 3 acts as 2.
        float ratio = smallestSide / Math.min(b.getWidth(), b.getHeight());

        // Sample size grows as the image's shorter side exceeds 1024 px
        int inSampleSize = (int) (1 / ratio);

        options = new BitmapFactory.Options();
        options.inSampleSize = inSampleSize;
        Bitmap resizedBitmap = null;

        try {
            FileInputStream fis = new FileInputStream(f);
            resizedBitmap = BitmapFactory.decodeStream(fis,null,options);
            fis.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        Log.d(TAG, "Width :" + resizedBitmap.getWidth() + " Height :" + resizedBitmap.getHeight());


        // destFile is reassigned to a name that uses f as its parent; the write below goes to f
        // itself.
        destFile = new File(f, "img_" + PayaConstants.dateFormatter.format(new Date())
                .toString() + ".png");

        try {
            FileOutputStream out = new FileOutputStream(f);
            // Encodes the downscaled bitmap as WEBP at quality 100 into f. A write error is only
            // logged and the bitmap is still returned.
            resizedBitmap.compress(Bitmap.CompressFormat.WEBP, 100, out);

            out.flush();
            out.close();

        }catch(Exception e){
            e.printStackTrace();
        }
        return resizedBitmap;
    }

    /**
     * Copies the content behind a URI into a temp file named by CommonFunction.getTempFilename, in
     * 4096-byte chunks, and returns that path. A null URI or any IOException returns null, and
     * both streams are closed in finally either way.
     */
    public String getPathFromGooglePhotosUri(Uri uriPhoto) {

        if (uriPhoto == null)
            return null;

        FileInputStream input = null;
        FileOutputStream output = null;
        try {
            ParcelFileDescriptor pfd = getActivity().getContentResolver()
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
        }
        return null;
    }

    @Override
    public void onFragmentPopStackBack(Bundle arguments) {

    }
}
