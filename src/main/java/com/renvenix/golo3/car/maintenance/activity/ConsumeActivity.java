/*
 * Shows a two-page sliding screen for checking consume codes and, once a code passes, a
 * full-screen confirmation popup with the customer's details. showVerifyResult and
 * showConsumePopup fill the popup from a VaildEnty and its EmergencyMy, then open it. The confirm
 * button sends the service item ids and consume code to OrderInterfaces, with ConsumeCodeCallback
 * receiving the outcome. The popup's view fields are shared state: the voice and phone listeners,
 * playVoice and stopVoice all need showConsumePopup to have built them first.
 */
package com.renvenix.golo3.car.maintenance.activity;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.afinal.FinalBitmap;
import com.renvenix.golo3.car.maintenance.adapter.ConsumeAdapter;
import com.renvenix.golo3.control.PageChangeListener;
import com.renvenix.golo3.control.SlidingAroundableActivity;
import com.renvenix.golo3.friends.activity.VoicePlayer;
import com.renvenix.golo3.interfaces.map.model.EmergencyMy;
import com.renvenix.golo3.interfaces.o2o.interfaces.OrderInterfaces;
import com.renvenix.golo3.interfaces.o2o.model.VaildEnty;
import com.renvenix.golo3.interfaces.o2o.model.VaildItem;
import com.renvenix.golo3.tools.DateUtils;
import com.renvenix.golo3.tools.NetworkUtils;
import com.renvenix.golo3.tools.StringUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.List;

/**
 * 扫一扫
 *
 */
