/*
 * Holds one image attached to an order comment in three sizes (source, big and thumbnail
 * addresses), plus its gallery id. It implements Serializable so it can be passed whole, for
 * example in an Intent extra. It declares no serialVersionUID, so Java uses the default one
 * derived from the class.
 */
package com.albetia.apartmentmeet.third.model;

import java.io.Serializable;

/**
 * 订单评价图片实体
 */
public class BusinessOrderGoodsCommentGalleryModel implements Serializable {
   //原图地址
    private String source_img;
    //大图地址
    private String big_img;
    //缩略图
    private String thumb_img;
    //id
    private String order_comment_gallery_id;

    public String getSource_img() {
        return source_img;
    }

    public void setSource_img(String source_img) {
        this.source_img = source_img;
    }

    public String getBig_img() {
        return big_img;
    }

    public void setBig_img(String big_img) {
        this.big_img = big_img;
    }

    public String getThumb_img() {
        return thumb_img;
    }

    public void setThumb_img(String thumb_img) {
        this.thumb_img = thumb_img;
    }

    public String getOrder_comment_gallery_id() {
        return order_comment_gallery_id;
    }

    public void setOrder_comment_gallery_id(String order_comment_gallery_id) {
        this.order_comment_gallery_id = order_comment_gallery_id;
    }
}
