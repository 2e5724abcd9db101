/*
 * Builds server requests for the app's features: each static method puts its arguments into a new
 * HashMap of string fields under the names the server reads, adds any fixed values, and returns
 * the unparsed String from the request helper it calls. Most calls go through
 * BaseDataManager.getResultWithVersion with an action name. Four methods that send images also
 * build a second map, from field name to local file path, for getUploadFileResultWithVersion. The
 * six address methods post through HHWebDataUtils.sendPostRequest instead, and getSplashImg and
 * sendSystemRedBag use BaseDataManager.getResult. No fields are kept, so calls share no state and
 * need no order.
 */
package com.albetia.apartmentmeet.data;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.albetia.apartmentmeet.constant.ConstantParam;
import com.albetia.apartmentmeet.model.WjhEnterStepPropertyModel;
import com.albetia.apartmentmeet.utils.CommonUtils;
import com.albetia.hhbaseutils.HHEncryptUtils;
import com.albetia.hhbaseutils.HHImageUtils;
import com.albetia.hhbaseutils.HHWebDataUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 接口数据
 */
public class WjhDataManager {
    /**
     * 获取地区列表
     */
    public static String getAreaList(String pid, String layerId) {
        // Arguments go into the map unchecked; a HashMap keeps null values, so a null pid is
        // stored as a null entry, not dropped, and what is sent then depends on the request
        // helper.
        Map<String, String> map = new HashMap<>();
        map.put("pid", pid);
        map.put("layer_id", layerId);
        return BaseDataManager.getResultWithVersion("regionlist", map);
    }

    /**
     * 获取微聚详情
     */
    public static String getMircoChipDetails(String userId, String crowdId) {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", userId);
        // The crowd id is sent as crowd_id here, while supportMicroChip and the two dynamic-list
        // methods send the same kind of id as crowd_funding_id. Each key must match what its
        // action reads, so they can't be unified.
        map.put("crowd_id", crowdId);
        return BaseDataManager.getResultWithVersion("crowdfundinginfo", map);
    }

    /**
     * 支持微聚
     */
    public static String supportMicroChip(String userId, String crowdId, String number, String money) {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", userId);
        map.put("crowd_funding_id", crowdId);
        // order_source is fixed at "1" for every support order built here; addRouteOrder sends the
        // same fixed value.
        map.put("order_source", "1");
        map.put("support_num", number);
        map.put("single_amount", money);
        return BaseDataManager.getResultWithVersion("addcrowdfundingorderinfo", map);
    }

    /**
     * 获取微聚列表
     */
    public static String getMircoChipList(String cityId, String classId, int page, String keyWords) {
        Map<String, String> map = new HashMap<>();
        map.put("city_id", cityId);
        map.put("class_id", classId);
        // The empty-string concatenation turns the int page into its decimal text, e.g. page 3
        // becomes "3". Every paged method in this class sends the literal page_size "30", so
        // changing the page size means editing each of them.
        map.put("page", "" + page);
        map.put("page_size", "30");
        // keyWords goes out as key_words, while getMerchantSecondList uses key_word; the two
        // actions read different names.
        map.put("key_words", keyWords);
        return BaseDataManager.getResultWithVersion("crowdfundinglist", map);
    }

    /**
     * 微聚订单列表
     */
    public static String getMyMircoChipOrderList(String userId, String type, int page) {
        Map<String, String> map = new HashMap<>();
        map.put("page", "" + page);
        map.put("page_size", "30");
        map.put("user_id", userId);
        // type is passed through as an opaque string; no values are checked here.
        map.put("type", type);
        return BaseDataManager.getResultWithVersion("crowdfundingorderlist", map);
    }

    /**
     * 微聚订单详情
     */
    public static String getMyMircoChipOrderDetails(String orderId) {
        Map<String, String> map = new HashMap<>();
        map.put("order_id", orderId);
        return BaseDataManager.getResultWithVersion("crowdfundingorderinfo", map);
    }

    /**
     * 获取微影视首页列表
     */
    public static String getMiroVideoMainData(String cityId, String type, String key) {
        Map<String, String> map = new HashMap<>();
        map.put("city_id", cityId);
        map.put("type", type);
        // The search text goes under key_words, the same key getMircoChipList uses.
        map.put("key_words", key);
        return BaseDataManager.getResultWithVersion("filmindexlist", map);
    }

    /**
     * 微影视详情
     */
    public static String getMircoVideoDetails(String userId, String videoId) {
        Map<String, String> map = new HashMap<>();
        // This action reads the video id as micro_film_id, while the comment list and add-comment
        // methods send microfilm_id.
        map.put("micro_film_id", videoId);
        map.put("user_id", userId);
        return BaseDataManager.getResultWithVersion("microfilminfo", map);
    }

    /**
     * 评论列表
     */
    public static String getMiroVideoCommentList(String userId, String videoId, int page) {
        Map<String, String> map = new HashMap<>();
        map.put("microfilm_id", videoId);
        map.put("user_id", userId);
        map.put("page_size", "30");
        map.put("page", "" + page);
        return BaseDataManager.getResultWithVersion("microfilmcommentlist", map);
    }

