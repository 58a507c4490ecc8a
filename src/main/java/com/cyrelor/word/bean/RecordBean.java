/*
 * Holds one record with an id, level fields, a nickname and avatar, coin and reward figures and
 * two time strings, as public fields with plain accessors and no logic.
 */
package com.cyrelor.word.bean;

public class RecordBean {

    public String id;
    /**
     * level is the only int field; grade and level_name are Strings kept separately, so nothing
     * ties them to level.
     */
    public int level;
    public String grade;
    public String level_name;
    public String avatar;
    public String nickname;
    /**
     * coin, reward and reward_total are Strings, so any arithmetic needs parsing first, and a null
     * or non-numeric value must be handled by the caller.
     */
    public String coin;
    public String reward_total;
    public String reward;
    /**
     * Times are kept as Strings in whatever format was assigned; the class never parses them.
     */
    public String create_time;
    public String update_time;

    public String getAvatar() {
        return avatar;
    }

    public String getCoin() {
        return coin;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getGrade() {
        return grade;
    }

    public String getId() {
        return id;
    }

    public int getLevel() {
        return level;
    }

    public String getLevel_name() {
        return level_name;
    }

    public String getNickname() {
        return nickname;
    }

    public String getReward() {
        return reward;
    }

    public String getReward_total() {
        return reward_total;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setLevel_name(String level_name) {
        this.level_name = level_name;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setReward(String reward) {
        this.reward = reward;
    }

    public void setReward_total(String reward_total) {
        this.reward_total = reward_total;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }
}
