package app.core;

import android.content.Context;
import android.text.TextUtils;

import com.azhon.appupdate.config.UpdateConfiguration;
import com.google.gson.Gson;
import com.cyrelor.word.config.jsonbean.UpdateConfigBean;

import java.io.File;

/**
 * Process-wide state of the app update: the update config read from the version config (texts of
 * the dialog, the download), and the download settings the update prompt and the download service
 * read. The config is the one set, else the version config stored at start (key_version_control);
 * without either there is no update: the texts are empty and the info and dialog type are null.
 */
public final class UpdateManager {
    public static final UpdateManager instance = new UpdateManager();

    public volatile UpdateConfigBean updateConfig;
    public final UpdateConfiguration config = new UpdateConfiguration();

    public static UpdateManager getInstance() {
        return instance;
    }

    public void setUpdateConfig(UpdateConfigBean updateConfig) {
        this.updateConfig = updateConfig;
    }

    public UpdateConfigBean getUpdateConfig() {
        UpdateConfigBean bean = updateConfig;
        if (bean == null) {
            try {
                bean = new Gson().fromJson(SpUtils.getString("key_version_control", null), UpdateConfigBean.class);
            } catch (Exception e) {
                AppLogger.log("update config error = " + e.getMessage());
            }
        }
        return bean;
    }

    /**
     * Whether the installed version gets the update dialog: the config names a download and one of
     * its version entries lists this version with the dialog among its uses.
     */
    public boolean hasUpdateFor(int versionCode) {
        UpdateConfigBean bean = getUpdateConfig();
        if (bean == null || TextUtils.isEmpty(bean.getUpdateInfo().getUrl())) {
            return false;
        }
        for (UpdateConfigBean.VersionInfo info : bean.getVersionsInfo()) {
            if (contains(info.getUpdateVersion(), versionCode) && contains(info.getUseType(), bean.getDialogType().getId())) {
                return true;
            }
        }
        return false;
    }

    static boolean contains(int[] values, int value) {
        for (int v : values) {
            if (v == value) {
                return true;
            }
        }
        return false;
    }

    public UpdateConfigBean.UpdateInfo getUpdateInfo() {
        UpdateConfigBean bean = getUpdateConfig();
        return bean == null ? null : bean.getUpdateInfo();
    }

    public UpdateConfigBean.UpdateType getDialogType() {
        UpdateConfigBean bean = getUpdateConfig();
        return bean == null ? null : bean.getDialogType();
    }

    public UpdateConfiguration getConfig() {
        return config;
    }

    /** The app's external cache folder, which needs no storage permission. */
    public String getDownloadPath() {
        Context context = AppContext.getContext();
        return context.getExternalCacheDir().getPath();
    }

    /** Where the download of the update is kept. */
    public File getApkFile() {
        return new File(getDownloadPath(), "update.apk");
    }

    /** The version name of the update, from its title; empty without a config. */
    public String getNewVersion() {
        UpdateConfigBean.UpdateInfo info = getUpdateInfo();
        return info == null ? "" : info.getTitle();
    }

    /** The config names no apk size, so none is shown. */
    public String getNewSize() {
        return "";
    }

    public String getDescription() {
        UpdateConfigBean.UpdateType type = getDialogType();
        return type == null ? "" : type.getDescription(LanguageUtils.getCurrentLanguage());
    }
}
