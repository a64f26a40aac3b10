/*
 * Keeps per-user settings and small records in Android SharedPreferences and reads them back with
 * fixed defaults. Every accessor goes through spInfo, which is bound to one preferences file when
 * the object is built, and getInstance hands out a shared instance bound to the current user's
 * file. Each write calls commit(), so it is finished on disk before the setter returns. Some keys
 * are built by joining an id (car, VIN, map type) to a fixed suffix. Congestion points are kept as
 * one comma-joined string that the set, remove and get methods edit in turn.
 */
package com.renvenix.golo3.tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.renvenix.golo3.six.config.ApplicationConfig;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * SharePreference 工具类
 */
public class SharePreferenceUtils {

    /**
     * Preferences file that every accessor of this object reads and writes; it is fixed at
     * construction, so changing user needs a new instance.
     */
    SharedPreferences spInfo = null;
    /**
     * Shared instance returned by getInstance, replaced when the user id changes.
     */
    private static SharePreferenceUtils mSharePreferenceUtils;
    /**
     * User id that the cached instance was built for, compared with the current id on each
     * getInstance call.
     */
    private static String mUserId;

    public SharePreferenceUtils(){
        // The file name is the current user id, so each user gets a separate settings file.
        spInfo = ApplicationConfig.context
                .getSharedPreferences(ApplicationConfig.getUserId(), Context.MODE_PRIVATE);
    }

    /**
     * The instance is created again whenever the current user id changes, so it always uses the
     * file of the current user.
     */
    public static SharePreferenceUtils getInstance(){
        String userId = ApplicationConfig.getUserId();
        if(mSharePreferenceUtils == null || !TextUtils.equals(mUserId, userId)){
            mSharePreferenceUtils = new SharePreferenceUtils();
            mUserId = userId;
        }
        return mSharePreferenceUtils;
    }

    /**
     * Uses the fixed file "user_info" instead of a per-user file, so values written here are not
     * seen by instances built from a user id.
     */
    public SharePreferenceUtils(Context context){
        spInfo = context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
    }

    public SharePreferenceUtils(Context context,String userId){
        spInfo = context.getSharedPreferences(userId, Context.MODE_PRIVATE);
    }
    public void setSerialNo(String value) {
        spInfo.edit().putString("serialno",value).commit();
    }
    public String getSerialNo() {
        // Unlike most string getters here, the default is null rather than an empty string.
        return spInfo.getString("serialno",null);
    }

    public void setMineCarId(String mineCarId) {
        spInfo.edit().putString("mine_car_id",mineCarId).commit();
    }
    public String getMineCarId() {
        return spInfo.getString("mine_car_id","");
    }
    public void setCarLogoUrl(String carLogoUrl) {
        spInfo.edit().putString("logo_url",carLogoUrl).commit();
    }
    public String getCarLogoUrl() {
        return spInfo.getString("logo_url","");
    }
    /**
     * 设置是否是用户所有的序列号
     * @param value 1：是用户的序列号
     */
    public void setIsBelong(String value) {
        spInfo.edit().putString("belong",value).commit();
    }

    /**
     * 获取是否为用户的序列号
     */
    public String getIsBelong() {
        return spInfo.getString("belong","0");
    }

    public void setUnitStandards(int codeFlag){
        spInfo.edit().putInt("data_stream_unit",codeFlag).commit();
    }
    public int getUnitStandards(int defaultType) {
        return spInfo.getInt("data_stream_unit",defaultType);
    }
    public int getUnitStandards(){
        return getUnitStandards(0);
    }

    /**
     * 设置地图缩放
     * @param mapType 地图类型
     */
    public boolean setMapZoomValue(String mapType,float value){
        if(!StringUtils.isEmpty(mapType)){
            // The key is the map type plus a suffix, for example "abc" gives "abcmapzoomvalue", so
            // each map type keeps its own zoom.
            spInfo.edit().putFloat(mapType+"mapzoomvalue",value).commit();
            return true;
        }else{
            return false;
        }

    }

