/*
 * Shows a bottom-aligned dialog whose body is built in code: one centred TextView per string
 * resource in content, separated by divider views on a six_diver background. Each item's view id
 * is its index, and a click dismisses the dialog before telling itemListener which index was
 * chosen. No constructor takes both custom content and a listener, so a caller supplying content
 * sets itemListener through the public field.
 */
package com.velneria.view;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.golo3.R;

/**
 * 底部弹出菜单，可以设置值，暂时只支持文字
 */

public class BottomDiag extends Dialog {
    Resources mResources;
    /**
     * Default items; the listener receives 0, 1 or 2 for them, in this order.
     */
    int[] content = {R.string.switch_account, R.string.registerString, R.string.cancel_img};//默认值
    public OnButtomItemCliclListener itemListener;

    /*自定义资源*/
    public static class Builder {
        public String[] content;
    }

    public BottomDiag(Context context) {
        super(context, R.style.MyDialog2);
        mResources = context.getResources();
    }

    public BottomDiag(Context context, OnButtomItemCliclListener itemListener) {
        super(context, R.style.MyDialog2);
        mResources = context.getResources();
        this.itemListener = itemListener;
    }

    public BottomDiag(Context context, int[] content) {
        super(context, R.style.MyDialog2);
        mResources = context.getResources();
        this.content = content;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.BOTTOM);
        LinearLayout.LayoutParams tvLparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout layout = new LinearLayout(getContext());
        layout.setBackgroundColor(mResources.getColor(R.color.six_diver));
        layout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
        LinearLayout.LayoutParams lineParam10 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) mResources.getDimension(R.dimen.dp_8));
        // An empty array yields an empty layout with nothing to click.
        if (content.length > 0) {
            for (int i = 0; i < content.length; i++) {
                TextView tv = new TextView(getContext());
                tv.setBackground(mResources.getDrawable(R.drawable.six_single_item_selector));
                tv.setLayoutParams(tvLparams);
                tv.setGravity(Gravity.CENTER);
                tv.setTextColor(mResources.getColor(R.color.six_black));
                // Ids are 0-based indexes into content, and that index is what onBottomItemClick
                // receives.
                tv.setId(i);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                tv.setText(mResources.getText(content[i]));
                tv.setPadding(0, (int) mResources.getDimension(R.dimen.dp_14), 0, (int) mResources.getDimension(R.dimen.dp_14));
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // dismiss runs before the callback, so the listener sees a closed dialog
                        // and may open another one.
                        dismiss();
                        if (itemListener != null)
                            itemListener.onBottomItemClick(BottomDiag.this, view.getId());
                    }
                });
                layout.addView(tv);
                View diverView = new View(getContext());
                diverView.setPadding(0, 1, 0, 1);
                diverView.setBackgroundColor(mResources.getColor(R.color.six_diver));
                //是否是倒数第二个
                if (content.length > 2 && i == content.length - 2) {
                    layout.addView(diverView, lineParam10);
                } else layout.addView(diverView, lineParams);
            }
        }
        setContentView(layout);
    }

    /**
     * 底部条目点击监听
     */
    public interface OnButtomItemCliclListener {
        /**
         * id is the clicked item's index in content.
         */
        public void onBottomItemClick(Dialog dialog, int id);
    }
}
