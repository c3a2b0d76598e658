package message.business;

import android.content.Context;
import android.content.SharedPreferences;

import com.renvenix.golo3.six.config.ApplicationConfig;

import org.json.JSONObject;

/**
 * Keeps what the message module needs from the login answer: the user id, the token (the XMPP
 * password) and the XMPP server from its "xmpp" object {ip, port, domain}. The XMPP account is
 * user_id@domain.
 */
public class MessageLoginManager {
	private static final String PREFERENCES = "message_login";
	private static final String USER_ID = "user_id";
	private static final String TOKEN = "token";
	private static final String IP = "ip";
	private static final String PORT = "port";
	private static final String DOMAIN = "domain";

	private static SharedPreferences getPreferences() {
		return ApplicationConfig.context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
	}

	/**
	 * Takes the login answer's data as text (a reply still wrapped in "data" is unwrapped).
	 * Text that does not parse leaves the stored login as it was.
	 */
	public static void saveLoginInfo(String loginJson) {
		try {
			JSONObject json = new JSONObject(loginJson);
			if (json.has("data") && !json.isNull("data") && json.optJSONObject("data") != null) {
				json = json.getJSONObject("data");
			}
			SharedPreferences.Editor editor = getPreferences().edit();
			JSONObject user = json.optJSONObject("user");
			editor.putString(USER_ID, user != null ? user.optString("user_id", "") : "");
			editor.putString(TOKEN, json.optString("token", ""));
			JSONObject xmpp = json.optJSONObject("xmpp");
			if (xmpp != null) {
				editor.putString(IP, xmpp.optString("ip", ""));
				editor.putString(PORT, xmpp.optString("port", ""));
				editor.putString(DOMAIN, xmpp.optString("domain", ""));
			}
			editor.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static String getUserId() {
		return getPreferences().getString(USER_ID, "");
	}

	public static String getPassword() {
		return getPreferences().getString(TOKEN, "");
	}

	public static String getHost() {
		return getPreferences().getString(IP, "");
	}

	/** 5222, the XMPP client port, when the login named none or a non-number. */
	public static int getPort() {
		try {
			return Integer.parseInt(getPreferences().getString(PORT, ""));
		} catch (NumberFormatException e) {
			return 5222;
		}
	}

	/** The XMPP domain; the host when the login named none. */
	public static String getDomain() {
		String domain = getPreferences().getString(DOMAIN, "");
		return domain.length() > 0 ? domain : getHost();
	}

	public static boolean hasLoginInfo() {
		return getUserId().length() > 0 && getPassword().length() > 0 && getHost().length() > 0;
	}
}
