/*
 * Shows the progress of a one-key code clearing run on the current vehicle's device and lets the
 * user abort it. onCreate checks that the current car record has a serial number. It then
 * subscribes to progress, finish and timeout events from OneKeyClearCodeLogic and to cancel
 * results from DeviceLogic. onMessageReceive routes those events to the progress bar, the result
 * dialog or the timeout dialog. The isEnd flag decides whether Back or the Cancel button asks the
 * device to cancel or simply closes the screen. onDestroy unsubscribes from both logic objects.
 */
package com.velneria.activity.car;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.renvenix.golo3.R;
import com.renvenix.golo3.databinding.OneKeyClearCodeProgressLayoutBinding;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.six.control.BaseActivity;
import com.renvenix.golo3.six.logic.vehicle.DeviceLogic;
import com.renvenix.golo3.six.logic.vehicle.OneKeyClearCodeLogic;
import com.renvenix.golo3.six.logic.vehicle.VehicleLogic;
import com.renvenix.golo3.tools.Singlton;
import com.renvenix.golo3.tools.StringUtils;

public class OneKeyCLearCodeProgressActivity extends BaseActivity {
    OneKeyClearCodeProgressLayoutBinding binding;
    Animation rotateAnimation;
    OneKeyClearCodeLogic oneKeyClearCodeLogic;
    CarCord carCord;
    MaterialDialog.Builder builder;
    /**
     * The result or timeout dialog currently on screen, kept so that the next one can dismiss it
     * first; it is set whenever builder is set.
     */
    private MaterialDialog shownDialog;
    /**
     * False while clearing runs; set to true once SUEESSFUL or TIME_OUT arrives, after which
     * cancelling needs no device request.
     */
    boolean isEnd;

    DeviceLogic deviceLogic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        carCord = Singlton.getInstance(VehicleLogic.class).getCurrentCarCord();
        // Without a serial number there is nothing to clear or cancel. The early return leaves the
        // logic fields null, which is why onDestroy null-checks them.
        if (carCord == null || StringUtils.isEmpty(carCord.getSerial_no())) {
            showToast(R.string.load_curcard_faile);
            finishActivity();
            return;
        }
        oneKeyClearCodeLogic = new OneKeyClearCodeLogic(this);
        // 1: progress, 2: finished, 3: timeout
        oneKeyClearCodeLogic.addListener(this, OneKeyClearCodeLogic.PROGRESS, OneKeyClearCodeLogic.SUEESSFUL, OneKeyClearCodeLogic.TIME_OUT);
        binding = DataBindingUtil.inflate(inflater, R.layout.one_key_clear_code_progress_layout, null, false);
        // Keeps the screen awake for the whole run, since progress can take a while to arrive.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        rotateAnimation = AnimationUtils.loadAnimation(context, R.anim.rotate_pic);
        LinearInterpolator lin = new LinearInterpolator();
        // A linear interpolator keeps the rotation speed constant, so the spinner does not ease in
        // and out on each turn.
        rotateAnimation.setInterpolator(lin);

        setProcessBarProgress(0);
        // The single Cancel entry becomes the right-hand button with index 0, which rightClick
        // checks for.
        initView(0, R.string.car_inspection_process_title2, binding.getRoot(), new int[]{R.string.Cancel});

