/*
 * Shows one task's details, fetched by the mission id passed in the intent, and lets the user act
 * on it. The mission status code from the detail response is stored in status. It decides which
 * views are visible and what the bottom button does. Pressing that button opens a confirm dialog
 * that sends a close or evaluate request. A separate dialog sends a confirm-install request. The
 * rating bar writes evaluateScore and the response fills description, both read later by click
 * handlers. Views must be bound in initView before the fetch callback writes to them.
 */
package com.zenmeno.instago.carManager;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvenix.golo3.R;
import com.renvenix.golo3.six.logic.login.UserInfoManager;
import com.garsanex.dependencieslib.net.callback.JsonCallback;
import com.garsanex.utils.ToastUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zenmeno.instago.base.BaseActivity;
import com.zenmeno.instago.net.api.ServerApi;
import com.zenmeno.instago.net.request.CloseTaskRequest;
import com.zenmeno.instago.net.request.EvaluateSevicerRequest;
import com.zenmeno.instago.net.request.OwnerConfirmInstallGTBOXRequest;
import com.zenmeno.instago.net.request.TaskDetailRequest;
import com.zenmeno.instago.net.result.TaskDetailData;
import com.zenmeno.instago.view.TipDialog;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Each server call shows the loading indicator, and its callbacks hide it. A reply code of "0"
 * counts as success and closes the screen.
 */
