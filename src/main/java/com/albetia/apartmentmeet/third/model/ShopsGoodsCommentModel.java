/*
 * Gathers a comment to post on a goods item: its text, the goods id and a list of image strings.
 */
package com.albetia.apartmentmeet.third.model;

import java.util.ArrayList;

public class ShopsGoodsCommentModel {
    private String content;
    /**
     * Starts empty, so images can be added through getImg_list().add(...) without calling the
     * setter first; the getter returns this same list.
     */
    private ArrayList<String> img_list = new ArrayList<>();
    private String good_id;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public ArrayList<String> getImg_list() {
        return img_list;
    }

    public void setImg_list(ArrayList<String> img_list) {
        this.img_list = img_list;
    }

    public String getGood_id() {
        return good_id;
    }

    public void setGood_id(String good_id) {
        this.good_id = good_id;
    }
}
