/*
 * Wraps backend endpoints for goods, cards, orders and hotel statistics in static methods that
 * fill a String map of form fields and return the String that BaseDataManager gives back. Plain
 * queries go through getResult or getResultWithVersion. Publishing and editing goods also build a
 * second map of image files and call getUploadFileResultWithVersion. No fields are kept, so the
 * methods share no state and can be called in any order. The paged lists fix page_size at 30 and
 * take the page number from the caller as a string.
 */
package com.albetia.apartmentmeet.data;

import android.text.TextUtils;

import com.albetia.apartmentmeet.model.GoodsGalleyModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 数据处理类
 */
public class LydDataManager {

    /**
     * 删除商品
     *
     * @return
     */
    public static String deleteGoods(String userId, String goodsId) {
        // The response string is returned as received; parsing it is left to the caller.
        String url = "deletegoodsinfo";
        Map<String, String> params = new HashMap<>();
        params.put("user_id", userId);
        params.put("goods_id", goodsId);
        return BaseDataManager.getResult(url, params);
    }

    /**
     * 获取用户拥有的梦房卡
     *
     * @param userId
     * @return
     */
    public static String getCardHaveOrNot(String userId) {
        String url = "usercardinfo";
        Map<String, String> params = new HashMap<>();
        params.put("user_id", userId);
        return BaseDataManager.getResult(url, params);
    }

    /**
     * @param userId
     * @param page
     * @return
     */
    public static String getCard(String userId, String page) {
        // 30 + "" yields the string "30", the same fixed page size used by getSpecialId,
        // getCardFeesFlow and getCardChargeRecord.
        String url = "cardlevellist";
        Map<String, String> params = new HashMap<>();
        params.put("user_id", userId);
        params.put("page_size", 30 + "");
        params.put("page", page);
        return BaseDataManager.getResult(url, params);
    }

    /**
     * 添加梦房卡
     *
     * @param userId
     * @param card_level_id
     * @return
     */
    public static String addCard(String userId, String card_level_id) {
        String url = "addusercardinfo";
        Map<String, String> params = new HashMap<>();
        params.put("user_id", userId);
        params.put("card_level_id", card_level_id);
        return BaseDataManager.getResult(url, params);
    }

    /**
     * 获取专属ID
     *
     * @param userId
     * @param page
     * @return
     */
    public static String getSpecialId(String userId, String page) {
        String url = "specialcardlist";
        Map<String, String> params = new HashMap<>();
        params.put("user_id", userId);
        params.put("page_size", 30 + "");
        params.put("page", page);
        return BaseDataManager.getResult(url, params);
    }

    /**
     * 用户专属id是否可用
     *
     * @param userId
     * @param special_card_id
     * @return
     */
    public static String specialIdIsOrNot(String userId, String special_card_id) {
        // Sends the chosen special_card_id together with the user to the "addspecialcardinfo"
        // endpoint.
        String url = "addspecialcardinfo";
        Map<String, String> params = new HashMap<>();
        params.put("user_id", userId);
        params.put("special_card_id", special_card_id);
        return BaseDataManager.getResult(url, params);
    }

    /**
     * 梦房卡或者红巢钻明细
     *
     * @param userId
     * @param page
     * @return
     */
    public static String getCardFeesFlow(String userId, String page, String mark) {
        String url = "accountchangefeeslist";
        Map<String, String> params = new HashMap<>();
        // mark is passed through unchanged and selects which flow the server lists for this user.
        params.put("mark", mark);
        params.put("user_id", userId);
        params.put("page_size", 30 + "");
        params.put("page", page);
        return BaseDataManager.getResult(url, params);
    }

    /**
     * 充值记录
     *
     * @param userId
     * @param page
     * @return
     */
    public static String getCardChargeRecord(String userId, String page) {
        String url = "rechargerecordlist";
        Map<String, String> params = new HashMap<>();
        params.put("user_id", userId);
        params.put("page_size", 30 + "");
        params.put("page", page);
        return BaseDataManager.getResult(url, params);
    }

