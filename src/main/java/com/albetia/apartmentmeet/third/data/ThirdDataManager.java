/*
 * Builds the request parameters for the marketplace, promoter and team, order, refund, shop and
 * label endpoints, and returns whatever string BaseDataManager.getRequestResult gives back for the
 * named endpoint. Each static method keeps no state: it fills a new HashMap from its arguments and
 * passes it on with an endpoint name. Upload methods also build a second map from form-field name
 * to local file path and use the three-argument overload. Those methods share one image pattern:
 * skip unusable entries, compress each non-GIF image to a cache JPEG, fall back to the original
 * file if compression fails, and number the fields without gaps. Image decoding and compression
 * run on the calling thread before the request is made.
 */
package com.albetia.apartmentmeet.third.data;

import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.albetia.apartmentmeet.constant.ConstantParam;
import com.albetia.apartmentmeet.data.BaseDataManager;
import com.albetia.apartmentmeet.model.GoodsGalleyModel;
import com.albetia.apartmentmeet.utils.CommonUtils;
import com.albetia.hhbaseutils.HHImageUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 第三方页面数据管理类
 *
 */
public class ThirdDataManager {

    /**
     * 推广用户列表以及下线
     *
     * @param userId   用户ID
     * @param mark    标记
     * @param page    页数
     */
    public static String getMerchantUserInfo(String userId, String mark, int page) {
        // The page number is turned into text by concatenation, so page 2 is sent as "2".
        // page_size is fixed at "30" here and in most other paged calls. Null arguments are stored
        // as null map values, since HashMap accepts them.
        Map<String, String> pamars = new HashMap<>();
        pamars.put("user_id", userId);
        pamars.put("page_size", "30");
        pamars.put("page", page + "");
        pamars.put("mark",mark);

        return BaseDataManager.getRequestResult("getmerchantuserinfo", pamars);
    }

    /**
     * 推广用户列表以及下线
     *
     * @param userId   用户ID
     * @param mark    标记
     * @param page    页数
     */
    public static String getMerchantUserInfoVip(String userId, String mark, int page) {
        // Sends the same four fields as getMerchantUserInfo to a different endpoint. Insertion
        // order has no effect because the map is a HashMap.
        Map<String, String> pamars = new HashMap<>();
        pamars.put("user_id", userId);
        pamars.put("mark",mark);
        pamars.put("page_size", "30");
        pamars.put("page", page + "");
        return BaseDataManager.getRequestResult("getmerchantuserinfovip", pamars);
    }

    /**
     * 提现到余额
     *
     * @param userId   用户ID
     * @param number    提现数
     */
    public static String withdrawalsToUserFees(String userId, String number) {
        // The amount goes out exactly as the caller formatted it. Nothing here parses or checks
        // it.
        Map<String, String> pamars = new HashMap<>();
        pamars.put("user_id",userId);
        pamars.put("withdrawals_amount",number);
        return BaseDataManager.getRequestResult("withdrawalstouserfees", pamars);
    }

    /**
     * 团长列表
     *
     * @param userId   用户ID
     * @param page    页数
     */
    public static String getMerchantTeamList(String userId, int page) {
        // Team list, paged at 30 entries per page.
        Map<String, String> pamars = new HashMap<>();
        pamars.put("user_id", userId);
        pamars.put("page", page + "");
        pamars.put("page_size", "30");
        return BaseDataManager.getRequestResult("getmerchantteamlist", pamars);
    }

    /**
     * 团长下线
     *
     * @param userId   用户ID
     * @param teamUserId    团长ID
     * @param page    页数
     */
    public static String getMerchantTeamVipInfo(String userId, String teamUserId, int page) {
        // Sends both the requesting user and the selected team user, so the server can scope one
        // team's members to the caller.
        Map<String, String> pamars = new HashMap<>();
        pamars.put("user_id", userId);
        pamars.put("team_user_id", teamUserId);
        pamars.put("page", page + "");
        pamars.put("page_size", "30");
        return BaseDataManager.getRequestResult("getmerchantteamvipinfo", pamars);
    }

