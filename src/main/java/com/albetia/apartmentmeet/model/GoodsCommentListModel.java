package com.albetia.apartmentmeet.model;

public class GoodsCommentListModel extends com.albetia.apartmentmeet.third.model.GoodsCommentListModel {
    private String score;

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }
}
