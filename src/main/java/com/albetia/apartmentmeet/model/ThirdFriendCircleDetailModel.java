/*
 * Holds the detail of one post as strings plus a photo list and a comment list. Part of that data
 * is exposed through FcImp: the id, content, photos, message and logo types, voice and share URLs,
 * and the author and share fields. Most fields stay null until set; share_id starts as "0", and
 * share_reason, author_user_id and author_name start as empty strings. Both lists start null, so
 * readers must check them before iterating. isOpen ignores all state and returns a fixed value.
 */
package com.albetia.apartmentmeet.model;

import com.albetia.apartmentmeet.imp.FcImp;
import com.albetia.apartmentmeet.third.model.UserConmentModel;

import java.util.ArrayList;

public class ThirdFriendCircleDetailModel implements FcImp {

    /**
     * words_id is the value returned by getId, so getWords_id and getId always agree.
     */
    private String words_id;
    private String age;
    private String sex;
    private String user_id;
    private String user_name;
    private String nick_name;
    private String head_img;
    private String address;
    private String voice_url;
    private String publish_time;
    private String msg_type;
    private String pic_type;
    private String comment_num;
    private String praise_num;
    private String video_url;
    private String content;
    private String is_praise;
    private String words_type;
    private String words_title;
    private String is_open_reward;
    private String is_reward;
    private String total_people_num;
    private String total_reward_fees;
    private String reward_nick_name;
    private String reward_title_name;
    /**
     * The field name itself begins with get, so its accessors are getGetPid_user_name and
     * setGetPid_user_name.
     */
    private String getPid_user_name;
    private String share_content;
    private String nearby_merchant_id;
    private String share_url;
    private String logo_id;
    private String remarks;
    private String login_name;
    /**
     * Unlike the fields above, which start null, this field and the next three have defaults, so
     * the FcImp share and author getters return non-null values on a new instance.
     */
    private String share_id = "0";
    private String share_reason = "";
    private String author_user_id = "";
    private String author_name = "";
    private String share_title;
    private String video_img;


    /**
     * Stored as text; nothing here computes or parses it.
     */
    private String distance;

    /**
     * These lists are not created at construction, so getPhotos_list, getPhotos and
     * getComment_list return null until a setter runs.
     */
    private ArrayList<FriendCirclePhotoModel> photos_list;
    private ArrayList<UserConmentModel> comment_list;

    public ArrayList<UserConmentModel> getComment_list() {
        return comment_list;
    }

