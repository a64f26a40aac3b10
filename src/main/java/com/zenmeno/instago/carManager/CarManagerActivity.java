/*
 * A two-page steward hub: page 0 is the order center and page 1 is the steward page, plus a
 * publish button that guards the way to NewTaskActivity. Publish accepts at most one tap per
 * second. It first checks the local car records from VehicleLogic, then asks the server for the
 * owner's vehicles, and shows a centered popup with different text when either check finds none.
 * Shared-preference flags open the rules page on create until the first pause, and send the screen
 * back to page 0 on resume after a task was opened. A NewTaskEvent switches to page 1 and posts a
 * CarHousekeeperEvent.
 */
package com.zenmeno.instago.carManager;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renvenix.golo3.R;

import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.six.logic.login.UserInfoManager;
import com.renvenix.golo3.six.logic.vehicle.VehicleLogic;
import com.renvenix.golo3.tools.Singlton;
import com.garsanex.dependencieslib.net.callback.JsonCallback;
import com.garsanex.utils.ToastUtils;
import com.zenmeno.instago.base.BaseActivity;
import com.zenmeno.instago.constants.Constant;
import com.zenmeno.instago.net.api.ServerApi;
import com.zenmeno.instago.net.request.CarOwnerVehiclesRequset;
import com.zenmeno.instago.net.result.CarOwnerVehiclesData;
import com.zenmeno.instago.net.result.CarOwnerVehiclesListData;
import com.zenmeno.instago.utils.ResourceUtils;
import com.velneria.view.GGViewPager;
import com.vondear.rxtool.RxSPTool;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 车管家
 */
public class CarManagerActivity extends BaseActivity {


