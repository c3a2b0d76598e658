/*
 * Shows one shop's details, which ShopPresenter loads for the shopID passed in the intent and
 * returns through refreshShopInfo. iniUI builds ten fixed BaseView rows. refreshShopInfo fills
 * them by index and the click handler reacts by index, so the row order in iniUI and those indexes
 * must change together. eventType decides whether the unbind button and the right-hand "near by"
 * button appear. Sending a message makes sure a local roster entry exists for the shop's pub_id
 * and then opens a single chat with it.
 */
package com.velneria.activity.mine;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.business.im.message.provider.MessageContent;
import com.renvenix.golo3.databinding.ActivityGolosixShopinfoBinding;
import com.renvenix.golo3.db.DaoMaster;
import com.renvenix.golo3.db.dao.RosterDao;
import com.renvenix.golo3.interfaces.im.friends.model.RosterEntity;
import com.renvenix.golo3.message.view.MessageActivity;
import com.renvenix.golo3.six.control.BaseWithLoadingViewActivity;
import com.renvenix.golo3.six.logic.business.BusinessInfo;
import com.renvenix.golo3.six.utils.ImageLoader;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.utils.GoloIntentManager;
import com.velneria.presenter.shop.ShopContract;
import com.velneria.presenter.shop.ShopPresenter;
import com.velneria.view.BaseView;
import com.velneria.view.BaseViewUtils;

import java.util.ArrayList;
import java.util.List;

import message.business.MessageParameters;
import message.model.ChatRoom;

/**
 * *************************************************
 * 商铺信息
 * <br/>
 * <br/>**************************************************
 */
