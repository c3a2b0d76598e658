// Stand-in for ShareSDK's Platform (not served by Maven Central): a sign-in and sharing service.
// No such service can be reached here, so every sign-in and every share ends in onError on the
// main thread; nothing ever succeeds.
package cn.sharesdk.framework;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

public class Platform {
    public static final int ACTION_AUTHORIZING = 1;
    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;
    public static final int SHARE_WEBPAGE = 4;

    private final String name;
    private final PlatformDb db = new PlatformDb();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private PlatformActionListener listener;
    private boolean ssoDisabled;

    protected Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public PlatformDb getDb() {
        return db;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /**
     * The flag is stored but never read here, while ShareSDK uses it to choose between client-app
     * and web sign-in.
     */
    public void SSOSetting(boolean disabled) {
        ssoDisabled = disabled;
    }

    /**
     * removeCookie is ignored and only the token and user id are cleared; ShareSDK also drops the
     * web cookies when it is true.
     */
    public void removeAccount(boolean removeCookie) {
        db.clear();
    }

    public void authorize() {
        fail(ACTION_AUTHORIZING, name + ": sign-in service not available");
    }

    /**
     * params are never read here, while ShareSDK builds the share from them.
     */
    public void share(ShareParams params) {
        fail(ACTION_SHARE, name + ": sharing service not available");
    }

    private void fail(final int action, final String reason) {
        final PlatformActionListener target = listener;
        if (target == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                target.onError(Platform.this, action, new Throwable(reason));
            }
        });
    }

    /** What to share: text, links and an image. */
    public static class ShareParams {
        private String title;
        private String text;
        private String url;
        private String titleUrl;
        private String siteUrl;
        private String imageUrl;
        private String imagePath;
        private Bitmap imageData;
        private int shareType;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setTitleUrl(String titleUrl) {
            this.titleUrl = titleUrl;
        }

        public void setSiteUrl(String siteUrl) {
            this.siteUrl = siteUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }

        public void setImageData(Bitmap imageData) {
            this.imageData = imageData;
        }

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }
    }
}
