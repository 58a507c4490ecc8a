/*
 * Models a response with an integer code, a message and a list of income entries, each entry
 * carrying its own fields plus a nested task record. Data only nests downward: the outer bean
 * holds the list, each DataBean holds one TaskBean, and no member computes anything from another,
 * so any agreement between repeated values such as coin or update_time is up to whoever fills
 * them.
 */
package com.cyrelor.word.bean;

import java.util.List;

public class IncomeBean {

    /**
     * Plain int that defaults to 0; the class attaches no meaning to any particular value.
     */
    public int code;
    public String message;
    /**
     * Null until assigned; an empty list and a missing list are different states to callers.
     */
    public List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Returns the stored list reference, not a copy.
     */
    public List<DataBean> getData() {
        return data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One income entry; its numeric fields default to 0 and task to null when not set.
     */
    public static class DataBean {

        public int id;
        /**
         * An int here, while TaskBean.app is a String, so the two cannot be compared without
         * conversion.
         */
        public int app;
        /**
         * Separate from task.coin; nothing here makes the two agree.
         */
        public int coin;
        /**
         * May be null, so reading task.coin or any other task field needs a null check first.
         */
        public TaskBean task;
        /**
         * Stored independently of task.id; setting one does not update the other.
         */
        public int task_id;
        public int tuid;
        /**
         * Declared long, unlike TaskBean.update_time and create_time, which are int and so can
         * only hold values up to 2147483647.
         */
        public long update_time;

        public int getApp() {
            return app;
        }

        public int getCoin() {
            return coin;
        }

        public int getId() {
            return id;
        }

        public TaskBean getTask() {
            return task;
        }

        public int getTask_id() {
            return task_id;
        }

        public int getTuid() {
            return tuid;
        }

        public long getUpdate_time() {
            return update_time;
        }

        public void setApp(int app) {
            this.app = app;
        }

        public void setCoin(int coin) {
            this.coin = coin;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setTask(TaskBean task) {
            this.task = task;
        }

        public void setTask_id(int task_id) {
            this.task_id = task_id;
        }

        public void setTuid(int tuid) {
            this.tuid = tuid;
        }

        public void setUpdate_time(long update_time) {
            this.update_time = update_time;
        }

        /**
         * Nested task record; its int fields default to 0 and its String fields to null when not
         * set.
         */
        public static class TaskBean {

            public int id;
            /**
             * key, id and uid are three separate ints, with no relation between them enforced
             * here.
             */
            public int key;
            public int uid;
            public String description;
            public String name;
            public String icon;
            public String app;
            public int type;
            public int first_online;
            /**
             * daily_limit and overall_daily_limit are separate values; the class neither compares
             * nor applies them.
             */
            public int daily_limit;
            /**
             * Stored as given, with no unit or range check.
             */
            public int interval;
            public int create_time;
            public int update_time;
            public int status;
            /**
             * start_usable and end_usable are independent ints; nothing here checks any order
             * between them.
             */
            public int start_usable;
            public int end_usable;
            public String url;
            public int overall_daily_limit;
            public int coin;

            public String getApp() {
                return app;
            }

            public int getCoin() {
                return coin;
            }

            public int getCreate_time() {
                return create_time;
            }

            public int getDaily_limit() {
                return daily_limit;
            }

            public String getDescription() {
                return description;
            }

            public int getEnd_usable() {
                return end_usable;
            }

            public int getFirst_online() {
                return first_online;
            }

            public String getIcon() {
                return icon;
            }

            public int getId() {
                return id;
            }

            public int getInterval() {
                return interval;
            }

            public int getKey() {
                return key;
            }

            public String getName() {
                return name;
            }

            public int getOverall_daily_limit() {
                return overall_daily_limit;
            }

            public int getStart_usable() {
                return start_usable;
            }

            public int getStatus() {
                return status;
            }

            public int getType() {
                return type;
            }

            public int getUid() {
                return uid;
            }

            public int getUpdate_time() {
                return update_time;
            }

            public String getUrl() {
                return url;
            }

            public void setApp(String app) {
                this.app = app;
            }

            public void setCoin(int coin) {
                this.coin = coin;
            }

            public void setCreate_time(int create_time) {
                this.create_time = create_time;
            }

            public void setDaily_limit(int daily_limit) {
                this.daily_limit = daily_limit;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public void setEnd_usable(int end_usable) {
                this.end_usable = end_usable;
            }

            public void setFirst_online(int first_online) {
                this.first_online = first_online;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setInterval(int interval) {
                this.interval = interval;
            }

            public void setKey(int key) {
                this.key = key;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setOverall_daily_limit(int overall_daily_limit) {
                this.overall_daily_limit = overall_daily_limit;
            }

            public void setStart_usable(int start_usable) {
                this.start_usable = start_usable;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public void setType(int type) {
                this.type = type;
            }

            public void setUid(int uid) {
                this.uid = uid;
            }

            public void setUpdate_time(int update_time) {
                this.update_time = update_time;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }
}
