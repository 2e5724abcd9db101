/*
 * Builds the parameter maps for the app's server actions and passes each one to BaseDataManager,
 * returning that call's string result unchanged. Each static method fills a fresh HashMap of
 * string keys and values. For uploads it also fills a second map of file entries and calls
 * getUploadFileResultWithVersion; otherwise it calls getResultWithVersion with the action name.
 * Password inputs are run twice through HHEncryptUtils.encodeMD5_32 before they go into a map, so
 * callers pass the typed text. Image lists from the publishing screens become file entries after
 * "add" placeholder tiles are skipped and, on edits, after items that already have a server
 * gallery id are skipped.
 */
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

/**
 * Has no fields, so no call depends on an earlier one and calls can come in any order; each method
 * builds its own maps and keeps nothing after it returns.
 */
public class ZsjDataManager {
    /**
     * Sends userId, keyId and type unchanged under "deletemygoodsinfo". Nothing is checked here,
     * so a null argument reaches BaseDataManager as a null map value, which HashMap accepts.
     */
    public static String deletePublish(String userId, String keyId, String type) {
        Map params = new HashMap();
        params.put("user_id", userId);
        params.put("key_id", keyId);
        params.put("type", type);
        return BaseDataManager.getResultWithVersion("deletemygoodsinfo", params);
    }

    /**
     * Single-key request. The user id is sent as given and the result string is whatever
     * BaseDataManager returns for "shareaddress".
     */
    public static String getShareAddress(String userId) {
        Map params = new HashMap();
        params.put("user_id", userId);
        return BaseDataManager.getResultWithVersion("shareaddress", params);
    }

    /**
     * Looks up one help entry by helperId alone. No user id is sent, so the request does not
     * depend on who is signed in.
     */
    public static String getUserHelperUrl(String helperId) {
        Map params = new HashMap();
        params.put("helper_id", helperId);
        return BaseDataManager.getResultWithVersion("userhelpdetail", params);
    }

    /**
     * Sends all ten fields in one request whatever the login style is. No field is dropped based
     * on loginType, so fields a given style does not use still go out with whatever the caller
     * passed.
     */
    public static String getLoginResult(String userLng, String userLat, String headImage, String nickName, String thirdPartyCode, String loginType, String deviceType, String deviceToken, String loginPwd, String loginName) {
        Map params = new HashMap();
        params.put("user_lng", userLng);
        params.put("user_lat", userLat);
        params.put("head_image", headImage);
        params.put("nick_name", nickName);
        params.put("third_party_code", thirdPartyCode);
        params.put("login_type", loginType);
        params.put("device_type", deviceType);
        // A null or empty token becomes "", so device_token is always present with a non-null
        // value.
        params.put("device_token", TextUtils.isEmpty(deviceToken) ? "" : deviceToken);
        // The digest is encodeMD5_32 applied to the result of encodeMD5_32. userRegister,
        // updatePwd, bandOrEditLoginName and editOldPwd use the same two passes, so changing the
        // count here without changing it there would make the digests sent at login differ from
        // those sent when the password was set.
        params.put("login_pwd", HHEncryptUtils.encodeMD5_32(HHEncryptUtils.encodeMD5_32(loginPwd)));
        params.put("login_name", loginName);
        return BaseDataManager.getResultWithVersion("login", params);
    }

    /**
     * Forwards codeMark and userTel unchanged. Which flow the code belongs to is carried only by
     * codeMark, so callers must pass the same mark the later request expects.
     */
    public static String getVerificationCode(String codeMark, String userTel) {
        Map params = new HashMap();
        params.put("code_mark", codeMark);
        params.put("user_tel", userTel);
        return BaseDataManager.getResultWithVersion("getverifycode", params);
    }

    /**
     * Uses the same token normalisation and two-pass password digest as getLoginResult, so both
     * requests carry the same digest for the same typed password.
     */
    public static String userRegister(String deviceToken, String deviceType, String verifyCode, String loginPwd, String loginName) {
        Map params = new HashMap();
        params.put("device_token", TextUtils.isEmpty(deviceToken) ? "" : deviceToken);
        params.put("device_type", deviceType);
        params.put("verify_code", verifyCode);
        params.put("login_pwd", HHEncryptUtils.encodeMD5_32(HHEncryptUtils.encodeMD5_32(loginPwd)));
        params.put("login_name", loginName);
        return BaseDataManager.getResultWithVersion("regist", params);
    }

    /**
     * Finds the account by userTel rather than by user id and sends the new password as a two-pass
     * digest alongside the verification code.
     */
    public static String updatePwd(String verifyCode, String newLoginPwd, String userTel) {
        Map params = new HashMap();
        params.put("verify_code", verifyCode);
        params.put("new_login_pwd", HHEncryptUtils.encodeMD5_32(HHEncryptUtils.encodeMD5_32(newLoginPwd)));
        params.put("user_tel", userTel);
        return BaseDataManager.getResultWithVersion("updatepwd", params);
    }

    /**
     * getUserInfo and getUserCenter differ only in action name. Both send just user_id.
     */
    public static String getUserInfo(String userId) {
        Map params = new HashMap();
        params.put("user_id", userId);
        return BaseDataManager.getResultWithVersion("userinfo", params);
    }

    public static String getUserCenter(String userId) {
        Map params = new HashMap();
        params.put("user_id", userId);
        return BaseDataManager.getResultWithVersion("usercenterfour", params);
    }

    /**
     * Requests the current user's QR code data, keyed only by user id.
     */
    public static String myQRcodeUrl(String userId) {
        Map params = new HashMap();
        params.put("user_id", userId);
        return BaseDataManager.getResultWithVersion("myqrcodeurl", params);
    }

    /**
     * Same shape as myQRcodeUrl but keyed by group id. The action name is reused as the method
     * name.
     */
    public static String msggroupercodeinfo(String groupId) {
        Map params = new HashMap();
        params.put("group_id", groupId);
        return BaseDataManager.getResultWithVersion("msggroupercodeinfo", params);
    }

    /**
     * mark is forwarded unchanged and decides on the server side whether the phone is bound or
     * changed. The method sends the same fields either way, including the hashed password and the
     * verification code.
     */
    public static String bandOrEditLoginName(String mark, String loginPwd, String userId, String verifyCode, String userTel) {
        Map params = new HashMap();
        params.put("mark", mark);
        params.put("login_pwd", HHEncryptUtils.encodeMD5_32(HHEncryptUtils.encodeMD5_32(loginPwd)));
        params.put("verify_code", verifyCode);
        params.put("user_id", userId);
        params.put("user_tel", userTel);
        return BaseDataManager.getResultWithVersion("bandoreditloginname", params);
    }

