/*
 * Sends an "editgroupinfo" request and returns its String result; the first argument goes out as
 * group_id and type goes out as mark.
 */
package com.albetia.apartmentmeet.data;

import java.util.HashMap;
import java.util.Map;

public class LybDataManager {
    public static String editGroupInfo(String userId, String data, String type) {
        String url = "editgroupinfo";
        Map<String, String> params = new HashMap<>();
        params.put("group_id", userId);
        params.put("mark", type);

        // With mark "1", data is sent as the group_img upload and groupinfo_str is still included,
        // as an empty string; any other mark sends data itself as groupinfo_str.
        if ("1".equals(type)) {
            params.put("groupinfo_str", "");
            Map<String, String> fileMap = new HashMap<>();
            fileMap.put("group_img", data);
            return BaseDataManager.getUploadFileResultWithVersion(url, params, fileMap);
        } else {
            params.put("groupinfo_str", data);
            return BaseDataManager.getResult(url, params);
        }
    }
}
