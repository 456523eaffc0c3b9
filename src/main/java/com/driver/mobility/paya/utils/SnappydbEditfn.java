/*
 * Writes a driver's profile and trip fields into the application's shared SnappyDB store under
 * fixed keys.
 */
package com.driver.mobility.paya.utils;

import com.driver.mobility.paya.main.PayaApplication;
import com.snappydb.DB;
import com.snappydb.SnappydbException;

public class SnappydbEditfn {

    public static void editData(String name,String mobile,String tripID,String ownerID,String driverStatus,Double driverStatusValue,String licenceExp){
        try {

            DB snappydb = PayaApplication.getApp().getSnappydb();

            snappydb.put("USER_MOBILE",mobile);
            snappydb.put("USER_NAME",name);
            snappydb.put("TRIP_ID_RUNNING", tripID);
            snappydb.put("D_OWNERID",ownerID);
            snappydb.put("DriverStatus",driverStatus);
            // Only the rating goes through putDouble; the other fields are stored as strings.
            snappydb.putDouble("USER_RATING",driverStatusValue);
            snappydb.put("LICENCE_EXP",licenceExp);

        } catch (SnappydbException e) {
            // Failures are only printed, so callers get no signal and earlier puts are not undone.
            e.printStackTrace();
        }


    }
}
