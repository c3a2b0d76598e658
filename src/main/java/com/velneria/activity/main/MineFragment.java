/*
 * Shows the "Me" tab page: a header with avatar, nickname and user name, and a list of menu rows
 * built as BaseView items. Rows are identified by view id, both for routing taps to their screens
 * (some behind VehicleUtils checks) and for refresh callbacks that find a row and set its content.
 * Data is loaded through MinePresenter in refresh, which runs when the page becomes visible and
 * again on each resume while it stays visible; the presenter answers through the refresh methods
 * of MineContract.View.
 */
package com.velneria.activity.main;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.renvenix.golo3.R;
import com.renvenix.golo3.control.BaseFragment;
import com.renvenix.golo3.databinding.MineMainFragmentLayoutNewBinding;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.interfaces.im.mine.model.UpdateInfo;
import com.renvenix.golo3.setting.activity.AboutActivity;
import com.renvenix.golo3.setting.activity.MineSoftwareSettingActivity;
import com.renvenix.golo3.setting.activity.QuestionsListActivity;
import com.renvenix.golo3.six.logic.business.BusinessInfo;
import com.renvenix.golo3.six.logic.login.UserInfo;
import com.renvenix.golo3.six.utils.ImageLoader;
import com.renvenix.golo3.six.utils.L;
import com.renvenix.golo3.tools.WindowUtils;
import com.renvenix.golo3.utils.GoloIntentManager;
import com.velneria.activity.car.VehicleInfoActivity;
import com.velneria.activity.car.WifiSettingActivity;
import com.velneria.activity.mine.NearByShopActivity;
import com.velneria.activity.mine.PersonalInfoActivity;
import com.velneria.activity.mine.ShopInformationActivity;
import com.velneria.activity.mine.TradingRecordActivity;
import com.velneria.presenter.mine.MineContract;
import com.velneria.presenter.mine.MinePresenter;
import com.velneria.utils.VehicleUtils;
import com.velneria.view.BaseView;
import com.velneria.view.BaseViewUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 我的 - 底部主菜单碎片(个人信息)
 */
public class MineFragment extends BaseFragment implements MineContract.View {

    MineMainFragmentLayoutNewBinding binding;

    /**
     * True while the page is visible to the user; onResume reloads only when it is set.
     */
    boolean isRefresh;

    MineContract.Presenter presenter;

    private List<BaseView> baseViews;

    /**
     * Size in pixels of each car logo, read in onCreateView and used in refreshCarList.
     */
    private int dp_24;//汽车图标大小


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        L.d(MineFragment.class.getSimpleName(), "onCreateView");
        binding = DataBindingUtil.inflate(inflater, R.layout.mine_main_fragment_layout_new, null, false);

        // Must follow the inflate, since initView adds the rows into binding.items.
        initView();

        dp_24 = (int) baseActivity.resources.getDimension(R.dimen.dp_24);

        // Created after initView; the row click handlers only reach the presenter when tapped.
        presenter = new MinePresenter(this);

