package app.core;

import java.io.Serializable;

/**
 * An app as the virus white list stores it: package, name and the md5 that keys the row (the md5
 * of its signing certificate).
 */
public class VirusWhiteRecord implements Serializable {

    public String packageName;
    public String name;
    public String md5;
}