    /**
     * 添加微影视评论
     */
    public static String addMircoVideoComment(String userId, String videoId, String pId, String postId, String videoContent, List<String> images) {
        Map<String, String> map = new HashMap<>();
        map.put("microfilm_id", videoId);
        map.put("user_id", userId);
        map.put("comment_content", videoContent);
        map.put("post_id", postId);
        // pId is sent as p_user_id and postId as post_id; both are passed through unchecked, even
        // when the comment has no target.
        map.put("p_user_id", pId);
        // Field name to local image path; this is what the upload helper sends as files, separate
        // from the text fields in map.
        Map<String, String> files = new HashMap<>();
        // A null or empty list skips the loop, so the request still goes out through the upload
        // helper with an empty file map and only the text fields.
        if (null != images && 0 != images.size()) {
            int number = 0;
            for (int i = 0; i < images.size(); i++) {
                // Null or empty paths are skipped, and number grows only when a file is stored, so
                // the keys stay contiguous: ["a", "", "b"] gives film_comment_0 = "a" and
                // film_comment_1 = "b".
                if (!TextUtils.isEmpty(images.get(i))) {
                    files.put("film_comment_" + (number++), images.get(i));
                }
            }
        }
        return BaseDataManager.getUploadFileResultWithVersion("addmicrofilmcommentinfo", map, files);
    }

    /**
     * 微影视分类列表
     */
    public static String getMiroVideoClassList() {
        // An empty map is passed rather than null, so the action is called with no extra fields.
        return BaseDataManager.getResultWithVersion("microfilmclasslist", new HashMap<String, String>());
    }

    /**
     * 微影视列表
     */
    public static String getMircoVideoList(String classId, int page) {
        Map<String, String> map = new HashMap<>();
        map.put("class_id", classId);
        map.put("page", "" + page);
        map.put("page_size", "30");
        return BaseDataManager.getResultWithVersion("microfilmlist", map);
    }

    /**
     * 收藏取消收藏
     */
    public static String collectOrDiscollect(String userId, String keyId, String type, String mark) {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", userId);
        map.put("key_id", keyId);
        map.put("type", type);
        // One action serves both collect and uncollect; mark carries the choice and type the kind
        // of item, both sent as given.
        map.put("mark", mark);
        return BaseDataManager.getResultWithVersion("editcollectinfo", map);
    }

    /**
     * 二手商品收藏列表
     */
    public static String getGoodsCollectList(String userId, int page) {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", userId);
        map.put("page", "" + page);
        map.put("page_size", "30");
        return BaseDataManager.getResultWithVersion("secondgoodscollectlist", map);
    }

    /**
     * 微影视收藏列表
     */
    public static String getMircoVideoCollectList(String userId, int page) {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", userId);
        map.put("page", "" + page);
        map.put("page_size", "30");
        return BaseDataManager.getResultWithVersion("microfilmcollectlist", map);
    }

    /**
     * 微聚收藏列表
     */
    public static String getMircoChipCollectList(String userId, int page) {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", userId);
        map.put("page", "" + page);
        map.put("page_size", "30");
        return BaseDataManager.getResultWithVersion("crowdfundingcollectlist", map);
    }

    /**
     * 获取菜谱分类
     */
    public static String getFoodsClass(String userId) {
        Map<String, String> map = new HashMap<>();
        // Only the user id is sent; the server decides which classes to return for that user.
        map.put("user_id", userId);
        return BaseDataManager.getResultWithVersion("foodmenuclasslist", map);
    }

    /**
     * 添加分类
     */
    public static String addFoodClass(String userId, String className) {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", userId);
        map.put("food_menu_class_name", className);
        return BaseDataManager.getResultWithVersion("addfoodmenuclassinfo", map);
    }

    /**
     * 删除分类
     */
    public static String deleteFoodClass(String classId) {
        Map<String, String> map = new HashMap<>();
        // Deleting needs only the class id; no user id is sent with it.
        map.put("food_menu_class_id", classId);
        return BaseDataManager.getResultWithVersion("deletefoodmenuclassinfo", map);
    }

    /**
     * 修改分类
     */
    public static String editFoodClass(String userId, String classId, String className) {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", userId);
        map.put("food_menu_class_id", classId);
        // Editing sends the user, class id and new name together; addFoodClass sends the same name
        // key without a class id.
        map.put("food_menu_class_name", className);
        return BaseDataManager.getResultWithVersion("updatefoodmenuclassinfo", map);
    }

    /**
     * 添加菜谱
     */
    public static String addCate(String userId, String imgUrl, String cateName, String classId, String price, String unit) {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", userId);
        map.put("food_menu_class_id", classId);
        map.put("food_market_price", price);
        // cateName is sent as food_menu_name; the price goes as food_market_price text, unparsed
        // here.
        map.put("food_menu_name", cateName);
        map.put("unit", unit);
        Map<String, String> files = new HashMap<>();
        // food_img is stored without an emptiness check, unlike editCate, so an empty or null
        // imgUrl still becomes a file entry.
        files.put("food_img", imgUrl);
        return BaseDataManager.getUploadFileResultWithVersion("addfoodmenuinfo", map, files);
    }

