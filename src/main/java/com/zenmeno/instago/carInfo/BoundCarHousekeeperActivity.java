/*
 * Rental-management step that offers to bind a car-butler service. The bind button opens
 * AddCarManagerActivity, then closes RentalManagementActivity and this screen through
 * ActivityManagerUtils. The cancel text instead shows a tip dialog whose confirm and cancel both
 * dismiss it and do the same closing, so every choice here leaves the rental flow.
 */
package com.zenmeno.instago.carInfo;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvenix.golo3.R;
import com.garsanex.dependencieslib.utils.ActivityManagerUtils;
import com.zenmeno.instago.activity.RentalManagementActivity;
import com.zenmeno.instago.base.BaseActivity;
import com.zenmeno.instago.carManager.AddCarManagerActivity;
import com.zenmeno.instago.view.CarTipsDialog;
import com.zenmeno.instago.view.TipDialog;

/**
 *
 *绑定车管家页面
 */

public class BoundCarHousekeeperActivity extends BaseActivity {


    @BindView(R.id.ll_image_back)
    LinearLayout llImageBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.btn_bind_service)
    Button btnBindService;
    /**
     * This id comes from the cn.udesk library's R class rather than the app's R, and onClick
     * matches it against that same constant.
     */
    @BindView(cn.udesk.R.id.btn_cancel)
    TextView btnCancel;

    private CarTipsDialog tipDialog;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_bound_car_housekeeper);
        ButterKnife.bind(this);
        tvTitle.setText("出租管理");
        llImageBack.setOnClickListener(this);
        btnBindService.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    private void showDialog() {

        // A new dialog is built on every tap and replaces the field; 0.25f is passed through to
        // CarTipsDialog as given.
        tipDialog = new CarTipsDialog(mContext, "提示", getResources().getString(R.string.want_use_car_butler), 0.25f);
        tipDialog.setCanceledOnTouchOutside(true);
        tipDialog.setCancelable(true);
        tipDialog.show();
        // The listener is attached right after show, before any user tap can reach the buttons.
        tipDialog.setClicklistener(new TipDialog.ClickListenerInterface() {
            @Override
            public void doConfirm() {
                tipDialog.dismiss();
                finish();
                ActivityManagerUtils.getInstance().killActivity(RentalManagementActivity.class);
            }

            @Override
            public void doCancel() {
                tipDialog.dismiss();
                finish();
                ActivityManagerUtils.getInstance().killActivity(RentalManagementActivity.class);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // super.onClick runs first, so the back view, which has no case here, is handled only
        // there if at all.
        super.onClick(v);
        switch (v.getId()) {
            case cn.udesk.R.id.btn_cancel://暂不使用该服务
                showDialog();
                break;
            case R.id.btn_bind_service://立即绑定
                startActivity(AddCarManagerActivity.class);
                ActivityManagerUtils.getInstance().killActivity(RentalManagementActivity.class);//绑定车管家界面finish掉出租管理页面
                finish();
                break;
        }
    }
}
