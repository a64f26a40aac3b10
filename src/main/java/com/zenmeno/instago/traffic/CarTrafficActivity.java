/*
 * Lets the user look up traffic violations for a car. initData reads the CarCord from the
 * "carcord" extra, fills the plate, engine and frame fields, creates the presenter and sets up the
 * result list. A search click checks that all three values are non-empty, calls
 * presenter.getTrafficList and disables the search button. The presenter answers through
 * selectSuccess or requestFailed, and both re-enable the button. Results go into mList behind
 * TrafficAdapter. An empty result or a failure shows a centered popup that dims the window through
 * backgroundAlpha until the popup is dismissed.
 */
package com.zenmeno.instago.traffic;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renvenix.golo3.R;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.garsanex.utils.ToastUtils;
import com.zenmeno.instago.base.BaseActivity;
import com.zenmeno.instago.net.result.TrafficOwnerBean;

import java.util.ArrayList;
import java.util.List;

public class CarTrafficActivity extends BaseActivity implements CarTrafficContract.View {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_image_back)
    LinearLayout llImageBack;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.rl_toolbar)
    RelativeLayout rlToolbar;
    @BindView(R.id.text_car_type)
    TextView textCarType;
    @BindView(R.id.car_number)
    TextView carNumber;
    @BindView(R.id.car_engine_str)
    TextView carEngineStr;
    @BindView(R.id.car_engine)
    EditText carEngine;
    @BindView(R.id.car_violation_str)
    TextView carViolationStr;
    @BindView(R.id.car_violation)
    EditText carViolation;
    @BindView(R.id.un_handle_traffic)
    TextView unHandleTraffic;
    @BindView(R.id.traffic_result)
    RecyclerView trafficResult;
    @BindView(R.id.sub_remind)
    TextView subRemind;
    @BindView(R.id.subscribe)
    ImageView subscribe;
    @BindView(R.id.sub)
    TextView sub;
    @BindView(R.id.switch_check)
    Switch switchCheck;
    @BindView(R.id.search)
    TextView search;
    @BindView(R.id.vehicle_card)
    TextView vehicleCard;
    @BindView(R.id.scroll_view)
    NestedScrollView scrollView;
    /**
     * Holds the plate number taken from CarCord.getMine_car_plate_num.
     */
    private String mine_car_id;
    private String car_brand_vin;
    private String car_engine_num;
    private PopupWindow popupWindow;
    private TrafficAdapter adapter;
    /**
     * The same list object is handed to TrafficAdapter. The callbacks clear and refill it in place
     * and then call notifyDataSetChanged, so the field must not be reassigned.
     */
    private List<TrafficOwnerBean.DataBean> mList = new ArrayList<>();
    private CarTrafficPresenter presenter;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_car_traffic);
        ButterKnife.bind(this);
    }

    /**
     * 初始化recycleview
     */
    private void initRecycleView() {
        // Disables the RecyclerView's own nested scrolling so the list moves together with the
        // surrounding NestedScrollView.
        trafficResult.setNestedScrollingEnabled(false);
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        trafficResult.setLayoutManager(manager);
        adapter = new TrafficAdapter(mList, this);
        trafficResult.setAdapter(adapter);
        adapter.setOnItemClickListener(new TrafficAdapter.OnItemViewClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position indexes mList directly. The bean goes out under the key "traffic",
                // which CarTrafficDetailActivity.initData reads back with getSerializableExtra.
                TrafficOwnerBean.DataBean dataBean = mList.get(position);
                Intent intent = new Intent();
                intent.setClass(getApplicationContext(), CarTrafficDetailActivity.class);
                intent.putExtra("traffic", dataBean);
                startActivity(intent);

            }
        });
    }

    @Override
    protected void initData() {
        // Callers must supply a CarCord under "carcord". The next line dereferences it without a
        // null check.
        CarCord carCord = (CarCord) getIntent().getSerializableExtra("carcord");
        textCarType.setText(carCord.getCar_series_name()+" "+carCord.getCar_type_id());
        mine_car_id = carCord.getMine_car_plate_num();
        car_brand_vin = carCord.getCar_brand_vin();
        car_engine_num = carCord.getCar_engine_num();
        // mNetManager comes from BaseActivity. The presenter reports back to this activity through
        // the CarTrafficContract.View methods.
        presenter = new CarTrafficPresenter(this, mNetManager);
        // Must run before any search completes, because selectSuccess and requestFailed call
        // adapter.notifyDataSetChanged.
        initRecycleView();
        // The plate is shown only when non-empty. carNumber is a TextView, not an EditText, so an
        // empty plate cannot be typed in and the search check below will reject it.
        if (mine_car_id != null && !TextUtils.equals("", mine_car_id)) {
            carNumber.setText(mine_car_id);
        }
        if (car_engine_num != null && !TextUtils.equals("", car_engine_num)) {
            carEngine.setText(car_engine_num);
        }else{
            carEngine.setHint("请输入发动机号");
        }
        if (car_brand_vin != null && !TextUtils.equals("", car_brand_vin)) {
            carViolation.setText(car_brand_vin);
        }else{
            carViolation.setHint("请输入车架号");
        }


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        tvTitle.setText(R.string.traffic);
    }

    @OnClick({R.id.ll_image_back, R.id.search, R.id.sub})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_image_back:
                finish();
                break;
            case R.id.search:
                String carNumberText = carNumber.getText().toString();
                String carEngineText = carEngine.getText().toString();
                String carViolationText = carViolation.getText().toString();
                // All three values must be non-empty. If any is empty, only a toast is shown and
                // no request is sent.
                if (!TextUtils.isEmpty(carNumberText) && !TextUtils.isEmpty(carEngineText) && !TextUtils.isEmpty(carViolationText)) {
                    presenter.getTrafficList(carNumberText, carEngineText, carViolationText);
                    // Disabled so repeated taps cannot send overlapping requests. The button comes
                    // back only when the presenter calls selectSuccess or requestFailed.
                    search.setClickable(false);
                } else {
                    ToastUtils.showToast(this, "发动机号或车架号不能为空");
                }
                break;

        }
    }

    /**
     * 发动机弹框
     *
     * @param carEngine
     */
    private void showEngingDialog(TextView carEngine) {
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_engine_layout, null, false);
        popupWindow = new PopupWindow(contentView);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.setOutsideTouchable(false);
        popupWindow.setTouchable(true);
        popupWindow.showAsDropDown(carEngine);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });
    }

    @Override
    public void selectSuccess(TrafficOwnerBean trafficOwnerBean) {
        search.setClickable(true);
        // A null result and an empty data list both take the else branch, which clears old results
        // and shows the no-violation popup.
        if (trafficOwnerBean != null && trafficOwnerBean.getData().size() > 0) {
            unHandleTraffic.setVisibility(View.VISIBLE);
            // Replaces the previous results rather than appending, so each search shows only its
            // own rows.
            mList.clear();
            mList.addAll(trafficOwnerBean.getData());
            adapter.notifyDataSetChanged();
        } else {
            mList.clear();
            adapter.notifyDataSetChanged();
            unHandleTraffic.setVisibility(View.GONE);
            View contentView = LayoutInflater.from(this).inflate(R.layout.traffic_window_layout, null, false);
            // Passing true makes the popup focusable, so it takes input while shown.
            PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            TextView message = (TextView) popupWindow.getContentView().findViewById(R.id.message);
            TextView title = (TextView) popupWindow.getContentView().findViewById(R.id.title);
            TextView sure = (TextView) popupWindow.getContentView().findViewById(R.id.sure);
            title.setText("查询结果");
            message.setText("当前车辆没有违章");
            popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
            popupWindow.setOutsideTouchable(false);
            popupWindow.setTouchable(true);
            // Dims the whole activity window to half opacity while the popup is up.
            backgroundAlpha(0.5f);
            popupWindow.showAtLocation(search, Gravity.CENTER, 0, 0);
            sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                    // The dismiss listener below also restores full opacity, so the window is
                    // undimmed however the popup closes.
                    backgroundAlpha(1f);
                }
            });
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    backgroundAlpha(1f);
                }
            });
        }
    }

    @Override
    public void requestFailed(String code, String msg) {
        // Unlike selectSuccess, every step here is posted through the base class's handler rather
        // than run directly.
        handler.post(new Runnable() {
            @Override
            public void run() {
                search.setClickable(true);
                mList.clear();
                adapter.notifyDataSetChanged();
                unHandleTraffic.setVisibility(View.GONE);
                View contentView = LayoutInflater.from(CarTrafficActivity.this).inflate(R.layout.traffic_window_layout, null, false);
                // Declared final because the anonymous click listener below captures it.
                final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                TextView message = (TextView) popupWindow.getContentView().findViewById(R.id.message);
                TextView sure = (TextView) popupWindow.getContentView().findViewById(R.id.sure);
                // Appending an empty string turns a null msg into the text "null" rather than
                // passing null to setText.
                message.setText(msg+"");
                popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
                popupWindow.setOutsideTouchable(false);
                popupWindow.setTouchable(true);
                backgroundAlpha(0.5f);
                // Same popup as the no-result case, but placed 50 pixels lower and with no title
                // set.
                popupWindow.showAtLocation(search, Gravity.CENTER, 0, 50);
                sure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindow.dismiss();
                        backgroundAlpha(1f);
                    }
                });
                popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        backgroundAlpha(1f);
                    }
                });
            }
        });
    }

    @Override
    public void loginOut() {

    }

    /**
     * Sets the alpha of the activity's whole window, from 0.0 (transparent) to 1.0 (opaque). The
     * popups call it with 0.5f to dim and 1f to restore.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }
}
