/*
 * Shows a bottom-anchored dialog with four share targets and a cancel row, configured through the
 * nested Builder. Builder collects the link, title, text, logo URL, a fallback View and the
 * Context, and build() hands that same Builder object to the dialog, which reads its fields only
 * when a row is tapped. Each share row picks one of two ShareSdkManager routes: when the URL is
 * non-empty it shares a link, otherwise it passes builder.view to a separate manager method. Every
 * handled click ends by dismissing the dialog.
 */
package com.velneria.view;

import android.app.Dialog;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;

import com.renvenix.golo3.R;
import com.renvenix.golo3.databinding.BottomShareMenuBinding;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.utils.ShareSdkManager;

/**
 * Keeps a reference to the Builder rather than copying its fields, so setter calls made on the
 * Builder after build() still change what gets shared.
 */
public class ShareDiag extends Dialog implements android.view.View.OnClickListener {
    private Builder builder;

    /**
     * Private, so Builder.build() is the only way to create the dialog, and the Context always
     * comes from the Builder.
     */
    private ShareDiag(Builder builder) {
        super(builder.context, R.style.MyDialog2);
        this.builder = builder;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Bottom gravity makes the menu sit along the lower edge of the screen instead of centred.
        getWindow().setGravity(Gravity.BOTTOM);
        // Inflated with a null parent and attachToRoot false; the binding root only becomes the
        // dialog content at setContentView below.
        BottomShareMenuBinding binding = DataBindingUtil.inflate(LayoutInflater.from(builder.context), R.layout.bottom_share_menu, null, false);
        binding.llTripShareFriend.setOnClickListener(this);
        binding.llTripShareWechat.setOnClickListener(this);
        binding.llTripShareQq.setOnClickListener(this);
        binding.llTripShareQnze.setOnClickListener(this);
        binding.rlSharwindowCancle.setOnClickListener(this);
        setContentView(binding.getRoot());
    }


    @Override
    public void onClick(View v) {
        // Clicks whose id matches no case do nothing, and the dialog stays open.
        switch (v.getId()) {
            case R.id.rl_sharwindow_cancle:
                dismiss();
                break;
            /**
             * 我的好友
             */
            case R.id.ll_trip_share_friend:
                // The friends row goes to the Wechat platform as a webpage share, so title, text
                // and image are always set before the URL decision.
                Platform.ShareParams shareParams = new Platform.ShareParams();
                shareParams.setTitle(builder.title);
                shareParams.setText(builder.content);
                shareParams.setImageUrl(builder.logoUrl);
                shareParams.setShareType(Platform.SHARE_WEBPAGE);

                // Route choice: a non-empty URL is put into the params and shared as a link. An
                // empty one skips the URL and sends builder.view instead, which is still null if
                // view() was never called on the Builder.
                if (!StringUtils.isEmpty(builder.url)) {
                    shareParams.setUrl(builder.url);
                    ShareSdkManager.getInstance().shareToPlatform(builder.context,
                            Wechat.NAME, shareParams);
                } else {
                    ShareSdkManager.getInstance().shareToPlatformForGoloSix(builder.view, builder.context,
                            Wechat.NAME, shareParams);
                }
                // Dismissed after the manager call, whichever branch ran.
                dismiss();
                break;
            /**
             * 微信圈
             */
            case R.id.ll_trip_share_wechat:
                // The moments row uses dedicated manager methods with loose arguments instead of a
                // ShareParams object.
                if (!StringUtils.isEmpty(builder.url)) {
                    ShareSdkManager.getInstance().shareToWxfriends(builder.context,
                            builder.content, builder.logoUrl, builder.url, builder.title);
                } else {
                    ShareSdkManager.getInstance().shareToPlatformForWeCharFriend(builder.view, builder.context);
                }
                dismiss();
                break;
            /**
             * QQ软件
             */
            case R.id.ll_trip_share_qq:
                Platform.ShareParams QQParams = new Platform.ShareParams();
                QQParams.setTitle(builder.title);
                QQParams.setText(builder.content);
                QQParams.setImageUrl(builder.logoUrl);
                if (!StringUtils.isEmpty(builder.url)) {
                    // QQ gets the link both as the title URL and as the page URL.
                    QQParams.setTitleUrl(builder.url);
                    QQParams.setUrl(builder.url);
                    ShareSdkManager.getInstance().shareToPlatform(builder.context,
                            QQ.NAME, QQParams);
                } else {
                    ShareSdkManager.getInstance().shareToPlatformForGoloSix(builder.view, builder.context,
                            QQ.NAME, QQParams);
                }
                dismiss();
                break;
            /**
             * QQ空间
             */
            case R.id.ll_trip_share_qnze:
                Platform.ShareParams sp = new Platform.ShareParams();
                sp.setTitle(builder.title);
                sp.setText(builder.content);
                sp.setImageUrl(builder.logoUrl);
                sp.setShareType(Platform.SHARE_WEBPAGE);

                if (!StringUtils.isEmpty(builder.url)) {
                    // QZone gets the same link as page URL, site URL and title URL.
                    sp.setUrl(builder.url);
                    sp.setSiteUrl(builder.url);
                    sp.setTitleUrl(builder.url);
                    ShareSdkManager.getInstance().shareToPlatform(builder.context,
                            QZone.NAME, sp);
                } else {
                    ShareSdkManager.getInstance().shareToPlatformForGoloSix(builder.view, builder.context,
                            QZone.NAME, sp);
                }
                dismiss();
                break;
        }
    }

    /**
     * Only the Context is required; any field left unset stays null and is passed to the share
     * calls as null.
     */
    public static class Builder {
        private String url;
        private String title;
        private String content;
        private String logoUrl;
        private View view;
        private Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder content(String content) {
            this.content = content;
            return this;
        }

        public Builder logoUrl(String logoUrl) {
            this.logoUrl = logoUrl;
            return this;
        }

        public Builder view(View view) {
            this.view = view;
            return this;
        }

        public ShareDiag build() {
            return new ShareDiag(this);
        }

        /**
         * Each call builds and shows a new dialog, so calling it twice stacks two dialogs.
         */
        public void show() {
            build().show();
        }
    }
}
