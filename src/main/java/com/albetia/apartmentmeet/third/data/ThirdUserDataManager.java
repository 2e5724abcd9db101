/*
 * Builds parameter maps for the label, exchange-address, moment-detail, like and comment
 * endpoints, and sends them through BaseDataManager.getResultWithVersion instead of
 * getRequestResult. Each static method builds a new map from its arguments and returns the result
 * string unchanged.
 */
package com.albetia.apartmentmeet.third.data;

import com.albetia.apartmentmeet.data.BaseDataManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 个人页面接口类
 *
 */
public class ThirdUserDataManager {
    /************************标签界面************************/

    /**
     * 标签列表
     */
    public static String labelList() {
        Map<String, String> pamars = new HashMap<>();
        // This endpoint takes no arguments, so the map is empty.
        return BaseDataManager.getResultWithVersion("labellist", pamars);
    }
    /**
     * 修改用户标签接口
     */
    public static String secondEditUserLabel(String userLabelStr,String userId) {
        Map<String, String> pamars = new HashMap<>();
        // userLabelStr is sent as one string built by the caller. Nothing here splits or checks
        // it.
        pamars.put("user_label_str",userLabelStr);
        pamars.put("user_id",userId);
        return BaseDataManager.getResultWithVersion("secondedituserlabel", pamars);
    }

    /**
     * 获取兑换地址
     */
    public static String getOrderAddressInfo(String orderId){
        Map<String, String> pamars = new HashMap<>();
        pamars.put("order_id",orderId);
        return BaseDataManager.getResultWithVersion("getorderaddressinfo", pamars);
    }

    /**
     * 获取朋友圈详细信息
     *
     * @param userId 用户id
     * @param lng 经度
     * @param lat 维度
     * @param wordsId 朋友圈id
     */
    public static String getFriendDetail(String userId,String lng,String lat,String wordsId) {
        Map<String, String> pamars = new HashMap<>();
        pamars.put("user_id", userId);
        pamars.put("lng", lng);
        pamars.put("lat", lat);
        pamars.put("words_id", wordsId);
        // The caller's coordinates go along with the moment id, passed as strings just as
        // received.
        return BaseDataManager.getResultWithVersion("msguserwordsinfofour", pamars);
    }

    /**
     * 点赞
     *
     * @param userId 用户id
     * @param commentId 评论id
     */
    public static String giveLike(String userId,String commentId) {
        Map<String, String> pamars = new HashMap<>();
        pamars.put("user_id", userId);
        pamars.put("comment_id", commentId);
        // Sends the user and comment id. Whether it likes or unlikes is decided by the endpoint.
        return BaseDataManager.getResultWithVersion("msgwordscommentpraise", pamars);
    }

    /**
     * 添加评论
     *
     * @param userId 用户ID
     * @param pId 上级评论ID
     * @param comment 评论
     * @param wordsId 朋友圈id
     */
    public static String addComment(String userId,String postId,String pId,String comment,String wordsId) {
        // postId is sent as post_id alongside the parent comment id p_id.
        Map<String, String> pamars = new HashMap<>();
        pamars.put("post_id", postId);
        pamars.put("p_id", pId);
        pamars.put("comment", comment);
        pamars.put("words_id", wordsId);
        pamars.put("user_id", userId);
        return BaseDataManager.getResultWithVersion("addmsgwordscomment", pamars);
    }

    /**
     * 评论列表
     *
     * @param userId 用户ID
     * @param page 页数
     * @param wordsId 朋友圈id
     */
    public static String allComment(String userId, int page, String wordsId) {
        // Comments for one moment, 30 per page.
        Map<String, String> pamars = new HashMap<>();
        pamars.put("words_id", wordsId);
        pamars.put("page", page + "");
        pamars.put("page_size", "30");
        pamars.put("user_id", userId);
        return BaseDataManager.getResultWithVersion("msgwordscommentlist", pamars);
    }
}