    /**
     * 修改菜谱
     */
    public static String editCate(String userId, String resultImg, String resultCateName, String cateId, String cateClassId, String price, String unit) {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", userId);
        map.put("food_menu_class_id", cateClassId);
        map.put("food_market_price", price);
        map.put("food_menu_name", resultCateName);
        // cateId marks which dish to change; the other fields carry the new values.
        map.put("food_menu_id", cateId);
        map.put("unit", unit);
        Map<String, String> files = new HashMap<>();
        // The image is added only when a new path is given, so an edit that keeps the old picture
        // sends an empty file map.
        if (!TextUtils.isEmpty(resultImg)) {
            files.put("food_img", resultImg);
        }
        return BaseDataManager.getUploadFileResultWithVersion("updatefoodmenuinfo", map, files);
    }

    /**
     * 删除菜谱
     */
    public static String deleteCate(String cateId) {
        Map<String, String> map = new HashMap<>();
        // Only the dish id identifies what to delete.
        map.put("food_menu_id", cateId);
        return BaseDataManager.getResultWithVersion("deletefoodmenuinfo", map);
    }

    /**
     * 获取美食列表
     */
    public static String getFoodsList(String userId, String classId, int page) {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", userId);
        // classId filters the list by class; it is sent unchecked, so whatever the caller passes
        // goes out as-is.
        map.put("food_menu_class_id", classId);
        map.put("page", "" + page);
        map.put("page_size", "30");
        return BaseDataManager.getResultWithVersion("foodmenulist", map);
    }

    /**
     * 我的活动列表
     */
    public static String getMyActivityList(String userId, int page) {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", userId);
        map.put("page", "" + page);
        map.put("page_size", "30");
        return BaseDataManager.getResultWithVersion("myactivitylist", map);
    }

    /**
     * 我参加的活动列表
     */
    public static String getMyActivityJoinList(String userId, int page, String type) {
        Map<String, String> map = new HashMap<>();
        // type is sent next to the paging fields and selects which joined activities come back;
        // its values are not checked here.
        map.put("type", type);
        map.put("user_id", userId);
        map.put("page", "" + page);
        map.put("page_size", "30");
        return BaseDataManager.getResultWithVersion("myactivityorderlist", map);
    }

    /**
     * 项目参与
     */
    public static String getMircoChipDetailsJoinDynamic(String activityId, int page) {
        Map<String, String> map = new HashMap<>();
        // activityId is sent as crowd_funding_id, so these two dynamic lists expect a micro-chip
        // id, not an activity id.
        map.put("crowd_funding_id", activityId);
        map.put("page_size", "30");
        map.put("page", "" + page);
        return BaseDataManager.getResultWithVersion("crowdparticipatelist", map);
    }

    /**
     * 项目动态
     */
    public static String getMircoChipDetailsProjectDynamic(String activityId, int page) {
        Map<String, String> map = new HashMap<>();
        map.put("crowd_funding_id", activityId);
        map.put("page_size", "30");
        map.put("page", "" + page);
        return BaseDataManager.getResultWithVersion("dynamiclist", map);
    }

    /**
     * 获取精选列表
     */
    public static String getChooseCateList(String cateStr) {
        Map<String, String> map = new HashMap<>();
        // The selection arrives as one pre-built string under food_menu_str; no splitting or
        // joining happens here.
        map.put("food_menu_str", cateStr);
        return BaseDataManager.getResultWithVersion("selectedlist", map);
    }

    /**
     * 提交品质数据
     */
    public static String uploadShopQuality(String uploadType, String userId, String shopName, String qualificationImg, List<WjhEnterStepPropertyModel> qualityList, String
            hotelId, String ids) {
        Map<String, String> map = new HashMap<>();
        // uploadType is sent as is_first, and ids (gallery ids to remove) as
        // del_property_gallery_ids, both passed through unchanged.
        map.put("is_first", uploadType);
        map.put("del_property_gallery_ids", ids);
        map.put("shop_name", shopName);
        map.put("user_id", userId);
        // merchant_class_id is always "1" for this upload; hotelId is sent separately as
        // hotel_class_id.
        map.put("merchant_class_id", "1");
        map.put("hotel_class_id", hotelId);
        Map<String, String> files = new HashMap<>();
        //添加执照图片
        if (!TextUtils.isEmpty(qualificationImg)) {
            files.put("license", qualificationImg);
        }
        //添加品质图片
        int number = 0;
        // qualityList must not be null, since its size is read directly; an empty list adds no
        // property files.
        for (int i = 0; i < qualityList.size(); i++) {
            String path = qualityList.get(i).getBig_img();
            // The "add" placeholder entry and entries that already have a user_property_gallery_id
            // are skipped, so only entries without a gallery id are uploaded.
            if (!"add".equals(path) && TextUtils.isEmpty(qualityList.get(i).getUser_property_gallery_id())) {
                // A GIF goes up untouched; decoding it into a Bitmap and writing a .jpg would keep
                // only one still frame.
                if (!CommonUtils.isGif(path)) {
                    //压缩图片
                    String gifPath = ConstantParam.IMAGE_SAVE_CACHE + System.currentTimeMillis() + ".jpg";
                    Bitmap bm = BitmapFactory.decodeFile(path);
                    // The decoded bitmap is handed to HHImageUtils.compressBitmap with 500, 500
                    // and 75 and the new path; only its compressSuccess flag is used here.
                    boolean compressSuccess = HHImageUtils.compressBitmap(bm, 500, 500, gifPath, 75, false).compressSuccess;
                    if (compressSuccess) {
                        files.put("property_" + number, gifPath);
                    } else {
                        files.put("property_" + number, qualityList.get(i).getBig_img());
                    }
                } else {
                    files.put("property_" + number, qualityList.get(i).getBig_img());
                }
                // number grows once for each uploaded entry, whichever branch stored it, so keys
                // are contiguous: [add, one with gallery id, A, B] gives property_0 for A and
                // property_1 for B.
                number++;
            }
        }
        // Text fields and the license and property files go out in one upload request.
        return BaseDataManager.getUploadFileResultWithVersion("joinshopshopqualificationcert", map, files);
    }

