/*
 * Shows a bottom-anchored sheet of stacked title buttons plus a cancel button over a dimmed
 * backdrop, sliding and fading in and out. The constructor hides the soft keyboard, reads the look
 * from the theme, builds the view tree and queues the entrance animations. setOtherButtonTitles
 * then adds the buttons, and present() shows the dialog with that tree. A tap reaches onClick,
 * which starts the exit animations and reports a title button's index to ActionSheetListener,
 * while a Timer runs DismissTask after HIDE_DURATION to dismiss. readyToShow and dismissTimer are
 * shared with DismissTask and gate a repeat show, a repeat dismissal and taps during the exit.
 */
package cn.com.fennevik.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import cn.com.fennevik.R;

import java.util.Arrays;
import java.util.List;
import java.util.Timer;

/**
 * ios 弹出窗口
 */
public class ActionSheetDialog extends Dialog implements View.OnClickListener{
	
	/**
	 * FIRST_OTHER_BUTTON_ID below holds this same id, and title button i gets id CANCEL_BUTTON_ID
	 * + i + 1, so no title button takes the cancel id. onClick tells cancel, background and title
	 * buttons apart by id alone.
	 */
	private final static int CANCEL_BUTTON_ID = R.id.cancel_button_id;
	private final static int BG_VIEW_ID = R.id.bg_view_id;
    /**
     * HIDE_DURATION is also the Timer delay in dismissWithAnimation, so the dialog is dismissed
     * just as the 300 ms slide-out and fade-out end.
     */
    private final static int HIDE_DURATION = 300;
    private final static int SHOW_DURATION = 300;

	private final Context context;
    private ActionSheetStyle style;
    /**
     * Built once in the constructor and set as the window content in present(); every present()
     * reuses the same tree.
     */
    private View rootLayout;
    private LinearLayout buttonContainer;
    private View backgroundView;

    private String cancelButtonTitle = "";
    private List<String> buttonTitles;
    private boolean cancelableOnTouchOutside;
    private ActionSheetListener listener;

    /**
     * Becomes false in present() and true again once the sheet is dismissed, by DismissTask or the
     * back key. It blocks a second show and a dismissal of a sheet that is not up.
     */
    boolean readyToShow = true;
    /**
     * Set while the sheet slides out; DismissTask cancels it and sets it back to null.
     */
    Timer dismissTimer;
	
	public ActionSheetDialog(Context context) {
		super(context, android.R.style.Theme_Light_NoTitleBar);
		// The theme goes on the passed context before hideKeyboardAndAnimateIn, because loadStyle
		// reads R.attr.actionSheetStyle from that context's theme, so this call must come first.
		context.setTheme(R.style.ActionSheetStyleIOS7_ChangeHead);
		this.context = context;
		hideKeyboardAndAnimateIn();
        getWindow().setGravity(Gravity.BOTTOM);
        //透明窗口背景
        final Drawable d = new ColorDrawable();
        d.setAlpha(0);
        // With the window itself transparent, the only dimming comes from backgroundView's
        // semi-black color.
        getWindow().setBackgroundDrawable(d);
        // A dismissal by any path, including the back key, sets readyToShow back to true so
        // present() can show the sheet again.
        setOnDismissListener(dialog -> readyToShow = true);

	}


	/**
	 * When the input method manager reports active, context is cast to Activity, so a non-Activity
	 * context then fails with ClassCastException. The keyboard is hidden only if some view holds
	 * focus.
	 */
	private void hideKeyboardAndAnimateIn() {
        InputMethodManager mgr = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (mgr.isActive()) {
            Activity activity = (Activity) context;
            View view = activity.getCurrentFocus();
            if (view != null) {
                //隐藏软键盘
                mgr.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
        style = loadStyle();
        rootLayout = createContentView();
        // The views are not attached yet; startAnimation marks the animations to begin on the
        // first drawn frame, so they play once present() shows the sheet.
        backgroundView.startAnimation(createFadeInAnimation());
        buttonContainer.startAnimation(createSlideInAnimation());
    }
	
	/*滑动动画*/
    private Animation createSlideInAnimation() {
        // Moves from one full own height below its place up to it; for example, a 400 px tall
        // container starts 400 px lower and rises over SHOW_DURATION.
        TranslateAnimation slide = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF,0,
                TranslateAnimation.RELATIVE_TO_SELF,0,
                TranslateAnimation.RELATIVE_TO_SELF,1,
                TranslateAnimation.RELATIVE_TO_SELF,0);
        slide.setDuration(SHOW_DURATION);
        return slide;
    }

    /*渐变动画*/
    private Animation createFadeInAnimation() {
        AlphaAnimation fadeIn = new AlphaAnimation(0.0F, 1.0F);
        fadeIn.setDuration(SHOW_DURATION);
        return fadeIn;
    }

    private Animation createSlideOutAnimation() {
        // Reverse of the slide-in. setFillAfter keeps the container one own height down after the
        // 300 ms, and the fade-out below keeps alpha 0, so neither springs back before DismissTask
        // dismisses.
        TranslateAnimation slide = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 1);
        slide.setDuration(HIDE_DURATION);
        slide.setFillAfter(true);
        return slide;
    }