    /**
     * Old and new passwords are hashed separately with the same two passes, so equal typed strings
     * give equal digests and the server can compare them.
     */
    public static String editOldPwd(String userId, String newPwd, String oldPwd) {
        Map params = new HashMap();
        params.put("user_id", userId);
        params.put("new_pwd", HHEncryptUtils.encodeMD5_32(HHEncryptUtils.encodeMD5_32(newPwd)));
        params.put("old_pwd", HHEncryptUtils.encodeMD5_32(HHEncryptUtils.encodeMD5_32(oldPwd)));
        return BaseDataManager.getResultWithVersion("editoldpwd", params);
    }

    /**
     * Chooses between a file upload and a plain text request by mark. The same "edituserinfo"
     * action name is used on both paths.
     */
    public static String editUserInfo(String userId, String mark, String userInfoStr, String headImg) {
        Map params = new HashMap();
        params.put("user_id", userId);
        params.put("mark", mark);
        // mark "1" means a head image change: userinfo_str is forced to "" and headImg is sent as
        // the "head_img" file entry, so any userInfoStr passed in is ignored.
        if ("1".equals(mark)) {
            params.put("userinfo_str", "");
            Map fileMap = new HashMap();
            fileMap.put("head_img", headImg);
            return BaseDataManager.getUploadFileResultWithVersion("edituserinfo", params, fileMap);
        }
        // For every other mark, headImg is ignored and only the text value is sent. No file map is
        // built on this path.
        params.put("userinfo_str", userInfoStr);
        return BaseDataManager.getResultWithVersion("edituserinfo", params);
    }

    /**
     * Always goes through the upload call, even when no file entry is added below. In that case
     * the file map is empty and only the text fields are sent.
     */
    public static String realNameCert(String userId, String realName, String idCard, String userTel, String verifyCode, String isFirst, String holdImg) {
        Map params = new HashMap();
        params.put("user_id", userId);
        params.put("real_name", realName);
        params.put("id_card", idCard);
        params.put("user_tel", userTel);
        params.put("is_first", isFirst);
        params.put("verify_code", verifyCode);
        Map fileMap = new HashMap();
        // On a first submission ("1") the "hold" entry is added even when holdImg is null or
        // empty. On later submissions it is added only when a new image path is given, so an
        // unchanged image is simply left out.
        if ("1".equals(isFirst)) {
            fileMap.put("hold", holdImg);
        } else if (!TextUtils.isEmpty(holdImg)) {
            fileMap.put("hold", holdImg);
        }
        return BaseDataManager.getUploadFileResultWithVersion("realnamecert", params, fileMap);
    }

    /**
     * Fetches the stored certification record for a user by user id only.
     */
    public static String realNameCertDetail(String userId) {
        Map params = new HashMap();
        params.put("user_id", userId);
        return BaseDataManager.getResultWithVersion("realnamecertdetail", params);
    }

    public static String getUserPrivacyInfo(String userId) {
        Map params = new HashMap();
        params.put("user_id", userId);
        return BaseDataManager.getResultWithVersion("getuserprivacyinfo", params);
    }

    /**
     * Sends mark and userId. Which privacy setting changes is carried entirely by mark.
     */
    public static String updateUserPrivacyInfo(String mark, String userId) {
        Map params = new HashMap();
        params.put("mark", mark);
        params.put("user_id", userId);
        return BaseDataManager.getResultWithVersion("updateuserprivacy", params);
    }

    /**
     * getIsPush reads the push flag; editIsPush below sends the same single key.
     */
    public static String getIsPush(String userId) {
        Map params = new HashMap();
        params.put("user_id", userId);
        return BaseDataManager.getResultWithVersion("getispush", params);
    }

    /**
     * The request names no target value, only the user id, so the setting cannot be set to a
     * chosen state through this method.
     */
    public static String editIsPush(String userId) {
        Map params = new HashMap();
        params.put("user_id", userId);
        return BaseDataManager.getResultWithVersion("editispush", params);
    }

