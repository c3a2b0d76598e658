/*
 * Shows the About screen as a list of five rows and keeps its first row in step with the app
 * update checker. onCreate builds the rows before registering for update event 1 and starting a
 * check, because the event handler rewrites row 0 through refreshVersion. Row clicks are
 * dispatched by position, so the order in which init adds rows must match the cases in the click
 * handler. The update listener is removed in onDestroy.
 */
package com.renvenix.golo3.setting.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.activity.TermsAndPolicies;
import com.renvenix.golo3.databinding.ImAboutNewBinding;
import com.renvenix.golo3.six.control.BaseWithLoadingViewActivity;
import com.renvenix.golo3.utils.GoloIntentManager;
import com.velneria.utils.AppUpdate;
import com.velneria.utils.GoloUrlUtils;
import com.velneria.view.BaseView;
import com.velneria.view.BaseViewUtils;

import java.util.ArrayList;
import java.util.List;

public class AboutActivity extends BaseWithLoadingViewActivity {


    AppUpdate appUpdate;
    ImAboutNewBinding binding;
    private List<BaseView> baseViews;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.inflate(inflater, R.layout.im_about_new, null, false);
        initView(R.drawable.six_back, R.string.aboutsoftware, binding.getRoot());
        init();
        // Registered after init so that an event from the check finds baseViews already filled.
        appUpdate = AppUpdate.getInstance();
        appUpdate.addListener(this, 1);
        appUpdate.checkUpdate(this);
    }

    @Override
    public void onMessageReceive(Object sender, int eventID, Object... args) {
        super.onMessageReceive(sender, eventID, args);
        // Event 1 from AppUpdate closes the loading dialog opened by a manual check and redraws
        // the update row.
        if (sender instanceof AppUpdate) {
            switch (eventID) {
                case 1:
                    dismissProgressDialog();
                    refreshVersion();
                    break;
            }
        }
    }


    private void init() {
        baseViews = new ArrayList<>();
        baseViews.add(new BaseView(this).title(R.string.version_update));
        baseViews.add(new BaseView(this).title(R.string.version_imformation));
        baseViews.add(new BaseView(this).title(R.string.help_feedbacks));
        baseViews.add(new BaseView(this).title(R.string.terms_service));
        // Last row shows its content text without the guide mark and uses the activity's interval
        // height and colour.
        baseViews.add(new BaseView(this).title(R.string.account_number).goneGuide().content("400-0000-000").intervalHeight(intervalHeight).intervalColor(intervalColor));
        BaseViewUtils.addItems(this, baseViews, binding.items, new BaseViewUtils.onItemClick() {
            @Override
            public void click(int position, View view) {
                switch (position) {
                    case 0://检查新版本
                        // The loading dialog appears only while no update info is held yet; event
                        // 1 later dismisses it.
                        if (appUpdate.updateInfo == null)
                            showProgressDialog(getString(R.string.loading));
                        appUpdate.checkUpdate(AboutActivity.this, true);
                        break;
                    case 1://版本信息
                        String url = GoloUrlUtils.getUrl(1);
                        GoloIntentManager.startWebView(context, getString(R.string.version_imformation), url);

                        break;
                    case 2:
                        //意见反馈
                        showActivity(FeedBackActivity.class);
                        break;
                    case 3://服务条款
                        showActivity(TermsAndPolicies.class);
                        break;
                    case 4:
                        // The number text shown in the row is display only; the dial uses the
                        // golo_group_call string resource.
                        GoloIntentManager.startPhone(context, getString(R.string.golo_group_call));
                        break;
                }
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (appUpdate != null)
            appUpdate.removeListener(this);
    }

    void refreshVersion() {
        // Row 0 is the version update row, the first one added in init.
        BaseView updateBaseView = baseViews.get(0);
        // With update info present the row shows an 8 dp square badge image; otherwise the size
        // override is cleared and the no-new-version text is shown.
        if (AppUpdate.getInstance().updateInfo != null) {
            ImageView imageView = new ImageView(this);
            imageView.setImageResource(R.drawable.unreadnumbtn1);
            int dp_8 = (int) resources.getDimension(R.dimen.dp_8);
            updateBaseView.contentSize(new int[]{dp_8, dp_8}).content(imageView);
        } else
            updateBaseView.contentSize(null).content(R.string.no_new_version);
    }


}
