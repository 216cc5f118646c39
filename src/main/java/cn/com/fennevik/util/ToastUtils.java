/*
 * Shows short toasts through two reused Toast objects, one positioned by a gravity and one plain,
 * so a new message replaces the text on screen instead of queueing another toast. Both paths share
 * lastMessage, lastShowTime and currentTime, so a message shown by one affects whether the other
 * treats it as new.
 */
package cn.com.fennevik.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
    private static Toast gravityToast = null;
    private static Toast plainToast = null;
    private static long lastShowTime = 0;
    private static long currentTime = 0;
    private static String lastMessage;

    /**
     * 控制 toast 连续显示
     *
     * @param gravity toast显示的位置
     */

    public static void showToastWithGravity(Context context, String message, int gravity) {
        // The first call builds the Toast from this context and gravity; later calls reuse it
        // whatever context they pass.
        if (gravityToast == null) {
            gravityToast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
            gravityToast.setGravity(gravity, 0, 0);
            gravityToast.show();
            lastShowTime = System.currentTimeMillis();
        } else {
            currentTime = System.currentTimeMillis();
            // A new message updates the text and gravity and shows at once; the same message shows
            // again only when the clock has moved since lastShowTime.
            if (!message.equals(lastMessage)) {
                lastMessage = message;
                gravityToast.setText(message);
                gravityToast.setGravity(gravity, 0, 0);
                gravityToast.show();
            } else if (currentTime - lastShowTime > 0) {
                gravityToast.show();
            }
        }
        lastShowTime = currentTime;
    }

    /**
     * Resolves the string resource, then follows the same path as showToastWithGravity.
     */
    public static void showToastResWithGravity(Context context, int id, int gravity) {
        String str = context.getString(id);
        showToastWithGravity(context, str, gravity);
    }

    public static void showToast(Context cxt, String msg) {
        if (plainToast == null) {
            plainToast = Toast.makeText(cxt, msg, Toast.LENGTH_SHORT);
            plainToast.show();
            lastShowTime = System.currentTimeMillis();
        } else {
            currentTime = System.currentTimeMillis();
            if (!msg.equals(lastMessage)) {
                lastMessage = msg;
                plainToast.setText(msg);
                plainToast.show();
            } else {
                if (currentTime - lastShowTime > 0) {
                    plainToast.show();
                }
            }
        }
        lastShowTime = currentTime;
    }


    /**
     * Resolves the string resource, then follows the same path as showToast.
     */
    public static void showToastRes(Context cxt, int msg) {
        String str = cxt.getString(msg);
        showToast(cxt, str);
    }
}
