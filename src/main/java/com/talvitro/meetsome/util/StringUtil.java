/*
 * Small string helpers: a pattern check for mobile numbers, and URL encoding in UTF-8.
 */
package com.talvitro.meetsome.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class StringUtil {

    /**
     * 11位大陆手机号
     */
    public static boolean isMobile(String mobile) {
        // matches requires the whole string to fit. 13811110001 passes; 12345678901 fails on its
        // second digit, and the ten-digit 1386666000 fails on length.
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    /**
     * UTF-8 URL编码（服务端解码）
     */
    public static String toUTF8(String str) {
        try {
            return URLEncoder.encode(str, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return str;
        }
    }
}
