/*
 * Backs a list of certificate rows. Each row shows a title built from the bean's guizemingcheng
 * and state, an image loaded from the bean's url or a default picture, and a delete button. The
 * list passed in is kept by reference, so callers that change it must call notifyDataSetChanged
 * themselves. A delete tap goes through a CertificateClickListener bound to the row's position,
 * then into handleDeleteClick, then onDeleteItem, which a subclass implements to do the removal.
 */
package cn.com.fennevik.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.fennevik.R;
import cn.com.fennevik.api.me.bean.CertificateBean;
import cn.com.fennevik.util.ScreenUtil;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;

import java.util.ArrayList;

public abstract class CertificateAdapter extends BaseAdapter
{
    private Context                   context;
    private ArrayList<CertificateBean> certificates;
    
    public CertificateAdapter(Context context, ArrayList<CertificateBean> certificates)
    {
        this.context = context;
        this.certificates = certificates;
    }
    
    @Override
    public int getCount()
    {
        return certificates.size();
    }
    
    @Override
    public Object getItem(int position)
    {
        return certificates.get(position);
    }
    
    @Override
    public long getItemId(int position)
    {
        // Ids are just positions, so a row's id changes when an item before it is removed.
        return position;
    }
    
    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        CertificateViewHolder viewHolder = null;
        // A new row is inflated once and gets a holder in its tag, while a recycled row reuses
        // that holder, so findViewById runs only when a row is created.
        if (convertView == null)
        {
            convertView = LayoutInflater.from(context).inflate(R.layout.certificate_item, parent, false);
            viewHolder = new CertificateViewHolder(convertView);
            // The image height is set to 16:9 of the screen width once, at inflation. For example,
            // a 1080-pixel width gives 1080 * 9 / 16 = 607 after integer division.
            viewHolder.imageView.getLayoutParams().height = ScreenUtil.getScreenWidth(context) * 9 / 16;
            convertView.setTag(viewHolder);
        }
        else
        {
            viewHolder = (CertificateViewHolder)convertView.getTag();
        }
        
        CertificateBean certificate = certificates.get(position);
        // States "0", "1" and "4" add their review note to the title. Any other state shows the
        // name alone, so a recycled row never keeps the previous certificate's title.
        if ("0".equals(certificate.state))
        {
            viewHolder.titleView.setText(certificate.guizemingcheng+" (正在审核中)");
        }
        else if ("1".equals(certificate.state))
        {
            viewHolder.titleView.setText(certificate.guizemingcheng+" (审核通过)");
        }
        else if ("4".equals(certificate.state))
        {
            viewHolder.titleView.setText(certificate.guizemingcheng+" (审核失败)");
        }
        else
        {
            viewHolder.titleView.setText(certificate.guizemingcheng);
        }
        // A new listener is set on every bind, so a recycled delete button reports the row it
        // shows now rather than the one it showed before.
        viewHolder.deleteView.setOnClickListener(CertificateClickListener.create(this, position));
        // TextUtils.isEmpty treats null like empty, so both fall back to the bundled default
        // drawable. Any other url is appended to a fixed upload-folder prefix and loaded at a
        // 640x360 target size.
        if (!TextUtils.isEmpty(certificate.url))
        {
           ImageLoader.getInstance().displayImage("http://files.example/upfile/" + certificate.url, viewHolder.imageView, new ImageSize(640, 360));
        }
        else
        {
            viewHolder.imageView.setImageResource(R.drawable.list_default);
        }
        return convertView;
    }
    
    /**
     * Called by the row's listener. The clicked view is passed in, but only the position reaches
     * onDeleteItem.
     */
    final void handleDeleteClick(int position, View view)
    {
        onDeleteItem(position);
    }
    
    /**
     * Subclasses remove the item at this position. Nothing in this adapter edits the list, so the
     * subclass must also refresh the list view.
     */
    public abstract void onDeleteItem(final int position);
    
    class CertificateViewHolder
    {
        TextView  titleView;
        TextView  deleteView;
        ImageView imageView;
        
        public CertificateViewHolder(View convertView)
        {
            titleView = (TextView)convertView.findViewById(R.id.certificate_item_typeText);
            deleteView = (TextView)convertView.findViewById(R.id.certificate_item_deleteText);
            imageView = (ImageView)convertView.findViewById(R.id.certificate_item_imageView);
        }
        
    }
}
