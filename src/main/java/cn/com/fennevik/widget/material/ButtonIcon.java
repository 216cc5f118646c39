/*
 * An ImageView used as an icon button. Both constructors pass straight to ImageView, and
 * setDrawableIcon only forwards to setImageDrawable.
 */
package cn.com.fennevik.widget.material;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 图标按钮
 */
public class ButtonIcon extends ImageView {

	public ButtonIcon(Context context) {
		super(context);
	}

	public ButtonIcon(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setDrawableIcon(Drawable drawable) {
		setImageDrawable(drawable);
	}
}
