/*
 * Lets the user list, add, edit, switch on or off and delete daily quiet-time ranges, kept in an
 * in-memory list of NotDisturbTime read from the CommonInfoManager singleton. Adding or editing
 * opens a dialog of four hour and minute wheels, and the chosen "HH:mm" pair is checked for
 * overlap against the other entries before it is stored. Each change redraws the list through
 * refreshAdapter. Nothing is sent while the screen is open: onDestroy turns the whole list into a
 * JSON array, sends it through CommonLogic, and saves it back to the singleton only when the
 * reply's error code is 0.
 */
package com.renvenix.golo3.setting.activity;

import android.annotation.SuppressLint;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.format.Time;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvenix.golo3.R;
import com.renvenix.golo3.business.im.mine.logic.CommonInfoManager;
import com.renvenix.golo3.databinding.ImNotDisturbTimepickerBinding;
import com.renvenix.golo3.interfaces.im.mine.interfaces.CommonLogic;
import com.renvenix.golo3.interfaces.im.mine.model.CommonInfo;
import com.renvenix.golo3.interfaces.im.mine.model.NotDisturbTime;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.tools.Singlton;
import com.renvenix.golo3.view.NodataView;
import com.renvenix.golo3.view.timepicker.NumericWheelAdapter;
import com.renvenix.golo3.view.timepicker.ScreenInfo;
import com.renvenix.golo3.view.timepicker.WheelView;
import com.velneria.activity.RecyclerViewActivity;
import com.velneria.view.MyRecyclerViewAdapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NotDisturbTimeActivity extends RecyclerViewActivity{
	
	private LayoutInflater inflater;
	
	/** 小时时钟滚轮 */
	private static final int TYPE_HOUR = 1;
	/** 分钟时钟滚轮 */
	private static final int TYPE_MINUTE = 2;
	
	private SimpleDateFormat sdf;
	
	/**
	 * Set once in init from the screen height and applied to all four wheels.
	 */
	private int textSize;// 时间滚轮的字体大小
	
	private NotDisturbTimeAdapter notDisturbTimeAdapter;
	/**
	 * The same list object backs the adapter, the overlap check and the JSON sent in onDestroy, so
	 * edits made anywhere show up everywhere.
	 */
	private ArrayList<NotDisturbTime> notDisturbTimes;//免打扰时间list
	
	/**
	 * Holds the list so that onDestroy can build the string form saved into CommonInfoManager.
	 */
	private CommonInfo commonInfo;
	
	private CommonLogic commonLogic;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initRecyclerView(R.drawable.six_back, R.string.donot_disturb_time, 0, R.drawable.six_add);
        setEnabled(false);
        init();
    }
	
    @Override
    protected void rightClick(final int position, View v) {
        super.rightClick(position, v);
        // Position 0 is the add icon; -1 tells showTimePickerDialog to create a new entry instead
        // of editing one.
        if (0 == position )
            showTimePickerDialog(-1);
    }
	
	private void init(){
	    commonLogic = new CommonLogic(context);
		inflater = LayoutInflater.from(this);
		ScreenInfo wheelScreen = new ScreenInfo(this);
		// The division runs first and drops the remainder, e.g. height 1920 gives 1920/100 = 19,
		// then 19*4 = 76.
		textSize = (wheelScreen.getHeight() / 100) * 4;
		sdf = new SimpleDateFormat("HH:mm");
		notDisturbTimes = Singlton.getInstance(CommonInfoManager.class).getNotDisturbTimes();
		// A missing list is replaced with an empty one so that later add, remove and size calls
		// have a list to work on.
		if(notDisturbTimes == null){
			notDisturbTimes = new ArrayList<NotDisturbTime>();
		}
		commonInfo = new CommonInfo();
		commonInfo.setNotDisturbTimes(notDisturbTimes);
		refreshAdapter();
	}
	
	private void refreshAdapter(){
		// An empty list shows the NodataView placeholder instead of rows, which includes the case
		// where the last entry was just deleted.
		if(notDisturbTimes!= null && !notDisturbTimes.isEmpty()){
			dismissLoadView();
			// The adapter and its two listeners are built only on the first non-empty refresh;
			// later refreshes hand the same list back through setNewData.
			if(notDisturbTimeAdapter == null){//刚开始时
			    notDisturbTimeAdapter = new NotDisturbTimeAdapter();
			    notDisturbTimeAdapter.itemLongClick(new MyRecyclerViewAdapter.LongClickListener() {
                    
                    @Override
                    public boolean itemLongClick(View v, final int position) {
                        NotDisturbTimeActivity.this.notDisturbTimeAdapter.checkPosition(position);
                        new MaterialDialog.Builder(NotDisturbTimeActivity.this).content(notDisturbTimes.get(position).showTime())
                        .negativeText(R.string.share_delete_string).onNegative(new MaterialDialog.SingleButtonCallback() {
                            
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                // Removes by the position captured at the long press, then
                                // refreshes so the rows and the placeholder match the list.
                                notDisturbTimes.remove(position);
                                refreshAdapter();
                            }
                        }).positiveText(R.string.share_edit_string).onPositive(new MaterialDialog.SingleButtonCallback() {
                            
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                // Passing the row's position puts the picker in edit mode for that
                                // entry.
                                showTimePickerDialog(position);
                            }
                        }).show();
                        return false;
                    }
                });
			    notDisturbTimeAdapter.itemClick(new MyRecyclerViewAdapter.ClickListener() {
                    
                    @Override
                    public void itemClick(View v,final int position) {
                        NotDisturbTimeActivity.this.notDisturbTimeAdapter.checkPosition(position);
                        NotDisturbTime disturb = notDisturbTimes.get(position);
                        // The flag is stored as the strings "YES"/"NO"; a tap flips it and redraws
                        // the row so the switch follows.
                        if(disturb.isOn())//拿到每一个item是否启用的状态
                            disturb.setIsOn("NO");
                        else
                            disturb.setIsOn("YES");
                        NotDisturbTimeActivity.this.refreshAdapter();
                    }
                });
			    setAdapter(notDisturbTimeAdapter);
			}else{
			    notDisturbTimeAdapter.setNewData(notDisturbTimes);
			}
		}else{//当还没有免打扰时间时
		    loadFail(new NodataView.Builder(this)
            .errorMsg("您还没有添加免打扰时间设置")
            .build());
		}
	}
	
	@SuppressLint("InflateParams") 
	private void showTimePickerDialog(final int position) {
        // 生成时钟
        int currentHourBegin;
        int currentMinuteBegin;
        int currentHourEnd;
        int currentMinuteEnd;
        // Add mode: both ends start at the current system time, so the range opens as begin equal
        // to end.
        if(position == -1){//点击添加按钮
            // The limit of three applies only to adding; editing and deleting are not limited.
            if(notDisturbTimes.size() == 3){
                showToast(R.string.too_many_not_disturb_time);
                return;
            }
            Time t = new Time();
            t.setToNow(); // 获取系统时间	
            currentHourBegin = t.hour;
            currentMinuteBegin = t.minute;
            currentHourEnd = currentHourBegin;
            currentMinuteEnd = currentMinuteBegin;
        }else{//点击某一条item编辑
            NotDisturbTime disturb = notDisturbTimes.get(position);
            final String from = disturb.getFromTime();//原本时间
            String to = disturb.getToTime();//原本时间
            // Stored times are expected as "HH:mm", e.g. "22:30" splits into 22 and 30; text
            // without a colon or digits makes the split or parseInt throw.
            String[] split1 = from.split(":");
            String[] split2 = to.split(":");
            currentHourBegin = Integer.parseInt(split1[0]);
            currentMinuteBegin = Integer.parseInt(split1[1]);
            currentHourEnd = Integer.parseInt(split2[0]);
            currentMinuteEnd = Integer.parseInt(split2[1]);
        }
        
        final ImNotDisturbTimepickerBinding binding =  DataBindingUtil.inflate(inflater, R.layout.im_not_disturb_timepicker, null, false );
        // 小时和分钟滚轮
        initWheelView(binding.fromHour, currentHourBegin, TYPE_HOUR);
        initWheelView(binding.toHour, currentHourEnd, TYPE_HOUR);
        initWheelView(binding.fromMinute, currentMinuteBegin, TYPE_MINUTE);
        initWheelView(binding.toMinute, currentMinuteEnd, TYPE_MINUTE);
        new MaterialDialog.Builder(this).customView(binding.getRoot(), false).negativeText(R.string.Cancel)
        .positiveText(R.string.Ok).onPositive(new MaterialDialog.SingleButtonCallback() {
            
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                final String from = getFormatTime(binding.fromHour, binding.fromMinute);
                final String to = getFormatTime(binding.toHour, binding.toMinute);
                long time1 = 0,time2 = 0;
                try {
                    // SimpleDateFormat("HH:mm") yields milliseconds for that time on a single
                    // fixed day, so the numbers are used only to order times within a day, e.g.
                    // 08:00 < 22:00.
                    time1 = sdf.parse(from).getTime();
                    time2 = sdf.parse(to).getTime();
                    // The edited entry's own index is passed so that it is not compared with
                    // itself.
                    if(isRepeated(time1, time2, position)){
                        showToast(R.string.not_disturb_time_repeat);
                        return;
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                
                // A new entry is added switched on.
                if(position == -1){
                    NotDisturbTime disturb = new NotDisturbTime();
                    disturb.setIsOn("YES");
                    disturb.setFromTime(from);
                    disturb.setToTime(to);
                    notDisturbTimes.add(disturb);
                    refreshAdapter();
                }else{
                    NotDisturbTime dis = notDisturbTimes.get(position);
                    // Editing overwrites both ends with the wheel values and switches the entry
                    // back on.
                    dis.setFromTime(getFormatTime(binding.fromHour, binding.fromMinute));
                    dis.setToTime(getFormatTime(binding.toHour, binding.toMinute));
                    dis.setIsOn("YES");
                    refreshAdapter();
                }
                
                
            }
        }).show();
    }

    /**
     * 初始化时钟滚轮
     * @param wheelView 滚轮
     * @param time 显示时间
     * @param type 滚轮类型（小时或分钟）
     */
    private void initWheelView(WheelView wheelView, int time, int type) {
    	// Hours run 0–23 and minutes 0–59, both shown with two digits and cycling past the ends.
    	if(type == TYPE_HOUR){
    		wheelView.setAdapter(new NumericWheelAdapter(0, 23,"%02d"));
    		wheelView.setLabel(this.getResources().getString(R.string.time_hour));
    	}else{
    		wheelView.setAdapter(new NumericWheelAdapter(0, 59,"%02d", "disturb"));
    		wheelView.setLabel("m");
    	}
        wheelView.setCyclic(true);
        wheelView.setShowLine(true);
        wheelView.TEXT_SIZE = textSize;
        wheelView.setCurrentItem(time);
    }
    
    /**
     * Compares the candidate range [from, to] with every other entry. A range whose end is not
     * after its start is treated as running past midnight, so equal start and end count as a
     * wrapped range. Endpoints that touch count as overlap.
     */
    private boolean isRepeated(long from,long to,int position){
        if(notDisturbTimes!= null && notDisturbTimes.size() > 0){
            for(int i = 0;i <notDisturbTimes.size(); i++){
                // Index -1 in add mode matches no entry, so every stored entry is checked.
                if(i == position){
                    continue;
                }
                NotDisturbTime disturb = notDisturbTimes.get(i);
                String fromTime = disturb.getFromTime();
                String toTime = disturb.getToTime();
                try {
                    long time1 = sdf.parse(fromTime).getTime();
                    long time2 = sdf.parse(toTime).getTime();
                    
                    if(time2 <= time1)  {//结束时间早于开始时间的情况
                        // Both ranges run past midnight, so both contain midnight and always
                        // overlap.
                        if(to <= from ){//两个都是同样的情况，不可以添加
                            return true;
                        }else{
                            // Example: existing 22:00–06:00 and candidate 05:00–07:00 gives from
                            // 05:00 <= 06:00, which overlaps. Candidate 08:00–09:00 fails both
                            // tests and is accepted.
                            if(from <= time2 || to >= time1){
                                return true;
                            }
                        }
                    }else{
                        if(to <= from) {//新的结束时间早于开始时间的情况
                            // The new range wraps and the existing one does not. It overlaps when
                            // the new start is at or before the existing end, or the new end is at
                            // or after the existing start.
                            if(from <= time2 || to >= time1){
                                return true;
                            }
                        }else{//都在正常范围内的情况
                            // Ordinary interval test, e.g. existing 08:00–10:00 and candidate
                            // 10:00–12:00 gives 10:00 <= 10:00 and 12:00 >= 08:00, so it counts as
                            // repeated.
                            if(from <= time2 && to >= time1){
                                return true;
                            }
                        }
                    }
                } catch (ParseException e) {
                    // An entry whose stored text cannot be parsed is skipped, and the loop goes on
                    // to the next one.
                    e.printStackTrace();
                }
            }
        }
        return false;
    }
	
    private String getFormatTime(WheelView hourWheel,WheelView minuteWheel){
        
        // Pads single digits, e.g. hour 7 and minute 5 give "07:05", matching the "HH:mm" pattern
        // parsed elsewhere.
        String hour = (hourWheel.getCurrentItem() > 9 ? hourWheel
                .getCurrentItem() + "" : "0" + hourWheel
                .getCurrentItem());
        String minute = (minuteWheel.getCurrentItem() > 9 ? minuteWheel
                .getCurrentItem() + "" : "0" + minuteWheel
                .getCurrentItem());
        return hour + ":" + minute;
    }
    
	/**
	 * Builds e.g. [{"isOn":"YES","time":"22:00-06:00"}]; an entry whose put throws JSONException
	 * is left out and the rest are kept.
	 */
	private String notDisturbTimesToJson(ArrayList<NotDisturbTime> list){
		JSONArray array = new JSONArray();
		for(int i = 0;i <list.size();i++){
		    JSONObject object = new JSONObject();
            try {
                object.put("isOn", list.get(i).getIsOn());
                object.put("time", list.get(i).getFromTime()+ "-" + list.get(i).getToTime());
                array.put(object);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            
		}
		return array.toString();
	}
	
	@Override
	protected void onDestroy(){
		super.onDestroy();
		if(notDisturbTimes != null){
		    // The whole list is sent on every destroy, whether or not anything changed.
		    commonLogic.setNotDisturbTime(notDisturbTimesToJson(notDisturbTimes), new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {
                
                @Override
                public void onResponse(final int error, String msg, JSONObject t) {
                    // The toasts and the singleton update are moved onto the UI thread with
                    // runOnUiThread.
                    runOnUiThread(new Runnable() {
                        
                        @Override
                        public void run() {
                            // A non-zero error only shows a failure toast, and nothing is saved to
                            // CommonInfoManager.
                            if(error != 0){
                                showToast(R.string.set_fail);
                            } else {
                                showToast(R.string.change_success);
                                commonInfo.setNotDisturbTimes(notDisturbTimes);
                                // On success the list's string form is saved into the singleton
                                // that init read from.
                                Singlton.getInstance(CommonInfoManager.class).saveNotDisturbTime(commonInfo.getNotDisturbTimeString());
                            }
                        }
                    });
                }
            });
		}

	}
	
	/**
	 * 免打扰时间adapter
	 */
    class NotDisturbTimeAdapter extends MyRecyclerViewAdapter<NotDisturbTime , BaseViewHolder>{

        public NotDisturbTimeAdapter() {
            // Bound to the activity's own list, so adding, removing and toggling change the rows'
            // data directly.
            super(R.layout.six_vehicle_notify_item, NotDisturbTimeActivity.this.notDisturbTimes);
        }

        @Override
        protected void convert(BaseViewHolder helper, final NotDisturbTime item) {
            super.convert(helper, item);
            if(item != null){
                helper.setText(R.id.item_name, item.showTime());
                // The old listener is cleared before setChecked, so filling a reused row does not
                // fire a listener tied to another item.
                helper.setOnCheckedChangeListener(R.id.check, (CompoundButton.OnCheckedChangeListener) null);
                helper.setChecked(R.id.check, item.isOn());
                // Flipping the switch only changes the item's flag; the row is not redrawn and
                // nothing is sent until onDestroy.
                helper.setOnCheckedChangeListener(R.id.check, new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if(isChecked)
                            item.setIsOn("YES");
                        else 
                            item.setIsOn("NO");
                    }
                    
                });
            }
        }
        
    }
}
