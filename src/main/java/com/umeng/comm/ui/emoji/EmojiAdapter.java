/*
 * Binds an array of EmojiBean items to a list or grid, showing each item's emoji string in a
 * recycled EmojiTextView row.
 */
package com.umeng.comm.ui.emoji;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.umeng.comm.core.utils.ResFinder;

/**
 * Adapter that shows each emoji in an EmojiTextView.
 */
class EmojiAdapter extends ArrayAdapter<EmojiBean> {
    /**
     * Created once from the constructor's context and reused for every new row.
     */
    LayoutInflater inflater;

    public EmojiAdapter(Context context, EmojiBean[] emojis) {
        super(context, ResFinder.getLayout("umeng_comm_emoji_item"), emojis);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The inflated layout's root must itself be an EmojiTextView, because the next lines
            // cast the whole row to that type.
            convertView = inflater.inflate(ResFinder.getLayout("umeng_comm_emoji_item"), parent, false);
            ViewHolder holder = new ViewHolder();
            holder.textView = (EmojiTextView) convertView;
            // The holder is attached only when a row is first created, so a recycled convertView
            // already carries its holder.
            convertView.setTag(holder);
        }
        // Runs for new and recycled rows alike, replacing whatever text the reused view showed.
        final EmojiBean emojiBean = getItem(position);
        ((ViewHolder) convertView.getTag()).textView.setText(emojiBean.getEmoji());
       
        return convertView;
    }

    class ViewHolder {
        EmojiTextView textView;
    }

}
