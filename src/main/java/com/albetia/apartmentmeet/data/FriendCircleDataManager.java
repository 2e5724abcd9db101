/*
 * Builds the friend-circle requests as form maps. Most go through getResultWithVersion, which adds
 * "v". publishFriendCircle and editTopPhoto attach local files through the upload variant.
 * getInterestUserList uses getRequestResult, so it is the one request here without "v". Before
 * upload, publishing compresses each non-GIF image into the image cache directory and numbers the
 * file keys img_0, img_1 and so on. Every method returns the raw response text.
 */
package com.albetia.apartmentmeet.data;

import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.albetia.apartmentmeet.constant.ConstantParam;
import com.albetia.apartmentmeet.model.FriendCirclePublishImgListModel;
import com.albetia.apartmentmeet.utils.CommonUtils;
import com.albetia.hhbaseutils.HHImageUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 朋友圈接口
 */
public class FriendCircleDataManager {

    /**
     * 朋友圈列表
     */
    public static String getFcList(String keyWords, String mark, String lng, String lat, String puserId, String userId, int page, String firstGetDataTime) {
        // Page size is fixed at "30". first_get_data_time travels with every page request
        // alongside the page number.
        Map<String, String> map = new HashMap<>();
        map.put("key_words", keyWords);
        map.put("mark", mark);
        map.put("lng", lng);
        map.put("lat", lat);
        map.put("puser_id", puserId);
        map.put("user_id", userId);
        map.put("page", "" + page);
        map.put("page_size", "30");
        map.put("first_get_data_time", firstGetDataTime);
        return BaseDataManager.getResultWithVersion("msgwordslist", map);
    }

    /**
     * 朋友圈详情
     */
    public static String getFriendDetail(String userId, String lng, String lat, String wordsId, String shareId) {
        // Location and share id are sent with the post id.
        Map<String, String> map = new HashMap<>();
        map.put("user_id", userId);
        map.put("lng", lng);
        map.put("lat", lat);
        map.put("words_id", wordsId);
        map.put("share_id", shareId);
        return BaseDataManager.getResultWithVersion("msgwordsinfo", map);
    }

    /**
     * 发布朋友圈，图片列表中的"add"为添加按钮
     */
    public static String publishFriendCircle(String userId, String content, String lat, String lng, String address, String isOpenReward,
                                             List<FriendCirclePublishImgListModel> imgList, String wordsType, String videoPath) {
        // Text fields go into the parameter map. Images and video go into a separate map from form
        // key to local path.
        Map<String, String> map = new HashMap<>();
        map.put("user_id", userId);
        map.put("content", content);
        map.put("lat", lat);
        map.put("lng", lng);
        map.put("address", address);
        map.put("is_open_reward", isOpenReward);
        map.put("words_type", wordsType);
        Map<String, String> files = new HashMap<>();
        // k counts uploaded images only, so keys stay contiguous when entries are skipped.
        int k = 0;
        for (int i = 0; i < imgList.size(); i++) {
            String imgPath = imgList.get(i).getBig_img();
            // The "add" entry and empty paths are skipped. For example, [a.jpg, "add", b.gif]
            // gives img_0 and img_1, with b.gif under img_1.
            if (!"add".equals(imgPath) && !TextUtils.isEmpty(imgPath)) {
                String uploadPath = imgPath;
                // GIF paths skip recompression and are uploaded from their original location.
                if (!CommonUtils.isGif(imgPath)) {
                    // The current time plus k makes each cache file name distinct within one
                    // publish.
                    String cachePath = ConstantParam.IMAGE_SAVE_CACHE + System.currentTimeMillis() + "_" + k + ".jpg";
                    // The decoded image is re-saved to the cache path. If compressBitmap reports
                    // failure, the original path is uploaded instead.
                    if (HHImageUtils.compressBitmap(BitmapFactory.decodeFile(imgPath), 500, 500, cachePath, 75, false).compressSuccess) {
                        uploadPath = cachePath;
                    }
                }
                files.put("img_" + k, uploadPath);
                k++;
            }
        }
        // A video is attached under the key "video" only when a non-empty path is given.
        if (!TextUtils.isEmpty(videoPath)) {
            files.put("video", videoPath);
        }
        // Text parameters, with "v" added, and all collected file paths go in one upload request.
        return BaseDataManager.getUploadFileResultWithVersion("addmsgwords", map, files);
    }

