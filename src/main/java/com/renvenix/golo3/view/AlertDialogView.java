/*
 * Shows a single-choice list dialog built on MaterialDialog and reports the tapped row to a
 * listener. Builder gathers the context, optional title, item strings and listener, then build()
 * hands itself to AlertDialogView, whose show() creates a fresh MaterialDialog on each call. The
 * dialog it shows is kept so that dismiss(), or the next show(), can close it.
 */
package com.renvenix.golo3.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.renvenix.golo3.tools.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class AlertDialogView {

    private Builder builder;
    private MaterialDialog dialog;

    public AlertDialogView(Builder builder){
        this.builder = builder;
    }

    /**
     * Closes any dialog this instance already showed, so repeated calls leave only one list on
     * screen.
     */
    public void show(){
        dismiss();
        MaterialDialog.Builder dialogBuilder = new MaterialDialog.Builder(builder.context);
        if(!StringUtils.isEmpty(builder.title)){
            dialogBuilder.title(builder.title);
        }
        // Row taps go to builder.listener with the row index and its text; a null text is passed
        // on as an empty string.
        dialog = dialogBuilder.items(builder.items).itemsCallback(new MaterialDialog.ListCallback() {
            @Override
            public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                builder.listener.onItemClick(AlertDialogView.this, which, text==null?"":text.toString());
            }
        }).show();
    }

    public void dismiss(){
        if(dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    public static class Builder{
        private List<String> items;
        private String title;
        private Context context;
        private OnItemClickListener listener;
        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title){
            this.title = title;
            return this;
        }

        public Builder setTitle(int title){
            this.title = (String) this.context.getText(title);
            return this;
        }

        public Builder setContent(String[] list){
            List<String> items = new ArrayList<>();
            for (String item : list){
                items.add(item);
            }
            this.items = items;
            return this;
        }

        /**
         * Resolves each entry of an array resource as a string resource id, so an array holding
         * two string references yields a two-item list. A missing or empty array sets items to
         * null.
         */
        public Builder setContent(int arrayList){
            TypedArray array = context.getResources().obtainTypedArray(arrayList);
            if (null == array || array.length() < 1) {
                this.items = null;
            } else {
                int length = array.length();
                List<String> listStrs = new ArrayList<>(length);
                for (int i = 0; i < length ; i++) {
                    listStrs.add(context.getString(array.getResourceId(i,0)));
                }
                this.items = listStrs;
            }
            return this;
        }
        public Builder setOnItemClick(OnItemClickListener onItemClick){
            this.listener = onItemClick;
            return this;
        }

        public AlertDialogView build(){
            return new AlertDialogView(this);
        }

        /**
         * Builds and shows in one step. The built view is not returned, so later access to it is
         * only through the dialog passed to the listener.
         */
        public void show(){
            build().show();
        }
    }

    public interface OnItemClickListener{
        void onItemClick(AlertDialogView dialog, int which, String text);
    }
}
