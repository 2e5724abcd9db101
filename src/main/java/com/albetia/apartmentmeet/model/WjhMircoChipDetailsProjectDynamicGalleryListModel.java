/*
 * One picture attached to a project dynamic entry, holding thumb, source and big addresses plus
 * the gallery id as plain String properties. WjhMircoChipDetailsProjectDynamicListModel keeps a
 * list of these.
 */
package com.albetia.apartmentmeet.model;

public class WjhMircoChipDetailsProjectDynamicGalleryListModel {
    private String thumb_img;
    private String source_img;
    private String big_img;
    /**
     * This identifies the picture within its gallery, but no uniqueness is checked here.
     */
    private String dynamic_gallery_id;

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

    public String getDynamic_gallery_id() {
        return dynamic_gallery_id;
    }

    public void setDynamic_gallery_id(String dynamic_gallery_id) {
        this.dynamic_gallery_id = dynamic_gallery_id;
    }
}
