/*
 * Builds web page addresses for help and version pages, chosen by page number and the device's
 * language, and deletes old entries from a cache directory. getVersionUrl relies on sVersion to
 * shorten the version string, and clearCacheFolder recurses into subdirectories.
 */
package com.velneria.utils;

import com.renvenix.golo3.six.config.ApplicationConfig;

import java.io.File;
import java.util.Locale;

/**
 * 跳转URL相关操作工具
 * 
 */
public class GoloUrlUtils {
    /**
     * Cases 2 to 5 pick the Chinese page only when the default locale language is "zh"; 12 and 13
     * are fixed; any other page number returns null.
     */
    public static String getUrl(int page){
        final String cur_lan = Locale.getDefault().getLanguage();
        switch (page) {

            case 1:
                // Dots are removed from the app version, so "3.1.2" becomes "312", and this page
                // always uses the Chinese suffix whatever the language.
                String[] versionNameArr = ApplicationConfig.app_version.split("\\.");
                String newVersion = "";
                for ( String singleStr:versionNameArr ) {
                    newVersion += singleStr;
                }
                return "http://test.app-site.example:8008/client_version_info/" + newVersion
                        + ApplicationConfig.appInfo.app_id + "-cn.html";
            case 2:
                // FUNCTION_DESCRIPTION_URL
                if (cur_lan.equals("zh"))
                    return "http://www.app-site.example/showfunction-cn.html";
                else
                    return "http://www.app-site.example/showfunction-en.html";
            case 3:
                if (cur_lan.equals("zh"))
                    return  "http://www.app-site.example/quickstart-app-cn.html";
                else
                return   "http://www.app-site.example/quickstart-app-en.html"; // QUICK_START_GUIDE_URL

            case 4:
                if (cur_lan.equals("zh"))
                    return "http://www.app-site.example/faq-app-cn.html";
                else
                    return "http://www.app-site.example/faq-app-en.html"; // FAQ_URL

            case 5:
                if (cur_lan.equals("zh"))
                    return  "http://www.app-site.example/usermanual-cn.html";
                else
                return "http://www.app-site.example/usermanual-en.html"; // USER_MANUAL_URL

            case 12:
                return "http://www.app-site.example/hongbao/description.html";

            case 13:
                return "http://www.app-site.example/hongbao/hbinteract.html";

        }
        return null;
    }
    /**
     * 跳转到版本升级描述页面
     *
     * @param mVersion
     */
    public static String getVersionUrl(String mVersion) {
        final String cur_lan = Locale.getDefault().getLanguage();
        //截取版本号
        String hanlderVersion = sVersion(mVersion);
        if (cur_lan.equals("zh")) {
            return "http://www.app-site.example/ver/" + hanlderVersion
                    + ApplicationConfig.appInfo.app_id + "-cn.html";
        } else {
            return "http://www.app-site.example/ver/" + hanlderVersion
                    + ApplicationConfig.appInfo.app_id + "-en.html"; // VERSION_URL
        }
    }
    /**
     * Returns how many files and directories were deleted, including those inside subdirectories;
     * an exception ends the walk at that level and the count so far is returned.
     */
    public static int clearCacheFolder(File dir, long numDays) {
        int deletedFiles = 0;
        try {
            if (dir != null && dir.isDirectory()) {
                for (File child : dir.listFiles()) {
                    // Subdirectories are emptied first, so the directory itself can then be
                    // deleted if it passes the time test; deleting a directory that still has
                    // entries fails and is not counted.
                    if (child.isDirectory()) {
                        deletedFiles += clearCacheFolder(child,
                                numDays);
                    }
                    // numDays is compared directly with the entry's lastModified value, which File
                    // reports in milliseconds since the epoch; entries below it are deleted.
                    if (child.lastModified() < numDays) {
                        if (child.delete()) {
                            deletedFiles++;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return deletedFiles;
    }
    /**
     * 版本号截取处理(去除后面多余的数字显示最多到3位)
     *
     * @param m_version
     * @return
     */
    private static String sVersion(String m_version) {
        // 先要分开
        String[] strings = m_version.replace('.', '-').split("-");
        String str = "";
        for (int i = 0; i < strings.length && i <= 2; i++) {
            str += strings[i];
        }
        return str;
    }
}
