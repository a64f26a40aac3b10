/*
 * Shows rescue orders as markers on a map; tapping a marker opens that order's details in a
 * centred popup. onCreate shows a loading dialog, starts locating, subscribes a data listener to
 * EmergencyLogic for event codes 4 and 6, registers itself for marker clicks and inflates one
 * overlay view that every marker reuses. addMarkers gives each order its list position as the
 * marker index, and onMarkerClick looks that index up in the emergencyList field, so the markers
 * and the field must come from the same list. Once onDestroy has set the destroyed flag, no more
 * markers are added.
 */
package com.renvenix.golo3.customize.emergency;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.afinal.FinalBitmap;
import com.renvenix.golo3.business.map.logic.EmergencyLogic;
import com.renvenix.golo3.diag.ConfirmDialog2;
import com.renvenix.golo3.interfaces.map.model.EmergencyLabel;
import com.renvenix.golo3.interfaces.map.model.EmergencyMy;
import com.renvenix.golo3.map.logic.control.GoloMapBaseActivity;
import com.renvenix.golo3.map.logic.mode.LcLatlng;
import com.renvenix.golo3.map.logic.mode.LocationResult;
import com.renvenix.golo3.map.logic.mode.MarkerClickListener;
import com.renvenix.golo3.map.manager.CarMarkerOptions;
import com.renvenix.golo3.tools.DateUtils;
import com.renvenix.golo3.tools.FaceUrlUtils;
import com.renvenix.golo3.tools.MessageListener;
import com.renvenix.golo3.tools.NetworkUtils;
import com.renvenix.golo3.tools.ScreenUtils;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.view.LoadingDialog;

import java.util.List;

public class CustomizeEmergencyMapActivity extends GoloMapBaseActivity implements MarkerClickListener {

    /**
     * 数据管理类
     */
    EmergencyLogic dataManager;
    int page = 1;
    int pageSize = 100;
    LocationResult location;
    Context activityContext;

    /**
     * Set in onDestroy and checked inside addMarkers, so a marker loop that runs late stops before
     * it reaches the map.
     */
    private boolean destroyed = false;
    /**
     * A single inflated view, used as the marker view for every order and as the anchor passed to
     * showAtLocation.
     */
    private View overlayView;
    /**
     * Must be the same list whose positions were used as marker indexes, because onMarkerClick
     * reads it by key.
     */
    List<EmergencyMy> emergencyList;
    /**
     * Created on the first popup and reused afterwards; only its content view is replaced.
     */
    PopupWindow popupWindow;
    FrameLayout personInfoLayout;
    private FinalBitmap bitmapLoader;
    /**
     * Supplies the default head image while a car logo loads and when loading fails.
     */
    private com.renvenix.golo3.afinal.bitmap.BitmapDisplayConfig displayConfig;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityContext = this;
        // Adds one title-bar entry, which rightClick handles as index 0.
        initSubView(getString(R.string.technician_emergency), R.layout.technician_emergency_map_layout, new int[]{R.string.list_model});
        personInfoLayout = (FrameLayout) findViewById(R.id.personinformation);
        /** 设置定位按钮可用 */
        setLocateEnabled(true);
        addMapListeners();
        LoadingDialog.show(activityContext, R.string.locating);
        startLocating();

        dataManager = ServiceLocator.get(EmergencyLogic.class);
        // dataListener receives event codes 4 and 6 and is removed in onDestroy.
        dataManager.addListener(dataListener, new int[]{4, 6});
        // Marker taps on the base class's mapManager are delivered to onMarkerClick.
        mapManager.setOnMarkerClickListener(this);
        // Inflated with no parent, so its layout parameters come only from the layout file.
        overlayView = getLayoutInflater().inflate(
                R.layout.technician_overmap_layout, null);

