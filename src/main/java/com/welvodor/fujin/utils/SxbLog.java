/*
 * Logging facade whose i and e methods discard their arguments and produce no output.
 */
package com.welvodor.fujin.utils;

/**
 * [Log工具类]，当前不输出日志
 */
public class SxbLog {

    public static void i(String tag, String msg) {
    }

    public static void e(String tag, String msg) {
    }
}
