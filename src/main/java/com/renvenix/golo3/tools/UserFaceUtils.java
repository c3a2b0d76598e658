package com.renvenix.golo3.tools;

import com.renvenix.golo3.config.InterfaceConfig;
import com.renvenix.golo3.six.config.ConfigLogic;

/**
 * 用户头像地址: 头像服务器(按注册区域: "1" 深圳, 其它为美国)上的 face/<用户ID>_hd.jpg, 带头像版本号。
 */
public class UserFaceUtils {

	public static String getFaceHDUrl(String userId, String faceVer, String regZone) {
		String base = new ConfigLogic().getInterfaceNoThread(
				"1".equals(regZone) || StringUtils.isEmpty(regZone)
						? InterfaceConfig.AVATAR_PATH_SHENGZHENG : InterfaceConfig.AVATAR_PATH_USA);
		if (StringUtils.isEmpty(base)) {
			return null;
		}
		return base + "/face/" + userId + "_hd.jpg?ver=" + (faceVer == null ? "" : faceVer);
	}

	public static String getFaceThumbnailUrl(String userId, String faceVer, String regZone) {
		return getFaceThumbnailUrlByFaceUrl(getFaceHDUrl(userId, faceVer, regZone));
	}

	/**
	 * 头像缩略图地址: the HD face (face/<用户ID>_hd.jpg) has its thumbnail beside it as
	 * face/<用户ID>_thumb.jpg; any other face picture is its own thumbnail.
	 */
	public static String getFaceThumbnailUrlByFaceUrl(String faceUrl) {
		if (faceUrl == null || !faceUrl.contains("_hd.")) {
			return faceUrl;
		}
		return faceUrl.replace("_hd.", "_thumb.");
	}
}
