/*
 * Computes MD5 digests of a file's contents, a string's bytes or Base64-decoded data, and turns
 * each 16-byte digest into 32 lowercase hex characters through byteArrayToHexString.
 * hexStringtoByteArray maps hex text back to bytes. On failure the file variant returns an empty
 * string, and the string variants return null when the digest step throws.
 */
package com.qq.e.comm.util;

import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.security.MessageDigest;

/**
 * @Description  MD5计算相关类
 *
 */
public class Md5Util {

    /*
     * 十六进制字符表，包含[0-9][a-f]
     */
    private final static String[] hexDigits = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "a", "b", "c", "d", "e", "f"};

    /**
     * @Description  将一个byte数组转换成一个16进制的字符串形式
     */
    public static String byteArrayToHexString(byte[] b) {
        StringBuffer resultsb = new StringBuffer();
        // Worked example: byte -1 becomes n = 255, so d1 = 15 and d2 = 15, which appends "ff";
        // byte 10 gives d1 = 0 and d2 = 10, which appends "0a". Every byte yields exactly two
        // characters.
        for (int i = 0; i < b.length; i++) {
            // 提取一个byte转换成数值形式
            int n = b[i];
            //因为有正负数形式，所以要将小于0的转化为128－255
            if (n < 0) n += 256;
            //高4位在字符表中的下标
            int d1 = n / 16;
            //低4位在字符表中的下标
            int d2 = n % 16;
            //在resultsb尾部追加两个十六进制字符
            resultsb.append(hexDigits[d1]).append(hexDigits[d2]);
        }
        return resultsb.toString();
    }

    /**
     * @param file 目标文件
     * @returns 十六进制的MD5字符串，失败时为空字符串
     * @Description 对目标文件计算Md5
     */
    public static String encode(File file) {

        if (file == null) {
            return "";
        }

        FileInputStream in = null;
        try {
            //读取需要计算的文件
            in = new FileInputStream(file);
            //得到一个MD5算法的实现
            MessageDigest md = MessageDigest.getInstance("MD5");
            int len = -1;
            byte[] buffer = new byte[1024];
            //逐块读取文件内容并更新摘要
            while ((len = in.read(buffer)) > 0) {
                md.update(buffer, 0, len);
            }
            //将摘要字节数组转化成十六进制的字符串
            return byteArrayToHexString(md.digest());
        } catch (Exception e) {
            return "";
        } finally {
            //计算结束，回收资源
            try {
                if (in != null) in.close();
            } catch (Exception ex) {
            }
        }

    }

    public static String encode(String source) {
        String s = null;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // getBytes() uses the platform default charset, so the digest of non-ASCII text
            // depends on it. A null source throws inside the try, and null is returned.
            s = byteArrayToHexString(md.digest(source.getBytes()));
        } catch (Exception e) {
        }
        return s;
    }

    /**
     * 将base64转化为bytearray后进行md5
     */
    public static String encodeBase64String(String base64String) {
        // Decoding happens before the try, so malformed Base64 throws to the caller instead of
        // producing null.
        byte[] bytes = Base64.decode(base64String, Base64.DEFAULT);
        String digest = null;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            digest = byteArrayToHexString(md.digest(bytes));
        } catch (Exception e) {
            GDTLogger.e("Exception while md5 base64String", e);
        }
        return digest;
    }

    /**
     * 16进制的字符串表示转成字节数组
     *
     * @param hexString 16进制格式的字符串
     * @return 转换后的字节数组，长度为奇数时为null
     **/
    public static byte[] hexStringtoByteArray(String hexString) {

        if (hexString.length() % 2 != 0) {
            return null;
        }

        byte[] byteArray = new byte[hexString.length() / 2];
        // Lowercasing lets "A"–"F" decode like "a"–"f". Worked example: "7F" gives 7 << 4 = 112,
        // plus 15, so 127. "80" gives 128, which the check below reduces to -128 to fit a signed
        // byte.
        for (int i = 0; i < hexString.length() - 1; i += 2) {//每两个字符描述一个字节
            char high = Character.toLowerCase(hexString.charAt(i));
            char low = Character.toLowerCase(hexString.charAt(i + 1));
            int value = (high <= '9' ? high - '0' : high - 'a' + 10) << 4;
            if (low <= '9') {
                value += low - '0';
            } else {
                value += low - 'a' + 10;
            }
            if (value > 127) {
                value -= 256;
            }
            byteArray[i / 2] = (byte) value;
        }

        return byteArray;
    }

}