        //编辑信息
        binding.infoArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baseActivity.showActivity(PersonalInfoActivity.class);
            }
        });
        return binding.getRoot();
    }

    /**
     * Rebuilds the row list in display order. The ids set here are the keys that getBaseView later
     * uses to find a row, and the traffic and questions rows also take the activity's interval
     * height and colour.
     */
    void resetBaseViews() {
        baseViews = new ArrayList<>();
        int dp_8 = (int) baseActivity.resources.getDimension(R.dimen.dp_8);
        baseViews.add(new BaseView(baseActivity)
                .id(R.id.cars_info)
                .icon(R.drawable.icon_car_setting_new)
                .title(R.string.cars_info));
        baseViews.add(new BaseView(baseActivity)
                .id(R.id.trace_record)
                .icon(R.drawable.trace_record)
                .title(R.string.personal_infomation_trace_record));
        baseViews.add(new BaseView(baseActivity)
                .id(R.id.businesses)
                .icon(R.drawable.icon_shop)
                .title(R.string.golo_shop));
        baseViews.add(new BaseView(baseActivity)
                .id(R.id.traffic_manager)
                .icon(R.drawable.traffic_manager)
                .title(R.string.traffic_manager)

                .intervalHeight(baseActivity.intervalHeight)
                .intervalColor(baseActivity.intervalColor));

        baseViews.add(new BaseView(baseActivity)
                .id(R.id.wifi_setting)
                .icon(R.drawable.wifi_setting)
                .title(R.string.wifi_setting));

        baseViews.add(new BaseView(baseActivity)
                .id(R.id.questions)
                .icon(R.drawable.icon_problem)
                .title(R.string.common_problem)

                .intervalHeight(baseActivity.intervalHeight)
                .intervalColor(baseActivity.intervalColor));


        baseViews.add(new BaseView(baseActivity)
                .id(R.id.about_golo)
                .icon(R.drawable.about)
                .title(R.string.aboutsoftware)
                .contentSize(new int[]{dp_8, dp_8}));

        baseViews.add(new BaseView(baseActivity)
                .id(R.id.soft_setting)
                .icon(R.drawable.icon_software_setting_new)
                .title(R.string.main_software_setting)
                .contentSize(new int[]{dp_8, dp_8}));
    }

    private void initView() {
        resetBaseViews();
        // Rows are added into binding.items, and taps are routed by the tapped view's id.
        BaseViewUtils.addItems(baseActivity, baseViews, binding.items, new BaseViewUtils.onItemClick() {
            @Override
            public void click(int position, View view) {
                switch (view.getId()) {
                    case R.id.cars_info:
                        // Opening vehicle info is wrapped in a Runnable handed to
                        // VehicleUtils.hasCar, which makes the check first.
                        VehicleUtils.hasCar(baseActivity, new Runnable() {
                            @Override
                            public void run() {
                                baseActivity.showActivity(VehicleInfoActivity.class);
                            }
                        });
                        break;
                    case R.id.trace_record:
                        baseActivity.showActivity(TradingRecordActivity.class);
                        break;
                    case R.id.businesses: //自己去商店
                        skipBusiness();
                        break;
                    case R.id.wifi_setting:
                        // Wi-Fi settings are likewise wrapped in a Runnable and handed to
                        // VehicleUtils.hasSerial.
                        VehicleUtils.hasSerial(baseActivity, new Runnable() {
                            @Override
                            public void run() {
                                baseActivity.showActivity(WifiSettingActivity.class);
                            }
                        });

                        break;
                    case R.id.questions:
                        baseActivity.showActivity(QuestionsListActivity.class);
                        break;
                    case R.id.traffic_manager:
                        presenter.getSimCard();
                        break;
                    case R.id.about_golo:
                        baseActivity.showActivity(AboutActivity.class);
                        break;
                    case R.id.soft_setting:  //软件设置
                        baseActivity.showActivity(MineSoftwareSettingActivity.class);
                        break;
                }

            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // refresh needs the presenter, which is only set in onCreateView, so data loads here only
        // once the fragment is added.
        if (isVisibleToUser && isAdded()) {
            isRefresh = true;
            refresh();
        } else {
            // Otherwise the visibility is stored, so a page shown before being added loads on its
            // next onResume, and a hidden page stops reloading.
            isRefresh = isVisibleToUser;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isRefresh) {
            refresh();
        }
    }

    void refresh() {
        presenter.loadSoftNewVersion();//软件版本号
        presenter.loadCarCords(3);//车辆信息
        presenter.loadBindBusinessInfo();// 已绑定商家
        presenter.loadUserInfo();// 账号信息
    }

    @Override
    public void refreshBindBusinessInfo(BusinessInfo businessInfo) {
        // With no bound business the row's content is set to an empty string.
        BaseView baseView = BaseViewUtils.getBaseView(baseViews, R.id.businesses);
        if (businessInfo == null) {
            baseView.content("");
        } else {
            baseView.content(businessInfo.getCompany_name());
        }
    }

    @Override
    public void refreshSoftNewVersion(UpdateInfo updateInfo) {
        BaseView baseView = BaseViewUtils.getBaseView(baseViews, R.id.about_golo);
        // An available update shows a badge image in the about row; otherwise content(0) is
        // applied.
        if (updateInfo != null) {
            ImageView imageView = new ImageView(baseActivity);
            imageView.setImageResource(R.drawable.unreadnumbtn1);
            baseView.content(imageView);
        } else {
            baseView.content(0);
        }
    }

    @Override
    public void refreshUserInfo(UserInfo userInfo) {
        // A null userInfo leaves the header as it was.
        if (userInfo != null) {
            ImageLoader.getInstance().loadImg(userInfo.face_url, binding.mineHead, R.drawable.golo_user_default_image, R.drawable.golo_user_default_image, baseActivity);
            binding.mineName.setText(userInfo.nick_name);
            binding.mineId.setText(userInfo.user_name);
        }
    }

    @Override
    public void refreshTrafficManager(int type, String url) {
        // Types 1, 2 and 4 ask first through a dialog, type 3 opens the url directly, and any
        // other value does nothing.
        switch (type) {
            case 1:
                showFailTrafficDialog(url);
                break;
            case 2:
                showFailTrafficDialog(url);
                break;
            case 3:
                GoloIntentManager.startUri(baseActivity, url);
                break;
            case 4:
                showFailTrafficDialog(url);
                break;
        }
    }

    private void showFailTrafficDialog(final String url) {
        // Only the positive button opens the url; cancelling just closes the dialog.
        new MaterialDialog.Builder(baseActivity)
                .title(R.string.diag_alert_title_info)
                .content(R.string.get_sim_card_fail)
                .negativeText(R.string.Cancel)
                .positiveText(R.string.Ok)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                        GoloIntentManager.startUri(baseActivity, url);
                    }
                })
                .show();
    }

    // 去维修店
    private void skipBusiness() {
        // With a bound business its shop page opens, keyed by its public id; otherwise the nearby
        // shop list opens.
        BusinessInfo businessInfo = presenter.getCurBindBusinessInfo();
        if (businessInfo != null) {
            Intent intent = new Intent(baseActivity, ShopInformationActivity.class);
            intent.putExtra("shopID", businessInfo.getPublic_id());
            baseActivity.showActivity(intent);
        } else {
            baseActivity.showActivity(NearByShopActivity.class);
        }
    }

    @Override
    public void refreshCarList(List<CarCord> carCords) {
        BaseView baseView = BaseViewUtils.getBaseView(baseViews, R.id.cars_info);
        // Each car gets a 24dp logo in one horizontal row inside the cars row. For three cars the
        // left margins are 0, dp_4 and dp_4, and every logo is vertically centred.
        if (carCords != null && !carCords.isEmpty()) {

            LinearLayout linearLayout = new LinearLayout(baseActivity);
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            baseView.content(linearLayout);

            Iterator<CarCord> iter = carCords.iterator();

            int leftMarging = (int) baseActivity.resources.getDimension(com.chad.library.R.dimen.dp_4);
            int des = R.drawable.default_car_logo;

            CarCord carCord;
            int position = -1;
            while (iter.hasNext()) {
                position++;
                carCord = iter.next();

                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(dp_24, dp_24);
                ImageView carLogo = new ImageView(baseActivity);

                // default_car_logo is passed for both drawable arguments of loadImg.
                ImageLoader.getInstance().loadImg(carCord.getLogo_url(), carLogo, des, des, baseActivity, WindowUtils.dip2px(39), WindowUtils.dip2px(26));
                if (position == 0) {
                    // do nothing
                } else {
                    layoutParams.leftMargin = leftMarging;
                }
                layoutParams.gravity = Gravity.CENTER_VERTICAL;
                linearLayout.addView(carLogo, layoutParams);
            }
        } else {
            // A null or empty list puts fixed text in place of the logos.
            baseView.content("暂无车辆");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            // Checked for null because the presenter is only created in onCreateView.
            presenter.onDestory();
        }
    }
}
