// Stand-in for ShareSDK's PlatformDb (not served by Maven Central): a platform's sign-in record.
// The stand-in never signs in, so it holds no token and no user id.
package cn.sharesdk.framework;

public class PlatformDb {
    private String token;
    private String userId;

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    void clear() {
        token = null;
        userId = null;
    }
}
