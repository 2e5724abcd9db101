/*
 * Gallery image record that also serves as a CommonAdvertImageImp item: the interface getters are
 * mapped onto its own image and gallery-id fields, so code that consumes that interface can
 * display these entries unchanged.
 */
package com.albetia.apartmentmeet.model;

import com.albetia.apartmentmeet.imp.CommonAdvertImageImp;

public class WjhEnterStepPropertyModel implements CommonAdvertImageImp {
    private String big_img;
    private String user_property_gallery_id;

    public String getBig_img() {
        return big_img;
    }

    public void setBig_img(String big_img) {
        this.big_img = big_img;
    }

    public String getUser_property_gallery_id() {
        return user_property_gallery_id;
    }

    public void setUser_property_gallery_id(String user_property_gallery_id) {
        this.user_property_gallery_id = user_property_gallery_id;
    }

    @Override
    public String getImage() {
        return big_img;
    }

    @Override
    public String getId() {
        return user_property_gallery_id;
    }

    /**
     * Title, link and type have no backing field and return an empty string rather than null, so
     * consumers of the interface see blank values for them.
     */
    @Override
    public String getTitle() {
        return "";
    }

    @Override
    public String getLinkUrl() {
        return "";
    }

    @Override
    public String getType() {
        return "";
    }
}
