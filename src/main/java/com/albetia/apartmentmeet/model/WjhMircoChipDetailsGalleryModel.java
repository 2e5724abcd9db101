/*
 * Plain bean for one carousel picture, holding three sizes of the same image plus the gallery id,
 * each a String returned unchanged.
 */
package com.albetia.apartmentmeet.model;

/**
 * 微筹详情页 里面的轮播图片数据模型
 */
public class WjhMircoChipDetailsGalleryModel {
    /**
     * The big, thumb and source addresses are independent fields and setting one does not fill the
     * others, so a view that needs a given size needs that exact field set.
     */
    private String gallery_big_img;
    private String gallery_thumb_img;
    private String gallery_source_img;
    private String crowd_funding_gallery_id;

    public String getGallery_source_img() {
        return gallery_source_img;
    }

    public void setGallery_source_img(String gallery_source_img) {
        this.gallery_source_img = gallery_source_img;
    }

    public String getGallery_big_img() {
        return gallery_big_img;
    }

    public void setGallery_big_img(String gallery_big_img) {
        this.gallery_big_img = gallery_big_img;
    }

    public String getGallery_thumb_img() {
        return gallery_thumb_img;
    }

    public void setGallery_thumb_img(String gallery_thumb_img) {
        this.gallery_thumb_img = gallery_thumb_img;
    }

    public String getCrowd_funding_gallery_id() {
        return crowd_funding_gallery_id;
    }

    public void setCrowd_funding_gallery_id(String crowd_funding_gallery_id) {
        this.crowd_funding_gallery_id = crowd_funding_gallery_id;
    }
}