public class ShopInformationActivity extends BaseWithLoadingViewActivity implements ShopContract.View {
    /**
     * Inflated by hand rather than set as the content view; its root is handed to initView.
     */
    ActivityGolosixShopinfoBinding binding;
    ShopContract.Presenter presenter;
    /**
     * Row order by index: 0 name and navigation, 1 signature, 2 phone, 3 level, 4 business models,
     * 5 service area, 6 business hours, 7 technicians, 8 introduction, 9 shop images.
     */
    List<BaseView> baseViews;
    /**
     * Stays null until the presenter delivers data; the phone row and the message button both
     * check it first.
     */
    BusinessInfo businessInfo;
    private String shopID;
    private int eventType;//1.查看 其他类型，编辑查看

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        shopID = getIntent().getStringExtra("shopID");
        // Defaults to 0 when the extra is missing, which is also the only value that shows the
        // unbind button.
        eventType = getIntent().getIntExtra("eventType", 0);
        binding = DataBindingUtil.inflate(inflater, R.layout.activity_golosix_shopinfo, null, false);
        // With eventType 1 there is no right-hand button; any other value adds "near by", which
        // rightClick uses to open NearByShopActivity.
        if (eventType == 1)
            initView(R.drawable.six_back, R.string.shop_info, binding.getRoot());
        else
            initView(R.drawable.six_back, R.string.shop_info, binding.getRoot(), R.string.near_by);
        presenter = new ShopPresenter(this);
        iniUI();
        // iniUI must run before the request, because refreshShopInfo writes into baseViews.
        presenter.getShopInformation(shopID);
    }

    private void iniUI() {
        binding.endBand.setOnClickListener(this);
        // Only eventType 0 shows the unbind button; 1 and every other value hide it.
        if (eventType == 0) {
            binding.endBand.setVisibility(View.VISIBLE);
        } else {
            binding.endBand.setVisibility(View.GONE);
        }
        binding.sendMessage.setOnClickListener(this);
        baseViews = new ArrayList<>();
        // Row 0 shows "to here" in green as its content, and refreshShopInfo later sets the shop
        // name as its title.
        baseViews.add(new BaseView(this).content(R.string.to_here)
                .contentColor(R.color.six_green_normal));
        // Rows 1, 8 and 9 also receive the base class's intervalHeight and intervalColor.
        baseViews.add(new BaseView(this).title(R.string.personal_infomation_sign).goneGuide()
                .intervalHeight(intervalHeight).intervalColor(intervalColor));
        baseViews.add(new BaseView(this).title(R.string.lianxi_phone).goneGuide());
        baseViews.add(new BaseView(this).title(R.string.shop_level).goneGuide());
        baseViews.add(new BaseView(this).title(R.string.business_models).goneGuide());
        baseViews.add(new BaseView(this).title(R.string.service_area).goneGuide());
        baseViews.add(new BaseView(this).title(R.string.business_time).goneGuide());
        baseViews.add(new BaseView(this).title(R.string.maintenance_technician).goneGuide());
        baseViews.add(new BaseView(this).title(R.string.shops_introduction).goneGuide()
                .intervalHeight(intervalHeight).intervalColor(intervalColor));
        baseViews.add(new BaseView(this).title(R.string.shop_show).goneGuide()
                .intervalHeight(intervalHeight).intervalColor(intervalColor));
        BaseViewUtils.addItems(this, baseViews, binding.items, new BaseViewUtils.onItemClick() {
            @Override
            public void click(int position, View view) {
                // Positions are list indexes, and only rows 0 and 2 respond; row 0 asks the
                // presenter to navigate.
                switch (position) {
                    case 0:
                        presenter.navto();
                        break;
                    case 2:
                        // A tap before the data arrives, or on a shop with no phone, does nothing.
                        if (businessInfo != null) {
                            String phone = businessInfo.getContact_phone();
                            if (!StringUtils.isEmpty(phone)) {
                                GoloIntentManager.startPhone(ShopInformationActivity.this, phone);
                            }
                        }
                        break;
                }
            }
        });
    }

    @Override
    public void refreshShopInfo(BusinessInfo businessInfo) {
        this.businessInfo = businessInfo;
        ImageLoader.getInstance().loadImgForCenterCrop(businessInfo.getCompany_face(), binding.ivShopThumb, R
                .drawable.shop_default_bg, R.drawable.shop_default_bg, context);
        // Each row is filled by its fixed index from iniUI.
        baseViews.get(0).title(businessInfo.getPub_name());
        baseViews.get(1).content(setContent(businessInfo.getSignature()));
        String phone = businessInfo.getContact_phone();
        if (StringUtils.isEmpty(phone)) {
            // "-暂无-" is the placeholder used for any empty field.
            baseViews.get(2).content("-暂无-");
        } else {
            // A non-empty phone is shown with the with_phone_layout TextView instead of plain
            // text.
            TextView textView = (TextView) inflater.inflate(R.layout.with_phone_layout, null, false);
            textView.setText(phone);
            baseViews.get(2).content(textView);
        }
        String level = businessInfo.getCredit_level();
        if (StringUtils.isEmpty(level)) {
            // A level gets the "级" suffix, so "3" is shown as "3级"; an empty level gets the
            // placeholder instead.
            level = "-暂无-";
        } else {
            level += "级";
        }
        baseViews.get(3).content(level);
        baseViews.get(4).content(setContent(businessInfo.getIntensive_cars()));
        baseViews.get(5).content(setContent(businessInfo.getService_area()));
        baseViews.get(6).content(setContent(businessInfo.getBusiness_time()));
        // No placeholder is used here: a tech_num of 5 is shown as "5人".
        baseViews.get(7).content(businessInfo.getTech_num() + "人");
        baseViews.get(8).content(setContent(businessInfo.getCompany_intro()));
        List<String> company_imgs = businessInfo.getCompany_imgs();
        // With no images the method returns early, leaving row 9 without content.
        if (company_imgs == null || company_imgs.isEmpty()) {
            return;
        }
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.HORIZONTAL);
        baseViews.get(9).content(content);
        int showSize = company_imgs.size();
        // Five images, for example, show only the first three.
        if (showSize > 3) {//最多显示前三
            showSize = 3;
        }
        // The dimensions come back in pixels and are truncated to int for the layout params.
        int margin = (int) resources.getDimension(R.dimen.dp_8);
        int defaultImg = R.drawable.default_show_img;
        int size = (int) resources.getDimension(R.dimen.dp_64);
        for (int i = 0; i < showSize; i++) {
            LinearLayout.LayoutParams filter_image_params = new LinearLayout.LayoutParams(size, size);
            ImageView carLogo = new ImageView(this);
            ImageLoader.getInstance().loadImg(company_imgs.get(i), carLogo, defaultImg, defaultImg, this);
            // The left margin goes only between images, so the first one sits flush.
            if (i != 0)
                filter_image_params.leftMargin = margin;
            filter_image_params.gravity = Gravity.CENTER_VERTICAL;
            content.addView(carLogo, filter_image_params);
        }
    }

    /**
     * Returns the "-暂无-" placeholder for empty text, so no row is left blank.
     */
    String setContent(String content) {
        return StringUtils.isEmpty(content) ? "-暂无-" : content;
    }

    @Override
    public void showLoadView(boolean show) {
        if (show) {
            showLoadingView(com.chad.library.R.string.loading);
        } else {
            dismissLoadView();
        }
    }

    @Override
    public void showLoadFail(String errorMsg) {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.endBand:
                presenter.unBindShop();
                break;
            case R.id.sendMessage:
                // Without loaded data there is no pub_id to chat with, so the click is ignored.
                if (businessInfo == null) {
                    break;
                }
                finishActivity(MessageActivity.class);
                // The roster is looked up by pub_id converted to a string; when no entry exists,
                // one is built from the shop's name and face with the friend role and saved before
                // the chat opens.
                RosterEntity re = DaoMaster.getInstance().getSession().getRosterDao().queryRoster(businessInfo
                        .getPub_id() + "", RosterDao.Type.single);
                if (re == null) {
                    re = new RosterEntity(businessInfo.getPub_id() + "", RosterDao
                            .Type.single.name());
                    re.setUser_id(businessInfo.getPub_id() + "");
                    re.setNick_name(businessInfo.getPub_name());
                    re.setFace_url(businessInfo.getCompany_face());
                    re.setRoster_roles(MessageContent.ROSTER_FRIEND);
                    DaoMaster.getInstance().getSession().getRosterDao().saveRoster(re);
                }
                // The room uses the same pub_id string and single type as the roster entry, so the
                // two refer to the same conversation.
                ChatRoom room = new ChatRoom(businessInfo.getPub_id() + "", businessInfo.getPub_name(), MessageParameters
                        .Type.single);
                GoloIntentManager.startChat(this, room);
                break;
        }
    }

    @Override
    protected void rightClick(int clickIndex, View v) {
        super.rightClick(clickIndex, v);
        // The right-hand button only exists when eventType is not 1.
        showActivity(NearByShopActivity.class);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.onDestory();
    }
}