    /**
     * 获取入驻资料
     */
    public static String getEnterResult(String userId) {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", userId);
        return BaseDataManager.getResultWithVersion("shopdetail", map);
    }

    /**
     * 地址列表
     */
    public static String getAddressList(String userId) {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", userId);
        // The address methods post straight through HHWebDataUtils.sendPostRequest to a full fixed
        // address instead of passing an action name to BaseDataManager, so they take a different
        // request path from the rest of the class.
        return HHWebDataUtils.sendPostRequest("http://api.example/useraddresslist", map);
    }

    /**
     * 修改地址信息
     */
    public static String editAddressInfo(String addressId, String userId, String name, String phone, String provinceId, String cityId, String
            areaId, String address, boolean isDefault) {
        Map<String, String> map = new HashMap<>();
        map.put("id", addressId);
        map.put("user_id", userId);
        // The boolean becomes "1" for true and "0" for false; addAddress encodes is_default the
        // same way.
        map.put("is_default", isDefault ? "1" : "0");
        map.put("tel_phone", phone);
        map.put("address", address);
        // areaId is sent as district_id, as in addAddress.
        map.put("district_id", areaId);
        map.put("city_id", cityId);
        map.put("province_id", provinceId);
        // The contact name is sent as consignee.
        map.put("consignee", name);
        return HHWebDataUtils.sendPostRequest("http://api.example/editadress", map);
    }

    /**
     * 添加地址
     */
    public static String addAddress(String userId, String name, String phone, String address, boolean isDefault, String provinceId, String cityId, String
            areaId) {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", userId);
        map.put("consignee", name);
        map.put("tel_phone", phone);
        map.put("address", address);
        map.put("is_default", isDefault ? "1" : "0");
        map.put("province_id", provinceId);
        map.put("city_id", cityId);
        map.put("district_id", areaId);
        return HHWebDataUtils.sendPostRequest("http://api.example/addadress", map);
    }

    /**
     * 删除地址
     */
    public static String deleteAddress(String addressId) {
        Map<String, String> map = new HashMap<>();
        // Only the address id is sent to delete; no user id goes with it.
        map.put("id", addressId);
        return HHWebDataUtils.sendPostRequest("http://api.example/deleteadress", map);
    }

    /**
     * 设置默认地址
     */
    public static String setDefaultAddress(String userId, String addressId) {
        Map<String, String> map = new HashMap<>();
        // The address id goes under id; the user id is sent too, so the server can clear the old
        // default.
        map.put("id", addressId);
        map.put("user_id", userId);
        return HHWebDataUtils.sendPostRequest("http://api.example/setdefaultadress", map);
    }

    /**
     * 地址详情
     */
    public static String getAddressDetails(String addressId) {
        Map<String, String> map = new HashMap<>();
        map.put("id", addressId);
        // Details are looked up by address id alone.
        return HHWebDataUtils.sendPostRequest("http://api.example/adressdetail", map);
    }

    /**
     * 经开店发布的商品列表
     */
    public static String getMyPublishGoodsList(String userId, String type, String goodsId, int page) {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", userId);
        // type is sent as view_mark and goodsId as goods_id, next to the paging fields.
        map.put("view_mark", type);
        map.put("goods_id", goodsId);
        map.put("page", "" + page);
        map.put("page_size", "30");
        return BaseDataManager.getResultWithVersion("othergoodslist", map);
    }

    /**
     * 修改支付密码
     */
    public static String updatePayPsw(String userId, String code, String psw) {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", userId);
        map.put("verify_code", code);
        // The plain password never goes into the map: it is passed through
        // HHEncryptUtils.encodeMD5_32 and that result through encodeMD5_32 again. scanPayMoney,
        // pay and recharge apply the same two steps, so the server can compare the values.
        map.put("withdrawals_pwd", HHEncryptUtils.encodeMD5_32(HHEncryptUtils.encodeMD5_32(psw)));
        return BaseDataManager.getResultWithVersion("updatewithdrawalspwd", map);
    }

    /**
     * 身份证照片详细信息
     */
    public static String getEnterIdCardAndDetailInfo(String userId) {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", userId);
        // Only the user id is sent; the action returns the stored ID-card data.
        return BaseDataManager.getResultWithVersion("joinuploadidcardcertdetailnew", map);
    }

