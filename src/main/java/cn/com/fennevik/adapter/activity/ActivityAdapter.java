/*
 * Binds each activity item to a list row: title, contact name, a formatted gathering time, a cover
 * image and an avatar loaded through the shared ImageLoader, with default drawables when a field
 * is empty. The list is kept by reference, so getItemCount and onBindViewHolder read whatever the
 * caller last put in it, and refresh has to follow any change. Taps go through one listener set
 * per created row to the abstract onItemClick, with the holder's current adapter position.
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
import cn.com.fennevik.api.life.bean.ActivityBean;
import cn.com.fennevik.util.DateUtil;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;

import java.util.ArrayList;

/**
 * RecyclerView adapter over an activity list held by reference: callers refill the list in place
 * and call refresh. Subclasses decide what tapping a row does.
 */
public abstract class ActivityAdapter extends RecyclerView.Adapter<ActivityAdapter.ActivityViewHolder>
{
    /**
     * Used only to get a LayoutInflater for new rows.
     */
    private Context                             context;
    /**
     * Shared with the caller, not copied; changing it without calling refresh leaves the
     * RecyclerView out of step with getItemCount.
     */
    private ArrayList<ActivityBean.ActivityItem> items;
    
    public ActivityAdapter(Context context, ArrayList<ActivityBean.ActivityItem> items)
    {
        this.context = context;
        this.items = items;
    }
    
    @Override
    public ActivityViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // The last argument is false because RecyclerView attaches the row itself; parent only
        // supplies the layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.activity_item, parent, false);
        final ActivityViewHolder viewHolder = new ActivityViewHolder(view);
        // The position is read at tap time, so a recycled row reports the item it now shows.
        view.setOnClickListener(v -> onItemClick(viewHolder.getAdapterPosition()));
        return viewHolder;
    }
    
    @Override
    public void onBindViewHolder(ActivityViewHolder viewHolder, int position)
    {
        ActivityBean.ActivityItem item = items.get(position);
        viewHolder.titleView.setText(item.biaoti);
        viewHolder.userNameView.setText(item.lianxiren);
        // 集合时间 comes in epoch seconds, as on the detail screen.
        if (!TextUtils.isEmpty(item.jiheshijian))
        {
            // Long.parseLong throws NumberFormatException on a non-numeric value. The product
            // scales seconds to milliseconds, so 1500000000 becomes 1500000000000 before it is
            // formatted as year/month/day hour:minute.
            viewHolder.timeView.setText(DateUtil.formatDate(Long.parseLong(item.jiheshijian) * 1000L, "yyyy/MM/dd HH:mm"));
        }
        else
        {
            // Cleared explicitly because a recycled holder would otherwise keep the previous
            // item's time.
            viewHolder.timeView.setText("");
        }
        if (!TextUtils.isEmpty(item.icourl))
        {
            // The relative icon path is appended to a fixed upload prefix, and the request asks
            // ImageLoader for a 640×360 target size when decoding.
            ImageLoader.getInstance().displayImage("http://sys.ridenav.example/upfile/" + item.icourl, viewHolder.imageView, new ImageSize(640, 360));
        }
        else
        {
            // Resetting to the default stops a recycled row from showing the previous item's cover
            // while nothing loads.
            viewHolder.imageView.setImageResource(R.drawable.list_default);
        }
        if (!TextUtils.isEmpty(item.avatar))
        {
            ImageLoader.getInstance().displayImage("http://api.example/upfile/" + item.avatar, viewHolder.headView);
        }
        else
        {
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
     * Gets the tapped row's adapter position, which is RecyclerView.NO_POSITION (-1) if the row
     * was unbound before the click was handled.
     */
    public abstract void onItemClick(int position);
    
    public static class ActivityViewHolder extends RecyclerView.ViewHolder
    {
        ImageView imageView;
        ImageView headView;
        TextView  titleView;
        TextView  userNameView;
        TextView  timeView;
        
        /**
         * Looks up each child view once per created row, so binding does no findViewById calls.
         */
        ActivityViewHolder(View itemView)
        {
            super(itemView);
            imageView = (ImageView)itemView.findViewById(R.id.strategy_item_info_imageView);
            headView = (ImageView)itemView.findViewById(R.id.strategy_item_head_draweeView);
            titleView = (TextView)itemView.findViewById(R.id.strategy_item_info_textView);
            userNameView = (TextView)itemView.findViewById(R.id.strategy_item_username_textView);
            timeView = (TextView)itemView.findViewById(R.id.strategy_item_time_textView);
        }
    }
}
