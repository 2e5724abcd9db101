/*
 * Holds one advert's fields and exposes them through the CommonAdvertImageImp accessors, so shared
 * advert image code can read the image, type, id, link and title without knowing these field
 * names. Every field defaults to an empty string rather than null.
 */
package com.albetia.apartmentmeet.model;

import com.albetia.apartmentmeet.imp.CommonAdvertImageImp;
import com.albetia.apartmentmeet.utils.TurnsUtils;

public class AdvertModel implements CommonAdvertImageImp {

    /**
     * big_img        大图
     * link_url        链接
     * key_id        关键字ID（和advert_type配合使用）
     * advert_type    广告类型
     * advert_title    广告标题
     * advert_id    广告ID
     */

    private String link_url = "";
    private String key_id = "";
    private String advert_type = "";
    private String big_img = "";
    private String advert_title = "";
    private String advert_id = "";

    public String getLink_url() {
        return link_url;
    }

    public void setLink_url(String link_url) {
        this.link_url = link_url;
    }

    public String getKey_id() {
        return key_id;
    }

    public void setKey_id(String key_id) {
        this.key_id = key_id;
    }

    public String getAdvert_type() {
        return advert_type;
    }

    public void setAdvert_type(String advert_type) {
        this.advert_type = advert_type;
    }

    public String getBig_img() {
        return big_img;
    }

    public void setBig_img(String big_img) {
        this.big_img = big_img;
    }

    public String getAdvert_title() {
        return advert_title;
    }

    public void setAdvert_title(String advert_title) {
        this.advert_title = advert_title;
    }

    public String getAdvert_id() {
        return advert_id;
    }

    public void setAdvert_id(String advert_id) {
        this.advert_id = advert_id;
    }


    @Override
    public String getImage() {
        // The big image is the only image this class exposes through the interface.
        return getBig_img();
    }

    @Override
    public String getType() {
        return getAdvert_type();
    }

    @Override
    public String getId() {
        // Which id is returned depends on the advert type. advert_type goes through
        // TurnsUtils.getInt with 0 as its second argument, and a result above 2 returns key_id
        // while anything else returns advert_id. For example, a type that parses to 3 returns
        // key_id, and one that parses to 1 returns advert_id.
        if (TurnsUtils.getInt(getAdvert_type(), 0) > 2) {
            return getKey_id();
        } else {
            return getAdvert_id();
        }
    }

    @Override
    public String getLinkUrl() {
        return getLink_url();
    }

    @Override
    public String getTitle() {
        return getAdvert_title();
    }
}