    /**
     * 得到入驻店铺信息
     */
    public static String getEnterShopInfo(String userId) {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", userId);
        return BaseDataManager.getResultWithVersion("joinshopdatadetail", map);
    }

    /**
     * 获取达人分类
     */
    public static String getMasterClassList() {
        return BaseDataManager.getResultWithVersion("masterclasslist", new HashMap<String, String>());
    }

    /**
     * 获取达人列表
     */
    public static String getBigShotList(String userId, String classId, int page) {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", userId);
        map.put("class_id", classId);
        map.put("page_size", "30");
        map.put("page", "" + page);
        // classId filters the list by class; it is sent unchecked.
        return BaseDataManager.getResultWithVersion("masterlist", map);
    }

    /**
     * 扫码面对面付款
     */
    public static String scanPayMoney(String userId, String toUserId, String money, String payType, String message, String psw) {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", userId);
        map.put("receive_user_id", toUserId);
        map.put("pay_amount", money);
        // payType and message go out unchanged as pay_type and memo; an empty message is still
        // sent.
        map.put("pay_type", payType);
        map.put("memo", message);
        // Same double encodeMD5_32 of the password as in updatePayPsw; the two must stay in step
        // or the server comparison fails.
        map.put("pay_pwd", HHEncryptUtils.encodeMD5_32(HHEncryptUtils.encodeMD5_32(psw)));
        return BaseDataManager.getResultWithVersion("addfacetofaceorder", map);
    }

    /**
     * 收款方的信息
     */
    public static String getReceiveInfo(String qrId, String userId) {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", userId);
        // The scanned QR id goes under qr_code_id, as in editOrderIdByQrId.
        map.put("qr_code_id", qrId);
        return BaseDataManager.getResultWithVersion("userqrcoderecord", map);
    }

    /**
     * 支付
     */
    public static String pay(String payType, String payMode, String appPay, String orderSn, String payPsw) {
        Map<String, String> map = new HashMap<>();
        // The key names don't follow the parameter names: payType goes to is_use_banlance (spelled
        // as the server expects), payMode to pay_mark and appPay to pay_type.
        map.put("is_use_banlance", payType);
        map.put("pay_mark", payMode);
        map.put("pay_type", appPay);
        map.put("order_sn", orderSn);
        // The password is double-hashed the same way as in updatePayPsw and recharge.
        map.put("pay_pwd", HHEncryptUtils.encodeMD5_32(HHEncryptUtils.encodeMD5_32(payPsw)));
        return BaseDataManager.getResultWithVersion("hybridpaycashier", map);
    }

    /**
     * 获取订单支付信息
     */
    public static String getOrderPayInfo(String userId, String orderSn, String buyNow) {
        Map<String, String> map = new HashMap<>();
        // buyNow is sent as pay_mark, the same key pay uses for its payMode.
        map.put("pay_mark", buyNow);
        map.put("user_id", userId);
        map.put("order_sn", orderSn);
        return BaseDataManager.getResultWithVersion("orderpayinfo", map);
    }

    /**
     * 充值
     */
    public static String recharge(String userId, String money, String payType, String balance, String buyNow, String psw) {
        Map<String, String> map = new HashMap<>();
        map.put("pay_type", payType);
        map.put("user_id", userId);
        // balance goes under is_use_banlance, and the password below is double-hashed as in pay.
        map.put("is_use_banlance", balance);
        map.put("pay_mark", buyNow);
        map.put("recharge_amount", money);
        map.put("pay_pwd", HHEncryptUtils.encodeMD5_32(HHEncryptUtils.encodeMD5_32(psw)));
        return BaseDataManager.getResultWithVersion("addrecharge", map);
    }

    /**
     * 获取入驻状态
     */
    public static String getEnterInfo(String userId) {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", userId);
        return BaseDataManager.getResultWithVersion("enterstateinfo", map);
    }

    /**
     * 获取商家类型列表
     */
    public static String getShopClassList() {
        // Takes no input; an empty map is sent with the action name.
        return BaseDataManager.getResultWithVersion("merchantclassinfolist", new HashMap<String, String>());
    }

    /**
     * 根据二维码修改订单状态
     */
    public static String editOrderIdByQrId(String userId, String qrId) {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", userId);
        map.put("qr_code_id", qrId);
        // The QR id alone, with the user, selects the order whose state the server changes.
        return BaseDataManager.getResultWithVersion("editorderstatebyqrcodeid", map);
    }

    /**
     * 修改用户所在地区
     */
    public static String editUserAddress(String userId, String provinceId, String provinceName, String cityId, String cityName) {
        Map<String, String> map = new HashMap<>();
        map.put("province_id", provinceId);
        map.put("province_name", provinceName);
        map.put("user_id", userId);
        map.put("city_id", cityId);
        // Both ids and display names are sent, so the caller must pass a name that matches each
        // id.
        map.put("city_name", cityName);
        return BaseDataManager.getResultWithVersion("edituseraddress", map);
    }

