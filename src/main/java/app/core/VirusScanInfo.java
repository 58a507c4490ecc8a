package app.core;

import java.io.Serializable;

/**
 * An installed app the virus scan matched in antivirus.db: the app (package, name, install time,
 * certificate md5 as its white list key) and the virus entry it matched.
 */
public class VirusScanInfo extends VirusWhiteRecord {

    public String appName;
    public long installTime;
    public Virus virus;

    public static class Virus implements Serializable {
        public String name;
        public String description;

        public Virus(String name, String description) {
            this.name = name;
            this.description = description;
        }
    }
}
