/*
 * Shows a four-section checklist for completing one vehicle's information, identified by the
 * goloVehId intent extra, and lets the user submit it for review once every section is done. The
 * presenter fetches the vehicle on create and again on each resume. Its callback getCarInfoDetail
 * stores a save-state string, and that string drives both the per-section status labels and
 * whether the commit button looks enabled. Tapping a section opens NewConsummateCarInfoActivity
 * with a section index, and a shared 3-second timestamp throttles those launches. Submission goes
 * through commitAudit and ends in commitSuccess or requestError; after an upload event, the back
 * button asks for confirmation before leaving.
 */
package com.zenmeno.instago.carInfo;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renvenix.golo3.R;
import com.zenmeno.instago.activity.WebViewActivity;
import com.zenmeno.instago.base.BaseActivity;
import com.zenmeno.instago.net.result.CarInfoData;
import com.zenmeno.instago.utils.ResourceUtils;
import com.zenmeno.instago.utils.ScreenUtils;
import com.zenmeno.instago.utils.ToastUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewConsummateProgressActivity extends BaseActivity implements NewConusmmateProgressContract.View {
    private boolean ISCANCLICK = false;
    @BindView(R.id.ll_image_back)
    LinearLayout llImageBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.rl_toolbar)
    RelativeLayout rlToolbar;
    @BindView(R.id.status)
    TextView status;
    @BindView(R.id.status_2)
    TextView status2;
    @BindView(R.id.status_3)
    TextView status3;
    @BindView(R.id.status_4)
    TextView status4;
    @BindView(R.id.rl_1)
    RelativeLayout rl1;
    @BindView(R.id.rl_2)
    RelativeLayout rl2;
    @BindView(R.id.rl_3)
    RelativeLayout rl3;
    @BindView(R.id.rl_4)
    RelativeLayout rl4;
    @BindView(R.id.pro_1)
    TextView pro1;
    @BindView(R.id.pro_2)
    TextView pro2;
    @BindView(R.id.check_box)
    CheckBox checkBox;
    @BindView(R.id.button_commit)
    Button buttonCommit;
    @BindView(R.id.cube1)
    View cube1;
    @BindView(R.id.cube2)
    View cube2;
    @BindView(R.id.cube3)
    View cube3;
    @BindView(R.id.cube4)
    View cube4;

    private NewConsummateProgressPresenter presenter;
    /**
     * Save-state string from the server, holding one digit per completed section; a length of
     * exactly 4 means all sections are done and submission is allowed. It stays null until the
     * first successful fetch.
     */
    private String vehVerifyState;

    private String goloVehId;
    /**
     * Time of the last accepted section or terms tap, in milliseconds. Starting at 0 lets the
     * first tap always pass the 3000 ms check.
     */
    private long currentTime = 0;
    /**
     * Set once any LoadingEventBus event arrives; from then on, back shows the leave-confirmation
     * popup instead of finishing at once.
     */
    private boolean ISUPLOAD = false;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_consummate_progress_layout);
    }

    @Override
    protected void initData() {
        // The vehicle id from the launching intent is used by every fetch and submit; onResume
        // skips its refresh when this is null.
        goloVehId = getIntent().getStringExtra("goloVehId");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ButterKnife.bind(this);

        // The activity serves as both the contract View and the Context handed to the presenter.
        presenter = new NewConsummateProgressPresenter(this,mNetManager,this);

        presenter.initCarInfo(goloVehId);

        // The loading indicator shown here is hidden in getCarInfoDetail or requestError.
        loadingShow(this);

        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The button turns green only when the box is ticked and all four sections are
                // saved. For example, a ticked box with state "123" (length 3) leaves it grey, and
                // unticking always greys it.
                if(isChecked && vehVerifyState != null) {
                    if(vehVerifyState.length() == 4) {
                        buttonCommit.setBackgroundResource(R.drawable.button_round_green);
                        buttonCommit.setTextColor(ResourceUtils.getColor(mContext,R.color.white));
                    } else {
                        buttonCommit.setBackgroundResource(R.drawable.button_round_grey);
                        buttonCommit.setTextColor(ResourceUtils.getColor(mContext,R.color.text_black));
                    }
                } else {
                    buttonCommit.setBackgroundResource(R.drawable.button_round_grey);
                    buttonCommit.setTextColor(ResourceUtils.getColor(mContext,R.color.text_black));
                }
            }
        });

        tvTitle.setText("完善车辆信息");
    }


    @OnClick({R.id.ll_image_back, R.id.rl_1, R.id.rl_2, R.id.rl_3, R.id.rl_4, R.id.pro_1, R.id.pro_2, R.id.button_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_image_back:
                // ISUPLOAD true means data was uploaded on this screen, so the user is asked
                // before leaving; otherwise back simply closes the activity.
                if(ISUPLOAD) {
                    initPopUpWindow();
                }else{
                    finish();
                }
                break;
            case R.id.rl_1:
                // One timestamp is shared by all four sections and the terms link, so any accepted
                // tap blocks the others for 3 s. For example, a tap at 10000 ms passes, one at
                // 12000 ms is ignored (2000 < 3000), and one at 13000 ms passes.
                if (System.currentTimeMillis() - currentTime >= 3000) {
                    currentTime = System.currentTimeMillis();
                    Bundle bundle0 = new Bundle();
                    // FROM carries the section index "0" to "3" (rl_1 to rl_4) so the edit screen
                    // knows which section to show.
                    bundle0.putString("FROM", "0");
                    bundle0.putString("goloVehId", goloVehId);
                    startActivity(NewConsummateCarInfoActivity.class, bundle0);
                }
                break;
            case R.id.rl_2:
                if (System.currentTimeMillis() - currentTime >= 3000) {
                    currentTime = System.currentTimeMillis();
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("FROM", "1");
                    bundle1.putString("goloVehId", goloVehId);
                    startActivity(NewConsummateCarInfoActivity.class, bundle1);
                }
                break;
            case R.id.rl_3:
                if (System.currentTimeMillis() - currentTime >= 3000) {
                    currentTime = System.currentTimeMillis();
                    Bundle bundle2 = new Bundle();
                    bundle2.putString("FROM", "2");
                    bundle2.putString("goloVehId", goloVehId);
                    startActivity(NewConsummateCarInfoActivity.class, bundle2);
                }
                break;
            case R.id.rl_4:
                if (System.currentTimeMillis() - currentTime >= 3000) {
                    currentTime = System.currentTimeMillis();
                    Bundle bundle3 = new Bundle();
                    bundle3.putString("FROM", "3");
                    bundle3.putString("goloVehId", goloVehId);
                    startActivity(NewConsummateCarInfoActivity.class, bundle3);
                }
                break;
            case R.id.pro_2:
                if (System.currentTimeMillis() - currentTime >= 3000) {
                    currentTime = System.currentTimeMillis();
                    String url = "http://h5.terms.example/?action=legal.golo_service";
                    // Opens the terms-of-service page in WebViewActivity, titled with the
                    // terms_service string.
                    startTo(url, getString(R.string.terms_service), true);
                }
                break;
            case R.id.button_commit:
                // Nothing happens when the agreement box is unticked. When it is ticked but fewer
                // or more than four sections are saved, a toast asks the user to complete the
                // vehicle information first.
                if(checkBox.isChecked()) {
                    if(vehVerifyState != null && vehVerifyState.length() == 4) {

                        loadingShow(this);
                        presenter.commitAudit(goloVehId);

                    }else{
                        ToastUtil.showToast(this, "请先完善车辆信息再提交审核");
                    }
                }
                break;
        }
    }

    private void initPopUpWindow(){
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_uncommit_layout, null);
        // The final true makes the popup focusable, so it takes key and touch input ahead of the
        // activity while shown.
        PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        // Dims the activity behind the popup to half opacity; the dismiss listener below restores
        // it to full.
        ScreenUtils.backgroundAlpha(0.5f,this);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ScreenUtils.backgroundAlpha(1f,NewConsummateProgressActivity.this);
            }
        });
        TextView textConfirm = (TextView) contentView.findViewById(R.id.text_confirm);
        TextView goBack = (TextView) contentView.findViewById(R.id.go_back);

        // The confirm option only closes the popup and keeps the user on this screen; dismiss also
        // triggers the alpha restore.
        textConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        // The go-back option dismisses first, so the dim is undone, and then closes the activity.
        goBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                finish();
            }
        });
    }
    /**
     * Opens WebViewActivity on the given url and title with its extra button turned off;
     * question_mask is passed through unchanged.
     */
    private void startTo(String url, String title, boolean question_mask) {
        Intent intent = new Intent();
        intent.setClass(this, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("question_mask", question_mask);
        intent.putExtra("showBut", false);
        intent.putExtra("title", title);
        startActivity(intent);
    }

    @Override
    public void getCarInfoDetail(CarInfoData carInfoData) {
        loadingHide();
        if(carInfoData != null) {
            // Each refresh overwrites the stored state, so the button check and commit validation
            // always use the latest fetch.
            vehVerifyState = carInfoData.getVehSaveState();
            if(checkBox != null && vehVerifyState != null) {
                // Only turns the button green here; the grey state is set by the checkbox
                // listener.
                if(checkBox.isChecked() && vehVerifyState.length() == 4) {
                    buttonCommit.setBackgroundResource(R.drawable.button_round_green);
                    buttonCommit.setTextColor(ResourceUtils.getColor(mContext,R.color.white));
                }
            }
            if(!TextUtils.isEmpty(vehVerifyState)) {
                // Each character is read on its own, and digits 1 to 4 mark status to status4 as
                // completed in light grey. For example, "13" marks the first and third sections.
                // Labels are only ever set to completed here, never reset.
                for (int i = 0;i<vehVerifyState.length();i++) {
                    String state = vehVerifyState.charAt(i) + "";
                    if(TextUtils.equals("1",state)) {
                        status.setText("已完成");
                        status.setTextColor(ResourceUtils.getColor(this, R.color.text_light_gray));
                    }else if(TextUtils.equals("2",state)) {
                        status2.setText("已完成");
                        status2.setTextColor(ResourceUtils.getColor(this, R.color.text_light_gray));
                    }else if(TextUtils.equals("3",state)) {
                        status3.setText("已完成");
                        status3.setTextColor(ResourceUtils.getColor(this, R.color.text_light_gray));
                    }else if(TextUtils.equals("4",state)) {
                        status4.setText("已完成");
                        status4.setTextColor(ResourceUtils.getColor(this, R.color.text_light_gray));
                    }
                }
            }
        }
    }

    @Override
    public void requestError(String erroCode, String erroMessage) {
        // Posted to the UI thread so the loading dialog and toast are touched from the main thread
        // whichever thread the callback runs on.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadingHide();
                ToastUtil.showToast(NewConsummateProgressActivity.this,erroMessage);
            }
        });
    }

    @Override
    public void commitSuccess() {
        loadingHide();
        // Opens the finish screen and closes this one, so back from there does not return to the
        // checklist.
        startActivity(NewCarInfoFinishActivity.class);
        finish();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Refetching on resume picks up sections saved in NewConsummateCarInfoActivity, and the
        // labels update when the user comes back.
        if(presenter != null && goloVehId != null) {
            presenter.initCarInfo(goloVehId);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUploadEvent(LoadingEventBus eventBus) {
        // Receives events on the main thread; any non-null event arms the leave confirmation, and
        // the flag is never cleared afterwards.
        if(eventBus != null) {
            ISUPLOAD = true;
        }
    }
}
