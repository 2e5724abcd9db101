/*
 * Holds the detail of one micro video: id, name, keyword, add time, three poster image sizes, a
 * content page address, the video address with its own three image sizes, a share title, text and
 * address, and a collect flag. Each member is a String with a plain getter and setter that store
 * and return it unchanged, so each is null until set and nothing is validated.
 */
package com.albetia.apartmentmeet.model;

public class WjhMircoVideoDetailsModel {
    private String micro_film_id;
    private String micro_film_name;
    /**
     * These poster images are separate from the video_* image trio below, and setting one set does
     * not fill the other.
     */
    private String big_img;
    private String thumb_img;
    /**
     * content_url and video_url are separate addresses, and neither is derived from the other.
     */
    private String content_url;
    private String source_img;
    /**
     * The time is kept as text and is not parsed or formatted here.
     */
    private String add_time;
    private String video_url;
    /**
     * This is a second trio of image sizes tied to the video, and each is set on its own.
     */
    private String video_source_img;
    private String video_big_img;
    private String video_thumb_img;
    private String micro_film_key_word;
    /**分享内容*/
    private String share_content;
    /**
     * The share title, text and address are independent, so an unset one stays null even when the
     * others are filled.
     */
    private String share_title;
    private String share_url;
    /**
     * This flag is held as text, so callers compare its value rather than reading a boolean.
     */
    private String is_collect;

    public String getIs_collect() {
        return is_collect;
    }

    public void setIs_collect(String is_collect) {
        this.is_collect = is_collect;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public String getVideo_source_img() {
        return video_source_img;
    }

    public void setVideo_source_img(String video_source_img) {
        this.video_source_img = video_source_img;
    }

    public String getVideo_big_img() {
        return video_big_img;
    }

    public void setVideo_big_img(String video_big_img) {
        this.video_big_img = video_big_img;
    }

    public String getVideo_thumb_img() {
        return video_thumb_img;
    }

    public void setVideo_thumb_img(String video_thumb_img) {
        this.video_thumb_img = video_thumb_img;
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

    public String getThumb_img() {
        return thumb_img;
    }

    public void setThumb_img(String thumb_img) {
        this.thumb_img = thumb_img;
    }

    public String getMicro_film_name() {
        return micro_film_name;
    }

    public void setMicro_film_name(String micro_film_name) {
        this.micro_film_name = micro_film_name;
    }

    public String getMicro_film_key_word() {
        return micro_film_key_word;
    }

    public void setMicro_film_key_word(String micro_film_key_word) {
        this.micro_film_key_word = micro_film_key_word;
    }

    public String getMicro_film_id() {
        return micro_film_id;
    }

    public void setMicro_film_id(String micro_film_id) {
        this.micro_film_id = micro_film_id;
    }

    public String getContent_url() {
        return content_url;
    }

    public void setContent_url(String content_url) {
        this.content_url = content_url;
    }

    public String getShare_title() {
        return share_title;
    }

    public void setShare_title(String share_title) {
        this.share_title = share_title;
    }

    public String getShare_content() {
        return share_content;
    }

    public void setShare_content(String share_content) {
        this.share_content = share_content;
    }
}
