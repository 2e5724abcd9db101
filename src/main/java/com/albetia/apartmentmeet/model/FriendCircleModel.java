/*
 * Groups the circle feed data: unread-message info, a list of recommended users and the list of
 * posts as FriendCircleListModel entries. No field has an initializer, so each getter returns null
 * until set, and each list is returned as the same object that was stored.
 */
package com.albetia.apartmentmeet.model;

import com.albetia.apartmentmeet.third.model.IndexSearchRecommendListModel;
import com.albetia.hhbaseutils.imp.InstanceModel;

import java.util.ArrayList;

public class FriendCircleModel {
    @InstanceModel
    private FriendCircleUnreadModel user_no_read_info;

    private ArrayList<IndexSearchRecommendListModel> user_list;

    public ArrayList<IndexSearchRecommendListModel> getUser_list() {
        return user_list;
    }

    public void setUser_list(ArrayList<IndexSearchRecommendListModel> user_list) {
        this.user_list = user_list;
    }

    public FriendCircleUnreadModel getUser_no_read_info() {
        return user_no_read_info;
    }

    public void setUser_no_read_info(FriendCircleUnreadModel user_no_read_info) {
        this.user_no_read_info = user_no_read_info;
    }

    public ArrayList<FriendCircleListModel> getWords_list() {
        return words_list;
    }

    public void setWords_list(ArrayList<FriendCircleListModel> words_list) {
        this.words_list = words_list;
    }

    private ArrayList<FriendCircleListModel> words_list;
}