    /**
     * 推荐商品
     *
     * @param merchantUserId   用户ID
     * @param mark    参数
     */
    public static String getGoodsTypeList( String merchantUserId,String mark) {
        // No paging here. The mark argument is sent under the key is_all_type rather than mark.
        Map<String, String> pamars = new HashMap<>();
        pamars.put("is_all_type", mark);
        pamars.put("merchant_user_id", merchantUserId);
        return BaseDataManager.getRequestResult("secondgoodstypelist", pamars);
    }

    /**
     * Lists the user's orders filtered by goods_type, paged at 30 per page.
     */
    public static String getUserOrderList( String userId,String goodsType, int page) {
        Map<String, String> pamars = new HashMap<>();
        pamars.put("page", page + "");
        pamars.put("user_id", userId);
        pamars.put("page_size", "30");
        pamars.put("goods_type",goodsType);
        return BaseDataManager.getRequestResult("getorderlistbyuser", pamars);
    }

    /**
     * 推荐商品
     *
     * @param merchantUserId   用户ID
     * @param page    页数
     */
    public static String getGoodsSaledList( String merchantUserId,String goosTypeId,String keywords, String mark,int page) {
        // goosTypeId is sent under goods_type and keywords under key_words. An empty or null
        // keyword is passed through as given.
        Map<String, String> pamars = new HashMap<>();
        pamars.put("page", page + "");
        pamars.put("merchant_user_id", merchantUserId);
        pamars.put("page_size", "30");
        pamars.put("goods_type", goosTypeId);
        pamars.put("mark", mark);
        pamars.put("key_words", keywords);
        return BaseDataManager.getRequestResult("secondgoodssaledlist", pamars);
    }

    /**
     * 获取客户列表信息
     *
     * @param merchantUserId   店铺ID
     * @param page    页数
     */
    public static String getMerchantMemberList(String merchantUserId, String keyWords, int page) {
        // Member search for a merchant, paged at 30. keyWords is sent as given, with no trimming.
        Map<String, String> pamars = new HashMap<>();
        pamars.put("page", page + "");
        pamars.put("merchant_user_id", merchantUserId);
        pamars.put("page_size", "30");
        pamars.put("key_words", keyWords);
        return BaseDataManager.getRequestResult("getmerchantmemberlist", pamars);
    }

    /**
     * 客户结算比例
     *
     * @param userId    店铺ID
     * @param merchantUserId 客户ID
     * @param rewardRatio   比例
     */
    public static String updateMerchantMerberRewardPercent(String userId,
                                                           String merchantUserId, String rewardRatio) {
        // The ratio is sent as the caller's string to the editmerchantmerberinfo endpoint.
        Map<String, String> pamars = new HashMap<>();
        pamars.put("user_id", userId);
        pamars.put("merchant_user_id", merchantUserId);
        pamars.put("reward_ratio", rewardRatio);

        return BaseDataManager.getRequestResult("editmerchantmerberinfo", pamars);
    }

