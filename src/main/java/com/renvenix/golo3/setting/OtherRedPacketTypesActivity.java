/*
 * Builds a list of activity rows from a JSON asset and reacts when one row is tapped. Each row is
 * inflated from a layout and gets its view id from the config entry's "id" string. Only the row
 * whose id matches R.id.zhongan_insurance does anything: it shows a loading dialog and asks the
 * red-packet logic service for packets. The service answers through onMessageReceive with type 7.
 * The handler reads the first returned entry and, when that entry has an ext object, sends a
 * further API request with a RedPacketCallback. It then dismisses the dialog and opens the red
 * packet list screen. The listener added in onCreate is removed in onDestroy.
 */
package com.renvenix.golo3.setting;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.config.ApiPaths;
import com.renvenix.golo3.config.ApiRequest;
import com.renvenix.golo3.business.im.mine.logic.RedPacketLogic;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.setting.activity.OtherRedPacketActivity;
import com.renvenix.golo3.tools.MessageListener;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.tools.NetworkUtils;
import com.renvenix.golo3.tools.ScreenUtils;
import com.renvenix.golo3.view.LoadingDialog;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 其他红包活动列表
 */
public class OtherRedPacketTypesActivity extends BaseActivity implements
        MessageListener {

    /**
     * Set in registerListener and used by onClick; onDestroy null-checks it before removing the
     * listener.
     */
    private RedPacketLogic redPacketManager;
    private LinearLayout itemLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        registerListener();
    }

    private void initViews() {
        // The content view has to be set by initView before itemLayout can be found and the rows
        // built into it.
        initView(R.string.other_red_packet, R.layout.insurance_types);
        itemLayout = (LinearLayout) findViewById(R.id.insurance_item_layout);
        buildItemViews();
    }

    private void registerListener() {
        redPacketManager = ServiceLocator.getService(RedPacketLogic.class);
        // Subscribes only to message type 7, the only type onMessageReceive handles.
        redPacketManager.addListener(this, 7);
    }

    /**
     * 初始化item列表
     */
    private void buildItemViews() {
        // Highlight color applied to each row's amount text below.
        int color = resources.getColor(R.color.yellow_normal);
        String json = ScreenUtils
                .readAssetFile("other_red_packet_layout_config.txt");
        // A missing or empty asset leaves the list with no rows and raises no error.
        if (!TextUtils.isEmpty(json)) {
            try {
                // A malformed array or entry throws JSONException, which stops the loop; rows
                // already added stay on screen.
                JSONArray jsonArray = NBSJSONArrayInstrumentation.init(json);
                int length = jsonArray.length();
                for (int i = 0; i < length; i++) {
                    JSONObject object = jsonArray.getJSONObject(i);
                    View view = LayoutInflater.from(context).inflate(
                            R.layout.insurance_type_item, null);
                    // The row's view id comes from the config string, so a click is routed only
                    // when it resolves to an id that onClick switches on.
                    view.setId(ScreenUtils.toResourceId(object.getString("id")));

                    ImageView iconImg = (ImageView) view
                            .findViewById(R.id.insurance_img);
                    TextView nameTxt = (TextView) view
                            .findViewById(R.id.insurance_name_txt);
                    TextView tipTxt = (TextView) view
                            .findViewById(R.id.insurance_tip_txt);

                    iconImg.setImageDrawable(resources.getDrawable(ScreenUtils
                            .getDrawableId(object.getString("icon"))));
                    nameTxt.setText(ScreenUtils.getLocalizedText(object.getString("title")));
                    // Every row shows a formatted amount of zero, placed inside the money-sign
                    // string.
                    String amount = StringUtils.moneyFormat.format(Float
                            .valueOf("0"));
                    String content = String.format(
                            resources.getString(R.string.business_money_sign),
                            amount);
                    // The whole content string is passed as the only highlighted part, so the
                    // entire tip is drawn in the highlight color.
                    tipTxt.setText(NetworkUtils
                            .highlightText(color, content, new String[]{content}));
                    // All rows share this activity as click listener and are told apart by view id
                    // in onClick.
                    view.setOnClickListener(this);
                    itemLayout.addView(view);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }



    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        // The base class handles its own click cases before this screen's switch runs.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.zhongan_insurance:
                // 1.获取其他活动接口
                LoadingDialog.show(context, R.string.string_loading);
                // The reply arrives later in onMessageReceive with type 7, and that path dismisses
                // the loading dialog.
                redPacketManager.requestRedPackets();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (redPacketManager != null) {
            redPacketManager.removeListener(this);
        }
    }

    @Override
    public void onMessageReceive(Object sender, int type, Object... objects) {
        // Messages from any other sender are ignored.
        if (sender instanceof RedPacketLogic) {
            switch (type) {
                case 7:
                    try {
                        if (objects != null && objects.length > 0) {
                            // The payload is expected as a status string followed by a JSONArray,
                            // so at least two elements are read.
                            String status = (String) objects[0];
                            JSONArray jsonArray = (JSONArray) objects[1];
                            String id="";
                            String money = "";
                            String tripId = "";
                            String message="";
                            if (!TextUtils.isEmpty(status)) {
                                // Only status "0" with a non-empty array is processed, and only
                                // the first entry is read.
                                if (status.equals("0") && jsonArray != null
                                        && jsonArray.length() > 0) {
                                    JSONObject json = jsonArray.getJSONObject(0);
                                    //id
                                    if (json.has("id") && !json.isNull("id")) {
                                        id = json.getString("id");
                                    }
                                    //金额
                                    if (json.has("amount") && !json.isNull("amount")) {
                                        money = json.getString("amount");
                                    }
                                    // 拓展字段
                                    if (json.has("ext")
                                            && !TextUtils.isEmpty(json.get("ext")
                                            .toString())) {
                                        JSONObject extJson = json
                                                .getJSONObject("ext");
                                        if (extJson.has("trip_id")) {
                                            tripId = extJson.getString("trip_id");
                                        }
                                        String start = "";
                                        if (extJson.has("start")) {
                                            start = extJson.getString("start");
                                        }
                                        // Fills the format string with the ext "start" value and
                                        // the amount, for example start "A" and amount "5". Either
                                        // one stays "" when it is absent.
                                        message = String.format(getString(R.string.un_read_hongbao_hit), start, money);
                                        //请求红包接口
                                        ApiRequest apiRequest = new ApiRequest();
                                        // This request runs on its own, and opening the list below
                                        // does not wait for it.
                                        apiRequest.send(
                                                ApiPaths.redPacketPath,
                                                new RedPacketCallback(this, id, tripId, money,message));
                                    }
                                }
                            }
                        }
                        // The list opens after any status, including a non-zero one or an empty
                        // array.
                        openRedPacketList();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        openRedPacketList();
                    }
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * 打开列表
     */
    final void openRedPacketList() {
        // Closes the loading dialog that onClick showed before the list screen starts.
        LoadingDialog.dismiss(context);
        // 2.打开红包列表界面
        startActivity(new Intent(context, OtherRedPacketActivity.class));
    }

}
