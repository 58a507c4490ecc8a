/*
 * Pairs a type code with either a size or a count; each constructor sets one of the two and leaves
 * the other at 0.
 */
package com.cyrelor.word.bean;

public class CleanFunctionBean {
    public int type;
    public long size;
    public int count;

    public CleanFunctionBean(int type, long size) {
        this.type = type;
        this.size = size;
    }

    public CleanFunctionBean(int type, int count) {
        this.type = type;
        this.count = count;
    }
}
