/*
 * Answers whether apps are installed by asking the package manager for each package's launch
 * Intent. The named checks pass a fixed package name to isPackageInstalled, which calls
 * isAppInstalled with the static MyApp.appContext, or call isAppInstalled with it directly.
 */
package app.core;

import android.content.Context;
import android.text.TextUtils;

import com.cyrelor.word.MyApp;

public class AppInstallChecker {

    public static boolean isQqInstalled() {
        return isAppInstalled(MyApp.appContext, "com.tencent.mobileqq");
    }

    /** 是否安装了（能否取到启动 Intent） */
    public static boolean isAppInstalled(Context context, String packageName) {
        // A null context or empty name returns false rather than throwing.
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }


        // A package installed without a launcher activity also yields null here, so it counts as
        // not installed.
        return context.getPackageManager().getLaunchIntentForPackage(packageName) != null;
    }

    public static boolean isKuaishouInstalled() {
        return isPackageInstalled("com.smile.gifmaker");
    }

    public static boolean isWeChatInstalled() {
        return isPackageInstalled("com.tencent.mm");
    }

    public static boolean isPackageInstalled(String name) {
        return isAppInstalled(MyApp.appContext, name);
    }

    public static boolean isDouyinInstalled() {
        return isPackageInstalled("com.ss.android.ugc.aweme");
    }
}
