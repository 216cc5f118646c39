/*
 * Formats epoch milliseconds with a SimpleDateFormat pattern, in the default locale unless one is
 * passed; each call builds a new formatter.
 */
package cn.com.fennevik.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    /**
     * 按pattern格式化毫秒时间
     */
    public static String formatDate(long millis, String pattern) {
        return formatDate(millis, pattern, Locale.getDefault());
    }

    public static String formatDate(long millis, String pattern, Locale locale) {
        return new SimpleDateFormat(pattern, locale).format(new Date(millis));
    }
}
