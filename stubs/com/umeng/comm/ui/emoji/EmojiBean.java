/*
 * Stand-in for the Umeng community SDK's emoji bean (com.umeng.comm.ui.emoji.EmojiBean).
 */
package com.umeng.comm.ui.emoji;

public class EmojiBean {
    private final String emoji;

    public EmojiBean(String emoji) {
        this.emoji = emoji;
    }

    public String getEmoji() {
        return emoji;
    }
}
