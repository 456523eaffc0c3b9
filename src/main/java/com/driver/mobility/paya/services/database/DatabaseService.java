/*
 * Reads and writes one list of TypeEntity records kept in the app's Snappydb store under the key
 * "types". syncTypes replaces that whole list. Each of the three readers loads it afresh and scans
 * it in stored order, so a read reflects the last sync. Read failures are swallowed, and callers
 * get null or an empty list rather than an exception.
 */
package com.driver.mobility.paya.services.database;

import com.driver.mobility.paya.main.PayaApplication;
import com.driver.mobility.paya.models.entities.TypeEntity;
import com.driver.mobility.paya.utils.DateTimeDiff;
import com.snappydb.SnappydbException;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class DatabaseService {

    /**
     * Returns the parsed updated_at of the last entry, in list order, whose
     * DateTimeDiff.getStandardTimeinSec value is positive. Entries are not compared, so for
     * qualifying dates A, C, B stored in that order the result is B. An empty list or any read or
     * parse error yields null.
     */
    public  static Date getLastSyncDatee(Class response) {
        Date maxDate = null;
        try {
            // The trailing Z is matched as literal text, so the zone comes only from setTimeZone
            // below, which makes parsing treat the fields as UTC.
            DateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            List<TypeEntity> AllTypes = (ArrayList<TypeEntity>) PayaApplication.getApp().getSnappydb().getObject("types", ArrayList.class);

            if(AllTypes.size()>0){
                for(int i=0;i<AllTypes.size();i++){
                    long timeInSec = DateTimeDiff.getStandardTimeinSec(AllTypes.get(i).getUpdated_at().toString());
                    if(timeInSec>0){
                        java.util.Date date = (java.util.Date)format.parse(AllTypes.get(i).getUpdated_at().toString());
                        maxDate=date;
                    }

                }

            }

            return maxDate;
        } catch (Exception e) {
            return null;
        }


    }
    /*
     * Get all types by source
     * */
    public static List<TypeEntity> getTypesBySource(String source) {
        List<TypeEntity> TypesBySource = new ArrayList<>();
        List<TypeEntity> AllTypes = null;
        try {
            AllTypes = (ArrayList<TypeEntity>) PayaApplication.getApp().getSnappydb().getObject("types", ArrayList.class);
        } catch (SnappydbException e) {
            e.printStackTrace();
            return new ArrayList<>();
        }

        for(int i=0;i<AllTypes.size();i++){
            if(AllTypes.get(i).getSource().equals(source)){
                TypesBySource.add(AllTypes.get(i));
            }
        }

        // A non-empty result is a fixed-size Arrays.asList view, so callers can't add to it or
        // remove from it, while the empty result is a growable ArrayList.
        if(TypesBySource.isEmpty()) {
            return new ArrayList<>();
        } else {
            TypeEntity[] arrQuestion = TypesBySource.toArray(new TypeEntity[TypesBySource.size()]);
            return Arrays.asList(arrQuestion);
        }
    }

    /*
     * Get the last type with the given name
     * */
    public static TypeEntity getTypeByName(String name) {
        List<TypeEntity> AllTypes = null;
        TypeEntity type=null;
        try {
            AllTypes = (ArrayList<TypeEntity>) PayaApplication.getApp().getSnappydb().getObject("types", ArrayList.class);

            // Later matches overwrite earlier ones, so with duplicate names the last stored entry
            // wins; no match or a failed read returns null.
            for(int i=0;i<AllTypes.size();i++){
                if(AllTypes.get(i).getName().equals(name)){
                    type=AllTypes.get(i);
                }
            }

        } catch (SnappydbException e) {
            e.printStackTrace();
        }

        return type;
    }

    /*
     * Store all types
     * */
    public static void syncTypes(List<TypeEntity> types) {
        try {
            // Replaces the entire stored list; a failure is only printed, so callers can't tell
            // that the write did not happen.
            PayaApplication.getApp().getSnappydb().put("types", types);


        } catch (SnappydbException e) {
            e.printStackTrace();
        }
    }
}
