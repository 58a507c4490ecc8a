/*
 * Holds the details of an available app version, such as download link, size, checksum, change
 * text and status. They are plain public fields with one getter and one setter for each. Nothing
 * is parsed or checked: size and upload time stay strings, and unset int fields default to 0.
 */
package com.cyrelor.word.config.jsonbean;

/**
 * Unlike UpdateConfigBean it does not implement BaseConfigBean, so it carries no isValid check.
 */
public class VersionConfigBean {
    /**
     * Field names mix capitalised, snake_case and lower camel case; each accessor maps onto its
     * field by name, e.g. getApkSize reads ApkSize and getApk_md5 reads apk_md5.
     */
    public String ApkSize;
    public String DownloadUrl;
    public String ModifyContent;
    public int UpdateStatus;
    public String UploadTime;
    public int VersionCode;
    public String VersionName;
    public String apk_md5;
    public int intent_tab;
    public String redpak_icon;
    public String redpak_url;
    public String segment_id;
    public String version;

    public String getApkSize() {
        return this.ApkSize;
    }

    public String getApk_md5() {
        return this.apk_md5;
    }

    public String getDownloadUrl() {
        return this.DownloadUrl;
    }

    public int getIntent_tab() {
        return this.intent_tab;
    }

    public String getModifyContent() {
        return this.ModifyContent;
    }

    public String getRedpak_icon() {
        return this.redpak_icon;
    }

    public String getRedpak_url() {
        return this.redpak_url;
    }

    public String getSegment_id() {
        return this.segment_id;
    }

    public int getUpdateStatus() {
        return this.UpdateStatus;
    }

    public String getUploadTime() {
        return this.UploadTime;
    }

    public String getVersion() {
        return this.version;
    }

    public int getVersionCode() {
        return this.VersionCode;
    }

    public String getVersionName() {
        return this.VersionName;
    }

    public void setApkSize(String apkSize) {
        this.ApkSize = apkSize;
    }

    public void setApk_md5(String apk_md5) {
        this.apk_md5 = apk_md5;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.DownloadUrl = downloadUrl;
    }

    public void setIntent_tab(int intent_tab) {
        this.intent_tab = intent_tab;
    }

    public void setModifyContent(String modifyContent) {
        this.ModifyContent = modifyContent;
    }

    public void setRedpak_icon(String redpak_icon) {
        this.redpak_icon = redpak_icon;
    }

    public void setRedpak_url(String redpak_url) {
        this.redpak_url = redpak_url;
    }

    public void setSegment_id(String segment_id) {
        this.segment_id = segment_id;
    }

    public void setUpdateStatus(int updateStatus) {
        this.UpdateStatus = updateStatus;
    }

    public void setUploadTime(String uploadTime) {
        this.UploadTime = uploadTime;
    }

    public void setVersion(String version) {
        // Stored exactly as given; no method here compares it against a downloaded file.
        this.version = version;
    }

    public void setVersionCode(int versionCode) {
        this.VersionCode = versionCode;
    }

    public void setVersionName(String versionName) {
        this.VersionName = versionName;
    }
}