    /**
     * 得到活动下订单信息
     */
    public static String getActivityOrderDetails(String orderId) {
        Map<String, String> map = new HashMap<>();
        map.put("order_id", orderId);
        // Only the order id is sent.
        return BaseDataManager.getResultWithVersion("activityorderinfo", map);
    }

    /**
     * 获取系统消息列表
     */
    public static String getSystemList(String userId, int page) {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", userId);
        map.put("page_size", "30");
        map.put("page", "" + page);
        return BaseDataManager.getResultWithVersion("systemlist", map);
    }

    /**
     * 清空系统消息列表
     */
    public static String clearSystemMsg(String userId) {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", userId);
        // One call clears every system message for the user; deleteSystemMsg removes a single one
        // by system_id.
        return BaseDataManager.getResultWithVersion("emptysystemuserinfo", map);
    }

    /**
     * 删除系统信息
     */
    public static String deleteSystemMsg(String id, String userId) {
        Map<String, String> map = new HashMap<>();
        map.put("system_id", id);
        map.put("user_id", userId);
        return BaseDataManager.getResultWithVersion("delsinglesystemuser", map);
    }

    /**
     * 获取系统信息详情
     */
    public static String getSystemMsgDetails(String userId, String systemId) {
        Map<String, String> map = new HashMap<>();
        map.put("system_id", systemId);
        map.put("user_id", userId);
        // systemId and userId go out under the same keys as in deleteSystemMsg.
        return BaseDataManager.getResultWithVersion("systeminfo", map);
    }

    /**
     * 酒店列表
     */
    public static String getMerchantList(String type, String cityId, String lat, String lgt, int page, String isLimitBuy) {
        Map<String, String> map = new HashMap<>();
        // The longitude parameter lgt is sent under lng.
        map.put("lng", lgt);
        map.put("lat", lat);
        map.put("city_id", cityId);
        map.put("type", type);
        map.put("page_size", "30");
        map.put("page", "" + page);
        // isLimitBuy is sent as text, unchecked.
        map.put("is_limit_buy", isLimitBuy);
        return BaseDataManager.getResultWithVersion("merchantlist", map);
    }

    /**
     * 商家列表2
     */
    public static String getMerchantSecondList(String key, String userId, String shangquanId, String hotelId, String cityId, String lat, String lgt,
                                               int page, String isLimitBuy) {
        Map<String, String> map = new HashMap<>();
        map.put("key_word", key);
        map.put("user_id", userId);
        // The keys don't follow the parameter names: shangquanId goes to hotel_class_id and
        // hotelId to type; callers must pass values in this order.
        map.put("hotel_class_id", shangquanId);
        map.put("lng", lgt);
        map.put("lat", lat);
        map.put("city_id", cityId);
        map.put("type", hotelId);
        map.put("page_size", "30");
        map.put("page", "" + page);
        map.put("is_limit_buy", isLimitBuy);
        return BaseDataManager.getResultWithVersion("merchantlistsecond", map);
    }

    /**
     * 分享接口
     */
    public static String addShareRecord(String userId, String routeId, String type) {
        Map<String, String> map = new HashMap<>();
        // routeId goes under key_id and type under share_type.
        map.put("key_id", routeId);
        map.put("user_id", userId);
        map.put("share_type", type);
        return BaseDataManager.getResultWithVersion("addrouteshare", map);
    }

    /**
     * 添加订单信息
     */
    public static String addRouteOrder(String routeId, String tripId, String dateId, String phone, String name, String userId, String number, String
            isLimit) {
        Map<String, String> map = new HashMap<>();
        map.put("route_id", routeId);
        // tripId is sent as trip_num and dateId as trip_time; the number argument is sent as memo,
        // and order_source is fixed at "1".
        map.put("trip_num", tripId);
        map.put("trip_time", dateId);
        map.put("contact_tel", phone);
        map.put("customer_name_str", name);
        map.put("user_id", userId);
        map.put("order_source", "1");
        map.put("memo", number);
        map.put("is_limit_buy", isLimit);
        return BaseDataManager.getResultWithVersion("addrouteorderinfo", map);
    }

    /**
     * 约会日期列表
     */
    public static String getRouteDateList(String tripId, int page) {
        Map<String, String> map = new HashMap<>();
        // The parameter named tripId is sent as route_id.
        map.put("route_id", tripId);
        map.put("page_size", "30");
        map.put("page", "" + page);
        return BaseDataManager.getResultWithVersion("routetriplist", map);
    }

    /**
     * 首页数据四
     */
    public static String getNewAppointMeetInfo(String cityId, String userId) {
        Map<String, String> map = new HashMap<>();
        map.put("city_id", cityId);
        map.put("user_id", userId);
        // Same city and user fields as getAppointMeetInfoSecond; only the action name differs.
        return BaseDataManager.getResultWithVersion("homeindexnew", map);
    }

    /**
     * 首页数据2
     */
    public static String getAppointMeetInfoSecond(String cityId, String userId) {
        Map<String, String> map = new HashMap<>();
        map.put("city_id", cityId);
        map.put("user_id", userId);
        return BaseDataManager.getResultWithVersion("homeindexsecond", map);
    }