    private Animation createFadeOutAnimation() {
        AlphaAnimation fadeOut = new AlphaAnimation(1.0F, 0.0F);
        fadeOut.setDuration(HIDE_DURATION);
        fadeOut.setFillAfter(true);
        return fadeOut;
    }


    /**
     * Two layers in a full-size FrameLayout: backgroundView fills it and takes taps outside the
     * buttons, and buttonContainer, added second, is drawn on top at the bottom, sized to its
     * buttons.
     */
    private View createContentView() {
        FrameLayout container = new FrameLayout(context);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.BOTTOM;
        container.setLayoutParams(params);

        backgroundView = new View(context);
        backgroundView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Alpha 136 of 255 is about 53% black over whatever lies behind the dialog.
        backgroundView.setBackgroundColor(Color.argb(136, 0, 0, 0));
        backgroundView.setId(BG_VIEW_ID);
        backgroundView.setOnClickListener(this);

        buttonContainer = new LinearLayout(context);
        params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM;
        buttonContainer.setLayoutParams(params);
        buttonContainer.setOrientation(LinearLayout.VERTICAL);

        container.addView(backgroundView);
        container.addView(buttonContainer);

        return container;
    }

    /**
     * Only setOtherButtonTitles calls this, so the title buttons, the cancel button and the
     * container background and padding exist only after it is called with at least one title.
     */
    private void addButtons() {
        if (buttonTitles != null && buttonTitles.size() > 0) {
            for (int i = 0; i < buttonTitles.size(); i++) {
                Button button = new Button(context);
                // The ids run CANCEL_BUTTON_ID + 1, + 2 and so on; onClick subtracts
                // FIRST_OTHER_BUTTON_ID + 1 to get back i.
                button.setId(FIRST_OTHER_BUTTON_ID + i + 1);
                button.setOnClickListener(this);
                // setBackground exists only from API 16, so older versions use
                // setBackgroundDrawable; the same split repeats for the cancel button and the
                // container.
                if (Build.VERSION.SDK_INT < 16) {
                    //noinspection deprecation
                    button.setBackgroundDrawable(
                            pickButtonBackground(buttonTitles.toArray(new String[buttonTitles.size()]), i));
                } else {
                    button.setBackground(
                            pickButtonBackground(buttonTitles.toArray(new String[buttonTitles.size()]), i));
                }
                button.setText(buttonTitles.get(i));
                button.setTextColor(style.textColor);
                button.setTextSize(TypedValue.COMPLEX_UNIT_DIP,16);
                // The first title button gets the container's default params with no top margin;
                // each later one sits buttonSpacing below the previous one.
                if(i>0){
	                LinearLayout.LayoutParams params = createButtonLayoutParams();
	                params.topMargin = style.buttonSpacing;
	                buttonContainer.addView(button, params);
                }else{
                	buttonContainer.addView(button);
                }
            }
        }
        // The cancel button is always added last, below any title buttons, with cancelButtonMargin
        // above it and the cancelButtonTitle value at this moment.
        Button cancelButton = new Button(context);
        cancelButton.getPaint().setFakeBoldText(true);
        cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP,16);
        cancelButton.setId(CANCEL_BUTTON_ID);
        if (Build.VERSION.SDK_INT < 16) {
            //noinspection deprecation
            cancelButton.setBackgroundDrawable(style.cancelBackground);
        } else {
            cancelButton.setBackground(style.cancelBackground);
        }
        cancelButton.setText(cancelButtonTitle);
        cancelButton.setTextColor(style.cancelTextColor);
        cancelButton.setOnClickListener(this);
        LinearLayout.LayoutParams params = createButtonLayoutParams();
        params.topMargin = style.cancelButtonMargin;
        buttonContainer.addView(cancelButton, params);

