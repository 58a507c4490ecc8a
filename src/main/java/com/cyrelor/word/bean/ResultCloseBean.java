/*
 * Pairs a date string with an integer count, both set only by the constructor or by direct field
 * writes.
 */
package com.cyrelor.word.bean;

public class ResultCloseBean {
    public String date;
    public int count;

    public ResultCloseBean(String date, int count) {
        this.date = date;
        this.count = count;
    }
}
