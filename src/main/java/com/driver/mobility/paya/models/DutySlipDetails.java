/*
 * Carries a duty slip photo between Android components: the image Uri, the trip id, the captured
 * bitmap and a resized copy. Parcelable is implemented by hand, so writeToParcel and the Parcel
 * constructor must handle the same fields in the same order.
 */
package com.driver.mobility.paya.models;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

public class DutySlipDetails implements Parcelable {
    private Uri uri;
    private String payaid;
    private Bitmap mImageBitmap;
    private Bitmap resizedBitmap;

    public DutySlipDetails() {
    }

    /**
     * Reads in exactly the order writeToParcel wrote them: uri, payaid, then the two bitmaps. A
     * new field must be added at the same position in both methods.
     */
    protected DutySlipDetails(Parcel in) {

        uri = in.readParcelable(Uri.class.getClassLoader());
        payaid = in.readString();
        mImageBitmap = in.readParcelable(Bitmap.class.getClassLoader());
        resizedBitmap = in.readParcelable(Bitmap.class.getClassLoader());
    }

    /**
     * The platform uses this to rebuild single instances and arrays when unparcelling.
     */
    public static final Creator<DutySlipDetails> CREATOR = new Creator<DutySlipDetails>() {
        @Override
        public DutySlipDetails createFromParcel(Parcel in) {
            return new DutySlipDetails(in);
        }

        @Override
        public DutySlipDetails[] newArray(int size) {
            return new DutySlipDetails[size];
        }
    };

    public String getPayaid() {
        return payaid;
    }

    public void setPayaid(String payaid) {
        this.payaid = payaid;
    }

    public Bitmap getmImageBitmap() {
        return mImageBitmap;
    }

    public void setmImageBitmap(Bitmap mImageBitmap) {
        this.mImageBitmap = mImageBitmap;
    }

    public Bitmap getResizedBitmap() {
        return resizedBitmap;
    }

    public void setResizedBitmap(Bitmap resizedBitmap) {
        this.resizedBitmap = resizedBitmap;
    }

    public Uri getUri() {
        return uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written to the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(uri, flags);
        dest.writeString(payaid);
        dest.writeParcelable(mImageBitmap, flags);
        dest.writeParcelable(resizedBitmap, flags);
    }
}
