/*
 * Builds one settings-style list row, with an icon, a title, an optional content view and a
 * right-hand guide arrow, from the six_single_item_view layout through a fluent API. Before
 * build(), the setters only record values in the BaseViewResources holder. build() applies those
 * values through the reset methods and sets isBuild; after that, the same setters update the
 * inflated views directly. setView styles and sizes the content view and adds it to the content
 * container. BaseViewUtils reads the interval and click fields when it stacks rows.
 */
package com.velneria.view;

import android.databinding.DataBindingUtil;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.databinding.SixSingleItemViewBinding;
import com.renvenix.golo3.six.control.BaseActivity;
import com.renvenix.golo3.six.control.MenuCreate;
import com.renvenix.golo3.six.utils.ImageLoader;
import com.renvenix.golo3.tools.StringUtils;

/**
 * item基础view
 */

public class BaseView {
    BaseActivity baseActivity;
    protected RelativeLayout rootView;
    MenuCreate menuCreate;
    SixSingleItemViewBinding binding;
    protected BaseViewResources baseViewResources;
    protected boolean isBuild = false;

    /**
     * The row is inflated with no parent, so its root has no layout params until a container such
     * as BaseViewUtils.addItems adds it.
     */
    public BaseView(BaseActivity baseActivity) {
        this.baseActivity = baseActivity;
        this.menuCreate = new MenuCreate(baseActivity);
        binding = DataBindingUtil.inflate(baseActivity.inflater, R.layout.six_single_item_view, null, false);
        this.rootView = (RelativeLayout) binding.getRoot();
        this.baseViewResources = new BaseViewResources();
    }

    /**
     * 设置id
     *
     * @param id
     */
    public BaseView id(int id) {
        rootView.setId(id);
        return this;
    }

    /**
     * 设置图标
     *
     * @param resId 图片资源
     */
    public BaseView icon(int resId) {
        // Once built, the change applies at once; before that, only the last value set is kept.
        if (isBuild) resetIcon(resId);
        else baseViewResources.icon = resId;
        return this;
    }

    /**
     * 设置图标
     *
     * @param url 图片url
     */
    public BaseView icon(String url) {
        if (isBuild) resetIcon(url);
        else baseViewResources.iconUrl = url;
        return this;
    }

    /**
     * 设置标题
     *
     * @param resId
     */
    public BaseView title(int resId) {
        // The string is resolved immediately, so this overload behaves the same before or after
        // build().
        return title(baseActivity.getString(resId));
    }

    /**
     * 设置标题
     *
     * @param title
     */
    public BaseView title(String title) {
        if (isBuild) resetTitle(title);
        else baseViewResources.title = title;
        return this;
    }

    /**
     * 获取标题部件
     */
    public TextView getTitle() {
        return binding.title;
    }

    /**
     * 设置item内容
     *
     * @param content
     */
    public BaseView content(String content) {
        // The view returned by menuCreate then takes the same deferred-or-immediate path as any
        // other content view.
        return content(menuCreate.getView(content));
    }


    public BaseView content(@StringRes int content) {
        return content(menuCreate.getView(content));
    }

    /**
     * 设置item内容
     *
     * @param content
     */
    public BaseView content(View content) {
        if (isBuild) resetContent(content);
        else baseViewResources.contentView = content;
        return this;
    }

    /**
     * 设置item内容大小
     */
    public BaseView contentSize(int[] size) {
        // The size is only recorded and takes effect the next time setView adds content, so set it
        // before build() or before the next content change; index 0 is the width and index 1 the
        // height, both in pixels.
        baseViewResources.contentSize = size;
        return this;
    }

    /**
     * 设置item内容字体颜色
     */
    public BaseView contentColor(int color) {
        baseViewResources.contentColor = color;
        View v = getContentView();
        // The exact class is compared, so a TextView subclass used as content is not recoloured
        // here; the colour is a resource id resolved through ContextCompat.
        if (v != null && v.getClass().equals(TextView.class)) {
            ((TextView) v).setTextColor(ContextCompat.getColor(baseActivity, baseViewResources.contentColor));
        }
        return this;
    }

    /**
     * 隐藏右侧导航箭头
     *
     * @return
     */
    public BaseView goneGuide() {
        // Applied immediately; if called before build(), it also suppresses the dp_20 right margin
        // that setView and resetTitle add beside a visible arrow.
        binding.guide.setVisibility(View.GONE);
        return this;
    }

    /**
     * 设置点击回调
     *
     * @param onClickListener
     * @return
     */
    public BaseView setClickListener(View.OnClickListener onClickListener) {
        baseViewResources.onClickListener = onClickListener;
        return this;
    }

    /**
     * 构造 basxe view
     *
     * @return
     */
    public View build() {
        // A non-empty iconUrl wins over the resource id; with neither set, resetIcon(0) hides the
        // icon and pulls the title to the left edge.
        if (!StringUtils.isEmpty(baseViewResources.iconUrl))
            resetIcon(baseViewResources.iconUrl);
        else resetIcon(baseViewResources.icon);
        // Title and content are reset while isBuild is still false, so their relative-position
        // rules are skipped on the first build and are only added by later setter calls.
        resetTitle(baseViewResources.title);
        resetContent(baseViewResources.contentView);
        isBuild = true;//已经加载过
        return rootView;
    }

