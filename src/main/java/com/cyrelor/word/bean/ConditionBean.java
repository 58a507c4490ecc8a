/*
 * Holds a position number and a list of condition entries, each a flat record of a cash amount and
 * integer counters and flags, exposed as public fields with plain accessors. Nothing here
 * validates, sorts or links the entries; callers read values straight from the fields or through
 * getters, which return exactly what was last assigned.
 */
package com.cyrelor.word.bean;

import java.util.List;

public class ConditionBean {

    public int position;
    /**
     * Stays null until setConditions runs or the field is assigned directly, so callers must check
     * before iterating.
     */
    public List<ConditionsBean> conditions;

    /**
     * Returns the stored list itself, so changes a caller makes to it show up in this bean and in
     * every other holder of the same reference.
     */
    public List<ConditionsBean> getConditions() {
        return conditions;
    }

    public int getPosition() {
        return position;
    }

    /**
     * Keeps the caller's list reference rather than copying it.
     */
    public void setConditions(List<ConditionsBean> conditions) {
        this.conditions = conditions;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * Flat record of one condition entry; every field defaults to 0 until set, so an unset counter
     * cannot be told apart from an explicit zero.
     */
    public static class ConditionsBean {

        /**
         * The only floating-point field; all the others are ints.
         */
        public double cash;
        public int continuous_login_num;
        /**
         * The extend, day_extend, user_extend and user_day_extend groups each come in three
         * parallel variants (no suffix, _two, _three), and switch_two and switch_three match the
         * _two and _three variants by name only; no code here enforces any relation between them.
         */
        public int day_extend;
        public int day_extend_three;
        public int day_extend_two;
        public int extend;
        /**
         * extend_switch is a separate int alongside the three extend variants; its value is stored
         * as given, with no range check.
         */
        public int extend_switch;
        public int extend_three;
        public int extend_two;
        /**
         * Held as an int rather than a boolean, so any integer value is accepted; getIsNew and
         * setIsNew read and write it unchanged.
         */
        public int isNew;
        /**
         * Kept independently of continuous_login_num; setting one never changes the other.
         */
        public int new_continuous_login_num;
        /**
         * Stored only; the class never orders entries by this value.
         */
        public int sort;
        public int switch_three;
        public int switch_two;
        public int user_day_extend;
        public int user_day_extend_three;
        public int user_day_extend_two;
        public int user_extend;
        public int user_extend_three;
        public int user_extend_two;
        public int withdraw_num;

        public double getCash() {
            return cash;
        }

        public int getContinuous_login_num() {
            return continuous_login_num;
        }

        public int getDay_extend() {
            return day_extend;
        }

        public int getDay_extend_three() {
            return day_extend_three;
        }

        public int getDay_extend_two() {
            return day_extend_two;
        }

        public int getExtend() {
            return extend;
        }

        public int getExtend_switch() {
            return extend_switch;
        }

        public int getExtend_three() {
            return extend_three;
        }

        public int getExtend_two() {
            return extend_two;
        }

        public int getIsNew() {
            return isNew;
        }

        public int getNew_continuous_login_num() {
            return new_continuous_login_num;
        }

        public int getSort() {
            return sort;
        }

        public int getSwitch_three() {
            return switch_three;
        }

        public int getSwitch_two() {
            return switch_two;
        }

        public int getUser_day_extend() {
            return user_day_extend;
        }

        public int getUser_day_extend_three() {
            return user_day_extend_three;
        }

        public int getUser_day_extend_two() {
            return user_day_extend_two;
        }

        public int getUser_extend() {
            return user_extend;
        }

        public int getUser_extend_three() {
            return user_extend_three;
        }

        public int getUser_extend_two() {
            return user_extend_two;
        }

        public int getWithdraw_num() {
            return withdraw_num;
        }

        public void setCash(double cash) {
            this.cash = cash;
        }

        public void setContinuous_login_num(int continuous_login_num) {
            this.continuous_login_num = continuous_login_num;
        }

        public void setDay_extend(int day_extend) {
            this.day_extend = day_extend;
        }

        public void setDay_extend_three(int day_extend_three) {
            this.day_extend_three = day_extend_three;
        }

        public void setDay_extend_two(int day_extend_two) {
            this.day_extend_two = day_extend_two;
        }

        public void setExtend(int extend) {
            this.extend = extend;
        }

        public void setExtend_switch(int extend_switch) {
            this.extend_switch = extend_switch;
        }

        public void setExtend_three(int extend_three) {
            this.extend_three = extend_three;
        }

        public void setExtend_two(int extend_two) {
            this.extend_two = extend_two;
        }

        public void setIsNew(int isNew) {
            this.isNew = isNew;
        }

        public void setNew_continuous_login_num(int new_continuous_login_num) {
            this.new_continuous_login_num = new_continuous_login_num;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public void setSwitch_three(int switch_three) {
            this.switch_three = switch_three;
        }

        public void setSwitch_two(int switch_two) {
            this.switch_two = switch_two;
        }

        public void setUser_day_extend(int user_day_extend) {
            this.user_day_extend = user_day_extend;
        }

        public void setUser_day_extend_three(int user_day_extend_three) {
            this.user_day_extend_three = user_day_extend_three;
        }

        public void setUser_day_extend_two(int user_day_extend_two) {
            this.user_day_extend_two = user_day_extend_two;
        }

        public void setUser_extend(int user_extend) {
            this.user_extend = user_extend;
        }

        public void setUser_extend_three(int user_extend_three) {
            this.user_extend_three = user_extend_three;
        }

        public void setUser_extend_two(int user_extend_two) {
            this.user_extend_two = user_extend_two;
        }

        public void setWithdraw_num(int withdraw_num) {
            this.withdraw_num = withdraw_num;
        }
    }
}
