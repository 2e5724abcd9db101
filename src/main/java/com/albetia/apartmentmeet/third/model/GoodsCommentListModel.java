/*
 * Carries one comment: when it was added, its text, the commenter's head image and nick name, and
 * a list of gallery entries for its pictures.
 */
package com.albetia.apartmentmeet.third.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Because it is Serializable, an instance can only be written out if every entry in
 * comment_img_list is serializable too, since Java serializes the list's contents along with it.
 */
public class GoodsCommentListModel implements Serializable {
    private String add_time;
    private String comment_content;
    /**
     * Starts as an empty list, so getComment_img_list returns non-null until setComment_img_list
     * is given null. The getter hands back this same list, so adding to it changes the model.
     */
    private ArrayList<BusinessOrderGoodsCommentGalleryModel> comment_img_list = new ArrayList<>();
    private String head_img;
    private String nick_name;

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getComment_content() {
        return comment_content;
    }

    public void setComment_content(String comment_content) {
        this.comment_content = comment_content;
    }

    public ArrayList<BusinessOrderGoodsCommentGalleryModel> getComment_img_list() {
        return comment_img_list;
    }

    public void setComment_img_list(ArrayList<BusinessOrderGoodsCommentGalleryModel> comment_img_list) {
        this.comment_img_list = comment_img_list;
    }

    public String getHead_img() {
        return head_img;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }
}
