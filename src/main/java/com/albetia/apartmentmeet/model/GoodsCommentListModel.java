/*
 * Shares its simple name with its superclass, so the superclass must be written fully qualified to
 * avoid a clash.
 */
package com.albetia.apartmentmeet.model;

/**
 * 商品评论，在third.model.GoodsCommentListModel的基础上加上评分
 */
public class GoodsCommentListModel extends com.albetia.apartmentmeet.third.model.GoodsCommentListModel {
    private String score;

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }
}
