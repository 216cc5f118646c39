/*
 * Builds a simple alert from the view_alertdialog layout: title, message, input box, single-choice
 * list and up to two buttons, all hidden at first. Each setter fills its part and raises a flag,
 * and show() makes the flagged parts visible before opening the dialog. Button taps go through the
 * Alert*Listener wrappers, which call the caller's callback and then dismiss(). The confirm
 * wrappers read editText directly, which is why it is not private. show() casts the activity to
 * GFrameActivity, so the builder needs one.
 */
package cn.com.fennevik.widget;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.fennevik.R;
import cn.com.fennevik.ui.base.GFrameActivity;
import cn.com.fennevik.util.ScreenUtil;

import java.util.ArrayList;

public class AlertDialogBuilder {

	private final Activity activity;
	private Dialog dialog;
	
	private TextView titleText;
	private TextView contentText;
	/**
	 * Package-private so the confirm listeners can read its current text when a button is tapped.
	 */
	EditText editText;
	private ListView listView;
	private TextView leftButton;
	private TextView rightButton;
	private View splitLine;
	
	
	
	/**
	 * Each has* flag is set by its setter and read only in applyVisibility; every part starts GONE
	 * in initViews.
	 */
	private boolean hasTitle = false;
	private boolean hasContent = false;
	private boolean hasEditText = false;
	private boolean hasList = false;
	private boolean hasLeftButton = false;
	private boolean hasRightButton = false;
	
	public AlertDialogBuilder(Activity activity){
		this.activity = activity;
		initViews();
	}
	
