/*
 * Reads a whole stream into a String decoded as UTF-8.
 */
package com.albetia.hhbaseutils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 流操作
 */
public class HHStreamUtils {
    /**
     * 读取输入流的全部内容（UTF-8），读完后关闭流
     */
    public static String convertStreamToString(InputStream inputStream) throws IOException {
        // Try-with-resources closes the caller's stream on success and on failure, so it cannot be
        // read again after this call.
        try (InputStream in = inputStream) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toString("UTF-8");
        }
    }
}
