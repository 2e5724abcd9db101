/*
 * Sends the master-camp requests and the personal code-card background update as static methods
 * that fill a String map of form fields and return BaseDataManager's String result. applyForMaster
 * and updateUserCode can also build a file map and go through getUploadFileResultWithVersion.
 * Before uploading, applyForMaster re-encodes each new non-GIF photo into a .jpg-named file under
 * the ConstantParam.IMAGE_SAVE_CACHE path prefix. No fields are kept between calls.
 */
package com.albetia.apartmentmeet.data;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.albetia.apartmentmeet.constant.ConstantParam;
import com.albetia.apartmentmeet.model.WjhMasterApplyGalleryModel;
import com.albetia.apartmentmeet.utils.CommonUtils;
import com.albetia.hhbaseutils.HHImageUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 大神营相关的网络请求数据处理类
 */
public class MasterCampManager {

    /**
     * 获取申请大神的消息
     *
     * @param userId
     * @return
     */
    public static String masterApplyMessage(String userId) {
        String url = "masterdetailnew";
        Map<String, String> params = new HashMap<>();
        params.put("user_id", userId);
        return BaseDataManager.getResult(url, params);
    }

    /**
     * 申请成为大神
     *
     * @param userId
     * @param master_class_id
     * @param master_label_ids
     * @param self_introduce
     * @param list
     * @return
     */
    public static String applyForMaster(String userId, String master_class_id, String master_label_ids, String self_introduce, String del_gallery_ids, List<WjhMasterApplyGalleryModel> list) {
        // del_gallery_ids is forwarded as given; only the new photos in list become files.
        String url = "applymaster";
        Map<String, String> params = new HashMap<>();
        params.put("user_id", userId);
        params.put("master_class_id", master_class_id);
        params.put("master_label_ids", master_label_ids);
        params.put("self_introduce", self_introduce);
        params.put("del_gallery_ids", del_gallery_ids);

        Map<String, String> fileMap = new HashMap<>();
        // k numbers only the files added, giving img_0, img_1 and so on without gaps. For example,
        // [new A, existing B, "add", new GIF C] gives img_0 = compressed A and img_1 = C from its
        // own path.
        int k = 0;
        for (int i = 0; i < list.size(); i++) {
            String path = list.get(i).getBig_img();
            if (!"add".equals(path)) {
                // Entries that already carry a user_master_gallery_id are not sent again.
                if (TextUtils.isEmpty(list.get(i).getUser_master_gallery_id())) {
                    if (!CommonUtils.isGif(path)) {
                        // The name comes from the current milliseconds, so each compressed copy
                        // normally gets its own file.
                        String current_image_path = ConstantParam.IMAGE_SAVE_CACHE + System.currentTimeMillis() + ".jpg";
                        Bitmap bitmap = BitmapFactory.decodeFile(path);
                        //压缩成功
                        if (HHImageUtils.compressBitmap(bitmap, 500, 500, current_image_path, 75, false).compressSuccess) {
                            fileMap.put("img_" + k, current_image_path);
                        } else {
                            fileMap.put("img_" + k, list.get(i).getBig_img());
                        }
                    } else {
                        fileMap.put("img_" + k, list.get(i).getBig_img());
                    }
                    k += 1;
                }
            }
        }
        return BaseDataManager.getUploadFileResultWithVersion(url, params, fileMap);
    }

    /**
     * 大神课程营
     *
     * @return
     */
    public static String masterCamp() {
        // No parameters are sent; the endpoint is called with an empty map.
        String url = "masterclassinfolist";
        Map<String, String> params = new HashMap<>();
        return BaseDataManager.getResult(url, params);
    }

    /**
     * 大神营申请人标签
     *
     * @param userId
     * @return
     */
    public static String masterApply(String userId) {
        String url = "masterlabelinfolist";
        Map<String, String> params = new HashMap<>();
        params.put("user_id", userId);
        return BaseDataManager.getResult(url, params);
    }

    /**
     * 修改个人码牌背景
     *
     * @param user_id
     * @param is_default
     * @param back_img
     * @param mark
     * @return
     */
    public static String updateUserCode(String user_id, String is_default, String back_img, String mark) {
        String url = "updateusercodebackinfo";
        Map<String, String> params = new HashMap<>();
        params.put("user_id", user_id);
        params.put("is_default", is_default);
        // Only mark "1" uploads back_img as a file. For any other mark, back_img is ignored and
        // just user_id and is_default are sent.
        if ("1".equals(mark)) {
            Map<String, String> fileMap = new HashMap<>();
            fileMap.put("back_img", back_img);
            return BaseDataManager.getUploadFileResultWithVersion(url, params, fileMap);
        } else {
            return BaseDataManager.getResult(url, params);
        }
    }

    /**
     * 添加大神自定义标签
     *
     * @param add_type
     * @param module_type
     * @param key_name
     * @param user_id
     * @return
     */
    public static String addMaster(String add_type, String module_type, String key_name, String user_id) {
        // All four values are forwarded unchanged to the "addcustominfo" endpoint.
        String url = "addcustominfo";
        Map<String, String> params = new HashMap<>();
        params.put("add_type", add_type);
        params.put("module_type", module_type);
        params.put("key_name", key_name);
        params.put("user_id", user_id);
        return BaseDataManager.getResult(url, params);
    }

    /**
     * 删除大神自定义标签
     *
     * @param mark
     * @param key_id
     * @param user_id
     * @return
     */
    public static String deleteMaster(String mark, String key_id, String user_id) {
        // mark and key_id are forwarded unchanged together with user_id.
        String url = "deletecustominfo";
        Map<String, String> params = new HashMap<>();
        params.put("mark", mark);
        params.put("key_id", key_id);
        params.put("user_id", user_id);
        return BaseDataManager.getResult(url, params);
    }
}