    /**
     * 添加商品
     *
     * @param merchantUserId 用户ID
     * @param goodsType      商品类别
     * @param goodsName      商品名称
     * @param goodsNum       商品数量
     * @param goodsUnitName  商品单位
     * @param goodsPrice     商品价格
     * @param goodsDesc      商品介绍
     * @param imgList        图片集合
     */
    public static String addGoods(String merchantUserId, String goodsType, String goodsName,
                                  String goodsNum, String goodsUnitName, String goodsPrice,
                                  String goodsDesc, List<GoodsGalleyModel> imgList, String videoPath) {

        // Text fields for the new goods go in the plain parameter map. Images and video go in
        // fileparams below.
        Map<String, String> pamars = new HashMap<>();
        pamars.put("merchant_user_id", merchantUserId);
        pamars.put("goods_type", goodsType);
        pamars.put("goods_unit_name", goodsUnitName);
        pamars.put("goods_name", goodsName);
        pamars.put("goods_num", goodsNum);
        pamars.put("goods_price", goodsPrice);
        pamars.put("goods_desc", goodsDesc);
        // Maps each multipart field name to a local file path. This is what selects the
        // three-argument getRequestResult overload.
        Map<String, String> fileparams = new HashMap<String, String>();
        // k counts only images that are actually uploaded, so field names have no gaps. For
        // example, the list [A, "add", B] yields goods_img_0 for A and goods_img_1 for B, even
        // though B is at index 2.
        int k = 0;
        for (int i = 0; i < imgList.size(); i++) {
            String imgPath = imgList.get(i).getBig_img();
            // Entries whose big_img is exactly "add", or is empty, are skipped and do not advance
            // k.
            if (!"add".equals(imgPath) && !TextUtils.isEmpty(imgList.get(i).getBig_img())) {
                // GIFs skip the bitmap round trip. BitmapFactory decodes only a single frame, so a
                // GIF is uploaded as its original file.
                boolean isGif = CommonUtils.isGif(imgPath);
                if (!isGif) {
                    // The compressed copy is written under ConstantParam.IMAGE_SAVE_CACHE with a
                    // name made from the current millisecond and a .jpg extension.
                    String image_goods = ConstantParam.IMAGE_SAVE_CACHE + System.currentTimeMillis() + ".jpg";
                    // The decoded bitmap and the target path go to HHImageUtils.compressBitmap.
                    // The cached file replaces the original only when the result reports
                    // compressSuccess.
                    if (HHImageUtils.compressBitmap(BitmapFactory.decodeFile(imgPath), 500, 500, image_goods, 75, false).compressSuccess) {
                        fileparams.put("goods_img_" + k, image_goods);
                    } else {
                        // If compression fails, the original file is uploaded in its place, so no
                        // image is dropped.
                        fileparams.put("goods_img_" + k, imgList.get(i).getBig_img());
                    }
                } else {
                    fileparams.put("goods_img_" + k, imgList.get(i).getBig_img());
                }
                // Incremented once per field written, whichever branch produced it.
                k++;
            }
        }
        // The video is optional and is added under the field "video" only when a path is given.
        if (!TextUtils.isEmpty(videoPath)) {
            fileparams.put("video", videoPath);
        }

        return BaseDataManager.getRequestResult("addsecondgoodsinfo", pamars, fileparams);
    }

    /**
     * 二手订单商品图片信息
     */
    public static String getGoodsInfoEdit(String goodsId) {
        // Fetches the summary of one item for the edit screen, keyed only by goods_id.
        Map<String, String> pamars = new HashMap<>();
        pamars.put("goods_id", goodsId);
        return BaseDataManager.getRequestResult("getsecondgoodsinfosummary", pamars);
    }