    @BindView(R.id.ll_image_back)
    LinearLayout llImageBack;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tv_right)
    TextView tvRight;

    @BindView(R.id.rl_toolbar)
    RelativeLayout rlToolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.bottom_bar)
    RelativeLayout bottomBar;
    @BindView(R.id.content)
    GGViewPager content;

    private CarManagerAdapter adapter;
    @BindView(R.id.order_center)
    TextView orderCenter;
    @BindView(R.id.car_manager)
    TextView carManager;
    @BindView(R.id.publish)
    TextView publish;
    @BindView(R.id.ll_center)
    LinearLayout llCenter;
    @BindView(R.id.ll_manager)
    LinearLayout llManager;
    @BindView(R.id.ll_publish)
    LinearLayout llPublish;
    @BindView(R.id.bottom)
    LinearLayout bottom;
    @BindView(R.id.line)
    View line;

    private PopupWindow popupWindow;
    private VehicleLogic vehicleLogic;
    private List<CarCord> carCordList;
    /**
     * Time in milliseconds of the last accepted publish tap; starting at 0 lets the first tap
     * through.
     */
    private long currentTime=0;
    private List<CarOwnerVehiclesData> carList = new ArrayList<>();


    @Override
    protected void initView() {
        setContentView(R.layout.activity_car_manager);
        ButterKnife.bind(this);
        initFragment();
        ivRight.setVisibility(View.GONE);
        ivRight.setImageResource(R.mipmap.description);
        // The order center tab is highlighted to match page 0, which initFragment selects.
        setTextStatue(orderCenter, carManager, publish);
    }

    private void initFragment() {
        // A limit of 1 keeps the page next to the current one alive, so with two pages both
        // fragments stay loaded.
        content.setOffscreenPageLimit(1);
        adapter = new CarManagerAdapter(getSupportFragmentManager(), this);
        content.setAdapter(adapter);
        content.setCurrentItem(0);
        tvTitle.setText("DAO车管家");
    }

    @Override
    protected void initData() {
        vehicleLogic = Singlton.getInstance(VehicleLogic.class);
        // The car records are read once here; the publish check uses this snapshot.
        carCordList = vehicleLogic.getCarCords();
    }

    @OnClick({R.id.order_center, R.id.ll_center, R.id.car_manager, R.id.ll_manager, R.id.ll_image_back, R.id.ll_publish,R.id.iv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_image_back:
                finish();
                break;
            case R.id.ll_center:
                content.setCurrentItem(0);
                // The first argument is the highlighted tab; the order of the two grey ones does
                // not matter.
                setTextStatue(orderCenter, publish, carManager);
                break;
            case R.id.order_center:
                content.setCurrentItem(0);
                setTextStatue(orderCenter, publish, carManager);
                break;
            case R.id.ll_manager:
                content.setCurrentItem(1);
                setTextStatue(carManager, orderCenter, publish);
                break;
            case R.id.car_manager:
                content.setCurrentItem(1);
                setTextStatue(carManager, orderCenter, publish);
                break;
            case R.id.ll_publish:
                // Throttle example: a tap at 5000 ms is accepted and stored, a tap at 5600 ms
                // (difference 600) is ignored, and a tap at 6000 ms (difference 1000) is accepted.
                if (System.currentTimeMillis()-currentTime>=1000){
                    currentTime=System.currentTimeMillis();
                    // With no local car records the popup is shown straight away, with false, and
                    // no request is made.
                    if (carCordList == null || carCordList.size() == 0) {
                        showPop(false);
                    } else{
                        checkHasCar();
                    }

                }

                break;
            case R.id.iv_right:
                //跳到说明页面
                Intent intent=new Intent();
                intent.setClass(this, CarManagerRulesActivity.class);
                startActivity(intent);

                break;
        }
    }


    /**
     * 是否车辆信息
     */
    private void checkHasCar() {
        // Every callback path below hides this loading indicator again.
        loadingShow(mContext);
        String userId = UserInfoManager.getInstance().getUserId();
        CarOwnerVehiclesRequset requset = new CarOwnerVehiclesRequset(userId);
        mNetManager.getData(ServerApi.Api.GETCAROWNERVEHICLES, requset, new JsonCallback<CarOwnerVehiclesListData>(CarOwnerVehiclesListData.class) {


            @Override
            public void onSuccess(CarOwnerVehiclesListData carOwnerVehiclesData, Call call, Response response) {
                loadingHide();
                // A non-empty server vehicle list opens the new-task screen; null or empty data
                // shows the popup with true.
                if (carOwnerVehiclesData.getData() != null && carOwnerVehiclesData.getData().size() > 0) {
                    startActivity(NewTaskActivity.class);
                }else {
                    //弹窗
                    showPop(true);
                }
            }

            @Override
            public void onErrors(String erroCode, String erroMessage) {
                loadingHide();
                ToastUtils.showToast(mContext,erroMessage);
            }

            @Override
            public void loginOutDate() {
                // Here the hide is posted through handler rather than called directly as in the
                // other two callbacks.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        loadingHide();
                    }
                });
            }
        });
    }

    /**
     * 没有车辆信息弹窗
     */
    private void showPop(boolean hasShareCar) {
        // A new popup is built on each call and replaces the popupWindow field.
        View contentView = LayoutInflater.from(this).inflate(R.layout.no_car_list, null);
        //PopupWindow浮动下拉框布局
        popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setContentView(contentView);
        Button open = (Button) contentView.findViewById(R.id.open);
        ImageView close = (ImageView) contentView.findViewById(R.id.close);
        TextView text_image = (TextView) contentView.findViewById(R.id.text_image);
        TextView text_image1 = (TextView) contentView.findViewById(R.id.text_image1);
        TextView text_image2 = (TextView) contentView.findViewById(R.id.text_image2);
        // true comes from the server-empty path, where local records exist but the server returned
        // no vehicles; in that case the third line is left blank.
        if (hasShareCar){
            text_image.setText(getResources().getString(R.string.user_no_share_car));
            text_image1.setText(getResources().getString(R.string.user_no_share_car_one));
            text_image2.setText("");
        }else{
            text_image.setText(getResources().getString(R.string.user_no_car));
            text_image1.setText(getResources().getString(R.string.user_no_car_one));
            text_image2.setText(getResources().getString(R.string.user_no_car_two));
        }
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));//注意  要是点击外部空白处弹框消息  那么必须给弹框设置一个背景色  不然是不起作用的
        popupWindow.setOutsideTouchable(false);//得和popupWindow.setBackgroundDrawable(new ColorDrawable(0));连用才有效果 意思是不能再点击其他的地方退出popwindow了  除非调用关闭弹框的方法
        popupWindow.setTouchable(true);//这个是popup的一个内置方法  设置为true的话popup将会拦截所有的touch事件 如果设置为false，popup外部的东东还是可以操作
        // Dims the whole window to half opacity; the dismiss listener puts it back to 1.
        backgroundAlpha(0.5f);
        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);

        // Both the open button and the close icon only dismiss the popup; neither one navigates.
        open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
    }

    /**
     * Changes the alpha of the activity's window attributes; the range is 0.0 (invisible) to 1.0
     * (opaque).
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    /**
     * Colours the first tab black and the other two light grey.
     */
    private void setTextStatue(TextView first, TextView second, TextView third) {
        first.setTextColor(ResourceUtils.getColor(this, R.color.text_black));
        second.setTextColor(ResourceUtils.getColor(this, R.color.text_light_gray));
        third.setTextColor(ResourceUtils.getColor(this, R.color.text_light_gray));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        boolean isFirstOpen = RxSPTool.getBoolean(this, Constant.IS_FIRST_OPEN_CAR_MANAGER);
        // The rules page opens on each create while the flag is false; onPause sets it to true, so
        // it stops opening after the first pause.
        if (isFirstOpen==false){
            Intent intent=new Intent();
            intent.setClass(this,CarManagerRulesActivity.class);
            startActivity(intent);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        RxSPTool.putBoolean(this,Constant.IS_FIRST_OPEN_CAR_MANAGER,true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        boolean isopentask = RxSPTool.getBoolean(mContext, "ISOPENTASK");
        // When the flag is set, the screen returns to page 0 and the flag is reset, so this
        // happens once per flag set.
        if (isopentask){
            //打开了新任务，需要跳回第一页面
            content.setCurrentItem(0);
            setTextStatue(orderCenter, publish, carManager);
            RxSPTool.putBoolean(mContext, "ISOPENTASK",false);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate; without it EventBus would keep delivering to a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }
    /**
     * MAIN thread mode delivers the event on the main thread, so the pager and the text colours
     * can be changed here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTaskEvent(NewTaskEvent event){
        if (event.isISFROMENEWTASK()){
            content.setCurrentItem(1);
            setTextStatue(carManager, orderCenter, publish);
            //发送事件通知
            EventBus.getDefault().post(new CarHousekeeperEvent(true,event.getName()));
        }

    }

}
