package app.core;

import android.content.Context;

import com.azhon.appupdate.config.UpdateConfiguration;
import com.cyrelor.word.config.jsonbean.UpdateConfigBean;

/**
 * Process-wide state of the app update: the update config read from the version config (texts of
 * the dialog, the download), and the download settings the update prompt reads. Until a config is
 * set there is no update: the texts are empty and the info and dialog type are null.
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

    public UpdateConfigBean.UpdateInfo getUpdateInfo() {
        UpdateConfigBean bean = updateConfig;
        return bean == null ? null : bean.getUpdateInfo();
    }

    public UpdateConfigBean.UpdateType getDialogType() {
        UpdateConfigBean bean = updateConfig;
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