    /**
     *  获取二手商品详细信息
     *
     * @param userId 用户ID
     * @param goodsId 商品ID
     */
    public static String getGoodsInfo(String userId, String goodsId) {
        // Full item detail. The user id goes along with the goods id.
        Map<String, String> pamars = new HashMap<>();
        pamars.put("user_id", userId);
        pamars.put("goods_id", goodsId);
        return BaseDataManager.getRequestResult("secondgoodsinfo", pamars);
    }
    /**
     * 修改商品
     *
     * @param goodsId 商品ID
     * @param goodsName      商品名称
     * @param goodsNum       商品数量
     * @param goodsUnitName  商品单位
     * @param goodsPrice     商品价格
     * @param goodsDesc      商品介绍
     * @param deletedGalleyIdStr  删除图片
     * @param imgList        图片集合
     */
    public static String updateGoodsInfo(String goodsId,  String goodsName,
                                  String goodsNum, String goodsUnitName, String goodsPrice,
                                  String goodsDesc, String deletedGalleyIdStr, List<GoodsGalleyModel> imgList, String videoPath) {

        // Edits an existing item. Besides the text fields, deletedGalleyIdStr is passed through as
        // given under deleted_gallery_id_str.
        Map<String, String> pamars = new HashMap<>();
        pamars.put("goods_id", goodsId);
        pamars.put("goods_name", goodsName);
        pamars.put("goods_num", goodsNum);
        pamars.put("goods_unit_name", goodsUnitName);
        pamars.put("goods_price", goodsPrice);
        pamars.put("goods_desc", goodsDesc);
        pamars.put("deleted_gallery_id_str",deletedGalleyIdStr);
        Map<String, String> fileparams = new HashMap<String, String>();
        int k = 0;
        for (int i = 0; i < imgList.size(); i++) {
            String imgPath = imgList.get(i).getBig_img();
            if (!"add".equals(imgPath) && !TextUtils.isEmpty(imgList.get(i).getBig_img())) {
                // An entry that already has a goods_gallery_id is not uploaded again. Only entries
                // with an empty id become goods_img_ fields. For example, [existing id "7", new
                // path P] sends only goods_img_0 = P.
                String goodsImgId = imgList.get(i).getGoods_gallery_id();
                if (TextUtils.isEmpty(goodsImgId)) {
                    boolean isGif = CommonUtils.isGif(imgPath);
                    if (!isGif) {
                        String image_goods = ConstantParam.IMAGE_SAVE_CACHE + System.currentTimeMillis() + ".jpg";
                        if (HHImageUtils.compressBitmap(BitmapFactory.decodeFile(imgPath), 500, 500, image_goods, 75, false).compressSuccess) {
                            fileparams.put("goods_img_" + k, image_goods);
                        } else {
                            fileparams.put("goods_img_" + k, imgList.get(i).getBig_img());
                        }
                    } else {
                        fileparams.put("goods_img_" + k, imgList.get(i).getBig_img());
                    }
                    // k advances only for new images, so the numbering of new uploads starts at 0
                    // and stays continuous.
                    k++;
                }
            }
        }

        // Same optional video handling as addGoods.
        if (!TextUtils.isEmpty(videoPath)) {
            fileparams.put("video", videoPath);
        }

        return BaseDataManager.getRequestResult("editsecondgoodsinfo", pamars, fileparams);
    }

    /**
     * 举报
     *
     * @param userId 用户ID
     * @param reportUserId 被举报用户
     * @param reportReason  理由
     * @param imgList        图片集合
     */
    public static String report(String userId, String reportUserId,String reportReason, List<GoodsGalleyModel> imgList){
        // Report submission. It uses the same filtering and compression as updateGoodsInfo, but
        // names the fields report_img_0, report_img_1, and so on, and sends no video.
        Map<String, String> pamars = new HashMap<>();
        pamars.put("user_id",userId);
        pamars.put("report_user_id",reportUserId);
        pamars.put("report_reason", reportReason);
        Map<String, String> fileparams = new HashMap<String, String>();
        int k = 0;
        for (int i = 0; i < imgList.size(); i++) {
            String imgPath = imgList.get(i).getBig_img();
            if (!"add".equals(imgPath) && !TextUtils.isEmpty(imgList.get(i).getBig_img())) {
                String goodsImgId = imgList.get(i).getGoods_gallery_id();
                if (TextUtils.isEmpty(goodsImgId)) {
                    boolean isGif = CommonUtils.isGif(imgPath);
                    if (!isGif) {
                        String image_goods = ConstantParam.IMAGE_SAVE_CACHE + System.currentTimeMillis() + ".jpg";
                        if (HHImageUtils.compressBitmap(BitmapFactory.decodeFile(imgPath), 500, 500, image_goods, 75, false).compressSuccess) {
                            fileparams.put("report_img_" + k, image_goods);
                        } else {
                            fileparams.put("report_img_" + k, imgList.get(i).getBig_img());
                        }
                    } else {
                        fileparams.put("report_img_" + k, imgList.get(i).getBig_img());
                    }
                    k++;
                }
            }
        }
        // The report text fields and any evidence images go out in one multipart request.
        return BaseDataManager.getRequestResult("addchatreportinfo",pamars,fileparams);
    }



