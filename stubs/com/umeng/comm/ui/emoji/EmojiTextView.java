/*
 * Stand-in for the Umeng community SDK's emoji text view (com.umeng.comm.ui.emoji.EmojiTextView): a plain
 * TextView, the root of layout umeng_comm_emoji_item.
 */
package com.umeng.comm.ui.emoji;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class EmojiTextView extends TextView {
    public EmojiTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
