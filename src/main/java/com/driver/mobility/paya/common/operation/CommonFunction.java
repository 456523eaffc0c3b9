package com.driver.mobility.paya.common.operation;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.driver.mobility.paya.activity.BaseActivity;
import com.driver.mobility.paya.fragment.BaseFragment;
import com.driver.mobility.paya.main.PayaApplication;
import com.driver.mobility.paya.utils.CommonUtils;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLConnection;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Shared helpers of the screens: Gson/JSON access, dates, keyboard, image files and multipart
 * upload parts.
 */
public class CommonFunction {

    /**
     * Request code of a gallery pick (BaseFragment.choosePhotoFromGallery).
     */
    private static final int REQUEST_GALLERY = 100;
    /**
     * Request code of a camera capture (BaseFragment.takePhotoFromCamera).
     */
    private static final int REQUEST_CAMERA = 2;
    /**
     * Upper bound of getResizedBitmapLess200kb, in bytes of the compressed PNG.
     */
    private static final int MAX_IMAGE_BYTES = 200 * 1024;

    private static final Gson gson = new Gson();

    private CommonFunction() {
    }

    public static <T> T getObjectFromJSON(JsonElement json, Class<T> type) {
        return gson.fromJson(json, type);
    }

    public static <T> List<T> getListFromJSONArray(JsonArray jsonArray, Class<T> type) {
        List<T> list = new ArrayList<>();
        for (JsonElement element : jsonArray) {
            list.add(gson.fromJson(element, type));
        }
        return list;
    }

    /**
     * Null when the key is absent or JSON null. A null object throws NullPointerException.
     */
    public static String getStringValue(JsonObject jsonObject, String key) {
        JsonElement value = jsonObject.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    /**
     * 0 when the key is absent or JSON null. A null object (a response without body) throws
     * NullPointerException, which RetrofitCallBackHandler turns into its generic failure.
     */
    public static int getIntValue(JsonObject jsonObject, String key) {
        JsonElement value = jsonObject.get(key);
        return value == null || value.isJsonNull() ? 0 : value.getAsInt();
    }

    /**
     * English digits and names whatever the app language is, as the texts also go to the server.
     */
    public static String formatDate(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.ENGLISH).format(date);
    }

    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = new View(activity);
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void showToast(Context context, String message) {
        CommonUtils.showToast(context, message);
    }

    /**
     * Uri of the picture a gallery (100) or camera (2) request returned. Callers pass the request
     * code twice; the first one is read. A gallery pick carries its Uri in the result; a camera
     * capture written to BaseFragment.currentPhotoPath comes back without one.
     */
    public static Uri getImageUri(BaseActivity activity, int requestCode, int requestCode2, Intent data) {
        if (data != null && data.getData() != null) {
            return data.getData();
        }
        if (requestCode == REQUEST_CAMERA && BaseFragment.currentPhotoPath != null) {
            return Uri.fromFile(new File(BaseFragment.currentPhotoPath));
        }
        return null;
    }

    /**
     * Multipart file part named partName holding the content behind uri (content:// or file://).
     * Null when the content cannot be read.
     */
    public static MultipartBody.Part prepareFilePart(BaseActivity activity, String partName, Uri uri) {
        ContentResolver resolver = activity.getContentResolver();
        byte[] content;
        InputStream input = null;
        try {
            input = resolver.openInputStream(uri);
            if (input == null) {
                return null;
            }
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[8192];
            int read;
            while ((read = input.read(chunk)) != -1) {
                buffer.write(chunk, 0, read);
            }
            content = buffer.toByteArray();
        } catch (IOException | SecurityException e) {
            e.printStackTrace();
            return null;
        } finally {
            closeSilently(input);
        }

        String fileName = uri.getLastPathSegment();
        if (fileName == null) {
            fileName = partName;
        }
        String mimeType = resolver.getType(uri);
        if (mimeType == null) {
            mimeType = URLConnection.guessContentTypeFromName(fileName);
        }
        if (mimeType == null) {
            mimeType = "application/octet-stream";
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse(mimeType), content);
        return MultipartBody.Part.createFormData(partName, fileName, requestBody);
    }

