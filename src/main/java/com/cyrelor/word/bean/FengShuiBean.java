package com.cyrelor.word.bean;

/**
 * One entry of a feng-shui result list: an optional title line and its text.
 */
public class FengShuiBean {

    public String title;
    public String text;

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }
}
