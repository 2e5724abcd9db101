/*
 * Holds one gallery image record as a serializable bean. It also presents that record through
 * CommonAdvertImageImp, so code typed against that interface can read it without knowing this
 * class.
 */
package com.albetia.apartmentmeet.model;

import com.albetia.apartmentmeet.imp.CommonAdvertImageImp;

import java.io.Serializable;

/**
 * Title：ZuCheTuJiModel <br>
 */
public class ZuCheTuJiModel implements CommonAdvertImageImp,Serializable {
    private String  gallery_source_img;
    private String  gallery_big_img;
    private String  gallery_thumb_img;
    private String  car_rental_gallery_id;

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

    public String getCar_rental_gallery_id() {
        return car_rental_gallery_id;
    }

    public void setCar_rental_gallery_id(String car_rental_gallery_id) {
        this.car_rental_gallery_id = car_rental_gallery_id;
    }
    /**
     * Only the big image reaches getImage. The source and thumbnail fields are not exposed through
     * the interface.
     */
    @Override
    public String getImage() {
        return gallery_big_img;
    }

    /**
     * The interface id is the gallery id, so an unset gallery id yields a null id.
     */
    @Override
    public String getId() {
        return car_rental_gallery_id;
    }

    /**
     * Link URL and title are the empty string and getType is "1" for every instance, whatever the
     * fields hold.
     */
    @Override
    public String getLinkUrl() {
        return "";
    }

    @Override
    public String getType() {
        return "1";
    }

    @Override
    public String getTitle() {
        return "";
    }
}
