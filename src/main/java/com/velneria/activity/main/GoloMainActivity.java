/*
 * Runs the app's main screen: a ViewPager of tab pages with a bottom tab bar, where each tab is
 * backed by one MainBaseHanlder that supplies its title, icons, fragment and title-bar behaviour.
 * onCreate builds the handlers in a fixed order (car, trip, message, mine) and the tab cells from
 * them, then creates MainPresenter, which reaches back through the MainContract.View methods to
 * rebuild the pages, update tab badges or open adverts. The selected tab index is the shared
 * state: it decides which cell is highlighted, which handler gets title-bar clicks and whose title
 * is reset on resume. Tab 0 is always selectable; other tabs go through
 * GoloIntentManager.startLoginActivity first.
 */
package com.velneria.activity.main;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.databinding.SixMainBinding;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.six.control.BaseWithLoadingViewActivity;
import com.renvenix.golo3.six.logic.advert.AdvertEntity;
import com.renvenix.golo3.six.utils.L;
import com.renvenix.golo3.utils.GoloIntentManager;
import com.velneria.activity.AdvertScreenActivity;
import com.velneria.presenter.main.MainContract;
import com.velneria.presenter.main.MainPresenter;

import java.util.ArrayList;
import java.util.List;

public class GoloMainActivity extends BaseWithLoadingViewActivity implements MainContract.View {
    final static String TAG = GoloMainActivity.class.getSimpleName();

    /**
     * Created on the first refreshAdapter call and kept; later rebuilds only call
     * notifyDataSetChanged on it.
     */
    PagerAdapter pageAdapter;

    /**
     * A handler's index in this list is its tab index; onNewIntent depends on index 2 being the
     * MsgHanlder and refreshAdapter on the order of all four.
     */
    private List<MainBaseHanlder> mainBaseHanlders;
    /**
     * Backing list read live by MyFragmentPageAdapter; after refreshAdapter it holds one page when
     * logged out and four when logged in.
     */
    private List<Fragment> fragments;
    /**
     * Badge counts above this value are shown as "99+".
     */
    public final static int MSG_MAX_COUNT = 99;

    SixMainBinding binding;

    /**
     * Tab count, also used as the offscreen page limit and as the exclusive upper bound before any
     * tab index is used.
     */
    private int bottomLength = 4;
    /**
     * Stays -1 until a tab is selected, so hanlderIndex has no previous cell to restore and
     * hanlderTitleView does nothing.
     */
    private int currenClickIndex = -1;
    /**
     * Unselected and selected tab text colours, resolved once in initBottom.
     */
    private int text_color;
    private int text_select_color;


    MainPresenter mainPresenter;

    /**
     * Time of the last back press that showed the toast. It is 0 until then, so the first back
     * press always shows the toast.
     */
    private long firstTime = 0;

