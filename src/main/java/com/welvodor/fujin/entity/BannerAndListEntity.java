/*
 * Pairs a list of banners with a nested list in which each inner list holds its own group of User
 * objects.
 */
package com.welvodor.fujin.entity;

import java.util.List;

public class BannerAndListEntity {
    private List<BannerEntity> bannerList;
    /**
     * The outer index picks an inner list and the inner index picks a User within it.
     */
    private List<List<User>> list;

    public List<BannerEntity> getBannerList() {
        return bannerList;
    }

    public void setBannerList(List<BannerEntity> bannerList) {
        this.bannerList = bannerList;
    }

    public List<List<User>> getList() {
        return list;
    }

    public void setList(List<List<User>> list) {
        this.list = list;
    }
}
