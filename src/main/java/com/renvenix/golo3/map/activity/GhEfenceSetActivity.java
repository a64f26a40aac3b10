/*
 * Lets the user pick which fence alarms one vehicle raises and saves the choice for all its
 * electronic fences in one request. onCreate reads the vehicle serial number from the intent,
 * registers an EfenceSetMessageListener (built with this activity) for event 1 on the fence logic,
 * requests the fences and shows the loading view. EfenceAdapter draws each fence in fences as a
 * row with a group box and entering and leaving boxes set from its if_on value. It hands each
 * box's click listener the fence and the row's boxes. The right title-bar button turns the fences
 * list into a JSON array of id and if_on pairs and sends it through efenceInterface. onDestroy
 * unregisters the listener and releases the logic and the interface.
 */
package com.renvenix.golo3.map.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.business.car.vehicle.logic.VehicleLogic;
import com.renvenix.golo3.business.map.logic.EfenceLogic;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.interfaces.map.interfaces.EfenceInterface;
import com.renvenix.golo3.interfaces.map.model.EFence;
import com.renvenix.golo3.tools.MessageListener;
import com.renvenix.golo3.tools.ServiceLocator;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 电子围栏设置Activity
 *
 */
public class GhEfenceSetActivity extends BaseActivity {

    /**
     * logic处理类
     */
    EfenceLogic efenceLogic;
    /**
     * 消息监听
     */
    MessageListener listener = new EfenceSetMessageListener(this);
    /**
     * listView
     */
    ListView listView;
    /**
     * 当前的mode
     */
    String mode = "1";
    /**
     * fence集合
     */
    List<EFence> fences;
    /**
     * 序列号
     */
    String serialNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView(R.string.car_enclosure, R.layout.share_car_main);
        listView = (ListView) findViewById(R.id.share_listview);
        efenceLogic = EfenceLogic.getInstance(this);
        // 拿当前车辆的序列号
        serialNo = getIntent().getStringExtra("serialNo");
        // The listener is registered for event 1 before the request below, so the reply to that
        // request can reach it.
        efenceLogic.addListener(listener, new int[]{1});
        // 获取 已设置的电子围栏
        efenceLogic.requestFences(serialNo, null);
        setLoadViewVisibleOrGone(true);
        // rightClick and onDestroy both use efenceInterface, so it has to be assigned here before
        // either can run.
        efenceInterface = new EfenceInterface(context);
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        super.onClick(v);
        switch (v.getId()) {
            case com.renvenix.golo3.map.R.id.no_data_click:
                // mode picks what the no-data button does. With "1" it shows the loading view and
                // asks for the fence list again. With "2" it registers the listener for event 2
                // and opens the add-fence screen for the same serial number.
                if ("1".equals(mode)) {
                    setLoadViewVisibleOrGone(true);
                    // 获取 已设置的电子围栏
                    efenceLogic.requestFences(serialNo, null);
                } else if ("2".equals(mode)) {
                    // 添加电子围栏
                    efenceLogic.addListener(listener, 2);
                    Intent intent = new Intent(context, AddEfenceActivity.class);
                    intent.putExtra(EditEfenceSetting.KEY_SERIAL_NO, serialNo);
                    startActivity(intent);
                }
                break;
        }
    }

    /***
     * 右导航栏
     */
    @Override
    protected void rightClick(int id) {
        super.rightClick(id);
        // Builds one JSON object per fence in list order. For example, a fence whose bounds id is
        // 17 and whose if_on is 3 becomes {"id":17,"if_on":3}.
        JSONArray jArray = new JSONArray();
        for (int i = 0; i < fences.size(); i++) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("id", Long.valueOf(fences.get(i).getBounds_id()));
            // if_on is widened to long so that both values go into the map as Long numbers.
            map.put("if_on", (long) fences.get(i).getIf_on());
            jArray.put(new JSONObject(map));
        }
        // All fences go in a single request, whether or not the user changed them.
        // EfenceSetSaveCallback receives this activity and handles the reply.
        efenceInterface.setMutiEfenceAlarm(jArray.toString(), new EfenceSetSaveCallback(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The listener is removed before the logic is released, so the logic no longer holds a
        // reference to this finishing activity.
        efenceLogic.removeListener(listener);
        efenceLogic.release();
        efenceInterface.destroy();
    }

    /***
     * 适配器
     */
    class EfenceAdapter extends BaseAdapter {

        /**
         * Every fence starts checked, so each row opens with its entering and leaving options
         * visible.
         */
        public EfenceAdapter() {
            // 默认选择所有的元素
            checkAll();
        }

        /**
         * A null or empty list is skipped, so an adapter can be built before any fences have
         * arrived.
         */
        private void checkAll() {
            if (fences != null && fences.size() > 0) {
                for (int i = 0; i < fences.size(); i++) {
                    fences.get(i).setCheck(true);
                }
            }
        }

        @Override
        public int getCount() {
            // Returns 0 while fences is null, so the list can be drawn before data comes back.
            return fences != null && fences.size() > 0 ? fences.size() : 0;
        }

        @Override
        public Object getItem(int arg0) {
            return fences.get(arg0);
        }

        @Override
        public long getItemId(int arg0) {
            // The row position is used as the id. An id therefore follows the position, not the
            // fence, when the list changes.
            return arg0;
        }

        @Override
        public View getView(int arg0, View convertView, ViewGroup arg2) {

            final EFence fence = fences.get(arg0);

            // A recycled row is reused as is, so visibility, check states and listeners are all
            // set again below for the fence at this position.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(
                        R.layout.efence_list_item, null);
            }
            RelativeLayout group_layout = (RelativeLayout) convertView
                    .findViewById(R.id.group_layout);
            final LinearLayout child_layout = (LinearLayout) convertView
                    .findViewById(R.id.child_layout);
            TextView name = (TextView) convertView.findViewById(R.id.name);
            final CheckBox group_check = (CheckBox) convertView
                    .findViewById(R.id.group_check);
            final CheckBox into_check = (CheckBox) convertView
                    .findViewById(R.id.into_check);
            final CheckBox out_check = (CheckBox) convertView
                    .findViewById(R.id.out_check);

            // isCheck decides whether the row shows its entering and leaving options. The adapter
            // constructor sets it to true for every fence.
            if (fence.isCheck) {
                child_layout.setVisibility(View.VISIBLE);
            } else {
                child_layout.setVisibility(View.GONE);
            }

            name.setText(fence.getName());
            // if_on uses 0 for no alarm, 1 for entering, 2 for leaving and 3 for both. The group
            // box is checked only for 3. Values outside 0 to 3 leave the boxes as the previous use
            // of the row left them.
            switch (fence.getIf_on()) {
                case 0:
                    // 没选
                    group_check.setChecked(false);
                    into_check.setChecked(false);
                    out_check.setChecked(false);
                    break;
                case 1:
                    // 进入
                    group_check.setChecked(false);
                    into_check.setChecked(true);
                    out_check.setChecked(false);
                    break;
                case 2:
                    // 离开
                    group_check.setChecked(false);
                    into_check.setChecked(false);
                    out_check.setChecked(true);
                    break;
                case 3:
                    // 都选
                    group_check.setChecked(true);
                    into_check.setChecked(true);
                    out_check.setChecked(true);
                    break;
            }

            // 点击某项
            group_layout.setOnClickListener(new EfenceGroupClickListener(this, fence, child_layout));
            // 选中全部
            group_check.setOnClickListener(new EfenceAllCheckListener(this, group_check,
                    into_check, out_check, fence));
            // 进入
            into_check.setOnClickListener(new EfenceIntoCheckListener(this, into_check, out_check,
                    group_check, fence));
            // 离开
            out_check.setOnClickListener(new EfenceOutCheckListener(this, into_check, out_check,
                    group_check, fence));
            return convertView;
        }
    }

    /**
     * 电子围栏接口
     */
    private EfenceInterface efenceInterface;
}
