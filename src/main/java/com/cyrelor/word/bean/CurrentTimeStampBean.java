package com.cyrelor.word.bean;

/**
 * Server time reply; data is the current time in seconds since the epoch.
 */
public class CurrentTimeStampBean extends BaseData<Long> {
}
