/*
 * Lets the user create a new geofence for a device serial number or edit an existing one, then
 * sends it through EfenceLogic. The launching intent's FLAG extra picks the mode: add mode starts
 * with only an sn and no rectangle, and modify mode starts from a serialized EFence. The rectangle
 * comes back from EfenceMapActivity through onActivityResult. The entry and exit checkboxes are
 * folded into the single if_on value, and the OK button submits. Server replies arrive in
 * onMessageReceive; on success the screen returns result 1000 to its caller and closes.
 */
package com.velneria.activity.map;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.interfaces.map.model.EFence;
import com.renvenix.golo3.six.control.BaseActivity;
import com.renvenix.golo3.six.logic.map.EfenceLogic;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.view.GoloProgressDialog;

/**
 * 添加编辑电子围栏
 */
public class AddEfenceListActivity extends BaseActivity implements CheckBox.OnCheckedChangeListener {

    public static String FLAG = "f";
    public static int ADD_EFENCE = 1;
    public static int MODIFY_EFENCE = 2;

    private int type;
    private String sn;
    /**
     * Alarm mode stored as the sum of in_value (0 or 1) and out_value (0 or 2): 0 is neither, 1 is
     * entry only, 2 is exit only and 3 is both. It defaults to 3 in add mode.
     */
    private int if_on = 3;
    private int in_value = 1;
    private int out_value = 2;
    private CheckBox inCheckBox;
    private CheckBox outCheckBox;

    protected EditText name;
    protected TextView textNum;
    /**
     * Null in add mode until the map screen returns a rectangle. In modify mode it is the fence
     * being edited, and it is updated in place before saving.
     */
    private EFence eFence;
    protected TextView textView2;
    protected RelativeLayout setLat;
    protected EfenceLogic logic;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView(R.string.cancel, "电子围栏信息", R.layout.six_add_efence, new int[]{R.string.Ok});
        initView();
        logic = new EfenceLogic(this);
        // 2 and 5 are the event IDs that onMessageReceive treats as the add reply and the modify
        // reply.
        logic.addListener1(this, 2, 5);
        Intent intent = getIntent();
        type = intent.getIntExtra(FLAG, 0);
        if (type == ADD_EFENCE) {
            sn = intent.getStringExtra("sn");
        } else if (type == MODIFY_EFENCE) {
            // Modify mode expects the caller to put an EFence under "data". Its if_on seeds the
            // checkboxes through setCheck below.
            eFence = (EFence) getIntent().getSerializableExtra("data");
            if_on = eFence.getIf_on();
        }
        if (eFence != null) {
            name.setText(eFence.getName());
            // The counter shows how many of the 12 characters are left, so a 5-character name
            // shows 7.
            textNum.setText("" + (12 - name.getText().length()));
        }