        binding.basicDetectionAnimation.setAnimation(rotateAnimation);
        deviceLogic = new DeviceLogic(this);
        deviceLogic.addListener(this, DeviceLogic.CANNEL);
    }

    @Override
    protected void rightClick(int rightViewid, View rightView) {
        super.rightClick(rightViewid, rightView);
        if (rightViewid == 0) {
            cancelClearCode();
        }
    }

    /**
     * While running, this asks for confirmation, then shows a loading dialog and sends a cancel
     * for the car's serial. The answer comes back as DeviceLogic.CANNEL in onMessageReceive, which
     * closes the screen only on code 0. After the run has ended, it just finishes the activity.
     */
    void cancelClearCode() {
        if (!isEnd) {
            new MaterialDialog.Builder(OneKeyCLearCodeProgressActivity.this).content(R.string.cannel_one_key_clear_code_tishi)
                    .negativeText(R.string.Cancel).positiveText(R.string.Ok).onPositive(new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(MaterialDialog dialog, DialogAction which) {
                    showProgressDialog(cn.udesk.R.string.loading, null);
                    deviceLogic.cannel(carCord.getSerial_no());
                }
            }).show();
        } else {
            finishActivity();
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes through the same confirmation as the Cancel button, and returning true stops
        // the default finish, so a running clear cannot be left silently.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            cancelClearCode();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onMessageReceive(Object type, int what, Object... var) {
        super.onMessageReceive(type, what, var);
        if (type instanceof DeviceLogic) {
            switch (what) {
                case DeviceLogic.CANNEL:
                    dismissProgressDialog();
                    // var[0] carries the result code and var[1] the error text. On any code other
                    // than 0, the message is shown and the screen stays open with clearing still
                    // tracked.
                    int code = Integer.parseInt(var[0].toString());
                    if (code == 0) {
                        showToast(R.string.cannel_one_key_clear_code_successful);
                        finishActivity();
                    } else {
                        showToast(var[1].toString());
                    }
                    break;
            }
        } else if (type instanceof OneKeyClearCodeLogic) {
            switch (what) {
                case OneKeyClearCodeLogic.PROGRESS:
                    // var[0] is expected to be a ClearCodeEntity. Its progress is a percentage, so
                    // a value of 40 sets the bar to 40 and the label to "40%".
                    OneKeyClearCodeLogic.ClearCodeEntity clearCodeEntity = (OneKeyClearCodeLogic.ClearCodeEntity) var[0];
                    setProcessBarProgress(clearCodeEntity.progress);
                    binding.carInspectionProcessTip.setText(clearCodeEntity.content);
                    break;
                case OneKeyClearCodeLogic.SUEESSFUL:
                    stopAnimation();
                    // Set before the dialog is shown, so a Back press or Cancel from here on
                    // closes without a cancel request.
                    isEnd = true;
                    showResult(var[0].toString());
                    break;
                case OneKeyClearCodeLogic.TIME_OUT:
                    stopAnimation();
                    isEnd = true;
                    showTimeOutDialog();
                    break;
            }
        }
    }

    /**
     * If an earlier result or timeout dialog exists, it is dismissed first so the two do not
     * stack. The new dialog cannot be cancelled, so only its button leaves. That button finishes
     * both this screen and OneKeyClearCodeActivity.
     */
    void showResult(String message) {
        if (builder != null && !isFinishing()) {
            MaterialDialog dialog = shownDialog;
            dialog.dismiss();
            builder = null;
        }
        builder = new MaterialDialog.Builder(this);
        shownDialog = builder.title("清码完成").content(message).positiveText(R.string.know).onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                finishActivity(OneKeyCLearCodeProgressActivity.class, OneKeyClearCodeActivity.class);
            }
        }).canceledOnTouchOutside(false).cancelable(false).show();
    }


    /**
     * Same dismiss-then-build pattern as showResult, but its button closes only this screen.
     */
    void showTimeOutDialog() {
        if (builder != null && !isFinishing()) {
            MaterialDialog dialog = shownDialog;
            dialog.dismiss();
            builder = null;
        }
        builder = new MaterialDialog.Builder(this);
        shownDialog = builder.title("清码中断").content(R.string.one_clear_code_timeout_tishi).positiveText(R.string.know)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        finishActivity();
                    }
                }).canceledOnTouchOutside(false).cancelable(false).show();
    }

    /**
     * 修改进度条
     *
     * @param process 当前进度
     */
    private void setProcessBarProgress(int process) {
        // The same value drives both the text label and the bar; for example, 0 gives "0%" and an
        // empty bar.
        binding.progress.setText(process + "%");
        binding.pbDialogDownloadProgress.setProgress(process);
    }

    private void stopAnimation() {
        binding.basicDetectionAnimation.clearAnimation();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when onCreate returned early. The listener is removed before onDestory, so no event
        // reaches a destroyed activity.
        if (oneKeyClearCodeLogic != null) {
            oneKeyClearCodeLogic.removeListener(this);
            oneKeyClearCodeLogic.onDestory();
        }
        if (deviceLogic != null) {
            deviceLogic.removeListener(this);
        }
    }
}
