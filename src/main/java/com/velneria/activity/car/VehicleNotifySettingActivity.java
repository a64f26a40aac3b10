/*
 * Loads a car's alarm notification settings, shows them as expandable groups of on/off rows, and
 * lets the user toggle items or set a threshold for two of them. getAlarm asks
 * CarNotifySettingLogic for the list, and the replies arrive later in onMessageReceive under
 * GET_ALARM, UPDATE_ALARM or SETTING_ALARM. Those replies either refresh the adapter or report an
 * error. A toggle goes through updateAlarm, which resends the whole enabled set of the row's
 * group, while the two slider dialogs send a single threshold through setAlarmValue. The fields
 * subEntity, progress and changeProgress are shared by the click handlers, the dialogs and
 * showDialog, so they hold whatever the last toggle or dialog left.
 */
package com.velneria.activity.car;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.SeekBar;

import cn.udesk.R;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.renvenix.golo3.databinding.SixAlertVibrationLayoutBinding;
import com.renvenix.golo3.databinding.SixAlertWaterDialogBinding;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.six.logic.vehicle.VehicleLogic;
import com.renvenix.golo3.six.utils.L;
import com.renvenix.golo3.tools.Singlton;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.tools.Utils;
import com.renvenix.golo3.utils.LanguageUtils;
import com.renvenix.golo3.view.NodataView;
import com.velneria.activity.RecyclerViewActivity;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VehicleNotifySettingActivity extends RecyclerViewActivity {
    /**
     * Sends the requests and keeps the last fetched groups, which updateAlarm and both dialogs
     * look up by type id and item id.
     */
    CarNotifySettingLogic carNotifySettingLogic;
    NotifySettingAdapter notifySettingAdapter;
    /**
     * Last list handed to refreshList; it mixes group entities with their sub-entities.
     */
    List<MultiItemEntity> items = null;
    /**
     * Car whose settings are read and written, taken once in onCreate, so every request from this
     * screen targets that car.
     */
    CarCord curCarCord;
    /**
     * At most one decimal, with trailing zeros dropped: 1.5 formats as "1.5" and 1.0 as "1".
     */
    private DecimalFormat df;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initRecyclerView(R.drawable.six_back, com.renvenix.golo3.R.string.car_notify_setting, 0);
        setEnabled(false);
        carNotifySettingLogic = new CarNotifySettingLogic(this);
        // Registered before getAlarm runs, so the GET_ALARM reply is delivered to
        // onMessageReceive.
        carNotifySettingLogic.addListener(this, CarNotifySettingLogic.GET_ALARM, CarNotifySettingLogic.UPDATE_ALARM, CarNotifySettingLogic.SETTING_ALARM);
        curCarCord = Singlton.getInstance(VehicleLogic.class).getCurrentCarCord();
        df = new DecimalFormat("#.#");
        getAlarm();
    }

    /**
     * Requests the settings for the current car in the app's language; the reply arrives as
     * GET_ALARM. The error view's retry button calls this again.
     */
    void getAlarm() {
        showLoadView(R.string.loading);
        Map<String, String> map = new ArrayMap<>();
        map.put("mine_car_id", curCarCord.getMine_car_id());
        map.put("serial_no", curCarCord.getSerial_no());
        map.put("language", LanguageUtils.getlanguage());
        carNotifySettingLogic.getCarAlarm(map);
    }

    /**
     * Builder of the water threshold dialog, kept so a later call or a successful SETTING_ALARM
     * can close it.
     */
    MaterialDialog.Builder dialog;
    /**
     * Slider position the dialog opened with; OK sends a request only when changeProgress differs
     * from it. Both dialogs share these two fields.
     */
    int progress;
    int changeProgress;
    /**
     * Last sub-entity passed to updateAlarm or tapped by its label; showDialog and both dialogs
     * read its parent_id and item_id.
     */
    CarNotifySettingEntity.CarNotifySettingSubEntity subEntity;

    /**
     * The request carries the full list of enabled item ids for the group, so a toggle is sent as
     * that list with the tapped item added or left out. The progress dialog's cancel action aborts
     * the request.
     */
    void updateAlarm(final CarNotifySettingEntity.CarNotifySettingSubEntity subEntity) {
        showProgressDialog(R.string.loading, new Runnable() {
            @Override
            public void run() {
                carNotifySettingLogic.cannelRequest();
            }
        });
        Map<String, String> map = new ArrayMap<>();
        map.put("mine_car_id", curCarCord.getMine_car_id());
        map.put("serial_no", curCarCord.getSerial_no());
        // Overwritten below by the group's updateTypeId when the group is found; if the lookup
        // returns null, no request is sent.
        map.put("typeId", subEntity.parent_id);
        CarNotifySettingEntity carNotitySettingEntity4TypeId = carNotifySettingLogic.getCarNotitySettingEntity4TypeId(subEntity.parent_id);
        if (carNotitySettingEntity4TypeId != null) {
            List<CarNotifySettingEntity.CarNotifySettingSubEntity> items = carNotitySettingEntity4TypeId.items;
            StringBuffer stringBuffer = new StringBuffer();
            // Collects every other item of the group that is currently on, each followed by a
            // comma.
            for (CarNotifySettingEntity.CarNotifySettingSubEntity item : items) {
                if (item.item_id != subEntity.item_id && item.getValue() > 0) {
                    stringBuffer.append(item.item_id);
                    stringBuffer.append(",");
                }
            }
            // A tapped item that is off (value 0) is being turned on, so its id is appended;
            // otherwise it is left out and the trailing comma is stripped. Example: with items 1
            // on, 2 off and 3 on, tapping 2 sends "1,3,2" and tapping 3 sends "1". If no other
            // item is on, turning one off sends an empty string.
            if (stringBuffer.length() > 0) {
                if (subEntity.getValue() == 0) {
                    stringBuffer.append(subEntity.item_id);
                } else {
                    stringBuffer.deleteCharAt(stringBuffer.length() - 1);
                }
            } else {
                if (subEntity.getValue() == 0) {
                    stringBuffer.append(subEntity.item_id);
                }
            }
            map.put("typeId", carNotitySettingEntity4TypeId.updateTypeId);
            map.put("item_ids", stringBuffer.toString());
            carNotifySettingLogic.updateAlarm(map);
            // Remembered so showDialog can open this item's threshold dialog after the next
            // successful GET_ALARM.
            this.subEntity = subEntity;
        }
    }

    /**
     * The adapter and its child-click listener are created on the first call only; later calls
     * just swap the data. Every call expands all groups, so the sub-rows stay visible.
     */
    void refreshList(List<MultiItemEntity> items) {
        this.items = items;
        if (notifySettingAdapter == null) {
            notifySettingAdapter = new NotifySettingAdapter(items);
            setAdapter(notifySettingAdapter);
            notifySettingAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    CarNotifySettingEntity.CarNotifySettingSubEntity item = (CarNotifySettingEntity.CarNotifySettingSubEntity) adapter.getItem(position);
                    updateAlarm(item);
                }
            });
        } else {
            notifySettingAdapter.setNewData(items);
        }
        notifySettingAdapter.expandAll();
    }

    @Override
    public void onMessageReceive(Object arg0, int arg1, Object... arg2) {
        super.onMessageReceive(arg0, arg1, arg2);
        if (arg0 instanceof CarNotifySettingLogic) {
            switch (arg1) {
                case CarNotifySettingLogic.GET_ALARM:
                    dismissProgressDialog();
                    // A non-zero code replaces the list with an error view whose button retries
                    // getAlarm. On success, arg2[1] holds the flattened group list.
                    int code = Integer.parseInt(arg2[0].toString());
                    if (code != 0) {
                        loadFail(new NodataView.Builder(this).errorMsg(Utils.getMsg(code)).errorBtnMsg(R.string.again_try_click).onCLick(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getAlarm();
                            }
                        }).build());
                    } else {
                        List<MultiItemEntity> items = (List<MultiItemEntity>)arg2[1];
                        dismissLoadView();
                        dismissProgressDialog();
                        refreshList(items);
                        // Runs after each successful load and opens a threshold dialog when the
                        // last toggled item is one of the two that have a threshold.
                        showDialog();
                    }
                    break;
                case CarNotifySettingLogic.UPDATE_ALARM:
                    dismissProgressDialog();
                    // Only failure is handled here, by toasting the message in arg2[1]; on success
                    // the shown list is left as it is.
                    int ret = Integer.parseInt(arg2[0].toString());
                    if(ret!=0){
                        showToast(arg2[1].toString());
                    }
                    break;
                case CarNotifySettingLogic.SETTING_ALARM:
                    dismissProgressDialog();
                    // On success, arg2[2] carries the updated list, which replaces the shown one
                    // once the dialog is closed.
                    int ret1 = Integer.parseInt(arg2[0].toString());
                    if(ret1!=0){
                        showToast(arg2[1].toString());
                    }else{
                        if(dialog != null){
                            dialog.build().dismiss();
                        }
                        refreshList((List<MultiItemEntity>)arg2[2]);

                    }
                    break;
            }
        }
    }

    /**
     * Opens the water dialog for item 2 or the vibration dialog for item 15 when the stored
     * sub-entity's value is 0, meaning it was off when updateAlarm sent it. Any other item opens
     * nothing.
     */
    void showDialog(){
        if(subEntity!=null&&subEntity.getValue()==0){
            switch (subEntity.item_id) {
                case 2:
                    showWaterDialog();
                    break;

                case 15:
                    showVibrationDialog();
                    break;
            }
        }
    }

    /**
     * The slider runs from 0 to 20 and maps to a stored value of 100 to 120 by adding 100.
     * Example: a stored "110" opens the slider at 10, and moving it to 15 then pressing OK sends
     * param "115". The current value comes from the logic's cached entity, not from subEntity.
     */
    void showWaterDialog() {
        if (dialog != null && !isFinishing()) {
            dialog.build().dismiss();
            dialog = null;
        }
        final CarNotifySettingEntity.CarNotifySettingSubEntity tempSubEntity = carNotifySettingLogic.getCarNotifySettingSubEntity4ItemId(subEntity.parent_id, subEntity.item_id);
        dialog = new MaterialDialog.Builder(this);
        SixAlertWaterDialogBinding binding = DataBindingUtil.inflate(inflater, com.renvenix.golo3.R.layout.six_alert_water_dialog, null, false);
        dialog.title(com.renvenix.golo3.R.string.pl_set_wather_tp_th).customView(binding.getRoot(), false).negativeText(com.renvenix.golo3.R.string.Cancel).positiveText(com.renvenix.golo3.R.string.Ok).onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                // If the position is unchanged, OK only closes the dialog and sends no request.
                if (progress != changeProgress) {
                    Map<String, String> map = new HashMap<>();
                    map.put("mine_car_id", curCarCord.getMine_car_id());
                    map.put("item_id", String.valueOf(tempSubEntity.item_id));
                    map.put("param", String.valueOf(changeProgress + 100));
                    map.put("typeId", tempSubEntity.parent_id);
                    showProgressDialog(R.string.loading, new Runnable() {
                        @Override
                        public void run() {
                            carNotifySettingLogic.cannelRequest();
                        }
                    });
                    carNotifySettingLogic.setAlarmValue(map);
                } else {
                    dialog.dismiss();
                }
            }
        }).show();
        binding.seekTpt.setMax(20);
        // When the entity is missing or its value is empty, progress and changeProgress keep
        // whatever the last dialog set.
        if (tempSubEntity != null && !StringUtils.isEmpty(tempSubEntity.value)) {
            progress = Integer.parseInt(tempSubEntity.value) - 100;
            changeProgress = progress;
            binding.seekTpt.setProgress(progress);
        }
        binding.seekTpt.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                changeProgress = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    MaterialDialog.Builder dialog1;
    /**
     * Same flow as showWaterDialog, but the 0-99 slider is mapped piecewise to a decimal
     * threshold, by getVibration when sending and by the inverse below when opening.
     */
    void showVibrationDialog(){
        if (dialog1 != null && !isFinishing()) {
            dialog1.build().dismiss();
            dialog1 = null;
        }
        final CarNotifySettingEntity.CarNotifySettingSubEntity tempSubEntity = carNotifySettingLogic.getCarNotifySettingSubEntity4ItemId(subEntity.parent_id, subEntity.item_id);
        dialog1 = new MaterialDialog.Builder(this);
        SixAlertVibrationLayoutBinding binding = DataBindingUtil.inflate(inflater, com.renvenix.golo3.R.layout.six_alert_vibration_layout, null, false);
        dialog1.title(com.renvenix.golo3.R.string.golo_box_threshold_set).customView(binding.getRoot(), false).negativeText(com.renvenix.golo3.R.string.Cancel).positiveText(com.renvenix.golo3.R.string.Ok).onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                if (progress != changeProgress) {
                    Map<String, String> map = new HashMap<>();
                    map.put("mine_car_id", curCarCord.getMine_car_id());
                    map.put("item_id", String.valueOf(tempSubEntity.item_id));
                    map.put("param", getVibration(changeProgress));
                    map.put("typeId", tempSubEntity.parent_id);
                    showProgressDialog(R.string.loading, new Runnable() {
                        @Override
                        public void run() {
                            carNotifySettingLogic.cannelRequest();
                        }
                    });
                    carNotifySettingLogic.setAlarmValue(map);
                } else {
                    dialog.dismiss();
                }
            }
        }).show();
        binding.seekVibration.setMax(99);
        if (tempSubEntity != null && !StringUtils.isEmpty(tempSubEntity.value)) {
            float v = Float.valueOf(tempSubEntity.value);
            // Inverse of getVibration's three ranges. Above 2, a value of 3 gives (3-2)*4+67 = 71.
            // From 0 to 1, a value of 0.65 gives about 16.5, truncated to 16. Otherwise, 1.5 gives
            // 49.5, truncated to 49, and getVibration(49) still formats as "1.5".
            if (v > 2){
                progress = (int)(((v-2)*4)+67);
            } else if (v >= 0 && v <= 1){
                progress = (int)(((v-0.3)/(0.7/33)));
            } else {
                progress = (int)(v*33);
            }
            L.i(VehicleNotifySettingActivity.class.getSimpleName(), "showVibrationDialog", "progress="+progress);
            changeProgress = progress;
            binding.seekVibration.setProgress(progress);
        }
        binding.seekVibration.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                changeProgress = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    // Maps the slider position (0-99) to a G-sensor threshold value.
    String getVibration(int progress) {
        // Three linear pieces. From 0 to 33 the result spreads from 0.3 to 1.0, so 16 gives about
        // 0.64, formatted "0.6". From 34 to 66 it is progress/33, so 50 gives "1.5". From 67 to 99
        // it is 2 plus a quarter per step, so 99 gives "10".
        String calculate = "";
        // Held as a float so that p/33 and the other divisions keep their fraction instead of
        // truncating as integer division.
        float p = Float.valueOf(progress+"");
        if (p >= 0 && p <= 33) {
            calculate = df.format((0.7 / 33) * p + 0.3);
        } else if (p <= 66 && p > 33) {
            calculate = df.format(p / 33);
        } else if(p >= 67 && p <= 99) {
            calculate = df.format(2 + ((p - 67) / 4.0));
        }
        L.i(VehicleNotifySettingActivity.class.getSimpleName(), "getVibration", "value="+calculate);
        return calculate;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any request still in flight when the screen closes.
        carNotifySettingLogic.cannelRequest();
    }

    /**
     * Two-level list: level-0 rows are CarNotifySettingEntity groups that expand or collapse on
     * tap, and level-1 rows are their sub-entities with a check box and a label.
     */
    class NotifySettingAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

        public static final int TYPE_LEVEL_0 = 0;
        public static final int TYPE_LEVEL_1 = 1;

        public NotifySettingAdapter(List<MultiItemEntity> data) {
            super(data);
            addItemType(TYPE_LEVEL_0, com.renvenix.golo3.R.layout.six_mainten_item_lv0);
            addItemType(TYPE_LEVEL_1, com.renvenix.golo3.R.layout.six_vehicle_notify_item);
        }

        @Override
        protected void convert(final BaseViewHolder holder, MultiItemEntity item) {
            switch (holder.getItemViewType()) {
                case TYPE_LEVEL_0:
                    final CarNotifySettingEntity lv0 = (CarNotifySettingEntity) item;
                    holder.setText(com.renvenix.golo3.R.id.item_name, lv0.typeName);
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Reads the live adapter position, because the position captured at
                            // bind time shifts as groups above expand or collapse.
                            int pos = holder.getAdapterPosition();
                            if (lv0.isExpanded()) {
                                collapse(pos);
                            } else {
                                expand(pos);
                            }
                        }
                    });
                    break;
                case TYPE_LEVEL_1:
                    holder.setBackgroundRes(com.renvenix.golo3.R.id.item_layout, R.color.six_bg);
                    final CarNotifySettingEntity.CarNotifySettingSubEntity subEntity = (CarNotifySettingEntity.CarNotifySettingSubEntity) item;
                    // This value is both the on/off state (above 0 means on) and, for items 2 and
                    // 15, the threshold shown in the label.
                    double value = subEntity.getValue();
                    switch (subEntity.item_id) {
                        case 2:
                            if (value == 0) {
                                holder.setText(com.renvenix.golo3.R.id.item_name, subEntity.remark);
                            } else {
                                holder.setText(com.renvenix.golo3.R.id.item_name, subEntity.remark+"   ("+value+"℃)");
                            }
                            break;
                        case 15:
                            // Item 15 gets one of three labels by range: up to 1, above 2, or in
                            // between.
                            if (value == 0) {
                                holder.setText(com.renvenix.golo3.R.id.item_name, subEntity.remark);
                            } else if (value <= 1){
                                holder.setText(com.renvenix.golo3.R.id.item_name, subEntity.remark+"   (G-sensor高)");
                            } else if(value > 2){
                                holder.setText(com.renvenix.golo3.R.id.item_name, subEntity.remark+"   (G-sensor低)");
                            } else {
                                holder.setText(com.renvenix.golo3.R.id.item_name, subEntity.remark+"   (G-sensor中)");
                            }
                            break;
                        default:
                            holder.setText(com.renvenix.golo3.R.id.item_name, subEntity.remark);
                            break;
                    }

                    // The listener is cleared before setChecked, so binding a recycled row does
                    // not fire updateAlarm for its new item.
                    holder.setOnCheckedChangeListener(com.renvenix.golo3.R.id.check, null);
                    holder.setChecked(com.renvenix.golo3.R.id.check, value > 0);
                    holder.setOnCheckedChangeListener(com.renvenix.golo3.R.id.check, new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            updateAlarm(subEntity);
                        }
                    });
                    // Tapping the label of item 2 or 15 while it is on opens its threshold dialog
                    // and stores the item in subEntity first, which the dialog reads.
                    holder.getView(com.renvenix.golo3.R.id.item_name).setOnClickListener(null);
                    holder.getView(com.renvenix.golo3.R.id.item_name).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            switch (subEntity.item_id) {
                                case 2:
                                    if (subEntity.getValue() != 0) {
                                        VehicleNotifySettingActivity.this.subEntity = subEntity;
                                        showWaterDialog();
                                    }
                                    break;
                                case 15:
                                    if(subEntity.getValue() != 0) {
                                        VehicleNotifySettingActivity.this.subEntity = subEntity;
                                        showVibrationDialog();
                                    }
                                    break;
                            }
                        }
                    });
                    // A tap anywhere else on the row toggles the item, just as the check box does.
                    holder.itemView.setOnClickListener(null);
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            updateAlarm(subEntity);
                        }
                    });
                    break;
            }
        }
    }
}
