/*
 * Shows the signed-in user's profile as seven tappable rows (avatar, nickname, username, gender,
 * signature, area, driving age) and lets the user edit each one. A row click opens a text dialog,
 * a gender picker, the picture picker or the country screen. Edits are checked locally and then
 * sent through PersonalLogic, usually with a progress dialog showing. PersonalLogic replies arrive
 * in onMessageReceive, which maps each event to a row index and calls refreshData to re-read the
 * cached user from UserInfoManager and redraw that row. Rows are addressed by list position, so
 * the order built in initBaseViews must match the click switch, the event mapping and refreshData.
 */
package com.velneria.activity.mine;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.view.View;
import android.widget.ImageView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.renvenix.golo3.R;
import com.renvenix.golo3.databinding.SixPersonalInfoLayoutBinding;
import com.renvenix.golo3.six.control.BaseActivity;
import com.renvenix.golo3.six.logic.login.UserInfo;
import com.renvenix.golo3.six.logic.login.UserInfoManager;
import com.renvenix.golo3.six.logic.personal.PersonalLogic;
import com.renvenix.golo3.six.utils.ImageLoader;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.view.GoloProgressDialog;
import com.renvenix.golo3.view.selectimg.ImgThumbBean;
import com.velneria.activity.SelectPicActivity;
import com.velneria.view.BaseView;
import com.velneria.view.BaseViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 个人信息页面
 */
public class PersonalInfoActivity extends BaseActivity {
    /**
     * Binding for the inflated layout; its items container receives the rows built in
     * initBaseViews.
     */
    SixPersonalInfoLayoutBinding personalInfoLayoutBinding;
    /**
     * Profile rows in display order; indices 0 to 6 are the positions used by the click handler,
     * updateInfo and refreshData.
     */
    private List<BaseView> baseViews;
    PersonalLogic personalLogic;
    /**
     * Snapshot of the cached user, re-read at the start of every refreshData call; the dialogs
     * take their prefill values and current gender from it.
     */
    UserInfo mUserInfo;
    /**
     * Avatar view used as the content of row 0 and filled by refreshData(0).
     */
    ImageView imageView;

    /**
     * Builds the seven rows. Only the avatar row gets a custom content view, sized 80dp square,
     * and only the gender row is given an interval height and color.
     */
    void initBaseViews() {
        baseViews = new ArrayList<>();
        imageView = new ImageView(this);
        int dp_80 = (int) resources.getDimension(R.dimen.dp_80);
        baseViews.add(new BaseView(this).title(R.string.personal_head).content(imageView).contentSize(new int[]{dp_80,
                dp_80}));

        baseViews.add(new BaseView(this).title(R.string.personal_infomation_nickname));
        baseViews.add(new BaseView(this).title(R.string.personal_infomation_username));
        baseViews.add(new BaseView(this).title(R.string.sex_text).intervalHeight(intervalHeight).intervalColor
                (intervalColor));
        baseViews.add(new BaseView(this).title(R.string.user_sign));
        baseViews.add(new BaseView(this).title(R.string.personal_infomation_area));
        baseViews.add(new BaseView(this).title(R.string.personal_infomation_drivetime));

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        personalInfoLayoutBinding = DataBindingUtil.inflate(inflater, R.layout.six_personal_info_layout, null, false);
        initView(R.drawable.six_back, R.string.friend_detail, personalInfoLayoutBinding.getRoot());
        initBaseViews();
        // Click positions follow the row order: rows 1, 2 and 4 reuse the text dialog as types 1,
        // 2 and 3, and row 5 opens country selection with request code 101, whose result is
        // handled in onActivityResult.
        BaseViewUtils.addItems(this, baseViews, personalInfoLayoutBinding.items, new BaseViewUtils.onItemClick() {
            @Override
            public void click(int position, View view) {
                switch (position) {
                    case 0:
                        selectPicClick();
                        break;
                    case 1:
                        showUpdateNameDialog(1);
                        break;
                    case 2:
                        showUpdateNameDialog(2);
                        break;
                    case 3:
                        showSelectGenderDialog();
                        break;
                    case 4:
                        showUpdateNameDialog(3);
                        break;
                    case 5:
                        Intent mIntent = new Intent(context, SelectCountryActivity.class);
                        startActivityForResult(mIntent, 101);
                        break;
                    case 6:
                        showUpdateDrivingAge();
                        break;
                    default:
                        break;
                }
            }
        });
        personalLogic = new PersonalLogic(this);
        // Registers this activity for the listed PersonalLogic event ids; onMessageReceive handles
        // events 1 to 9.
        personalLogic.addListener1(this, 1, 9, 3, 4, 5, 6, 7, 8, 2);
        // Index -1 falls to the default branch of refreshData, so every row is filled from the
        // cache before any network reply arrives.
        refreshData(-1);
        loadData();
    }

