/*
 * Holds one entry with a string value, an update time kept as a string in whatever format it was
 * given, and an integer source code, through public fields and plain accessors.
 */
package com.cyrelor.word.bean;

public class HistoryBean {

    public String value;
    public String update_time;
    public int source;

    public int getSource() {
        return source;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public String getValue() {
        return value;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
