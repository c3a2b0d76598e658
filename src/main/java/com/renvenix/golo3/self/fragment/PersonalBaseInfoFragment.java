/*
 * Fills a vertical list of label/value rows for one page of a profile. onActivityCreated reads the
 * arguments and picks the source: page 1 shows the UserInfo passed in, type "2" fetches group
 * details, and anything else fetches user details by target id. The network replies reach the
 * views through runOnUi, which runs them only while the activity is alive and not finishing. Every
 * row goes through addRow, which skips empty values, so a page lists only the fields that hold
 * data.
 */
package com.renvenix.golo3.self.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.business.im.message.model.GroupEntity;
import com.renvenix.golo3.interfaces.im.group.interfaces.GroupInterface;
import com.renvenix.golo3.interfaces.im.mine.interfaces.FriendInformationInterface;
import com.renvenix.golo3.interfaces.im.mine.model.FriendInfo;
import com.renvenix.golo3.interfaces.im.mine.model.UserInfo;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.tools.StringUtils;

/**
 * 个人资料的一页: 第0页为基本资料(用户、好友、技师从服务器读取，车群读群资料)，第1页为系统名片。
 * Arguments: BUNDLE_INDEX_KEY (page), userInfo, target_id, type ("0" 自己, "1" 好友, "2" 车群, "3" 技师).
 */
public class PersonalBaseInfoFragment extends Fragment {

    /**
     * Set in onCreateView; until then addRow does nothing.
     */
    private LinearLayout infoList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.self_info_fragment, container, false);
        infoList = (LinearLayout) view.findViewById(R.id.self_info_list);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Missing arguments become an empty bundle: index reads 0, and type and target id are
        // null, which leads to loadUser(null).
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        int index = args.getInt("BUNDLE_INDEX_KEY");
        String type = args.getString("type");
        String targetId = args.getString("target_id");
        UserInfo userInfo = (UserInfo) args.getSerializable("userInfo");

        // The page index is checked before the type, so on page 1 even a group shows the card and
        // not group details.
        if (index == 1) {
            showCard(userInfo);
        } else if ("2".equals(type)) {
            loadGroup(targetId);
        } else {
            loadUser(targetId);
        }
    }

    /**
     * 系统名片
     */
    private void showCard(UserInfo userInfo) {
        // With no user info the card page stays empty; nothing is fetched for it.
        if (userInfo == null) {
            return;
        }
        addRow(R.string.self_label_user_id, userInfo.getUser_id());
        addRow(R.string.personal_infomation_username, userInfo.getUser_name());
        addRow(R.string.personal_infomation_nickname, userInfo.getNick_name());
    }

    private void loadUser(String targetId) {
        new FriendInformationInterface(getActivity()).getFriendInfo(targetId,
                new BaseInterface.HttpResponseEntityCallBack<FriendInfo>() {
                    @Override
                    public void onResponse(final int code, final String msg, final FriendInfo info) {
                        // The reply is handed to runOnUi so the views are changed on the main
                        // thread, and only while the activity is still alive.
                        runOnUi(new Runnable() {
                            @Override
                            public void run() {
                                // A nonzero code or a missing body shows the server's message, or
                                // the generic failure text when that message is empty, and adds no
                                // rows.
                                if (code != 0 || info == null) {
                                    showFailure(msg);
                                    return;
                                }
                                addRow(R.string.personal_infomation_nickname, info.getNick_name());
                                addRow(R.string.personal_infomation_username, info.getUser_name());
                                // Sex gets a row only when StringUtils.isNumeric accepts it;
                                // Integer.parseInt then turns it into the code passed to
                                // getUserGender.
                                if (StringUtils.isNumeric(info.getSex())) {
                                    addRow(R.string.sex_text, StringUtils.getUserGender(Integer.parseInt(info.getSex())));
                                }
                                addRow(R.string.personal_infomation_sign, info.getSignature());
                                // The location is the non-empty parts joined by single spaces,
                                // e.g. country "A", empty province and city "C" give "A C".
                                addRow(R.string.personal_infomation_area, join(info.getCountry(), info.getProvince(), info.getCity()));
                                addRow(R.string.personal_infomation_drivetime, info.getDriving_age());
                                addRow(R.string.tel, info.getMobile());
                            }
                        });
                    }
                });
    }

    private void loadGroup(String groupId) {
        new GroupInterface(getActivity()).getGroupDetail(groupId, new HttpResponseEntityCallBack<GroupEntity>() {
            @Override
            public void onResponse(int state, int cmd, final int code, final String msg, final GroupEntity group) {
                runOnUi(new Runnable() {
                    @Override
                    public void run() {
                        if (code != 0 || group == null) {
                            showFailure(msg);
                            return;
                        }
                        addRow(R.string.self_label_group_name, group.getGroup_name());
                        addRow(R.string.self_label_group_id, group.getGroup_id());
                        addRow(R.string.self_label_group_des, group.getDes());
                        addRow(R.string.self_label_group_number, String.valueOf(group.getNumber()));
                    }
                });
            }
        });
    }

    /**
     * Drops the update when the fragment is detached (getActivity is null) or its activity is
     * finishing, so late replies don't touch views that are going away.
     */
    private void runOnUi(Runnable runnable) {
        FragmentActivity activity = getActivity();
        if (activity != null && !activity.isFinishing()) {
            activity.runOnUiThread(runnable);
        }
    }

    private void showFailure(String msg) {
        Toast.makeText(getActivity(), StringUtils.isEmpty(msg) ? getString(R.string.get_data_failure) : msg,
                Toast.LENGTH_SHORT).show();
    }

    /**
     * Skips null or empty parts and puts one space between the rest; with no usable parts it
     * returns "", which addRow then hides.
     */
    private static String join(String... parts) {
        StringBuilder builder = new StringBuilder();
        for (String part : parts) {
            if (!StringUtils.isEmpty(part)) {
                if (builder.length() > 0) {
                    builder.append(' ');
                }
                builder.append(part);
            }
        }
        return builder.toString();
    }

    /**
     * 一行 "标签 值"，值为空时不显示
     */
    private void addRow(int label, String value) {
        if (infoList == null || StringUtils.isEmpty(value)) {
            return;
        }
        // Inflated with the list as parent but not attached, so the row gets the list's layout
        // params and is added exactly once, by addView.
        View item = LayoutInflater.from(getActivity()).inflate(R.layout.self_info_item, infoList, false);
        ((TextView) item.findViewById(R.id.tv_self_label)).setText(label);
        ((TextView) item.findViewById(R.id.tv_self_value)).setText(value);
        infoList.addView(item);
    }
}
