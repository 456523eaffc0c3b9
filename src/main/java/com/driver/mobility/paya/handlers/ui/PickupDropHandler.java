/*
 * Parcelable callback that receives a chosen location with its type, text and coordinates; being
 * Parcelable lets it be passed inside a Bundle.
 */
package com.driver.mobility.paya.handlers.ui;

import android.os.Parcel;
import android.os.Parcelable;

import com.driver.mobility.paya.common.constants.PayaConstants;
import com.google.android.gms.maps.model.LatLng;

public interface PickupDropHandler extends Parcelable {

    public void LocationSelection(PayaConstants.LOCATION_TYPE type, String location,LatLng latlng);

    @Override
    void writeToParcel(Parcel output, int pos);

    @Override
    int describeContents();
}