    public float getMapZoomValue(String mapType){
        // Default zoom is 17 when nothing was saved for this map type.
        return spInfo.getFloat(mapType+"mapzoomvalue", 17);
    }

    /**
     * 设置实时轨迹对话框
     */
    public void setRealtimeTrackDialogState(Boolean tag){
        spInfo.edit().putBoolean("realtimetrackdiag",tag).commit();
    }
    public Boolean getRealtimeTrackDialogState(){
        return spInfo.getBoolean("realtimetrackdiag",false);
    }
    /**
     * 设置分享轨迹对话框
     */
    public void setShareTrackDialogState(Boolean tag){
        spInfo.edit().putBoolean("sharetrackdiag",tag).commit();
    }
    public Boolean getShareTrackDialogState(){
        return spInfo.getBoolean("sharetrackdiag",false);
    }
    /**
     * 设置其他人车方向
     */
    public void setShareCarDirecAngle(String carId,float value){
        if(carId!=null){
            // Key is the car id plus "cardirectangle"; a null id is ignored and nothing is
            // written.
            spInfo.edit().putFloat(carId+"cardirectangle",value).commit();
        }
    }
    /**
     * 获取其他人车方向信息
     */
    public float getShareCarDirecAngle(String carId){
        return spInfo.getFloat(carId+"cardirectangle",0);
    }
    /**
     * 存放ID(用户Id或者车Id)；  经度，纬度当key和Value
     */
    public void setYongduGpsPos(String id,String login,String lat){
        // Stores records as "id&second&third" joined by commas; the second field written is the
        // parameter named lat and the third is the one named login. Through saveCongestion this
        // becomes id, lat, lon.
        if(id!=null){
            String yongduGps = spInfo.getString("yongdugps", "");
            StringBuffer sb=new StringBuffer(yongduGps);
            if("".equals(sb.toString())){
                // Empty store: the record becomes the whole value, for example "a&1&2".
                spInfo.edit().putString("yongdugps",sb.append(id+"&"+lat+"&"+login).toString()).commit();
            }else{
                // contains() is a substring test, so a match may be inside another record; the
                // rebuild branch then filters by exact first field and still appends once.
                if(!yongduGps.contains(id)){
                    spInfo.edit().putString("yongdugps",sb.append(","+id+"&"+lat+"&"+login).toString()).commit();
                }else{
                    StringBuffer newSb=new StringBuffer();
                    String[] split = yongduGps.split(",");
                    // Keeps every record whose id differs and appends the new one last, so
                    // "a&1&2,b&3&4" updated for a with 5 and 6 becomes "b&3&4,a&5&6".
                    for (int i=0;i<split.length;i++) {
                        String[] arr = split[i].split("&");
                        if(!arr[0].equals(id)){
                            newSb.append(split[i]+",");
                        }
                    }
                    newSb.append(id+"&"+lat+"&"+login);
                    // The new record is appended after the trailing comma, so the full buffer has
                    // no trailing comma and is stored whole.
                    spInfo.edit().putString("yongdugps",newSb.substring(0,newSb.length())).commit();
                }
            }
        }
    }
    /**
     * 删除已保存的指定ID
     */
    public void removeYongduGpsPos(String id){
        if(id!=null){
            String yongduGps = spInfo.getString("yongdugps", "");
            StringBuffer sb=new StringBuffer();
            // Nothing is written when the id does not occur anywhere in the stored text.
            if(yongduGps.contains(id)){
                String[] split = yongduGps.split(",");
                for (int i=0;i<split.length;i++) {
                    String[] arr = split[i].split("&");
                    if(!arr[0].equals(id)){
                        sb.append(split[i]+",");
                    }
                }
                if(sb.length()>0){
                    // Drops the trailing comma left by the loop, so removing b from "a&1&2,b&3&4"
                    // stores "a&1&2".
                    spInfo.edit().putString("yongdugps",sb.substring(0,sb.length()-1)).commit();
                }else{
                    // Removing the only record stores an empty string, which getAllYongduGpsPos
                    // reads as no records.
                    spInfo.edit().putString("yongdugps","").commit();
                }
            }
        }
    }
    /**
     * 删除所有已保存的ID
     */
    public void removeAllYongduGpsPos(){
        spInfo.edit().remove("yongdugps").commit();
    }
    /**
     * 获取已保存的全部ID记录
     */
    public List<String> getAllYongduGpsPos(){
        // Returns each stored record as its raw "id&lat&lon" text; the caller has to split on "&".
        // An empty store gives an empty list.
        String yongduGps = spInfo.getString("yongdugps", "");
        List<String> newYongduGps=new ArrayList<String>();
        if(!"".equals(yongduGps)){
            String[] split = yongduGps.split(",");
            for (int i=0;i<split.length;i++) {
                newYongduGps.add(split[i]);
            }
        }
        return newYongduGps;
    }

