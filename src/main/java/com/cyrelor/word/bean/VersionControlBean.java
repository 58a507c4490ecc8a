package com.cyrelor.word.bean;

/**
 * The version-control config stored under key_version_control; is_in_shop_shenhe is 1 while the
 * build is under store review.
 */
public class VersionControlBean {
    public int is_in_shop_shenhe;

    public int getIs_in_shop_shenhe() {
        return is_in_shop_shenhe;
    }
}
