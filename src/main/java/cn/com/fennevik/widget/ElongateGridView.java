/*
 * A GridView that measures to the full height of all its rows, so inside a scrolling parent it
 * shows every item without scrolling itself.
 */
package cn.com.fennevik.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 
 * 
 * 说明: 完全展开的GridView,确保和ScrollView嵌套也不会有问题
 * 
 */
public class ElongateGridView extends GridView {
	
	public ElongateGridView(Context context) {
		super(context);
	}

	public ElongateGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		// MeasureSpec keeps the mode in the top two bits, so the largest size it can carry is
		// Integer.MAX_VALUE >> 2; AT_MOST with that size lets the grid take its whole content
		// height.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
