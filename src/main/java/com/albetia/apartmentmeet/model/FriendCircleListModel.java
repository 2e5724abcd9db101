/*
 * Holds one post in the circle feed and implements FcImp, so feed and detail code can share the
 * same readers. Most text fields start as empty strings and the three lists start empty, so a
 * freshly built or partly filled entry returns non-null values for these. The reward, advert,
 * red-packet, video, voice, share_url, login_name, head_img, words_type and merchant fields start
 * null instead. content_is_open carries the display state of the text through both
 * isOpen/setIsOpen and its own accessors, and Serializable lets an entry go through Java
 * serialization.
 */
package com.albetia.apartmentmeet.model;

import com.albetia.apartmentmeet.imp.FcImp;
import com.albetia.hhbaseutils.imp.InstanceModel;

import java.io.Serializable;
import java.util.ArrayList;

public class FriendCircleListModel implements Serializable, FcImp {

    private String words_id = "";               //说说ID
    /**
     * Stored as received and not normalized; callers compare the string directly, and an unset
     * value is the empty string, not null.
     */
    private String is_praise = "";              //是否点过赞  2表示0
    private String user_id = "";                //用户ID
    private String content = "";                //说说内容
    private String user_name = "";              //用户名
    private String user_img = "";               //用户头像
    private String praise_num = "";             //点赞人数
    private String address = "";                //地址
    private String publish_time = "";           //发布时间
    private String comment_num = "";            //评论数
    private String distance = "";               //距离
    private String age = "";                    //年龄
    private String sex = "";                    //性别(男或女)
    /**
     * All three codes share one field, so a check for "1" alone does not separate "not followed"
     * from "self"; compare against each listed code.
     */
    private String is_follow = "";              //是否关注(0表示未关注；1表示关注；2表示自己)
    private String pic_type = "";               //是否显示公告（1：不显示 2：显示）
    /**
     * The certification flag stays a string code; an empty string means it was never set.
     */
    private String user_certificate_state = ""; //是否认证（1：是；0：否）
    private String remarks = "";
    /**
     * These reward fields have no initializer, so they are null until set, unlike the empty-string
     * fields above; check for null before display or parsing.
     */
    private String total_reward_fees;           //打赏总额
    private String total_people_num;            //打赏总人数
    private String reward_nick_name;            //打赏标题
    private String is_open_reward;              //是否打赏过

    /**
     * Nested advert object; like red_packets_info below, it starts null, so callers must check for
     * null before reading its fields.
     */
    @InstanceModel
    private FriendCircleAdvertModel advert_info;     //广告

    private String msg_type = "";               //标题
    private String logo_id = "";                //图标ID
    @InstanceModel
    private FriendCircleRedBagModel red_packets_info; //红包

    private String video_url;                   //视频url
    private String video_img;                   //视频 小图

    private String share_url;

    public FriendCircleListModel() {
    }

    /**
     * Copies each argument straight into its field, with no null checks; fields not among the
     * parameters, such as the reward, sharing and video fields, keep their declared starting
     * values. Passing null for photos_list or comment replaces the empty default lists with null.
     */
    public FriendCircleListModel(String words_id, String is_praise, String user_id, String content,
                                 String user_name, String user_img, String praise_num, String address,
                                 String publish_time, String comment_num, String distance,
                                 ArrayList<FriendCirclePhotoModel> photos_list,
                                 ArrayList<FriendCircleCommentModel> comment,
                                 String age, String sex, String is_follow, String pic_type, String isOpen) {
        super();
        this.words_id = words_id;
        this.is_praise = is_praise;
        this.user_id = user_id;
        this.content = content;
        this.user_name = user_name;
        this.user_img = user_img;
        this.praise_num = praise_num;
        this.address = address;
        this.publish_time = publish_time;
        this.comment_num = comment_num;
        this.distance = distance;
        this.photos_list = photos_list;
        this.comment = comment;
        this.age = age;
        this.sex = sex;
        this.is_follow = is_follow;
        this.pic_type = pic_type;
    }

    @Override
    public String getMsg_type() {
        return msg_type;
    }

    public void setMsg_type(String msg_type) {
        this.msg_type = msg_type;
    }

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

    public String getUser_certificate_state() {
        return user_certificate_state;
    }