public class ConsumeActivity extends SlidingAroundableActivity implements
        PageChangeListener {

    /**
     * Image loader used for the customer's avatar in the popup.
     */
    private FinalBitmap bitmapUtils;
    /**
     * Placeholder avatar, loaded once in onCreate and shown while a non-empty face URL loads.
     */
    private Drawable defaultHead;

    private ConsumeAdapter adapter;
    private RelativeLayout popupView;
    private PopupWindow popupWindow;
    ImageView diagnosisImage;
    TextView nickName;
    TextView mobile;
    TextView carName;
    TextView emyTime;
    TextView address;
    TextView money;
    TextView tagText;
    TextView voiceLength;
    ImageView voiceImage;
    /**
     * Code details behind the popup now on screen; the confirm handler reads its service items and
     * consume code.
     */
    VaildEnty consumeInfo;
    EmergencyMy emergencyInfo;

    /**
     * One shared player, so starting a new clip or destroying the activity can stop the one
     * already playing.
     */
    VoicePlayer voicePlayer = new VoicePlayer();
    /**
     * Animation of the voice icon now playing, or null when none is playing.
     */
    private AnimationDrawable voiceAnimation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        defaultHead = resources
                .getDrawable(R.drawable.square_default_head);
        bitmapUtils = new FinalBitmap(context);
        // The fragments are set up only after the avatar loader and placeholder exist.
        setupFragments();
    }

    public void setupFragments() {
        // All three page callbacks below are empty, so page changes trigger no extra work here.
        this.setOnPageChangeListener(this);
        String titles[] = { getResources().getString(R.string.sao_yi_sao),
                getResources().getString(R.string.string_of_number_check_is) };
        // The adapter is built only once; later calls reuse it with its fragments.
        if (adapter == null) {
            adapter = new ConsumeAdapter(null,
                    getSupportFragmentManager(), titles);
        }
        initSlidableFragment(R.string.emergency_service_verify,
                adapter);
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int arg0) {

    }

    /**
     * 显示消费确认弹单
     */
    public void showConsumePopup(VaildEnty consumeInfo) {
        // The info is stored before the type check, so onClick always works on the latest code,
        // even one that was rejected.
        this.consumeInfo = consumeInfo;
        // Only goods type "6" gets a confirmation popup; any other type shows a toast saying the
        // code cannot be used here.
        if (this.consumeInfo.getGoods_type().equals("6")) {

            // 初始化popupWindow view
            popupView = (RelativeLayout) inflater.inflate(
                    R.layout.diagnosis_popup_window, null);
            popupView.findViewById(R.id.cancel).setOnClickListener(this);
            popupView.findViewById(R.id.confirm).setOnClickListener(this);

            diagnosisImage = (ImageView) popupView.findViewById(R.id.diagnosis_image);
            nickName = (TextView) popupView.findViewById(R.id.nick_name);
            emyTime = (TextView) popupView.findViewById(R.id.emy_time);
            money = (TextView) popupView.findViewById(R.id.money);

            address = (TextView) popupView.findViewById(R.id.address);
            carName = (TextView) popupView.findViewById(R.id.car_name);
            mobile = (TextView) popupView.findViewById(R.id.mobile);
            voiceLength = (TextView) popupView.findViewById(R.id.voice_long);
            voiceImage = (ImageView) popupView.findViewById(R.id.voice_img);
            tagText = (TextView) popupView.findViewById(R.id.tag_text);

            // An empty face URL shows the bundled default avatar directly rather than going
            // through the loader.
            if (!StringUtils.isEmpty(consumeInfo.getUser_face())) {
                bitmapUtils.displayWithDefault(diagnosisImage,
                        consumeInfo.getUser_face(), defaultHead);
            } else {
                diagnosisImage.setImageResource(R.drawable.square_default_head);
            }

            nickName.setText(consumeInfo.getUser_name());
            if (!NetworkUtils.isEmpty(consumeInfo.getEnd_time())) {
                emyTime.setText(resources.getString(R.string.conrume_last_date) +
                        DateUtils.formatDate(Long.parseLong(consumeInfo.getEnd_time()) * 1000));
            }
            money.setText(StringUtils.formatPrice(consumeInfo.getGoods_price()));
            showEmergencyInfo(consumeInfo.getEmergencyMy());

            // Any earlier popup is dismissed first, so only one confirmation is on screen at a
            // time.
            if (popupWindow != null) {
                popupWindow.dismiss();
            }
            popupWindow = new PopupWindow(popupView,
                    LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,
                    true);

            // A fully transparent background lets the full-screen popup show the screen behind it,
            // and gives it the background Android uses to detect touches outside it.
            popupWindow.setBackgroundDrawable(new ColorDrawable(0));

            popupWindow.showAtLocation(popupView, Gravity.CENTER, 0, 0);
            popupWindow.setSoftInputMode(LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);

            popupWindow.update();
        } else {
            Toast.makeText(context, R.string.no_use_qrcode, Toast.LENGTH_SHORT).show();
        }
    }

    private void showEmergencyInfo(EmergencyMy emyMy) {
        emergencyInfo = emyMy;
        address.setText(emergencyInfo.getAddr());
        tagText.setText(emergencyInfo.getTag());
        // With no car info the car name view keeps whatever it already shows.
        if (emergencyInfo.getCar_info() != null) {
            String carModel = emergencyInfo.getCar_info().getCarModel();
            String carBrand = emergencyInfo.getCar_info().getCarBrand();
            if (TextUtils.isEmpty(carModel) && TextUtils.isEmpty(carBrand)) {
                carName.setVisibility(View.GONE);
            } else {
                // Both parts give "model/brand"; if only one is present it is shown alone; if both
                // are empty the view is hidden.
                if (!TextUtils.isEmpty(carModel) && !TextUtils.isEmpty(carBrand)) {
                    carName.setText(carModel + "/" + carBrand);
                } else if (!TextUtils.isEmpty(carModel)) {
                    carName.setText(carModel);
                } else {
                    carName.setText(carBrand);
                }
            }
        }

        voiceLength.setText(NetworkUtils.formatVoiceLength(emergencyInfo.getVoiceLong()));
        // Both listeners get this activity, so a voice tap can come back to playVoice.
        voiceImage.setOnClickListener(new VoiceClickListener(this));
        mobile.setText(emergencyInfo.getMoblie());
        mobile.setOnClickListener(new PhoneClickListener(this));
    }


    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v); 
        super.onClick(v);
        switch (v.getId()) {
            // Confirm closes the popup and joins the item ids with commas, e.g. ids 11, 12, 13
            // give "11,12,13". On the last item the trailing comma is removed. An empty list sends
            // "".
            case R.id.confirm:
                popupWindow.dismiss();
                StringBuffer goodsServs = new StringBuffer();
                List<VaildItem> serviceItem = consumeInfo.getService_item();
                int size = serviceItem.size();
                for (int i = 0; i < size; i++) {
                    goodsServs.append(serviceItem.get(i).getItem_id() + ",");
                    if (i == size - 1) {
                        goodsServs.deleteCharAt(goodsServs.length() - 1);
                    }
                }
                // The popup is already closed, so the outcome is reported only through
                // ConsumeCodeCallback.
                new OrderInterfaces(context).verifyConsumeCode(goodsServs.toString(), consumeInfo.getConsume_code(),
                        new ConsumeCodeCallback(this));
                break;
            // Cancel just closes the popup and sends nothing.
            case R.id.cancel:
                popupWindow.dismiss();
                break;
        }
    }

    /**
     * 播放语音
     *
     */
    void playVoice(String filePath) {
        // An empty path does nothing, and any clip that is playing keeps playing.
        if (!StringUtils.isEmpty(filePath)) {
            voicePlayer.stop();
            // A running animation is stopped and reset to its first frame before the voice icon's
            // background is taken again.
            if (voiceAnimation != null && voiceAnimation.isRunning()) {
                voiceAnimation.stop();
                voiceAnimation.selectDrawable(0);
                voiceAnimation = null;
            }
            // The voice icon's background must be an AnimationDrawable, or this cast fails. The
            // player is handed the animation, which it can then drive during playback.
            voiceAnimation = (AnimationDrawable) voiceImage.getBackground();
            voiceAnimation.selectDrawable(0);
            voicePlayer.setAnimation(voiceAnimation);
            if (voicePlayer != null) {
                voicePlayer.play(filePath);
            }
        }
    }

    /**
     * 输入的消费码验证通过：显示消费确认弹单
     */
    public void showVerifyResult(VaildEnty vaildEnty) {
        // Passes the verified code straight to the popup, so non-type-"6" codes still end in the
        // toast.
        showConsumePopup(vaildEnty);
    }

    /**
     * 停止语音播放动画
     */
    public void stopVoice() {
        // Stops only the icon animation; the player itself is stopped separately, as onDestroy
        // does.
        if (voiceAnimation != null) {
            voiceAnimation.stop();
            voiceAnimation = null;
        }
    }

    @Override
    protected void onDestroy() {
        // The player is stopped before the animation is cleared, so nothing keeps playing after
        // the screen closes.
        voicePlayer.stop();
        stopVoice();
        super.onDestroy();
    }
}