    /**
     * Scales the image so its longer side is at most maxSize (never up), then keeps shrinking it
     * while its PNG form is larger than 200 kB.
     */
    public static Bitmap getResizedBitmapLess200kb(Bitmap image, int maxSize) {
        int width = image.getWidth();
        int height = image.getHeight();
        float ratio = Math.min(1f, (float) maxSize / Math.max(width, height));
        Bitmap resized = scale(image, ratio);
        while (compressedSize(resized) > MAX_IMAGE_BYTES && resized.getWidth() > 1 && resized.getHeight() > 1) {
            resized = scale(resized, 0.8f);
        }
        return resized;
    }

    private static Bitmap scale(Bitmap image, float ratio) {
        if (ratio >= 1f) {
            return image;
        }
        int width = Math.max(1, Math.round(image.getWidth() * ratio));
        int height = Math.max(1, Math.round(image.getHeight() * ratio));
        return Bitmap.createScaledBitmap(image, width, height, true);
    }

    private static int compressedSize(Bitmap image) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.PNG, 100, bytes);
        return bytes.size();
    }

    /**
     * Endless clockwise spin around the view's centre, one turn a second.
     */
    public static RotateAnimation getRotationAnimation() {
        RotateAnimation rotateAnimation = new RotateAnimation(0f, 360f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(1000);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        return rotateAnimation;
    }

    /**
     * Writes a document photo as JPEG into the app's picture folder and returns the file.
     */
    public static File saveImage(Bitmap bitmap) {
        return writeImage(bitmap, "DOC_", ".jpg", Bitmap.CompressFormat.JPEG, 90);
    }

    /**
     * Writes a profile or vehicle photo as PNG into the app's picture folder and returns the file.
     */
    public static File saveImageProfilePhoto(Bitmap bitmap) {
        return writeImage(bitmap, "PROFILE_", ".png", Bitmap.CompressFormat.PNG, 100);
    }

    /**
     * The file is returned even when writing failed (the failure is printed), so its Uri can be
     * built; reading it back then fails.
     */
    private static File writeImage(Bitmap bitmap, String prefix, String suffix, Bitmap.CompressFormat format, int quality) {
        File file = null;
        FileOutputStream output = null;
        try {
            file = File.createTempFile(prefix, suffix, getImageDirectory());
            output = new FileOutputStream(file);
            bitmap.compress(format, quality, output);
            output.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            closeSilently(output);
        }
        return file;
    }

    /**
     * The app's external pictures folder, or "images" under its internal files folder when no
     * external storage is mounted.
     */
    private static File getImageDirectory() {
        Context context = PayaApplication.getApp();
        File directory = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (directory == null) {
            directory = new File(context.getFilesDir(), "images");
        }
        if (!directory.exists()) {
            directory.mkdirs();
        }
        return directory;
    }

    /**
     * Path of a new empty file in the app's cache folder.
     */
    public static String getTempFilename(Context context) throws IOException {
        return File.createTempFile("image", ".tmp", context.getCacheDir()).getAbsolutePath();
    }

    /**
     * A missing source returns quietly and no destination is created. Otherwise the whole file is
     * copied in one transferFrom call, starting at offset 0. Both channels are closed, also when
     * the copy fails.
     */
    public static void copyFile(File sourceFile, File destFile) throws IOException {
        if (!sourceFile.exists()) {
            return;
        }

        FileChannel source = null;
        FileChannel destination = null;
        try {
            source = new FileInputStream(sourceFile).getChannel();
            destination = new FileOutputStream(destFile).getChannel();
            destination.transferFrom(source, 0, source.size());
        } finally {
            try {
                if (source != null) {
                    source.close();
                }
            } finally {
                if (destination != null) {
                    destination.close();
                }
            }
        }
    }

    public static void closeSilently(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
            // nothing to do
        }
    }

    /**
     * Tints every compound drawable of the view with the colour resource.
     */
    public static void setTextViewDrawableColor(TextView textView, int colorRes) {
        int color = ContextCompat.getColor(textView.getContext(), colorRes);
        for (Drawable drawable : textView.getCompoundDrawables()) {
            if (drawable != null) {
                drawable.mutate().setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
            }
        }
    }
}
