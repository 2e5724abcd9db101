/*
 * Blocking HTTP helpers on HttpURLConnection for GET, URL-encoded form POST and multipart upload.
 * Each request opens its connection through openConnection with 10-second connect and read
 * timeouts, writes its body if it has one, and ends in readResponse. readResponse returns the body
 * only for status 200 and always disconnects. IOExceptions are logged and turned into null, so
 * callers see null both for network errors and for other statuses. sendPostRequestWithArray turns
 * lists of objects into JSON-array parameters and then reuses sendPostRequest.
 */
package com.albetia.hhbaseutils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * 网络请求：返回响应的文本（UTF-8），请求失败或响应码不是200时返回null
 */
public class HHWebDataUtils {
    private static final String tag = "HHWebDataUtils";
    /**
     * In milliseconds, used for both the connect and the read timeout.
     */
    private static final int TIME_OUT = 10000;
    /**
     * Multipart headers and parts are separated by CRLF line ends.
     */
    private static final String LINE_END = "\r\n";

    /**
     * GET请求
     */
    public static String sendGetRequest(String url) {
        try {
            HttpURLConnection connection = openConnection(url);
            connection.setRequestMethod("GET");
            return readResponse(connection);
        } catch (IOException e) {
            HHLog.i(tag, "sendGetRequest:" + url, e);
            return null;
        }
    }

    /**
     * 表单POST请求，参数值按UTF-8做URL编码
     */
    public static String sendPostRequest(String url, Map<String, String> params) {
        StringBuilder body = new StringBuilder();
        try {
            if (params != null) {
                // Keys and values are URL-encoded as UTF-8 and joined with '&', so {"a":"x y"}
                // gives "a=x+y"; a null value is sent as the text "null".
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    if (body.length() > 0) {
                        body.append('&');
                    }
                    body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                            .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
                }
            }
            HttpURLConnection connection = openConnection(url);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
            // Closing the output stream ends the body before readResponse asks for the status.
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            return readResponse(connection);
        } catch (IOException e) {
            HHLog.i(tag, "sendPostRequest:" + url, e);
            return null;
        }
    }

    /**
     * 表单POST请求，arrays中的每个集合转为JSON数组（集合中对象的字段名为键）作为一个参数
     */
    public static String sendPostRequestWithArray(String url, Map<String, String> params, Map<String, List<?>> arrays) {
        if (arrays != null) {
            for (Map.Entry<String, List<?>> entry : arrays.entrySet()) {
                // Writes into the caller's params map, replacing any existing key, so the map
                // keeps the JSON entries afterwards; params must be non-null when arrays has
                // entries.
                params.put(entry.getKey(), toJsonArray(entry.getValue()).toString());
            }
        }
        return sendPostRequest(url, params);
    }

    /**
     * multipart/form-data的POST请求
     *
     * @param files 键为参数名，值为本地文件的路径；不存在的文件不上传
     */
    public static String sendPostRequestWithFile(String url, Map<String, String> params, Map<String, String> files) {
        // A random UUID serves as the boundary, so it is unlikely to appear inside the content.
        String boundary = UUID.randomUUID().toString();
        try {
            HttpURLConnection connection = openConnection(url);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            try (DataOutputStream out = new DataOutputStream(connection.getOutputStream())) {
                if (params != null) {
                    for (Map.Entry<String, String> entry : params.entrySet()) {
                        // Each text part is a boundary line, a Content-Disposition with the name,
                        // a UTF-8 text type, a blank line, then the raw value and CRLF.
                        writeText(out, "--" + boundary + LINE_END
                                + "Content-Disposition: form-data; name=\"" + entry.getKey() + "\"" + LINE_END
                                + "Content-Type: text/plain; charset=utf-8" + LINE_END + LINE_END
                                + entry.getValue() + LINE_END);
                    }
                }
                if (files != null) {
                    for (Map.Entry<String, String> entry : files.entrySet()) {
                        File file = new File(String.valueOf(entry.getValue()));
                        // Paths that are not existing regular files are skipped with no error.
                        if (!file.isFile()) {
                            continue;
                        }
                        writeText(out, "--" + boundary + LINE_END
                                + "Content-Disposition: form-data; name=\"" + entry.getKey() + "\"; filename=\"" + file.getName() + "\"" + LINE_END
                                + "Content-Type: application/octet-stream" + LINE_END + LINE_END);
                        try (InputStream in = new FileInputStream(file)) {
                            // The file bytes are streamed as they are, 8 KB at a time, with no
                            // encoding.
                            copy(in, out);
                        }
                        writeText(out, LINE_END);
                    }
                }
                // The closing boundary ends with two hyphens and is written even when no part was
                // written.
                writeText(out, "--" + boundary + "--" + LINE_END);
            }
            return readResponse(connection);
        } catch (IOException e) {
            HHLog.i(tag, "sendPostRequestWithFile:" + url, e);
            return null;
        }
    }

    private static HttpURLConnection openConnection(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(TIME_OUT);
        connection.setReadTimeout(TIME_OUT);
        return connection;
    }

    private static String readResponse(HttpURLConnection connection) throws IOException {
        try {
            // Any other status, including other 2xx codes, gives null; getResponseCode sends the
            // request if it has not been sent yet.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                HHLog.i(tag, "response code:" + connection.getResponseCode());
                return null;
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                copy(in, out);
                return out.toString("UTF-8");
            }
        } finally {
            // disconnect runs in finally on every path, including the non-200 return.
            connection.disconnect();
        }
    }

    private static void writeText(OutputStream out, String text) throws IOException {
        out.write(text.getBytes(StandardCharsets.UTF_8));
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
    }

    private static JSONArray toJsonArray(List<?> list) {
        JSONArray array = new JSONArray();
        if (list == null) {
            return array;
        }
        for (Object item : list) {
            JSONObject object = new JSONObject();
            // Only fields declared by the item's own class are written, not superclass fields;
            // null values are left out because JSONObject.put removes the key for null.
            for (Field field : item.getClass().getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()) {
                    continue;
                }
                field.setAccessible(true);
                try {
                    object.put(field.getName(), field.get(item));
                } catch (JSONException | IllegalAccessException e) {
                    // A field that fails is logged and left out, and the other fields are still
                    // written.
                    HHLog.i(tag, "toJsonArray:" + field.getName(), e);
                }
            }
            array.put(object);
        }
        return array;
    }
}
