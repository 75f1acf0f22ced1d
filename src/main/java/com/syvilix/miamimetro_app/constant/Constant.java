/*
 * Holds the app's shared string keys, request path fragments and a few mutable values, grouped
 * into nested static classes by use: font styles, app-wide keys, request paths, direction and
 * route request keys, and trip-planner pieces. Fragments ending in '=' expect the caller to append
 * a value, and numbered fragments are joined in their numbered order. BUSCOLOR, Methods.DIRECTION
 * and TripPlanner.lstRout are not final, so they are process-wide state that any class can read or
 * change.
 */
package com.syvilix.miamimetro_app.constant;

import java.util.ArrayList;

public class Constant
{
    public  static final String TRAINDATA = "train_data";
    public  static final String BUSDATA = "bus_data";
    public  static final String ROUTETYPE = "route";
    public  static final String STOPID = "stop_is_1";


    /**
     * Not final, unlike the keys above: any reassignment is seen by every reader for the rest of
     * the process.
     */
    public static String BUSCOLOR = "";

    public static class FontsStyle
    {
        public  static final String REGULAR = "regular";
        public  static final String SEMI_BOLD = "semi_bold";
        public  static final String REGULAR_TEXT_LIGHT = "regulartextlight";
        public  static final String REGULAR_LIGHT= "regularlight";
    }

    public static class AppConstant
    {

        /**
         * Ends in a slash so Methods and RouteRequest fragments append directly, e.g. BASE_URL +
         * RouteRequest.BUS; CountryGetRequest declares its own separate copy of this string.
         */
        public  static final String BASE_URL = "http://api.example/api/";
        public  static final String SEARCH_ICON_NOTIFY = "search_icon_notify";
        public  static final String SEARCH_NOTIFY = "search_notify";
        public  static final String SEARCH_VISIBLE = "search_visible";
        public  static final String CURRENT_FRAGMENT = "current_fragment";
        public  static final String SET_IMAGE = "set_image";
        public  static final String IS_STOP = "is_stop";
        public  static final int MY_PERMISSIONS = 111;
        public  static final String SD_CARD_ROOT_PATH = "/MIAMi/Media";
    }
    public static class Config
    {
        /**
         * A compile-time constant, so branches guarded by it are fixed when the app is built;
         * changing it needs a rebuild, not a runtime setting.
         */
        public  static final boolean DEVELOPER_MODE = false;
    }
    public static class Methods
    {
        public static final String ROUTE = "routes?filter%5Btype%5D=";
        public static final String STOP_BY_URL = "stops/";
        public static final String TRAIN_PREDICTION = "TrainTracker.json/?StationID=";
        /**
         * Joined in numbered order with values between: with route R, direction D and stop S,
         * STOP_PREDICTION_1 + R + STOP_PREDICTION_2 + D + STOP_PREDICTION_3 + S +
         * STOP_PREDICTION_4 gives BusTracker.json/?RouteID=R&Dir=D&StopID=S&Sequence=1.
         */
        public static final String STOP_PREDICTION_1 = "BusTracker.json/?RouteID=";
        public static final String STOP_PREDICTION_2 = "&Dir=";
        public static final String STOP_PREDICTION_3 = "&StopID=";
        public static final String STOP_PREDICTION_4 = "&Sequence=1";
        public static final String STOPS_URL_PART_1 = "BusRouteStops.json?RouteID=";
        public static final String STOPS_URL_PART_2 = "&Dir=";
        public static final String ALERTS_URL = "alerts?sort=-updated_at&filter%5Bactivity%5D=BOARD%2CEXIT%2CRIDE&filter%5Broute_type%5D=";
        /**
         * Unlike STOPS_URL_PART_2, this holds a whole parameter with its value and is not final,
         * so reassigning it changes the direction every later reader appends.
         */
        public static String DIRECTION = "&Dir=southbound";
        public static final String SEARCH_BY_STOP = "BusStopRoutes.json?StopID=";
        public static final String SERVICE_UPDATE_BUS = "ServiceUpdates.json/?Bus";
    }
    public static class DirectionRequest
    {
        public static final String ROUTE_BUS_STOP_NOTIFY = "route_bus_stop_notify";
        public static final String ROUTE_TRAIN_STOP_NOTIFY = "route_train_stop_notify";
        public static final String ALERT_NOTIFY = "alert_notify";
        public static final String DIRECTION_ID = "direction_id";
    }
    public static class RouteRequest
    {
        public static final String STATION = "TrainStations.json";
        public static final String BUS = "BusRoutes.json";
        public static final String DIRECTION = "BusRouteDirections.json/?RouteID=";
        public static final String IS_STOP_SERACH = "stop_search";
        public static final String STOP_ID = "stop_id";
        public static final String STOP_NAME = "stop_name";
        public static final String ROUTE_NAME = "route_name";
        public static final String ROUTE_ID = "route_id";
        public static final String SEQUENCE = "sequence";
    }

    public static  class TripPlanner{
        /**
         * The three parts wrap origin, destination and API key in that order: TRIPPLANNER1 +
         * origin + TRIPPLANNER2 + destination + TRIPPLANNER3 + key.
         */
        public static final  String TRIPPLANNER1 = "https://maps.googleapis.com/maps/api/directions/json?origin=";
        public static final String TRIPPLANNER2 = "&destination=";
        public static final String TRIPPLANNER3 = "&mode=transit&alternatives=true&key=";
        /**
         * One list shared by the whole process; it is a plain ArrayList with no synchronization,
         * so every caller sees and mutates the same entries.
         */
        public static ArrayList<Boolean> lstRout = new ArrayList<>();

    }

    public static class TripPlannerPrefer{
        public  static final String EndLocation =  "ENDADDRESS";
        public  static final String StartLocation =  "STARTADDRESS";
    }
}