    /**
     *  获取二手商品评论列表信息
     *
     * @param goodsId      商品ID
     * @param page        页数
     */
    public static String getGoodsCommentList(String goodsId, int page) {
        // Comment list for one item, paged at 30 per page.
        Map<String, String> pamars = new HashMap<>();
        pamars.put("goods_id", goodsId);
        pamars.put("page", page + "");
        pamars.put("page_size", "30");
        return BaseDataManager.getRequestResult("getsecondgoodscommentlist", pamars);
    }

    /**
     *  修改二手商品上下架状态
     *
     * @param goodsId        商品ID
     * @param mark        标记（1：下架  2：上架）
     */
    public static String setGoodsIsShelves(String goodsId, String mark) {
        // mark is passed through unchecked. Only the endpoint gives the value meaning.
        Map<String, String> pamars = new HashMap<>();
        pamars.put("goods_id", goodsId);
        pamars.put("mark", mark);

        return BaseDataManager.getRequestResult("setsecondgoodsisshelves", pamars);
    }

    /**
     * 删除二手商品
     *
     * @param goodsId 商品ID
     */
    public static String delGoods( String goodsId) {
        // Deletes by goods_id alone. No user id is sent.
        Map<String, String> pamars = new HashMap<>();
        pamars.put("goods_id", goodsId);

        return BaseDataManager.getRequestResult("delsecondgoodsinfo", pamars);
    }

    /**
     *  获取二手商品列表信息
     *
     * @param merchantUserId 店铺id
     * @param goodsType 商品分类ID
     * @param keyWords 关键字
     */
    public static String getGoodsList(String userId, String merchantUserId,
                                      String goodsType,  String keyWords, int page) {
        // Unlike most lists in this class, this one uses a page size of 15.
        Map<String, String> pamars = new HashMap<>();
        pamars.put("user_id", userId);
        pamars.put("merchant_user_id", merchantUserId);
        pamars.put("goods_type", goodsType);
        pamars.put("key_words", keyWords);
        pamars.put("page_size", "15");
        pamars.put("page", page + "");
        return BaseDataManager.getRequestResult("secondgoodslist", pamars);
    }

    /**
     *  获取店铺设置列表
     */
    public static String getMerchantEnterSetList() {
        // An empty map is sent because this endpoint takes no arguments.
        Map<String, String> pamars = new HashMap<>();
        return BaseDataManager.getRequestResult("merchantentersetlist", pamars);
    }

    /**
     *  生成商家入驻订单
     */
    public static String addMerchantEnterOrderInfo(String userId,String merchantEnterSetId) {
        // Creates a merchant entry order for the chosen set option. Any payment handling happens
        // after this returns.
        Map<String, String> pamars = new HashMap<>();
        pamars.put("user_id", userId);
        pamars.put("merchant_enter_set_id", merchantEnterSetId);
        return BaseDataManager.getRequestResult("addmerchantenterorderinfo", pamars);
    }

    /**
     *  获取物流信息
     *
     * @param orderId 订单id
     */
    public static String getLogisticsList(String orderId) {
        // Tracking details for one order.
        Map<String, String> pamars = new HashMap<>();
        pamars.put("order_id", orderId);
        return BaseDataManager.getRequestResult("getlogisticsinfo", pamars);
    }


    /**
     *  获取二手订单商品信息
     *
     * @param orderId 订单id
     */
    public static String getUserOrderGoodsList(String orderId) {
        // Items contained in one order.
        Map<String, String> pamars = new HashMap<>();
        pamars.put("order_id", orderId);
        return BaseDataManager.getRequestResult("getuserordergoodslist", pamars);
    }

    /**
     *  修改二手订单状态
     *
     * @param orderId 订单ID
     * @param mark        状态标记  order_rel_state = 2 已关闭 order_rel_state = 1 已退款
     */
    public static String editOrderState( String orderId, String mark) {
        // Delegates with an empty refund reason, so refund_order_reason is always present in the
        // request.
        return editOrderState(orderId,mark,"");
    }

