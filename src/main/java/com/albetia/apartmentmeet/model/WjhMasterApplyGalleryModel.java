/*
 * Gallery image record that also acts as an advert image through CommonAdvertImageImp, mapping its
 * own fields onto that interface's getters.
 */
package com.albetia.apartmentmeet.model;

import com.albetia.apartmentmeet.imp.CommonAdvertImageImp;

public class WjhMasterApplyGalleryModel implements CommonAdvertImageImp{
    private String user_master_gallery_id;
    private String big_img;
    private String thumb_img;
    private String source_img;

    public String getUser_master_gallery_id() {
        return user_master_gallery_id;
    }

    public void setUser_master_gallery_id(String user_master_gallery_id) {
        this.user_master_gallery_id = user_master_gallery_id;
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

    public String getSource_img() {
        return source_img;
    }

    public void setSource_img(String source_img) {
        this.source_img = source_img;
    }

    /**
     * 获取广告图片地址的方法
     *
     * @return 广告图的接口地址
     */
    @Override
    public String getImage() {
        // The big variant is the one exposed as the advert image, so thumb_img and source_img
        // cannot be reached through the interface.
        return big_img;
    }

    /**
     * 获取广告类型的方法
     *
     * @return 广告的类型（可根据业务需要自行定义
     */
    @Override
    public String getType() {
        // This is fixed at "0" whatever the record holds.
        return "0";
    }

    /**
     * 获取广告的id的方法
     *
     * @return 广告的id，（可根据业务需要自行定义）
     */
    @Override
    public String getId() {
        // The gallery id doubles as the advert id.
        return user_master_gallery_id;
    }

    /**
     * 获取跳转链接的方法
     *
     * @return 要跳转的链接地址
     */
    @Override
    public String getLinkUrl() {
        // This class has no link field, so callers of this interface method get null and must
        // handle it.
        return null;
    }

    /**
     * 获取标题的方法
     *
     * @return 标题
     */
    @Override
    public String getTitle() {
        // This is also a constant "0" and is not drawn from any field.
        return "0";
    }
}
