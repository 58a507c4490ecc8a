/*
 * Holds two strings, a channel package id and an Android ID, as public fields with plain
 * accessors; both stay null until set.
 */
package com.cyrelor.word.bean;

public class ChannelEntity {
    public String channel_packageid;
    public String android_id;
    public String getAndroid_id() {
        return android_id;
    }

    public String getChannel_packageid() {
        return channel_packageid;
    }

    public void setAndroid_id(String android_id) {
        this.android_id = android_id;
    }

    public void setChannel_packageid(String channel_packageid) {
        this.channel_packageid = channel_packageid;
    }
}
