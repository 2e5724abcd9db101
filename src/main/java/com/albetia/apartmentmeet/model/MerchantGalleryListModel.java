/*
 * One merchant gallery image in thumbnail, source and big sizes, exposed through
 * CommonAdvertImageImp in the same way as MeiShiTuJiModel: getImage gives the big image, getId the
 * gallery id, and the other accessors return fixed values.
 */
package com.albetia.apartmentmeet.model;

import com.albetia.apartmentmeet.imp.CommonAdvertImageImp;

public class MerchantGalleryListModel implements CommonAdvertImageImp {

    private String thumb_img;
    private String source_img;
    private String big_img;
    private String user_gallery_id;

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

    public String getUser_gallery_id() {
        return user_gallery_id;
    }

    public void setUser_gallery_id(String user_gallery_id) {
        this.user_gallery_id = user_gallery_id;
    }

    @Override
    public String getImage() {
        return big_img;
    }

    /**
     * The user gallery id serves as the shared interface id.
     */
    @Override
    public String getId() {
        return user_gallery_id;
    }

    /**
     * Gallery images have no link or title, so empty strings are returned instead of null.
     */
    @Override
    public String getLinkUrl() {
        return "";
    }

    @Override
    public String getTitle() {
        return "";
    }

    /**
     * Constant type code, identical for every instance and matching MeiShiTuJiModel.
     */
    @Override
    public String getType() {
        return "1";
    }
}