	private void initViews(){
		View parent = LayoutInflater.from(activity).inflate(R.layout.view_alertdialog, null);
		LinearLayout layout = (LinearLayout)parent.findViewById(R.id.lLayout_bg);
		
		titleText = (TextView)parent.findViewById(R.id.alert_title);
		titleText.setVisibility(View.GONE);
		
		contentText = (TextView)parent.findViewById(R.id.alert_content);
		contentText.setVisibility(View.GONE);
		
		editText = (EditText)parent.findViewById(R.id.alert_editText);
		editText.setVisibility(View.GONE);
		
		listView = (ListView)parent.findViewById(R.id.alert_listView);
		listView.setVisibility(View.GONE);
		
		leftButton = (TextView)parent.findViewById(R.id.alert_left_textView);
		leftButton.setVisibility(View.GONE);
		
		rightButton = (TextView)parent.findViewById(R.id.alert_right_textView);
		rightButton.setVisibility(View.GONE);
		
		splitLine = parent.findViewById(R.id.alert_split_line);
		splitLine.setVisibility(View.GONE);
		
		dialog = new Dialog(activity,R.style.AlertDialogStyle);
		dialog.setContentView(parent);
		
		// The dialog box is 75% of the screen width, for example 810 px on a 1080 px screen, and
		// wraps its content in height.
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int)(ScreenUtil.getScreenWidth(activity)*0.75), FrameLayout.LayoutParams.WRAP_CONTENT);
	
		layout.setLayoutParams(params);
	}
	
	/*设置监听*/
	public interface OnTextConfirmListener {
		
		/*点击事件*/
		void onConfirm(View v, String text);
		
	}
	
	/*设置主题*/
	public AlertDialogBuilder setTitle(String text){
		hasTitle = true;
		if(TextUtils.isEmpty(text)){
			titleText.setText("");
		}else{
			titleText.setText(text);
		}
		return this;
	}
	
	public AlertDialogBuilder setTitleColor(int color){
		// -1 keeps the layout's color; as an ARGB int, -1 is also opaque white, 0xFFFFFFFF.
		if(color != -1){
			titleText.setTextColor(color);
		}
		return this;
	}
	
	
	/*设置内容*/
	public AlertDialogBuilder setContent(String text){
		hasContent = true;
		if(TextUtils.isEmpty(text)){
			contentText.setText("");
		}else{
			contentText.setText(text);
		}
		return this;
	}
	
	/*设置内容*/
	public AlertDialogBuilder setContent(String text,int gravity){
		hasContent = true;
		if(TextUtils.isEmpty(text)){
			contentText.setText("");
		}else{
			contentText.setText(text);
		}
		//设置内容对齐方式
		contentText.setGravity(gravity);
		return this;
	}
	
	public AlertDialogBuilder setContentColor(int color){
		if(color != -1){
			contentText.setTextColor(color);
		}
		return this;
	}
	
	/*设置带输入框的内容*/
	public AlertDialogBuilder setEditText(String text){
		hasEditText = true;
		if(TextUtils.isEmpty(text)){
			editText.setText("");
		}else{
			editText.setText(text);
		}
		return this;
	}
	
	public AlertDialogBuilder setEditInputType(int type){
		editText.setInputType(type);
		return this;
	}
	
	public AlertDialogBuilder setCancelable(boolean flag){
		dialog.setCancelable(flag);
		return this;
	}
	
	/*设置左边按钮*/
	public AlertDialogBuilder setLeftButton(String text,View.OnClickListener l){
		hasLeftButton = true;
		if(TextUtils.isEmpty(text)){
			leftButton.setText("");
		}else{
			leftButton.setText(text);
		}
		// The wrapper calls l, then closes the dialog; with a null l the tap still closes it.
		leftButton.setOnClickListener(new AlertLeftClickListener(this,l));
		return this;
	}
	
	public AlertDialogBuilder setLeftButton(String text,OnTextConfirmListener listener){
		hasLeftButton = true;
		if(TextUtils.isEmpty(text)){
			leftButton.setText("");
		}else{
			leftButton.setText(text);
		}
		// This variant hands the listener editText's current text, even if setEditText was never
		// called and the box stays hidden.
		leftButton.setOnClickListener(new AlertLeftConfirmListener(this,listener));
		return this;
	}
	
	/*设置右边按钮*/
	public AlertDialogBuilder setRightButton(String text,OnTextConfirmListener listener){
		hasRightButton = true;
		if(TextUtils.isEmpty(text)){
			rightButton.setText("");
		}else{
			rightButton.setText(text);
		}
		rightButton.setOnClickListener(new AlertRightConfirmListener(this,listener));
		return this;
	}
	
	/*设置右边按钮*/
	public AlertDialogBuilder setRightButton(String text,View.OnClickListener listener){
		hasRightButton = true;
		if(TextUtils.isEmpty(text)){
			rightButton.setText("");
		}else{
			rightButton.setText(text);
		}
		
		rightButton.setOnClickListener(new AlertRightClickListener(this, listener));
		return this;
	}
	
	/*设置列表*/
	public AlertDialogBuilder setList(ArrayList<String> data,AdapterView.OnItemClickListener listener){
		hasList = true;
		if(data != null){
			 // More than 6 rows caps the list at 288 dp, six rows of 48 dp; 6 or fewer keep the
			 // layout's height. With null data the list is still shown, but with no adapter.
			 if(data.size()>6){
				 //列表最高为6*48dp
				 listView.getLayoutParams().height = ScreenUtil.dpToPx(activity, 288.0F);
			 }
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_single_choice,data);
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(listener);
		}
		return this;
	}
	
	/**
	 * Only turns parts VISIBLE and never back to GONE; the split line shows only when both buttons
	 * are set.
	 */
	private void applyVisibility(){
		
		if(hasTitle){
			titleText.setVisibility(View.VISIBLE);
		}
		if(hasContent){
			contentText.setVisibility(View.VISIBLE);
		}
		if(hasEditText){
			editText.setVisibility(View.VISIBLE);
		}
		if(hasList){
			listView.setVisibility(View.VISIBLE);
		}
		if(hasRightButton){
			rightButton.setVisibility(View.VISIBLE);
		}
		if(hasLeftButton){
			leftButton.setVisibility(View.VISIBLE);
		}
		
		if(hasLeftButton && hasRightButton){
			splitLine.setVisibility(View.VISIBLE);
		}
	}
	
	public void show(){
		applyVisibility();
		// The dialog opens only if the activity is not finishing and its GFrameActivity state is
		// non-zero; otherwise show() only updates visibility.
		if(!activity.isFinishing() && ((GFrameActivity)activity).state != 0){
			dialog.show();
		}
	}
	
	public void dismiss(){
		// Does nothing when the dialog is not showing, so a wrapper can call it after a callback
		// that already dismissed.
		if(dialog != null && dialog.isShowing()){
			dialog.dismiss();
		}
	}
}
