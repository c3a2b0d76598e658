/*
 * Draws a row of equal-width tabs, one per page of the attached ViewPager, and keeps the
 * highlighted title and a bottom indicator in step with the page. setViewPager adds a page-change
 * listener that stores the selected page in currentPosition, restyles the tabs and forwards each
 * callback to the optional delegate, then builds the tabs through notifyDataSetChanged. Each tab
 * is a horizontal LinearLayout whose first child is the title and whose second is the hidden
 * message count; tagView and updateTabStyles depend on that order. Style setters store a value and
 * either restyle the tabs or just redraw.
 */
package com.renvenix.golo3.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * ViewPager 的页签条：每页一个标题，选中页高亮并画指示线，页签可带消息数
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    /** 适配器实现此接口时，页签可显示消息数 */
    public interface MessageTagProvider {
    }

    private final LinearLayout tabsContainer;
    private ViewPager pager;
    /**
     * Gets the same callbacks as the strip's own listener; it is read at call time, so it may be
     * set before or after setViewPager.
     */
    private ViewPager.OnPageChangeListener delegatePageListener;
    private int currentPosition;
    private int underlineHeight = 2;
    private int indicatorHeight = 8;
    private int indicatorColor = 0xFF666666;
    private int underlineColor = 0x1A000000;
    private int textSize = 12;
    private int textColor = 0xFF666666;
    /**
     * Starts equal to textColor, so the selected title looks like the others until
     * setSelectedTextColor is called.
     */
    private int selectedTextColor = 0xFF666666;
    /**
     * Zero until setTabBackground is called; setBackgroundResource(0) leaves the tabs without a
     * background.
     */
    private int tabBackgroundResId;
    private final Paint rectPaint = new Paint();

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stretches the tab container to the strip's width so the weighted tabs, width 0 and
        // weight 1, share it evenly.
        setFillViewport(true);
        // Scroll views are ViewGroups, which skip onDraw by default; without this the underline
        // and indicator would never be painted.
        setWillNotDraw(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (delegatePageListener != null) {
                    delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                updateTabStyles();
                if (delegatePageListener != null) {
                    delegatePageListener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (delegatePageListener != null) {
                    delegatePageListener.onPageScrollStateChanged(state);
                }
            }
        });
        notifyDataSetChanged();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.delegatePageListener = listener;
    }

    /** 按适配器重新生成页签 */
    public void notifyDataSetChanged() {
        // Rebuilding drops the old tabs together with any message counts set on them, so counts
        // must be set again afterwards.
        tabsContainer.removeAllViews();
        if (pager == null || pager.getAdapter() == null) {
            return;
        }
        int count = pager.getAdapter().getCount();
        for (int i = 0; i < count; i++) {
            final int position = i;
            LinearLayout tab = new LinearLayout(getContext());
            tab.setOrientation(LinearLayout.HORIZONTAL);
            tab.setGravity(Gravity.CENTER);
            TextView title = new TextView(getContext());
            CharSequence pageTitle = pager.getAdapter().getPageTitle(i);
            title.setText(pageTitle == null ? "" : pageTitle);
            title.setGravity(Gravity.CENTER);
            tab.addView(title);
            TextView tag = new TextView(getContext());
            tag.setVisibility(View.GONE);
            tag.setTextColor(Color.WHITE);
            tab.addView(tag);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Moving to a different page fires onPageSelected, which updates
                    // currentPosition and the styles.
                    pager.setCurrentItem(position);
                }
            });
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f));
        }
        // Keeps the highlight on a real tab when the adapter shrinks, e.g. going from 5 pages to 3
        // with page 4 selected resets the selection to 0.
        if (currentPosition >= count) {
            currentPosition = 0;
        }
        updateTabStyles();
    }

    public void setCurrentPage(int position) {
        if (pager != null && pager.getAdapter() != null && position < pager.getAdapter().getCount()) {
            pager.setCurrentItem(position);
        }
        // Stored even without a pager or with a position past the count; onDraw then finds no tab
        // there and paints only the underline.
        currentPosition = position;
        updateTabStyles();
    }

    public void setMessageCount(int position, int count) {
        TextView tag = tagView(position);
        if (tag != null) {
            tag.setText(String.valueOf(count));
            // Counts of zero or below hide the tag, while a count of 5 shows "5".
            tag.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        }
    }

    public void setMessageCount(int position, int count, int bgResId) {
        TextView tag = tagView(position);
        if (tag != null) {
            // The background is set first, then the two-argument overload decides the text and
            // visibility.
            tag.setBackgroundResource(bgResId);
        }
        setMessageCount(position, count);
    }

    public void setMessageVisible(int position, boolean visible) {
        TextView tag = tagView(position);
        if (tag != null) {
            tag.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void setUnderlineHeight(int underlineHeight) {
        this.underlineHeight = underlineHeight;
        invalidate();
    }

    public void setIndicatorHeight(int indicatorHeight) {
        this.indicatorHeight = indicatorHeight;
        invalidate();
    }

    public void setIndicatorColor(int indicatorColor) {
        this.indicatorColor = indicatorColor;
        invalidate();
    }

    public void setTextSize(int textSizePx) {
        this.textSize = textSizePx;
        updateTabStyles();
    }

    public void setSelectedTextColor(int selectedTextColor) {
        this.selectedTextColor = selectedTextColor;
        updateTabStyles();
    }

    public void setTabBackground(int resId) {
        this.tabBackgroundResId = resId;
        updateTabStyles();
    }

    private TextView tagView(int position) {
        // Out-of-range positions yield null, so the message setters quietly do nothing.
        if (position < 0 || position >= tabsContainer.getChildCount()) {
            return null;
        }
        return (TextView) ((LinearLayout) tabsContainer.getChildAt(position)).getChildAt(1);
    }

    private void updateTabStyles() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            LinearLayout tab = (LinearLayout) tabsContainer.getChildAt(i);
            tab.setBackgroundResource(tabBackgroundResId);
            TextView title = (TextView) tab.getChildAt(0);
            // textSize is applied as pixels, 12 px by default.
            title.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            title.setTextColor(i == currentPosition ? selectedTextColor : textColor);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        rectPaint.setColor(underlineColor);
        // The underline spans the whole container along the bottom edge; the indicator is then
        // painted over it across the current tab's left-to-right extent, using its own height.
        canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(), height, rectPaint);
        View current = tabsContainer.getChildAt(currentPosition);
        if (current != null) {
            rectPaint.setColor(indicatorColor);
            canvas.drawRect(current.getLeft(), height - indicatorHeight, current.getRight(), height, rectPaint);
        }
    }
}
