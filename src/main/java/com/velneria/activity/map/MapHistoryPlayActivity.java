/*
 * Loads a recorded vehicle track onto the map and plays it back. Once the map has loaded, the
 * RecordPlayList from the intent's "data" extra goes, with the start and end marker icons, to a
 * MapHistoryMarkLogic that is given myHandler. When a message with what 3 arrives, the handler
 * builds a TrackPlaybackLogic from the message's list and registers this activity as its listener.
 * Button clicks drive that logic, and its Onplay callbacks update the time, the speed and the
 * play/pause button. play_pause_flag follows the running state and is kept in step by clicks,
 * callbacks and onPause. The remaining public helpers match alarm and speed records to GPS fixes
 * by numeric time.
 */
package com.velneria.activity.map;

import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import cn.udesk.R;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.model.LatLng;
import com.renvenix.golo3.databinding.SixMapPlayBinding;
import com.renvenix.golo3.map.logic.mode.LcLatlng;
import com.renvenix.golo3.interfaces.map.model.RecordPlay;
import com.renvenix.golo3.interfaces.map.model.RecordPlayGps;
import com.renvenix.golo3.interfaces.map.model.RecordPlayList;
import com.renvenix.golo3.six.logic.map.ColorPoint;
import com.renvenix.golo3.six.logic.map.utils.MapUtils;
import com.renvenix.golo3.tools.DateUtil;
import com.renvenix.golo3.tools.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 百度地图轨迹回放 的页面
 */

public class MapHistoryPlayActivity extends MapBaseActivity implements TrackPlaybackLogic.playListener{
    private SixMapPlayBinding binding;
    /**
     * 轨迹回放logic
     */
    private TrackPlaybackLogic logic;
    /**
     * bitmap is the start-of-track marker and bitmap2 the end marker. Both are loaded in
     * onMapLoaded before setHistory passes them on.
     */
    private BitmapDescriptor bitmap, bitmap2;
    /**
     * Built in setHistory. The handler and Onplay both read its playGps and playData, so they rely
     * on setHistory having run first.
     */
    MapHistoryMarkLogic mapHistoryMarkLogic;
    /**
     * True while playback runs as far as the UI knows. It picks whether a click plays or pauses
     * and which button drawable is shown.
     */
    boolean play_pause_flag = false;

    @Override
    public void getView() {
        binding = DataBindingUtil.inflate(inflater,com.renvenix.golo3.R.layout.six_map_play, null, false);
        initView(R.drawable.six_back, "\u8f68\u8ff9\u56de\u653e",binding.getRoot());
        // All three buttons route to onClick in this class, which compares view ids.
        binding.playPause.setOnClickListener(this);
        binding.back.setOnClickListener(this);
        binding.fast.setOnClickListener(this);

    }

    @Override
    public void onMapLoaded() {
        super.onMapLoaded();
        // The extra is cast directly, so the caller must put a RecordPlayList under the key
        // "data".
        RecordPlayList playList = (RecordPlayList) getIntent().getSerializableExtra("data");
        // The icons are created before setHistory because setHistory hands them straight to the
        // mark logic.
        bitmap = BitmapDescriptorFactory.fromResource(com.renvenix.golo3.R.drawable.map_record_start_online);
        bitmap2 = BitmapDescriptorFactory.fromResource(com.renvenix.golo3.R.drawable.map_record_end_online);
        setHistory(playList);
    }

