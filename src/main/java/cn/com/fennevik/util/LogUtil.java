/*
 * Offers one static method per log level for callers to send messages through.
 */
package cn.com.fennevik.util;

/**
 * 日志管理类，目前各方法均不输出日志
 */
public class LogUtil {

    public static void logVerbose(String tagName, String content) {
    }

    public static void logDebug(String tagName, String content) {
    }

    public static void logInfo(String tagName, String content) {
    }

    public static void logError(String tagName, String content) {
    }

}
