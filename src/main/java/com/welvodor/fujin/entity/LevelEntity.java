/*
 * Stores one user's experience and level values as Strings in a mutable bean whose accessors pass
 * each value in and out unchanged. Because every field is text, comparing experience totals
 * against the upgrade thresholds, or checking that the level matches them, is left to the caller
 * after parsing. Unset fields read as null.
 */
package com.welvodor.fujin.entity;

public class LevelEntity{
    /**
     * uid is a String here, while SendUserAccount keeps uid as a Long, so matching records across
     * the two needs a conversion that can fail on non-numeric text.
     */
    private String uid;
    private String expSum;//总经验值
    private String level;//当前等级
    private String levelExp;//等级经验值
    private String levelTitle;//等级称号
    private String needExp;//升级所需经验
    private String upgradeExp;//升级经验限制

    public String getExpSum() {
        return expSum;
    }

    public void setExpSum(String expSum) {
        this.expSum = expSum;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getLevelExp() {
        return levelExp;
    }

    public void setLevelExp(String levelExp) {
        this.levelExp = levelExp;
    }

    public String getLevelTitle() {
        return levelTitle;
    }

    public void setLevelTitle(String levelTitle) {
        this.levelTitle = levelTitle;
    }

    public String getNeedExp() {
        return needExp;
    }

    public void setNeedExp(String needExp) {
        this.needExp = needExp;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUpgradeExp() {
        return upgradeExp;
    }

    public void setUpgradeExp(String upgradeExp) {
        this.upgradeExp = upgradeExp;
    }
}
