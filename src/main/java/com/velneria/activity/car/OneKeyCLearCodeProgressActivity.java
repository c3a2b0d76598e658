/*
 * Shows the progress of a running one-key clear-code job and lets the user cancel it. onCreate
 * takes the current car and registers for OneKeyClearCodeLogic events 1 (progress), 2 (finished)
 * and 3 (timeout). It also registers for DeviceLogic event 7, the cancel reply, and sets up the
 * rotating animation at 0%. Progress events update the bar and tip text; finish and timeout stop
 * the animation, set isEnd and show a non-cancelable dialog. The back key and the title-bar Cancel
 * both go through cancelClearCode, which asks the server to cancel while the job runs and simply
 * closes once isEnd is set.
 */
package com.velneria.activity.car;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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
import com.renvenix.golo3.view.GoloProgressDialog;

//进度条一键清码界面
public class OneKeyCLearCodeProgressActivity extends BaseActivity {
    CarCord carCord;
    OneKeyClearCodeLogic oneKeyClearCodeLogic;
    Animation rotateAnimation;
    OneKeyClearCodeProgressLayoutBinding binding;
    MaterialDialog.Builder builder;
    /**
     * The dialog built from builder, kept so showResult and showTimeOutDialog can dismiss it
     * before showing a new one.
     */
    MaterialDialog shownDialog;
    /**
     * False while the job runs; events 2 and 3 set it, and it decides whether leaving the screen
     * needs a server-side cancel.
     */
    boolean isEnd;
    DeviceLogic deviceLogic;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        carCord = Singlton.getInstance(VehicleLogic.class).getCurrentCarCord();
        // A serial is required because the cancel request is keyed on it.
        if (carCord == null || StringUtils.isEmpty(carCord.getSerial_no())) {
            showToast(R.string.load_curcard_faile);
            finishActivity();
            return;
        }
        oneKeyClearCodeLogic = OneKeyClearCodeLogic.getInstance(this);
        // Events 1, 2 and 3 are the progress, finished and timeout cases handled in
        // onMessageReceive; the listener is added before init is called.
        oneKeyClearCodeLogic.addListener1(this, 1, 2, 3);
        oneKeyClearCodeLogic.init();
        binding = DataBindingUtil.inflate(inflater, R.layout.one_key_clear_code_progress_layout, null, false);
        // Keeps the screen on for the whole job so it is not interrupted by the display sleeping.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        rotateAnimation = AnimationUtils.loadAnimation(context, R.anim.rotate_pic);
        LinearInterpolator lin = new LinearInterpolator();
        // A linear interpolator keeps the rotation at a constant speed instead of the default
        // easing.
        rotateAnimation.setInterpolator(lin);
        setProcessBarProgress(0);
        initView(0, R.string.car_inspection_process_title2, binding.getRoot(), R.string.Cancel);
        binding.basicDetectionAnimation.setAnimation(rotateAnimation);
        deviceLogic = new DeviceLogic(this);
        // Event 7 is the reply to deviceLogic.cannel, handled in onMessageReceive.
        deviceLogic.addListener(this, 7);
    }

    @Override
    protected void rightClick(int clickIndex, View view) {
        super.rightClick(clickIndex, view);
        switch (clickIndex) {
            case 0:
                //取消清码
                cancelClearCode();
                break;
        }
    }

    /**
     * While the job is running, confirming the dialog sends a cancel for this serial and waits for
     * event 7 before closing; once it has ended, the screen just closes.
     */
    void cancelClearCode() {
        if (isEnd == false) {
            new MaterialDialog.Builder(this).content(R.string.cannel_one_key_clear_code_tishi).negativeText(R.string.Cancel).positiveText(R.string.Ok).onPositive(new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    GoloProgressDialog.showProgressDialog(OneKeyCLearCodeProgressActivity.this, com.chad.library.R.string.loading);
                    // The loading dialog shown here is dismissed when event 7 arrives, whether the
                    // cancel succeeded or failed.
                    deviceLogic.cannel(carCord.getSerial_no());
                }
            }).show();
        } else {
            finishActivity();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            cancelClearCode();
            // Returning true consumes back, so the screen cannot be left without going through the
            // cancel confirmation.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onMessageReceive(Object sender, int eventID, Object... args) {
        super.onMessageReceive(sender, eventID, args);
        if (sender instanceof DeviceLogic) {
            switch (eventID) {
                case 7:
                    GoloProgressDialog.dismissProgressDialog(this);
                    // args[0] is a status code where 0 means the cancel succeeded; otherwise
                    // args[1] carries a message to show.
                    int code2 = Integer.parseInt(args[0].toString());
                    if (code2 == 0) {
                        showToast(R.string.cannel_one_key_clear_code_successful);
                        finishActivity();
                    } else {
                        showToast(args[1].toString());
                    }
                    break;
            }
        } else if (sender instanceof OneKeyClearCodeLogic) {
            //请求进度
            switch (eventID) {
                case 1:
                    // args[0] is a ClearCodeEntity whose progress drives the bar and whose content
                    // becomes the tip text.
                    OneKeyClearCodeLogic.ClearCodeEntity caseProgressBean = (OneKeyClearCodeLogic.ClearCodeEntity) args[0];
                    setProcessBarProgress(caseProgressBean.progress);
                    binding.carInspectionProcessTip.setText(caseProgressBean.content);
                    break;
                case 2:
                    stopAnimation();
                    isEnd = true;
                    // args[0] holds the result text shown in the finished dialog.
                    showResult(args[0].toString());
                    break;
                case 3:
                    stopAnimation();
                    isEnd = true;
                    showTimeOutDialog();
                    break;
            }
        }
    }

    void showResult(String content) {
        // A dialog from an earlier result is dismissed first, so a later result replaces it rather
        // than stacking on top of it.
        if (null != builder && !isFinishing()) {
            shownDialog.dismiss();
            builder = null;
        }
        builder = new MaterialDialog.Builder(this);
        shownDialog = builder.title("清码完成").content(content).positiveText(R.string.know).onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                // Closes both this screen and OneKeyClearCodeActivity, so the user returns past
                // the whole clear-code flow.
                finishActivity(OneKeyCLearCodeProgressActivity.class, OneKeyClearCodeActivity.class);
            }
        }).canceledOnTouchOutside(false).cancelable(false).show();
    }

    void showTimeOutDialog() {
        if (null != builder && !isFinishing()) {
            shownDialog.dismiss();
            builder = null;
        }
        builder = new MaterialDialog.Builder(this);
        shownDialog = builder.title("清码中断").content(R.string.one_clear_code_timeout_tishi).positiveText(R.string.know).onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                finishActivity();
            }
        }).canceledOnTouchOutside(false).cancelable(false).show();
    }

    /**
     * For example, 45 sets the label to "45%" and the bar to 45.
     */
    private void setProcessBarProgress(int progress_value) {
        binding.progress.setText(progress_value + "%");
        binding.pbDialogDownloadProgress.setProgress(progress_value);
    }

    private void stopAnimation() {
        binding.basicDetectionAnimation.clearAnimation();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The logic is null when onCreate finished early for a missing car, hence the guard before
        // releasing it.
        if (null != oneKeyClearCodeLogic) {
            oneKeyClearCodeLogic.removeListener(this);
            oneKeyClearCodeLogic.onDestory();
        }
    }
}
