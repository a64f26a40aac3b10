/*
 * Holds static result codes for track-data requests and share-track sources, decides from a
 * vehicle status record whether a remaining-mileage figure can be shown, and reads and writes a
 * per-device direction angle through the preferences helper passed in by the caller.
 */
package com.renvenix.golo3.business.map.logic;

import com.renvenix.golo3.map.logic.mode.LcLatlng;
import com.renvenix.golo3.interfaces.map.model.TrackStatusInfo;
import com.renvenix.golo3.tools.SharePreferenceUtils;
import com.renvenix.golo3.tools.StringUtils;

import java.util.List;

/**
 * 轨迹处理类
 */
public class TrackConfig {

    private static List<LcLatlng> pointsTemp;
    private static String tag = "TrackConfig";


    /**
     * Codes 100001 to 100014 come in success/fail pairs, for real-time, shared and all-position
     * requests.
     */
    public final static int GET_REALTIME_HISTORY_TRACK_DATA_SUCCESS = 100001;
    public final static int GET_REALTIME_HISTORY_TRACK_DATA_FAIL = 100002;
    public final static int GET_REALTIME_GPS_DATA_SUCESS = 100003;
    public final static int GET_REALTIME_GPS_DATA_FAIL = 100004;
    public final static int GET_REALTIME_GF_DATA_SUCESS = 100005;
    public final static int GET_REALTIME_GF_DATA_FAIL = 100006;

    public final static int GET_SHARE_HISTORY_TRACK_DATA_SUCCESS = 100007;
    public final static int GET_SHARE_HISTORY_TRACK_DATA_FAIL = 100008;
    public final static int GET_SHARE_GPS_DATA_SUCESS = 100009;
    public final static int GET_SHARE_GPS_DATA_FAIL = 100010;
    public final static int GET_SHARE_GF_DATA_SUCESS = 100011;
    public final static int GET_SHARE_GF_DATA_FAIL = 100012;

    public final static int GET_ALL_POS_DATA_SUCCESS = 100013;
    public final static int GET_ALL_POS_DATA_FAIL = 100014;


    /**
     * State codes from 110001 upward, kept apart from the request result codes above.
     */
    public final static int GET_ALL_POS_DATA_PREFERENCE_ERROR = 110001;
    public final static int GET_REALTIME_HISTORY_TRACK_TRIP_FAIL = 110002;
    public final static int GET_SHARE_HISTORY_TRACK_TRIP_FAIL = 110003;
    public final static int GET_REALTIME_HAVE_TRIP_CHANGED_FROM_HISTORY = 110004;
    public final static int GET_REALTIME_HAVE_TRIP_CHANGED = 110005;
    public final static int GET_REALTIME_GPS_RUNNING_NORMAL = 110006;
    public final static int GET_REALTIME_GPS_RUNNING_NORMAL_LATLON_FAIL = 110007;
    public final static int GET_SHARE_TRACK_HAVE_STOP_SHARE = 110008;
    public final static int GET_SHARE_TRACK_HAVE_TRIP_CHANGED = 110009;
    public final static int GET_SHARE_TRACK_GPS_RUNNING_NORMAL = 110010;
    public final static int GET_SHARE_TRACK_GPS_RUNNING_NORMAL_LATLON_FAIL = 110011;
    public final static int GET_SHARE_TRACK_OTHER_STOP_TRIP_SHARE = 110012;
    public final static int GET_SHARE_TRACK_OTHER_SHARE_STATE_FAIL = 110013;
    public final static int THE_FRIND_NO_SHARE_TRACK = 110014;
    public final static int THE_FRIND_SHARE_TRACK_TRIP_FINISH = 110015;
    public final static int THE_FRIND_SHARE_TRACK_READ_FAIL = 110016;
    public final static int THE_FRIND_SHARE_TRACK_NO_SERIAL = 110017;
    public final static int GET_TRIP_CHANGED_NEED_REDRAW_EFENCE = 110018;


    /**
     * Values 0, 1 and 2 tell whether a shared track came from a message, a car group or an
     * activity.
     */
    public final static int SHARE_TRACK_TYPE_MESSAGE=0;
    public final static int SHARE_TRACK_TYPE_CAR_GROUP=1;
    public final static int SHARE_TRACK_TYPE_ACTIVITY=2;

    /**
     * A status field counts as set when it is not null, not the text "null" and not "-1". Monthly
     * remaining mileage alone is enough. Without it, remaining oil is required, plus either an
     * average consumption, a non-empty oil argument, or both added mileage and used-oil sum.
     * Example: mileage "-1", oil "20", average "null", oil argument empty, added mileage "150",
     * used oil "12" gives true; used oil "-1" gives false.
     */
    public static boolean isShowRemainMileage(TrackStatusInfo mod,String oil){
        boolean isshow=true;
        if(mod.getMonremaimileage()!=null && !mod.getMonremaimileage().equals("null") && !mod.getMonremaimileage().equals("-1")){
            return true;
        }else {

            if(mod.getMonremainoil()!=null && !mod.getMonremainoil().equals("null") && !mod.getMonremainoil().equals("-1")){

                if(mod.getMonoilaverage()!=null && !mod.getMonoilaverage().equals("null") && !mod.getMonoilaverage().equals("-1")){
                    return true;
                }else {
                    if(!StringUtils.isEmpty(oil)){
                        return true;
                    }else{
                        // Added mileage and used-oil sum are tested with the string helper, not
                        // against the text "null" as the fields above are.
                        if(StringUtils.isEmpty(mod.getMonaddmileage()) || mod.getMonaddmileage().equals("-1")){
                            return  false;
                        }

                        if(StringUtils.isEmpty(mod.getMonuseoilsum()) || mod.getMonuseoilsum().equals("-1")){
                            return  false;
                        }
                    }


                }
            }else {
                return false;
            }
        }
        // Reached only when remaining oil is set and both fallback figures passed, since every
        // other branch returns earlier.
        return isshow;
    }

    /**
     * Returns 0 when the helper or the serial is null, so callers always get a number.
     */
    public static float getDirectionAngle(SharePreferenceUtils shared, String deviceSerial){
        if(deviceSerial!=null&&shared!=null){
            return shared.getShareCarDirecAngle(deviceSerial);
        }
        return  0;
    }


    /**
     * Only the helper is checked for null; the serial is passed on as given.
     */
    public static void  setDirectionAngle(SharePreferenceUtils shared, String deviceSerial,float angle){
        if(shared!=null){
            shared.setShareCarDirecAngle(deviceSerial,angle);
        }
    }

}