    /**
     *  修改二手订单状态
     *
     * @param orderId 订单ID
     * @param mark        状态标记  order_rel_state = 2 已关闭 order_rel_state = 1 已退款
     * @param refund_order_reason        退款理由
     */
    public static String editOrderState( String orderId, String mark,String refund_order_reason) {
        // Both overloads end here. mark and the reason are forwarded unchanged.
        Map<String, String> pamars = new HashMap<>();
        pamars.put("order_id", orderId);
        pamars.put("mark", mark);
        pamars.put("refund_order_reason",refund_order_reason);
        return BaseDataManager.getRequestResult("editsecondorderstate", pamars);
    }

    /**
     * 添加二手订单列表评论接口
     *
     * @param orderId 订单id
     */
    public static String addOrderComment(String userId, String orderId, String commentStr, Map<String, String> filesPathArray) {
        // The caller supplies the file map as is. Field names and any compression are the caller's
        // job, unlike the upload methods above.
        Map<String, String> pamras = new HashMap<String, String>();
        pamras.put("user_id", userId);
        pamras.put("order_id", orderId);
        pamras.put("comment_str", commentStr);
        return BaseDataManager.getRequestResult("addsecondordercomment", pamras, filesPathArray);
    }

    /**
     *
     * @param userId 用户id
     * @param merchantUserId 商家id
     * @param mark 0/下架 1/审核中 2/认证失败 3/认证成功
     */
    public static String editAuthorizeState( String userId, String merchantUserId, String mark) {
        // Sends the authorization mark for a merchant together with the acting user.
        Map<String, String> pamars = new HashMap<>();
        pamars.put("user_id", userId);
        pamars.put("merchant_user_id", merchantUserId);
        pamars.put("mark", mark);
        return BaseDataManager.getRequestResult("editauthorizestate", pamars);
    }


    /**
     *  获取团长开团费用
     */
    public static String getMerchantPriceInfo() {
        // Takes no arguments, so the map stays empty.
        Map<String, String> pamars = new HashMap<>();
        return BaseDataManager.getRequestResult("merchantpriceinfo", pamars);
    }

    /**
     *  开通团长/团长再次支付
     *
     * @param isFirst        1开团 2开通再次开团
     * @param rewardRatio        结算比率
     * @param teamUserIds      推荐会员
     */
    public static String addTeamOrderInfo( String isFirst,String rewardRatio,String teamUserIds, String userId) {
        // teamUserIds is sent as a single string. Any list formatting is done by the caller.
        Map<String, String> pamars = new HashMap<>();
        pamars.put("user_id", userId);
        pamars.put("team_user_ids",teamUserIds);
        pamars.put("is_first", isFirst);
        pamars.put("reward_ratio", rewardRatio);
       return BaseDataManager.getRequestResult("addteamorderinfo", pamars);
    }

    /**
     * 获取物流公司列表
     *
     *
     * @param keywords          搜索关键词
     */
    public static String getLogisticsCompanyList( String keywords) {
        // Carrier search by keyword. The results are not paged.
        Map<String, String> pamars = new HashMap<>();
        pamars.put("key_words",keywords);
        return BaseDataManager.getRequestResult("logisticscompanylist", pamars);
    }

    /**
     * 订单发货
     */
    public static String orderSend(String orderId, String logisticsSn, String logisticsCompanyId) {
        // Marks an order as shipped with a tracking number and carrier id. Neither value is
        // checked here.
        Map<String, String> pamars = new HashMap<>();
        pamars.put("order_id", orderId);
        pamars.put("logistics_sn", logisticsSn);
        pamars.put("logistics_company_id", logisticsCompanyId);
        return BaseDataManager.getRequestResult("secondordersend", pamars);
    }



