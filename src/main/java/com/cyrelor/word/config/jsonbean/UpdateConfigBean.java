/*
 * Models update-prompt settings: three prompt kinds (main page, notification, dialog), one
 * UpdateInfo with button, title and link text, and a list of per-version rules. The getters for
 * nested objects and lists replace a null field with a default and store it. Callers therefore
 * never receive null from them, and repeated calls return the same object. Interval getters
 * convert hours to milliseconds.
 */
package com.cyrelor.word.config.jsonbean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class UpdateConfigBean implements BaseConfigBean {
    public UpdateType dialog;
    public UpdateType mainPage;
    public UpdateType notification;
    public UpdateInfo updateInfo;
    public long version = 1;
    public List<VersionInfo> versionsInfo = new ArrayList<>();

    /**
     * Declared as non-static inner classes, so every instance is bound to an enclosing
     * UpdateConfigBean and cannot be created without one.
     */
    public class UpdateInfo {
        public String button = "";
        public String title = "";
        public String url = "";
        public String iconUrl = "";

        public UpdateInfo() {
        }

        public String getButton() {
            return this.button;
        }

        public String getIconUrl() {
            return this.iconUrl;
        }

        public String getTitle() {
            return this.title;
        }

        public String getUrl() {
            return this.url;
        }
    }

    public class UpdateType {
        public int id = 0;
        public int frequency = 3;
        public int interval = 3;
        public String picUrl = "";
        public Map<String, String> description = new HashMap<>();

        public UpdateType() {
        }

        /**
         * Looks up the most specific text first: for locale zh_CN it tries key "zh-CN", then "zh",
         * then "en", and returns "" if none match or the map is null or empty. A locale with no
         * country yields a key such as "fr-", which normally misses and falls through to the
         * language.
         */
        public String getDescription(Locale locale) {
            if (this.description == null || this.description.isEmpty()) {
                return "";
            }
            String language = locale.getLanguage();
            StringBuilder sb = new StringBuilder();
            sb.append(locale.getLanguage());
            sb.append("-");
            sb.append(locale.getCountry());
            String sb2 = sb.toString();
            if (this.description.containsKey(sb2)) {
                return this.description.get(sb2);
            }
            if (this.description.containsKey(language)) {
                return this.description.get(language);
            }
            if (this.description.containsKey("en")) {
                return this.description.get("en");
            }
            return "";
        }

        public int getFrequency() {
            return this.frequency;
        }

        public int getId() {
            return this.id;
        }

        /**
         * The field is in hours and the result in milliseconds: the default 3 gives 3 * 3600 *
         * 1000 = 10,800,000. The product is an int, so it stays in range only for values up to 596
         * hours.
         */
        public int getInterval() {
            return this.interval * 3600 * 1000;
        }

        public String getPicUrl() {
            return this.picUrl;
        }
    }

    public class VersionInfo {
        public int[] updateVersion = new int[0];
        public int frequency = 3;
        public int interval = 1;
        public int[] useType = new int[0];

        public VersionInfo() {
        }

        public int getFrequency() {
            return this.frequency;
        }

        public int getInterval() {
            return this.interval * 3600 * 1000;
        }

        /**
         * If the field holds null, an empty array replaces it and is kept, so callers can loop
         * over the result without a null check; getUseType does the same.
         */
        public int[] getUpdateVersion() {
            if (this.updateVersion == null) {
                this.updateVersion = new int[0];
            }
            return this.updateVersion;
        }

        public int[] getUseType() {
            if (this.useType == null) {
                this.useType = new int[0];
            }
            return this.useType;
        }
    }

    /**
     * Creates a default on the first call when the field is absent; the ids are fixed per kind:
     * main page 1, notification 2, dialog 3.
     */
    public UpdateType getAppType() {
        if (this.mainPage == null) {
            this.mainPage = new UpdateType();
            this.mainPage.id = 1;
        }
        return this.mainPage;
    }

    public UpdateType getDialogType() {
        if (this.dialog == null) {
            this.dialog = new UpdateType();
            this.dialog.id = 3;
        }
        return this.dialog;
    }

    public UpdateType getNotificationType() {
        if (this.notification == null) {
            this.notification = new UpdateType();
            this.notification.id = 2;
        }
        return this.notification;
    }

    public UpdateInfo getUpdateInfo() {
        if (this.updateInfo == null) {
            this.updateInfo = new UpdateInfo();
        }
        return this.updateInfo;
    }

    @Override // com.cyrelor.word.config.jsonbean.BaseConfigBean
    public long getVersion() {
        return this.version;
    }

    public List<VersionInfo> getVersionsInfo() {
        if (this.versionsInfo == null) {
            this.versionsInfo = new ArrayList<>();
        }
        return this.versionsInfo;
    }

    @Override // com.cyrelor.word.config.jsonbean.BaseConfigBean
    public boolean isValid() {
        return true;
    }
}
