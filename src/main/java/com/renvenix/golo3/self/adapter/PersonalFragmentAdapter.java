/*
 * Supplies the profile pager with one PersonalBaseInfoFragment per tab title. Each fragment
 * receives the page index, the shared profile, its user id and the type string through its
 * argument Bundle. Both the page count and the titles come from the titles array, so a null array
 * yields an empty pager.
 */
package com.renvenix.golo3.self.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.renvenix.golo3.interfaces.im.mine.model.UserInfo;
import com.renvenix.golo3.self.fragment.PersonalBaseInfoFragment;
import com.renvenix.golo3.widget.PagerSlidingTabStrip;

/**
 * 个人资料页面Adapter
 */
public class PersonalFragmentAdapter extends FragmentStatePagerAdapter implements PagerSlidingTabStrip.MessageTagProvider {
    private String[] tabs = null;
    private UserInfo userInfo;
    private  String type;

    public PersonalFragmentAdapter(FragmentManager fm, String[] titles, UserInfo user,String typeid) {
        super(fm);
        this.tabs = titles;
        this.userInfo = user;
        this.type=typeid;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabs[position];
    }

    @Override
    public int getCount() {
        return tabs == null ? 0 : tabs.length;
    }

    @Override
    public Fragment getItem(int position) {
        // A new fragment is built on every call; every page gets the same userInfo object and
        // type, so pages differ only by BUNDLE_INDEX_KEY.
        Bundle bundle = null;
        bundle = new Bundle();
        bundle.putInt("BUNDLE_INDEX_KEY", position);
        // Without a profile the fragment gets neither userInfo nor target_id, only the index and
        // type.
        if (userInfo != null) {
            bundle.putSerializable("userInfo", userInfo);
            bundle.putString("target_id", userInfo.getUser_id());
        }
        bundle.putString("type", type);
        Fragment fragment = new PersonalBaseInfoFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
}
