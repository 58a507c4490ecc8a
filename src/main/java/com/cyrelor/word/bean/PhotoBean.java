package com.cyrelor.word.bean;

import java.io.Serializable;

/**
 * A photo saved by the mirror, known by its file path.
 */
public class PhotoBean implements Serializable {
    public String path;

    public PhotoBean(String path) {
        this.path = path;
    }

    public String getPath() {
        return this.path;
    }
}