    /**
     * 加载view
     *
     * @param childView
     */
    void setView(View childView) {
        // The view is stored before styling because resetContent clears this field just before
        // calling here.
        this.baseViewResources.contentView = childView;
        Class clazz = baseViewResources.contentView.getClass();
        if (clazz.equals(TextView.class)) {
            TextView tv = (TextView) baseViewResources.contentView;
            // A contentColor of 0 means unset and falls back to six_content.
            int sx = baseViewResources.contentColor == 0 ? R.color.six_content : baseViewResources.contentColor;
            tv.setTextColor(ContextCompat.getColor(baseActivity, sx));
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, baseActivity.resources.getDimension(R.dimen.dp_14));
            tv.setPadding(0, 0, 0, 0);
        } else if (clazz.equals(ImageView.class)) {
            ImageView iv = (ImageView) baseViewResources.contentView;
            iv.setPadding(0, 0, 0, 0);
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // An image with no explicit size defaults to a square whose side is the dp_40
            // dimension in pixels, for example {size, size}.
            if (baseViewResources.contentSize == null) {
                int size = (int) baseActivity.resources.getDimension(com.chad.library.R.dimen.dp_40);
                baseViewResources.contentSize = new int[]{size, size};
            }
        }
        //导航箭头可见时留出右边距
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.content.getLayoutParams();
        if (binding.guide.getVisibility() == View.VISIBLE) {
            layoutParams.rightMargin = (int) baseActivity.resources.getDimension(R.dimen.dp_20);
        }
        binding.content.setLayoutParams(layoutParams);

        LinearLayout.LayoutParams linearParams = null;
        // Without contentSize, the content view wraps its own content in both directions.
        if (baseViewResources.contentSize != null) {
            linearParams = new LinearLayout.LayoutParams(baseViewResources.contentSize[0], baseViewResources.contentSize[1]);
        } else {
            linearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        binding.content.addView(baseViewResources.contentView, linearParams);
    }

    /**
     * 重设图标
     */
    void resetIcon(int resId) {
        // Resource id 0 means no icon: the icon is hidden and the title is re-anchored to the
        // parent's left edge with no left margin.
        if (resId != 0) {
            binding.icon.setVisibility(View.VISIBLE);
            binding.icon.setImageResource(resId);
        } else {
            binding.icon.setVisibility(View.GONE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.title.getLayoutParams();
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            layoutParams.leftMargin = 0;
            binding.title.setLayoutParams(layoutParams);
        }
    }

    /**
     * 重设图片
     *
     * @param url
     */
    void resetIcon(String url) {
        // The icon is made visible before the image is loaded; this method does not check the URL
        // for emptiness, build() does that before choosing this overload.
        binding.icon.setVisibility(View.VISIBLE);
        ImageLoader.getInstance().loadImg(url, binding.icon, baseActivity);

    }

    /**
     * 重设标题
     */
    void resetTitle(String title) {
        if (!StringUtils.isEmpty(title)) {
            binding.title.setVisibility(View.VISIBLE);
            binding.title.setText(title);
            // Before build, the layout's own rules stand; afterwards the title is kept to the left
            // of the content view if there is one, otherwise of a visible guide arrow, with a
            // dp_20 gap.
            if (isBuild) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.title.getLayoutParams();
                if (baseViewResources.contentView != null) {
                    layoutParams.addRule(RelativeLayout.LEFT_OF, R.id.content);
                    layoutParams.rightMargin = (int) baseActivity.resources.getDimension(R.dimen.dp_20);
                } else if (binding.guide.getVisibility() == View.VISIBLE) {
                    layoutParams.addRule(RelativeLayout.LEFT_OF, R.id.guide);
                    layoutParams.rightMargin = (int) baseActivity.resources.getDimension(R.dimen.dp_20);
                }
                binding.title.setLayoutParams(layoutParams);
            }
        } else {
            binding.title.setVisibility(View.GONE);
        }
    }

    /**
     * 重设内容
     */
    void resetContent(View tempContentView) {
        // The previous content view is removed first, so replacing the content never stacks two
        // views. The parameter still holds the new reference after the field is cleared, which is
        // why build() can pass the field itself.
        if (baseViewResources.contentView != null) {
            binding.content.removeView(baseViewResources.contentView);
            baseViewResources.contentView = null;
        }
        if (tempContentView != null) {
            binding.content.setVisibility(View.VISIBLE);
            /*重置内容布局*/
            setView(tempContentView);
            // After build, the content is pinned to the right of the title with a dp_20 left
            // margin.
            if (isBuild) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.content.getLayoutParams();
                layoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.title);
                layoutParams.leftMargin = (int) baseActivity.resources.getDimension(R.dimen.dp_20);
                binding.content.setLayoutParams(layoutParams);
            }
        } else binding.content.setVisibility(View.GONE);
    }

    /**
     * 下方间隔
     */
    public BaseView intervalHeight(int intervalHeight) {
        // Height in pixels of the band that BaseViewUtils.addItems draws above this row; 0 means
        // no band.
        baseViewResources.intervalHeight = intervalHeight;
        return this;
    }

    /**
     * 下方间隔颜色
     *
     * @param intervalColor
     * @return
     */
    public BaseView intervalColor(int intervalColor) {
        // A resource id used as the band's background.
        baseViewResources.intervalColor = intervalColor;
        return this;
    }

    /**
     * 获取列表item view
     *
     * @return
     */
    public View getRoot() {
        return rootView;
    }

    /*获取传入的view*/
    public View getContentView() {
        return baseViewResources.contentView;
    }

    /**
     * 资源对象
     */
    public class BaseViewResources {
        /**
         * All fields start at 0 or null; a 0 in icon, contentColor or intervalHeight is treated as
         * unset.
         */
        public int icon;
        public String iconUrl;
        public String title;
        View contentView;
        int[] contentSize;//内容大小
        int contentColor;//传入的内容字体颜色
        public View.OnClickListener onClickListener;
        public int intervalHeight;
        public int intervalColor;
    }
}
