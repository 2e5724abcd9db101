/*
 * Holds three URLs for one post image and adapts them to HHSmallBigImageImp, so image code can ask
 * for a default and a big image without knowing these field names. getDefaultImage returns the
 * thumbnail and getBigImage returns the big image; the source image can be read only through its
 * own getter.
 */
package com.albetia.apartmentmeet.model;

import com.albetia.hhbaseutils.imp.HHSmallBigImageImp;

import java.io.Serializable;

public class FriendCirclePhotoModel implements Serializable, HHSmallBigImageImp {

    private String msg_thumb_img;
    private String msg_big_img;
    private String msg_source_img;

    public FriendCirclePhotoModel() {

    }

    /**
     * Stores the three arguments as given; the no-argument constructor above leaves all three
     * null.
     */
    public FriendCirclePhotoModel(String msg_thumb_img, String msg_big_img,
                                  String msg_source_img) {
        super();
        this.msg_thumb_img = msg_thumb_img;
        this.msg_big_img = msg_big_img;
        this.msg_source_img = msg_source_img;
    }

    public String getMsg_thumb_img() {
        return msg_thumb_img;
    }

    public void setMsg_thumb_img(String msg_thumb_img) {
        this.msg_thumb_img = msg_thumb_img;
    }

    public String getMsg_big_img() {
        return msg_big_img;
    }

    public void setMsg_big_img(String msg_big_img) {
        this.msg_big_img = msg_big_img;
    }

    public String getMsg_source_img() {
        return msg_source_img;
    }

    public void setMsg_source_img(String msg_source_img) {
        this.msg_source_img = msg_source_img;
    }

    @Override
    public String getDefaultImage() {
        return msg_thumb_img;
    }

    @Override
    public String getBigImage() {
        return msg_big_img;
    }
}