    /**
     * 设置查找界面 过滤的性别条件(发现车友,发现微社区)
     */
    public void setFindFilterSex(int sex){
        spInfo.edit().putInt("findFilterSex", sex).commit();
    }
    public int getFindFilterSex(){
        return spInfo.getInt("findFilterSex", 0);
    }

    /**
     * 设置发现界面过滤条件中的距离范围
     */
    public void setFindFilterDis(int dis){
        spInfo.edit().putInt("findFilterDis", dis).commit();
    }
    public int getFindFilterDis(){
        // Default search distance is 10 when nothing was saved.
        return spInfo.getInt("findFilterDis", 10);
    }

    /**
     * 设置查找界面tab索引(发现微社区,发现车友)
     */
    public void setFindTabIndex(int index){
        spInfo.edit().putInt("findTabIndex", index).commit();
    }
    public int getFindTabIndex(){
        return spInfo.getInt("findTabIndex", 0);
    }

    /**
     * 设置行车拒接电话
     * @param isReject
     */
    public void setDriveReject(Boolean isReject){
        spInfo.edit().putBoolean("drivereject",isReject).commit();
    }
    public Boolean getDriveReject(){
        return spInfo.getBoolean("drivereject",false);
    }
    /**
     * 设置指定黑名单电话
     */
    public void putDriveRejectCall(String phone,boolean isReject){
        if(TextUtils.isEmpty(phone)){
            return;
        }
        // The phone number itself is the key, so these flags share the file with every other key.
        spInfo.edit().putBoolean(phone,isReject).commit();
    }
    public Boolean getDriveRejectCall(String phone){
        if(TextUtils.isEmpty(phone)){
            // An empty or null number is treated as not rejected.
            return false;
        }
        return spInfo.getBoolean(phone,false);
    }

    /**
     * 设置第三方WiFi IP
     * @param ip
     */
    public void setThirdPartyWiFiIp(String ip){
        spInfo.edit().putString("third_party_wifi", ip).commit();
    }
    public String getThirdPartyWiFiIp(){
        return spInfo.getString("third_party_wifi", "");
    }


    /**
     * 设置第三方WiFi 名称
     * @param name
     */
    public void setThirdPartyWiFiName(String name){
        spInfo.edit().putString("third_party_wifi_name", name).commit();
    }
    public String getThirdPartyWiFiName(){
        return spInfo.getString("third_party_wifi_name", "");
    }


    /**
     * 设置海沃蓝牙信息
     * @param name 蓝牙名
     */
    public void setMyHesvitBandBTAddress(String address, String name){
        // Address and name are joined with "&" into one value; the getter returns the joined text
        // and callers must split it.
        spInfo.edit().putString("hesvit_band_bluetooth_address", address + "&" + name).commit();
    }
    public String getMyHesvitBandBTAddress(){
        return spInfo.getString("hesvit_band_bluetooth_address", "");
    }

    /**
     * 设置广告
     * @param value
     */
    public void  setAdvert(String value){
        spInfo.edit().putString("advert_object", value).commit();
    }

