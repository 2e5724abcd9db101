/*
 * One picture in a micro video comment, holding three image sizes and an id; it is Serializable
 * and maps onto HHSmallBigImageImp.
 */
package com.albetia.apartmentmeet.model;

import com.albetia.hhbaseutils.imp.HHSmallBigImageImp;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape, and changing its
 * fields or interfaces alters that value for serialized instances.
 */
public class WjhMircoVideoCommentGalleryListModel implements Serializable,HHSmallBigImageImp {
    private String thumb_img;
    private String source_img;
    private String big_img;
    private String film_gallery_id;

    public String getThumb_img() {
        return thumb_img;
    }

    public void setThumb_img(String thumb_img) {
        this.thumb_img = thumb_img;
    }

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

    public String getFilm_gallery_id() {
        return film_gallery_id;
    }

    public void setFilm_gallery_id(String film_gallery_id) {
        this.film_gallery_id = film_gallery_id;
    }

    /**
     * 获取默认显示的图片的地址时才用到的方法
     *
     * @return 地址
     */
    @Override
    public String getDefaultImage() {
        // Both interface methods return big_img, so the default and large views show the same
        // address, and neither method uses thumb_img or source_img.
        return big_img;
    }

    /**
     * 获取大图的地址时才用到的方法
     *
     * @return 地址
     */
    @Override
    public String getBigImage() {
        return big_img;
    }
}
