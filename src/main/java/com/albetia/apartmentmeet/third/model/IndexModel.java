/*
 * Bundles the index page data: the user's own section, the top advert, the first listed user info,
 * the full user list and the recommended user list. The three single-object fields carry the
 * InstanceModel annotation from hhbaseutils, and the two lists do not. Getters return the stored
 * objects themselves, so callers share them with this model, and any of them may be null until
 * set.
 */
package com.albetia.apartmentmeet.third.model;

import com.albetia.hhbaseutils.imp.InstanceModel;

import java.util.ArrayList;

/**
 * 项目的首页实体
 */
public class IndexModel {
    //首页个人信息
    @InstanceModel
    private IndexUserModel user_model;
    //首页顶部的广告
    @InstanceModel
    private IndexAdvertInfoModel advert_info;
    //推荐经理人信息
    @InstanceModel
    private IndexUserInfoModel first_user_info;
    //全部经理人
    private ArrayList<IndexUserInfoModel> user_list;
    //推荐经纪人
    private ArrayList<IndexUserRecommendInfoModel> recommend_user_list;

    public IndexUserModel getUser_model() {
        return user_model;
    }

    public void setUser_model(IndexUserModel user_model) {
        this.user_model = user_model;
    }

    public IndexAdvertInfoModel getAdvert_info() {
        return advert_info;
    }

    public void setAdvert_info(IndexAdvertInfoModel advert_info) {
        this.advert_info = advert_info;
    }

    public IndexUserInfoModel getFirst_user_info() {
        return first_user_info;
    }

    public void setFirst_user_info(IndexUserInfoModel first_user_info) {
        this.first_user_info = first_user_info;
    }

    /**
     * Returns the stored list itself, not a copy; it is null until set.
     */
    public ArrayList<IndexUserInfoModel> getUser_list() {
        return user_list;
    }

    public void setUser_list(ArrayList<IndexUserInfoModel> user_list) {
        this.user_list = user_list;
    }

    /**
     * Returns the stored recommend list itself; its element type differs from user_list.
     */
    public ArrayList<IndexUserRecommendInfoModel> getRecommend_user_list() {
        return recommend_user_list;
    }

    public void setRecommend_user_list(ArrayList<IndexUserRecommendInfoModel> recommend_user_list) {
        this.recommend_user_list = recommend_user_list;
    }

}