        if (Build.VERSION.SDK_INT < 16) {
            //noinspection deprecation
            buttonContainer.setBackgroundDrawable(style.containerBackground);
        } else {
            buttonContainer.setBackground(style.containerBackground);
        }
        buttonContainer.setPadding(style.containerPadding, style.containerPadding,
                style.containerPadding, style.containerPadding);
    }
    
    private LinearLayout.LayoutParams createButtonLayoutParams() {
        return new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    }
    
    /**
     * Chooses by count and position. One title gets the single background. Two get top, then
     * bottom. Three or more get top, middle ones from getMiddleButtonBackground, and bottom for
     * the last; for example, 4 titles give top, middle, middle, bottom. A zero-length array yields
     * null.
     */
    private Drawable pickButtonBackground(String[] buttonTitles, int index) {
        if (buttonTitles.length == 1) {
            return style.singleButtonBackground;
        }
        if (buttonTitles.length == 2) {
            return index == 0
                    ? style.topButtonBackground
                    : (index == 1 ? style.bottomButtonBackground : null);
        }
        if (buttonTitles.length > 2) {
            return (index == 0)
                    ? style.topButtonBackground
                    : (index == buttonTitles.length - 1
                    ? style.bottomButtonBackground
                    : style.getMiddleButtonBackground());
        }
        return null;
    }
    
    /**
     * readyToShow goes false here, so a second present() before any dismissal does nothing.
     */
    public void present() {
        if (readyToShow) {
            show();
            getWindow().setContentView(rootLayout);
            readyToShow = false;
        }
    }


    /**
     * Does nothing unless present() has run and no dismissal has yet reset readyToShow.
     */
    public void dismissAnimated() {
        if (!readyToShow) {
            dismissWithAnimation();
        }
    }

    private void dismissWithAnimation() {
        buttonContainer.startAnimation(createSlideOutAnimation());
        backgroundView.startAnimation(createFadeOutAnimation());
        // A new Timer runs DismissTask on its own thread after HIDE_DURATION, and DismissTask
        // cancels it. Dialog.dismiss may be called from any thread.
        dismissTimer = new Timer();
        dismissTimer.schedule(new DismissTask(this), HIDE_DURATION);
    }

    public ActionSheetDialog setCancelButtonTitle(String title) {
        // Stored first so that a cancel button built later by addButtons takes this title.
        this.cancelButtonTitle = title;
        // A cancel button that setOtherButtonTitles already made takes the title too.
        View cancelButton = buttonContainer.findViewById(CANCEL_BUTTON_ID);
        if (cancelButton != null) {
            ((Button) cancelButton).setText(title);
        }
        return this;
    }

    public ActionSheetDialog setCancelButtonTitle(int titleResourceId) {
        return setCancelButtonTitle(context.getString(titleResourceId));
    }

    public ActionSheetDialog setCancelableOnTouchOutside(boolean cancelable) {
        // Only sets the field that onClick reads on a background tap; the Dialog's own
        // setCanceledOnTouchOutside is left as it is.
        this.cancelableOnTouchOutside = cancelable;
        return this;
    }

    /**
     * 
     * @param titles
     *            要显示的页签名称
     */
    public ActionSheetDialog setOtherButtonTitles(String... titles) {
        // Null or empty input returns before addButtons, leaving the sheet with no buttons at all,
        // not even cancel.
        if (titles == null) {
            return this;
        }
        if (titles.length == 0) {
            return this;
        }
        this.buttonTitles = Arrays.asList(titles);
        addButtons();
        return this;
    }
    
    public ActionSheetDialog setOtherButtonTitles(List<String> buttonTitles) {
        if (buttonTitles == null) {
            return this;
        }
        if (buttonTitles.size() == 0) {
            return this;
        }
        this.buttonTitles = buttonTitles;
        addButtons();
        return this;
    }

    public ActionSheetDialog setListener(ActionSheetListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Starts from the ActionSheetStyle defaults and overrides each value only where the theme
     * supplies it. Attributes are read by their position 0 to 11 in R.styleable.ActionSheet;
     * drawables keep the default when getDrawable returns null, and colors and sizes pass the
     * default as fallback.
     */
    private ActionSheetStyle loadStyle() {
        ActionSheetStyle style = new ActionSheetStyle(context);
        TypedArray arr = context.getTheme().obtainStyledAttributes(null, R.styleable.ActionSheet, R.attr.actionSheetStyle, 0);
        Drawable d0 = arr.getDrawable(0);
        if (d0 != null) {
            style.containerBackground = d0;
        }
        Drawable d1 = arr.getDrawable(1);
        if (d1 != null) {
            style.cancelBackground = d1;
        }
        Drawable d2 = arr.getDrawable(2);
        if (d2 != null) {
            style.topButtonBackground = d2;
        }
        Drawable d3 = arr.getDrawable(3);
        if (d3 != null) {
            style.middleButtonBackground = d3;
        }
        Drawable d4 = arr.getDrawable(4);
        if (d4 != null) {
            style.bottomButtonBackground = d4;
        }
        Drawable d5 = arr.getDrawable(5);
        if (d5 != null) {
            style.singleButtonBackground = d5;
        }
        style.cancelTextColor = arr.getColor(6, style.cancelTextColor);
        style.textColor = arr.getColor(7, style.textColor);
        // getDimension gives pixels as a float, and the cast truncates it; for example, 15.75
        // becomes 15.
        style.containerPadding = (int) arr.getDimension(8, style.containerPadding);
        style.buttonSpacing = (int) arr.getDimension(9, style.buttonSpacing);
        style.cancelButtonMargin = (int) arr.getDimension(10, style.cancelButtonMargin);
        style.textSize = arr.getDimensionPixelSize(11, (int) style.textSize);
        // recycle hands the TypedArray back for reuse, so it has to follow the last read.
        arr.recycle();
        return style;
    }


	@Override
	public void onClick(View v) {
		// A background tap does nothing unless cancelableOnTouchOutside is set. Any other click
		// dismisses. Only title buttons reach the listener, with a zero-based index, so id
		// FIRST_OTHER_BUTTON_ID + 3 reports 2. Taps while the sheet slides out are ignored.
		if (dismissTimer != null) {
			return;
		}
		boolean dismissSheet = true;
        if (v.getId() == BG_VIEW_ID) {
            if (!cancelableOnTouchOutside) {
                return;
            }
            dismissSheet = cancelableOnTouchOutside;
        }
		// dismissAnimated runs before the listener, so onItemClick is called while the sheet is
		// already sliding out.
		if(dismissSheet){
            dismissAnimated();
        }
		if (v.getId() != CANCEL_BUTTON_ID && v.getId() != BG_VIEW_ID && listener != null) {
			//回调所点按钮的序号
            listener.onItemClick(v.getId() - ActionSheetDialog.FIRST_OTHER_BUTTON_ID - 1);
        }
	}
		
	 /**
	  * position counts title buttons from 0 in the order given to setOtherButtonTitles; the cancel
	  * button and background taps never reach it.
	  */
	 public interface ActionSheetListener {
        void onItemClick(int position);
    }

    /**
     * Holds the sheet's look: the constructor fills defaults from resources and dp sizes, then
     * loadStyle overwrites what the theme defines.
     */
    private class ActionSheetStyle {
        private final Context context;
        private Drawable containerBackground;
        private Drawable cancelBackground;
        private Drawable topButtonBackground;
        private Drawable middleButtonBackground;
        private Drawable bottomButtonBackground;
        private Drawable singleButtonBackground;
        private int cancelTextColor;
        private int textColor;
        private int containerPadding;
        private int buttonSpacing;
        private int cancelButtonMargin;
        private float textSize;

        public ActionSheetStyle(Context context) {
            this.context = context;

            containerBackground = new ColorDrawable(0x00000000);
            cancelBackground = new ColorDrawable(0xFF888888);
            // All four button backgrounds start as one shared ColorDrawable;
            // getMiddleButtonBackground returns it unchanged because it is not a
            // StateListDrawable.
            middleButtonBackground = topButtonBackground = bottomButtonBackground
                    = singleButtonBackground = new ColorDrawable(0xFF888888);
            cancelTextColor = context.getResources().getColor(R.color.map_btn_1);
            textColor = context.getResources().getColor(R.color.map_btn_1);
            // applyDimension scales by display density and the cast truncates; at density 1.5, 15
            // dp is 22.5 px, stored as 22, and at density 2.0 it is 30.
            containerPadding = dpToPx(15);
            buttonSpacing = dpToPx(2);
            cancelButtonMargin = dpToPx(10);
            textSize = dpToPx(16);
        }

        private int dpToPx(int dps) {
            return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    dps, context.getResources().getDisplayMetrics());
        }

        /**
         * For a StateListDrawable from the theme, each call loads attribute 3 again, so each
         * middle button gets its own drawable object rather than one instance shared among several
         * views.
         */
        public Drawable getMiddleButtonBackground() {
            if (middleButtonBackground instanceof StateListDrawable) {
                TypedArray arr = context.getTheme().obtainStyledAttributes(null, R.styleable.ActionSheet, R.attr.actionSheetStyle, 0);
                this.middleButtonBackground = arr.getDrawable(3);
                arr.recycle();
            }
            return this.middleButtonBackground;
        }
    }
    private final static int FIRST_OTHER_BUTTON_ID = CANCEL_BUTTON_ID;
}
