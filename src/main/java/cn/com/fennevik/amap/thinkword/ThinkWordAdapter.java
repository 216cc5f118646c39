/*
 * Adapts a list of AMap input tips to list rows, each showing an icon, a name and a district. Rows
 * are inflated once and reused through a holder kept in the view's tag. A tip whose name, adcode
 * and district are all non-empty gets the POI icon and shows its district; any empty field gives
 * the search icon and hides the district line. A null list gives zero rows.
 */
package cn.com.fennevik.amap.thinkword;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.fennevik.R;

import com.amap.api.services.help.Tip;

import java.util.List;

public class ThinkWordAdapter extends BaseAdapter {


	public static final String TAG = "ThinkWordAdapter";
    private Context context;

	private List<Tip> tips;
	/**
	 * Holds the tip bound by the latest getView call.
	 */
	private Tip currentTip;

	public ThinkWordAdapter(Context context, List<Tip> tips) {
		this.context = context;
		this.tips = tips;
	}

	@Override
	public int getCount() {
		return tips != null ? tips.size() : 0;
	}

	@Override
	public Object getItem(int index) {
		return tips != null ? tips.get(index) : null;
	}

	@Override
	public long getItemId(int index) {
		return index;
	}

	@Override
	public View getView(int index, View view, ViewGroup parent) {
		if (tips == null) {
			return null;
		}
		ThinkWordViewHolder holder;
		// A new row is inflated and its three views are looked up once; a recycled row reads them
		// back from its tag.
		if (view == null) {
			holder = new ThinkWordViewHolder();
			view = LayoutInflater.from(context).inflate(
					R.layout.item_amap_thinkword, null);
			holder.iconView = (ImageView) view.findViewById(R.id.img_title);
			holder.nameText = (TextView) view
					.findViewById(R.id.txt_thinkword_name);
			holder.addressText = (TextView) view
					.findViewById(R.id.txt_thinkword_address);
			view.setTag(holder);
		} else {
			holder = (ThinkWordViewHolder) view.getTag();
		}
		currentTip = tips.get(index);
		Log.v(TAG,currentTip.toString());
		int iconResId;
		// For example, a tip with a name but no adcode uses the search icon and hides the
		// district.
		if (TextUtils.isEmpty(currentTip.getName())
				|| TextUtils.isEmpty(currentTip.getAdcode())
				|| TextUtils.isEmpty(currentTip.getDistrict())) {
			iconResId = R.mipmap.amap_search_icon;
			holder.addressText.setVisibility(View.GONE);
		} else {
			iconResId = R.mipmap.amap_poi_thinkword;
			holder.addressText.setVisibility(View.VISIBLE);
		}
		holder.iconView.setImageResource(iconResId);
		holder.nameText.setText(currentTip.getName());
        holder.addressText.setText(currentTip.getDistrict());
		
		return view;
	}

	private static class ThinkWordViewHolder {
		TextView nameText;
		TextView addressText;
		ImageView iconView;
	}
}
