/*
 * Each check asks the PackageManager for one fixed package name. A missing package makes
 * getPackageInfo throw NameNotFoundException, which is read as false.
 */
package com.fenralia.app.share;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Tells whether the apps that sharing hands over to are installed.
 */
public class SocialShareControl {

    public static boolean isWeiXinInstall(Context context) {
        return isInstalled(context, "com.tencent.mm");
    }

    public static boolean isQQInstall(Context context) {
        return isInstalled(context, "com.tencent.mobileqq");
    }

    public static boolean isSinaInstall(Context context) {
        return isInstalled(context, "com.sina.weibo");
    }

    /**
     * Flags 0 asks for no extra package details; only whether the lookup succeeds matters.
     */
    private static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