    /**
     * 生成订单
     *
     * @param addressId        取货地址id
     * @param goodsItemsStr         json
     * @param startTime        开始
     * @param endTime             结束
     * @param goodsType           1套餐，2.酒店或者酒店外
     * @param merchantUserId        商家id
     * @param userId          用户id
     * @param teamUserId          团长id
     */
    public static String addOrder(String addressId,String goodsItemsStr,String startTime,String endTime,String goodsType,String merchantUserId,String userId,String teamUserId) {
        // Every value is put in as a string, including the item JSON and both times. The endpoint
        // name is used exactly as written.
        Map<String, String> pamars = new HashMap<>();
        pamars.put("address_id", addressId);
        pamars.put("goods_items_str", goodsItemsStr);
        pamars.put("end_time", endTime);
        pamars.put("start_time", startTime);
        pamars.put("goods_type", goodsType);
        pamars.put("team_user_id",teamUserId);
        pamars.put("merchant_user_id",merchantUserId);
        pamars.put("user_id", userId);
        return BaseDataManager.getRequestResult("addsecondorderInfo", pamars);
    }

    /**
     * 根据订单状态获取订单列表信息
     */
    public static String getOrderListByStateSecond(String userId, String goodsId, String mark,int page) {
        // Orders for one item filtered by mark, paged at 30.
        Map<String, String> pamars = new HashMap<>();
        pamars.put("mark", mark);
        pamars.put("user_id", userId);
        pamars.put("goods_id", goodsId);
        pamars.put("page", page + "");
        pamars.put("page_size", "30");
        return BaseDataManager.getRequestResult("getorderlistbystatesecond", pamars);
    }

    /**
     * Sends the refund decision mark with its reason for one order.
     */
    public static String editRefundState(String orderId,String mark,String reason) {
        Map<String, String> pamars = new HashMap<>();
        pamars.put("mark", mark);
        pamars.put("order_id", orderId);
        pamars.put("reason",reason);
        return BaseDataManager.getRequestResult("editrefundstate", pamars);
    }

    /**
     * Refund details for one order.
     */
    public static String getOrderRefundInfo(String orderId) {
        Map<String, String> pamars = new HashMap<>();
        pamars.put("order_id",orderId);
        return BaseDataManager.getRequestResult("getorderrefundinfo", pamars);
    }
    /**
     *  获取二手商品列表信息接口
     *
     * @param page 页码
     * @param keyWords 关键字
     */
    public static String getSecondGoodsSearchList( int page, String keyWords){
        // Search results use a page size of 15, the same as getGoodsList.
        Map<String, String> pamars = new HashMap<>();
        pamars.put("key_words", keyWords);
        pamars.put("page", page + "");
        pamars.put("page_size", "15");
        return BaseDataManager.getRequestResult("secondgoodssearchlist", pamars);
    }
    /**
     * 获取用户标签列表
     */
    public static String getUserLabelList(String userId){
        // Lists the labels belonging to one user.
        Map<String, String> pamars = new HashMap<>();
        pamars.put("user_id", userId);
        return BaseDataManager.getRequestResult("userlabellist", pamars);
    }

    /**
     * 添加用户标签列表
     */
    public static String addUserLabelInfo(String userId, String userLabelName){
        // Creates a label from the given name.
        Map<String, String> pamars = new HashMap<>();
        pamars.put("user_id", userId);
        pamars.put("user_label_name", userLabelName);
        return BaseDataManager.getRequestResult("adduserlabelinfo", pamars);
    }

    /**
     * 修改或删除用户标签列表
     */
    public static String editUserLabelInfo(String userId, String userLabelName,String userLabelId){
        // All three fields are sent on every call. Nothing in this method chooses between editing
        // and deleting.
        Map<String, String> pamars = new HashMap<>();
        pamars.put("user_id", userId);
        pamars.put("user_label_name", userLabelName);
        pamars.put("user_label_id", userLabelId);
        return BaseDataManager.getRequestResult("updateuserlabelinfo", pamars);
    }

