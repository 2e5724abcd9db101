/*
 * Holds the full data of one circle post and implements FcImp, so code written against FcImp can
 * read a detail entry and a FriendCircleListModel feed entry the same way. Every value is a String
 * or an ArrayList set one field at a time. Only the four sharing fields and share_url have
 * initializers; every other field, the lists included, is null until set. getId returns words_id,
 * getPhotos returns the photos list, and isOpen reports a fixed value instead of a stored one.
 */
package com.albetia.apartmentmeet.model;

import com.albetia.apartmentmeet.imp.FcImp;

import java.util.ArrayList;

public class FriendCircleDetailModel implements FcImp {

    private String user_id;         //用户ID
    private String words_id;        //信息ID
    /**
     * The type code is kept as a string, so callers branch with string comparisons such as
     * "2".equals(words_type); nothing here keeps it within the listed codes.
     */
    private String words_type;      //信息类型 1：文字；2：语音''3：视频；4：文件
    private String content;         //内容
    private String voice_url;       //语音URL
    private String video_url;       //视频url
    private String video_img;       //视频 小 图
    private String user_name;       //用户名
    private String praise_num;      //点赞数
    private String address;         //地址
    private String publish_time;    //发布时间
    /**
     * Reward totals and counts are stored as strings; nothing here parses them or checks that they
     * are numeric, so a caller doing arithmetic must handle null and non-numeric text.
     */
    private String total_reward_fees; //打赏总额
    private String total_people_num; //打赏总人数
    private String remarks;         //备注


    /**
     * logo_id and msg_type are exposed through FcImp overrides, unlike most fields here, which are
     * read only through this class.
     */
    private String logo_id;       //图片类型 1：广告图片；2：活动图片
    private String msg_type;         //标题

    private String comment_num;     //评论数
    private String distance;        //间隔距离
    private String head_img;        //头像
    private String login_name;      //最新点赞人姓名
    private String pic_type;        //图片类型 2为公告
    private String age;             //年龄
    private String sex;             //性别(男或女)
    private String is_praise; //是否点过赞



    /**
     * The sharing fields default to empty strings and share_id to "0", so their FcImp getters
     * return a non-null value unless a setter is given null; a post whose share_id was never set
     * reports "0".
     */
    private String author_name = ""; // 被转发消息的发布者
    private String author_user_id = ""; //被转发消息发布者的user_ID ？
    private String share_reason = ""; // 转发理由
    private String share_id = "0"; // 被转发消息的id

    /**
     * The field name itself begins with get, so its accessors are getGetPid_user_name and
     * setGetPid_user_name; any code that maps values by field name must use that exact name.
     */
    private String getPid_user_name;    //回复该评论人昵称

    private String share_url = "";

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

    public String getIs_praise() {
        return is_praise;
    }

    public void setIs_praise(String is_praise) {
        this.is_praise = is_praise;
    }

    /**
     * Unlike FriendCircleListModel, praise, photos and comment have no initializer here, so their
     * getters return null until set; check for null before iterating.
     */
    private ArrayList<FriendPraiseNameModel> praise;

    public ArrayList<FriendPraiseNameModel> getPraise() {
        return praise;
    }

    public void setPraise(ArrayList<FriendPraiseNameModel> praise) {
        this.praise = praise;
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
     * Maps the FcImp id onto words_id, the same field getWords_id returns, so both accessors
     * always agree.
     */
    @Override
    public String getId()
    {
        return words_id;
    }

    @Override
    public String getContent()
    {
        return content;
    }

    public void setContent(String content)
    {
        this.content = content;
    }

    public String getUser_name()
    {
        return user_name;
    }

    public void setUser_name(String user_name)
    {
        this.user_name = user_name;
    }

    public String getPraise_num()
    {
        return praise_num;
    }

    public void setPraise_num(String praise_num)
    {
        this.praise_num = praise_num;
    }

    public String getAddress()
    {
        return address;
    }

    public void setAddress(String address)
    {
        this.address = address;
    }

    public String getPublish_time()
    {
        return publish_time;
    }

    public void setPublish_time(String publish_time)
    {
        this.publish_time = publish_time;
    }

    public String getComment_num()
    {
        return comment_num;
    }

    public void setComment_num(String comment_num)
    {
        this.comment_num = comment_num;
    }

    public String getDistance()
    {
        return distance;
    }

    public void setDistance(String distance)
    {
        this.distance = distance;
    }

    public void setVoice_url(String voice_url)
    {
        this.voice_url = voice_url;
    }

    @Override
    public String getVoice_url() {
        return voice_url;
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

    public String getLogin_name() {
        return login_name;
    }

    public void setLogin_name(String login_name) {
        this.login_name = login_name;
    }

    @Override
    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }


    /**
     * Returns the photos field declared below; in FriendCircleListModel the same FcImp method
     * returns photos_list instead, so FcImp callers get the post images from either class.
     */
    @Override
    public ArrayList<FriendCirclePhotoModel> getPhotos() {
        return photos;
    }

    public void setPhotos(ArrayList<FriendCirclePhotoModel> photos) {
        this.photos = photos;
    }

    private ArrayList<FriendCirclePhotoModel> photos;     //图片集合
    private ArrayList<FriendCircleCommentModel> comment;  //评论

    public ArrayList<FriendCircleCommentModel> getComment() {
        return comment;
    }

    public void setComment(ArrayList<FriendCircleCommentModel> comment) {
        this.comment = comment;
    }

    public String getHead_img() {
        return head_img;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }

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


    /**
     * Always returns the constant "5" rather than a stored state, and setIsOpen below stores
     * nothing, so a detail entry cannot be toggled through FcImp the way a list entry is.
     */
    @Override
    public String isOpen() {
        return "5";
    }

    @Override
    public void setIsOpen(String isOpen) {

    }
}
