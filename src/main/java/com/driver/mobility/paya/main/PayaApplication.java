/*
 * Application subclass that prepares the app process when it starts. onCreate loads URL strings
 * from a native library into static fields and starts crash reporting, Firebase, the network
 * checker and Places. It opens a SnappyDB store, restores the saved user and status objects from
 * PayaPreferences and applies a display locale chosen from the stored language. Other classes
 * reach the same object through getApp or getInstance, and they read or write its static flags and
 * its user, status and database fields. Those accessors return the object assigned in onCreate.
 */
package com.driver.mobility.paya.main;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.multidex.MultiDex;
import android.util.Log;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.driver.mobility.paya.common.constants.PayaConstants;
import com.driver.mobility.paya.common.operation.CommonFunction;
import com.driver.mobility.paya.models.models.common.AppMetaData;
import com.driver.mobility.paya.models.models.user.RootData;
import com.driver.mobility.paya.models.models.user.User;
import com.driver.mobility.paya.utilities.continuousnetwork.InternetAvailabilityChecker;
import com.driver.mobility.paya.utils.LanguageType;
import com.driver.mobility.paya.utils.PrefUtils;
import com.google.android.libraries.places.api.Places;
import com.google.firebase.FirebaseApp;
import com.google.gson.JsonObject;
import com.snappydb.DB;
import com.snappydb.DBFactory;
import com.snappydb.SnappydbException;

import io.fabric.sdk.android.Fabric;

import java.util.Locale;

public class PayaApplication extends Application {

    /**
     * These start as their own names and are replaced in onCreate by the values from the native
     * methods; anything that reads them earlier gets these literals.
     */
    public static String ADMIN_MAIN_URL = "ADMIN_MAIN_URL";
    public static String API_MAIN_URL = "API_MAIN_URL";
    public static String CDN_URL = "CDN_URL";
    static {
        // The native methods at the end of the class can only resolve after this library is
        // loaded, which happens when the class is first initialized, before onCreate.
        System.loadLibrary("native-lib");
    }
    public static PayaApplication instance;

    /**
     * Returns the object assigned in onCreate, and creates a plain instance only when none has
     * been assigned yet.
     */
    public static PayaApplication getApp() {
        if (instance == null)
            instance = new PayaApplication();
        return instance;
    }

    private static final String TAG = PayaApplication.class.getSimpleName();
    /**
     * Assigned only in onCreate; getInstance returns this field.
     */
    private static PayaApplication mInstance;
    private AppMetaData appMetaData;
    private User currentUser;
    private RootData current_status;
    private DB snappydb;

    public RootData getCurrent_status() {
        return current_status;
    }

    public void setCurrent_status(RootData current_status) {
        this.current_status = current_status;
    }

    /**
     * Holds the active fragment class name.
     */
    private String activeFragment;
    /**
     * Process-wide mutable flags and ids that other classes read and write; they hold these
     * starting values only until they are first changed after the class loads.
     */
    public static boolean isloaded = false;
    public static boolean isbg = true;
    public static boolean isbg_new = true;
    public static boolean isNotify = false;
    public static boolean isComplete = false;
    public static boolean isCancel = false;
    public static boolean isDelayStart = false;
    public static boolean isShareAcceptCancel = false;
    public static boolean isShareAcceptCancelFriend = false;
    public static String ShareAcceptorReject = "";
    public static String socketURL = "";
    public static boolean isVehicleStatusChange = false;
    public static String VehicleStatusChangeNUM = "";
    public static String paya_trip_id = "";
    public static String DelayStartTripPayaid = "";
    public static String CancelTripPayaid = "";
    public static boolean Dashboard = true;
    public static boolean isActivityAlreadyOpen = false;


    private String userMobileNumber;