        bitmapLoader = new FinalBitmap(this);
        Drawable bmp = activityContext.getResources().getDrawable(R.drawable.square_default_head);
        displayConfig = new com.renvenix.golo3.afinal.bitmap.BitmapDisplayConfig();
        displayConfig.setLoadingDrawable(bmp);
        displayConfig.setLoadfailDrawable(bmp);

    }

    /**
     * 地图状态监听
     */
    private void addMapListeners() {
        setMapStateListener(new MapStateListenerImpl(this));
    }


    @Override
    public void onMarkerClick(int key, String emyid, LcLatlng latlng) {
        // The key must be below the list size, so a tap that arrives before the list is stored, or
        // one past its end, is ignored.
        if (emergencyList != null && emergencyList.size() > key) {
            showPopup(emergencyList.get(key));
        }
    }


    private void showPopup(final EmergencyMy myEmergency) {
        // Element 0 of the screen size is used as the width.
        int windowWidth = ScreenUtils.getScreenSize()[0];
        View popupView = inflater.inflate(
                R.layout.technician_emergency_item_layout, null);
        if (popupWindow == null) {
            // The width is the screen width minus ScreenUtils.dip2px(20.0F) and is set only when
            // the window is first created; later popups keep it.
            popupWindow = new PopupWindow(popupView, windowWidth
                    - ScreenUtils.dip2px(20.0F), LayoutParams.WRAP_CONTENT);
        } else {
            // Later taps keep the existing window and only swap in the newly inflated view, which
            // bindItemView then fills.
            popupWindow.setContentView(popupView);
        }
        // 填充订单信息
        bindItemView(myEmergency, popupView);
        // 控制键盘是否可以获得焦点
        popupWindow.setFocusable(true);
        // 点击外部popueWindow消失
        popupWindow.setOutsideTouchable(true);
        // A background drawable is set because on older platform versions PopupWindow ignores
        // outside touches without one, so the popup could not be dismissed by tapping outside.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        //设置键盘弹出后窗口为自适应大小.
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // 居中显示
        popupWindow.showAtLocation(overlayView, Gravity.CENTER, 0, 0);
        // personInfoLayout is made visible together with the popup, and the dismiss listener is
        // attached after showing.
        personInfoLayout.setVisibility(View.VISIBLE);
        popupWindow.setOnDismissListener(new PopupDismissListener(this));
    }


    /**
     * Fills the popup from one order. The voice, call, appraisal, report, note and both divider
     * views are always hidden, so only the summary fields and the grab button remain.
     */
    private void bindItemView(final EmergencyMy myEm, View popview) {
        // 关闭按钮
        ImageView closeImage = (ImageView) popview.findViewById(R.id.close);
        closeImage.setVisibility(View.VISIBLE);
        closeImage.setOnClickListener(new CloseClickListener(this));
        // 抢单
        TextView grabOrdrText = (TextView) popview.findViewById(R.id.grab_order);
        // Each popup gets a new grab listener bound to the order it shows.
        grabOrdrText.setOnClickListener(new GrabClickListener(this, myEm));
        // 头像
        String image_url = FaceUrlUtils.getFaceUrl(myEm.getUser_id(), myEm
                .getSet_face_time(), myEm.getReg_zone());
        // The head image is loaded only when a face URL could be built; otherwise the view keeps
        // what the layout shows.
        if (!StringUtils.isEmpty(image_url)) {
            bitmapLoader.displayWithDefaultRes((ImageView) popview.findViewById(R.id.head_image), image_url, R.drawable.group_default_head, R.drawable.group_default_head);
        }
        // 昵称
        TextView nameTxt = (TextView) popview.findViewById(R.id.nick_name);
        nameTxt.setText(myEm.getNick_name());
        // 详细地址
        TextView addrTxt = (TextView) popview.findViewById(R.id.address);
        addrTxt.setText(myEm.getAddr());
        // 距离
        TextView disTxt = (TextView) popview.findViewById(R.id.dis);
        disTxt.setText(NetworkUtils.formatDistance(myEm.getDis() + ""));
        String modelStr = myEm.getCar_info().getModelName();
        String seriesStr = myEm.getCar_info().getSeriesName();
        // With neither name the car view is hidden, with both it shows "model/series" (for example
        // "A/B" for model "A" and series "B"), and with only one it shows that name alone.
        if (TextUtils.isEmpty(modelStr) && TextUtils.isEmpty(seriesStr)) {
            popview.findViewById(R.id.car_name).setVisibility(View.GONE);
        } else {
            if (!TextUtils.isEmpty(modelStr) && !TextUtils.isEmpty(seriesStr)) {
                TextView carName = (TextView) popview.findViewById(R.id.car_name);
                carName.setText(modelStr + "/" + seriesStr);
            } else {
                if (!TextUtils.isEmpty(modelStr)) {
                    TextView carName = (TextView) popview.findViewById(R.id.car_name);
                    carName.setText(modelStr);
                } else {
                    TextView carName = (TextView) popview.findViewById(R.id.car_name);
                    carName.setText(seriesStr);
                }
            }
        }
        // 时间
        TextView time = (TextView) popview.findViewById(R.id.time);
        // The order time is in seconds; multiplying by the long literal 1000L does the arithmetic
        // in long, so 1,700,000,000 becomes 1,700,000,000,000 milliseconds.
        time.setText(DateUtils.formatDateTime(myEm.getTime() * 1000L
        ));
        List<EmergencyLabel> labels = myEm.getConfiguration();

        // Only the first label names the rescue type; with no labels the type view keeps its
        // layout text.
        if (labels != null && labels.size() > 0) {
            EmergencyLabel label = labels.get(0);
            TextView emyeType = (TextView) popview.findViewById(R.id.emy_type);
            emyeType.setText(label.getName());
        }
        TextView money = (TextView) popview.findViewById(R.id.money);
        money.setText(myEm.getMoney());
        //语音
        RelativeLayout voiceLayout = (RelativeLayout) popview.findViewById(R.id.voice_root);
        voiceLayout.setVisibility(View.GONE);
        //电话
        RelativeLayout callLayout = (RelativeLayout) popview.findViewById(R.id.call_root);
        callLayout.setVisibility(View.GONE);
        //评价
        LinearLayout appriseLayout = (LinearLayout) popview.findViewById(R.id.appraise_root);
        appriseLayout.setVisibility(View.GONE);
        //报修
        TextView repairTextView = (TextView) popview.findViewById(R.id.report);
        repairTextView.setVisibility(View.GONE);
        //备注
        TextView noteTextView = (TextView) popview.findViewById(R.id.content);
        noteTextView.setVisibility(View.GONE);
        //底部的下划线
        View lineView = popview.findViewById(R.id.bottom_line);
        lineView.setVisibility(View.GONE);
        //分割线
        lineView = popview.findViewById(R.id.line);
        lineView.setVisibility(View.GONE);
        // 车辆品牌
        if (!StringUtils.isEmpty(myEm.getCar_logo())) {
            // The car logo is shown and loaded only when a logo URL is present. Below, any sex
            // value other than "0", including null, gets the male background.
            popview.findViewById(R.id.car_logo).setVisibility(View.VISIBLE);
            ImageView carLogo = (ImageView) popview.findViewById(R.id.car_logo);
            bitmapLoader.display(carLogo, myEm.getCar_logo(), displayConfig);
        } else {
            popview.findViewById(R.id.car_logo).setVisibility(View.GONE);
        }
        // 性别背景
        if ("0".equals(myEm.getSex())) {
            // 0为女
            popview.findViewById(R.id.sex).setBackgroundResource(R.drawable.friends_female);
        } else {
            // 其他为男
            popview.findViewById(R.id.sex).setBackgroundResource(R.drawable.friends_male);
        }
    }


    /**
     * 提示拨打客户电话 用户确认后拨打
     *
     */
    void showGrabOrderDialog(final String tel) {
        // Shows the dialog only while the activity is not finishing; GrabOrderListener receives
        // the phone number, and the title, message and text of button 1 are set after show.
        if (!isFinishing()) {
            ConfirmDialog2 dialog = new ConfirmDialog2(
                    context, 0, new GrabOrderListener(this, tel));
            dialog.show();
            dialog.setTitle(R.string.emergency_grab_order_success);
            dialog.setContentText(R.string.maintenance_contact_delay);
            dialog.setButtonText(R.string.maintenance_contact_inmit, 1);
        }
    }


    @Override
    protected void rightClick(int layoutId) {
        super.rightClick(layoutId);
        // Index 0, the single title-bar entry, opens the list screen CustomizeEmergencyActivity.
        if (layoutId == 0) {
            skipActivity(context, CustomizeEmergencyActivity.class);
        }
    }

    /**
     * 添加定制救援坐标
     */
    void addMarkers(List<EmergencyMy> emergencyList, int emergencyType, String type) {
        // A null or empty list adds nothing. A null order is skipped but still uses up its index,
        // so marker keys stay equal to list positions.
        if (emergencyList != null && emergencyList.size() > 0) {
            for (int i = 0, len = emergencyList.size(); i < len; i++) {
                EmergencyMy myEm = emergencyList.get(i);
                if (myEm == null) {
                    continue;
                }
                CarMarkerOptions carOption = new CarMarkerOptions();
                // The one shared overlay view is relabelled for every order before it is handed to
                // the options.
                TextView nameText = (TextView) overlayView.findViewById(R.id.textview_name);
                List<EmergencyLabel> labels = myEm.getConfiguration();
                if (labels != null && labels.size() > 0) {
                    EmergencyLabel label = labels.get(0);
                    nameText.setText(label.getName());
                } else {
                    // Without labels the marker gets the emergency_type3 text.
                    nameText.setText(R.string.emergency_type3);
                }

                carOption.setView(overlayView);
                // The position is built latitude first, then longitude.
                carOption.setPosition(new LcLatlng(myEm
                        .getLat(), myEm.getLon()));
                // The index is the list position i, which onMarkerClick later receives as its key.
                carOption.setIndex(i);
                carOption.setTag(type);
                // Checked on every pass, so a loop running during or after onDestroy stops before
                // it adds to the map.
                if (destroyed || mapManager == null) {
                    break;
                }
                mapManager.addMarker(carOption);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The flag is set before the listener is removed, so any addMarkers loop still running
        // breaks out.
        destroyed = true;
        if (dataManager != null) {
            dataManager.removeListener(dataListener);
        }
    }

    /**
     * Created together with this activity and bound to it; subscribed for codes 4 and 6 in
     * onCreate.
     */
    private MessageListener dataListener = new MapDataListener(this);

}
