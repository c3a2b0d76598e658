/*
 * Base screen that builds a title bar and body from the six_activity_base data-binding layout: a
 * left button, a centered title, a row of right buttons and a body view, each given as a resource
 * id, string or View and turned into views by MenuCreate.getView. A title-bar initView overload
 * must run first, and it takes effect only once per activity; the reset methods then swap
 * individual parts, tracking the views currently in the title layout so they can be removed. Left
 * clicks go to leftClick, which finishes by default, and right clicks go to rightClick with the
 * button's index.
 */
package com.renvenix.golo3.six.control;

import android.content.Context;
import android.content.res.Resources;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renvenix.golo3.lib.R;
import com.renvenix.golo3.lib.databinding.SixActivityBaseBinding;
import com.renvenix.golo3.message.MessageEventCodeManager;
import com.renvenix.golo3.six.utils.L;
import com.renvenix.golo3.tools.PropertyListener;
import com.renvenix.golo3.tools.Singlton;
import com.renvenix.golo3.tools.Utils;
import com.renvenix.golo3.view.GoloProgressDialog;

public class BaseActivity extends PermissionBaseActivity implements OnClickListener,
                                                                    PropertyListener {

    private MenuCreate menuCreate;

    /**
     * The left, middle and single-title views currently in titleLayout; checkReset removes them
     * before replacements are added.
     */
    protected View leftView;

    protected View middleView;

    protected View singleTitleView;

    public LinearLayout title_right_layout;

    public ViewGroup bodyLayout;

    public int intervalHeight;

    public int intervalColor;

    protected SixActivityBaseBinding baseBinding;

    private ViewGroup titleLayout;

    protected Context context;

    public Resources resources;

    public LayoutInflater inflater;

    protected View bodyView;

    /**
     * Set by the first title-bar initView so that later calls are ignored.
     */
    private boolean init;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resources = this.getResources();
        context = this;
        inflater = LayoutInflater.from(context);
        getWindow().setBackgroundDrawable(null);
        // A window feature must be requested before content is set, which happens later in
        // initView.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        menuCreate = new MenuCreate(this);
        // Holds a color resource id, not a resolved color value.
        intervalColor = R.color.six_bg;
        intervalHeight = (int) resources.getDimension(R.dimen.dp_16);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Singlton.getInstance(MessageEventCodeManager.class).fireEvent(2451);
    }

    /**
     * Empties layout if one is given, then removes each non-null view from titleLayout, walking
     * the array from the end. titleLayout is set only by initView, so a non-null view here before
     * that throws.
     */
    private void checkReset(ViewGroup layout, View... removeView) {
        if (layout != null) {
            layout.removeAllViews();
        }
        if (removeView != null && removeView.length > 0) {
            for (int i = removeView.length - 1; i >= 0; --i) {
                if (removeView[i] != null) {
                    titleLayout.removeView(removeView[i]);
                }
            }
        }
    }

    /**
     * These overloads turn int or String titles into views through menuCreate and inflate int
     * bodies without a parent, then all reach initView(int, View, View, int...).
     */
    public void initView(int left, int title, int body, int... right) {
        initView(left, menuCreate.getView(title), inflater.inflate(body, null), right);
    }

    public void initView(int left, View title, int body, int... right) {
        initView(left, title, inflater.inflate(body, null), right);
    }

    public void initView(int left, String title, int body, int... right) {
        initView(left, menuCreate.getView(title), inflater.inflate(body, null), right);
    }

    public void initView(int left, int title, View body, int... right) {
        initView(left, menuCreate.getView(title), body, right);
    }

    public void initView(int left, String title, View body, int... right) {
        initView(left, menuCreate.getView(title), body, right);
    }

    /**
     * Only the first call does anything; after that, use resetTitle or resetBody. The binding call
     * replaces the activity content with six_activity_base and supplies the body, title and
     * right-menu containers used by the rest of the class.
     */
    protected void initView(int left, View title, View body, int... right) {
        if (!init) {
            init = !init;
            baseBinding = DataBindingUtil.setContentView(this, R.layout.six_activity_base);
            bodyLayout = baseBinding.bodyLayout;
            title_right_layout = baseBinding.titleRightLayout;
            titleLayout = baseBinding.titleLayout;
            resetTitleLeftMenu(left);
            resetTitleMiddleMenu(title);
            resetTitleRightMenu(right);
            resetBody(body);
        }
    }

    public void initView(int resId) {
        initView(inflater.inflate(resId, null));
    }

    /**
     * Alternative to the title-bar layout: adds the view full size to the window's content frame
     * and points bodyLayout at that frame. init stays false, so a title-bar initView can still run
     * afterwards.
     */
    public void initView(View view) {
        if (view != null) {
            bodyLayout = (FrameLayout) findViewById(android.R.id.content);
            FrameLayout.LayoutParams maseLayoutParams = new FrameLayout.LayoutParams(-1, -1);
            bodyLayout.addView(view, maseLayoutParams);
        }
    }

    /**
     * Inflates straight into the content frame with attachToRoot true, so the layout root may be a
     * merge tag; any inflate failure is swallowed.
     */
    public void initMergetView(int resId) {
        try {
            bodyLayout = (FrameLayout) findViewById(android.R.id.content);
            inflater.inflate(resId, bodyLayout, true);
        } catch (Exception e) {
        }
    }

    public void resetTitle(int left, int title, int... right) {
        resetTitle(left, menuCreate.getView(title), right);
    }

    /**
     * Clears the right-button row and detaches the previous left, middle and single-title views,
     * then rebuilds all three; the body is left as it is.
     */
    public void resetTitle(int left, View title, int... right) {
        checkReset(title_right_layout, leftView, middleView, singleTitleView);
        resetTitleLeftMenu(left);
        resetTitleMiddleMenu(title);
        resetTitleRightMenu(right);
    }

    /**
     * The previous left view is removed first, so an id that getView turns into null leaves no
     * left button.
     */
    public void resetTitleLeftMenu(int left) {
        checkReset(null, leftView, singleTitleView);
        View back = menuCreate.getView(left);
        if (back != null) {
            View viewGroup = createClickViewGroup(back);
            RelativeLayout.LayoutParams leftMenuLayoutParams = new RelativeLayout.LayoutParams(-2, -1);
            titleLayout.addView(viewGroup, leftMenuLayoutParams);
            viewGroup.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    leftClick(v);
                }
            });
            leftView = viewGroup;
        }
    }

    public void resetTitleMiddleMenu(int title) {
        View titleView = menuCreate.getView(title);
        resetTitleMiddleMenu(titleView);
    }

    public void resetTitleMiddleMenu(String title) {
        View view = menuCreate.getView(title);
        resetTitleMiddleMenu(view);
    }

    public void resetTitleMiddleMenu(View titleView) {
        checkReset(null, middleView, singleTitleView);
        if (titleView != null) {
            // Exact class match: only plain TextView titles get the 20sp white styling, while
            // subclasses keep their own look.
            if (titleView.getClass().equals(TextView.class)) {
                TextView text = (TextView) titleView;
                text.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.sp_20));
                text.setTextColor(ContextCompat.getColor(this, android.R.color.white));
            }
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-2, -1);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            titleLayout.addView(titleView, layoutParams);
            middleView = titleView;
        }
    }

    /**
     * Each right item gets its index as a tag, and the click listener passes that index to
     * rightClick. For example, ids a and b give tags 0 and 1, and tapping the second calls
     * rightClick(1, v). The row is hidden when no ids are passed. Each id must yield a non-null
     * view, because createClickViewGroup calls getClass on it.
     */
    public void resetTitleRightMenu(int... rightMenu) {
        checkReset(title_right_layout, singleTitleView);
        int length = (rightMenu == null) ? 0 : rightMenu.length;
        if (title_right_layout != null) {
            title_right_layout.setVisibility(length > 0 ? View.VISIBLE : View.GONE);
            for (int i = 0; i < length; ++i) {
                final View view = menuCreate.getView(rightMenu[i]);
                View viewGroup = createClickViewGroup(view);
                viewGroup.setTag(i);
                viewGroup.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        int tag = (Integer) v.getTag();
                        rightClick(tag, v);
                    }
                });
                LinearLayout.LayoutParams layoutParamsr = new LinearLayout.LayoutParams(-2, -1);
                title_right_layout.addView(viewGroup, layoutParamsr);
            }
        }
    }

    /**
     * With no indexes, the whole row is shown or hidden. Otherwise each index inside
     * 0..childCount-1 is toggled and the rest are ignored, so inds {0, 5} with three children
     * changes only child 0. The row must exist, so initView has to run first.
     */
    public void resetRightTitleMenuVisible(boolean visible, int... inds) {
        if (inds == null || inds.length == 0) {
            title_right_layout.setVisibility(visible ? View.VISIBLE : View.GONE);
        } else {
            int childCount = title_right_layout.getChildCount();
            if (childCount > 0) {
                for (int ind : inds) {
                    if (ind >= 0 && ind < childCount) {
                        View child = title_right_layout.getChildAt(ind);
                        child.setVisibility(visible ? View.VISIBLE : View.GONE);
                    }
                }
            }
        }
    }

    /**
     * Exact TextView and ImageView instances are styled in place with the selector background and
     * dp_12 side padding, and an ImageView also gets dp_14 top and bottom padding. Any other view
     * is wrapped in a centered LinearLayout that carries the background and padding.
     */
    View createClickViewGroup(View view) {
        Class<?> titleClass = view.getClass();
        int padding_parent30 = (int) resources.getDimension(R.dimen.dp_12);
        int padding_parent50 = (int) resources.getDimension(R.dimen.dp_14);
        if (titleClass.equals(TextView.class)) {
            view.setBackgroundResource(R.drawable.six_title_selector);
            view.setPadding(padding_parent30, 0, padding_parent30, 0);
            return view;
        } else if (titleClass.equals(ImageView.class)) {
            view.setBackgroundResource(R.drawable.six_title_selector);
            view.setPadding(padding_parent30, padding_parent50, padding_parent30, padding_parent50);
            return view;
        }
        LinearLayout viewGroup = new LinearLayout(this);
        viewGroup.setBackgroundResource(R.drawable.six_title_selector);
        viewGroup.setGravity(Gravity.CENTER);
        viewGroup.setPadding(padding_parent30, 0, padding_parent30, 0);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
        viewGroup.addView(view, layoutParams);
        return viewGroup;
    }

    /**
     * Removes the previous body, if any, before adding the new one; a null view only removes. The
     * params carry AppBarLayout.ScrollingViewBehavior, which a CoordinatorLayout uses to place the
     * body under the app bar and scroll the two together.
     */
    public void resetBody(View view) {
        if (bodyView != null && bodyLayout != null) {
            bodyLayout.removeView(bodyView);
        }
        if (view != null) {
            this.bodyView = view;
            CoordinatorLayout.LayoutParams bodyLayoutParams = new CoordinatorLayout.LayoutParams(-1, -1);
            bodyLayoutParams.setBehavior(new AppBarLayout.ScrollingViewBehavior());
            bodyLayout.addView(bodyView, bodyLayoutParams);
        }
    }

    /**
     * Returns null for an out-of-range index, and throws if initView never built the right row.
     */
    public View getRightMenuView(int ind) {
        if (title_right_layout != null) {
            int childCount = title_right_layout.getChildCount();
            if (ind >= 0 && ind < childCount) {
                return title_right_layout.getChildAt(ind);
            }
            return null;
        } else {
            throw new ExceptionInInitializerError("please init view");
        }
    }

    /**
     * Casts titleLayout's params to AppBarLayout.LayoutParams, so titleLayout must be a direct
     * child of an AppBarLayout. The flags let the title bar scroll off with the content and come
     * back on any downward scroll.
     */
    public void setTitleBarScrollGone() {
        AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) titleLayout.getLayoutParams();
        params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS);
    }

    protected void leftClick(View view) {
        finishActivity();
    }

    protected void rightClick(int i, View view) {

    }

    public void showToast(int resid) {
        showToast(getString(resid));
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onMessageReceive(Object sender, int eventID, Object... objects) {

    }

    @Override
    public void onClick(View v) {
        if (Utils.isTooWorryClick()) {

        }
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        L.i(getClass().getSimpleName(), "finalize");
    }

    /**
     * From API 21 on, lays the content out behind a transparent status bar; on older versions
     * nothing changes.
     */
    public void handSystemUI() {
        if (Build.VERSION.SDK_INT >= 21) {
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }

    /**
     * Cancelling the dialog runs cannelDialog(), which subclasses override to stop their work; the
     * base version only dismisses the dialog.
     */
    public void showProgressDialog(String msg) {
        GoloProgressDialog.showProgressDialog(this, msg, new Runnable() {
            @Override
            public void run() {
                cannelDialog();
            }
        });
    }

    public final void dismissProgressDialog() {
        GoloProgressDialog.dismissProgressDialog(this);
    }

    /*
     * 取消正在执行的任务
     */
    public void cannelDialog() {
        dismissProgressDialog();
    }

    /**
     * The type is passed back to cannelDialog(int) so a subclass can tell which task was
     * cancelled.
     */
    public void showProgressDialog(String msg, final int type) {
        GoloProgressDialog.showProgressDialog(this, msg, new Runnable() {
            @Override
            public void run() {
                cannelDialog(type);
            }
        });
    }

    /*
     * 取消正在执行的任务
     */
    public void cannelDialog(int type) {
        dismissProgressDialog();
    }

}