    @Override
    public void onCreate() {
        super.onCreate();

        // MultiDex.install runs here, after super.onCreate, before any other setup step.
        MultiDex.install(this);

        // Both static references are set first because the database step below goes through
        // getInstance and instance.
        instance = this;
        mInstance = this;
        // FontsOverride receives the same font asset for each of the four named default typefaces.
        FontsOverride.setDefaultFont(this, "DEFAULT", "fonts/roboto_regular.ttf");
        FontsOverride.setDefaultFont(this, "MONOSPACE", "fonts/roboto_regular.ttf");
        FontsOverride.setDefaultFont(this, "SERIF", "fonts/roboto_regular.ttf");
        FontsOverride.setDefaultFont(this, "SANS_SERIF", "fonts/roboto_regular.ttf");
        // Each URL comes from its own native call; API_MAIN_URL and PayaConstants.API_BASE_URL get
        // their values through two separate calls to apiMainURLJNI.
        ADMIN_MAIN_URL=adminMainURLJNI();
        API_MAIN_URL=apiMainURLJNI();
        CDN_URL=cdnMainURLJNI();
        PayaConstants.API_BASE_URL = apiMainURLJNI();
        PayaConstants.APP_IMAGE_BASE_URL=imagesURLJNI();
        socketURL=socketURLJNI();

        // Crash reporting and Firebase start before the stored data is read, so failures in the
        // later steps can be reported.
        Fabric.with(this, new Crashlytics());

        FirebaseApp.initializeApp(this);

        // Reads manifest meta-data and the saved USER_DATA and DRIVER_DATA objects into the fields
        // below.
        readApplicationMetaData();
        InternetAvailabilityChecker.init(this);

        if (!"YOUR_PLACES_API_KEY".equals("")) {

            // The isInitialized check keeps Places from being initialized a second time in the
            // same process.
            if (!Places.isInitialized())
                Places.initialize(getApplicationContext(), "YOUR_PLACES_API_KEY");
        } else {
            Toast.makeText(this, "Error", Toast.LENGTH_LONG).show();
            return;
        }


        try {
            // If opening fails, the trace is printed and snappydb stays null, so callers of
            // getSnappydb can receive null.
            PayaApplication.getInstance().setSnappydb(DBFactory.open(PayaApplication.instance));
        } catch (SnappydbException e) {
            e.printStackTrace();
        }


        try {
            // With no stored language, the name defaults to "English", which falls through to the
            // final English branch.
            LanguageType lang = PrefUtils.getLanguage(PayaApplication.this);
            String languageType = lang != null ? lang.languageType : "English";

            // The stored display name is matched by substring and the first matching branch wins;
            // each branch builds a fresh Configuration holding only the chosen locale.
            if (languageType.contains("हिंदी")) {
                Locale locale = new Locale("hi");
                Configuration config = new Configuration();
                config.locale = locale;
                getResources().updateConfiguration(config, getResources()
                        .getDisplayMetrics());
            } else if (languageType.contains("\u0a2a\u0a70\u0a1c\u0a3e\u0a2c\u0a40")) {
                Locale locale = new Locale("pa");
                Configuration config = new Configuration();
                config.locale = locale;
                getResources().updateConfiguration(config, getResources()
                        .getDisplayMetrics());
            } else if (languageType.contains("ગુજરાતી")) {
                Locale locale = new Locale("gu");
                Configuration config = new Configuration();
                config.locale = locale;
                getResources().updateConfiguration(config, getResources()
                        .getDisplayMetrics());
            } else if (languageType.contains("मराठी")) {
                Locale locale = new Locale("mr");
                Configuration config = new Configuration();
                config.locale = locale;
                getResources().updateConfiguration(config, getResources()
                        .getDisplayMetrics());
            } else {
                // Any name not matched above, including English, sets Locale.ENGLISH.
                Configuration config = new Configuration();
                config.locale = Locale.ENGLISH;
                getResources().updateConfiguration(config, getResources()
                        .getDisplayMetrics());
            }
        } catch (Exception e) {
            // A failure while reading or applying the language is printed, and the resources keep
            // their current locale.
            e.printStackTrace();
        }


    }

    /**
     * Synchronized accessor that returns mInstance, the object assigned in onCreate.
     */
    public static synchronized PayaApplication getInstance() {
        if (instance == null)
            instance = new PayaApplication();
        return mInstance;
    }

    public static String getApiMainUrl(){
        return API_MAIN_URL;
    }

    /**
     * Reads the application meta data and restores the stored user and driver data.
     */
    private void readApplicationMetaData() {
        ApplicationInfo appInfo;
        try {
            // GET_META_DATA is required for metaData to be filled; without manifest meta-data the
            // bundle is null and appMetaData stays null.
            appInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = appInfo.metaData;
            if (bundle != null) {
                appMetaData = new AppMetaData();
                appMetaData.setApiBaseUrl(bundle.getString(PayaConstants.API_BASE_URL, null));
                appMetaData.setImageBaseUrl(bundle.getString(PayaConstants.APP_IMAGE_BASE_URL, null));
                appMetaData.setAppTermsConditionUrl(bundle.getString("APP_TERMS_AND_CONDITION_URL", null));

            }
            // Both objects come from the same preferences file; a missing key yields null, and the
            // matching field is left unchanged.
            JsonObject user = PayaPreferences.getInstance(this).getObject("USER_DATA");
            JsonObject status = PayaPreferences.getInstance(this).getObject("DRIVER_DATA");

            if (user != null) {
                // The stored JSON is turned into a User by CommonFunction.getObjectFromJSON; the
                // status object is turned into a RootData the same way below.
                setCurrentUser(CommonFunction.getObjectFromJSON(user, User.class));
            }

            if (status != null) {
                setCurrent_status(CommonFunction.getObjectFromJSON(status, RootData.class));

            }

        } catch (PackageManager.NameNotFoundException e) {
            // Because the preference restore sits in the same try block, a NameNotFoundException
            // also skips restoring the user and status.
            Log.e(TAG, e.getMessage());
        }
    }

    public void setActiveFragment(String activeFragment) {
        this.activeFragment = activeFragment;
    }

    public User getCurrentUser() {
        return currentUser;
    }

    public void setCurrentUser(User currentUser) {
        this.currentUser = currentUser;
    }

    public AppMetaData getAppMetaData() {
        return appMetaData;
    }

    public String getUserMobileNumber() {
        return userMobileNumber;
    }

    public void setUserMobileNumber(String userMobileNumber) {
        this.userMobileNumber = userMobileNumber;
    }

    /**
     * Implemented in the library loaded by the static block; onCreate calls each method once to
     * fill the URL fields.
     */
    public native String adminMainURLJNI();
    public native String apiMainURLJNI();
    public native String cdnMainURLJNI();
    public native String imagesURLJNI();
    public native String socketURLJNI();


    public DB getSnappydb() {
        return snappydb;
    }

    public void setSnappydb(DB snappydb) {
        this.snappydb = snappydb;
    }
}