    /**
     * Returns null when the stored text cannot be parsed as a JSON array, such as when nothing has
     * been saved; the exception is only printed.
     */
    public JSONArray getAdvert(){
        JSONArray array = null;
        try {
            array = new JSONArray(spInfo.getString("advert_object", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return array;
    }

    /**
     * 当前车型是否有远程控制项目
     * @param isHasControl
     */
    public void setVehicleControl(String vin,boolean isHasControl){
        // Key is the fixed prefix followed by the VIN, so each vehicle has its own flag.
        spInfo.edit().putBoolean("vehicle_has_control_item" + vin, isHasControl).commit();
    }
    public boolean getVehicleControl(String vin){
        return spInfo.getBoolean("vehicle_has_control_item" + vin,false);
    }

    /**
     * 设置是否提示设备掉线
     * @param isRemind
     */
    public boolean setIsRemindOffline(boolean isRemind){
        // Only setter here that returns commit()'s result, true when the write reached storage.
        return spInfo.edit().putBoolean("is_offline",isRemind).commit();
    }
    public boolean getRemindOffline(){
        return spInfo.getBoolean("is_offline",false);
    }


    /** 单位制：0 公制 */
    public void setUnitStandard(int unitStandard){
        // Uses the key "unit_standard", which is separate from "data_stream_unit" used by
        // setUnitStandards, so the two unit settings are independent.
        spInfo.edit().putInt("unit_standard",unitStandard).commit();
    }
    public int getUnitStandard(){
        return spInfo.getInt("unit_standard",0);
    }
    /** 距离单位，与单位制相同：0 公里 */
    public int getUnitType(){
        // Returns the same stored value as getUnitStandard, so distance units always follow the
        // unit system.
        return getUnitStandard();
    }

    public void putFloat(String key,float value){
        spInfo.edit().putFloat(key,value).commit();
    }
    public float getFloat(String key){
        return spInfo.getFloat(key,0);
    }
    /** 地图缩放级别，未保存时为 17 */
    public float getZoom(String key){
        // Reads a raw key with default 17; passing a map type plus "mapzoomvalue" reads the same
        // value as getMapZoomValue.
        return spInfo.getFloat(key,17);
    }

    /** 附近的人的搜索范围（公里），默认 10 */
    public int getNearbyDistance(){
        // A stored value of zero or less falls back to 10, for example -1 gives 10; a positive
        // value such as 25 is returned as is.
        return getFindFilterDis() > 0 ? getFindFilterDis() : 10;
    }

    /** 保存拥堵点 id 的经纬度 */
    public void saveCongestion(String id,String lon,String lat){
        // Passes lon into the slot written second-to-last, so records are stored as "id&lat&lon".
        setYongduGpsPos(id,lon,lat);
    }
    public void removeCongestion(String id){
        removeYongduGpsPos(id);
    }

    /** 是否自动连接该车接头的 WiFi */
    public boolean isWifiAutoConnect(String mineCarId){
        // Key is the car id plus "wifiautoconnect", so each car keeps its own auto-connect flag,
        // false by default.
        return spInfo.getBoolean(mineCarId+"wifiautoconnect",false);
    }
    public void setWifiAutoConnect(String mineCarId,boolean auto){
        spInfo.edit().putBoolean(mineCarId+"wifiautoconnect",auto).commit();
    }
    public void setWifiConnected(boolean connected){
        // Single flag for the whole file, not per car, unlike the auto-connect setting.
        spInfo.edit().putBoolean("wificonnected",connected).commit();
    }
    public boolean isWifiConnected(){
        return spInfo.getBoolean("wificonnected",false);
    }
    public void setWifiLinkSerial(String serial){
        // Serial of the current WiFi link; empty string when none has been saved.
        spInfo.edit().putString("wifilinkserial",serial).commit();
    }
    public String getWifiLinkSerial(){
        return spInfo.getString("wifilinkserial","");
    }
    public void setWifiLinkState(String state){
        // Link state is stored as free text with an empty-string default; no values are checked
        // here.
        spInfo.edit().putString("wifilinkstate",state).commit();
    }
    public String getWifiLinkState(){
        return spInfo.getString("wifilinkstate","");
    }
}