    /**
     * Requests base info only while the cached driving age is still null, with the language fixed
     * to zh; otherwise the cached value is used and no request is made.
     */
    private void loadData() {
        String driving_age = UserInfoManager.getInstance().getUserInfo().driving_age;
        if (driving_age == null) {
            Map<String, String> params = new HashMap<>();
            params.put("lan", "zh");
            personalLogic.getBaseInfoWithCarLogo(params);
        }
    }

    /**
     * Handles PersonalLogic replies. args[0] must be a numeric code string, where 0 means success,
     * and the progress dialog is dismissed for every event. Events 2 to 8 map to rows 0 to 6
     * (event minus 2). Event 9 refreshes every row through index -1. Event 1 only redraws the
     * driving-age row and shows no toast.
     */
    @Override
    public void onMessageReceive(Object sender, int eventID, Object... args) {
        super.onMessageReceive(sender, eventID, args);
        if (sender instanceof PersonalLogic) {
            int code = Integer.valueOf((String) args[0]);
            GoloProgressDialog.dismissProgressDialog(context);
            switch (eventID) {
                case 1:
                    if (code == 0) {
                        refreshData(6);
                    }
                    break;
                case 2:
                    updateInfo(code, 0);
                    break;
                case 3:
                    updateInfo(code, 1);
                    break;
                case 4:
                    updateInfo(code, 2);
                    break;
                case 5:
                    updateInfo(code, 3);
                    break;
                case 6:
                    updateInfo(code, 4);
                    break;
                case 7:
                    updateInfo(code, 5);
                    break;
                case 8:
                    updateInfo(code, 6);
                    break;
                case 9:
                    updateInfo(code, -1);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * On code 0 the row at index is redrawn from the cache and a success toast is shown; for
     * example, updateInfo(0, 3) redraws the gender row. Any other code only shows the failure
     * toast and leaves the row as it was.
     */
    void updateInfo(int serverCode, int index) {
        if (serverCode == 0) {
            refreshData(index);
            showToast(R.string.modify_success);
        } else {
            showToast(R.string.modify_failed);
        }
    }

    /**
     * Re-reads the cached user and writes one row's content. Indices 0 to 6 pick a single row. Any
     * other value, such as -1, loops i from 0 to size-1 and calls itself for each row, so
     * refreshData(-1) redraws all seven.
     */
    private void refreshData(int index) {
        mUserInfo = UserInfoManager.getInstance().getUserInfo();
        switch (index) {

            case 0:
                ImageLoader.getInstance().loadImg(mUserInfo.face_url, imageView, R.drawable.golo_user_default_image,
                        R.drawable
                                .golo_user_default_image, this);
                break;
            case 1:
                baseViews.get(1).content(mUserInfo.nick_name);
                break;
            case 2: //这里是用户名
                baseViews.get(2).content(mUserInfo.user_name);
                break;
            case 3: //这里是性别
                baseViews.get(3).content(StringUtils.getUserGender(mUserInfo.sex));
                break;
            case 4:
                baseViews.get(4).content(mUserInfo.signature);
                break;
            case 5:
                baseViews.get(5).content(mUserInfo.getShowArea());
                break;
            case 6:
                baseViews.get(6).content(mUserInfo.getShowDrivingAge());
                break;
            default:
                int size = baseViews.size();
                for (int i = 0; i < size; i++) {
                    refreshData(i);
                }
                break;
        }
    }

    /**
     * 显示修改昵称、用户名或个人签名的输入框
     */

    private void showUpdateNameDialog(final int type) {

        // Defaults apply to an unknown type: empty hint and prefill, the nickname title and a
        // length range of 0 to 0.
        String hint = "";
        String prefill = "";
        int titleId = R.string.modify_nick_name;
        int minLength = 0;
        int maxLength = 0;
        // Length ranges passed to inputRange are 1 to 18 characters for the nickname, 6 to 16 for
        // the username and 0 to 30 for the signature.
        switch (type) {
            case 1://昵称
                hint = resources.getString(R.string.nickname_input_hint);
                prefill = mUserInfo.nick_name;
                minLength = 1;
                maxLength = 18;
                break;
            case 2://用户名
                hint = resources.getString(R.string.findpwd_ed);
                prefill = mUserInfo.user_name;
                titleId = R.string.modify_user_name;
                minLength = 6;
                maxLength = 16;
                break;
            case 3://个人签名
                titleId = R.string.user_sign;
                prefill = mUserInfo.signature;
                hint = resources.getString(R.string.user_sign_hint);
                minLength = 0;
                maxLength = 30;
                break;
            default:
                break;
        }
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
        // Only the signature (type 3) allows multi-line text.
        if (type != 3) {
            builder.inputType(InputType.TYPE_CLASS_TEXT);
        } else {
            builder.inputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        }
        // The input callback is empty; the text is read from the edit field when confirm is
        // pressed.
        builder.title(titleId).input(hint, prefill, new MaterialDialog.InputCallback() {
            @Override
            public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
            }
        }).inputRange(minLength, maxLength).negativeText(R.string.cancel)
                .positiveText(R.string.confirm).onNegative(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                builder.autoDismiss(true);
            }
        }).autoDismiss(false).onPositive(new MaterialDialog.SingleButtonCallback() {
            // Because autoDismiss(false) is set, confirming does not close the dialog by itself,
            // so showUserNameErr can reject a value and the user can correct it in place.
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                showUserNameErr(type, dialog.getInputEditText().getText().toString(), dialog);
            }
        }).show();

    }

    /**
     * 校验并提交修改的昵称、用户名或个人签名
     */
    private void showUserNameErr(final int type, String value, MaterialDialog dialog) {
        // Types 1 and 3 are sent with no check beyond the dialog's length range; type 2 must pass
        // two regex checks first.
        switch (type) {
            case 1:
                Map<String, String> params = new HashMap<>();
                params.put("name", value);
                personalLogic.updateBaseInfo(params);
                break;
            case 2:
                // 用户名不能以GL_开头
                Pattern p = Pattern.compile("^(G|g)(L|l)_[1-9]+[0-9]*$");
                // The first pattern matches a G/L prefix in either case, then an underscore and a
                // number not starting with 0. So "gl_105" is rejected here, while "gl_abc" and
                // "gl_05" are not.
                Matcher m = p.matcher(value);
                if (m.matches()) {
                    showToast(resources.getString(R.string.personal_infomation_not_right) + resources.getString(R
                            .string.personal_infomation_not_begin));
                    return;
                }

                // 用户名须以字母开头，只能包含字母、数字和下划线
                Pattern regex = Pattern.compile("^[a-zA-Z][a-zA-Z0-9_]*$");
                Matcher matcher = regex.matcher(value);
                if (!matcher.matches()) {
                    showToast(resources.getString(R.string.personal_infomation_not_right) + resources.getString(R
                            .string
                            .personal_infomation_not_value));
                    return;
                }
                Map<String, String> params1 = new HashMap<>();
                params1.put("uname", value);
                personalLogic.updateBaseInfo(params1);
                break;
            case 3:
                Map<String, String> params2 = new HashMap<>();
                params2.put("signature", value);
                personalLogic.updateBaseInfo(params2);
                break;
            default:
                break;
        }
        // Reached only after a request was sent, or for an unknown type. It re-enables dismissal
        // and shows the progress dialog that onMessageReceive later dismisses.
        dialog.getBuilder().autoDismiss(true);
        GoloProgressDialog.showProgressDialog(this, R.string.string_sending);

    }

    /**
     * 弹出选择性别的dialog
     */
    private void showSelectGenderDialog() {
        // Cached sex 1 preselects item 0 and sex 0 preselects item 1; any other value preselects
        // nothing (-1).
        int selectedIndex = -1;// 用来标示选中的项
        if (mUserInfo.sex == 0) {
            selectedIndex = 1;
        } else if (mUserInfo.sex == 1) {
            selectedIndex = 0;
        }
        new MaterialDialog.Builder(this).title(R.string.sex_text).items(R.array.select_gender)
                .itemsCallbackSingleChoice(selectedIndex, new MaterialDialog.ListCallbackSingleChoice() {
                    // Item 0 sends sex 1 and item 1 sends sex 0, the reverse of the preselection
                    // mapping. The request is skipped when the choice equals the cached value; if
                    // the cached sex is neither 0 nor 1, every choice is sent.
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                        // 先判断是否有改变,有改变才提交请求
                        if (!(mUserInfo.sex == 1 && which == 0) && !(mUserInfo.sex == 0 && which == 1)) {
                            // 不同的时候
                            int gender = -1;
                            if (which == 0) {
                                gender = 1;
                            } else if (which == 1) {
                                gender = 0;
                            }
                            Map<String, String> params = new HashMap<>();
                            params.put("sex", String.valueOf(gender));
                            personalLogic.updateBaseInfo(params);
                        }
                        return false;
                    }
                }).show();
    }

    /**
     * 弹出修改驾龄的dialog
     */
    private void showUpdateDrivingAge() {

        // The false argument forbids empty input, and TYPE_CLASS_NUMBER limits the keyboard to
        // digits.
        new MaterialDialog.Builder(this).title(R.string.personal_infomation_drivetime).inputType(InputType
                .TYPE_CLASS_NUMBER).input("请输入驾龄", mUserInfo.driving_age, false, new MaterialDialog.InputCallback() {
            @Override
            public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
            }
        }).negativeText(R.string.cancel).positiveText(R.string.confirm).onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                String inputText = dialog.getInputEditText().getText().toString();
                boolean tooOld;
                try {
                    // Text that does not parse, such as a value beyond int range, is treated as
                    // too old, just like "120". A value such as "25" passes and is sent as
                    // driving_date through updateExtUserInfo.
                    tooOld = Integer.valueOf(inputText) > 100;
                } catch (NumberFormatException e) {
                    tooOld = true;
                }
                if (tooOld) {
                    showToast(R.string.personal_infomation_driverage_old);
                } else {
                    Map<String, String> params = new HashMap<>();
                    params.put("driving_date", inputText);
                    personalLogic.updateExtUserInfo(params);
                    GoloProgressDialog.showProgressDialog(context, R.string.string_sending);
                }
            }
        }).show();
    }

    /**
     * Opens the picture picker for a single image (maxNum 1) with request code 100.
     */
    public void selectPicClick() {
        Bundle bundle = new Bundle();
        bundle.putInt("getPicType", 1);
        bundle.putInt("maxNum", 1);
        showActivityForResult(SelectPicActivity.class, bundle, 100);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels pending PersonalLogic requests and removes this activity as its listener; the
        // null check covers a destroy that happens before onCreate created the logic.
        if (personalLogic != null) {
            personalLogic.cannelRequest();
            personalLogic.removeListener(this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 100:
                if (resultCode == RESULT_OK && data != null) {
                    // The picker returns an ImgThumbBean under imgPath, and its thumbnail path is
                    // uploaded as pic. The progress dialog is shown first so that the reply
                    // handler can dismiss it.
                    ImgThumbBean imgThumbBean = (ImgThumbBean) data.getSerializableExtra("imgPath");
                    String path = imgThumbBean.getImgthumb();
                    Map<String, String> params = new HashMap<>();
                    params.put("pic", path);
                    GoloProgressDialog.showProgressDialog(context, R.string.string_sending);
                    personalLogic.updateUserFace(params);
                }
                break;
            case 101:
                if (resultCode == RESULT_OK && data != null) {
                    // No request is made here; the area row is redrawn from the cached user.
                    baseViews.get(5).content(UserInfoManager.getInstance().getUserInfo().getShowArea());
                }
                break;
            default:
                break;
        }
    }

}