    /**
     * 申请公会认证
     */
    public static String applyGroupCertify(String groudId, String userId) {
        Map<String, String> map = new HashMap<>();
        // The groudId parameter, spelled as it stands, is sent as group_id.
        map.put("group_id", groudId);
        map.put("user_id", userId);
        return BaseDataManager.getResultWithVersion("applycert", map);
    }

    /**
     * 得到组信息
     */
    public static String getNewGroupInfo(String groupId, String userId) {
        Map<String, String> map = new HashMap<>();
        map.put("group_id", groupId);
        map.put("user_id", userId);
        return BaseDataManager.getResultWithVersion("msggroupinfofour", map);
    }

    /**
     * 得到组成员列表
     */
    public static String getGroupMemberList(String groupId, String type, int page) {
        Map<String, String> map = new HashMap<>();
        map.put("group_id", groupId);
        map.put("type", type);
        map.put("page_size", "30");
        map.put("page", "" + page);
        return BaseDataManager.getResultWithVersion("msggroupmemberlist", map);
    }

    /**
     * 组转让
     */
    public static String transferManager(String groupId, String oldCreateId, String newCreateId) {
        Map<String, String> map = new HashMap<>();
        map.put("group_id", groupId);
        map.put("user_id", oldCreateId);
        // The current creator goes under user_id and the new one under new_user_id.
        map.put("new_user_id", newCreateId);
        return BaseDataManager.getResultWithVersion("publicgrouptransfer", map);
    }

    /**
     * 加入公开群
     */
    public static String joinGroup(String groupId, String userId) {
        Map<String, String> map = new HashMap<>();
        map.put("group_id", groupId);
        map.put("user_id", userId);
        return BaseDataManager.getResultWithVersion("addpublicgroupmember", map);
    }

    /**
     * 群全体禁言
     */
    public static String gagAllMember(String userId, String mark, String groupId) {
        Map<String, String> map = new HashMap<>();
        map.put("group_id", groupId);
        // The acting user is sent as host_id and mark as type; no member id is sent, so this
        // applies to the whole group.
        map.put("host_id", userId);
        map.put("type", mark);
        return BaseDataManager.getResultWithVersion("editmsggroupisgag", map);
    }

    /**
     * 释放禁言
     */
    public static String clearGag(String userId, String targetId, String groupId) {
        Map<String, String> map = new HashMap<>();
        map.put("group_id", groupId);
        map.put("host_id", userId);
        // Both the acting user (host_id) and the target (user_id) are sent; gagMember adds
        // gag_time to the same fields.
        map.put("user_id", targetId);
        return BaseDataManager.getResultWithVersion("releasemsggroupmembergag", map);
    }

    /**
     * 禁言和解禁
     */
    public static String gagMember(String userId, String groupId, String targetId, String time) {
        Map<String, String> map = new HashMap<>();
        map.put("group_id", groupId);
        map.put("host_id", userId);
        map.put("user_id", targetId);
        // time is passed through as text under gag_time; no check is made here.
        map.put("gag_time", time);
        return BaseDataManager.getResultWithVersion("editmsggroupmembergag", map);
    }

    /**
     * 获取组收入列表
     */
    public static String getGroupIncomeList(String groupId, int page) {
        Map<String, String> map = new HashMap<>();
        map.put("group_id", groupId);
        map.put("page", "" + page);
        map.put("page_size", "30");
        return BaseDataManager.getResultWithVersion("msggroupincomelist", map);
    }

    /**
     * 摇一摇
     */
    public static String shake(String lat, String lng, String cityId, String userId) {
        Map<String, String> map = new HashMap<>();
        map.put("lat", lat);
        map.put("lng", lng);
        map.put("city_id", cityId);
        map.put("user_id", userId);
        // The location, city and user are sent together; lat and lng go out as text.
        return BaseDataManager.getResultWithVersion("addshakerecordinfo", map);
    }

    /**
     * 摇一摇历史
     */
    public static String getShakeHistory(String userId, int page) {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", userId);
        map.put("page", "" + page);
        map.put("page_size", "30");
        return BaseDataManager.getResultWithVersion("shakerecordlist", map);
    }

    /**
     * 开红包
     */
    public static String openShakeRedBag(String userId, String shakeId) {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", userId);
        map.put("shake_red_packets_id", shakeId);
        // shakeId is sent as shake_red_packets_id, as in getShakeRedBagInfo.
        return BaseDataManager.getResultWithVersion("openshakeredpacketsinfo", map);
    }

    /**
     * 清空或删除摇一摇历史记录
     */
    public static String clearOrDeleteShakeHistory(String id, String mark, String userId) {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", userId);
        // Clearing all history and deleting one record share this action; mark is sent as del_mark
        // and id as record_id, both every time.
        map.put("del_mark", mark);
        map.put("record_id", id);
        return BaseDataManager.getResultWithVersion("delshakerecordinfo", map);
    }

    /**
     * 获取客服列表
     */
    public static String getMyCustomList(String userId, int page) {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", userId);
        map.put("page", "" + page);
        map.put("page_size", "30");
        return BaseDataManager.getResultWithVersion("customservicelist", map);
    }

