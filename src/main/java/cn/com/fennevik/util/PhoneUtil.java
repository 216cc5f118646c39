/*
 * True only for 1 followed by exactly ten digits; null gives false.
 */
package cn.com.fennevik.util;

public class PhoneUtil {

    /**
     * 手机号码：1开头的11位数字
     */
    public static boolean isPhoneNumber(String phone) {
        return phone != null && phone.matches("1\\d{10}");
    }
}
