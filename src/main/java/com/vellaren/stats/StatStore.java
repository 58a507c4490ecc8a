/*
 * Lazily creates one process-wide StatDao, backed by StatDbHelper with a fixed database file name,
 * the first time a non-null Context is supplied. The interface lists the read, write and delete
 * operations that the helper implements.
 */
package com.vellaren.stats;

import android.content.Context;

import java.util.List;

public class StatStore {

    /**
     * volatile makes the unsynchronized check in getInstance see a fully built helper.
     */
    public static volatile StatDao sInstance = null;

    public static StatDao getInstance(Context context) {
        if (sInstance != null) {
            return sInstance;
        }
        synchronized (StatStore.class) {
            // With a null context and no instance yet, null is returned, and a later call with a
            // context can still create the helper.
            if (sInstance == null && context != null) {
                sInstance = new StatDbHelper(context, "mobid_anay_db.db");
            }
            return sInstance;
        }
    }

    public interface StatDao {
        public String getStatus(String key);

        public List<EventCount> getEventCounts(int count, List<Long> ids);

        public List<String> getEvents(int count, List<Long> ids, String key);

        public List<ProgressRecord> getProcessUpTimes(String date, int count, List<Long> ids);

        public void saveProcessUpTime(ProgressRecord doPollingTime);

        public void incrementEventCount(String event, int increment);

        public void savePageResume(String activity, int status, long resumeTime);

        public void saveStatus(String key, String value);

        /**
         * StatDbHelper uses the String argument here as the table name to delete from.
         */
        public void deleteRowsById(String id, List<Long> ids);

        public List<ActivityEvent> getPageRecords(int i, List<Long> ids);

        public List<String> getAdEvents(int i, List<Long> ids, String key);

        public void updatePagePause(String activity, int status, long pauseTime);

        public void insertEvent(String event, String identify);

        public void deleteRowsByIdList(String id, List<Long> ids);

        public void insertAd(String ad, String identify);

        public void deleteRowsByIdSet(String id, List<Long> ids);

        public void deleteRowsByIdCollection(String id, List<Long> ids);
    }
}
