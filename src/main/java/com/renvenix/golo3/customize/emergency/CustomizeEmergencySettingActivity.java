/*
 * A settings screen that lists the rescue items a user can offer, each with a checkbox, and saves
 * the chosen set. onCreate subscribes a listener to EmergencyLogic for event codes 38 and 39 and
 * reads the "is_frist" extra; onResume requests the settings again whenever a network is
 * available. showSettingItems rebuilds the rows and mirrors each item's state into settingJson as
 * its key mapped to "1" or "0". The title-bar confirm sends that object as the "item" parameter
 * with "is_accept" set to "1". finishWithResult opens the rescue list on a first entry and
 * otherwise returns RESULT_OK.
 */
package com.renvenix.golo3.customize.emergency;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.business.map.logic.EmergencyLogic;
import com.renvenix.golo3.control.SlidingAroundableActivity;
import com.renvenix.golo3.interfaces.map.interfaces.EmergencyInterface;
import com.renvenix.golo3.interfaces.map.model.EmergencySettingBean;
import com.renvenix.golo3.interfaces.map.model.EmergencySettingItem;
import com.renvenix.golo3.tools.AppManager;
import com.renvenix.golo3.tools.MessageListener;
import com.renvenix.golo3.tools.NetworkUtils;
import com.renvenix.golo3.tools.ServiceLocator;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>功能说明：救援设置页面</p>
 */
public class CustomizeEmergencySettingActivity extends SlidingAroundableActivity {
    /**
     * 数据管理类
     */
    private EmergencyLogic dataManager;
    private LinearLayout contentLayout;
    private EmergencyInterface emergencyInterface;
    // 设置状态页面
    EmergencySettingBean settingBean;
    // 是否首次进入
    private boolean firstTime = false;
    /**
     * Reused for every save; both keys are overwritten each time.
     */
    private HashMap<String, String> submitParams = new HashMap<String, String>();
    /**
     * Maps each item key to "1" or "0"; created in initViews and replaced on every rebuild.
     */
    JSONObject settingJson;

    /**
     * Created together with this activity, subscribed for codes 38 and 39 in onCreate and removed
     * in onDestroy.
     */
    private MessageListener dataListener = new SettingMessageListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        dataManager = ServiceLocator.get(EmergencyLogic.class);
        emergencyInterface = new EmergencyInterface(this);
        dataManager.addListener(dataListener, new int[] {38, 39});
        // The extra is read only when present, so a missing extra leaves firstTime false.
        if (getIntent().hasExtra("is_frist")) {
            firstTime = getIntent().getBooleanExtra("is_frist", false);
        }
        initViews();
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        settingJson = new JSONObject();
        // Adds one title-bar icon, which rightClick handles as index 0.
        initView(R.string.setting, R.layout.customize_emergency_setting_layout, new int[] {R.drawable.titlebar_sure_icon});
        contentLayout = (LinearLayout) findViewById(R.id.content_layout);
    }

    /**
     * 显示设置项
     */
    private void showSettingItems(List<EmergencySettingItem> itemList) {
        // A null or empty list returns early and leaves the current rows and settingJson
        // untouched.
        if (itemList == null || itemList.isEmpty()) {
            return;
        }

        // Views and settingJson are both cleared here, so only keys from this load are kept.
        contentLayout.removeAllViews();
        settingJson = new JSONObject();
        for (int i = 0; i < itemList.size(); i++) {
            EmergencySettingItem item = itemList.get(i);
            if (item == null) {
                continue;
            }

            View settingItemView = inflater.inflate(R.layout.emergency_setting_item, null);
            TextView nameText = (TextView) settingItemView.findViewById(R.id.name_txt);
            TextView desText = (TextView) settingItemView.findViewById(R.id.des_txt);
            CheckBox checkBox = (CheckBox) settingItemView.findViewById(R.id.select_checkBox);

            String valueName = item.getName();
            // An empty name or description leaves the layout's text in place.
            if (!TextUtils.isEmpty(valueName)) {
                nameText.setText(valueName);
            }
            String valueDes = item.getDescription();
            if (!TextUtils.isEmpty(valueDes)) {
                desText.setText(valueDes);
            }

            boolean isSelect = item.isSelected();
            // A null key makes JSONObject.put throw JSONException; the exception is printed and
            // the row is still added.
            try {
                if (isSelect) {
                    checkBox.setChecked(true);
                    settingJson.put(item.getKey(), "1");
                } else {
                    checkBox.setChecked(false);
                    settingJson.put(item.getKey(), "0");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Each checkbox gets a listener bound to its own item.
            checkBox.setOnCheckedChangeListener(new ItemCheckedListener(this, item));
            contentLayout.addView(settingItemView);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requesting in onResume reloads the rows every time the screen comes back to the
        // foreground.
        requestSettings();
    }

    /**
     * 发起请求设置
     */
    private void requestSettings() {
        // Without a network only a toast is shown and no loading view is raised.
        if (NetworkUtils.isNetworkAvailable(this)) {
            setLoadViewVisibleOrGone(true, R.string.string_loading);
            dataManager.requestSetting();
        } else {
            Toast.makeText(this, R.string.network_ineffective, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 完成
     */
    final void finishWithResult() {
        // A first entry opens the rescue list instead of returning a result to a caller.
        if (firstTime) {
            Intent intent = new Intent(this, CustomizeEmergencyActivity.class);
            startActivity(intent);
        } else {
            setResult(RESULT_OK);
        }
        // In both cases the activity is finished through AppManager.
        AppManager.getInstance().finishActivity(this);
    }

    /**
     * 应用设置
     */
    void applySettings(EmergencySettingBean settingBean) {
        showSettingItems(settingBean.getSettingList());
    }

    @Override
    protected void rightClick(int layoutId) {
        super.rightClick(layoutId);
        if (layoutId == 0) {
            // length() counts keys, not checked items: three loaded items set to 1, 0 and 0 give
            // 3, so the toast appears only when no key is present.
            if ((settingJson == null) || (settingJson.length() <= 0)) {
                Toast.makeText(this,"请选择可提供的救援项目",Toast.LENGTH_SHORT).show();
            }else{
                // The parameter holds settingJson as a JSON string, such as {"k1":"1","k2":"0"}
                // for two items.
                submitParams.put("item", settingJson instanceof JSONObject ? NBSJSONObjectInstrumentation.toString((JSONObject) settingJson) : settingJson
                .toString());
                submitParams.put("is_accept", "1");
                dataManager.saveSetting(submitParams);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (dataManager != null) {
            // 页面销毁记得去掉监听器
            dataManager.getRequestManager().cancelAll();
            dataManager.removeListener(dataListener);
        }
    }
}