    static {
        // The outcome of loading the native library is recorded in ApplicationConfig.isLICENSE;
        // UnsatisfiedLinkError is an Error, not an Exception, so it is caught explicitly to keep
        // class loading from failing when the library is absent.
        try {
            System.loadLibrary("LICENSE");
            ApplicationConfig.isLICENSE = true;
        } catch (Exception | UnsatisfiedLinkError e) {
            ApplicationConfig.isLICENSE = false;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with the inherited inflater and handed to the base class's initView as this
        // screen's content.
        binding = DataBindingUtil.inflate(inflater, R.layout.six_main, null, false);
        initView(0, 0, binding.getRoot());
        // The handlers must exist before initBottom, which reads each one's title and icons by
        // index.
        mainBaseHanlders = new ArrayList<>();
        mainBaseHanlders.add(new CarHanlder(this));
        mainBaseHanlders.add(new TripHanlder(this));
        mainBaseHanlders.add(new MsgHanlder(this));
        mainBaseHanlders.add(new MineHanlder(this));
        fragments = new ArrayList<>();
        initBottom();
        // With the limit equal to the tab count, every page stays alive instead of being destroyed
        // when the user moves away from it.
        binding.container.setOffscreenPageLimit(bottomLength);
        binding.container.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Swipes go through the same selection logic as taps, so the tab bar styling
                // follows the pager.
                setCurrentClick(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Created only after the pager and tab bar are set up, since the view callbacks it can
        // invoke use both.
        mainPresenter = new MainPresenter(this);

        mainPresenter.getLocalAdvert();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        L.d(TAG, "onNewIntent");
        ((MsgHanlder) mainBaseHanlders.get(2)).gotoChat(intent, context);
    }

    @Override
    protected void onResume() {
        super.onResume();
        L.d(TAG, "onResume");
        mainPresenter.onResume();
        // Re-applies the selected tab's title bar; does nothing while no tab has been selected.
        hanlderTitleView(currenClickIndex);
    }

    @Override
    public void refreshAdapter(boolean loginFlag) {
        L.d(TAG, "refreshAdapter");
        // fragments is already set in onCreate, so the else branch is the usual path: the pager's
        // views are removed, each handler drops its cached fragment so getFragment builds a fresh
        // one, and the list is emptied.
        if (fragments == null) {
            fragments = new ArrayList<>();
        } else {
            binding.container.removeAllViewsInLayout();
            binding.container.removeAllViews();
            for (MainBaseHanlder baseFragment : mainBaseHanlders) {
                baseFragment.releaseFragment();
            }

            fragments.clear();
        }

        // The first page is always present; a logged-in user gets pages 1 to 3 as well, so the
        // page count is 1 or 4.
        fragments.add(mainBaseHanlders.get(0).getFragment(null));

        if (loginFlag) {
            fragments.add(mainBaseHanlders.get(1).getFragment(null));
            fragments.add(mainBaseHanlders.get(2).getFragment(null));
            fragments.add(mainBaseHanlders.get(3).getFragment(null));
        }

        if (pageAdapter == null) {
            pageAdapter = new MyFragmentPageAdapter(getSupportFragmentManager());
            binding.container.setAdapter(pageAdapter);
        } else {
            // Because the adapter reports POSITION_NONE for every item, this makes the pager
            // discard and re-request all pages from the rebuilt list.
            pageAdapter.notifyDataSetChanged();
        }
        // Every rebuild ends with the first tab selected.
        setCurrentClick(0);
    }

    @Override
    public void refreshMsgBottomView(int indexView, int count, MainContract.MsgShowType msgShowType) {
        // Indexes outside 0 to bottomLength - 1 are ignored. SHOW_COUNT drives the numeric badge
        // and SHOW_RED_POINT only shows or hides the text2 view.
        if (binding.bottomMenuLayout != null && bottomLength > indexView && indexView > -1) {
            View bottomView = binding.bottomMenuLayout.getChildAt(indexView);
            if (bottomView != null) {
                switch (msgShowType) {
                    case SHOW_COUNT:
                        TextView textView = (TextView) bottomView.findViewById(R.id.new_msg_count_text);
                        if (textView != null) {
                            if (count > 0) {
                                textView.setVisibility(View.VISIBLE);
                                // For example, a count of 150 shows "99+", 5 shows "5", and 0 or
                                // less hides the badge.
                                if (count > MSG_MAX_COUNT) {
                                    textView.setText(MSG_MAX_COUNT + "+");
                                } else {
                                    textView.setText(String.valueOf(count));
                                }
                            } else {
                                textView.setVisibility(View.GONE);
                            }
                        }
                        break;
                    case SHOW_RED_POINT:
                        textView = (TextView) bottomView.findViewById(android.R.id.text2);
                        if (textView != null) {
                            textView.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
                        }
                        break;
                }
            }
        }
    }

    @Override
    public void refreshAllScreenAdvert(AdvertEntity advertEntity) {
        L.d(TAG, "refreshAllScreenAdvert");
        Intent intent = new Intent(this, AdvertScreenActivity.class);
        intent.putExtra("advert", advertEntity);
        // Request code 1000 is matched in onActivityResult, where RESULT_OK leads to
        // mainPresenter.getAdvert().
        startActivityForResult(intent, 1000);
    }

    @Override
    public void refreshAdvert(AdvertEntity advertEntity) {
        L.d(TAG, "refreshAdvert");
        Intent intent = new Intent(this, AdvertActivity.class);
        intent.putExtra("advert", advertEntity);
        // Opened without a request code, so nothing is done when it returns.
        startActivity(intent);
    }

    @Override
    public void showLoadView(boolean isShow) {
    }

    @Override
    public void showLoadFail(String errorMsg) {
    }

    /**
     * 初始化底部菜单栏
     */
    private void initBottom() {

        text_color = ContextCompat.getColor(this, R.color.six_content);
        text_select_color = ContextCompat.getColor(this, R.color.six_green_normal);
        LayoutInflater inflater = LayoutInflater.from(this);
        MainBaseHanlder baseHanlder;
        // Each cell gets width 0 and weight 1 so the cells share the bar equally, and starts in
        // the unselected colour and normal icon. Its tag holds its index for the click listener.
        for (int i = 0; i < bottomLength; i++) {
            baseHanlder = mainBaseHanlders.get(i);
            View view = inflater.inflate(R.layout.single_bottom_layout, null);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
            layoutParams.weight = 1;
            TextView textView = (TextView) view.findViewById(android.R.id.text1);
            textView.setText(baseHanlder.getTitle());
            textView.setTextColor(text_color);
            ImageView imageView = (ImageView) view.findViewById(R.id.img);
            imageView.setImageResource(baseHanlder.getNormalDrawable());
            binding.bottomMenuLayout.addView(view, layoutParams);
            view.setTag(i);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the tab that is already selected does nothing.
                    if (currenClickIndex != (Integer) v.getTag()) {
                        setCurrentClick((Integer) v.getTag());
                    }
                }
            });
        }
    }

    /**
     * 点击底部菜单
     *
     * @param index
     */
    private void setCurrentClick(int index) {
        //首次进来设置首页选中状态 || 点击首页 || 其他菜单需要登录才能点击
        if (index == 0 || (index > 0 && index < bottomLength && !GoloIntentManager.startLoginActivity(this))) {
            // hanlderIndex runs before currenClickIndex is updated because it uses the old value
            // to restore the previous cell. When startLoginActivity returns true for a tab above
            // 0, nothing here runs and the selection stays as it was.
            hanlderIndex(index);
            binding.container.setCurrentItem(index);
            currenClickIndex = index;
            hanlderTitleView(index);
        }
    }

    /**
     * Highlights the cell at index, then restores the previously selected cell when it differs and
     * is in range. For example, moving from 0 to 3 turns cell 3 green with its select icon and
     * puts cell 0 back to the normal colour and icon.
     */
    private void hanlderIndex(int index) {
        TextView textView = (TextView) binding.bottomMenuLayout.getChildAt(index).findViewById(android.R.id.text1);
        textView.setTextColor(text_select_color);
        ImageView imageView = (ImageView) binding.bottomMenuLayout.getChildAt(index).findViewById(R.id.img);
        imageView.setImageResource(mainBaseHanlders.get(index).getSelectDrawable());

        if (index != currenClickIndex && currenClickIndex >= 0 && currenClickIndex < bottomLength) {
            TextView curTextView = (TextView) binding.bottomMenuLayout.getChildAt(currenClickIndex).findViewById(android.R.id.text1);
            curTextView.setTextColor(text_color);
            ImageView curImageView = (ImageView) binding.bottomMenuLayout.getChildAt(currenClickIndex).findViewById(R.id.img);
            curImageView.setImageResource(mainBaseHanlders.get(currenClickIndex).getNormalDrawable());
        }
    }

    /**
     * Out-of-range indexes, including the initial -1, are skipped.
     */
    private void hanlderTitleView(int index) {
        if (index >= 0 && index < bottomLength) {
            mainBaseHanlders.get(index).resetTitleView();
        }
    }

    @Override
    public void rightClick(int clickIndex, View view) {
        super.rightClick(clickIndex, view);
        // Forwards the title bar's right-button click to the selected tab's handler, so
        // currenClickIndex must hold a valid tab index here.
        mainBaseHanlders.get(currenClickIndex).rightClick(clickIndex, view);
    }

    @Override
    protected void leftClick(View view) {
        // Left-button clicks go to the selected tab's handler instead of the base class.
        mainBaseHanlders.get(currenClickIndex).leftClick(view);
    }

    /**
     * 退出程序
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Two back presses within 2000 ms send the task to the background instead of finishing.
        // For example, a press at t shows the toast and stores t, a press at t + 1500 moves the
        // task back, and a press at t + 2500 shows the toast again and stores the new time.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            long secondTime = System.currentTimeMillis();
            if (secondTime - firstTime > 2000) {
                showToast(R.string.another_click_to_quit);
                firstTime = secondTime;
                return true;
            } else {
                try {
                    moveTaskToBack(true);
                    return true;
                } catch (NullPointerException e) {
                    // If moveTaskToBack throws NullPointerException, control falls through to the
                    // default back handling.
                    e.printStackTrace();
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1000 && resultCode == RESULT_OK) {
            mainPresenter.getAdvert();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        L.i(TAG, "onDestroy");
        if (mainPresenter != null) {
            // Checked for null because the presenter is only assigned at the end of onCreate.
            mainPresenter.onDestory();
        }
    }

    /**
     * 碎片适配器
     */
    private class MyFragmentPageAdapter extends FragmentStatePagerAdapter {

        /**
         * Reads the outer fragments list on every call, so the page count follows whatever
         * refreshAdapter last built.
         */
        public MyFragmentPageAdapter(FragmentManager fm) {
            super(fm);

        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE for every item makes each notifyDataSetChanged recreate all
            // pages, which the rebuild in refreshAdapter needs because the fragment instances are
            // replaced.
            return POSITION_NONE;
        }
    }

}
