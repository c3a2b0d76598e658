/*
 * Collects a feedback text and a category and submits them with device details. init wires the
 * views and records the OS release and device model. The category starts at 0 and becomes 1
 * whenever the radio group selection moves away from the button checked at startup. Pressing the
 * first right title button sends the feedback through AboutSoftwareLogic, and the response
 * callback updates the UI, clearing the text on success. The questions view opens a
 * common-problems web page.
 */
package com.renvenix.golo3.setting.activity;

import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.interfaces.im.mine.interfaces.AboutSoftwareLogic;
import com.renvenix.golo3.interfaces.im.mine.model.FeedbackEntity;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.six.control.BaseWithLoadingViewActivity;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.utils.GoloIntentManager;
import com.renvenix.golo3.utils.LanguageUtils;
import com.renvenix.golo3.view.MyRadioGroup;
import com.renvenix.golo3.view.selectimg.ImgThumbBean;
import com.velneria.utils.GoloUrlUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 意见反馈
 */
public class FeedBackActivity extends BaseWithLoadingViewActivity {

    /**
     * Feedback category passed to addFeedback: 0 for the initially checked radio button, 1 for any
     * other.
     */
    private int type;
    private AboutSoftwareLogic aboutsoftwareinterface;
    private MyRadioGroup radioGroup;
    private RadioButton appButton;
    private RadioButton jointButton;
    private EditText title;
    private EditText content;

    private static final int SELECT_FILE_MARK = 9;
    private String sys_VERSION;
    private String Product_Model;
    private List<String> pics = new ArrayList<String>();
    private String filePath = null;


    private static final int SELECT_PHOTO = 11;
    private String fback_file_id;

    private List<ImgThumbBean> paths;
    private int page = 1; // 当前页
    private final int PAGE_SIZE = 10;

    /**
     * Checked after a successful submit; any value other than "0", including null, adds an upload
     * failure toast.
     */
    private String uploadCode = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView(R.drawable.six_back, R.string.help_feedbacks, R.layout.im_activity_feed_back_head, R.string.complete);
        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void rightClick(int clickIndex, View v) {
        super.rightClick(clickIndex, v);
        switch (clickIndex) {
            case 0:
                // Empty feedback is rejected before anything is sent or any dialog is shown.
                if (TextUtils.isEmpty(content.getText())) {
                    Toast.makeText(FeedBackActivity.this, R.string.feedback_content_not_null, Toast.LENGTH_SHORT)
                            .show();
                    return;
                }

                // Builds a per-submission id by appending whole seconds since the epoch to the
                // user id as text; user id "42" at 1,234,567 ms gives "421234". Two submissions by
                // the same user within one second get the same id.
                fback_file_id = ApplicationConfig.getUserId() + System.currentTimeMillis() / 1000;
                showProgressDialog(getString(R.string.string_loading));
                aboutsoftwareinterface.addFeedback(type, null, content.getText()
                        .toString(), fback_file_id, LanguageUtils.getlanguage(),

                        Product_Model, sys_VERSION,
                        new BaseInterface.HttpResponseEntityCallBack<FeedbackEntity>() {

                            @Override
                            public void onResponse(final int code, String msg, final FeedbackEntity result) {
                                // Runs the dialog, toast and text-field updates on the UI thread,
                                // whichever thread delivers the response.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        dismissProgressDialog();
                                        // Success needs both code 0 and a non-null result;
                                        // anything else shows the failure toast and keeps the
                                        // typed text.
                                        if (code == 0 && result != null) {
                                            Toast.makeText(FeedBackActivity.this, R.string.submit_success, 0).show();
                                            if (uploadCode == null || !uploadCode.equals("0")) { // 上传失败
                                                Toast.makeText(FeedBackActivity.this, R.string.upload_fail, 0).show();
                                            }
                                            refreshView();
                                        } else {
                                            Toast.makeText(FeedBackActivity.this, R.string.submit_failed, 0).show();
                                        }
                                    }
                                });
                            }
                        });
                break;
            default:
                break;
        }

    }

    private void init() {
        aboutsoftwareinterface = new AboutSoftwareLogic(context);
        radioGroup = (MyRadioGroup) findViewById(R.id.radioGroup);
        appButton = (RadioButton) findViewById(R.id.radio_golo_app);
        jointButton = (RadioButton) findViewById(R.id.radio_golo_joint);
        // Captures the button checked when the screen opens; the listener compares against this
        // fixed id, so type only tells whether that one button or another is now checked.
        final int id = radioGroup.getCheckedRadioButtonId();
        radioGroup.setOnCheckedChangeListener(new MyRadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(MyRadioGroup group, int checkedId) {
                if (checkedId == id) {
                    type = 0;
                } else {
                    type = 1;
                }
            }
        });
        content = (EditText) findViewById(R.id.et_feedback);

        // Device details sent with each submission.
        sys_VERSION = Build.VERSION.RELEASE;
        Product_Model = Build.MODEL;
        findViewById(R.id.questions).setOnClickListener(this);
    }

    private void refreshView() {
        content.setText("");

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.questions:
                String url = GoloUrlUtils.getUrl(4);
                GoloIntentManager.startWebView(this, getString(R.string.common_problem), url);
                break;
            default:
                break;
        }

    }

}
