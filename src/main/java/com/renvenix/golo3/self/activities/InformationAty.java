/*
 * Opens the profile screen for a user, friend, group or technician, chosen by a numeric type
 * string read from the launching Intent along with a target id. onCreate normalises these two
 * values, then initView dispatches on the type to one builder method. That builder fills the
 * shared userInfo field, wraps it in a PersonalFragmentAdapter tagged with the same type as a
 * string, and hands it to initSlidableFragment. getUserInfo runs after the Intent is read and may
 * overwrite target_id with the logged-in user's id. The page-change callbacks are registered but
 * do nothing.
 */
package com.renvenix.golo3.self.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.business.im.mine.logic.UserInfoManager;
import com.renvenix.golo3.control.CustomOnPageChangeListener;
import com.renvenix.golo3.control.SlidingAroundableActivity;
import com.renvenix.golo3.interfaces.im.mine.model.UserInfo;
import com.renvenix.golo3.self.adapter.PersonalFragmentAdapter;
import com.renvenix.golo3.tools.Singlton;

/**
 * 个人资料界面
 */
public class InformationAty extends SlidingAroundableActivity implements CustomOnPageChangeListener {

    /**
     * Set only in getUserInfo from the role bit test; it stays false whenever the role cannot be
     * read.
     */
    private boolean isAddGoods = false;
    private String typeid = "";
    private String target_id = "";
    /**
     * Shared by all builders; each one creates a fresh instance carrying target_id only when this
     * is still null, so a profile already held is kept.
     */
    private UserInfo userInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        Intent i = getIntent();
        target_id = "";

        if (i.getStringExtra("INFOMATION_SKIP_TARGET_KEY") != null) {
            target_id = i.getStringExtra("INFOMATION_SKIP_TARGET_KEY");
        }
        if (i.getStringExtra("INFOMATION_SKIP_TYPE_KEY") != null) {
            typeid = i.getStringExtra("INFOMATION_SKIP_TYPE_KEY");
        }

        // Viewing one's own id always shows the own-profile layout, overriding whatever type the
        // caller passed.
        if (target_id.equals(Singlton.getInstance(UserInfoManager.class).getUserId())) {
            typeid = "0";
        }


        // Validates the type before any page is built: a missing extra leaves typeid empty, and a
        // value such as "abc" also fails, so a toast is shown and onCreate returns with no pager
        // or page listener set up.
        try {
            Integer.parseInt(typeid);
        } catch (Exception e) {
            Toast.makeText(context, getString(R.string.get_data_failure), 1000).show();
            return;
        }

        initView(Integer.parseInt(typeid), target_id);
        setOnPageChangeListener(this);
        // Keeps up to two pages on each side of the current one alive instead of recreating them
        // while swiping.
        getPagerView().setOffscreenPageLimit(2);
    }

    @Override
    public void onPageSelected(int index) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    private void initView(int type, String target_id) {
        // Types outside 0 to 3 build nothing, so the screen is left without pager content.
        switch (type) {
            case 0:
                getUserInfo();
                break;
            case 1:
                getFriendInfo(target_id);
                break;
            case 2:
                getGroupInfo(target_id);
                break;
            case 3:
                getTechnicianInfo(target_id);
                break;
            default:
                break;
        }

    }

    /**
     * 获取群信息
     */
    private void getGroupInfo(String target_id) {
        String toptitle = "车群资料";
        String[] titles;
        // A single tab, so the tab strip is hidden once the pager is set up.
        titles = new String[]{getString(R.string.personal_infomation_base)};
        if (userInfo == null) {
            userInfo = new UserInfo();
            userInfo.setUser_id(target_id);
        }
        PersonalFragmentAdapter personalAdapter = new PersonalFragmentAdapter(
                getSupportFragmentManager(), titles, userInfo, "2");
        initSlidableFragment(toptitle, personalAdapter);
        getTabView().setVisibility(View.GONE);
    }

    /**
     * 技师个人信息
     */
    private void getTechnicianInfo(String target_id) {
        String toptitle = "技师资料";
        String[] titles;
        titles = new String[]{getString(R.string.personal_infomation_base), };
        if (userInfo == null) {
            userInfo = new UserInfo();
            userInfo.setUser_id(target_id);
        }
        PersonalFragmentAdapter personalAdapter = new PersonalFragmentAdapter(
                getSupportFragmentManager(), titles, userInfo, "3");
        initSlidableFragment(toptitle, personalAdapter);
        getTabView().setVisibility(View.GONE);
    }

    /**
     * 获取好友信息
     */
    private void getFriendInfo(String target_id) {
        String toptitle = "资料";
        String[] titles;
        titles = new String[]{getString(R.string.personal_infomation_base),};
        if (userInfo == null) {
            userInfo = new UserInfo();
            userInfo.setUser_id(target_id);
        }
        PersonalFragmentAdapter personalAdapter = new PersonalFragmentAdapter(
                getSupportFragmentManager(), titles, userInfo, "1");
        initSlidableFragment(toptitle, personalAdapter);
        getTabView().setVisibility(View.GONE);
    }

    private void getUserInfo() {
        String toptitle = getString(R.string.personal_infomation);
        String[] titles;
        String[] ss = new String[]{getString(R.string.personal_infomation_base), getString(R.string.sys_card), getString(R.string.business)};
        titles = new String[]{getString(R.string.personal_infomation_base), getString(R.string.sys_card)};

        // Uses the logged-in user's profile instead of the Intent's target.
        userInfo = Singlton.getInstance(UserInfoManager.class).getUserInfo();

        // A null profile throws at getUser_id and a non-numeric role throws in parseInt; both end
        // in the catch with isAddGoods false, and target_id keeps the value read from the Intent.
        try {
            target_id = userInfo.getUser_id();
            if ((Integer.parseInt(userInfo.getRole()) & 50) != 0) {
                isAddGoods = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            isAddGoods = false;
        }

        // Guarantees the adapter a profile object, built from target_id when the manager returned
        // none.
        if (userInfo == null) {
            userInfo = new UserInfo();
            userInfo.setUser_id(target_id);
        }

        if (!isAddGoods) {
            PersonalFragmentAdapter personalAdapter = new PersonalFragmentAdapter(
                    getSupportFragmentManager(), titles, userInfo, "0");
            initSlidableFragment(toptitle, personalAdapter);
        } else {
            PersonalFragmentAdapter personalAdapter = new PersonalFragmentAdapter(
                    getSupportFragmentManager(), titles, userInfo, "0");
            initSlidableFragment(toptitle, personalAdapter);
        }
    }

    @Override
    protected void rightClick(int rightClickIndex) {
        super.rightClick(rightClickIndex);
        switch (rightClickIndex) {
            case 0:
                break;
            default:
                break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