    /**
     * 删除朋友圈
     */
    public static String delMessage(String wordsId, String userId, String shareId) {
        Map<String, String> map = new HashMap<>();
        // Deletion is sent by post id together with user and share id.
        map.put("words_id", wordsId);
        map.put("user_id", userId);
        map.put("share_id", shareId);
        return BaseDataManager.getResultWithVersion("delmsgwords", map);
    }

    /**
     * 点赞/取消点赞
     */
    public static String addPraise(String wordsId, String userId, String shareId) {
        Map<String, String> map = new HashMap<>();
        // Sends the same three ids as delete, to the praise method.
        map.put("words_id", wordsId);
        map.put("user_id", userId);
        map.put("share_id", shareId);
        return BaseDataManager.getResultWithVersion("msgwordspraise", map);
    }

    /**
     * 评论，commentPid为被回复的评论id，"0"表示直接评论
     */
    public static String addComment(String comment, String commentPid, String wordsId, String userId, String shareId) {
        Map<String, String> map = new HashMap<>();
        // All five values are always sent, including share_id.
        map.put("comment", comment);
        map.put("comment_pid", commentPid);
        map.put("words_id", wordsId);
        map.put("user_id", userId);
        map.put("share_id", shareId);
        return BaseDataManager.getResultWithVersion("addmsgwordscommentinfo", map);
    }

    /**
     * 删除评论
     */
    public static String delComment(String commentId, String userId) {
        Map<String, String> map = new HashMap<>();
        // Only the comment id and user id are sent, with no post id.
        map.put("comment_id", commentId);
        map.put("user_id", userId);
        return BaseDataManager.getResultWithVersion("delmsgwordscomment", map);
    }

    /**
     * 转发
     */
    public static String turns(String shareReason, String userId, String wordsId, String lng, String lat) {
        Map<String, String> map = new HashMap<>();
        // The forward reason and the user's coordinates are sent with the post id.
        map.put("share_reason", shareReason);
        map.put("user_id", userId);
        map.put("words_id", wordsId);
        map.put("lng", lng);
        map.put("lat", lat);
        return BaseDataManager.getResultWithVersion("sharemsgwords", map);
    }

    /**
     * 打赏
     */
    public static String reward(String userId, String pUserId, String rewardAmount, String wordsId) {
        Map<String, String> map = new HashMap<>();
        // p_user_id and reward_amount are sent as given, with no formatting here.
        map.put("user_id", userId);
        map.put("p_user_id", pUserId);
        map.put("reward_amount", rewardAmount);
        map.put("words_id", wordsId);
        return BaseDataManager.getResultWithVersion("addmsgwordsreward", map);
    }

    /**
     * 打赏记录
     */
    public static String getRewardRecord(String userId, String mark, String keyId, int page) {
        Map<String, String> map = new HashMap<>();
        // mark and key_id are passed through unchanged, with the usual fixed page size of 30.
        map.put("user_id", userId);
        map.put("mark", mark);
        map.put("key_id", keyId);
        map.put("page", "" + page);
        map.put("page_size", "30");
        return BaseDataManager.getResultWithVersion("msgwordsrewardlist", map);
    }

    /**
     * 修改朋友圈背景图
     */
    public static String editTopPhoto(String userId, String imgPath) {
        Map<String, String> map = new HashMap<>();
        // The chosen image path is sent as file key "back_img" and is not compressed first.
        map.put("user_id", userId);
        Map<String, String> files = new HashMap<>();
        files.put("back_img", imgPath);
        return BaseDataManager.getUploadFileResultWithVersion("editbackimg", map, files);
    }

    /**
     * 可能感兴趣的人
     */
    public static String getInterestUserList(String userId, String keyWords, int page) {
        // Sent through getRequestResult, so unlike the other requests here it carries no "v"
        // field.
        Map<String, String> map = new HashMap<>();
        map.put("user_id", userId);
        map.put("key_words", keyWords);
        map.put("page", "" + page);
        map.put("page_size", "30");
        return BaseDataManager.getRequestResult("interestuserlist", map);
    }
}
