/*
 * Sends form POSTs to the base address plus a method name and logs each response tagged with that
 * name. The plain variants send the parameters as given. The WithVersion variants first write the
 * app's version name into the same map under "v". The file variant sends the parameter and file
 * maps through sendPostRequestWithFile.
 */
package com.albetia.apartmentmeet.data;

import com.albetia.apartmentmeet.ui.AlbeTiaApplication;
import com.albetia.hhbaseutils.HHAppUtils;
import com.albetia.hhbaseutils.HHLog;
import com.albetia.hhbaseutils.HHWebDataUtils;

import java.util.Map;

/**
 * 接口请求：表单POST到服务器地址 + 接口名，返回响应文本，出错时为null
 */
public class BaseDataManager {
    private static final String tag = BaseDataManager.class.getSimpleName();
    /**
     * Method names are appended straight onto this address, so it must end with a slash.
     */
    private static final String BASE_URL = "http://api.sample.example/";

    public static String getResult(String method, Map<String, String> params) {
        String result = HHWebDataUtils.sendPostRequest(BASE_URL + method, params);
        // The full response text is logged at info level for every request.
        HHLog.i(tag, method + " result==" + result);
        return result;
    }

    /**
     * 参数中带上版本号v
     */
    public static String getResultWithVersion(String method, Map<String, String> params) {
        return getResult(method, addVersion(params));
    }

    public static String getRequestResult(String method, Map<String, String> params) {
        // Identical to getResult; no version is added.
        return getResult(method, params);
    }

    public static String getRequestResult(String method, Map<String, String> params, Map<String, String> files) {
        String result = HHWebDataUtils.sendPostRequestWithFile(BASE_URL + method, params, files);
        HHLog.i(tag, method + " result==" + result);
        return result;
    }

    /**
     * 上传文件，files的key为文件参数名，value为本地文件路径
     */
    public static String getUploadFileResultWithVersion(String method, Map<String, String> params, Map<String, String> files) {
        return getRequestResult(method, addVersion(params), files);
    }

    private static Map<String, String> addVersion(Map<String, String> params) {
        // Writes into the caller's map and returns that same map. Any "v" the caller had set is
        // overwritten with the version name from the application context.
        params.put("v", HHAppUtils.getVerName(AlbeTiaApplication.getMyApplicationContext()));
        return params;
    }
}
