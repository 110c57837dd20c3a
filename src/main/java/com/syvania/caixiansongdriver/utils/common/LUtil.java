/*
 * Logging helpers whose methods have empty bodies, so no call ever outputs anything.
 */
package com.syvania.caixiansongdriver.utils.common;

/**
 * @desc log工具类，当前不输出任何内容
 */
public class LUtil {

    public static void d(Object msg) {
    }

    public static void json(String json) {
    }

}