    /**
     * 发布商品
     *
     * @param attention_tips
     * @param purchase_price
     * @param goods_name
     * @param market_price
     * @param sale_price
     * @param goods_class_id
     * @param user_id
     * @param stock_num
     * @param delivery_type
     * @param logistics_fees
     * @param address_detail
     * @return
     */
    public static String publishGoods(String attention_tips, String purchase_price, String goods_name, String market_price, String sale_price, String goods_class_id, String user_id, String stock_num, String delivery_type, String logistics_fees, String address_detail, String goods_detail, String lng, String lat, List<GoodsGalleyModel> list) {
        // All text fields go into params; the images in list go into a separate file map that is
        // handed to getUploadFileResultWithVersion.
        String url = "addgoodsinfo";
        Map<String, String> params = new HashMap<>();
        params.put("attention_tips", attention_tips);
        params.put("purchase_price", purchase_price);
        params.put("goods_name", goods_name);
        params.put("market_price", market_price);
        params.put("sale_price", sale_price);
        params.put("goods_class_id", goods_class_id);
        params.put("user_id", user_id);
        params.put("stock_num", stock_num);
        params.put("delivery_type", delivery_type);
        params.put("logistics_fees", logistics_fees);
        params.put("address_detail", address_detail);
        params.put("goods_detail", goods_detail);
        params.put("lng", lng);
        params.put("lat", lat);

        // Element 0 is always sent as img_main, so list must hold at least one element, or get(0)
        // throws IndexOutOfBoundsException. Element 0 is not checked for "add".
        Map<String, String> fileMap = new HashMap<>();
        fileMap.put("img_main", list.get(0).getBig_img());
        // k counts only the images actually added, so the extra keys stay gap-free. For example,
        // [M, A, "add", B] gives img_main=M, "0"=A and "1"=B.
        int k = 0;
        for (int i = 1; i < list.size(); i++) {
            // Entries whose big image is the literal "add" are left out of the upload.
            if (!"add".equals(list.get(i).getBig_img())) {
                fileMap.put(k + "", list.get(i).getBig_img());
                k += 1;
            }
        }
        return BaseDataManager.getUploadFileResultWithVersion(url, params, fileMap);
    }

    /**
     * 修改商品
     *
     * @param attention_tips
     * @param purchase_price
     * @param goods_detail
     * @param lng
     * @param lat
     * @param address_detail
     * @param logistics_fees
     * @param delivery_type
     * @param stock_num
     * @param user_id
     * @param goods_class_id
     * @param sale_price
     * @param market_price
     * @param goods_name
     * @param goods_gallery_id_str
     * @param goods_id
     * @param list
     * @return
     */
    public static String editGoods(String attention_tips, String purchase_price, String goods_detail, String lng, String lat, String address_detail, String logistics_fees, String delivery_type, String stock_num, String user_id, String goods_class_id, String sale_price, String market_price, String goods_name, String goods_gallery_id_str, String goods_id, List<GoodsGalleyModel> list) {
        // Existing gallery images are described by text fields and goods_gallery_id_str. Only
        // images without a goods_gallery_id are placed in the file map for upload.
        String url = "editgoodsinfo";
        Map<String, String> params = new HashMap<>();
        params.put("attention_tips", attention_tips);
        params.put("purchase_price", purchase_price);
        params.put("goods_detail", goods_detail);
        params.put("lng", lng);
        params.put("lat", lat);
        params.put("address_detail", address_detail);
        params.put("logistics_fees", logistics_fees);
        params.put("delivery_type", delivery_type);
        params.put("stock_num", stock_num);
        params.put("user_id", user_id);
        params.put("goods_class_id", goods_class_id);
        params.put("sale_price", sale_price);
        params.put("market_price", market_price);
        params.put("goods_name", goods_name);
        params.put("goods_gallery_id_str", goods_gallery_id_str);
        params.put("goods_id", goods_id);

        Map<String, String> fileMap = new HashMap<>();
        int k = 0;
        // If the main image has no gallery id, it is uploaded as img_main and big_img, thumb_img
        // and source_img are sent empty. If it has one, its three stored values are sent as text
        // and no img_main file is added.
        if (TextUtils.isEmpty(list.get(0).getGoods_gallery_id())) {
            params.put("big_img", "");
            params.put("thumb_img", "");
            params.put("source_img", "");
            fileMap.put("img_main", list.get(0).getBig_img());
        } else {
            params.put("big_img", list.get(0).getBig_img());
            params.put("thumb_img", list.get(0).getThumb_img());
            params.put("source_img", list.get(0).getSource_img());
        }
        // The loop starts at 1 because the main image was handled above. For example, [main id 5,
        // new X, id 7, "add", new Y] yields file keys "0"=X and "1"=Y only.
        for (int i = 1; i < list.size(); i++) {
            if (!"add".equals(list.get(i).getBig_img())) {
                if (TextUtils.isEmpty(list.get(i).getGoods_gallery_id())) {
                    fileMap.put(k + "", list.get(i).getBig_img());
                    k += 1;
                }
            }
        }

        return BaseDataManager.getUploadFileResultWithVersion(url, params, fileMap);
    }

