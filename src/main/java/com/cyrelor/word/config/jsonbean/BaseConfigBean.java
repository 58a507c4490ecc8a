/*
 * Contract for config beans: each reports a numeric version and whether it is valid.
 */
package com.cyrelor.word.config.jsonbean;

public interface BaseConfigBean {
    long getVersion();

    boolean isValid();
}
