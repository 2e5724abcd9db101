/*
 * Builds request parameters for index, search, user-list, follow and second-hand goods calls and
 * hands each set to BaseDataManager.getRequestResult, returning its string unchanged. Each method
 * is static, creates a fresh HashMap per call and names its action with a fixed string, so no
 * state is shared between calls. Keys and action names are passed through exactly as written, so
 * changing one changes what getRequestResult is asked for.
 */
package com.albetia.apartmentmeet.third.data;

import com.albetia.apartmentmeet.data.BaseDataManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 作用：获取首页的数据
 */
public class IndexDataManager {

    /**
     * Sends userId and pUserIdStr under user_id and p_user_id_str with the action onekeyfollow;
     * pUserIdStr is passed as one string, with no splitting or joining here.
     */
    public static String followAll(String userId,String pUserIdStr) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("user_id", userId);
        paramMap.put("p_user_id_str", pUserIdStr);
        return BaseDataManager.getRequestResult("onekeyfollow", paramMap);
    }


    /**
     * 获取搜索推荐列表
     *
     * @param userId 用户Id
     * @return 字符串
     */
    public static String getSearchRecommendList(String userId) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("user_id", userId);
        return BaseDataManager.getRequestResult("getsearchlist", paramMap);
    }

    /**
     * 得到搜索标签列表
     */
    public static String getLableList() {
        // The map stays empty, so labellist is requested with no parameters.
        Map<String, String> paramMap = new HashMap<>();
        return BaseDataManager.getRequestResult("labellist", paramMap);
    }


    /**
     * 获取匹配用户列表
     *
     * @param  page 页码
     * @return 字符串
     */
    public static String getMatchUserList(String userId,int page,String labelStr) {
        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("user_id", userId);
        // page is turned into text by concatenation, so page 3 becomes "3"; page_size is fixed at
        // "10" here, while the index and follow lists use "15".
        paramMap.put("page", page + "");
        paramMap.put("page_size", "10");
        paramMap.put("label_str", labelStr);
        return BaseDataManager.getRequestResult("userlist", paramMap);
    }



    /**
     * 获取首页列表
     *
     * @param page      页码
     * @return 字符串
     */
    public static String getIndexInfo(String userId,int page,String lat, String lng,
                                      String keyWords,String cityId) {
        // Seven entries go in, with lat and lng as strings exactly as passed; a null argument is
        // stored as a null value, which HashMap allows.
        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("user_id", userId);
        paramMap.put("lat", lat);
        paramMap.put("lng", lng);
        paramMap.put("page", page + "");
        paramMap.put("page_size", "15");
        paramMap.put("key_words", keyWords);
        paramMap.put("city_id", cityId);
        return BaseDataManager.getRequestResult("usermerchantsecondlist", paramMap);
    }

    /**
     * VIP会员详情
     *
     * @return 字符串
     */
    public static String getAuthorizeDetail(String userId) {
        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("user_id", userId);
        return BaseDataManager.getRequestResult("merchantteaminfo", paramMap);
    }

    /**
     * 得到用户关注主页列表
     */
    public static String getUserFollowList(String followUserId,int page,String labelStr, String lat, String lng) {
        Map<String, String> paramMap = new HashMap<>();
        // followUserId is sent under the user_id key, not under a separate follow key.
        paramMap.put("user_id", followUserId);
        paramMap.put("page", page+"");
        paramMap.put("page_size", "15");
        paramMap.put("label_str", labelStr);
        paramMap.put("lat", lat);
        paramMap.put("lng", lng);
        return BaseDataManager.getRequestResult("recommenduserlist", paramMap);
    }


    /**
     * 获取个人首页
     *
     * @return 字符串
     */
    public static String getPersonalIndex(String userId, String pUserId, String lat, String lng) {
        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("user_id", userId);
        // user_id and p_user_id carry two different ids, so swapping the arguments swaps which id
        // goes under which key.
        paramMap.put("p_user_id", pUserId);
        paramMap.put("lat", lat);
        paramMap.put("lng", lng);
        return BaseDataManager.getRequestResult("userhomepage", paramMap);
    }


    /**
     * 商品点赞
     *
     * @return 字符串
     */
    public static String giveGoodsLike(String userId, String goodsId) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("user_id", userId);
        paramMap.put("goods_id", goodsId);
        return BaseDataManager.getRequestResult("secondgoodsprise", paramMap);
    }


    /**
     * 获取商品确认订单信息
     *
     * @return 字符串
     */
    public static String getGoodsOrder(String userId, String goodsId) {
        // Sends the same user_id and goods_id pair as giveGoodsLike and differs only in its action
        // name, secondgoodsconfirmorder instead of secondgoodsprise.
        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("user_id", userId);
        paramMap.put("goods_id", goodsId);
        return BaseDataManager.getRequestResult("secondgoodsconfirmorder", paramMap);
    }

}
