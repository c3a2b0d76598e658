/*
 * First-run guide screen driven by GuidePresenter through the GuideContract.View callbacks.
 * onCreate marks the app as started and asks the presenter for the guide state, and the presenter
 * answers with showView or skipMain. showView builds one ImageView per entry of the welcome_imags
 * array and pages them in a ViewPagerFixed. It shows the enter button only on the last page and
 * requests location, camera, storage and audio permissions. Tapping enter asks the presenter to
 * save the guide state, and skipMain moves on to GoloMainActivity.
 */
package com.velneria.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.six.control.BaseActivity;
import com.renvenix.golo3.six.control.PermissionBaseActivity;
import com.renvenix.golo3.view.ViewPagerFixed;
import com.velneria.activity.main.GoloMainActivity;
import com.velneria.presenter.guide.GuideContract;
import com.velneria.presenter.guide.GuidePresenter;

import java.util.ArrayList;

public class GuideActivity extends BaseActivity implements GuideContract.View {
    GuideContract.Presenter guidePresenter;
    /**
     * Position last seen by onPageScrolled; it starts at -1, so the first callback always counts
     * as a change and sets the button's visibility.
     */
    int index = -1;
    private View enterView;
    private ArrayList<View> pageViews;

    @SuppressLint("Recycle")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate and before the presenter decides which screen to show.
        ApplicationConfig.isOkStartApp = true;
        super.onCreate(savedInstanceState);
        guidePresenter = new GuidePresenter(this);
        guidePresenter.initGuideState();
    }

    @Override
    public void showView() {
        // Theme and layout are applied only when the presenter chooses to show the guide.
        setTheme(R.style.AppTheme);
        initMergetView(R.layout.activity_guid);
        ViewPagerFixed guidpages = (ViewPagerFixed) findViewById(R.id.guidePages);
        enterView = findViewById(R.id.enter);
        TypedArray guide_image_array = resources.obtainTypedArray(R.array.welcome_imags);// array里面的顺序固定的，按照顺序加载图片
        int length = guide_image_array.length();
        // 初始化引导页视图列表
        pageViews = new ArrayList<View>(length);
        for (int i = 0; i < length; i++) {
            ImageView imageView = new ImageView(this);
            imageView.setBackgroundResource(guide_image_array.getResourceId(i, 0));
            // The enter listener is attached once, during the last pass of the loop, and does not
            // depend on the image view; with an empty array no listener is set.
            if (i == length - 1) {
                enterView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        guidePresenter.saveGuideState();
                    }
                });
            }
            pageViews.add(imageView);
        }
        // Recycled only after every resource ID has been read into pageViews.
        guide_image_array.recycle();
        guidpages.setAdapter(new GuidePageAdapter());
        guidpages.addOnPageChangeListener(new GuidePageChangeListener());
        String[] permissionlist = new String[]{
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO
        };

        // Request code 1000. A full grant needs no action; refused or suppressed prompts show the
        // rationale labels, and cancelling from settings closes every activity.
        isNeedPermission(1000, new PermissionBaseActivity.PermissionCallBack() {
            @Override
            public void onAllSuccessful(int requestCode) {

            }

            @Override
            public void allPermissionDialogsNotShow(int requestCode) {
                requestPermissionRationales("位置权限", "SDCard访问权限", "相机权限", "录音权限");
            }

            @Override
            public void otherPermissionNotGet(int requestCode) {
                requestPermissionRationales("位置权限", "SDCard访问权限", "相机权限", "录音权限");
            }

            @Override
            public void cannelSetting() {
                finishAllActivities();
            }
        }, permissionlist);
    }

    @Override
    public void skipMain() {
        skipActivity(GoloMainActivity.class);
    }

    // 指引页面更改事件监听器
    public class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
            // Acts only when the reported position changes. arg0 stays on the left page until a
            // swipe settles, so with three pages the button appears only once page 2 fills the
            // screen, and it hides as soon as a drag back from page 2 begins.
            if (index != arg0) {
                index = arg0;
                // 判断是否滚动到最后一页
                if (index == pageViews.size() - 1)
                    enterView.setVisibility(View.VISIBLE);
                else
                    enterView.setVisibility(View.GONE);
            }
        }

        @Override
        public void onPageSelected(int arg0) {

        }

    }

    // 指引页面Adapter
    public class GuidePageAdapter extends PagerAdapter {


        @Override
        public int getCount() {
            // pageViews is filled in showView before setAdapter, so the count is fixed from the
            // start.
            return pageViews.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }

        @Override
        public void destroyItem(View arg0, int arg1, Object arg2) {
            ((ViewPagerFixed) arg0).removeView(pageViews.get(arg1));
        }

        @Override
        public Object instantiateItem(View arg0, int arg1) {
            ((ViewPagerFixed) arg0).addView(pageViews.get(arg1));
            // Returns the view itself as the page key, which isViewFromObject matches by identity.
            return pageViews.get(arg1);
        }

        @Override
        public void restoreState(Parcelable arg0, ClassLoader arg1) {

        }

        @Override
        public Parcelable saveState() {
            // No adapter state is saved, so restoreState has nothing to restore.
            return null;
        }

        @Override
        public void startUpdate(View arg0) {

        }

        @Override
        public void finishUpdate(View arg0) {

        }

    }

}
