/*
 * Groups the three lists behind the micro-chip list page: categories, list items and headline
 * adverts. Each is an ArrayList that is set and returned by reference.
 */
package com.albetia.apartmentmeet.model;

import java.util.ArrayList;

/**
 * description:微筹列表页的整个数据结构（其中包括：头条广告列表，微筹分类列表，微筹列表）
 */
public class WjhMicroChipModel {
    /**
     * Each list is null until its setter runs, and it is shared with the caller rather than
     * copied.
     */
    private ArrayList<WjhMicroChipsListClassModel> crowd_class_list;
    private ArrayList<WjhMicroChipsListModel> crowd_list;
    /**
     * Its element type implements CommonAdvertImageImp, so these entries can be used wherever that
     * interface is expected.
     */
    private ArrayList<WjhMicroChipsListAdvertModel> crowd_advert_list;

    public ArrayList<WjhMicroChipsListClassModel> getCrowd_class_list() {
        return crowd_class_list;
    }

    public void setCrowd_class_list(ArrayList<WjhMicroChipsListClassModel> crowd_class_list) {
        this.crowd_class_list = crowd_class_list;
    }

    public ArrayList<WjhMicroChipsListModel> getCrowd_list() {
        return crowd_list;
    }

    public void setCrowd_list(ArrayList<WjhMicroChipsListModel> crowd_list) {
        this.crowd_list = crowd_list;
    }

    public ArrayList<WjhMicroChipsListAdvertModel> getCrowd_advert_list() {
        return crowd_advert_list;
    }

    public void setCrowd_advert_list(ArrayList<WjhMicroChipsListAdvertModel> crowd_advert_list) {
        this.crowd_advert_list = crowd_advert_list;
    }
}
