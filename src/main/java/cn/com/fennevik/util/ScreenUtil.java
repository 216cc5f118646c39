/*
 * Reads display metrics; dpToPx rounds by adding 0.5, e.g. 3 dp at density 1.5 is 4.5+0.5,
 * truncated to 5.
 */
package cn.com.fennevik.util;

import android.content.Context;

public class ScreenUtil {

    /**
     * 屏幕宽度(px)
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * dp转px，四舍五入
     */
    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