    /**
     * Text fields go into params and every real image path goes into the file map. The upload call
     * is made even when the list holds only placeholders.
     */
    public static String addFeedback(String feedBackContent, String telPhone, String feedBackType, String userId, List<String> list) {
        Map params = new HashMap();
        params.put("feed_back_content", feedBackContent);
        params.put("tel_phone", telPhone);
        params.put("feed_back_type", feedBackType);
        params.put("user_id", userId);
        Map fileMap = new HashMap();
        // list must not be null: size() is called without a check. An empty list skips the loop
        // and leaves the file map empty.
        if (list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                // "add" marks the placeholder tile, not a real image
                if (!"add".equals(list.get(i))) {
                    // Keys are the original list index, not a running count, so skipped
                    // placeholders leave gaps. For example ["/a.jpg", "add", "/b.jpg"] gives keys
                    // "0" and "2".
                    fileMap.put("" + i, list.get(i));
                }
            }
        }
        return BaseDataManager.getUploadFileResultWithVersion("addfeedback", params, fileMap);
    }

    /**
     * Despite the method name, the action sent is "getuserfees", keyed by user id.
     */
    public static String getChange(String userId) {
        Map params = new HashMap();
        params.put("user_id", userId);
        return BaseDataManager.getResultWithVersion("getuserfees", params);
    }

    /**
     * page is turned into text with page + "" and page_size is always "30", like every paged
     * request in this class. Page numbering is whatever the server expects.
     */
    public static String getBankList(int page) {
        Map params = new HashMap();
        params.put("page", page + "");
        params.put("page_size", "30");
        return BaseDataManager.getResultWithVersion("banklist", params);
    }

    public static String getUserFeesAndDefault(String userId) {
        Map params = new HashMap();
        params.put("user_id", userId);
        return BaseDataManager.getResultWithVersion("userfeesanddefault", params);
    }

    /**
     * The withdrawal password gets the same two-pass digest as login passwords. withdrawalsAmount
     * is sent as the caller's string without parsing or range checks.
     */
    public static String withdraw(String applyTakePwd, String accountId, String withdrawalsAmount, String userId) {
        Map params = new HashMap();
        params.put("apply_take_pwd", HHEncryptUtils.encodeMD5_32(HHEncryptUtils.encodeMD5_32(applyTakePwd)));
        params.put("account_id", accountId);
        params.put("withdrawals_amount", withdrawalsAmount);
        params.put("user_id", userId);
        return BaseDataManager.getResultWithVersion("addwithdrawalsapply", params);
    }

    /**
     * Paged list for one user, page size fixed at "30".
     */
    public static String getWithdrawList(String userId, int page) {
        Map params = new HashMap();
        params.put("page", page + "");
        params.put("page_size", "30");
        params.put("user_id", userId);
        return BaseDataManager.getResultWithVersion("withdrawalslist", params);
    }

    /**
     * Sets the withdrawal password with a verification code. The new password is hashed twice
     * before sending, matching what withdraw sends later.
     */
    public static String updateWithdrawalsPwd(String userId, String withdrawalsPwd, String verifyCode) {
        Map params = new HashMap();
        params.put("verify_code", verifyCode);
        params.put("withdrawals_pwd", HHEncryptUtils.encodeMD5_32(HHEncryptUtils.encodeMD5_32(withdrawalsPwd)));
        params.put("user_id", userId);
        return BaseDataManager.getResultWithVersion("updatewithdrawalspwd", params);
    }

    /**
     * Lists coupons that can be claimed, 30 per page. getCoupon below claims one by couponId.
     */
    public static String getCouponList(String userId, int page) {
        Map params = new HashMap();
        params.put("user_id", userId);
        params.put("page_size", "30");
        params.put("page", page + "");
        return BaseDataManager.getResultWithVersion("couponlist", params);
    }

    public static String getCoupon(String userId, String couponId) {
        Map params = new HashMap();
        params.put("user_id", userId);
        params.put("coupon_id", couponId);
        return BaseDataManager.getResultWithVersion("getcoupon", params);
    }

    /**
     * mark and useLimitFees are forwarded as given. Together they filter the user's own coupons,
     * for example by an order amount the coupon must cover.
     */
    public static String getMyCouponList(String userId, int page, String mark, String useLimitFees) {
        Map params = new HashMap();
        params.put("user_id", userId);
        params.put("page_size", "30");
        params.put("page", page + "");
        params.put("mark", mark);
        params.put("use_limit_fees", useLimitFees);
        return BaseDataManager.getResultWithVersion("mycouponlist", params);
    }

    /**
     * Removes one coupon from the user's list by id.
     */
    public static String deleteCoupon(String userId, String couponId) {
        Map params = new HashMap();
        params.put("user_id", userId);
        params.put("coupon_id", couponId);
        return BaseDataManager.getResultWithVersion("deletecoupon", params);
    }

    /**
     * Sends setAmount unchanged under the action "adduserqrcodeinfo". No amount formatting is done
     * here.
     */
    public static String setCount(String userId, String setAmount) {
        Map params = new HashMap();
        params.put("user_id", userId);
        params.put("set_amount", setAmount);
        return BaseDataManager.getResultWithVersion("adduserqrcodeinfo", params);
    }

    /**
     * Paged list of the user's own house listings, 30 per page.
     */
    public static String getMyHouseList(String userId, int page) {
        Map params = new HashMap();
        params.put("user_id", userId);
        params.put("page_size", "30");
        params.put("page", page + "");
        return BaseDataManager.getResultWithVersion("myhouselist", params);
    }

    /**
     * Publishes a new house listing. The first list item is the main image and the rest are
     * gallery images.
     */
    public static String releaseHotel(String userId, String houseName, String houseFeature, String houseClassId, String houseCount, String houseCharge, String addressDetail, String lat, String lng, String housePrivilegeIdStr, String houseServiceIdStr, String houseDetail, List<HouseGalleryModel> list, String houseDiscount) {
        Map params = new HashMap();
        params.put("user_id", userId);
        params.put("house_name", houseName);
        params.put("house_feature", houseFeature);
        params.put("house_class_id", houseClassId);
        params.put("house_count", houseCount);
        params.put("house_charge", houseCharge);
        params.put("address_detail", addressDetail);
        params.put("lat", lat);
        params.put("lng", lng);
        params.put("house_privilege_id_str", housePrivilegeIdStr);
        params.put("house_service_id_str", houseServiceIdStr);
        params.put("house_detail", houseDetail);
        // All text fields are filled before the file map, and neither map depends on the other, so
        // their order does not matter.
        params.put("house_discount", houseDiscount);
        Map fileMap = new HashMap();
        // Index 0 is used without an "add" check, so the list must hold at least one item; an
        // empty list throws IndexOutOfBoundsException before any request is made.
        fileMap.put("img_main", list.get(0).getBig_img());
        // k counts only the entries actually added, so gallery keys are dense from "0" no matter
        // where placeholders sit.
        int k = 0;
        for (int i = 1; i < list.size(); i++) {
            // Example: [main, "/p1.jpg", "add", "/p2.jpg"] gives img_main = main, "0" = "/p1.jpg"
            // and "1" = "/p2.jpg".
            if (!"add".equals(list.get(i).getBig_img())) {
                fileMap.put(k + "", list.get(i).getBig_img());
                k++;
            }
        }
        return BaseDataManager.getUploadFileResultWithVersion("addhouseinfo", params, fileMap);
    }

    /**
     * Updates an existing house listing. Images already on the server are told apart from new ones
     * by whether getHouse_gallery_id is empty.
     */
    public static String editHotel(String userId, String houseName, String houseFeature, String houseClassId, String houseCount, String houseCharge, String addressDetail, String lat, String lng, String housePrivilegeIdStr, String houseServiceIdStr, String houseDetail, String houseId, String galleryDelIdStr, List<HouseGalleryModel> list, String houseDiscount) {
        Map params = new HashMap();
        params.put("user_id", userId);
        params.put("house_name", houseName);
        params.put("house_feature", houseFeature);
        params.put("house_class_id", houseClassId);
        params.put("house_count", houseCount);
        params.put("house_charge", houseCharge);
        params.put("address_detail", addressDetail);
        params.put("lat", lat);
        params.put("lng", lng);
        params.put("house_privilege_id_str", housePrivilegeIdStr);
        params.put("house_service_id_str", houseServiceIdStr);
        params.put("house_detail", houseDetail);
        params.put("house_id", houseId);
        // Removed images are reported only through this id string; the gallery loop below never
        // sends deletions.
        params.put("gallery_del_id_str", galleryDelIdStr);
        params.put("house_discount", houseDiscount);
        Map fileMap = new HashMap();
        int k = 0;
        // An empty gallery id marks the main image as newly picked: the three stored-path params
        // are sent as "" and the file goes up as "img_main".
        if (TextUtils.isEmpty(list.get(0).getHouse_gallery_id())) {
            params.put("big_img", "");
            params.put("thumb_img", "");
            params.put("source_img", "");
            fileMap.put("img_main", list.get(0).getBig_img());
        } else {
            // The main image is already on the server, so its stored big, thumb and source values
            // are echoed back as params and no main file is uploaded.
            params.put("big_img", list.get(0).getBig_img());
            params.put("thumb_img", list.get(0).getThumb_img());
            params.put("source_img", list.get(0).getSource_img());
        }
        // Starts at 1 because index 0 was handled above as the main image.
        for (int i = 1; i < list.size(); i++) {
            // Only new images are uploaded. For example [main, kept(id 7), "/n.jpg", "add"]
            // uploads just "/n.jpg" as key "0", and the kept item stays untouched unless its id is
            // in gallery_del_id_str.
            if (!"add".equals(list.get(i).getBig_img()) && TextUtils.isEmpty(list.get(i).getHouse_gallery_id())) {
                fileMap.put(k + "", list.get(i).getBig_img());
                k++;
            }
        }
        return BaseDataManager.getUploadFileResultWithVersion("updatehouseinfo", params, fileMap);
    }

    /**
     * Publishes a new food listing and builds its gallery the same way as releaseHotel, from
     * MeiShiTuJiModel items.
     */
    public static String releaseCate(String userId, String cateName, String cateClassId, String addressDetail, String lat, String lng, String cateType, String userNum, String foodMenuStr, String memberPrice, String validTime, String consumeTime, String purchaseNotes, String catePrivilegeIdStr, List<MeiShiTuJiModel> list) {
        Map params = new HashMap();
        params.put("user_id", userId);
        params.put("cate_name", cateName);
        params.put("cate_class_id", cateClassId);
        params.put("address_detail", addressDetail);
        params.put("lat", lat);
        params.put("lng", lng);
        params.put("cate_type", cateType);
        // user_num is filled only when cateType is "4". Every other type sends "", whatever
        // userNum holds.
        if ("4".equals(cateType)) {
            params.put("user_num", userNum);
        } else {
            params.put("user_num", "");
        }
        params.put("food_menu_str", foodMenuStr);
        params.put("member_price", memberPrice);
        params.put("valid_time", validTime);
        params.put("consume_time", consumeTime);
        params.put("purchase_notes", purchaseNotes);
        params.put("cate_privilege_id_str", catePrivilegeIdStr);
        Map fileMap = new HashMap();
        int k = 0;
        // As in releaseHotel, index 0 becomes img_main with no placeholder check, so the list must
        // not be empty.
        fileMap.put("img_main", list.get(0).getBig_img());
        for (int i = 1; i < list.size(); i++) {
            if (!"add".equals(list.get(i).getBig_img())) {
                fileMap.put(k + "", list.get(i).getBig_img());
                k++;
            }
        }
        return BaseDataManager.getUploadFileResultWithVersion("addcateinfo", params, fileMap);
    }

    /**
     * Edits a food listing with the same new-versus-existing image rule as editHotel, using
     * getCate_gallery_id to tell them apart.
     */
    public static String editCate(String userId, String cateName, String cateClassId, String addressDetail, String lat, String lng, String cateType, String userNum, String foodMenuStr, String memberPrice, String validTime, String consumeTime, String purchaseNotes, String catePrivilegeIdStr, String cateId, String galleryDelIdStr, List<MeiShiTuJiModel> list) {
        Map params = new HashMap();
        params.put("user_id", userId);
        params.put("cate_name", cateName);
        params.put("cate_class_id", cateClassId);
        params.put("address_detail", addressDetail);
        params.put("lat", lat);
        params.put("lng", lng);
        params.put("cate_type", cateType);
        // Same cateType "4" rule as in releaseCate, so switching a listing to another type clears
        // user_num on the server side.
        if ("4".equals(cateType)) {
            params.put("user_num", userNum);
        } else {
            params.put("user_num", "");
        }
        params.put("food_menu_str", foodMenuStr);
        params.put("member_price", memberPrice);
        params.put("valid_time", validTime);
        params.put("consume_time", consumeTime);
        params.put("purchase_notes", purchaseNotes);
        params.put("cate_privilege_id_str", catePrivilegeIdStr);
        params.put("cate_id", cateId);
        params.put("gallery_del_id_str", galleryDelIdStr);
        Map fileMap = new HashMap();
        int k = 0;
        // An empty cate gallery id means a new main image to upload; otherwise its stored paths
        // are sent as params instead.
        if (TextUtils.isEmpty(list.get(0).getCate_gallery_id())) {
            params.put("big_img", "");
            params.put("thumb_img", "");
            params.put("source_img", "");
            fileMap.put("img_main", list.get(0).getBig_img());
        } else {
            params.put("big_img", list.get(0).getBig_img());
            params.put("thumb_img", list.get(0).getThumb_img());
            params.put("source_img", list.get(0).getSource_img());
        }
        for (int i = 1; i < list.size(); i++) {
            // Uploads only non-placeholder items without a gallery id, with dense keys from k.
            if (!"add".equals(list.get(i).getBig_img()) && TextUtils.isEmpty(list.get(i).getCate_gallery_id())) {
                fileMap.put(k + "", list.get(i).getBig_img());
                k++;
            }
        }
        return BaseDataManager.getUploadFileResultWithVersion("updatecateinfo", params, fileMap);
    }

    /**
     * Publishes a scenic-spot listing. The gallery models expose getGallery_big_img rather than
     * getBig_img, but the key layout matches releaseHotel.
     */
    public static String releaseSpots(String userId, String spotsName, String spotsFeature, String spotsLevel, String spotsClassId, String addressDetail, String lat, String lng, String privilegeIdStr, String spotsDetail, String attentions, String entryMode, String openTime, List<JingQuTuJiModel> list) {
        Map params = new HashMap();
        params.put("user_id", userId);
        params.put("spots_name", spotsName);
        params.put("spots_feature", spotsFeature);
        params.put("spots_level", spotsLevel);
        params.put("spots_class_id", spotsClassId);
        params.put("address_detail", addressDetail);
        params.put("lat", lat);
        params.put("lng", lng);
        params.put("privilege_id_str", privilegeIdStr);
        params.put("spots_detail", spotsDetail);
        params.put("attentions", attentions);
        params.put("entry_mode", entryMode);
        params.put("open_time", openTime);
        Map fileMap = new HashMap();
        int k = 0;
        // The main image again comes from index 0 without an "add" check.
        fileMap.put("img_main", list.get(0).getGallery_big_img());
        for (int i = 1; i < list.size(); i++) {
            // Placeholders are skipped and k stays dense, so [main, "add", "/x.jpg"] gives key "0"
            // = "/x.jpg".
            if (!"add".equals(list.get(i).getGallery_big_img())) {
                fileMap.put(k + "", list.get(i).getGallery_big_img());
                k++;
            }
        }
        return BaseDataManager.getUploadFileResultWithVersion("addspotsinfo", params, fileMap);
    }

    /**
     * Edits a scenic-spot listing. getSpots_gallery_id decides which images are new.
     */
    public static String editSpots(String userId, String spotsName, String spotsFeature, String spotsLevel, String spotsClassId, String addressDetail, String lat, String lng, String privilegeIdStr, String spotsDetail, String attentions, String entryMode, String openTime, String galleryDelIdStr, String spotsId, List<JingQuTuJiModel> list) {
        Map params = new HashMap();
        params.put("user_id", userId);
        params.put("spots_name", spotsName);
        params.put("spots_feature", spotsFeature);
        params.put("spots_level", spotsLevel);
        params.put("spots_class_id", spotsClassId);
        params.put("address_detail", addressDetail);
        params.put("lat", lat);
        params.put("lng", lng);
        params.put("privilege_id_str", privilegeIdStr);
        params.put("spots_detail", spotsDetail);
        params.put("attentions", attentions);
        params.put("entry_mode", entryMode);
        params.put("open_time", openTime);
        params.put("spots_id", spotsId);
        params.put("gallery_del_id_str", galleryDelIdStr);
        Map fileMap = new HashMap();
        int k = 0;
        // With no gallery id the main image is uploaded and the three path params are "". With an
        // id, the stored gallery paths are echoed back.
        if (TextUtils.isEmpty(list.get(0).getSpots_gallery_id())) {
            params.put("big_img", "");
            params.put("thumb_img", "");
            params.put("source_img", "");
            fileMap.put("img_main", list.get(0).getGallery_big_img());
        } else {
            params.put("big_img", list.get(0).getGallery_big_img());
            params.put("thumb_img", list.get(0).getGallery_thumb_img());
            params.put("source_img", list.get(0).getGallery_source_img());
        }
        for (int i = 1; i < list.size(); i++) {
            // Only new, non-placeholder images after index 0 are uploaded.
            if (!"add".equals(list.get(i).getGallery_big_img()) && TextUtils.isEmpty(list.get(i).getSpots_gallery_id())) {
                fileMap.put(k + "", list.get(i).getGallery_big_img());
                k++;
            }
        }
        return BaseDataManager.getUploadFileResultWithVersion("updatespotsinfo", params, fileMap);
    }

    /**
     * Publishes a car-rental listing with the same gallery handling as the other release methods,
     * reading getGallery_big_img.
     */
    public static String releaseCarRental(String userId, String carRentalName, String singleDayPrice, String carCount, String carBrandId, String carTypeId, String displacement, String carRentalFeature, String pickReturnProcess, String carRentalDetail, String addressDetail, String lat, String lng, String carRentalClassId, String privilegeIdStr, String serviceIdStr, List<ZuCheTuJiModel> list) {
        Map params = new HashMap();
        params.put("user_id", userId);
        params.put("car_rental_name", carRentalName);
        params.put("single_day_price", singleDayPrice);
        params.put("car_count", carCount);
        params.put("car_brand_id", carBrandId);
        params.put("car_type_id", carTypeId);
        params.put("displacement", displacement);
        params.put("car_rental_feature", carRentalFeature);
        params.put("pick_return_process", pickReturnProcess);
        params.put("car_rental_detail", carRentalDetail);
        params.put("address_detail", addressDetail);
        params.put("lat", lat);
        params.put("lng", lng);
        params.put("car_rental_class_id", carRentalClassId);
        params.put("privilege_id_str", privilegeIdStr);
        params.put("service_id_str", serviceIdStr);
        Map fileMap = new HashMap();
        int k = 0;
        // Index 0 is always the main image entry, so callers must keep the main picture first in
        // the list.
        fileMap.put("img_main", list.get(0).getGallery_big_img());
        for (int i = 1; i < list.size(); i++) {
            if (!"add".equals(list.get(i).getGallery_big_img())) {
                fileMap.put(k + "", list.get(i).getGallery_big_img());
                k++;
            }
        }
        return BaseDataManager.getUploadFileResultWithVersion("addcarrentalinfo", params, fileMap);
    }

    /**
     * Edits a car-rental listing, sent under the action "editcarrentalinfo".
     * getCar_rental_gallery_id tells existing images from new ones.
     */
    public static String editCarRental(String userId, String carRentalName, String singleDayPrice, String carCount, String carBrandId, String carTypeId, String displacement, String carRentalFeature, String pickReturnProcess, String carRentalDetail, String addressDetail, String lat, String lng, String carRentalClassId, String privilegeIdStr, String serviceIdStr, String galleryDelIdStr, String carRentalId, List<ZuCheTuJiModel> list) {
        Map params = new HashMap();
        params.put("user_id", userId);
        params.put("car_rental_name", carRentalName);
        params.put("single_day_price", singleDayPrice);
        params.put("car_count", carCount);
        params.put("car_brand_id", carBrandId);
        params.put("car_type_id", carTypeId);
        params.put("displacement", displacement);
        params.put("car_rental_feature", carRentalFeature);
        params.put("pick_return_process", pickReturnProcess);
        params.put("car_rental_detail", carRentalDetail);
        params.put("address_detail", addressDetail);
        params.put("lat", lat);
        params.put("lng", lng);
        params.put("car_rental_class_id", carRentalClassId);
        params.put("privilege_id_str", privilegeIdStr);
        params.put("service_id_str", serviceIdStr);
        params.put("service_id_str", serviceIdStr);
        params.put("service_id_str", serviceIdStr);
        params.put("gallery_del_id_str", galleryDelIdStr);
        params.put("car_rental_id", carRentalId);
        Map fileMap = new HashMap();
        int k = 0;
        // New main image: upload it and blank the stored-path params. Existing main image: echo
        // its stored paths.
        if (TextUtils.isEmpty(list.get(0).getCar_rental_gallery_id())) {
            params.put("big_img", "");
            params.put("thumb_img", "");
            params.put("source_img", "");
            fileMap.put("img_main", list.get(0).getGallery_big_img());
        } else {
            params.put("big_img", list.get(0).getGallery_big_img());
            params.put("thumb_img", list.get(0).getGallery_thumb_img());
            params.put("source_img", list.get(0).getGallery_source_img());
        }
        for (int i = 1; i < list.size(); i++) {
            // Existing gallery items and placeholders are skipped; the remaining new items get
            // keys "0", "1" and so on in list order.
            if (!"add".equals(list.get(i).getGallery_big_img()) && TextUtils.isEmpty(list.get(i).getCar_rental_gallery_id())) {
                fileMap.put(k + "", list.get(i).getGallery_big_img());
                k++;
            }
        }
        return BaseDataManager.getUploadFileResultWithVersion("editcarrentalinfo", params, fileMap);
    }

    /**
     * Publishes an activity. Unlike the other release methods, each non-GIF image is first
     * re-encoded into the cache directory and that copy is uploaded.
     */
    public static String releaseActivity(String userId, String activityName, String activityPrice, String activityFeature, String activityDetail, String startTime, String endTime, String activityType, String privilegeIdStr, String serviceIdStr, String rewardRate, List<HuoDongTuJiModel> list) {
        Map params = new HashMap();
        params.put("user_id", userId);
        params.put("activity_name", activityName);
        params.put("activity_price", activityPrice);
        params.put("activity_feature", activityFeature);
        params.put("activity_detail", activityDetail);
        params.put("start_time", startTime);
        params.put("end_time", endTime);
        params.put("activity_type", activityType);
        params.put("privilege_id_str", privilegeIdStr);
        params.put("service_id_str", serviceIdStr);
        params.put("reward_rate", rewardRate);
        Map fileMap = new HashMap();
        int k = 0;
        // Non-GIF images are compressed into the cache first; on failure the original file is uploaded
        String big_img = list.get(0).getBig_img();
        if (!CommonUtils.isGif(big_img)) {
            // The cache file name comes from the current time in milliseconds and always ends in
            // ".jpg", whatever the source format.
            String cachePath = ConstantParam.IMAGE_SAVE_CACHE + System.currentTimeMillis() + ".jpg";
            // BitmapFactory.decodeFile reads the source, and compressBitmap is called with the
            // fixed values 500, 500 and 75. Only when compressSuccess is true does the cache copy
            // replace the original path.
            if (HHImageUtils.compressBitmap(BitmapFactory.decodeFile(big_img), 500, 500, cachePath, 75, false).compressSuccess) {
                fileMap.put("img_main", cachePath);
            } else {
                fileMap.put("img_main", big_img);
            }
        } else {
            // GIF files bypass compression, so they are uploaded as the original file.
            fileMap.put("img_main", big_img);
        }
        // Gallery items get the same compress-or-fall-back choice as the main image.
        for (int i = 1; i < list.size(); i++) {
            if (!"add".equals(list.get(i).getBig_img())) {
                String itemImg = list.get(i).getBig_img();
                if (!CommonUtils.isGif(itemImg)) {
                    // A new cache name is made for each item; each compressed file is a separate
                    // path in the cache directory.
                    String itemCachePath = ConstantParam.IMAGE_SAVE_CACHE + System.currentTimeMillis() + ".jpg";
                    if (HHImageUtils.compressBitmap(BitmapFactory.decodeFile(itemImg), 500, 500, itemCachePath, 75, false).compressSuccess) {
                        fileMap.put(k + "", itemCachePath);
                    } else {
                        fileMap.put(k + "", list.get(i).getBig_img());
                    }
                } else {
                    fileMap.put(k + "", list.get(i).getBig_img());
                }
                // k advances for every real image, compressed or not, so keys stay dense even when
                // some compressions fall back to the original.
                k++;
            }
        }
        return BaseDataManager.getUploadFileResultWithVersion("addactivityinfo", params, fileMap);
    }

    /**
     * Edits an activity. New images are uploaded from their stored paths without the compression
     * step releaseActivity applies.
     */
    public static String editActivity(String userId, String activityName, String activityPrice, String activityFeature, String activityDetail, String startTime, String endTime, String activityType, String privilegeIdStr, String serviceIdStr, String galleryDelIdStr, String activityId, String rewardRate, List<HuoDongTuJiModel> list) {
        Map params = new HashMap();
        params.put("user_id", userId);
        params.put("activity_name", activityName);
        params.put("activity_price", activityPrice);
        params.put("activity_feature", activityFeature);
        params.put("activity_detail", activityDetail);
        params.put("start_time", startTime);
        params.put("end_time", endTime);
        params.put("activity_type", activityType);
        params.put("privilege_id_str", privilegeIdStr);
        params.put("service_id_str", serviceIdStr);
        params.put("gallery_del_id_str", galleryDelIdStr);
        params.put("activity_id", activityId);
        params.put("reward_rate", rewardRate);
        Map fileMap = new HashMap();
        int k = 0;
        // The main image is uploaded only when it has no activity gallery id; otherwise its stored
        // paths are echoed as params.
        if (TextUtils.isEmpty(list.get(0).getActivity_gallery_id())) {
            params.put("big_img", "");
            params.put("thumb_img", "");
            params.put("source_img", "");
            fileMap.put("img_main", list.get(0).getBig_img());
        } else {
            params.put("big_img", list.get(0).getBig_img());
            params.put("thumb_img", list.get(0).getThumb_img());
            params.put("source_img", list.get(0).getSource_img());
        }
        for (int i = 1; i < list.size(); i++) {
            // Only new, non-placeholder gallery images are added, with keys counted by k.
            if (!"add".equals(list.get(i).getBig_img()) && TextUtils.isEmpty(list.get(i).getActivity_gallery_id())) {
                fileMap.put(k + "", list.get(i).getBig_img());
                k++;
            }
        }
        return BaseDataManager.getUploadFileResultWithVersion("editactivityinfo", params, fileMap);
    }

    /**
     * Parameterless lookup: an empty map is sent with the action name. getSpotsClassList,
     * getCarBrandList and getCarRentalTypeList below follow the same pattern.
     */
    public static String getCateClassList() {
        return BaseDataManager.getResultWithVersion("cateclasslist", new HashMap());
    }

    /**
     * privilegeList and serviceList send the same two keys. module_type selects which listing kind
     * the options belong to.
     */
    public static String privilegeList(String userId, String moduleType) {
        Map params = new HashMap();
        params.put("user_id", userId);
        params.put("module_type", moduleType);
        return BaseDataManager.getResultWithVersion("privilegelist", params);
    }

    public static String serviceList(String userId, String moduleType) {
        Map params = new HashMap();
        params.put("user_id", userId);
        params.put("module_type", moduleType);
        return BaseDataManager.getResultWithVersion("servicelist", params);
    }

    public static String getSpotsClassList() {
        return BaseDataManager.getResultWithVersion("spotsclasslist", new HashMap());
    }

    public static String getCarBrandList() {
        return BaseDataManager.getResultWithVersion("carbrandlist", new HashMap());
    }

    /**
     * Car types are fetched for a single brand, so getCarBrandList supplies the id passed here.
     */
    public static String getCarTypeList(String carBrandId) {
        Map params = new HashMap();
        params.put("car_brand_id", carBrandId);
        return BaseDataManager.getResultWithVersion("cartypelist", params);
    }

    public static String getCarRentalTypeList() {
        return BaseDataManager.getResultWithVersion("carrentalclasslist", new HashMap());
    }

    /**
     * Paged order list, 30 per page. type and state are forwarded as given to filter the list.
     */
    public static String getRouteOrderList(String userId, String type, String state, int page) {
        Map params = new HashMap();
        params.put("user_id", userId);
        params.put("type", type);
        params.put("state", state);
        params.put("page", page + "");
        params.put("page_size", "30");
        return BaseDataManager.getResultWithVersion("routeorderlist", params);
    }

    /**
     * Detail lookups pair order_id with type. The same pairing is used for house, food and spot
     * orders below.
     */
    public static String getRouteOrderDetails(String orderId, String type) {
        Map params = new HashMap();
        params.put("order_id", orderId);
        params.put("type", type);
        return BaseDataManager.getResultWithVersion("routeorderinfo", params);
    }

    /**
     * Adds merchant_user_id and house_id to the usual order-list filters, so one call can narrow
     * to a single merchant's house.
     */
    public static String getHouseOrderList(String merchantUserId, String houseId, String userId, String type, String state, int page) {
        Map params = new HashMap();
        params.put("merchant_user_id", merchantUserId);
        params.put("house_id", houseId);
        params.put("user_id", userId);
        params.put("type", type);
        params.put("state", state);
        params.put("page", page + "");
        params.put("page_size", "30");
        return BaseDataManager.getResultWithVersion("houseorderlist", params);
    }

    public static String getHouseOrderDetails(String orderId, String type) {
        Map params = new HashMap();
        params.put("order_id", orderId);
        params.put("type", type);
        return BaseDataManager.getResultWithVersion("houseorderinfo", params);
    }

    /**
     * Same shape as getRouteOrderList but for the "cateorderlist" action.
     */
    public static String getCateOrderList(String userId, String type, String state, int page) {
        Map params = new HashMap();
        params.put("user_id", userId);
        params.put("type", type);
        params.put("state", state);
        params.put("page", page + "");
        params.put("page_size", "30");
        return BaseDataManager.getResultWithVersion("cateorderlist", params);
    }

    public static String getCateOrderDetails(String orderId, String type) {
        Map params = new HashMap();
        params.put("order_id", orderId);
        params.put("type", type);
        return BaseDataManager.getResultWithVersion("cateorderinfo", params);
    }

    /**
     * Same filters and fixed page size, for spot orders.
     */
    public static String getSpotsOrderList(String userId, String type, String state, int page) {
        Map params = new HashMap();
        params.put("user_id", userId);
        params.put("type", type);
        params.put("state", state);
        params.put("page", page + "");
        params.put("page_size", "30");
        return BaseDataManager.getResultWithVersion("spotsorderlist", params);
    }

    public static String getSpotsOrderDetails(String orderId, String type) {
        Map params = new HashMap();
        params.put("order_id", orderId);
        params.put("type", type);
        return BaseDataManager.getResultWithVersion("spotsorderinfo", params);
    }

    /**
     * Car-rental and goods order lists use the same four filters and the fixed page size of "30".
     */
    public static String getCarRentalOrderList(String userId, String type, String state, int page) {
        Map params = new HashMap();
        params.put("user_id", userId);
        params.put("type", type);
        params.put("state", state);
        params.put("page", page + "");
        params.put("page_size", "30");
        return BaseDataManager.getResultWithVersion("carrentalorderlist", params);
    }

    public static String getGoodsOrderList(String userId, String type, String state, int page) {
        Map params = new HashMap();
        params.put("user_id", userId);
        params.put("type", type);
        params.put("state", state);
        params.put("page", page + "");
        params.put("page_size", "30");
        return BaseDataManager.getResultWithVersion("goodsorderlist", params);
    }

    /**
     * key_id is always sent as "0". Image keys are list indexes as in addFeedback, so placeholders
     * leave gaps, and an empty list gives an empty file map.
     */
    public static String addComment(String userId, String orderId, String orderType, String score, String commentContent, List<String> list) {
        Map params = new HashMap();
        params.put("user_id", userId);
        params.put("order_id", orderId);
        params.put("key_id", "0");
        params.put("order_type", orderType);
        params.put("score", score);
        params.put("comment_content", commentContent);
        Map fileMap = new HashMap();
        for (int i = 0; i < list.size(); i++) {
            if (!"add".equals(list.get(i))) {
                fileMap.put(i + "", list.get(i));
            }
        }
        return BaseDataManager.getUploadFileResultWithVersion("addordercommentinfo", params, fileMap);
    }

    /**
     * cancelOrder, deleteOrder and refundOrder all name the order with order_id plus type. Only
     * deleteOrder also sends user_id.
     */
    public static String cancelOrder(String type, String orderId) {
        Map params = new HashMap();
        params.put("order_id", orderId);
        params.put("type", type);
        return BaseDataManager.getResultWithVersion("cancelorderstate", params);
    }

    /**
     * Confirms one activity order for the given user.
     */
    public static String confirmActivityOrder(String userId, String activityOrderId) {
        Map params = new HashMap();
        params.put("user_id", userId);
        params.put("activity_order_id", activityOrderId);
        return BaseDataManager.getResultWithVersion("confirmactivityorder", params);
    }

    public static String deleteOrder(String userId, String type, String orderId) {
        Map params = new HashMap();
        params.put("user_id", userId);
        params.put("order_id", orderId);
        params.put("type", type);
        return BaseDataManager.getResultWithVersion("delorderinfo", params);
    }

    /**
     * The buyer-side refund request sends a reason; confirmRefundOrder below is the merchant-side
     * step and sends only type and order id.
     */
    public static String refundOrder(String orderId, String type, String refundReason) {
        Map params = new HashMap();
        params.put("refund_reason", refundReason);
        params.put("order_id", orderId);
        params.put("type", type);
        return BaseDataManager.getResultWithVersion("editorderrefundstate", params);
    }

    public static String confirmRefundOrder(String type, String orderId) {
        Map params = new HashMap();
        params.put("type", type);
        params.put("order_id", orderId);
        return BaseDataManager.getResultWithVersion("merchanteditorderrefundstate", params);
    }

    /**
     * mark is forwarded unchanged and decides whether the order is confirmed or refunded.
     * cancel_order_reason is sent in both cases.
     */
    public static String confirmOrRefundOrder(String userId, String orderId, String mark, String type, String cancelOrderReason) {
        Map params = new HashMap();
        params.put("user_id", userId);
        params.put("order_id", orderId);
        params.put("mark", mark);
        params.put("type", type);
        params.put("cancel_order_reason", cancelOrderReason);
        return BaseDataManager.getResultWithVersion("confirmorrefundorder", params);
    }

    /**
     * refundAmount is sent as the caller's string without parsing or checks.
     */
    public static String confirmRefundRoute(String userId, String orderId, String refundAmount) {
        Map params = new HashMap();
        params.put("order_id", orderId);
        params.put("user_id", userId);
        params.put("refund_amount", refundAmount);
        return BaseDataManager.getResultWithVersion("editrouteorderrefundstate", params);
    }

    /**
     * Logistics company and tracking number are forwarded unchanged.
     */
    public static String sendGoods(String userId, String orderId, String logisticsSn, String logisticsCompany) {
        Map params = new HashMap();
        params.put("logistics_company", logisticsCompany);
        params.put("logistics_sn", logisticsSn);
        params.put("order_id", orderId);
        params.put("user_id", userId);
        return BaseDataManager.getResultWithVersion("sendgoodsorderinfo", params);
    }

    /**
     * mark picks the goods-order change, and refund_reason is sent with it whatever mark is.
     */
    public static String editGoodsOrderInfo(String userId, String orderId, String mark, String refundReason) {
        Map params = new HashMap();
        params.put("refund_reason", refundReason);
        params.put("mark", mark);
        params.put("order_id", orderId);
        params.put("user_id", userId);
        return BaseDataManager.getResultWithVersion("editgoodsorderinfo", params);
    }

    /**
     * Goes through BaseDataManager.getRequestResult instead of the "WithVersion" calls used
     * everywhere else, and sends only text fields with no file map.
     */
    public static String uploadIdCardCert(String isFirst, String userId, String realName, String idCard) {
        Map params = new HashMap();
        params.put("is_first", isFirst);
        params.put("user_id", userId);
        params.put("real_name", realName);
        params.put("id_card", idCard);
        return BaseDataManager.getRequestResult("joinuploadidcardcert", params);
    }

    /**
     * Every text field gets a fixed default when empty or null, so each key is always present with
     * a non-null value.
     */
    public static String uploadShopInfo(String userId, String shopTel, String provinceId, String provinceName, String cityId, String cityName, String districtId, String districtName, String addressDetail, String lat, String lng, String additionalServices, String delGalleryIds, List<WjhShopGalleryListModel> list) {
        Map params = new HashMap();
        // Empty ids fall back to "0" and empty names to "". The same pattern repeats for province,
        // city and district.
        params.put("user_id", TextUtils.isEmpty(userId) ? "0" : userId);
        params.put("shop_tel", TextUtils.isEmpty(shopTel) ? "13000000000" : shopTel);
        params.put("province_id", TextUtils.isEmpty(provinceId) ? "0" : provinceId);
        params.put("province_name", TextUtils.isEmpty(provinceName) ? "" : provinceName);
        params.put("city_id", TextUtils.isEmpty(cityId) ? "0" : cityId);
        params.put("city_name", TextUtils.isEmpty(cityName) ? "" : cityName);
        params.put("district_id", !TextUtils.isEmpty(districtId) ? districtId : "0");
        params.put("district_name", TextUtils.isEmpty(districtName) ? "" : districtName);
        // An empty address is replaced by a fixed default text, and an empty services value below
        // likewise.
        params.put("address_detail", TextUtils.isEmpty(addressDetail) ? "示例地址" : addressDetail);
        // Missing coordinates become "0.00" rather than being left out.
        params.put("lat", TextUtils.isEmpty(lat) ? "0.00" : lat);
        params.put("lng", !TextUtils.isEmpty(lng) ? lng : "0.00");
        params.put("additional_services", TextUtils.isEmpty(additionalServices) ? "这是服务" : additionalServices);
        params.put("shop_del_gallery_i_ds", !TextUtils.isEmpty(delGalleryIds) ? delGalleryIds : "");
        Map fileMap = new HashMap();
        int k = 0;
        // Unlike the release methods there is no main-image slot: scanning starts at index 0, and
        // every item is treated as a gallery image.
        for (int i = 0; i < list.size(); i++) {
            String big_img = list.get(i).getBig_img();
            // Only newly added images (without a gallery id) are uploaded
            if (!"add".equals(big_img) && TextUtils.isEmpty(list.get(i).getGallery_id())) {
                // The same compress-or-fall-back step as releaseActivity is applied to non-GIF
                // images.
                if (!CommonUtils.isGif(big_img)) {
                    String cachePath = ConstantParam.IMAGE_SAVE_CACHE + System.currentTimeMillis() + ".jpg";
                    if (HHImageUtils.compressBitmap(BitmapFactory.decodeFile(big_img), 500, 500, cachePath, 75, false).compressSuccess) {
                        // Keys are "img_" plus a dense counter. For example [kept(id 3), "/a.png",
                        // "add", "/b.gif"] gives "img_0" = a cache copy of "/a.png" (or "/a.png"
                        // if compression fails) and "img_1" = "/b.gif".
                        fileMap.put("img_" + k, cachePath);
                    } else {
                        fileMap.put("img_" + k, list.get(i).getBig_img());
                    }
                } else {
                    fileMap.put("img_" + k, list.get(i).getBig_img());
                }
                k++;
            }
        }
        return BaseDataManager.getUploadFileResultWithVersion("joinshopdatacert", params, fileMap);
    }

    /**
     * orderSource is forwarded unchanged with the activity and user ids.
     */
    public static String joinActivity(String userId, String orderSource, String activityId) {
        Map params = new HashMap();
        params.put("user_id", userId);
        params.put("order_source", orderSource);
        params.put("activity_id", activityId);
        return BaseDataManager.getResultWithVersion("addparticipateactivityorder", params);
    }

    /**
     * Always uploads groupHead as the "group_head" file. The other fields go as text.
     */
    public static String addPublicMsgGroup(String userId, String groupClassId, String groupName, String addressDetail, String lat, String lng, String groupLabel, String groupDesc, String groupHead, String groupPrice) {
        Map params = new HashMap();
        params.put("user_id", userId);
        params.put("group_class_id", groupClassId);
        params.put("group_name", groupName);
        params.put("address_detail", addressDetail);
        params.put("lat", lat);
        params.put("lng", lng);
        params.put("group_label", groupLabel);
        params.put("group_desc", groupDesc);
        params.put("group_price", groupPrice);
        Map fileMap = new HashMap();
        fileMap.put("group_head", groupHead);
        return BaseDataManager.getUploadFileResultWithVersion("addpublicmsggroup", params, fileMap);
    }

    public static String editPublicMsgGroup(String userId, String groupId, String groupClassId, String groupName, String addressDetail, String lat, String lng, String groupLabel, String groupDesc, String groupHead, String groupPrice) {
        Map params = new HashMap();
        params.put("user_id", userId);
        params.put("group_id", groupId);
        params.put("group_class_id", groupClassId);
        params.put("group_name", groupName);
        params.put("address_detail", addressDetail);
        params.put("lat", lat);
        params.put("lng", lng);
        params.put("group_label", groupLabel);
        params.put("group_desc", groupDesc);
        params.put("group_price", groupPrice);
        // "1" means the group head image is unchanged
        if ("1".equals(groupHead)) {
            // Takes the plain request path with no file map, so the stored head image stays as it
            // is.
            return BaseDataManager.getResultWithVersion("editpublicmsggroup", params);
        }
        // Any other groupHead value is treated as a new image and uploaded.
        Map fileMap = new HashMap();
        fileMap.put("group_head", groupHead);
        return BaseDataManager.getUploadFileResultWithVersion("editpublicmsggroup", params, fileMap);
    }

    public static String getGroupClassList() {
        return BaseDataManager.getResultWithVersion("groupclasslist", new HashMap());
    }

    /**
     * Paged search, 30 per page. keyWord, viewMark, the class id and coordinates are all forwarded
     * unchanged.
     */
    public static String getPublicMsgGroupList(String keyWord, String userId, String viewMark, String groupClassId, String lat, String lng, int page) {
        Map params = new HashMap();
        params.put("key_word", keyWord);
        params.put("user_id", userId);
        params.put("view_mark", viewMark);
        params.put("group_class_id", groupClassId);
        params.put("lat", lat);
        params.put("lng", lng);
        params.put("page_size", "30");
        params.put("page", page + "");
        return BaseDataManager.getResultWithVersion("publicmsggrouplist", params);
    }

    public static String getMsgGroupInfo(String groupId) {
        Map params = new HashMap();
        params.put("group_id", groupId);
        return BaseDataManager.getResultWithVersion("msggroupinfo", params);
    }

    /**
     * Uses the same empty-token normalisation as login and register, so device_token is never null
     * here.
     */
    public static String updateDeviceState(String deviceToken, String userId, String deviceType) {
        Map params = new HashMap();
        params.put("device_token", TextUtils.isEmpty(deviceToken) ? "" : deviceToken);
        params.put("user_id", userId);
        params.put("device_type", deviceType);
        return BaseDataManager.getResultWithVersion("updatedevicestate", params);
    }

    /**
     * Single-key request by user id, sent under the "applyvipinfo" action.
     */
    public static String getApplyVipInfo(String userId) {
        Map params = new HashMap();
        params.put("user_id", userId);
        return BaseDataManager.getResultWithVersion("applyvipinfo", params);
    }
}
