/*
 * Decides, per package name, whether notifications are allowed. It uses app records from
 * AppInfoRepository's DAO and a whitelist read from the noti_whitelist asset. The store is a
 * lazily created singleton. loadWhitelist must run before contains, or before the empty-database
 * path of isNotificationAllowed, can match anything; until then the whitelist is null and matches
 * nothing.
 */
package app.core;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class PackageSwitchStore {
    public static PackageSwitchStore instance;
    public static PackageSwitchStore getInstance() {
        if (instance == null) {
            synchronized (WhitelistManager.class) {
                if (instance == null) {
                    instance = new PackageSwitchStore();

                }

            }

        }

        return instance;
    }

    public PackageSwitchStore() {

    }
    public List<String> whitelist;
    public boolean contains(String pkg) {
        if (whitelist != null) {
            for(int i = 0; i < whitelist.size(); ++i) {
                // Stored entries are trimmed but pkg is not, and an empty or null pkg never
                // matches.
                if (!TextUtils.isEmpty(pkg) && whitelist.get(i).trim().equals(pkg)) {
                    return true;
                }
            }
        }

        return false;
    }

    public List<String> loadWhitelist(Context context) {
        if (this.whitelist == null) {
            this.whitelist = new ArrayList<>();
        }

        // Clearing first makes a reload replace the list instead of appending to it. On an
        // IOException the lines read so far are kept.
        this.whitelist.clear();

        try {
            InputStream inputStream = context.getAssets().open("noti_whitelist");
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
            BufferedReader reader = new BufferedReader(inputStreamReader);

            String line;
            while((line = reader.readLine()) != null) {
                if (!TextUtils.isEmpty(line)) {
                    this.whitelist.add(line);
                }
            }

            reader.close();
            inputStreamReader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return this.whitelist;
    }

    public boolean isNotificationAllowed(String pkg) {
        AppInfoDao appInfoDao = AppInfoRepository.getInstance().getAppInfoDao();
        List<AppInfo> list = appInfoDao.getAll();

        // With no app records, the whitelist works as a block list: a listed package gets false
        // and any other gets true.
        if (list == null || list.size() == 0) {
            if (whitelist != null) {
                for (int i = 0; i < whitelist.size(); ++i) {
                    if (!TextUtils.isEmpty(pkg) && whitelist.get(i).trim().equals(pkg)) {
                        return false;
                    }
                }
            }

            return true;
        }
        for (int i = 0; i < list.size(); ++i) {

            AppInfo appInfo = list.get(i);
            // With records present, a package is allowed only by a record whose status is exactly
            // "on" and whose trimmed package name equals pkg; an unknown package gets false.
            if ("on".equals(appInfo.getStatus())) {
                if (!TextUtils.isEmpty(pkg) && appInfo.getPackageName().trim().equals(pkg)) {
                    return true;
                }
            }
        }
        return false;
    }
}