public class TaskDetailActivity extends BaseActivity {
    @BindView(R.id.ll_image_back)
    LinearLayout llImageBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_toolbar)
    RelativeLayout rlToolbar;
    @BindView(R.id.btn_save)
    Button btnSave;
    /**
     * Read from the "missionId" intent extra in initData and sent in every request this screen
     * builds.
     */
    private String missionId;
    /**
     * Current user's id, used only in the task detail request.
     */
    private String goloUserId;
    @BindView(R.id.tv_task_status)
    TextView tvTaskStatus;
    @BindView(R.id.iv_avatar)
    SimpleDraweeView ivAvatar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_evaluation)
    TextView tvEvaluation;
    /**
     * One field shared by all three dialog builders. Each call replaces it, and every listener
     * dismisses through the field, so they act on the dialog created most recently.
     */
    private TipDialog dialog;
    @BindView(R.id.lly_character_information)
    LinearLayout llyCharacterInformation;
    @BindView(R.id.tv_car_housekeeper_task)
    TextView tvCarHousekeeperTask;
    @BindView(R.id.tv_service_areas)
    TextView tvServiceAreas;
    @BindView(R.id.tv_task_budget)
    TextView tvTaskBudget;
    @BindView(R.id.tv_task_time)
    TextView tvTaskTime;
    @BindView(R.id.tv_task_details)
    TextView tvTaskDetails;
    /**
     * Stays "1" until a detail response carries a non-null missionStatus. If the fetch fails, the
     * button therefore behaves as "close task".
     */
    private String status = "1";
    @BindView(R.id.rb_score)
    RatingBar rbScore;
    /**
     * Rating as text from the RatingBar float: 4 stars gives "4.0" and 3.5 gives "3.5". If the bar
     * is never touched, "0" is sent.
     */
    private String evaluateScore = "0";
    /**
     * Role description from the response, handed to RoleDescriptionActivity. It stays null if the
     * response had none.
     */
    private String description;
    @BindView(R.id.tv_associated_vehicle)
    TextView tvAssociatedVehicle;
    @BindView(R.id.tv_car_vehicle_brand)
    TextView tvCarVehicleBrand;
    @BindView(R.id.tv_supplementary_description)
    TextView tvSupplementaryDescription;
    @BindView(R.id.tv_task_number)
    TextView tvTaskNumber;
    @BindView(R.id.tv_task_release_time)
    TextView tvTaskReleaseTime;
    @BindView(R.id.ll_device_installed)
    LinearLayout llDeviceInstalled;
    @BindView(R.id.tv_device_installed)
    TextView tvDeviceInstalled;

    @Override
    protected void initView() {
        // The layout must be set before ButterKnife.bind, and bind must run before any listener is
        // attached, because the @BindView fields are null until then.
        setContentView(R.layout.activity_task_detail);
        ButterKnife.bind(this);
        tvTitle.setText(getString(R.string.task_detail));
        // The activity itself is the click listener. onClick below has no case for ll_image_back,
        // so that click reaches only super.onClick.
        llImageBack.setOnClickListener(this);
        btnSave.setOnClickListener(this);
        tvDeviceInstalled.setOnClickListener(this);

        // Tapping the budget text opens the role description screen, not a dialog.
        tvTaskBudget.setOnClickListener(this);
        rbScore.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
                // The fromUser flag is ignored, so changes made in code also overwrite
                // evaluateScore.
                evaluateScore = v + "";
            }
        });
    }

    @Override
    protected void initData() {
        // Both ids must be read before getTaskData, because the detail request is built from them.
        goloUserId = UserInfoManager.getInstance().getUserId();
        missionId = getIntent().getStringExtra("missionId");
        getTaskData();
    }

    @Override
    public void onClick(View v) {
        // The super call runs first for every view, then the switch handles the ids this screen
        // owns.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_save:
                dialog();
                break;
            case R.id.tv_task_budget:
                // Passed under the key "description". If the response had no role description, the
                // value is null.
                Bundle bundle = new Bundle();
                bundle.putString("description", description);
                startActivity(RoleDescriptionActivity.class, bundle);
                break;
            case R.id.tv_device_installed:
                dialogOwnerConfirmInstallGTBOX();
                break;
            default:
                break;
        }
    }

    private void dialog() {
        // Only status "5" gives the submit prompt. Every other value gets the close prompt,
        // including unknown codes whose confirm then does nothing.
        if (status.equals("5")) {
            dialog = new TipDialog(mContext, "是否提交", "", "确定", "取消", 0.2f);
        } else {
            dialog = new TipDialog(mContext, "是否关闭任务", "", "确定", "取消", 0.2f);

        }

        dialog.show();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setClicklistener(new TipDialog.ClickListenerInterface() {
            @Override
            public void doConfirm() {
                dialog.dismiss();
                // Statuses "1" to "4" all close the task, "5" submits the rating, and any other
                // value only dismisses.
                switch (status) {
                    case "1":
                        closeTask();
                        break;
                    case "2":
                        //已接单
                        closeTask();
                        break;
                    case "3":  //执行人确认完成
                        closeTask();
                        break;
                    case "4":
                        //发起人确认完成
                        closeTask();
                        break;
                    case "5":   //任务结束
                        evaluateSevicer();
                        break;

                    default:
                        break;
                }

            }

            @Override
            public void doCancel() {
                dialog.dismiss();
            }
        });
    }

    /**
     * 获取任务详情
     */
    private void getTaskData() {
        // The loading indicator is hidden in onSuccess, loginOutDate and onErrors, so every
        // outcome of this fetch clears it.
        loadingShow(mContext);
        TaskDetailRequest taskDetailRequest = new TaskDetailRequest(goloUserId, missionId);
        mNetManager.getData(ServerApi.Api.GETDAOTASKDETAIL, taskDetailRequest, new JsonCallback<TaskDetailData>(TaskDetailData.class) {
            @Override
            public void onSuccess(TaskDetailData taskDetailData, Call call, Response response) {
                loadingHide();
                if (taskDetailData != null) {
                    if (taskDetailData.getMissionStatus() != null) {
                        // Stored before the switch so that dialog() and the evaluation text
                        // further down see the fresh status.
                        status = taskDetailData.getMissionStatus();
                        // Each case sets the status label and the visibility of the rating bar,
                        // the button and the device-installed row. The character block set here
                        // can be overridden below by the servicer-name check.
                        switch (taskDetailData.getMissionStatus()) {
                            case "1":
                                //待接单
                                btnSave.setVisibility(View.VISIBLE);
                                btnSave.setText(R.string.close_task);
                                rbScore.setVisibility(View.GONE);
                                btnSave.setBackground(getResources().getDrawable(R.drawable.button_grey));
                                tvTaskStatus.setText("待接单");
                                tvTaskStatus.setTextColor(getResources().getColor(R.color.text_green));
                                llDeviceInstalled.setVisibility(View.GONE);
                                break;
                            case "2":
                                //已接单
                                llyCharacterInformation.setVisibility(View.VISIBLE);
                                rbScore.setVisibility(View.GONE);
                                btnSave.setVisibility(View.VISIBLE);
                                btnSave.setBackground(getResources().getDrawable(R.drawable.button_grey));
                                tvTaskStatus.setText("已接单");
                                tvTaskStatus.setTextColor(getResources().getColor(cn.udesk.R.color.text_red));
                                llDeviceInstalled.setVisibility(View.GONE);
                                break;
                            case "3":  //执行人确认完成
                                //如果是绑定设备师
                                if(taskDetailData.getStewardRoleNo()!=null){
                                    if (taskDetailData.getStewardRoleNo().equals("JS")) {
                                        llDeviceInstalled.setVisibility(View.VISIBLE);
                                    } else {
                                        llDeviceInstalled.setVisibility(View.GONE);
                                    }
                                }else {
                                    llDeviceInstalled.setVisibility(View.GONE);
                                }
                                llyCharacterInformation.setVisibility(View.VISIBLE);
                                rbScore.setVisibility(View.GONE);
                                btnSave.setVisibility(View.VISIBLE);
                                btnSave.setBackground(getResources().getDrawable(R.drawable.button_grey));
                                tvTaskStatus.setText("执行人确认完成");
                                tvTaskStatus.setTextColor(getResources().getColor(cn.udesk.R.color.text_red));
                                break;
                            case "4":
                                //发起人确认完成
                                llDeviceInstalled.setVisibility(View.GONE);
                                llyCharacterInformation.setVisibility(View.VISIBLE);
                                rbScore.setVisibility(View.GONE);
                                btnSave.setVisibility(View.VISIBLE);
                                btnSave.setBackground(getResources().getDrawable(R.drawable.button_grey));
                                tvTaskStatus.setText("发起人确认完成");
                                tvTaskStatus.setTextColor(getResources().getColor(cn.udesk.R.color.text_red));
                                break;
                            case "5":   //任务结束
                                llDeviceInstalled.setVisibility(View.GONE);
                                llyCharacterInformation.setVisibility(View.VISIBLE);
                                // Status "5" is the only state that shows the rating bar and the
                                // green comment button, matching dialog() routing "5" to
                                // evaluateSevicer.
                                rbScore.setVisibility(View.VISIBLE);
                                btnSave.setVisibility(View.VISIBLE);
                                btnSave.setText(R.string.comment_now);
                                btnSave.setTextColor(getResources().getColor(R.color.white));
                                btnSave.setBackground(getResources().getDrawable(R.drawable.button_green));
                                tvTaskStatus.setText("任务结束");
                                tvEvaluation.setText("对服务人员进行评价");
                                tvTaskStatus.setTextColor(getResources().getColor(R.color.text_light_gray));

                                break;
                            // Statuses "6" and "7" hide the button, so dialog() cannot be reached
                            // from these states.
                            case "6":
                                llyCharacterInformation.setVisibility(View.VISIBLE);
                                rbScore.setVisibility(View.GONE);
                                btnSave.setVisibility(View.GONE);
                                tvTaskStatus.setText("任务取消");
                                tvTaskStatus.setTextColor(getResources().getColor(R.color.text_light_gray));
                                llDeviceInstalled.setVisibility(View.GONE);
                                break;
                            case "7":
                                llyCharacterInformation.setVisibility(View.VISIBLE);
                                rbScore.setVisibility(View.GONE);
                                btnSave.setVisibility(View.GONE);
                                tvTaskStatus.setText("任务已评价");
                                tvTaskStatus.setTextColor(getResources().getColor(R.color.text_light_gray));
                                llDeviceInstalled.setVisibility(View.GONE);
                                break;
                            // An unrecognised status hides every action, but status still holds
                            // that code.
                            default:
                                llyCharacterInformation.setVisibility(View.GONE);
                                rbScore.setVisibility(View.GONE);
                                btnSave.setVisibility(View.GONE);
                                llDeviceInstalled.setVisibility(View.GONE);
                                break;
                        }
                    }
                    // These fields are filled independently of status. A null value leaves the
                    // layout's default text in place, unless an else branch supplies a
                    // placeholder.
                    if (taskDetailData.getStewardServicerImg() != null) {
                        ivAvatar.setImageURI(taskDetailData.getStewardServicerImg());
                    }
                    // This overrides the visibility chosen in the switch: the character block
                    // shows only when a servicer name exists. For example, status "2" with a null
                    // name ends up hidden.
                    if (taskDetailData.getStewardServicerName() != null) {
                        tvName.setText(taskDetailData.getStewardServicerName());
                        llyCharacterInformation.setVisibility(View.VISIBLE);
                    } else {
                        llyCharacterInformation.setVisibility(View.GONE);
                    }
                    // For example, a score of "4.5" outside status "5" shows "评分4.5分". In status
                    // "5" the prompt to rate replaces the score, and a null score always shows
                    // "暂无".
                    if (taskDetailData.getEvaluateAverageScore() != null) {
                        if (status.equals("5")) {
                            tvEvaluation.setText("对服务人员进行评价");
                        } else {
                            tvEvaluation.setText("评分" + taskDetailData.getEvaluateAverageScore() + "分");
                        }
                    } else {
                        tvEvaluation.setText("暂无");
                    }
                    if (taskDetailData.getMissionTypeName() != null) {
                        tvCarHousekeeperTask.setText(taskDetailData.getMissionTypeName());
                    } else {
                        // Falls back to the role name when there is no mission type name.
                        tvCarHousekeeperTask.setText(taskDetailData.getStewardRoleName());
                    }
                    if (taskDetailData.getAreaName() != null) {
                        tvServiceAreas.setText(taskDetailData.getAreaName());
                    }
                    if (taskDetailData.getStartTime() != null) {
                        // Built only when the start time exists, as "start 至 end".
                        String time = taskDetailData.getStartTime() + " 至 " + taskDetailData.getEndTime();
                        tvTaskTime.setText(time);
                    }
                    if (taskDetailData.getMissionDescContent() != null) {
                        tvTaskDetails.setText(taskDetailData.getMissionDescContent());
                    }
                    if (taskDetailData.getEarningsProportion() != null) {
                        // The proportion arrives as a fraction string. "0.25" parses to 0.25, and
                        // 100 * 0.25 displays as "25.0%".
                        double Proportion = Double.parseDouble(taskDetailData.getEarningsProportion());

                        tvTaskBudget.setText(100 * Proportion + "%");
                    }
                    if (taskDetailData.getStewardRoleDesc() != null) {
                        description = taskDetailData.getStewardRoleDesc();
                    }
                    if (taskDetailData.getVehNo() != null) {
                        tvAssociatedVehicle.setText(taskDetailData.getVehNo());
                    }
                    if (taskDetailData.getVehicleBrand() != null) {
                        String carnumber = taskDetailData.getVehicleBrand() + " " + taskDetailData.getVehicleModel();
                        tvCarVehicleBrand.setText(carnumber);
                    }

                    // A null value and an empty string both fall to the same placeholder text.
                    if (taskDetailData.getAddedDesc() != null && !TextUtils.isEmpty(taskDetailData.getAddedDesc())) {
                        tvSupplementaryDescription.setText(taskDetailData.getAddedDesc());
                    } else {
                        tvSupplementaryDescription.setText("暂无描述");
                    }
                    if (taskDetailData.getMissionNumber() != null) {
                        tvTaskNumber.setText(taskDetailData.getMissionNumber());
                    }
                    if (taskDetailData.getMissionStartTime() != null) {
                        tvTaskReleaseTime.setText(taskDetailData.getMissionStartTime());
                    }
                }
            }


            @Override
            public void loginOutDate() {
                loadingHide();
            }

            @Override
            public void onErrors(String erroCode, final String erroMessage) {
                // The loading hide and the toast run inside a runnable posted to handler, not
                // directly in the callback.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        loadingHide();
                        ToastUtils.showToast(mContext, erroMessage);
                    }
                });
            }
        });


    }

    /**
     * 关闭任务
     */
    private void closeTask() {
        loadingShow(mContext);
        CloseTaskRequest closeTaskRequest = new CloseTaskRequest(missionId);
        // A success body alone does not finish the screen. The reply code delivered to onMessage
        // decides between finishing and showing the server message.
        mNetManager.getData(ServerApi.Api.CLOSEMISSION, closeTaskRequest, new JsonCallback<Object>(Object.class) {
            @Override
            public void onSuccess(Object o, Call call, Response response) {
                loadingHide();
            }

            @Override
            public void loginOutDate() {
                loadingHide();
            }

            @Override
            public void onMessage(final String erroCode, final String erroMessage) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Code "0" means the close succeeded: a toast is shown and the activity
                        // finishes. Any other code shows the server's message and keeps the screen
                        // open.
                        if (erroCode.equals("0")) {
                            ToastUtils.showToast(mContext, "关闭任务成功");
                            finish();
                        } else {
                            ToastUtils.showToast(mContext, erroMessage);
                        }
                    }
                });

            }

            @Override
            public void onErrors(String erroCode, String erroMessage) {
                // In this callback the loading hide and toast run directly, without posting to
                // handler.
                loadingHide();
                ToastUtils.showToast(mContext, erroMessage);
            }
        });
    }

    /**
     * 评价管家
     *
     */
    private void evaluateSevicer() {
        loadingShow(mContext);
        // Sends missionId with the current evaluateScore string, so whatever the rating bar last
        // reported is what gets submitted.
        EvaluateSevicerRequest closeTaskRequest = new EvaluateSevicerRequest(missionId, evaluateScore);
        mNetManager.getData(ServerApi.Api.EVALUATESEVICER, closeTaskRequest, new JsonCallback<Object>(Object.class) {
            @Override
            public void onSuccess(Object o, Call call, Response response) {
                loadingHide();
            }

            @Override
            public void loginOutDate() {

            }

            @Override
            public void onMessage(final String erroCode, final String erroMessage) {
                // The loading indicator is hidden before the result is posted, so it clears
                // whether or not the code is "0".
                loadingHide();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Code "0" means the rating was accepted and the screen closes. Any other
                        // code shows the server message and keeps the rating bar for another try.
                        if (erroCode.equals("0")) {
                            ToastUtils.showToast(mContext, "评价成功");
                            finish();
                        } else {
                            ToastUtils.showToast(mContext, erroMessage);
                        }
                    }
                });
            }
        });
    }

    /**
     * 确认安装终端dialog
     */
    private void dialogOwnerConfirmInstallGTBOX() {
        // Reachable only through tv_device_installed, which is visible only in status "3" for role
        // "JS".
        dialog = new TipDialog(mContext, "是否确认安装", "", "确定", "取消", 0.2f);

        dialog.show();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setClicklistener(new TipDialog.ClickListenerInterface() {
            @Override
            public void doConfirm() {
                // 确认安装终端
                ownerConfirmInstallGTBOX();
                dialog.dismiss();

            }

            @Override
            public void doCancel() {
                dialog.dismiss();
            }
        });
    }

    private void ownerConfirmInstallGTBOX() {
        loadingShow(mContext);
        // Only the mission id is sent; the user id is not part of this request.
        OwnerConfirmInstallGTBOXRequest ownerConfirmInstallGTBOXRequest = new OwnerConfirmInstallGTBOXRequest(missionId);
        mNetManager.getData(ServerApi.Api.OWNERCONFIRMINSTALLGTBOX, ownerConfirmInstallGTBOXRequest, new JsonCallback<Object>(Object.class) {
            @Override
            public void onSuccess(Object o, Call call, Response response) {
                loadingHide();
            }

            @Override
            public void onMessage(final String erroCode, final String erroMessage) {
                loadingHide();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Code "0" confirms the install and closes the screen. Any other code
                        // shows the server message.
                        if (erroCode.equals("0")) {
                            ToastUtils.showToast(mContext, "确认成功");
                            finish();
                        } else {
                            ToastUtils.showToast(mContext, erroMessage);
                        }
                    }
                });

            }

            @Override
            public void loginOutDate() {

            }
        });
    }

    private void dialogTaskBudget() {
        // The message names task cancellation. This dialog reuses the shared dialog field like the
        // others.
        dialog = new TipDialog(mContext, "提示", "是否取消任务", "确定", "取消", 0.2f);
        dialog.show();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setClicklistener(new TipDialog.ClickListenerInterface() {
            @Override
            public void doConfirm() {

                // Confirm only dismisses the dialog, the same as cancel. No request is sent from
                // either button.
                dialog.dismiss();
            }

            @Override
            public void doCancel() {
                dialog.dismiss();
            }
        });
    }
}
