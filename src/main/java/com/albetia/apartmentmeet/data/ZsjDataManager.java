package com.albetia.apartmentmeet.data;

import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.albetia.apartmentmeet.constant.ConstantParam;
import com.albetia.apartmentmeet.model.HouseGalleryModel;
import com.albetia.apartmentmeet.model.HuoDongTuJiModel;
import com.albetia.apartmentmeet.model.JingQuTuJiModel;
import com.albetia.apartmentmeet.model.MeiShiTuJiModel;
import com.albetia.apartmentmeet.model.WjhShopGalleryListModel;
import com.albetia.apartmentmeet.model.ZuCheTuJiModel;
import com.albetia.apartmentmeet.utils.CommonUtils;
import com.albetia.hhbaseutils.HHEncryptUtils;
import com.albetia.hhbaseutils.HHImageUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ZsjDataManager {
    public static String deletePublish(String userId, String keyId, String type) {
        Map hashMap = new HashMap();
        hashMap.put("user_id", userId);
        hashMap.put("key_id", keyId);
        hashMap.put("type", type);
        return BaseDataManager.getResultWithVersion("deletemygoodsinfo", hashMap);
    }

    public static String getShareAddress(String userId) {
        Map hashMap = new HashMap();
        hashMap.put("user_id", userId);
        return BaseDataManager.getResultWithVersion("shareaddress", hashMap);
    }

    public static String getUserHelperUrl(String helperId) {
        Map hashMap = new HashMap();
        hashMap.put("helper_id", helperId);
        return BaseDataManager.getResultWithVersion("userhelpdetail", hashMap);
    }

    public static String getLoginResult(String userLng, String userLat, String headImage, String nickName, String thirdPartyCode, String loginType, String deviceType, String deviceToken, String loginPwd, String loginName) {
        Map hashMap = new HashMap();
        hashMap.put("user_lng", userLng);
        hashMap.put("user_lat", userLat);
        hashMap.put("head_image", headImage);
        hashMap.put("nick_name", nickName);
        hashMap.put("third_party_code", thirdPartyCode);
        hashMap.put("login_type", loginType);
        hashMap.put("device_type", deviceType);
        hashMap.put("device_token", TextUtils.isEmpty(deviceToken) ? "" : deviceToken);
        hashMap.put("login_pwd", HHEncryptUtils.encodeMD5_32(HHEncryptUtils.encodeMD5_32(loginPwd)));
        hashMap.put("login_name", loginName);
        return BaseDataManager.getResultWithVersion("login", hashMap);
    }

    public static String getVerificationCode(String codeMark, String userTel) {
        Map hashMap = new HashMap();
        hashMap.put("code_mark", codeMark);
        hashMap.put("user_tel", userTel);
        return BaseDataManager.getResultWithVersion("getverifycode", hashMap);
    }

    public static String userRegister(String deviceToken, String deviceType, String verifyCode, String loginPwd, String loginName) {
        Map hashMap = new HashMap();
        hashMap.put("device_token", TextUtils.isEmpty(deviceToken) ? "" : deviceToken);
        hashMap.put("device_type", deviceType);
        hashMap.put("verify_code", verifyCode);
        hashMap.put("login_pwd", HHEncryptUtils.encodeMD5_32(HHEncryptUtils.encodeMD5_32(loginPwd)));
        hashMap.put("login_name", loginName);
        return BaseDataManager.getResultWithVersion("regist", hashMap);
    }

    public static String updatePwd(String verifyCode, String newLoginPwd, String userTel) {
        Map hashMap = new HashMap();
        hashMap.put("verify_code", verifyCode);
        hashMap.put("new_login_pwd", HHEncryptUtils.encodeMD5_32(HHEncryptUtils.encodeMD5_32(newLoginPwd)));
        hashMap.put("user_tel", userTel);
        return BaseDataManager.getResultWithVersion("updatepwd", hashMap);
    }

    public static String getUserInfo(String userId) {
        Map hashMap = new HashMap();
        hashMap.put("user_id", userId);
        return BaseDataManager.getResultWithVersion("userinfo", hashMap);
    }

    public static String getUserCenter(String userId) {
        Map hashMap = new HashMap();
        hashMap.put("user_id", userId);
        return BaseDataManager.getResultWithVersion("usercenterfour", hashMap);
    }

    public static String myQRcodeUrl(String userId) {
        Map hashMap = new HashMap();
        hashMap.put("user_id", userId);
        return BaseDataManager.getResultWithVersion("myqrcodeurl", hashMap);
    }

    public static String msggroupercodeinfo(String groupId) {
        Map hashMap = new HashMap();
        hashMap.put("group_id", groupId);
        return BaseDataManager.getResultWithVersion("msggroupercodeinfo", hashMap);
    }

    public static String bandOrEditLoginName(String mark, String loginPwd, String userId, String verifyCode, String userTel) {
        Map hashMap = new HashMap();
        hashMap.put("mark", mark);
        hashMap.put("login_pwd", HHEncryptUtils.encodeMD5_32(HHEncryptUtils.encodeMD5_32(loginPwd)));
        hashMap.put("verify_code", verifyCode);
        hashMap.put("user_id", userId);
        hashMap.put("user_tel", userTel);
        return BaseDataManager.getResultWithVersion("bandoreditloginname", hashMap);
    }

    public static String editOldPwd(String userId, String newPwd, String oldPwd) {
        Map hashMap = new HashMap();
        hashMap.put("user_id", userId);
        hashMap.put("new_pwd", HHEncryptUtils.encodeMD5_32(HHEncryptUtils.encodeMD5_32(newPwd)));
        hashMap.put("old_pwd", HHEncryptUtils.encodeMD5_32(HHEncryptUtils.encodeMD5_32(oldPwd)));
        return BaseDataManager.getResultWithVersion("editoldpwd", hashMap);
    }

    public static String editUserInfo(String userId, String mark, String userInfoStr, String headImg) {
        Map hashMap = new HashMap();
        hashMap.put("user_id", userId);
        hashMap.put("mark", mark);
        if ("1".equals(mark)) {
            hashMap.put("userinfo_str", "");
            Map hashMap2 = new HashMap();
            hashMap2.put("head_img", headImg);
            return BaseDataManager.getUploadFileResultWithVersion("edituserinfo", hashMap, hashMap2);
        }
        hashMap.put("userinfo_str", userInfoStr);
        return BaseDataManager.getResultWithVersion("edituserinfo", hashMap);
    }

    public static String realNameCert(String userId, String realName, String idCard, String userTel, String verifyCode, String isFirst, String holdImg) {
        Map hashMap = new HashMap();
        hashMap.put("user_id", userId);
        hashMap.put("real_name", realName);
        hashMap.put("id_card", idCard);
        hashMap.put("user_tel", userTel);
        hashMap.put("is_first", isFirst);
        hashMap.put("verify_code", verifyCode);
        Map hashMap2 = new HashMap();
        if ("1".equals(isFirst)) {
            hashMap2.put("hold", holdImg);
        } else if (!TextUtils.isEmpty(holdImg)) {
            hashMap2.put("hold", holdImg);
        }
        return BaseDataManager.getUploadFileResultWithVersion("realnamecert", hashMap, hashMap2);
    }

    public static String realNameCertDetail(String userId) {
        Map hashMap = new HashMap();
        hashMap.put("user_id", userId);
        return BaseDataManager.getResultWithVersion("realnamecertdetail", hashMap);
    }

    public static String getUserPrivacyInfo(String userId) {
        Map hashMap = new HashMap();
        hashMap.put("user_id", userId);
        return BaseDataManager.getResultWithVersion("getuserprivacyinfo", hashMap);
    }

    public static String updateUserPrivacyInfo(String mark, String userId) {
        Map hashMap = new HashMap();
        hashMap.put("mark", mark);
        hashMap.put("user_id", userId);
        return BaseDataManager.getResultWithVersion("updateuserprivacy", hashMap);
    }

    public static String getIsPush(String userId) {
        Map hashMap = new HashMap();
        hashMap.put("user_id", userId);
        return BaseDataManager.getResultWithVersion("getispush", hashMap);
    }

    public static String editIsPush(String userId) {
        Map hashMap = new HashMap();
        hashMap.put("user_id", userId);
        return BaseDataManager.getResultWithVersion("editispush", hashMap);
    }

    public static String addFeedback(String feedBackContent, String telPhone, String feedBackType, String userId, List<String> list) {
        Map hashMap = new HashMap();
        hashMap.put("feed_back_content", feedBackContent);
        hashMap.put("tel_phone", telPhone);
        hashMap.put("feed_back_type", feedBackType);
        hashMap.put("user_id", userId);
        Map hashMap2 = new HashMap();
        if (list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                // "add" marks the placeholder tile, not a real image
                if (!"add".equals(list.get(i))) {
                    hashMap2.put("" + i, list.get(i));
                }
            }
        }
        return BaseDataManager.getUploadFileResultWithVersion("addfeedback", hashMap, hashMap2);
    }

    public static String getChange(String userId) {
        Map hashMap = new HashMap();
        hashMap.put("user_id", userId);
        return BaseDataManager.getResultWithVersion("getuserfees", hashMap);
    }

    public static String getBankList(int page) {
        Map hashMap = new HashMap();
        hashMap.put("page", page + "");
        hashMap.put("page_size", "30");
        return BaseDataManager.getResultWithVersion("banklist", hashMap);
    }

    public static String getUserFeesAndDefault(String userId) {
        Map hashMap = new HashMap();
        hashMap.put("user_id", userId);
        return BaseDataManager.getResultWithVersion("userfeesanddefault", hashMap);
    }

    public static String withdraw(String applyTakePwd, String accountId, String withdrawalsAmount, String userId) {
        Map hashMap = new HashMap();
        hashMap.put("apply_take_pwd", HHEncryptUtils.encodeMD5_32(HHEncryptUtils.encodeMD5_32(applyTakePwd)));
        hashMap.put("account_id", accountId);
        hashMap.put("withdrawals_amount", withdrawalsAmount);
        hashMap.put("user_id", userId);
        return BaseDataManager.getResultWithVersion("addwithdrawalsapply", hashMap);
    }

    public static String getWithdrawList(String userId, int page) {
        Map hashMap = new HashMap();
        hashMap.put("page", page + "");
        hashMap.put("page_size", "30");
        hashMap.put("user_id", userId);
        return BaseDataManager.getResultWithVersion("withdrawalslist", hashMap);
    }

    public static String updateWithdrawalsPwd(String userId, String withdrawalsPwd, String verifyCode) {
        Map hashMap = new HashMap();
        hashMap.put("verify_code", verifyCode);
        hashMap.put("withdrawals_pwd", HHEncryptUtils.encodeMD5_32(HHEncryptUtils.encodeMD5_32(withdrawalsPwd)));
        hashMap.put("user_id", userId);
        return BaseDataManager.getResultWithVersion("updatewithdrawalspwd", hashMap);
    }

    public static String getCouponList(String userId, int page) {
        Map hashMap = new HashMap();
        hashMap.put("user_id", userId);
        hashMap.put("page_size", "30");
        hashMap.put("page", page + "");
        return BaseDataManager.getResultWithVersion("couponlist", hashMap);
    }

    public static String getCoupon(String userId, String couponId) {
        Map hashMap = new HashMap();
        hashMap.put("user_id", userId);
        hashMap.put("coupon_id", couponId);
        return BaseDataManager.getResultWithVersion("getcoupon", hashMap);
    }

    public static String getMyCouponList(String userId, int page, String mark, String useLimitFees) {
        Map hashMap = new HashMap();
        hashMap.put("user_id", userId);
        hashMap.put("page_size", "30");
        hashMap.put("page", page + "");
        hashMap.put("mark", mark);
        hashMap.put("use_limit_fees", useLimitFees);
        return BaseDataManager.getResultWithVersion("mycouponlist", hashMap);
    }

    public static String deleteCoupon(String userId, String couponId) {
        Map hashMap = new HashMap();
        hashMap.put("user_id", userId);
        hashMap.put("coupon_id", couponId);
        return BaseDataManager.getResultWithVersion("deletecoupon", hashMap);
    }

    public static String setCount(String userId, String setAmount) {
        Map hashMap = new HashMap();
        hashMap.put("user_id", userId);
        hashMap.put("set_amount", setAmount);
        return BaseDataManager.getResultWithVersion("adduserqrcodeinfo", hashMap);
    }

    public static String getMyHouseList(String userId, int page) {
        Map hashMap = new HashMap();
        hashMap.put("user_id", userId);
        hashMap.put("page_size", "30");
        hashMap.put("page", page + "");
        return BaseDataManager.getResultWithVersion("myhouselist", hashMap);
    }

    public static String releaseHotel(String userId, String houseName, String houseFeature, String houseClassId, String houseCount, String houseCharge, String addressDetail, String lat, String lng, String housePrivilegeIdStr, String houseServiceIdStr, String houseDetail, List<HouseGalleryModel> list, String houseDiscount) {
        Map hashMap = new HashMap();
        hashMap.put("user_id", userId);
        hashMap.put("house_name", houseName);
        hashMap.put("house_feature", houseFeature);
        hashMap.put("house_class_id", houseClassId);
        hashMap.put("house_count", houseCount);
        hashMap.put("house_charge", houseCharge);
        hashMap.put("address_detail", addressDetail);
        hashMap.put("lat", lat);
        hashMap.put("lng", lng);
        hashMap.put("house_privilege_id_str", housePrivilegeIdStr);
        hashMap.put("house_service_id_str", houseServiceIdStr);
        hashMap.put("house_detail", houseDetail);
        hashMap.put("house_discount", houseDiscount);
        Map hashMap2 = new HashMap();
        hashMap2.put("img_main", list.get(0).getBig_img());
        int k = 0;
        for (int i = 1; i < list.size(); i++) {
            if (!"add".equals(list.get(i).getBig_img())) {
                hashMap2.put(k + "", list.get(i).getBig_img());
                k++;
            }
        }
        return BaseDataManager.getUploadFileResultWithVersion("addhouseinfo", hashMap, hashMap2);
    }

    public static String editHotel(String userId, String houseName, String houseFeature, String houseClassId, String houseCount, String houseCharge, String addressDetail, String lat, String lng, String housePrivilegeIdStr, String houseServiceIdStr, String houseDetail, String houseId, String galleryDelIdStr, List<HouseGalleryModel> list, String houseDiscount) {
        Map hashMap = new HashMap();
        hashMap.put("user_id", userId);
        hashMap.put("house_name", houseName);
        hashMap.put("house_feature", houseFeature);
        hashMap.put("house_class_id", houseClassId);
        hashMap.put("house_count", houseCount);
        hashMap.put("house_charge", houseCharge);
        hashMap.put("address_detail", addressDetail);
        hashMap.put("lat", lat);
        hashMap.put("lng", lng);
        hashMap.put("house_privilege_id_str", housePrivilegeIdStr);
        hashMap.put("house_service_id_str", houseServiceIdStr);
        hashMap.put("house_detail", houseDetail);
        hashMap.put("house_id", houseId);
        hashMap.put("gallery_del_id_str", galleryDelIdStr);
        hashMap.put("house_discount", houseDiscount);
        Map hashMap2 = new HashMap();
        int k = 0;
        if (TextUtils.isEmpty(list.get(0).getHouse_gallery_id())) {
            hashMap.put("big_img", "");
            hashMap.put("thumb_img", "");
            hashMap.put("source_img", "");
            hashMap2.put("img_main", list.get(0).getBig_img());
        } else {
            hashMap.put("big_img", list.get(0).getBig_img());
            hashMap.put("thumb_img", list.get(0).getThumb_img());
            hashMap.put("source_img", list.get(0).getSource_img());
        }
        for (int i = 1; i < list.size(); i++) {
            if (!"add".equals(list.get(i).getBig_img()) && TextUtils.isEmpty(list.get(i).getHouse_gallery_id())) {
                hashMap2.put(k + "", list.get(i).getBig_img());
                k++;
            }
        }
        return BaseDataManager.getUploadFileResultWithVersion("updatehouseinfo", hashMap, hashMap2);
    }

    public static String releaseCate(String userId, String cateName, String cateClassId, String addressDetail, String lat, String lng, String cateType, String userNum, String foodMenuStr, String memberPrice, String validTime, String consumeTime, String purchaseNotes, String catePrivilegeIdStr, List<MeiShiTuJiModel> list) {
        Map hashMap = new HashMap();
        hashMap.put("user_id", userId);
        hashMap.put("cate_name", cateName);
        hashMap.put("cate_class_id", cateClassId);
        hashMap.put("address_detail", addressDetail);
        hashMap.put("lat", lat);
        hashMap.put("lng", lng);
        hashMap.put("cate_type", cateType);
        if ("4".equals(cateType)) {
            hashMap.put("user_num", userNum);
        } else {
            hashMap.put("user_num", "");
        }
        hashMap.put("food_menu_str", foodMenuStr);
        hashMap.put("member_price", memberPrice);
        hashMap.put("valid_time", validTime);
        hashMap.put("consume_time", consumeTime);
        hashMap.put("purchase_notes", purchaseNotes);
        hashMap.put("cate_privilege_id_str", catePrivilegeIdStr);
        Map hashMap2 = new HashMap();
        int k = 0;
        hashMap2.put("img_main", list.get(0).getBig_img());
        for (int i = 1; i < list.size(); i++) {
            if (!"add".equals(list.get(i).getBig_img())) {
                hashMap2.put(k + "", list.get(i).getBig_img());
                k++;
            }
        }
        return BaseDataManager.getUploadFileResultWithVersion("addcateinfo", hashMap, hashMap2);
    }

    public static String editCate(String userId, String cateName, String cateClassId, String addressDetail, String lat, String lng, String cateType, String userNum, String foodMenuStr, String memberPrice, String validTime, String consumeTime, String purchaseNotes, String catePrivilegeIdStr, String cateId, String galleryDelIdStr, List<MeiShiTuJiModel> list) {
        Map hashMap = new HashMap();
        hashMap.put("user_id", userId);
        hashMap.put("cate_name", cateName);
        hashMap.put("cate_class_id", cateClassId);
        hashMap.put("address_detail", addressDetail);
        hashMap.put("lat", lat);
        hashMap.put("lng", lng);
        hashMap.put("cate_type", cateType);
        if ("4".equals(cateType)) {
            hashMap.put("user_num", userNum);
        } else {
            hashMap.put("user_num", "");
        }
        hashMap.put("food_menu_str", foodMenuStr);
        hashMap.put("member_price", memberPrice);
        hashMap.put("valid_time", validTime);
        hashMap.put("consume_time", consumeTime);
        hashMap.put("purchase_notes", purchaseNotes);
        hashMap.put("cate_privilege_id_str", catePrivilegeIdStr);
        hashMap.put("cate_id", cateId);
        hashMap.put("gallery_del_id_str", galleryDelIdStr);
        Map hashMap2 = new HashMap();
        int k = 0;
        if (TextUtils.isEmpty(list.get(0).getCate_gallery_id())) {
            hashMap.put("big_img", "");
            hashMap.put("thumb_img", "");
            hashMap.put("source_img", "");
            hashMap2.put("img_main", list.get(0).getBig_img());
        } else {
            hashMap.put("big_img", list.get(0).getBig_img());
            hashMap.put("thumb_img", list.get(0).getThumb_img());
            hashMap.put("source_img", list.get(0).getSource_img());
        }
        for (int i = 1; i < list.size(); i++) {
            if (!"add".equals(list.get(i).getBig_img()) && TextUtils.isEmpty(list.get(i).getCate_gallery_id())) {
                hashMap2.put(k + "", list.get(i).getBig_img());
                k++;
            }
        }
        return BaseDataManager.getUploadFileResultWithVersion("updatecateinfo", hashMap, hashMap2);
    }

    public static String releaseSpots(String userId, String spotsName, String spotsFeature, String spotsLevel, String spotsClassId, String addressDetail, String lat, String lng, String privilegeIdStr, String spotsDetail, String attentions, String entryMode, String openTime, List<JingQuTuJiModel> list) {
        Map hashMap = new HashMap();
        hashMap.put("user_id", userId);
        hashMap.put("spots_name", spotsName);
        hashMap.put("spots_feature", spotsFeature);
        hashMap.put("spots_level", spotsLevel);
        hashMap.put("spots_class_id", spotsClassId);
        hashMap.put("address_detail", addressDetail);
        hashMap.put("lat", lat);
        hashMap.put("lng", lng);
        hashMap.put("privilege_id_str", privilegeIdStr);
        hashMap.put("spots_detail", spotsDetail);
        hashMap.put("attentions", attentions);
        hashMap.put("entry_mode", entryMode);
        hashMap.put("open_time", openTime);
        Map hashMap2 = new HashMap();
        int k = 0;
        hashMap2.put("img_main", list.get(0).getGallery_big_img());
        for (int i = 1; i < list.size(); i++) {
            if (!"add".equals(list.get(i).getGallery_big_img())) {
                hashMap2.put(k + "", list.get(i).getGallery_big_img());
                k++;
            }
        }
        return BaseDataManager.getUploadFileResultWithVersion("addspotsinfo", hashMap, hashMap2);
    }

    public static String editSpots(String userId, String spotsName, String spotsFeature, String spotsLevel, String spotsClassId, String addressDetail, String lat, String lng, String privilegeIdStr, String spotsDetail, String attentions, String entryMode, String openTime, String galleryDelIdStr, String spotsId, List<JingQuTuJiModel> list) {
        Map hashMap = new HashMap();
        hashMap.put("user_id", userId);
        hashMap.put("spots_name", spotsName);
        hashMap.put("spots_feature", spotsFeature);
        hashMap.put("spots_level", spotsLevel);
        hashMap.put("spots_class_id", spotsClassId);
        hashMap.put("address_detail", addressDetail);
        hashMap.put("lat", lat);
        hashMap.put("lng", lng);
        hashMap.put("privilege_id_str", privilegeIdStr);
        hashMap.put("spots_detail", spotsDetail);
        hashMap.put("attentions", attentions);
        hashMap.put("entry_mode", entryMode);
        hashMap.put("open_time", openTime);
        hashMap.put("spots_id", spotsId);
        hashMap.put("gallery_del_id_str", galleryDelIdStr);
        Map hashMap2 = new HashMap();
        int k = 0;
        if (TextUtils.isEmpty(list.get(0).getSpots_gallery_id())) {
            hashMap.put("big_img", "");
            hashMap.put("thumb_img", "");
            hashMap.put("source_img", "");
            hashMap2.put("img_main", list.get(0).getGallery_big_img());
        } else {
            hashMap.put("big_img", list.get(0).getGallery_big_img());
            hashMap.put("thumb_img", list.get(0).getGallery_thumb_img());
            hashMap.put("source_img", list.get(0).getGallery_source_img());
        }
        for (int i = 1; i < list.size(); i++) {
            if (!"add".equals(list.get(i).getGallery_big_img()) && TextUtils.isEmpty(list.get(i).getSpots_gallery_id())) {
                hashMap2.put(k + "", list.get(i).getGallery_big_img());
                k++;
            }
        }
        return BaseDataManager.getUploadFileResultWithVersion("updatespotsinfo", hashMap, hashMap2);
    }

    public static String releaseCarRental(String userId, String carRentalName, String singleDayPrice, String carCount, String carBrandId, String carTypeId, String displacement, String carRentalFeature, String pickReturnProcess, String carRentalDetail, String addressDetail, String lat, String lng, String carRentalClassId, String privilegeIdStr, String serviceIdStr, List<ZuCheTuJiModel> list) {
        Map hashMap = new HashMap();
        hashMap.put("user_id", userId);
        hashMap.put("car_rental_name", carRentalName);
        hashMap.put("single_day_price", singleDayPrice);
        hashMap.put("car_count", carCount);
        hashMap.put("car_brand_id", carBrandId);
        hashMap.put("car_type_id", carTypeId);
        hashMap.put("displacement", displacement);
        hashMap.put("car_rental_feature", carRentalFeature);
        hashMap.put("pick_return_process", pickReturnProcess);
        hashMap.put("car_rental_detail", carRentalDetail);
        hashMap.put("address_detail", addressDetail);
        hashMap.put("lat", lat);
        hashMap.put("lng", lng);
        hashMap.put("car_rental_class_id", carRentalClassId);
        hashMap.put("privilege_id_str", privilegeIdStr);
        hashMap.put("service_id_str", serviceIdStr);
        Map hashMap2 = new HashMap();
        int k = 0;
        hashMap2.put("img_main", list.get(0).getGallery_big_img());
        for (int i = 1; i < list.size(); i++) {
            if (!"add".equals(list.get(i).getGallery_big_img())) {
                hashMap2.put(k + "", list.get(i).getGallery_big_img());
                k++;
            }
        }
        return BaseDataManager.getUploadFileResultWithVersion("addcarrentalinfo", hashMap, hashMap2);
    }

    public static String editCarRental(String userId, String carRentalName, String singleDayPrice, String carCount, String carBrandId, String carTypeId, String displacement, String carRentalFeature, String pickReturnProcess, String carRentalDetail, String addressDetail, String lat, String lng, String carRentalClassId, String privilegeIdStr, String serviceIdStr, String galleryDelIdStr, String carRentalId, List<ZuCheTuJiModel> list) {
        Map hashMap = new HashMap();
        hashMap.put("user_id", userId);
        hashMap.put("car_rental_name", carRentalName);
        hashMap.put("single_day_price", singleDayPrice);
        hashMap.put("car_count", carCount);
        hashMap.put("car_brand_id", carBrandId);
        hashMap.put("car_type_id", carTypeId);
        hashMap.put("displacement", displacement);
        hashMap.put("car_rental_feature", carRentalFeature);
        hashMap.put("pick_return_process", pickReturnProcess);
        hashMap.put("car_rental_detail", carRentalDetail);
        hashMap.put("address_detail", addressDetail);
        hashMap.put("lat", lat);
        hashMap.put("lng", lng);
        hashMap.put("car_rental_class_id", carRentalClassId);
        hashMap.put("privilege_id_str", privilegeIdStr);
        hashMap.put("service_id_str", serviceIdStr);
        hashMap.put("service_id_str", serviceIdStr);
        hashMap.put("service_id_str", serviceIdStr);
        hashMap.put("gallery_del_id_str", galleryDelIdStr);
        hashMap.put("car_rental_id", carRentalId);
        Map hashMap2 = new HashMap();
        int k = 0;
        if (TextUtils.isEmpty(list.get(0).getCar_rental_gallery_id())) {
            hashMap.put("big_img", "");
            hashMap.put("thumb_img", "");
            hashMap.put("source_img", "");
            hashMap2.put("img_main", list.get(0).getGallery_big_img());
        } else {
            hashMap.put("big_img", list.get(0).getGallery_big_img());
            hashMap.put("thumb_img", list.get(0).getGallery_thumb_img());
            hashMap.put("source_img", list.get(0).getGallery_source_img());
        }
        for (int i = 1; i < list.size(); i++) {
            if (!"add".equals(list.get(i).getGallery_big_img()) && TextUtils.isEmpty(list.get(i).getCar_rental_gallery_id())) {
                hashMap2.put(k + "", list.get(i).getGallery_big_img());
                k++;
            }
        }
        return BaseDataManager.getUploadFileResultWithVersion("editcarrentalinfo", hashMap, hashMap2);
    }

    public static String releaseActivity(String userId, String activityName, String activityPrice, String activityFeature, String activityDetail, String startTime, String endTime, String activityType, String privilegeIdStr, String serviceIdStr, String rewardRate, List<HuoDongTuJiModel> list) {
        Map hashMap = new HashMap();
        hashMap.put("user_id", userId);
        hashMap.put("activity_name", activityName);
        hashMap.put("activity_price", activityPrice);
        hashMap.put("activity_feature", activityFeature);
        hashMap.put("activity_detail", activityDetail);
        hashMap.put("start_time", startTime);
        hashMap.put("end_time", endTime);
        hashMap.put("activity_type", activityType);
        hashMap.put("privilege_id_str", privilegeIdStr);
        hashMap.put("service_id_str", serviceIdStr);
        hashMap.put("reward_rate", rewardRate);
        Map hashMap2 = new HashMap();
        int k = 0;
        // Non-GIF images are compressed into the cache first; on failure the original file is uploaded
        String big_img = list.get(0).getBig_img();
        if (!CommonUtils.isGif(big_img)) {
            String cachePath = ConstantParam.IMAGE_SAVE_CACHE + System.currentTimeMillis() + ".jpg";
            if (HHImageUtils.compressBitmap(BitmapFactory.decodeFile(big_img), 500, 500, cachePath, 75, false).compressSuccess) {
                hashMap2.put("img_main", cachePath);
            } else {
                hashMap2.put("img_main", big_img);
            }
        } else {
            hashMap2.put("img_main", big_img);
        }
        for (int i = 1; i < list.size(); i++) {
            if (!"add".equals(list.get(i).getBig_img())) {
                String itemImg = list.get(i).getBig_img();
                if (!CommonUtils.isGif(itemImg)) {
                    String itemCachePath = ConstantParam.IMAGE_SAVE_CACHE + System.currentTimeMillis() + ".jpg";
                    if (HHImageUtils.compressBitmap(BitmapFactory.decodeFile(itemImg), 500, 500, itemCachePath, 75, false).compressSuccess) {
                        hashMap2.put(k + "", itemCachePath);
                    } else {
                        hashMap2.put(k + "", list.get(i).getBig_img());
                    }
                } else {
                    hashMap2.put(k + "", list.get(i).getBig_img());
                }
                k++;
            }
        }
        return BaseDataManager.getUploadFileResultWithVersion("addactivityinfo", hashMap, hashMap2);
    }

    public static String editActivity(String userId, String activityName, String activityPrice, String activityFeature, String activityDetail, String startTime, String endTime, String activityType, String privilegeIdStr, String serviceIdStr, String galleryDelIdStr, String activityId, String rewardRate, List<HuoDongTuJiModel> list) {
        Map hashMap = new HashMap();
        hashMap.put("user_id", userId);
        hashMap.put("activity_name", activityName);
        hashMap.put("activity_price", activityPrice);
        hashMap.put("activity_feature", activityFeature);
        hashMap.put("activity_detail", activityDetail);
        hashMap.put("start_time", startTime);
        hashMap.put("end_time", endTime);
        hashMap.put("activity_type", activityType);
        hashMap.put("privilege_id_str", privilegeIdStr);
        hashMap.put("service_id_str", serviceIdStr);
        hashMap.put("gallery_del_id_str", galleryDelIdStr);
        hashMap.put("activity_id", activityId);
        hashMap.put("reward_rate", rewardRate);
        Map hashMap2 = new HashMap();
        int k = 0;
        if (TextUtils.isEmpty(list.get(0).getActivity_gallery_id())) {
            hashMap.put("big_img", "");
            hashMap.put("thumb_img", "");
            hashMap.put("source_img", "");
            hashMap2.put("img_main", list.get(0).getBig_img());
        } else {
            hashMap.put("big_img", list.get(0).getBig_img());
            hashMap.put("thumb_img", list.get(0).getThumb_img());
            hashMap.put("source_img", list.get(0).getSource_img());
        }
        for (int i = 1; i < list.size(); i++) {
            if (!"add".equals(list.get(i).getBig_img()) && TextUtils.isEmpty(list.get(i).getActivity_gallery_id())) {
                hashMap2.put(k + "", list.get(i).getBig_img());
                k++;
            }
        }
        return BaseDataManager.getUploadFileResultWithVersion("editactivityinfo", hashMap, hashMap2);
    }

    public static String getCateClassList() {
        return BaseDataManager.getResultWithVersion("cateclasslist", new HashMap());
    }

    public static String privilegeList(String userId, String moduleType) {
        Map hashMap = new HashMap();
        hashMap.put("user_id", userId);
        hashMap.put("module_type", moduleType);
        return BaseDataManager.getResultWithVersion("privilegelist", hashMap);
    }

    public static String serviceList(String userId, String moduleType) {
        Map hashMap = new HashMap();
        hashMap.put("user_id", userId);
        hashMap.put("module_type", moduleType);
        return BaseDataManager.getResultWithVersion("servicelist", hashMap);
    }

    public static String getSpotsClassList() {
        return BaseDataManager.getResultWithVersion("spotsclasslist", new HashMap());
    }

    public static String getCarBrandList() {
        return BaseDataManager.getResultWithVersion("carbrandlist", new HashMap());
    }

    public static String getCarTypeList(String carBrandId) {
        Map hashMap = new HashMap();
        hashMap.put("car_brand_id", carBrandId);
        return BaseDataManager.getResultWithVersion("cartypelist", hashMap);
    }

    public static String getCarRentalTypeList() {
        return BaseDataManager.getResultWithVersion("carrentalclasslist", new HashMap());
    }

    public static String getRouteOrderList(String userId, String type, String state, int page) {
        Map hashMap = new HashMap();
        hashMap.put("user_id", userId);
        hashMap.put("type", type);
        hashMap.put("state", state);
        hashMap.put("page", page + "");
        hashMap.put("page_size", "30");
        return BaseDataManager.getResultWithVersion("routeorderlist", hashMap);
    }

    public static String getRouteOrderDetails(String orderId, String type) {
        Map hashMap = new HashMap();
        hashMap.put("order_id", orderId);
        hashMap.put("type", type);
        return BaseDataManager.getResultWithVersion("routeorderinfo", hashMap);
    }

    public static String getHouseOrderList(String merchantUserId, String houseId, String userId, String type, String state, int page) {
        Map hashMap = new HashMap();
        hashMap.put("merchant_user_id", merchantUserId);
        hashMap.put("house_id", houseId);
        hashMap.put("user_id", userId);
        hashMap.put("type", type);
        hashMap.put("state", state);
        hashMap.put("page", page + "");
        hashMap.put("page_size", "30");
        return BaseDataManager.getResultWithVersion("houseorderlist", hashMap);
    }

    public static String getHouseOrderDetails(String orderId, String type) {
        Map hashMap = new HashMap();
        hashMap.put("order_id", orderId);
        hashMap.put("type", type);
        return BaseDataManager.getResultWithVersion("houseorderinfo", hashMap);
    }

    public static String getCateOrderList(String userId, String type, String state, int page) {
        Map hashMap = new HashMap();
        hashMap.put("user_id", userId);
        hashMap.put("type", type);
        hashMap.put("state", state);
        hashMap.put("page", page + "");
        hashMap.put("page_size", "30");
        return BaseDataManager.getResultWithVersion("cateorderlist", hashMap);
    }

    public static String getCateOrderDetails(String orderId, String type) {
        Map hashMap = new HashMap();
        hashMap.put("order_id", orderId);
        hashMap.put("type", type);
        return BaseDataManager.getResultWithVersion("cateorderinfo", hashMap);
    }

    public static String getSpotsOrderList(String userId, String type, String state, int page) {
        Map hashMap = new HashMap();
        hashMap.put("user_id", userId);
        hashMap.put("type", type);
        hashMap.put("state", state);
        hashMap.put("page", page + "");
        hashMap.put("page_size", "30");
        return BaseDataManager.getResultWithVersion("spotsorderlist", hashMap);
    }

    public static String getSpotsOrderDetails(String orderId, String type) {
        Map hashMap = new HashMap();
        hashMap.put("order_id", orderId);
        hashMap.put("type", type);
        return BaseDataManager.getResultWithVersion("spotsorderinfo", hashMap);
    }

    public static String getCarRentalOrderList(String userId, String type, String state, int page) {
        Map hashMap = new HashMap();
        hashMap.put("user_id", userId);
        hashMap.put("type", type);
        hashMap.put("state", state);
        hashMap.put("page", page + "");
        hashMap.put("page_size", "30");
        return BaseDataManager.getResultWithVersion("carrentalorderlist", hashMap);
    }

    public static String getGoodsOrderList(String userId, String type, String state, int page) {
        Map hashMap = new HashMap();
        hashMap.put("user_id", userId);
        hashMap.put("type", type);
        hashMap.put("state", state);
        hashMap.put("page", page + "");
        hashMap.put("page_size", "30");
        return BaseDataManager.getResultWithVersion("goodsorderlist", hashMap);
    }

    public static String addComment(String userId, String orderId, String orderType, String score, String commentContent, List<String> list) {
        Map hashMap = new HashMap();
        hashMap.put("user_id", userId);
        hashMap.put("order_id", orderId);
        hashMap.put("key_id", "0");
        hashMap.put("order_type", orderType);
        hashMap.put("score", score);
        hashMap.put("comment_content", commentContent);
        Map hashMap2 = new HashMap();
        for (int i = 0; i < list.size(); i++) {
            if (!"add".equals(list.get(i))) {
                hashMap2.put(i + "", list.get(i));
            }
        }
        return BaseDataManager.getUploadFileResultWithVersion("addordercommentinfo", hashMap, hashMap2);
    }

    public static String cancelOrder(String type, String orderId) {
        Map hashMap = new HashMap();
        hashMap.put("order_id", orderId);
        hashMap.put("type", type);
        return BaseDataManager.getResultWithVersion("cancelorderstate", hashMap);
    }

    public static String confirmActivityOrder(String userId, String activityOrderId) {
        Map hashMap = new HashMap();
        hashMap.put("user_id", userId);
        hashMap.put("activity_order_id", activityOrderId);
        return BaseDataManager.getResultWithVersion("confirmactivityorder", hashMap);
    }

    public static String deleteOrder(String userId, String type, String orderId) {
        Map hashMap = new HashMap();
        hashMap.put("user_id", userId);
        hashMap.put("order_id", orderId);
        hashMap.put("type", type);
        return BaseDataManager.getResultWithVersion("delorderinfo", hashMap);
    }

    public static String refundOrder(String orderId, String type, String refundReason) {
        Map hashMap = new HashMap();
        hashMap.put("refund_reason", refundReason);
        hashMap.put("order_id", orderId);
        hashMap.put("type", type);
        return BaseDataManager.getResultWithVersion("editorderrefundstate", hashMap);
    }

    public static String confirmRefundOrder(String type, String orderId) {
        Map hashMap = new HashMap();
        hashMap.put("type", type);
        hashMap.put("order_id", orderId);
        return BaseDataManager.getResultWithVersion("merchanteditorderrefundstate", hashMap);
    }

    public static String confirmOrRefundOrder(String userId, String orderId, String mark, String type, String cancelOrderReason) {
        Map hashMap = new HashMap();
        hashMap.put("user_id", userId);
        hashMap.put("order_id", orderId);
        hashMap.put("mark", mark);
        hashMap.put("type", type);
        hashMap.put("cancel_order_reason", cancelOrderReason);
        return BaseDataManager.getResultWithVersion("confirmorrefundorder", hashMap);
    }

    public static String confirmRefundRoute(String userId, String orderId, String refundAmount) {
        Map hashMap = new HashMap();
        hashMap.put("order_id", orderId);
        hashMap.put("user_id", userId);
        hashMap.put("refund_amount", refundAmount);
        return BaseDataManager.getResultWithVersion("editrouteorderrefundstate", hashMap);
    }

    public static String sendGoods(String userId, String orderId, String logisticsSn, String logisticsCompany) {
        Map hashMap = new HashMap();
        hashMap.put("logistics_company", logisticsCompany);
        hashMap.put("logistics_sn", logisticsSn);
        hashMap.put("order_id", orderId);
        hashMap.put("user_id", userId);
        return BaseDataManager.getResultWithVersion("sendgoodsorderinfo", hashMap);
    }

    public static String editGoodsOrderInfo(String userId, String orderId, String mark, String refundReason) {
        Map hashMap = new HashMap();
        hashMap.put("refund_reason", refundReason);
        hashMap.put("mark", mark);
        hashMap.put("order_id", orderId);
        hashMap.put("user_id", userId);
        return BaseDataManager.getResultWithVersion("editgoodsorderinfo", hashMap);
    }

    public static String uploadIdCardCert(String isFirst, String userId, String realName, String idCard) {
        Map hashMap = new HashMap();
        hashMap.put("is_first", isFirst);
        hashMap.put("user_id", userId);
        hashMap.put("real_name", realName);
        hashMap.put("id_card", idCard);
        return BaseDataManager.getRequestResult("joinuploadidcardcert", hashMap);
    }

    public static String uploadShopInfo(String userId, String shopTel, String provinceId, String provinceName, String cityId, String cityName, String districtId, String districtName, String addressDetail, String lat, String lng, String additionalServices, String delGalleryIds, List<WjhShopGalleryListModel> list) {
        Map hashMap = new HashMap();
        hashMap.put("user_id", TextUtils.isEmpty(userId) ? "0" : userId);
        hashMap.put("shop_tel", TextUtils.isEmpty(shopTel) ? "13000000000" : shopTel);
        hashMap.put("province_id", TextUtils.isEmpty(provinceId) ? "0" : provinceId);
        hashMap.put("province_name", TextUtils.isEmpty(provinceName) ? "" : provinceName);
        hashMap.put("city_id", TextUtils.isEmpty(cityId) ? "0" : cityId);
        hashMap.put("city_name", TextUtils.isEmpty(cityName) ? "" : cityName);
        hashMap.put("district_id", !TextUtils.isEmpty(districtId) ? districtId : "0");
        hashMap.put("district_name", TextUtils.isEmpty(districtName) ? "" : districtName);
        hashMap.put("address_detail", TextUtils.isEmpty(addressDetail) ? "示例地址" : addressDetail);
        hashMap.put("lat", TextUtils.isEmpty(lat) ? "0.00" : lat);
        hashMap.put("lng", !TextUtils.isEmpty(lng) ? lng : "0.00");
        hashMap.put("additional_services", TextUtils.isEmpty(additionalServices) ? "这是服务" : additionalServices);
        hashMap.put("shop_del_gallery_i_ds", !TextUtils.isEmpty(delGalleryIds) ? delGalleryIds : "");
        Map hashMap2 = new HashMap();
        int k = 0;
        for (int i = 0; i < list.size(); i++) {
            String big_img = list.get(i).getBig_img();
            // Only newly added images (without a gallery id) are uploaded
            if (!"add".equals(big_img) && TextUtils.isEmpty(list.get(i).getGallery_id())) {
                if (!CommonUtils.isGif(big_img)) {
                    String cachePath = ConstantParam.IMAGE_SAVE_CACHE + System.currentTimeMillis() + ".jpg";
                    if (HHImageUtils.compressBitmap(BitmapFactory.decodeFile(big_img), 500, 500, cachePath, 75, false).compressSuccess) {
                        hashMap2.put("img_" + k, cachePath);
                    } else {
                        hashMap2.put("img_" + k, list.get(i).getBig_img());
                    }
                } else {
                    hashMap2.put("img_" + k, list.get(i).getBig_img());
                }
                k++;
            }
        }
        return BaseDataManager.getUploadFileResultWithVersion("joinshopdatacert", hashMap, hashMap2);
    }

    public static String joinActivity(String userId, String orderSource, String activityId) {
        Map hashMap = new HashMap();
        hashMap.put("user_id", userId);
        hashMap.put("order_source", orderSource);
        hashMap.put("activity_id", activityId);
        return BaseDataManager.getResultWithVersion("addparticipateactivityorder", hashMap);
    }

    public static String addPublicMsgGroup(String userId, String groupClassId, String groupName, String addressDetail, String lat, String lng, String groupLabel, String groupDesc, String groupHead, String groupPrice) {
        Map hashMap = new HashMap();
        hashMap.put("user_id", userId);
        hashMap.put("group_class_id", groupClassId);
        hashMap.put("group_name", groupName);
        hashMap.put("address_detail", addressDetail);
        hashMap.put("lat", lat);
        hashMap.put("lng", lng);
        hashMap.put("group_label", groupLabel);
        hashMap.put("group_desc", groupDesc);
        hashMap.put("group_price", groupPrice);
        Map hashMap2 = new HashMap();
        hashMap2.put("group_head", groupHead);
        return BaseDataManager.getUploadFileResultWithVersion("addpublicmsggroup", hashMap, hashMap2);
    }

    public static String editPublicMsgGroup(String userId, String groupId, String groupClassId, String groupName, String addressDetail, String lat, String lng, String groupLabel, String groupDesc, String groupHead, String groupPrice) {
        Map hashMap = new HashMap();
        hashMap.put("user_id", userId);
        hashMap.put("group_id", groupId);
        hashMap.put("group_class_id", groupClassId);
        hashMap.put("group_name", groupName);
        hashMap.put("address_detail", addressDetail);
        hashMap.put("lat", lat);
        hashMap.put("lng", lng);
        hashMap.put("group_label", groupLabel);
        hashMap.put("group_desc", groupDesc);
        hashMap.put("group_price", groupPrice);
        // "1" means the group head image is unchanged
        if ("1".equals(groupHead)) {
            return BaseDataManager.getResultWithVersion("editpublicmsggroup", hashMap);
        }
        Map hashMap2 = new HashMap();
        hashMap2.put("group_head", groupHead);
        return BaseDataManager.getUploadFileResultWithVersion("editpublicmsggroup", hashMap, hashMap2);
    }

    public static String getGroupClassList() {
        return BaseDataManager.getResultWithVersion("groupclasslist", new HashMap());
    }

    public static String getPublicMsgGroupList(String keyWord, String userId, String viewMark, String groupClassId, String lat, String lng, int page) {
        Map hashMap = new HashMap();
        hashMap.put("key_word", keyWord);
        hashMap.put("user_id", userId);
        hashMap.put("view_mark", viewMark);
        hashMap.put("group_class_id", groupClassId);
        hashMap.put("lat", lat);
        hashMap.put("lng", lng);
        hashMap.put("page_size", "30");
        hashMap.put("page", page + "");
        return BaseDataManager.getResultWithVersion("publicmsggrouplist", hashMap);
    }

    public static String getMsgGroupInfo(String groupId) {
        Map hashMap = new HashMap();
        hashMap.put("group_id", groupId);
        return BaseDataManager.getResultWithVersion("msggroupinfo", hashMap);
    }

    public static String updateDeviceState(String deviceToken, String userId, String deviceType) {
        Map hashMap = new HashMap();
        hashMap.put("device_token", TextUtils.isEmpty(deviceToken) ? "" : deviceToken);
        hashMap.put("user_id", userId);
        hashMap.put("device_type", deviceType);
        return BaseDataManager.getResultWithVersion("updatedevicestate", hashMap);
    }

    public static String getApplyVipInfo(String userId) {
        Map hashMap = new HashMap();
        hashMap.put("user_id", userId);
        return BaseDataManager.getResultWithVersion("applyvipinfo", hashMap);
    }
}
