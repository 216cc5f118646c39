/*
 * Backs a list of MotoListItem rows. Each row shows the pinpaimingcheng field with a colon
 * appended, the xinghaomingcheng and cheling fields, an image from icourl or a default, and a
 * delete button. Rows are recycled through a holder kept in the view's tag. A delete tap goes
 * through a MotoListClickListener holding the row's position into handleDeleteClick and
 * onDeleteItem, which a subclass supplies; the adapter never edits the list itself.
 */
package cn.com.fennevik.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.fennevik.R;
import cn.com.fennevik.api.me.bean.MotoListBean.MotoListItem;
import cn.com.fennevik.util.ScreenUtil;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;

import java.util.ArrayList;

public abstract class MotoListAdapter extends BaseAdapter
{
    private Context                   context;
    private ArrayList<MotoListItem> items;
    
    public MotoListAdapter(Context context, ArrayList<MotoListItem> items)
    {
        this.context = context;
        this.items = items;
    }
    
    @Override
    public int getCount()
    {
        return items.size();
    }
    
    @Override
    public Object getItem(int position)
    {
        return items.get(position);
    }
    
    @Override
    public long getItemId(int position)
    {
        return position;
    }
    
    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        MotoListViewHolder viewHolder = null;
        if (convertView == null)
        {
            convertView = LayoutInflater.from(context).inflate(R.layout.motolist_item, parent, false);
            viewHolder = new MotoListViewHolder(convertView);
            // Here the 16:9 height goes on the bottom layout, not on the image view. With a
            // 720-pixel screen width it becomes 720 * 9 / 16 = 405.
            viewHolder.bottomLayout.getLayoutParams().height = ScreenUtil.getScreenWidth(context) * 9 / 16;
            convertView.setTag(viewHolder);
        }
        else
        {
            viewHolder = (MotoListViewHolder)convertView.getTag();
        }
        
        MotoListItem moto = items.get(position);
        viewHolder.brandNameView.setText(moto.pinpaimingcheng+":");
        viewHolder.modelView.setText(moto.xinghaomingcheng);
        viewHolder.ageView.setText(moto.cheling);
        // An empty or null icourl falls back to the bundled default drawable. Otherwise the path
        // is appended to a fixed upload-folder prefix and loaded at a 640x360 target size.
        if (!TextUtils.isEmpty(moto.icourl))
        {
           ImageLoader.getInstance().displayImage("http://files.example/upfile/" + moto.icourl, viewHolder.imageView, new ImageSize(640, 360));
        }
        else
        {
            viewHolder.imageView.setImageResource(R.drawable.list_default);
        }
        // A new listener on each bind keeps a recycled delete button tied to the row it currently
        // shows.
        viewHolder.deleteView.setOnClickListener(MotoListClickListener.create(this, position));
        return convertView;
    }
    
    final void handleDeleteClick(int position, View view)
    {
        onDeleteItem(position);
    }
    
    /**
     * Subclasses remove the item. They must also refresh the list, since nothing here calls
     * notifyDataSetChanged.
     */
    public abstract void onDeleteItem(final int position);
    
    class MotoListViewHolder
    {
        TextView  brandNameView;
        TextView  modelView;
        TextView  ageView;
        TextView  deleteView;
        ImageView imageView;
        RelativeLayout bottomLayout;
        
        public MotoListViewHolder(View convertView)
        {
            brandNameView = (TextView)convertView.findViewById(R.id.motoitem_brandname_textView);
            modelView = (TextView)convertView.findViewById(R.id.motoitem_brand_textView);
            ageView = (TextView)convertView.findViewById(R.id.motoitem_age_textView);
            imageView = (ImageView)convertView.findViewById(R.id.motoitem_imageView);
            bottomLayout = (RelativeLayout)convertView.findViewById(R.id.motoitem_item_bottomLayout);
            deleteView = (TextView)convertView.findViewById(R.id.motoitem_item_deleteText);
        }
        
    }
}
