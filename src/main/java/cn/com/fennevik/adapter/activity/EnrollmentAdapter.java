/*
 * Binds each signed-up person to a row: real name, a sex icon, total mileage, total time, average
 * speed and an avatar from the shared ImageLoader. The list is held by reference like in
 * ActivityAdapter, so callers change it in place and then call refresh. Each created row gets one
 * click listener that passes the holder's current adapter position to the abstract onItemClick.
 */
package cn.com.fennevik.adapter.activity;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.fennevik.R;
import cn.com.fennevik.api.life.bean.JoinedBean;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * RecyclerView adapter over the list of people signed up for an activity, held by reference:
 * callers refill the list in place and call refresh. Subclasses decide what tapping a row does.
 */
public abstract class EnrollmentAdapter extends RecyclerView.Adapter<EnrollmentAdapter.EnrollmentViewHolder>
{
    private Context                              context;
    private ArrayList<JoinedBean.JoinedListBean> items;
    
    public EnrollmentAdapter(Context context, ArrayList<JoinedBean.JoinedListBean> items)
    {
        this.context = context;
        this.items = items;
    }
    
    @Override
    public EnrollmentViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // false leaves attaching the row to RecyclerView, which needs parent only for layout
        // params.
        View view = LayoutInflater.from(context).inflate(R.layout.enrollment_item, parent, false);
        final EnrollmentViewHolder viewHolder = new EnrollmentViewHolder(view);
        // The position is looked up when the tap happens, so a recycled row reports the item it
        // shows now, or -1 if it is no longer bound.
        view.setOnClickListener(v -> onItemClick(viewHolder.getAdapterPosition()));
        return viewHolder;
    }
    
    @Override
    public void onBindViewHolder(EnrollmentViewHolder viewHolder, int position)
    {
        // position comes from RecyclerView and is always below getItemCount, that is items.size().
        JoinedBean.JoinedListBean item = items.get(position);
        viewHolder.nameView.setText(item.realname);
        // Sex "1" is 男 and "2" is 女, as on the user centre; 保密 shows no icon.
        if ("1".equals(item.xingbie))
        {
            viewHolder.sexView.setVisibility(View.VISIBLE);
            viewHolder.sexView.setImageResource(R.drawable.male);
        }
        else if ("2".equals(item.xingbie))
        {
            viewHolder.sexView.setVisibility(View.VISIBLE);
            viewHolder.sexView.setImageResource(R.drawable.female);
        }
        else
        {
            // INVISIBLE rather than GONE keeps the icon's space, so names line up in every row. It
            // also hides an icon left over from a recycled row.
            viewHolder.sexView.setVisibility(View.INVISIBLE);
        }
        // The three statistics are shown as the server sent them, with no unit or formatting
        // added.
        viewHolder.mileageView.setText(item.zonglicheng);
        viewHolder.timeView.setText(item.zongshijian);
        viewHolder.averageView.setText(item.pingjunshudu);
        if (!TextUtils.isEmpty(item.avatar))
        {
            // The avatar's relative path is appended to a fixed upload prefix.
            ImageLoader.getInstance().displayImage("http://api.example/upfile/" + item.avatar, viewHolder.headView);
        }
        else
        {
            // Setting the default explicitly stops a recycled row from keeping another person's
            // avatar.
            viewHolder.headView.setImageResource(R.drawable.head_default);
        }
    }
    
    @Override
    public int getItemCount()
    {
        return items.size();
    }
    
    /**
     * Redraws every row after the caller changed the list.
     */
    public void refresh()
    {
        notifyDataSetChanged();
    }
    
    /**
     * Receives the adapter position of the tapped row, which can be -1 if the data changed before
     * the click was processed.
     */
    public abstract void onItemClick(int position);
    
    public static class EnrollmentViewHolder extends RecyclerView.ViewHolder
    {
        ImageView headView;
        ImageView sexView;
        TextView  nameView;
        TextView  mileageView;
        TextView  timeView;
        TextView  averageView;
        
        /**
         * Caches the six child views once per created row so binding only sets values.
         */
        EnrollmentViewHolder(View itemView)
        {
            super(itemView);
            headView = (ImageView)itemView.findViewById(R.id.enrollment_item_head_imageView);
            sexView = (ImageView)itemView.findViewById(R.id.enrollment_item_sex_imageView);
            nameView = (TextView)itemView.findViewById(R.id.enrollment_item_name_textView);
            mileageView = (TextView)itemView.findViewById(R.id.enrollment_item_males_textView);
            timeView = (TextView)itemView.findViewById(R.id.enrollment_item_time_textView);
            averageView = (TextView)itemView.findViewById(R.id.enrollment_item_aveage_textView);
        }
    }
}
