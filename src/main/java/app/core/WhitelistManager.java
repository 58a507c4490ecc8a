/*
 * Builds the battery saver's white list from a bundled asset and the installed apps. load refills
 * one shared list from the "whitelist" asset. loadDefaultWhiteList saves the installed suggestions
 * through WhiteListStore on first use, and buildWhiteList splits the saved string into user-added
 * and suggested rows, keeping only installed packages. getUserApps lists launchable non-system
 * apps for picking.
 */
package app.core;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class WhitelistManager {
    /**
     * Shared by all callers: each load clears and refills this same list and returns it, so a list
     * a caller holds changes on the next load.
     */
    public List<String> whitelist = new ArrayList<>();
    public static WhitelistManager instance;

    /**
     * Double-checked lazy creation: once an instance exists, the fast path skips the lock.
     */
    public static WhitelistManager getInstance() {
        if (instance != null) {
            return instance;
        }
        synchronized (WhitelistManager.class) {
            if (instance == null) {
                instance = new WhitelistManager();
            }
            return instance;
        }
    }

    public List<String> load(Context context) {
        InputStream inputStream;
        whitelist.clear();
        try {
            // One entry per line, added exactly as read, untrimmed and including empty lines;
            // callers trim.
            inputStream = context.getAssets().open("whitelist");
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                whitelist.add(line);
            }
            bufferedReader.close();
            inputStreamReader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return whitelist;
    }

    /** Row type of the apps the "whitelist" asset suggests (the "default" section). */
    public static final int TYPE_DEFAULT = 5;
    /** Row type of the apps the user added (the "my" section). */
    public static final int TYPE_MINE = 6;

    /** Launchable apps that are not system apps, one per package, this app left out. */
    public UserAppList getUserApps(Context context) {
        PackageManager pm = context.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> launchers = pm.queryIntentActivities(intent, 0);
        Set<String> seen = new LinkedHashSet<>();
        List<AppInfo> apps = new ArrayList<>();
        for (ResolveInfo ri : launchers) {
            ApplicationInfo ai = ri.activityInfo.applicationInfo;
            // seen.add returns false for a package already added, so an app with several launcher
            // activities appears only once.
            if ((ai.flags & ApplicationInfo.FLAG_SYSTEM) != 0 || ai.packageName.equals(context.getPackageName())
                    || !seen.add(ai.packageName)) {
                continue;
            }
            apps.add(new AppInfo(context, ai.packageName));
        }
        return new UserAppList(apps);
    }

    /** The saved white list of the battery saver as stored: packages separated by ";". */
    public static String getSavedWhiteList(Context context) {
        return TextUtils.join(WhiteListStore.SEPARATOR, WhiteListStore.getPackages());
    }

    /**
     * First use: saves the installed apps the "whitelist" asset suggests and returns the lists built
     * from the saved white list.
     */
    public static ListPair loadDefaultWhiteList(Context context) {
        for (String pkg : getInstance().load(context)) {
            // Entries are trimmed here, so blank lines are skipped and packages with stray spaces
            // still match; uninstalled packages are never saved.
            pkg = pkg.trim();
            if (!pkg.isEmpty() && isInstalled(context, pkg)) {
                WhiteListStore.addPackage(pkg);
            }
        }
        return buildWhiteList(getSavedWhiteList(context), context);
    }

    /**
     * first: packages the user added; second: packages the asset suggests. Packages not installed
     * are skipped.
     */
    public static ListPair buildWhiteList(String savedWhiteList, Context context) {
        List<String> suggested = new ArrayList<>();
        // Calls load again, clearing and refilling the shared list.
        for (String line : getInstance().load(context)) {
            suggested.add(line.trim());
        }
        List<ListItem> mine = new ArrayList<>();
        List<ListItem> defaults = new ArrayList<>();
        if (!TextUtils.isEmpty(savedWhiteList)) {
            // Saved entries are compared untrimmed against the trimmed suggestions. Example: with
            // saved "a;b", an asset line "a " and both apps installed, a becomes a default row and
            // b a mine row.
            for (String pkg : savedWhiteList.split(WhiteListStore.SEPARATOR)) {
                if (TextUtils.isEmpty(pkg) || !isInstalled(context, pkg)) {
                    continue;
                }
                if (suggested.contains(pkg)) {
                    defaults.add(new ListItem(context, pkg, TYPE_DEFAULT));
                } else {
                    mine.add(new ListItem(context, pkg, TYPE_MINE));
                }
            }
        }
        return new ListPair(mine, defaults);
    }

    public static boolean isInstalled(Context context, String pkg) {
        try {
            // getPackageInfo throws NameNotFoundException for an unknown package, and that is the
            // only failure mapped to false.
            context.getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