    /**
     * 绘制历史轨迹
     * @param data
     */
    public void setHistory(RecordPlayList data) {
        // A new mark logic is made on each call. It gets myHandler so it can post the what-3
        // message that creates the playback logic.
        mapHistoryMarkLogic=new MapHistoryMarkLogic(this,mapControlImp,myHandler);
        mapHistoryMarkLogic.setHistory(data,bitmap,bitmap2);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        int i = v.getId();
        if (i == com.renvenix.golo3.R.id.back) {
            // Every button does nothing until the handler has built logic, which means until the
            // track data has been delivered.
            if (logic != null) {
                // Both speed buttons go to back and fast alike, so the logic can update either
                // one.
                logic.back(binding.fast, binding.back);
            }

        } else if (i == com.renvenix.golo3.R.id.fast) {
            if (logic != null) {
                logic.fast(binding.fast, binding.back);
            }
        } else if (i == com.renvenix.golo3.R.id.play_pause) {
            if (logic != null) {
                // The play/pause toggle swaps the drawable to the opposite action and flips the
                // flag, which keeps it matched with the state Onplay reports.
                if (!play_pause_flag) {
                    binding.playPause.setBackgroundResource(com.renvenix.golo3.R.drawable.map_pause_select);
                    logic.play();
                    play_pause_flag = true;
                } else {
                    logic.pause();
                    binding.playPause.setBackgroundResource(com.renvenix.golo3.R.drawable.map_play_select);
                    play_pause_flag = false;
                }
            }
        }
    }
    /**
     * A Handler made with no Looper argument is bound to the thread that creates the activity, so
     * handleMessage and the creation of logic run on that thread.
     */
    Handler myHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            // Only what 3 is handled. Each such message replaces logic with a new instance built
            // on the message's list.
            if (msg.what == 3) {
                logic = new TrackPlaybackLogic((List) msg.obj,
                        binding.seek, mapHistoryMarkLogic.playGps, mapControlImp,bitmap,bitmap2,mapHistoryMarkLogic);
                logic.register(MapHistoryPlayActivity.this);
            }
        };
    };

    /**
     * 绘制历史轨迹
     *
     * @param lcLatlngs
     */
    public void drawHistory(List<ColorPoint> lcLatlngs) {
        // A null or empty list draws nothing.
        if (lcLatlngs == null||lcLatlngs.isEmpty()) {
            return;
        }
        int color =0;
        ColorPoint colorPoint;
        List<LcLatlng> latLngs;
        ArrayList<LatLng> converLat;
        for (int i = 0; i < lcLatlngs.size(); i++) {
            colorPoint = lcLatlngs.get(i);
            String color2 = colorPoint.getColor();
            latLngs = colorPoint.getPoints();
            // A segment needs at least two points to form a line, so segments with zero or one
            // point are skipped.
            if (latLngs.isEmpty()||latLngs.size()<=1) {
                continue;
            }
            // The color name maps to an ARGB value: "orienge" gives opaque orange 0xFFFF6100,
            // "green" gives 0xFF009100, and "blue" or any other name gives Color.BLUE.
            if (color2.equals("orienge")) {
                color =0xFFFF6100;
            }else if (color2.equals("blue")){
                color = Color.BLUE;
            }else if (color2.equals("green")){
                color =0xFF009100;
            }else{
                color = Color.BLUE;
            }
            converLat = MapUtils.converLat(latLngs);
            // Each segment is drawn as its own route in its own color.
            mapControlImp.drawRoute(converLat, color);

        }
    }


    /**
     * 报警的数据 按时间位置点筛选，用于显示车辆报警标记
     */
    public List<LcLatlng> setMarkType(List<RecordPlayGps> gpslatlngs, List<RecordPlay> gpsList) {
        // For each alarm record, this looks for the first GPS fix whose time is at or after the
        // alarm time. It tags that fix's point with the alarm name and with either the alarm time
        // or the previous fix's time, whichever is closer. For example, an alarm at 100 with fixes
        // at 90 and 104 gives abs 4 and abs2 10, so the 104 point gets time 100. With fixes at 98
        // and 110 it gets time 98. An alarm with no later fix adds nothing. A null or empty
        // gpsList returns null, not an empty list.
        if (gpsList == null || gpsList.size() <= 0) {
            return null;
        }
        List<LcLatlng> markPoint = new ArrayList<>();
        RecordPlay recordPlay;
        String time = null;
        RecordPlayGps recordPlayGps;
        String time_gps;
        for (int i = 0; i < gpsList.size(); i++) {
            recordPlay = gpsList.get(i);
            time = recordPlay.getTime();
            for (int j = 0; j < gpslatlngs.size(); j++) {
                recordPlayGps = gpslatlngs.get(j);
                LcLatlng point = recordPlayGps.getPoint();
                time_gps = recordPlayGps.getTime();
                // An empty time on either side stops the search for this alarm, so that alarm adds
                // no mark.
                if (time_gps.equals("")||time.equals("")) {
                    break;
                }
                int abs = Math.abs(Integer.parseInt(time)-Integer.parseInt(time_gps));
                // Fixes before the alarm are passed over. The loop reaches the code below only at
                // the first fix that is at or after the alarm time.
                if (Integer.parseInt(time_gps)<Integer.parseInt(time)) {
                    continue;
                }
                // When that first fix is also the first in the list, there is no earlier fix to
                // compare, so the alarm time is used directly.
                if(j==0){
                    point.setTime(Integer.parseInt(time));
                    point.setType(recordPlay.getName());
                    markPoint.add(point);
                    break;
                }else{
                    recordPlayGps = gpslatlngs.get(j-1);
                    if (Integer.parseInt(recordPlayGps.getTime())<(Integer.parseInt(time))) {
                        int abs2 = Math.abs(Integer.parseInt(recordPlayGps.getTime())-Integer.parseInt(time));
                        if (abs2>abs) {
                            point.setTime(Integer.parseInt(time));
                            point.setType(recordPlay.getName());
                        }else{
                            point.setTime(Integer.parseInt(recordPlayGps.getTime()));
                            point.setType(recordPlay.getName());

                        }
                        markPoint.add(point);
                    }
                    break;
                }


            }
        }

        return markPoint;
    }

    /**
     * Builds a list the same size as markPoint that holds one speed record per fix. Each fix takes
     * the record getSingleData matches to its time. If there is no match, a blank record carries
     * the previous speed, or "0" for the first fix. For example, fixes with no match, a match at
     * speed "42", then no match give "0", "42", "42". Each speed is also written onto the fix's
     * point. The equal length matches what Onplay expects when it indexes playData.
     */
    public List<RecordPlay> getDFIndex(List<RecordPlayGps> markPoint, List<RecordPlay> gpsList){
        List<RecordPlay> carSpeedValueList = new ArrayList<>();
        RecordPlayGps recordPlayGps;
        for (int i = 0; i < markPoint.size(); i++) {
            recordPlayGps = markPoint.get(i);
            LcLatlng point = recordPlayGps.getPoint();
            String time = recordPlayGps.getTime();
            RecordPlay singleData = getSingleData(time, gpsList);
            if (singleData==null) {
                singleData = new RecordPlay();
                if (i==0) {
                    singleData.setCarSpeedValue("0");
                }else{
                    singleData.setCarSpeedValue(carSpeedValueList.get(carSpeedValueList.size()-1).getCarSpeedValue());
                }
            }
            point.setCarSpeedValue(singleData.getCarSpeedValue());
            carSpeedValueList.add(singleData);
        }
        return carSpeedValueList;
    }

    public RecordPlay getSingleData(String time_gps, List<RecordPlay> gpsList) {
        // Time strings that are null, empty or the literal "null", and null or empty lists, all
        // give null without a scan.
        if (null != time_gps && !time_gps.equals("null") &&!time_gps.equals("") && null != gpsList && gpsList.size() != 0) {
            RecordPlay recordPlay;
            String time1;
            for (int i = 0; i < gpsList.size(); i++) {
                recordPlay = gpsList.get(i);
                time1 = recordPlay.getTime();
                if (StringUtils.isEmpty(time1)) {
                    continue;
                }
                // The first record within 5 time units of the fix wins. For example, a fix at 100
                // matches a record at 97.
                if (Math.abs(Integer.parseInt(time1)-Integer.parseInt(time_gps))<=5) {
                    return recordPlay;
                }
                // The scan stops once a record lies more than 5 units after the fix, so records
                // are expected in ascending time order. A fix at 100 with records at 90 and 106
                // therefore returns null.
                if (Integer.parseInt(time1)>Integer.parseInt(time_gps)) {
                    return null;
                }

            }
        }
        return null;
    }



    @Override
    public void Onplay(TrackPlaybackLogic.PlayStatic playStatic, int index) {
        // 界面已结束时忽略回调
        if(isFinishing()){
            return;
        }
        switch (playStatic) {
            case PLAY:
                // A PLAY callback also switches the button to pause when playback was started
                // other than by a click here.
                if (!play_pause_flag) {
                    binding.playPause.setBackgroundResource(com.renvenix.golo3.R.drawable.map_pause_select);
                    play_pause_flag =true;
                }
                // The same index is used on playGps and playData, so a non-empty playData needs an
                // entry for every fix. The fix time is read as epoch seconds and shown as
                // HH:mm:ss in GMT+8.
                String time_gps = mapHistoryMarkLogic.playGps.get(index).getTime();
                binding.time.setText(DateUtil.getTimeByTimeStampMillis(Long.parseLong(time_gps),"HH:mm:ss",DateUtil.GMT8));
                // With no speed data the field shows "--" instead of reading a missing index.
                if(mapHistoryMarkLogic.playData!=null&&!mapHistoryMarkLogic.playData.isEmpty()){
                    String carSpeedValue = mapHistoryMarkLogic.playData.get(index).getCarSpeedValue();
                    binding.speed.setText(carSpeedValue);
                }else{
                    binding.speed.setText("--");
                }


                break;
            case PAUSE:
                // The guard keeps a repeated PAUSE callback from resetting the drawable again.
                if (play_pause_flag) {
                    binding.playPause.setBackgroundResource(com.renvenix.golo3.R.drawable.map_play_select);
                    play_pause_flag =false;
                }
                break;
            case COMPLETE:
                // On completion the time and speed readouts are reset and the flag is cleared, so
                // the next click calls play again.
                Toast.makeText(context, getString(com.renvenix.golo3.R.string.play_complete), Toast.LENGTH_SHORT).show();
                binding.speed.setText("0");
                binding.time.setText("00:00");
                binding.playPause.setBackgroundResource(com.renvenix.golo3.R.drawable.map_play_select);
                play_pause_flag =false;
                break;
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // This releases the lock taken by powerLock in onResume, so the two calls stay paired
        // across the visible lifetime.
        powerUnLock();
        // A running playback is paused when the activity leaves the foreground, and the button and
        // flag are reset so the UI matches that paused state.
        if (play_pause_flag) {
            if (logic != null) {
                logic.pause();
                binding.playPause.setBackgroundResource(com.renvenix.golo3.R.drawable.map_play_select);
                play_pause_flag =false;
            }
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        powerLock();
    }
    @Override
    protected void onDestroy() {
        // Any existing playback logic gets destory() when the screen closes.
        if (logic != null) {
            logic.destory();
        }
        super.onDestroy();
    }
    public void clickSmall(View view) {
        // After the base zoom step, the playback logic, if it has been built, gets setZoom(false).
        // clickBig below does the same.
        super.clickSmall( view);

        if (logic != null) {
            logic.setZoom(false);
        }
    }
    public void clickBig(View view) {
        super.clickBig( view);
        if (logic != null) {
            logic.setZoom(false);
        }
    }
}
