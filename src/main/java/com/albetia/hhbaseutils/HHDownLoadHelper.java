/*
 * Downloads one URL to a file path over HttpURLConnection and reports success as a boolean.
 */
package com.albetia.hhbaseutils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 文件下载
 */
public class HHDownLoadHelper {
    /**
     * 把url的内容下载到savePath，失败时删除不完整的文件
     */
    public static boolean download(String url, String savePath) {
        File file = new File(savePath);
        // Creates missing parent directories; a bare file name has no parent, so this step is
        // skipped.
        if (file.getParentFile() != null) {
            HHFileUtils.createDir(file.getParent());
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Ten seconds for connecting, and ten seconds for each wait between reads.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            // Any status but 200 returns false before the file is opened, so an existing file at
            // savePath stays as it was.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            // Both streams close before true is returned, so the file is fully written when the
            // caller sees success.
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
            }
            return true;
        } catch (IOException e) {
            HHLog.i("HHDownLoadHelper", "download:" + url, e);
            // After any IOException, deletes whatever is at savePath, whether it was written
            // partly here or was already there.
            file.delete();
            return false;
        } finally {
            // Runs on every path, including the early false and the error return.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
