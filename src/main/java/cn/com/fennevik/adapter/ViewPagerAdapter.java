/*
 * Pages through a fixed list of prebuilt views, and each view serves as its own page key. The
 * pager adds a view when it creates that page and removes it when it destroys it, so a view must
 * not already have a parent when its page is shown. This adapter saves and restores no pager
 * state.
 */
package cn.com.fennevik.adapter;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class ViewPagerAdapter extends PagerAdapter 
{
	private ArrayList<View> views; 
	
	public ViewPagerAdapter(ArrayList<View> views)
	{
	    this.views = views;
	}
	
    @Override
    public void destroyItem(ViewGroup container, int position, Object object)
    {
       container.removeView((View) object);
    }

    @Override
    public int getCount()
    {
        return views.size(); 
    }
    
    @Override
    public Object instantiateItem(ViewGroup container, int position)
    {
        container.addView(views.get(position)); 
        return views.get(position); 
    }
    
    @Override
    public boolean isViewFromObject(View view, Object object)
    {
        // Identity comparison works because instantiateItem returns the page view itself as the
        // key.
        return view==object;
    }

    @Override
	public void restoreState(Parcelable state, ClassLoader loader) {
	}

    @Override
    public Parcelable saveState()
    {
        return null;
    }

}
