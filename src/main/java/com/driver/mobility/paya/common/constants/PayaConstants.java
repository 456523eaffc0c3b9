/*
 * Gathers app-wide constants: preference and intent keys, response field names, date patterns,
 * database column names, image URLs, resource ID tables and enums. Most are static final, but
 * PlacesTag, MONTH_NAMES, DAY_NAMES, API_BASE_URL, APP_IMAGE_BASE_URL and dateFormatter can be
 * reassigned or changed at run time. The image URL fields are built from PayaApplication.CDN_URL
 * once, when this class is first initialized. Several lookup tables depend on index alignment or
 * on matching keys, as described below.
 */
package com.driver.mobility.paya.common.constants;

import com.driver.mobility.paya.R;
import com.driver.mobility.paya.main.PayaApplication;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class PayaConstants {

    /**
     * The leading zero makes this an octal literal; it still equals 2.
     */
    public static final int ACTION_REQUEST_CAMERA = 02;
    public static final String USER_MOBILE = "USER_MOBILE";
    public static final String USER_EMAIL = "USER_EMAIL";
    public static final String COMPANY_TYPE = "company_type";
    public static final String RESPONSE_KEY_USER = "user";
    public static final String RESULT = "result";
    /**
     * Same value as Activity.RESULT_CANCELED, which is 0.
     */
    public static final int RESULT_CANCELED = 0;
    public static final String RESPONSE_MESSAGE = "message";
    /**
     * Holds the same string as DriverStatus further down, so any store keyed by either constant
     * reads the same entry.
     */
    public static final String USER_RATING = "DriverStatus";
    public static final int ACTION_REQUEST_GALLERY = 100;
    public static final String USER_PASSWORD = "USER_PASSWORD";
    public static final String USER_OTP = "USER_OTP";
    public static final String OUT_STATION_ROUND = "OUT_STATION_ROUND";
    public static final String OUT_STATION_DROP = "OUT_STATION_DROP";
    public static final String OUT_STATION_MULTI = "OUT_STATION_MULTI";
    public static final String USER_TOKEN = "USER_TOKEN";
    public static String PlacesTag = "Google Places Auto Complete";
    public static final String PURCHASE_LIST = "PURCHASE_LIST";
    public static final String LANGUAGE_LIST = "LANGUAGE";
    public static final String GRID_LANGUAGE_CHECKED_FLAG = "GRID_LANGUAGE_CHECKED_FLAG";
    public static final String GRID_LANGUAGE_SELECTED_ID = "GRID_LANGUAGE_SELECTED_ID";
    public static final String COMPANY_LIST = "COMPANY_NAME";
    public static final String COMPANY_MODEL = "COMPANY_MODEL";
    public static final String TOP_CITIES = "cities";
    public static final String MODEL_LIST = "model_list";
    public static final String VEHICLE_LIST = "vehicle_list";
    public static final String RESPONSE_SUCCESS = "Success";
    public static final String TOTAL_TRIPS_COUNT = "TOTAL_TRIPS_COUNT";
    public static final String SELECT_LANGUAGE = "language";
    public static final String SELECTED_YEAR = "selected_year";
    public static final String LONGITUDE = "LONGITUDE";
    public static final String RESPONSE_KEY_TOKEN = "token";
    public static final String RESPONSE_KEY_DATA = "data";
    public static final String RESPONSE_KEY_ID = "_id";
    /**
     * Produces four-digit year, month and day, an underscore, then 24-hour hours, minutes and
     * seconds, with no separators, so the strings sort in time order.
     */
    public static final String DATE_FORMAT = "yyyyMMdd_HHmmss";
    public static final String RESPONSE_KEY_URL = "document_url";
    public static final String BASE_CITY = "BASE_CITY";
    public static final String FORMAT_YYYYMMDD = "yyyy-MM-dd";
    /**
     * hh is the 12-hour clock and a adds the AM/PM marker.
     */
    public static final String FORMAT_HHMMA = "hh:mm a";
    public static final String FORMAT_EEEEMMMD = "EEEE, MMM d";
    public static final String FORMAT_YYYYMMDDHMS = "yyyy-MM-dd HH:mm:ss";
    public static final String FORMAT_EEEMMMD = "EEE, MMM d";
    public static final String FORMAT_EEEMMMD_BLANK = "EEE MMM d";
    public static final String FORMAT_YYYY = "yyyy";
    public static final String FORMAT_EEEE = "EEEE";
    /**
     * The quoted T is a literal character, and Z formats the zone as a signed four-digit offset
     * such as +0530.
     */
    public static final String FORMAT_YYYYMMDDTHMA = "yyyy-MM-dd'T'HH:mm:ssZ";
    public static final String FORMAT_MMDDYYYY = "MM-dd-yyyy";
    public static final String FORMAT_MMDDYYYYHMA = "MM-dd-yyyy hh:mm a";
    public static final String FORMAT_MM = "MM";
    /**
     * Indices 0 to 11 follow Calendar.MONTH, which is also zero-based; the array is not final, so
     * its contents can be changed.
     */
    public static String[] MONTH_NAMES = {"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};
    /**
     * Index 0 is Sunday, so a Calendar.DAY_OF_WEEK value, which starts at Sunday = 1, needs 1
     * subtracted.
     */
    public static String[] DAY_NAMES = {"Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat"};
    /**
     * With String.matches, a ten-digit string starting with 7 passes, while one starting with 5 or
     * with eleven digits fails.
     */
    public static final String MOBILE_PATTERN = "[6-9][0-9]{9}";

    public static final String RESPONSE_FAILURE = "fail";
    /**
     * The value is the string "1", so it compares against text, not a number.
     */
    public static final String RESPONSE_RESULT = "1";
    /**
     * ISO 8601 text with milliseconds and a trailing Z for UTC.
     */
    public static final String DEFAULT_SYNC_DATE = "2001-04-09T11:43:06.363Z";
    public static final String RESPONSE_KEY_MESSAGE = "message";
    public static final String RESPONSE_KEY_SIGN = "sign";
    public static final String SMS_SENDER_ID = "VK-PAYAIN";
    public static final String SMS_INTENT_ID = "PAYA";
    public static final String SMS_INTENT_MESSAGE = "PAYA_MESSAGE";

    public static final String DB_NAME = "paya";
    /**
     * Holds the same name as DB_COLUMN_TYPE, so both refer to one column.
     */
    public static final String DB_COLUMN_ID = "type";
    public static final String DB_COLUMN_NAME = "name";
    public static final String DB_COLUMN_TYPE = "type";
    public static final String DB_COLUMN_PARENT_ID = "parent_id";
    public static final String DB_COLUMN_UPDATED_AT = "updated_at";
    public static final String DB_COLUMN_STATUS = "status";
    public static final String DB_COLUMN_SOURCE = "source";

    public static final String REQUEST_KEY_PROFILE_PHOTO = "file";

    /**
     * The leading dot makes the directory hidden on Unix-style file systems, and the leading slash
     * lets it be appended to a base path.
     */
    public static final String IMAGE_DIRECTORY = "/.Paya";

    public static final String LOCAL_CHECKED_DRIVER = "LOCAL_CHECKED_DRIVER";
    public static final String ONE_WAY_CHECKED_DRIVER = "ONE_WAY_CHECKED_DRIVER";

    public static final String PAYA_CONV_FEE = "PAYA_CONV_FEE";


    /**
     * These three arrays line up by index, eight entries each: position i in VEHICLE_SERVICES
     * names the service whose normal and selected icons sit at i here and in the next array. Index
     * 6 uses color resources instead of drawables. Adding a service means adding to all three at
     * the same position.
     */
    public static final int[] VEHICLE_SERVICES_DRAWABLE = {R.drawable.ic_add_vehicle_ac_icon, R.drawable.ic_add_vehicle_news_paper, R.drawable.ic_add_vehicle_driver_uniform, R.drawable.ic_add_vehicle_water_bottle, R.drawable.ic_add_vehicle_wifi, R.drawable.ic_add_vehicle_ice_box, R.color.app_white, R.drawable.music_player};
    public static final int[] VEHICLE_SERVICES_DRAWABLE_SELECTED = {R.drawable.ic_add_vehicle_ac_icon_pink, R.drawable.ic_add_vehicle_news_paper_pink, R.drawable.ic_add_vehicle_driver_uniform_pink, R.drawable.ic_add_vehicle_water_bottle_pink, R.drawable.ic_add_vehicle_wifi_pink, R.drawable.ic_add_vehicle_ice_box_pink, R.color.colorPrimary, R.drawable.music_player_pink};
    public static final String[] VEHICLE_SERVICES = {"AC", "NEWS_PAPER", "DRIVER_UNIFORM", "WATER_BOTTLE", "WIFI", "ICE_BOX", "PAYTM", "MUSIC"};

    /**
     * Concatenated once during class initialization, so a later change to CDN_URL does not reach
     * this or the other URL fields built from it.
     */
    public static final String FULL_IMAGE_URL = PayaApplication.CDN_URL + "/uploads/assets/";
    public static final String FULL_IMAGE_T_URL = PayaApplication.CDN_URL + "/uploads/assets/thumbnail/";
    /**
     * A relative segment; FULL_IMAGE_URL plus this segment gives the same path as
     * FULL_IMAGE_T_URL.
     */
    public static final String APP_IMAGE_URL_THUMBNAIL = "thumbnail/";

    public static final String MODEL_URL = PayaApplication.CDN_URL + "/uploads/model/";
    public static final String PINK_MODEL_URL = PayaApplication.CDN_URL + "/uploads/pink_model/";

    public static final String DRIVER_DOCUMENT = "DRIVER_DOCUMENT";
    public static final String VEHICLE_DOCUMENT = "VEHICLE_DOCUMENT";
    public static final String USER_DATA = "USER_DATA";
    public static final String REQUEST_KEY_PROFILE_PHOTO_NEW = "image";
    public static final String USER_ID = "USER_ID";
    public static final String DRIVER_DATA = "DRIVER_DATA";
    public static final String MIN_KM = "MIN_KM";
    public static final String DRIVER_ID = "DRIVER_ID";
    public static final String DRIVER_LIST = "driver_list";
    public static final String D_OWNERID = "D_OWNERID";
    public static final String CITY_SOURCE_KEY = "CITY_SOURCE_KEY";
    /**
     * Not final and holds a key name, not an address, so code that assigns it changes what every
     * later reader gets.
     */
    public static String API_BASE_URL = "API_BASE_URL";
    public static String APP_IMAGE_BASE_URL = "APP_IMAGE_BASE_URL";
    public static final String APP_TERMS_AND_CONDITION_URL = "APP_TERMS_AND_CONDITION_URL";
    public static final String GOOGLE_API_KEY = "GOOGLE_API_KEY";
    public static final String VEHICLE_IMAGE = "VEHICLE_IMAGE";
    public static final String VEHICLE_TYPE = "VEHICLE_TYPE";
    /**
     * Fits in the lower 16 bits (23487 < 65536), which support-library activities require for
     * request codes started from fragments.
     */
    public static final int AUTOCOMPLETE_REQUEST_CODE = 23487;
    /**
     * Standard HTTP header name for sending the user token.
     */
    public static final String AUTHORIZATION_USER_TOKEN = "Authorization";
    public static final String ONE_WAY_TRIP = "ONE_WAY_TRIP";
    public static final String DRIVER_DETAIL = "DRIVER_DETAIL";
    public static final String VEHICLE_DETAIL = "VEHICLE_DETAIL";
    public static final String LOCAL_RENTAL_PACKAGE = "LOCAL_RENTAL_PACKAGE";
    public static final String LOCAL_RENTAL_TRIP = "LOCAL_RENTAL_TRIP";
    public static final String CITY = "CITY";
    public static final String CONV_FEE = "CONV_FEE";
    public static final String TRACK_INTERVAL = "TRACK_INTERVAL";
    /**
     * The constant name and its stored value differ; readers and writers must use the value
     * "LANG_SET_DATA".
     */
    public static final String LANG_CHANGE = "LANG_SET_DATA";
    public static final String ACTION_LOGOUT = "LOGOUT";
    public static final String CGST = "CGST";
    public static final String API_NOT_CONNECTED = "Google API not connected";
    public static final String HANDLER = "HANDLER";
    public static final String LATTITUDE = "LATTITUDE";
    public static final String ERROR_MSG_REQUEST_INCOMPLETE = "Unable to complete the request";
    public static final String ERROR_MSG_SOCKET_CONNECTION = "Unable to connect the server";
    public static final String SOMETHING_WENT_WRONG = "OOPs!!! Something went wrong...";
    public static final String DEVICE_ID = "DEVICE_ID";
    /**
     * MMM gives month text, whose language follows the formatter's locale; the next pattern uses a
     * two-digit month number instead.
     */
    public static final String FORMAT_DDDMMMYYYY = "dd-MMM-yyyy";
    public static final String FORMAT_DDMMMYYYY = "dd-MM-yyyy";
    public static final String ADD_TAGE = "ADD_TAGE";
    public static final String LICENCE_EXP = "LICENCE_EXP";
    public static final String DriverStatus = "DriverStatus";
    public static final String SGST = "SGST";
    public static final String ROOT_DATA = "ROOT_DATA";
    public static final String DRIVER_APP_HOLDER = "DRIVER_APP_HOLDER";
    public static final String USER_NAME = "USER_NAME";
    public static final String PAYAID_ASSIGN = "PAYAID_ASSIGN";
    public static final String SOURCE_FRAGMENT = "SOURCE_FRAGMENT";
    public static final String TRIP_ID_RUNNING = "TRIP_ID_RUNNING";
    public static final String UPCOMING_DETAIL = "UPCOMING_DETAIL";
    public static final String DOCUMENT_SOURCE = "document_source";
    public static final String IMAGE_SOURCE = "source";
    public static final String DRIVER_ALLOWNC = "DRIVER_ALLOWNC";
    public static final String MAP_SELECTION = "MAP_SELECTION";
    public static final String isAutoStartEnableorNot = "AUTO_START";

    /**
     * Double-brace initialization creates an anonymous HashMap subclass; the reference is final
     * but entries can still change. Only the five driver document types have entries, so
     * get(PROFILE) returns null, and unboxing that to int throws.
     */
    public static final Map<DOCUMENTS_TYPE, Integer> DRIVER_DOCUMENTS_ID_REFERENCE_MAP = new HashMap<DOCUMENTS_TYPE, Integer>() {{
        put(DOCUMENTS_TYPE.DRIVER_LICENSE, R.id.license_image);
        put(DOCUMENTS_TYPE.DRIVER_LICENSE_BACK, R.id.license_image_back);
        put(DOCUMENTS_TYPE.POLICE_VERIFICATION, R.id.police_slip_image);
        put(DOCUMENTS_TYPE.ADHAR_CARD, R.id.adhar_card_image);
        put(DOCUMENTS_TYPE.ADHAR_CARD_BACK, R.id.adhar_card_image_back);

    }};
    /**
     * Uses the same five keys as the map above, pairing each document's image view with its
     * progress indicator; the two maps must keep matching keys.
     */
    public static final Map<DOCUMENTS_TYPE, Integer> DRIVER_DOCUMENTS_LOADER_ID_REFERENCE_MAP = new HashMap<DOCUMENTS_TYPE, Integer>() {{
        put(DOCUMENTS_TYPE.DRIVER_LICENSE, R.id.dilatingDotsProgressBar);
        put(DOCUMENTS_TYPE.DRIVER_LICENSE_BACK, R.id.dilatingDotsProgressBar2);
        put(DOCUMENTS_TYPE.POLICE_VERIFICATION, R.id.dilatingDotsProgressBar3);
        put(DOCUMENTS_TYPE.ADHAR_CARD, R.id.dilatingDotsProgressBar4);
        put(DOCUMENTS_TYPE.ADHAR_CARD_BACK, R.id.dilatingDotsProgressBar5);

    }};
    /**
     * Has no entries, so every lookup returns null.
     */
    public static final Map<DOCUMENTS_TYPE, Integer> VEHICLE_DOCUMENTS_ID_REFERENCE_MAP = new HashMap<DOCUMENTS_TYPE, Integer>() {{
    }};


    public enum CITY_TYPE {
        SOURCE, DESTINATION, ADD_DESTINATION
    }

    public enum TYPE_SOURCE {
        /**
         * The trailing comma after OFFERS is allowed by Java and adds no constant.
         */
        COMPANY_NAME, LANGUAGE, COMPANY_MODEL, CITY, OFFERS,
    }

    public enum VEHICLES_DOCUMENTS {
        INSURANCE, REGISTRATION, PERMIT_A, PERMIT_B
    }

    public enum PAYA_TAX {
        /**
         * Enum.valueOf matches names exactly, so "CGST" resolves but "cgst" or "conveyance_fee"
         * throws IllegalArgumentException.
         */
        CGST, SGST, Conveyance_Fee, Paya_Conveyance_Fee
    }

    public enum DRIVER_ADAPTER_ENTRY_SOURCE {
        DRIVER_LIST
    }


    public enum VEHICLE_ADAPTER_ENTRY_SOURCE {
        VEHICLE_LIST, OFFER_TRIP_LIST
    }

    /**
     * Of these types, only the five driver documents have entries in the view ID maps above.
     */
    public enum DOCUMENTS_TYPE {
        PROFILE, INSURANCE, REGISTRATION, PERMIT_A, PERMIT_B, DRIVER_LICENSE, DRIVER_LICENSE_BACK, POLICE_VERIFICATION, ADHAR_CARD, ADHAR_CARD_BACK, VEHICLE, TRIP
    }

    public enum USER_TYPE {
        CUSTOMER,
        HOTEL_CORP,
        OPER_TAXIOWN,
        DRIVER,
        OP_CUM_DRIVER
    }

    public enum TRIP {
        ROUND_TRIP, DROP_ONLY
    }

    public enum BOOKING_TYPE {
        PER_KM, PACKAGE, PER_HOUR
    }

    public enum LOCATION_TYPE {
        PICKUP, DROP
    }

    public enum SELECTED_VEHICLE_TYPE {
        COMPANY, OWN, MY, OFFER
    }

    public enum TRIP_TYPE {
        ONE_WAY_TRIP, LOCAL_RENTAL, OUT_STATION, ACCEPTED, NOT_ACCEPTED
    }

    public enum PAYMENT_SOURCE {
        CASH, CREDIT, CUSTOMER, TOUR_OPERATOR
    }

    /**
     * Locale.US keeps digits ASCII whatever the device locale; SimpleDateFormat keeps state while
     * parsing, so this shared instance must be used from one thread at a time.
     */
    public static SimpleDateFormat dateFormatter = new SimpleDateFormat(DATE_FORMAT, Locale.US);

}
