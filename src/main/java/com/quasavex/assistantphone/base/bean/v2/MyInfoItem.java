/*
 * Mutable holder for one user's info-tab figures: an id, a good-times count, last-login and
 * register timestamps as longs, and a score. Each field is read and written only through its own
 * getter and setter, and nothing checks ranges or ties the values together.
 */
package com.quasavex.assistantphone.base.bean.v2;

/** A row of the info tab of a user's homepage. */
public class MyInfoItem {
    private String id;
    private int goodTimes;
    private long lastLoginTime;
    private long registerDate;
    private long score;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getGoodTimes() {
        return goodTimes;
    }

    public void setGoodTimes(int goodTimes) {
        this.goodTimes = goodTimes;
    }

    public long getLastLoginTime() {
        return lastLoginTime;
    }

    public void setLastLoginTime(long lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }

    public long getRegisterDate() {
        return registerDate;
    }

    public void setRegisterDate(long registerDate) {
        this.registerDate = registerDate;
    }

    public long getScore() {
        return score;
    }

    public void setScore(long score) {
        this.score = score;
    }
}
