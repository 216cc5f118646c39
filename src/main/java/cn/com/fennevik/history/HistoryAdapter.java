/*
 * Adapts a list of objects to rows inflated from the history item layout. Each row is inflated
 * once and given a holder that looks up its two text views. After that the row is reused by
 * reading the holder back from its tag.
 */
package cn.com.fennevik.history;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.fennevik.R;

import java.util.ArrayList;

public class HistoryAdapter extends BaseAdapter {
    private Context context;
    /**
     * Must not be null, because getCount and getItem use it directly.
     */
    private ArrayList<Object> items;
    public HistoryAdapter(Context _context,ArrayList<Object> items){
        this.context = _context;
        this.items = items;
    }
    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        HistoryItemHolder holder;
        if(convertView == null){
            LayoutInflater inflater = LayoutInflater.from(context);
            // Inflates with the parent's layout params but does not attach, because the list adds
            // the row itself.
            convertView = inflater.inflate(R.layout.history_item,viewGroup,false);
            holder = new HistoryItemHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder = (HistoryItemHolder)convertView.getTag();
        }
        return convertView;
    }

    class HistoryItemHolder{
        public TextView formText,toText;
        public HistoryItemHolder(View view){
            formText = (TextView)view.findViewById(R.id.history_item_form_textView);
            toText  = (TextView)view.findViewById(R.id.history_item_to_textView);
        }
    }
}
