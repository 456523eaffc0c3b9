/*
 * Parcelable callback that receives a package name; being Parcelable lets it travel inside a
 * Bundle.
 */
package com.driver.mobility.paya.handlers.ui;

import android.os.Parcel;
import android.os.Parcelable;

public interface LocalRentalPackageHandler extends Parcelable {


    public void packagName(String packageName);

    @Override
    void writeToParcel(Parcel output, int pos);

    @Override
    int describeContents();
}
