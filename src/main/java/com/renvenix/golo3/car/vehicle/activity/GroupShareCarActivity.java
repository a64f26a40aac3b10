/*
 * Shows the cars already shared with a group and lets the user pick another car to share,
 * switching between two modes held in shareMode: 0 lists shared cars with delete buttons, 1 lists
 * shareable cars with check boxes. setupViews reads the launch extras and picks the start mode,
 * and switchMode rebuilds carList and checkedList for a mode and refreshes the adapter. Confirming
 * a checked car either sends a share request at once in multi-session use or goes through
 * ShareToWhoActivity. Leaving from mode 0 returns the plates, the ids, the share list and a
 * permission JSON built from shareList.
 */
package com.renvenix.golo3.car.vehicle.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.afinal.FinalBitmap;
import com.renvenix.golo3.business.car.vehicle.logic.VehicleLogic;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.interfaces.im.friends.model.ShareCarEntity;
import com.renvenix.golo3.interfaces.im.group.interfaces.GroupInterface;
import com.renvenix.golo3.tools.AppManager;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.tools.StringUtils2;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the share list, the visible car list and the per-row check states as shared fields that
 * the mode switch, the adapter and the click handlers all read and rewrite.
 */
public class GroupShareCarActivity extends BaseActivity {

    private static final String TAG = CarGroupSelectedActivity.class.getName();
    private ListView listView;
    private TextView tipView;
    private FinalBitmap imageLoader;
    CarListAdapter adapter;
    /**
     * Set from the "apply_cargroup_tip" extra; it only decides whether the tip text starts
     * visible.
     */
    private boolean showApplyTip = false;
    /**
     * True when opened from a multi-session chat. Confirming then sends the share request at once
     * with locus and position granted, and buildPermissionJson grants just those two for every
     * car.
     */
    boolean multiSession = false;
    String groupId;
    String jumpFrom;
    /**
     * Cars shown by the list in the current mode; switchMode clears and refills it, so an index
     * into it is only valid until the next mode change.
     */
    List<CarCord> carList = new ArrayList<CarCord>();
    /**
     * Cars already shared, seeded from the "data_car_last_selection" extra and returned to the
     * caller on exit; matched to carList by comparing car_id with mine_car_id.
     */
    List<ShareCarEntity> shareList = new ArrayList<ShareCarEntity>();
    /**
     * 0 shows shared cars with delete buttons, 1 shows shareable cars with check boxes; callers
     * set it right after calling switchMode with the same value.
     */
    int shareMode = 0;
    GroupInterface groupInterface;
    /**
     * One flag per carList row in mode 1, filled with false by switchMode so it has the same
     * length as carList; empty in mode 0.
     */
    List<Boolean> checkedList = new ArrayList<Boolean>();
    /**
     * Row chosen on confirm, or -1 when no box is checked; applyShareJson also reads it to know
     * which car a response belongs to.
     */
    int selectedIndex = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The image loader must exist before setupViews, because switchMode there can build the
        // adapter, whose rows load car logos through it.
        imageLoader = new FinalBitmap(this);
        groupInterface = new GroupInterface(context);
        setupViews();
    }

    private void setupViews() {
        initView(R.string.share_car, R.layout.car_vehicle_group_layout, new int[]{R.drawable.titlebar_add_icon});
        listView = (ListView) findViewById(R.id.car_vehicle_group_listview);
        tipView = (TextView) findViewById(R.id.apply_cargroup_tip);
        showApplyTip = getIntent().getBooleanExtra("apply_cargroup_tip", false);
        if (showApplyTip)
            tipView.setVisibility(View.VISIBLE);
        else
            tipView.setVisibility(View.GONE);
        // Each extra is read only when present, so an absent key keeps the field default (false or
        // null).
        if (getIntent().hasExtra("multi_session")) {
            multiSession = getIntent().getBooleanExtra("multi_session", false);
        }
        if (getIntent().hasExtra("group_id")) {
            groupId = getIntent().getStringExtra("group_id");
        }
        if (getIntent().hasExtra("jump_from")) {
            jumpFrom = getIntent().getStringExtra("jump_from");
        }
        // The event tip replaces the tip text and shows it even when apply_cargroup_tip was false.
        if (getIntent().hasExtra("event_share_car_tips")) {
            if (getIntent().getBooleanExtra("event_share_car_tips", false)) {
                tipView.setText(R.string.event_need_car_tips);
                tipView.setVisibility(View.VISIBLE);
            }
        }
        if (getIntent().hasExtra("data_car_last_selection")) {
            // The cast expects the caller to have put a serializable List of ShareCarEntity; a
            // null value leaves shareList null, which the checks below allow.
            shareList = (List<ShareCarEntity>) getIntent().getSerializableExtra(
                    "data_car_last_selection");
        }
        // With an earlier selection the screen opens on the shared-car list unless it came from
        // the track screen; with none it opens on the add mode, so an empty shareList always
        // starts in mode 1.
        if (shareList != null && shareList.size() > 0) {
            // 从轨迹界面进入时直接显示添加车辆分享界面
            if (!StringUtils.isEmpty(jumpFrom) && jumpFrom.equals("CarGroupTrackFragment")) {
                switchMode(1);
                shareMode = 1;
            } else {
                switchMode(0);
                shareMode = 0;
            }
        } else {
            switchMode(1);
            shareMode = 1;
        }


        // In multi-session use the tip asks for a car to share the track and shows only in add
        // mode; with no cars it is hidden. A new adapter over the same carList is set here.
        if (carList != null && carList.size() > 0) {
            adapter = new CarListAdapter();
            listView.setAdapter(adapter);
            if (multiSession) {
                tipView.setText(getString(R.string.selct_car_share_trajectory));
                if (shareMode == 1)
                    tipView.setVisibility(View.VISIBLE);
            }
        } else {
            if (multiSession)
                tipView.setVisibility(View.GONE);
        }
        // Row taps go to ItemClickListener, which is given this activity.
        listView.setOnItemClickListener(new ItemClickListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 16 is the ShareToWhoActivity launched from rightClick; only a result that
        // carries a car id sends the share request.
        if (requestCode == 16 && data != null) {
            if (data.hasExtra("data_json_car_id")) {
                String carId = data.getStringExtra("data_json_car_id");
                // The request goes to groupId with the returned id and "0", and a ShareCarCallback
                // holding that car id receives the reply.
                groupInterface.applyShareCar(groupId, carId, "0", null, null, null, null, null, new ShareCarCallback(
                        this, carId));
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void rightClick(int clickTag) {
        super.rightClick(clickTag);
        // In mode 0 the right button is the add icon and opens the add list; in mode 1 it is the
        // confirm icon.
        if (shareMode == 0) {
            switchMode(1);
            shareMode = 1;
            if (multiSession && shareMode == 1) {
                tipView.setVisibility(View.VISIBLE);
            } else {
                tipView.setVisibility(View.GONE);
            }
        } else {
            if (this.carList != null && this.carList.size() >= 0) {//在添加车辆分享模式下确定车辆
                selectedIndex = -1;
                // Every flag is scanned, so when several boxes are checked the last one wins;
                // flags false, true, true give index 2.
                for (int i = 0; i < checkedList.size(); i++) {
                    if (checkedList.get(i)) {
                        selectedIndex = i;
                    }
                }
                if (selectedIndex == -1) {
                    Toast.makeText(context, R.string.pl_select_car, 0).show();
                } else {
                    if (multiSession) {
                        // Multi-session builds {mine_car_id: {"locus":"1","position":"1"}} and
                        // sends its text as the car argument of the share request;
                        // GroupTrackShareCallback receives the same object.
                        JSONObject o = new JSONObject();
                        String mine_car_id = carList.get(selectedIndex).getMine_car_id();
                        JSONObject o1 = new JSONObject();
                        try {
                            o1.put("locus", "1");
                            o1.put("position", "1");
                            o.put(mine_car_id, o1);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        groupInterface.applyShareCar(groupId, o.toString(), "0", null, null, null, null, null,
                                new GroupTrackShareCallback(this, o));
                    } else {
                        // Otherwise the chosen car's id and serial go to ShareToWhoActivity under
                        // request code 16, and its result comes back in onActivityResult.
                        Intent intent = new Intent(GroupShareCarActivity.this, ShareToWhoActivity.class);
                        intent.putExtra("friend_id", groupId);
                        intent.putExtra("mine_car_id", carList.get(selectedIndex)
                                .getMine_car_id());
                        intent.putExtra("serial_no", carList.get(selectedIndex)
                                .getSerial_no());
                        intent.putExtra("carGroup", true);
                        intent.putExtra("multi_session", multiSession);
                        startActivityForResult(intent, 16);
                    }
                }

            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 在已有车辆分享模式中、点击返回键、返回结果并结束界面
            if (shareMode == 0) {
                // The closing result holds the plates and the ids joined by 、 from shareList, the
                // list itself, and the permission JSON keyed by car id.
                Intent intent = new Intent();
                intent.putExtra("car_plate", joinCarPlates());
                intent.putExtra("data_share_list", (Serializable) shareList);
                JSONObject jsonObject =  buildPermissionJson();
                intent.putExtra("data_json_car_id",  !(jsonObject instanceof JSONObject) ? jsonObject.toString() : NBSJSONObjectInstrumentation.toString((JSONObject)jsonObject));
                intent.putExtra("carId", joinCarIds());
                setResult(Activity.RESULT_OK, intent);
                AppManager.getAppManager().finishActivity(this);
            } else {
                // In mode 1 back returns to the shared-car list instead of leaving, whatever
                // jumpFrom is.
                switchMode(0);
                shareMode = 0;
            }
            // Tip visibility is worked out again after the mode change; in mode 0 it is hidden.
            if (multiSession && shareMode == 1) {
                tipView.setVisibility(View.VISIBLE);
            } else {
                tipView.setVisibility(View.GONE);
            }
            // Back is consumed. The system never finishes this screen by itself;
            // it closes only through finishActivity() in mode 0.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void leftClick() {
        // Builds the same result as the back key does in mode 0, then closes.
        if (shareMode == 0) {
            Intent intent = new Intent();
            intent.putExtra("car_plate", joinCarPlates());
            intent.putExtra("data_share_list", (Serializable) shareList);
            JSONObject jsonObject = buildPermissionJson();
            intent.putExtra("data_json_car_id",  !(jsonObject instanceof JSONObject) ? jsonObject.toString() : NBSJSONObjectInstrumentation.toString(jsonObject));
            intent.putExtra("carId", joinCarIds());
            setResult(Activity.RESULT_OK, intent);
            AppManager.getAppManager().finishActivity(this);
        } else {
            // 从运动轨迹进入时直接结束界面
            if (!StringUtils.isEmpty(jumpFrom) && jumpFrom.equals("CarGroupTrackFragment")) {
                AppManager.getAppManager().finishActivity(this);
            } else {
                // From other entry points the left button goes back to the shared-car list.
                switchMode(0);
                shareMode = 0;
            }
        }
        if (multiSession && shareMode == 1) {
            tipView.setVisibility(View.VISIBLE);
        } else {
            tipView.setVisibility(View.GONE);
        }
    }

    /**
     * 获取车牌号字符串
     */
    private String joinCarPlates() {
        String plates = "";

        // Appends each plate followed by 、 and then drops the last character, so plates A1 and B2
        // give "A1、B2"; a null or empty shareList gives an empty string.
        if (shareList != null && shareList.size() > 0) {
            for (int i = 0; i < shareList.size(); i++) {
                plates += (shareList.get(i).getCar_plate() + "、");
            }

            if (plates != null && plates.length() > 0) {
                plates = plates.substring(0, plates.length() - 1);
            }

        } else {
            plates = "";
        }


        return plates;
    }

    private String joinCarIds() {
        String ids = "";

        // Same join as joinCarPlates but over car ids, so ids 7 and 9 give "7、9".
        if (shareList != null && shareList.size() > 0) {
            for (int i = 0; i < shareList.size(); i++) {
                ids += (shareList.get(i).getCar_id() + "、");
            }

            if (ids != null && ids.length() > 0) {
                ids = ids.substring(0, ids.length() - 1);
            }

        } else {
            ids = "";
        }


        return ids;
    }

    /**
     * 切换分享界面
     *
     * @param mode 0:已有车辆分享界面,1:添加车辆分享界面
     */
    void switchMode(int mode) {
        // Both lists are cleared first, so each call rebuilds the rows from VehicleLogic and
        // shareList rather than adding to the old ones.
        if (carList != null && carList.size() > 0)
            carList.clear();
        if (checkedList != null && checkedList.size() > 0)
            checkedList.clear();
        if (mode == 0) {
            resetTitleRightMenu(new int[]{R.drawable.titlebar_add_icon});
            setTitle(getString(R.string.share_car));
            // 车辆列表
            List<CarCord> carCords = ServiceLocator.getInstance(VehicleLogic.class)
                    .getCarList();
            // Mode 0 keeps, in car-list order, each car from the full car list whose mine_car_id
            // equals a shared car_id.
            if (carCords != null && carCords.size() > 0) {
                // 遍历所有车辆
                for (int i = 0; i < carCords.size(); i++) {
                    // 遍历已有分享车辆列表
                    if (shareList != null && shareList.size() > 0) {
                        for (int j = 0; j < shareList.size(); j++) {
                            // 若分享车辆中有此车辆、将此车辆加到carList中
                            if (shareList.get(j).getCar_id()
                                    .equals(carCords.get(i).getMine_car_id())) {
                                carList.add(carCords.get(i));
                            }
                        }
                    }
                }
            }
            // 若carList大于0、显示列表
            if (carList != null && carList.size() > 0) {
                goneNoDataView();
            } else {
                // The empty view's click goes to AddSharedCarClickListener through showEmptyView.
                showEmptyView(R.string.no_share_car,
                        R.string.add_efence_now);
            }

        } else {
            resetTitleRightMenu(new int[]{R.drawable.titlebar_sure_icon});
            setTitle(getString(R.string.new_add_share_car));
            // 车辆列表

            List<CarCord> carCords = ServiceLocator.getInstance(VehicleLogic.class)
                    .getCarListByStatus(3, 2, 4, 1);
            // Mode 1 takes the cars returned by getCarListByStatus(3, 2, 4, 1) and keeps those
            // whose belong value is "0".
            if (carCords != null && carCords.size() > 0) {
                for (int i = 0; i < carCords.size(); i++) {
                    if (!StringUtils2.isEmpty(carCords.get(i)
                            .getBelong())
                            && "0".equals(carCords.get(i).getBelong()))
                        carList.add(carCords.get(i));
                }
            }
            // 从分享界面进入、已有车辆分享中有车、要从车辆列表里去掉已有分享的车
            if (shareList != null && shareList.size() > 0 && carList != null
                    && carList.size() > 0) {
                // Cars already in shareList are then taken out, comparing car_id with mine_car_id.
                for (int i = 0; i < shareList.size(); i++) {
                    for (int j = 0; j < carList.size(); j++) {
                        if (shareList.get(i).getCar_id()
                                .equals(carList.get(j).getMine_car_id())) {
                            carList.remove(j);
                        }
                    }
                }
            }
            // 若carList大于0、显示列表
            if (carList != null && carList.size() > 0) {
                goneNoDataView();
                // One unchecked flag per remaining car, so checkedList.get(position) in the
                // adapter matches its row.
                for (int i = 0; i < carList.size(); i++) {
                    checkedList.add(false);
                }
            } else {
                showEmptyView(R.string.no_share_car_two);
            }
        }
        // The adapter reads carList and checkedList directly, so once it exists a notify is enough
        // to redraw the new rows.
        if (adapter == null) {
            adapter = new CarListAdapter();
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 将当前车辆分享权限转化成json
     */
    public JSONObject buildPermissionJson() {
        JSONObject sjson = new JSONObject();
        // One entry per shared car, keyed by car_id, each permission written as the string "1" or
        // "0"; car 12 with only locus and position set gives
        // {"12":{"locus":"1","report":"0",…,"position":"1"}}.
        if ((shareList != null) && (shareList.size() > 0)) {
            for (int i = 0; i < shareList.size(); i++) {
                String carid = shareList.get(i).getCar_id();
                JSONObject joItem = new JSONObject();
                try {
                    // In multi-session use only locus and position are written, both "1", whatever
                    // the entity holds.
                    if (multiSession) {
                        joItem.put("locus", "1");
                        joItem.put("position", "1");
                    } else {
                        // Any value other than 1 is written as "0".
                        if (shareList.get(i).getLocus() == 1)
                            joItem.put("locus", "1");
                        else
                            joItem.put("locus", "0");
                        if (shareList.get(i).getReport() == 1)
                            joItem.put("report", "1");
                        else
                            joItem.put("report", "0");
                        if (shareList.get(i).getTrip() == 1)
                            joItem.put("trip", "1");
                        else
                            joItem.put("trip", "0");
                        if (shareList.get(i).getFault() == 1)
                            joItem.put("fault", "1");
                        else
                            joItem.put("fault", "0");
                        if (shareList.get(i).getBurgle() == 1)
                            joItem.put("burgle", "1");
                        else
                            joItem.put("burgle", "0");
                        if (shareList.get(i).getDrive() == 1)
                            joItem.put("drive", "1");
                        else
                            joItem.put("drive", "0");
                        if (shareList.get(i).getSafety() == 1)
                            joItem.put("safety", "1");
                        else
                            joItem.put("safety", "0");
                        if (shareList.get(i).getDaily() == 1)
                            joItem.put("daily", "1");
                        else
                            joItem.put("daily", "0");
                        if (shareList.get(i).getPosition() == 1)
                            joItem.put("position", "1");
                        else
                            joItem.put("position", "0");
                        // bounds is added only as a non-empty array of its non-null integers, so
                        // [3, null, 5] gives [3,5].
                        if ((shareList.get(i).getBounds() != null)
                                && (shareList.get(i).getBounds().size() > 0)) {
                            JSONArray jsonArray = new JSONArray();
                            List<Integer> listTemp = shareList.get(i)
                                    .getBounds();
                            for (int j = 0; j < listTemp.size(); j++) {
                                if (listTemp.get(j) != null) {
                                    jsonArray.put(listTemp.get(j));
                                }
                            }
                            if (jsonArray.length() > 0)
                                joItem.put("bounds", jsonArray);
                        }
                    }
                    // A JSONException skips only this car's entry and the loop goes on.
                    sjson.put(carid, joItem);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return sjson;
    }

    /**
     * Parses a response keyed by the selected car's mine_car_id and merges it into shareList as a
     * ShareCarEntity that replaces the shared car with that id or is appended; {"12":{"locus":1}}
     * with car 12 selected adds or updates car 12 with locus 1.
     */
    void applyShareJson(String jsonStr) {
        try {
            String carId = "";
            if (this.carList != null && this.carList.size() > 0) {
                // The key comes from carList at selectedIndex, so selectedIndex must still point
                // at the car the response belongs to and carList must not have been rebuilt since.
                carId = this.carList.get(selectedIndex).getMine_car_id();
            }
            JSONObject json = new JSONObject(jsonStr);
            // getJSONObject throws JSONException when the key is absent; the catch below handles
            // it, leaving shareList as it was.
            JSONObject json1 = json.getJSONObject(carId);
            if (json1 != null && json1.length() > 0) {
                ShareCarEntity shareCarEntity = new ShareCarEntity();
                // Permissions missing from the response keep the entity's default values.
                if (json1.has("locus"))
                    shareCarEntity.setLocus(json1.getInt("locus"));
                if (json1.has("report"))
                    shareCarEntity.setReport(json1.getInt("report"));
                if (json1.has("trip"))
                    shareCarEntity.setTrip(json1.getInt("trip"));
                if (json1.has("fault"))
                    shareCarEntity.setFault(json1.getInt("fault"));
                if (json1.has("burgle"))
                    shareCarEntity.setBurgle(json1.getInt("burgle"));
                if (json1.has("drive"))
                    shareCarEntity.setDrive(json1.getInt("drive"));
                if (json1.has("safety"))
                    shareCarEntity.setSafety(json1.getInt("safety"));
                if (json1.has("daily"))
                    shareCarEntity.setDaily(json1.getInt("daily"));
                if (json1.has("position"))
                    shareCarEntity.setPosition(json1.getInt("position"));
                // Id, serial and plate fall back to the selected car's own values when the
                // response leaves them out.
                if (json1.has("car_id"))
                    shareCarEntity.setCar_id(json1.getString("car_id"));
                else
                    shareCarEntity.setCar_id(carId);
                if (json1.has("sn"))
                    shareCarEntity.setSn(json1.getString("sn"));
                else
                    shareCarEntity.setSn(carList.get(selectedIndex)
                            .getSerial_no());

                if (json1.has("car_plate"))
                    shareCarEntity.setCar_plate(json1.getString("car_plate"));
                else
                    shareCarEntity.setCar_plate(carList.get(selectedIndex)
                            .getMine_car_plate_num());
                // An empty bounds array leaves bounds unset.
                if (json1.has("bounds")) {
                    JSONArray temp = json1.getJSONArray("bounds");
                    List<Integer> list123 = new ArrayList<Integer>();
                    if (temp != null && temp.length() > 0) {
                        for (int ib = 0; ib < temp.length(); ib++)
                            list123.add(temp.getInt(ib));
                        shareCarEntity.setBounds(list123);
                    }
                }
                int index = -1;
                if (shareList != null) {
                    // The last entry with a matching id is the one replaced.
                    for (int ia = 0; ia < shareList.size(); ia++) {
                        if (shareList.get(ia).getCar_id().equals(carId))
                            index = ia;
                    }
                    if (index != -1) {
                        shareList.set(index, shareCarEntity);
                    } else {
                        shareList.add(shareCarEntity);
                    }
                } else {
                    shareList = new ArrayList<ShareCarEntity>();
                    shareList.add(shareCarEntity);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the no-data view with AddSharedCarClickListener as its click handler, passing the
     * string ids on unchanged.
     */
    private void showEmptyView(int id, int... ids) {
        showNodataView(new AddSharedCarClickListener(this),id,ids);
    }

    //---------------------------------------------------------------------------------------------------------------------------------------------------
    //适配器类区域
    //---------------------------------------------------------------------------------------------------------------------------------------------------

    class CarListAdapter extends BaseAdapter {

        /**
         * Holder of the row being bound, kept as a field and reassigned on every getView call.
         */
        ShareCarViewHolder holder;

        @Override
        public int getCount() {
            // Zero when carList is null or empty.
            return ((carList != null) && carList.size() > 0) ? carList.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return carList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // New rows inflate share_new_car_items and cache their views in a holder through
            // setTag; recycled rows reuse that holder.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.share_new_car_items, parent, false);
                holder = new ShareCarViewHolder();
                holder.logoView = (ImageView) convertView.findViewById(R.id.car_vehicle_group_mark);
                holder.plateView = (TextView) convertView.findViewById(R.id.car_vehicle_group_plate_number);
                holder.deleteButton = (Button) convertView.findViewById(R.id.btn_delete);
                holder.checkBox = (CheckBox) convertView.findViewById(R.id.car_vehicle_group_check);
                convertView.setTag(holder);
            } else {
                holder = (ShareCarViewHolder) convertView.getTag();
            }
            if (!StringUtils2.isEmpty(carList.get(
                    position).getLogo_url())) {
                // A car with a logo URL loads it through the image loader; otherwise the default
                // car image is set, which also replaces a recycled row's old image.
                imageLoader.display(holder.logoView,
                        carList.get(position).getLogo_url());
            } else {
                holder.logoView.setImageResource(R.drawable.vehicle_car_default);
            }
            holder.plateView.setText(carList.get(position).getMine_car_plate_num());
            // Listeners are bound again on every call so a recycled row acts on its new position.
            holder.deleteButton.setOnClickListener(new SharedCarDeleteListener(this, position));
            holder.checkBox.setOnClickListener(new ShareCarCheckListener(this, position));
            // Both controls are hidden first, then mode 0 shows only the delete button and mode 1
            // only the check box.
            holder.checkBox.setVisibility(View.GONE);
            holder.deleteButton.setVisibility(View.GONE);
            if (shareMode == 0) {
                holder.checkBox.setVisibility(View.GONE);
                holder.deleteButton.setVisibility(View.VISIBLE);
            } else {
                // The check state comes from checkedList by position, so a recycled row shows its
                // own row's flag.
                if (checkedList != null && checkedList.size() > 0)
                    holder.checkBox.setChecked(checkedList.get(position));
                holder.checkBox.setVisibility(View.VISIBLE);
                holder.deleteButton.setVisibility(View.GONE);
            }
            return convertView;
        }

        /**
         * Views of one row, stored as that row's tag.
         */
        class ShareCarViewHolder {
            ImageView logoView;
            TextView plateView;
            Button deleteButton;
            CheckBox checkBox;
        }

    }

}