        // Runs after initView so that the checkbox fields already exist.
        setCheck();
    }

    private void initView() {
        inCheckBox = (CheckBox) findViewById(R.id.check_in);
        outCheckBox = (CheckBox) findViewById(R.id.check_out);
        inCheckBox.setOnCheckedChangeListener(this);
        outCheckBox.setOnCheckedChangeListener(this);
        name = (EditText) findViewById(R.id.name);
        textNum = (TextView) findViewById(R.id.text_num);
        textView2 = (TextView) findViewById(R.id.textView2);
        setLat = (RelativeLayout) findViewById(R.id.set_lat);
        setLat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The map always opens in its edit mode here. In add mode eFence is still null, so
                // the map starts without a drawn rectangle.
                Intent intent = new Intent(AddEfenceListActivity.this, EfenceMapActivity.class);
                intent.putExtra(EfenceMapActivity.FLAG, EfenceMapActivity.MODIFY_EFENCE);
                intent.putExtra("data", eFence);
                startActivityForResult(intent, 100);
            }
        });

        name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Input is not cut off at 12 characters. Longer text only raises a toast and the
                // counter goes negative, so 14 characters shows -2.
                if (s.length() > 12) {
                    showToast("你输入的字数已经超过了限制！");
                }
                textNum.setText("" + (12 - s.length()));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Turns if_on back into its two component values and checkbox states. in_value and out_value
     * are set before setChecked, so if setChecked fires onCheckedChanged, it recomputes the same
     * if_on. A value outside 0 to 3 changes nothing.
     */
    public void setCheck() {

        switch (if_on) {
            case 0:
                in_value = 0;
                out_value = 0;
                inCheckBox.setChecked(false);
                outCheckBox.setChecked(false);
                break;
            case 1:
                in_value = 1;
                out_value = 0;
                inCheckBox.setChecked(true);
                outCheckBox.setChecked(false);
                break;
            case 2:
                in_value = 0;
                out_value = 2;
                inCheckBox.setChecked(false);
                outCheckBox.setChecked(true);
                break;
            case 3:
                in_value = 1;
                out_value = 2;
                inCheckBox.setChecked(true);
                outCheckBox.setChecked(true);
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton view, boolean isChecked) {
        switch (view.getId()) {
            case R.id.check_out:
                if (isChecked) {
                    out_value = 2;
                } else {
                    out_value = 0;
                }
                break;
            case R.id.check_in:
                if (isChecked) {
                    in_value = 1;
                } else {
                    in_value = 0;
                }
                break;
        }
        // Recomputed on every toggle. For example, checking exit while entry is off gives 0 + 2 =
        // 2.
        if_on = in_value + out_value;
    }

    @Override
    protected void rightClick(int clickIndex, View view) {
        super.rightClick(clickIndex, view);
        // Add mode needs both a name and a rectangle from the map screen. Modify mode needs only a
        // name, because the fence already has bounds.
        if (type == ADD_EFENCE) { //添加
            if (StringUtils.isEmpty(name.getEditableText().toString())) {
                showToast("请输入围栏名称");
            } else if (eFence == null) {
                showToast("请设定范围");
            } else {
                GoloProgressDialog.showProgressDialog(this, com.chad.library.R.string.loading);
                // if_on is sent as a decimal string and the name is trimmed. The bounds are the
                // ones returned by the map screen.
                logic.addEfence("" + if_on, name.getEditableText().toString().trim(), sn, eFence.getMin_latitude(), eFence.getMin_longitude(), eFence.getMax_latitude(), eFence.getMax_longitude());
            }
        } else if (type == MODIFY_EFENCE) {
            if (StringUtils.isEmpty(name.getEditableText().toString().trim())) {
                showToast("请输入围栏名称");
            } else {
                GoloProgressDialog.showProgressDialog(this, com.chad.library.R.string.loading);
                // The edited object carries the new name and mode to setEfenceLat, together with
                // its bounds, which onActivityResult may have replaced.
                eFence.setName(name.getEditableText().toString());
                eFence.setIf_on(if_on);
                logic.setEfenceLat(eFence, eFence.getMin_latitude(), eFence.getMin_longitude(), eFence.getMax_latitude(), eFence.getMax_longitude());
            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 100 is the request made from the set-range row, and 1000 is the result EfenceMapActivity
        // sets when its OK button produces a rectangle. Any other result, such as backing out,
        // leaves eFence unchanged.
        if (requestCode == 100 && resultCode == 1000) {
            if (eFence == null) {
                // This runs on the first range chosen in add mode. Creating the object here is
                // what lets rightClick pass its range check.
                eFence = new EFence();
            }
            Bundle budle = data.getExtras();
            eFence.setMin_latitude(budle.getDouble("min_latitude"));
            eFence.setMin_longitude(budle.getDouble("min_longitude"));
            eFence.setMax_latitude(budle.getDouble("max_latitude"));
            eFence.setMax_longitude(budle.getDouble("max_longitude"));
        }
    }

    @Override
    public void onMessageReceive(Object sender, int eventID, Object... args) {
        super.onMessageReceive(sender, eventID, args);
        // The progress dialog is closed for every message, before the sender is checked.
        GoloProgressDialog.dismissProgressDialog(this);
        if (sender instanceof EfenceLogic) {
            if (eventID == 2) {
                // args[0] is a numeric status string. 0 means success and 140010 gets the
                // duplicate-name toast.
                int code = Integer.valueOf((String) args[0]);
                if (code == 0) {
                    showToast("添加成功");
                    // Result 1000 makes EfenceListActivity reload its list.
                    setResult(1000);
                    finishActivity();
                } else if (code == 140010) {
                    showToast("围栏名重复");
                } else {
                    showToast("添加失败");
                }
            } else if (eventID == 5) {
                int code=Integer.parseInt((String) args[0]);
                if (code == 0) {
                    showToast("修改成功");
                    setResult(1000);
                    finishActivity();
                } else if (code == 140010) {
                    showToast( "围栏名重复");
                } else {
                    showToast("修改失败");
                }
            }

        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters so that EfenceLogic replies stop reaching this screen once it is destroyed.
        if (logic != null) {
            logic.removeListener(this);
        }
    }

}