    public void setUser_certificate_state(String user_certificate_state) {
        this.user_certificate_state = user_certificate_state;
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

    public String getIs_follow() {
        return is_follow;
    }

    public void setIs_follow(String is_follow) {
        this.is_follow = is_follow;
    }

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

    @Override
    public String getVoice_url() {
        return voice_url;
    }

    public void setAuthor_user_id(String author_user_id) {
        this.author_user_id = author_user_id;
    }

    @Override
    public String getShare_reason() {
        return share_reason;
    }

    public void setShare_reason(String share_reason) {
        this.share_reason = share_reason;
    }

    @Override
    public String getShare_id() {
        return share_id;
    }

    public void setShare_id(String share_id) {
        this.share_id = share_id;
    }

    public ArrayList<FriendPraiseNameModel> getPraise() {
        return praise;
    }

    public void setPraise(ArrayList<FriendPraiseNameModel> praise) {
        this.praise = praise;
    }

    public String getWords_id() {
        return words_id;
    }

    public void setWords_id(String words_id) {
        this.words_id = words_id;
    }

    public String getIs_praise() {
        return is_praise;
    }

    public void setIs_praise(String is_praise) {
        this.is_praise = is_praise;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    /**
     * Returns the same words_id value as getWords_id; FcImp code identifies a feed entry by it.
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
     * isOpen and setIsOpen read and write the same content_is_open field as getContent_is_open and
     * setContent_is_open, so a change made through either pair is seen by the other.
     */
    @Override
    public String isOpen() {
        return content_is_open;
    }

    @Override
    public void setIsOpen(String isOpen) {
        this.content_is_open = isOpen;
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

    public String getUser_img() {
        return user_img;
    }

    public void setUser_img(String user_img) {
        this.user_img = user_img;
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

    public String getContent_is_open() {
        return content_is_open;
    }

    public void setContent_is_open(String content_is_open) {
        this.content_is_open = content_is_open;
    }

    @Override
    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    // 私有属性
    private String author_name = ""; // 被转发消息的发布者
    /**
     * The sharing fields default to empty strings and share_id to "0", so their getters return a
     * non-null value unless a setter is given null; an entry whose share_id was never set reports
     * "0".
     */
    private String author_user_id = ""; // 被转发消息发布者的user_ID ？
    private String share_reason = ""; // 转发理由
    private String share_id = "0"; // 被转发消息的id
    private String voice_url; // 语音地址

    /**
     * The three lists start empty rather than null, so callers can iterate or add to them at once;
     * a setter given null still replaces a list with null.
     */
    private ArrayList<FriendCirclePhotoModel> photos_list = new ArrayList<FriendCirclePhotoModel>();
    private ArrayList<FriendCircleCommentModel> comment = new ArrayList<>();
    private ArrayList<FriendPraiseNameModel> praise = new ArrayList<>();

    public ArrayList<FriendCircleCommentModel> getComment() {
        return comment;
    }

    public void setComment(ArrayList<FriendCircleCommentModel> comment) {
        this.comment = comment;
    }

    /**
     * Starts at "-1" in every new object, so the first reader sees the not-yet-computed state.
     * Both setters store whatever string they are given, with no check that it is one of the three
     * listed values.
     */
    private String content_is_open = "-1"; // "-1表示未经计算, 0 折闭， 1 展开"

    private String login_name;

    public String getLogin_name() {
        return login_name;
    }

    public void setLogin_name(String login_name) {
        this.login_name = login_name;
    }

    public void setVoice_url(String voice_url) {
        this.voice_url = voice_url;
    }

    public String getHead_img() {
        return head_img;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }

    private String head_img;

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

    public String getWords_type() {
        return words_type;
    }

    public void setWords_type(String words_type) {
        this.words_type = words_type;
    }

    /**
     * Starts null, unlike the earlier text fields, and is only stored and returned; nothing here
     * keeps it to the listed codes.
     */
    private String words_type;      //1: 文本 2:语音
    private String merchant_user_id;

    /**
     * Returns the nested object itself, not a copy, so edits made through it change this entry.
     */
    public FriendCircleAdvertModel getAdvert_info() {
        return advert_info;
    }

    public void setAdvert_info(FriendCircleAdvertModel advert_info) {
        this.advert_info = advert_info;
    }

    public FriendCircleRedBagModel getRed_packets_info() {
        return red_packets_info;
    }

    public void setRed_packets_info(FriendCircleRedBagModel red_packets_info) {
        this.red_packets_info = red_packets_info;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }


    public String getVideo_img() {
        return video_img;
    }

    public void setVideo_img(String video_img) {
        this.video_img = video_img;
    }

    /**
     * getPhotos_list and the FcImp method getPhotos below return the same list object, so a change
     * made through either is seen by both.
     */
    public ArrayList<FriendCirclePhotoModel> getPhotos_list() {
        return photos_list;
    }

    public void setPhotos_list(ArrayList<FriendCirclePhotoModel> photos_list) {
        this.photos_list = photos_list;
    }

    @Override
    public ArrayList<FriendCirclePhotoModel> getPhotos() {
        return photos_list;
    }

    public String getMerchant_user_id() {
        return merchant_user_id;
    }

    public void setMerchant_user_id(String merchant_user_id) {
        this.merchant_user_id = merchant_user_id;
    }

    /**
     * Reads reward_title_name, declared below with no initializer, so this returns null while the
     * field is unset.
     */
    public String getReward_title_name() {
        return reward_title_name;
    }

    private String reward_title_name;

    public String getReward_nick_name() {
        return reward_nick_name;
    }

    public String getIs_open_reward() {
        return is_open_reward;
    }
}
