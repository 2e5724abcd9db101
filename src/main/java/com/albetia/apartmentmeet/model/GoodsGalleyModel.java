/*
 * Holds one goods gallery image in source, thumbnail and big versions, and serves it to both
 * CommonAdvertImageImp and HHSmallBigImageImp. getImage, getDefaultImage and getBigImage all
 * return big_img, so thumb_img and source_img can be reached only through their own getters.
 */
package com.albetia.apartmentmeet.model;

import com.albetia.apartmentmeet.imp.CommonAdvertImageImp;
import com.albetia.hhbaseutils.imp.HHSmallBigImageImp;

import java.io.Serializable;

public class GoodsGalleyModel implements CommonAdvertImageImp,HHSmallBigImageImp,Serializable{
    private String goods_gallery_id; //图片id


    private String source_img;// 原图

    private String thumb_img;// 缩略图

    private String big_img;// 大图

    public String getGoods_gallery_id() {
        return goods_gallery_id;
    }

    public void setGoods_gallery_id(String goods_gallery_id) {
        this.goods_gallery_id = goods_gallery_id;
    }

    public String getSource_img() {
        return source_img;
    }

    public void setSource_img(String source_img) {
        this.source_img = source_img;
    }

    public String getThumb_img() {
        return thumb_img;
    }

    public void setThumb_img(String thumb_img) {
        this.thumb_img = thumb_img;
    }

    public String getBig_img() {
        return big_img;
    }

    public void setBig_img(String big_img) {
        this.big_img = big_img;
    }

    @Override
    public String getImage() {
        return big_img;
    }

    @Override
    public String getId() {
        return goods_gallery_id;
    }

    @Override
    public String getDefaultImage() {
        return big_img;
    }

    @Override
    public String getBigImage() {
        return big_img;
    }

    /**
     * getLinkUrl and getTitle return "", and getType returns "1", on every instance, regardless of
     * the stored fields.
     */
    @Override
    public String getLinkUrl() {
        return "";
    }

    @Override
    public String getTitle() {
        return "";
    }

    @Override
    public String getType() {
        return "1";
    }

}