    public void setComment_list(ArrayList<UserConmentModel> comment_list) {
        this.comment_list = comment_list;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getNearby_merchant_id() {
        return nearby_merchant_id;
    }

    public void setNearby_merchant_id(String nearby_merchant_id) {
        this.nearby_merchant_id = nearby_merchant_id;
    }

    public String getWords_title() {
        return words_title;
    }

    public void setWords_title(String words_title) {
        this.words_title = words_title;
    }

    /**
     * Returns the same reference as getPhotos, so a change made through one is seen through the
     * other.
     */
    public ArrayList<FriendCirclePhotoModel> getPhotos_list() {
        return photos_list;
    }

    public void setPhotos_list(ArrayList<FriendCirclePhotoModel> photos_list) {
        this.photos_list = photos_list;
    }

    /**
     * Serves the FcImp message type straight from msg_type, with no mapping.
     */
    @Override
    public String getMsg_type() {
        return msg_type;
    }

    public void setMsg_type(String msg_type) {
        this.msg_type = msg_type;
    }

    /**
     * Returns logo_id as stored; FcImp exposes it alongside msg_type.
     */
    @Override
    public String getLogo_id() {
        return logo_id;
    }

    public void setLogo_id(String logo_id) {
        this.logo_id = logo_id;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getPic_type() {
        return pic_type;
    }

    public void setPic_type(String pic_type) {
        this.pic_type = pic_type;
    }

    public String getIs_praise() {
        return is_praise;
    }

    public void setIs_praise(String is_praise) {
        this.is_praise = is_praise;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getGetPid_user_name() {
        return getPid_user_name;
    }

    public void setGetPid_user_name(String getPid_user_name) {
        this.getPid_user_name = getPid_user_name;
    }

    public String getWords_id() {
        return words_id;
    }

    public void setWords_id(String words_id) {
        this.words_id = words_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    /**
     * Maps the FcImp id to words_id; there is no separate id field.
     */
    @Override
    public String getId() {
        return words_id;
    }

    @Override
    public String getContent() {
        return content;
    }

    /**
     * FcImp's photo getter returns the live photos_list, the same object that setPhotos_list
     * installed.
     */
    @Override
    public ArrayList<FriendCirclePhotoModel> getPhotos() {
        return photos_list;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getPraise_num() {
        return praise_num;
    }

    public void setPraise_num(String praise_num) {
        this.praise_num = praise_num;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPublish_time() {
        return publish_time;
    }

    public void setPublish_time(String publish_time) {
        this.publish_time = publish_time;
    }

    public String getComment_num() {
        return comment_num;
    }

    public void setComment_num(String comment_num) {
        this.comment_num = comment_num;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setVoice_url(String voice_url) {
        this.voice_url = voice_url;
    }

    @Override
    public String getVoice_url() {
        return voice_url;
    }

    /**
     * Returns author_name, which defaults to an empty string, so callers going through FcImp get
     * "" rather than null when no author is set.
     */
    @Override
    public String getAuthor_name() {
        return author_name;
    }

    public void setAuthor_name(String author_name) {
        this.author_name = author_name;
    }

    @Override
    public String getAuthor_user_id() {
        return author_user_id;
    }

    public void setAuthor_user_id(String author_user_id) {
        this.author_user_id = author_user_id;
    }

    /**
     * Defaults to an empty string, so this override returns non-null text unless a setter was
     * given null.
     */
    @Override
    public String getShare_reason() {
        return share_reason;
    }

    public void setShare_reason(String share_reason) {
        this.share_reason = share_reason;
    }

    /**
     * Returns share_id, which defaults to "0" rather than null, so a new instance reports "0"
     * until setShare_id is called.
     */
    @Override
    public String getShare_id() {
        return share_id;
    }

    public void setShare_id(String share_id) {
        this.share_id = share_id;
    }

    public String getLogin_name() {
        return login_name;
    }

    public void setLogin_name(String login_name) {
        this.login_name = login_name;
    }

    /**
     * Unlike the other share fields overridden here, share_url has no default, so this can return
     * null.
     */
    @Override
    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public String getHead_img() {
        return head_img;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }

    /**
     * Stored as text with no parsing, so a caller that needs a total must convert it.
     */
    public String getTotal_reward_fees() {
        return total_reward_fees;
    }

    public void setTotal_reward_fees(String total_reward_fees) {
        this.total_reward_fees = total_reward_fees;
    }

    public String getTotal_people_num() {
        return total_people_num;
    }

    public void setTotal_people_num(String total_people_num) {
        this.total_people_num = total_people_num;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    /**
     * video_img is kept separately from video_url, and neither is exposed through FcImp.
     */
    public String getVideo_img() {
        return video_img;
    }

    public void setVideo_img(String video_img) {
        this.video_img = video_img;
    }

    public String getWords_type() {
        return words_type;
    }

    public void setWords_type(String words_type) {
        this.words_type = words_type;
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

    public String getReward_nick_name() {
        return reward_nick_name;
    }

    public void setReward_nick_name(String reward_nick_name) {
        this.reward_nick_name = reward_nick_name;
    }

    public String getReward_title_name() {
        return reward_title_name;
    }

    public void setReward_title_name(String reward_title_name) {
        this.reward_title_name = reward_title_name;
    }

    /**
     * is_reward and is_open_reward are held as strings; nothing here converts them to booleans.
     */
    public String getIs_reward() {
        return is_reward;
    }

    public void setIs_reward(String is_reward) {
        this.is_reward = is_reward;
    }

    public String getIs_open_reward() {
        return is_open_reward;
    }

    public void setIs_open_reward(String is_open_reward) {
        this.is_open_reward = is_open_reward;
    }

    /**
     * Returns the constant "5" without reading any field, so the result does not depend on the
     * instance.
     */
    @Override
    public String isOpen() {
        return "5";
    }

    /**
     * The argument is discarded and no field is written, so isOpen keeps returning the same value
     * after this call.
     */
    @Override
    public void setIsOpen(String isOpen) {

    }
}
