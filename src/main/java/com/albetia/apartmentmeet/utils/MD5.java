/*
 * Hashes a string with MD5 and returns the digest as a lowercase hex string.
 */
package com.albetia.apartmentmeet.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5 {
    /**
     * 给字符串md5加密
     *
     * @param source 要加密的字符串
     * @return 加密的字符串
     */
    public static String getMD5(String source) {

        try {
            MessageDigest md = MessageDigest.getInstance("MD5");//指定算法名称
            // The bytes come from the platform default charset.
            md.update(source.getBytes());//传入要加密的字节数组
            byte[] resultBytes = md.digest();//调用此方法获得加密结果
            StringBuffer buffer = new StringBuffer(resultBytes.length * 2);//采用字符缓冲区保存加密结果
            for (int i = 0; i < resultBytes.length; i++) {
                // Each byte becomes two hex digits, high nibble first, with the mask avoiding sign
                // extension. For example, byte 0xAB gives "a" then "b" and 0x05 gives "05", so the
                // 16-byte digest always yields 32 characters.
                buffer.append(Character.forDigit((resultBytes[i] & 0xF0) >> 4, 16));
                buffer.append(Character.forDigit(resultBytes[i] & 0xF, 16));
            }
            return buffer.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            // If MD5 is unavailable, the input is returned unchanged.
            return source;
        }
    }
}