    /**
     * Paged list of refusal reasons, 30 per page.
     */
    public static String getRefuseReasonList(String userId, int page){
        Map<String, String> pamars = new HashMap<>();
        pamars.put("user_id", userId);
        pamars.put("page", page + "");
        pamars.put("page_size", "30");
        return BaseDataManager.getRequestResult("refusereasonlist", pamars);
    }

    /**
     * 获取身份证信息
     */
    public static String getFirstStepIdCardInfo(String userId){
        // Step-one ID details for the user's application.
        Map<String, String> pamars = new HashMap<>();
        pamars.put("user_id", userId);
        return BaseDataManager.getRequestResult("firststepgetidcarddetail", pamars);
    }
    /**
     * 获取门店信息
     */
    public static String getSecondStepShopDetail(String userId){
        // Step-two shop details for the same user.
        Map<String, String> pamars = new HashMap<>();
        pamars.put("user_id", userId);
        return BaseDataManager.getRequestResult("secondstepgetshopdetail", pamars);
    }

    /**
     * 修改店铺信息
     */
    public static String updateShopDetail(String userId,String shopName,String shopTel,String provinceId,String cityId,String districtId,String addressDetail,String lat,String lng,String hotelClassId,String imgPath){
        // Location is sent as separate province, city and district ids, plus lat and lng strings,
        // all exactly as the caller gives them.
        Map<String, String> pamars = new HashMap<>();
        pamars.put("user_id", userId);
        pamars.put("shop_name", shopName);
        pamars.put("shop_tel", shopTel);
        pamars.put("province_id", provinceId);
        pamars.put("city_id", cityId);
        pamars.put("district_id", districtId);
        pamars.put("address_detail", addressDetail);
        pamars.put("lat", lat);
        pamars.put("lng", lng);
        pamars.put("hotel_class_id", hotelClassId);

        // When imgPath is empty, this map stays empty, but the upload overload is still used.
        Map<String, String> imgMap = new HashMap<>();
        if (!TextUtils.isEmpty(imgPath)) {
            boolean isGif = CommonUtils.isGif(imgPath);
            // Uses the same single-image rule as the gallery loops: compress non-GIFs to the
            // cache, otherwise or on failure upload the original file.
            if (!isGif) {
                String image_goods = ConstantParam.IMAGE_SAVE_CACHE + System.currentTimeMillis() + ".jpg";
                if (HHImageUtils.compressBitmap(BitmapFactory.decodeFile(imgPath), 500, 500, image_goods, 75, false).compressSuccess) {
                    imgMap.put("img", image_goods);
                } else {
                    imgMap.put("img", imgPath);
                }
            } else {
                imgMap.put("img", imgPath);
            }
        }
        return BaseDataManager.getRequestResult("updateshopdetail", pamars,imgMap);
    }

    /**
     * 获取订单列表
     * @param isTodayOrder 是否最近订单
     * @param orderType 订单类型 1在线订单 2进店订单
     * @param orderMark 订单状态 1商家未接单 2商家已接单 3已下单待支付 4用户已支付待商家接单 6订单完成 7订单关闭 10待退款 11已退款 12已发货 13待收货
     */
    public static String getOrderList(String userId, int page,String isTodayOrder,String orderType,String orderMark){
        // All filters are sent as strings, even when empty. The page size is 30.
        Map<String, String> pamars = new HashMap<>();
        pamars.put("user_id", userId);
        pamars.put("is_today_order", isTodayOrder);
        pamars.put("order_type", orderType);
        pamars.put("order_mark", orderMark);
        pamars.put("page_size", "30");
        pamars.put("page", page + "");
        return BaseDataManager.getRequestResult("userorderlist", pamars);
    }

    /**
     * Detail of a single order.
     */
    public static String getSecondOrderInfo(String orderId) {
        Map<String, String> pamars = new HashMap<>();
        pamars.put("order_id",orderId);
        return BaseDataManager.getRequestResult("secondorderinfo", pamars);
    }
}