    /**
     * 摇一摇红包详情
     */
    public static String getShakeRedBagInfo(String userId, String shakeId) {
        Map<String, String> map = new HashMap<>();
        map.put("shake_red_packets_id", shakeId);
        map.put("user_id", userId);
        // Same id key as openShakeRedBag; here only the details are fetched.
        return BaseDataManager.getResultWithVersion("shakeredpacketsinfo", map);
    }

    /**
     * 添加抢购记录
     */
    public static String addRush(String userId, String routeId, String type) {
        Map<String, String> map = new HashMap<>();
        map.put("key_id", routeId);
        map.put("user_id", userId);
        // routeId goes under key_id, as in addShareRecord.
        map.put("type", type);
        return BaseDataManager.getResultWithVersion("addroutelimitrecordinfo", map);
    }

    /**
     * 更改消息状态
     */
    public static String updateMsgState(String systemId, String userId) {
        Map<String, String> map = new HashMap<>();
        map.put("system_id", systemId);
        map.put("user_id", userId);
        return BaseDataManager.getResultWithVersion("updatesystemstate", map);
    }

    /**
     * 获取朋友圈提示
     */
    public static String getFriendCircleRemind(String userId) {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", userId);
        // Only the user id is sent.
        return BaseDataManager.getResultWithVersion("getfriendcircleremind", map);
    }

    /**
     * 获取订单提示信息
     */
    public static String getUserOrderRemind(String userId) {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", userId);
        return BaseDataManager.getResultWithVersion("userorderremind", map);
    }

    /**
     * 获取摇一摇背景
     */
    public static String getShakeBg() {
        return BaseDataManager.getResultWithVersion("photosetinfo", new HashMap<String, String>());
    }

    /**
     * 得到默认回复内容
     */
    public static String getRewardReplyInfo(String userId) {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", userId);
        return BaseDataManager.getResultWithVersion("msgrewardreply", map);
    }

    /**
     * 设置打赏回复
     */
    public static String setRewardReply(String userId, String defaultStr, String defaultReplyContent, String boyContent, String girlContent, String
            openState) {
        Map<String, String> map = new HashMap<>();
        // defaultStr goes under is_default and openState under is_open_reward; all three reply
        // texts are sent on every call.
        map.put("is_default", defaultStr);
        map.put("user_id", userId);
        map.put("is_open_reward", openState);
        map.put("boy_reply_content", boyContent);
        map.put("girl_reply_content", girlContent);
        map.put("default_reply_content", defaultReplyContent);
        return BaseDataManager.getResultWithVersion("updatemsgrewardreply", map);
    }

    /**
     * 获取排行榜列表
     */
    public static String getShakeRankList(String userId, String type, int page) {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", userId);
        // type is sent as region_type.
        map.put("region_type", type);
        map.put("page", "" + page);
        map.put("page_size", "30");
        return BaseDataManager.getResultWithVersion("redrankinglist", map);
    }

    /**
     * 抢红包
     */
    public static String robPacket(String userId, String packetId) {
        // The two-argument form always sends type "1"; callers needing another type use the
        // three-argument overload.
        return robPacket(userId, packetId, "1");
    }

    /**
     * 抢红包
     */
    public static String robPacket(String userId, String packetId, String type) {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", userId);
        map.put("red_packets_id", packetId);
        map.put("type", type);
        return BaseDataManager.getResultWithVersion("addredpacketsreceive", map);
    }

    /**
     * 获取摇一摇红包列表
     */
    public static String getShakeSendList(String userId, int page) {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", userId);
        map.put("page", "" + page);
        map.put("page_size", "30");
        return BaseDataManager.getResultWithVersion("shakeredpacketslist", map);
    }

    /**
     * 获取系统红包发送列表
     */
    public static String getSystemSendRedBagList(String userId, int page) {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", userId);
        map.put("page", "" + page);
        map.put("page_size", "30");
        return BaseDataManager.getResultWithVersion("sysgivesredpacketslist", map);
    }

    /**
     * 获取闪屏
     */
    public static String getSplashImg() {
        Map<String, String> map = new HashMap<>();
        map.put("device_type", "1");
        // Unlike most methods, this uses BaseDataManager.getResult, not the versioned call, and
        // sends the fixed values device_type "1" and timestamp "0".
        map.put("timestamp", "0");
        return BaseDataManager.getResult("startpageinfo", map);
    }

    /**
     * 发送系统红包
     */
    public static String sendSystemRedBag(String type, String packetId, String userId) {
        Map<String, String> map = new HashMap<>();
        map.put("red_packets_source", type);
        map.put("user_id", userId);
        map.put("red_packets_id", packetId);
        // Also sent through BaseDataManager.getResult, not the versioned call; type is sent as
        // red_packets_source.
        return BaseDataManager.getResult("sendredpacketsinfo", map);
    }
    /**
     * 得到点赞列表
     */
    public static String getMsgWordsPraiseList(String wordsId,int page) {
        Map<String, String> map = new HashMap<>();
        map.put("words_id", wordsId);
        map.put("page", "" + page);
        // wordsId goes under words_id, with the same fixed page_size "30" as the other paged
        // calls.
        map.put("page_size", "30");
        return BaseDataManager.getResultWithVersion("msgwordspraiselist", map);
    }
}
