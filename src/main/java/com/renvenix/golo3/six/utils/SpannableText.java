/*
 * Styles a fixed text by matching substrings. Each call finds every non-overlapping occurrence of
 * the given targets in the original text and sets a span over it on one shared
 * SpannableStringBuilder. It returns this, so calls can be chained before builder() hands the
 * result to a view. Spans from earlier calls are kept, so one range can carry both a color and a
 * size.
 */
package com.renvenix.golo3.six.utils;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

/**
 * 按文字匹配给一段文字加颜色、字号样式
 */
public class SpannableText {
    private final String text;
    private final SpannableStringBuilder builder;

    public SpannableText(String text) {
        // A null text becomes empty, so every search then finds nothing and the builder stays
        // empty.
        this.text = text == null ? "" : text;
        this.builder = new SpannableStringBuilder(this.text);
    }

    /** 给每处出现的各段文字着色 */
    public SpannableText getColorSpannable(int color, String... targets) {
        for (String target : targets) {
            for (int start : positions(target)) {
                // SPAN_EXCLUSIVE_EXCLUSIVE leaves text later inserted at either edge of the match
                // unstyled.
                builder.setSpan(new ForegroundColorSpan(color), start, start + target.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return this;
    }

    /** 给每处出现的各段文字设字号（px） */
    public SpannableText getSizeSpannable(int size, String... targets) {
        for (String target : targets) {
            for (int start : positions(target)) {
                builder.setSpan(new AbsoluteSizeSpan(size), start, start + target.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return this;
    }

    /** 让每处出现的各段文字可点击 */
    public SpannableText getClickSpannable(com.renvenix.golo3.tools.ClickAble clickAble, String... targets) {
        for (String target : targets) {
            for (int start : positions(target)) {
                builder.setSpan(clickAble, start, start + target.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return this;
    }

    public SpannableStringBuilder builder() {
        return builder;
    }

    private java.util.List<Integer> positions(String target) {
        java.util.List<Integer> list = new java.util.ArrayList<>();
        if (target == null || target.isEmpty()) {
            return list;
        }
        int index = text.indexOf(target);
        while (index >= 0) {
            list.add(index);
            // The search resumes after the whole match, so matches never overlap: in "aaa" the
            // target "aa" is found only at index 0.
            index = text.indexOf(target, index + target.length());
        }
        return list;
    }
}