    /**
     * 获取商品详情数据
     *
     * @param goodsId
     * @return
     */
    public static String getGoodsDetailData(String goodsId, String user_id) {
        // Unlike the card and list calls, this goes through getResultWithVersion.
        String url = "goodsinfo";
        Map<String, String> params = new HashMap<>();
        params.put("goods_id", goodsId);
        params.put("user_id", user_id);
        return BaseDataManager.getResultWithVersion(url, params);
    }

    /**
     * 获取商品分类列表
     *
     * @return
     */
    public static String getGoodsClassList() {
        // No parameters are needed; the empty map is still passed.
        String url = "goodsclasslist";
        Map<String, String> params = new HashMap<>();
        return BaseDataManager.getResultWithVersion(url, params);
    }

    /**
     * 获取租车订单详情数据
     *
     * @param orderId
     * @param type
     * @return
     */
    public static String getCarRentalDetail(String orderId, String type) {
        // type is forwarded unchanged alongside order_id.
        String url = "carrentalorderinfo";
        Map<String, String> params = new HashMap<>();
        params.put("order_id", orderId);
        params.put("type", type);
        return BaseDataManager.getResultWithVersion(url, params);
    }

    /**
     * 获取好物订单详情
     *
     * @param orderId
     * @param type
     * @return
     */
    public static String getGoodsOrderDetail(String orderId, String type) {
        // This mirrors getCarRentalDetail but targets the goods order endpoint.
        String url = "goodsorderinfo";
        Map<String, String> params = new HashMap<>();
        params.put("order_id", orderId);
        params.put("type", type);
        return BaseDataManager.getResultWithVersion(url, params);
    }

    /**
     * 获取人次统计
     *
     * @param merchant_user_id
     * @param page
     * @return
     */
    public static String getHotelUserStatistics(String merchant_user_id, String page) {
        String url = "hoteluserstatistics";
        Map<String, String> params = new HashMap<>();
        params.put("merchant_user_id", merchant_user_id);
        params.put("page", page);
        // Here the page size is the literal "30", which is the same value the other list calls
        // build with 30 + "".
        params.put("page_size", "30");
        return BaseDataManager.getResult(url, params);
    }

    /**
     * 获取酒店入住统计
     *
     * @param merchant_user_id
     * @param page
     * @return
     */
    public static String getHotelCheckInStatistics(String merchant_user_id, String page) {
        // This takes the same parameters as getHotelUserStatistics but targets the check-in
        // statistics endpoint.
        String url = "hotelcheckinstatistics";
        Map<String, String> params = new HashMap<>();
        params.put("merchant_user_id", merchant_user_id);
        params.put("page", page);
        params.put("page_size", "30");
        return BaseDataManager.getResult(url, params);
    }
}
