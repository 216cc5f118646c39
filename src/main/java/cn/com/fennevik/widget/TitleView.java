/*
 * Builds a horizontal title bar by inflating common_title into this LinearLayout and caching its
 * child views. Chainable setters fill the title, search box, left icon and right text or image,
 * and most of them also make that view visible. The left container and left icon both report
 * leftView to one listener, and the right container reports rightView. A null listener makes taps
 * do nothing. getEditText, getLeftView, getRightView and getRightImage hand out the views for
 * direct use.
 */
package cn.com.fennevik.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.fennevik.R;
import cn.com.fennevik.widget.material.ButtonIcon;

public class TitleView extends LinearLayout {

	private View titleRoot;//根节点
	
	private View leftView;
	private ButtonIcon leftImage;
	
	private View locationLayout;
	private TextView titleText;//标题
	private EditText editText;//搜索输入框
	
	private TextView leftSelectText;//左侧选择
	private ImageView leftSelectImage;//左侧图片选择
	
	private View rightView;//右侧容器
	private TextView rightText;
	private ImageView rightImage;
	
	
	public TitleView(Context context) {
		super(context);
		initViews(context);
	}

	public TitleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}
	
	private void initViews(Context context) {
		setOrientation(HORIZONTAL);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflates with this view as parent, so the layout's views become children here and the
		// findViewById calls below find them.
		inflater.inflate(R.layout.common_title, this);
		
		titleRoot = findViewById(R.id.title_root);//根节点
		
		leftView = findViewById(R.id.title_leftView);
		leftImage = (ButtonIcon)findViewById(R.id.title_leftImage);
		
		//标题栏
		locationLayout = findViewById(R.id.title_location_layout);
		leftSelectText = (TextView)findViewById(R.id.title_select_lefttextView);
		leftSelectImage = (ImageView)findViewById(R.id.title_select_leftImage);
		titleText = (TextView)findViewById(R.id.title_textView);
		editText = (EditText)findViewById(R.id.title_editText);
		
		rightView = findViewById(R.id.title_rightView);
		rightImage = (ImageView)findViewById(R.id.title_rightImage);
		rightText = (TextView)findViewById(R.id.title_rightText);
		
	}
	
	
	public TitleView setTitleBackgroundColor(int color){
		titleRoot.setBackgroundColor(color);
		return this;
	}
	
	/**
	 * Always shows the title; null keeps the previous text, while an empty string clears it.
	 */
	public TitleView setTitle(String text){
		titleText.setVisibility(View.VISIBLE);
		if(text != null){
			titleText.setText(text);
		}
		return this;
	}
	
	/**
	 * Null or empty text and hint keep what the field already has; the box is shown either way.
	 */
	public TitleView setEditText(String text,String hit){
		editText.setVisibility(View.VISIBLE);
		if(!TextUtils.isEmpty(text)){
			editText.setText(text);
		}
		
		if(!TextUtils.isEmpty(hit)){
			editText.setHint(hit);
		}
		return this;
	}
	
	public EditText getEditText(){
		return editText;
	}
	
	public TitleView setLeftImageIcon(int resource){
		leftImage.setDrawableIcon(getResources().getDrawable(resource));
		leftImage.setVisibility(View.VISIBLE);
		return this;
	}
	
	/*左侧的父窗体*/
	public View getLeftView(){
		return leftView;
	}
	
	/**
	 * The container passes itself as v, and the icon swaps itself for leftView, so the listener
	 * always receives leftView.
	 */
	public TitleView setLeftClickListener(final OnClickListener listener){
		
		//设置父类点击事件
		leftView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dispatchClick(listener,v);
			}
		});
		
		//图标点击时以左侧容器作为回调的View
		leftImage.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dispatchLeftClick(listener,v);
			}
		});
		
		return this;
	}
	

    /**
     * Skips a null listener; shared by the left container's handler.
     */
    static void dispatchClick(View.OnClickListener listener, View view) {
    	if(listener != null){
    		listener.onClick(view);
    	}
    }
    
    final void dispatchLeftClick(View.OnClickListener listener, View view) {
        if(listener != null){
        	listener.onClick(leftView);
        }
    }
    
    
    
	/***********右侧部分***********/
    
    public View getRightView(){
    	return rightView;
    }
    
    public TitleView setRightText(String text){
    	// Null keeps the current text, but the text view is shown anyway.
    	if(text != null){
    		rightText.setText(text);
    	}
    	rightText.setVisibility(View.VISIBLE);
		return this;
    }
    
    public TitleView setRightImageResource(int resource){
    	rightImage.setImageResource(resource);
    	rightImage.setVisibility(View.VISIBLE);
    	return this;
    }
    
    /**
     * color is a color resource id resolved through getResources(), unlike
     * setTitleBackgroundColor, which takes a color value.
     */
    public TitleView setRightTextBackgroundColor(int color){
    	rightText.setBackgroundColor(getResources().getColor(color));
    	rightText.setVisibility(View.VISIBLE);
    	return this;
    }
    
    public ImageView getRightImage(){
    	return rightImage;
    }
    

    /**
     * The listener receives rightView as the tapped view.
     */
    public TitleView setRightClickListener(final OnClickListener l) {
    	//设置
    	rightView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dispatchRightClick(l,v);
			}
		});
    	
    	return this;
    }
    
    static void dispatchRightClick(OnClickListener listener, View view) {
        if (listener != null) {
            listener.onClick(view);
        }
    }
	
}
