/*
 * Collects string keys for stored values such as location, names, phone, vehicle and driver lists,
 * switch states, notifications and language setup, plus two Boolean defaults.
 */
package com.driver.mobility.paya.utils;

public class SharedPreferenceData
{
        public static final String loc= "my_current_loc";
        public static final String location = "loc_Key";
        public static final String lattitude = "lat_Key";
        public static final String longitude = "log_Key";
        public static final String bearing = "bearing_Key";
        public static final String Name = "name_key" ;
        public static final String D_NAME = "d_name_Key" ;
        public static final String Phone = "phone_key";
        public static final String Vehicle_List = "vehicle_list_key";
        public static final String Driver_List = "driver_list_key";
        public static final String Owner_id = "owner_key";
        public static final String Driver_Name_For_Driver_App = "driver_Key";
        public static final String Switch_state = "state_Key";
        public static final String Switch_Driver = "state_driver_Key";
        /**
         * Unlike the neighbouring String keys, these two are Boolean values, both false, rather
         * than key names.
         */
        public static final Boolean Switch = false;
        public static final Boolean Switch_state_Driver = false;

        /**
         * Each key string must stay unchanged, or values saved under the old text can no longer be
         * read.
         */
        public static final String Notify= "notify_Key";
        public static final String Notify_data= "notifydata_Key";
        public static final String SWITCH = "switch_Key";

        public static final String LANGUAGE_SET_FIRST_YES_OR_NOT= "lang_set_or_not_key";
        public static final String LANGUAGE_SET_FIRST = "lang_set_key";
}
