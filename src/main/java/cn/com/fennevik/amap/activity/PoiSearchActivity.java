/*
 * Place search screen: as the user types, it asks AMap input tips for suggestions in the current
 * city and lists them, and on submit it runs a POI keyword search and opens PoiShowAcitivty with
 * the first hit. The city comes from a LocationParams extra named "amaplocation" and otherwise
 * keeps its default. Text changes go through searchTips into onTipsResult, which refills the tips
 * list that tipsAdapter shows. Tapping a tip, the search button or an editor action all end in
 * searchPoi, whose asynchronous answer arrives in PoiSearchResultListener. tipsEnabled suppresses
 * one tip request after a tip is picked, and firstShow decides who pops the keyboard.
 */
package cn.com.fennevik.amap.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.fennevik.R;
import cn.com.fennevik.adapter.pager.BaseTextWatcher;
import cn.com.fennevik.amap.entity.AmapPoiSettingType;
import cn.com.fennevik.amap.entity.LocationParams;
import cn.com.fennevik.amap.thinkword.ThinkWordAdapter;
import cn.com.fennevik.ui.base.GFrameActivity;
import cn.com.fennevik.util.LogUtil;
import cn.com.fennevik.util.NetworkUtil;
import cn.com.fennevik.util.ScreenUtil;
import cn.com.fennevik.util.ToastUtils;
import cn.com.fennevik.widget.LoadingDialog;
import cn.com.fennevik.widget.TitleView;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.Tip;
import com.amap.api.services.poisearch.PoiItemDetail;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;

import java.util.ArrayList;
import java.util.List;

public class PoiSearchActivity extends GFrameActivity implements TextView.OnEditorActionListener {
	
	LinearLayout thinkWordLayout;
	ThinkWordAdapter tipsAdapter;
	private ListView thinkWordList;
	private EditText searchBox;
	private ImageView keyDeleteImage;
	private Button searchButton;
	private PoiSearch.Query query;// Poi查询条
	private PoiSearch poiSearch;// POI搜索
	private AlphaAnimation showAnimation;
	private AlphaAnimation hideAnimation;
	
	/**
	 * 车辆当前位置信息
	 */
	private LocationParams locationParams;
	
	/**
	 * Backing list for tipsAdapter; it is only cleared and refilled in place, never reassigned, so
	 * the adapter keeps the list it was given in initAdapter.
	 */
	List<Tip> tips = new ArrayList<Tip>();
	
	/**
	 * False only between picking a tip and the text change that the pick itself causes.
	 */
	private boolean tipsEnabled = true;
	private boolean firstShow = true;
	
	/**
	 * 当前城区域名
	 */
	private String cityName = "北京";

	@Override
	protected void setLayout() {
		setContentView(R.layout.activity_amap_search);
	}

	@Override
	protected void initViews(Bundle savedInstanceState) {
		// Order matters: bindListeners, initAdapter and the hide animation's listener all
		// dereference views that initViews looks up.
		initViews();
		bindListeners();
		initAdapter();
		initAnimations();
		
	}	
	
	@Override
	public void handleMessage(Message msg) {
		focusAndShowInput();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if(!firstShow){
			// Removing first means at most one message 1 is pending, so quick pause/resume cycles
			// do not stack several keyboard toggles; only the latest 500 ms request runs.
			handler.removeMessages(1);
			handler.sendEmptyMessageDelayed(1, 500);
		}
		firstShow = false;
	}

	@Override
	public void onPause() {
		super.onPause();
        hideSoftInput();
	}
	
	private void initViews(){
		if(getIntent().getExtras()!=null)
			locationParams = getIntent().getExtras().getParcelable("amaplocation");
		if(locationParams!=null&&!TextUtils.isEmpty(locationParams.getCityName()))
			cityName = locationParams.getCityName();
		thinkWordList = (ListView)findViewById(R.id.listview_think_word);
		thinkWordLayout=(LinearLayout) findViewById(R.id.layout_thinkword_sobtn);
		searchBox=(EditText) findViewById(R.id.txt_search_box);
		searchBox.setPadding(ScreenUtil.dpToPx(this, 10.0F), 0, ScreenUtil.dpToPx(this, 100.0F), 0);
		keyDeleteImage=(ImageView) findViewById(R.id.img_key_delete);
		searchButton = (Button) findViewById(R.id.btn_poi_search);
		// On first creation only, the keyboard is shown after 500 ms. The first onResume clears
		// firstShow, which hands later showings to onResume.
		if(firstShow)
			(new Handler()).postDelayed(
					this::showKeyboard
					, 500);
		TitleView tv = (TitleView)findViewById(R.id.amapsearch_title);
		tv.setTitle("导航检索")
		.setLeftImageIcon(R.drawable.back)
		.setLeftClickListener(this);
	}
	
	final void showKeyboard() {
		focusAndShowInput();		
	}

	private void bindListeners(){
		thinkWordList.setOnItemClickListener(this::onTipItemClick);
		searchBox.addTextChangedListener(new BaseTextWatcher(){
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				searchTips(s);
			}
		});
		keyDeleteImage.setOnClickListener(this);
		searchButton.setOnClickListener(this);
		searchBox.setOnEditorActionListener(this);
	}
	
	private void onTipItemClick(AdapterView<?> adapter, View view, int position, long id)
	{
		// position indexes tips directly, since that list is exactly what the adapter displays.
		Tip tipInfo = tips.get(position);
		tipsEnabled = false;
		String showText = tipInfo.getName();
		// Display text only: a 15-character name shows its first 12 characters plus "..", while
		// searchPoi below still receives the full name.
		if(showText!=null&&showText.length()>12)
			showText=showText.substring(0,12)+"..";
		// setText fires onTextChanged, so searchTips runs here, sees tipsEnabled false, resets it
		// and returns without requesting tips for the truncated text.
		searchBox.setText(showText);
		searchPoi(tipInfo.getName());
	}
	
	private void initAdapter(){
		tipsAdapter = new ThinkWordAdapter(this, tips);
		thinkWordList.setAdapter(tipsAdapter);
	}
	
	private void initAnimations(){
		// Both fades run 500 ms; the hide fade does the real hiding in its end callback, so the
		// layout stays visible and the list full until the fade completes.
		showAnimation = new AlphaAnimation(0.1f, 1.0f);
		showAnimation.setDuration(500);
		hideAnimation = new AlphaAnimation(1.0f, 0.1f);
		hideAnimation.setDuration(500);		
		hideAnimation.setAnimationListener(new Animation.AnimationListener()
		{
			@Override
			public void onAnimationStart(Animation arg0) {
			}

			@Override
			public void onAnimationEnd(Animation arg0) {
				// Clearing tips and notifying the adapter only after the fade keeps the old
				// suggestions on screen while the controls fade out.
				thinkWordLayout.setVisibility(View.GONE);
				tips.clear();
				tipsAdapter.notifyDataSetChanged();
			}

			@Override
			public void onAnimationRepeat(Animation arg0) {
			}
		});
	}
	
	private void showThinkWords() {
		// The visibility check stops every keystroke from restarting the fade-in while suggestions
		// are already showing.
		if (!thinkWordLayout.isShown()) {
			thinkWordLayout.setVisibility(View.VISIBLE);
			searchButton.startAnimation(showAnimation);
			keyDeleteImage.startAnimation(showAnimation);
		}
	}

	private void hideThinkWords() {
		// Only the button and delete image fade; the suggestion layout is hidden afterwards by
		// onAnimationEnd, and this runs even if the layout is already hidden.
		searchButton.startAnimation(hideAnimation);
		keyDeleteImage.startAnimation(hideAnimation);
	}
	
    public void focusAndShowInput() {
        // Only the focus request is guarded; the keyboard toggle runs even when the view has not
        // been found yet.
        if(searchBox!=null) {
            searchBox.requestFocus();
        }
        InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the keyboard's current state rather than forcing it open.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }
	
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Searches on the IME search, done or send actions, or on a key-down Enter; event is null
		// for plain IME actions, hence its null check.
		if((actionId == EditorInfo.IME_ACTION_SEARCH)
				||(actionId == EditorInfo.IME_ACTION_DONE)
				||(actionId == EditorInfo.IME_ACTION_SEND)
				||(event != null&&KeyEvent.KEYCODE_ENTER == event.getKeyCode()&&event.getAction()==KeyEvent.ACTION_DOWN)){
			
			searchPoi(searchBox.getText().toString());
		}
		// Returns true for every action, so the event is consumed even when no search was started.
		return true;
	}
	
	@Override
	protected void onClickView(View view) {
		switch (view.getId()) {
		case R.id.title_leftView:
			finish();
			break;
		case R.id.img_key_delete:
			// Clearing the text also runs searchTips with an empty keyword, which takes its hide
			// branch.
			searchBox.setText("");
			hideThinkWords();
			break;
		case R.id.btn_poi_search:
			searchPoi(searchBox.getText().toString());
			break;
		default:
			break;
		}
	}
	
	private void searchTips(CharSequence keyword){
		// Empty text hides suggestions even offline; non-empty text without a network does
		// nothing, leaving the current suggestions as they are.
		if (TextUtils.isEmpty(keyword)) {
			hideThinkWords();
		} else {
			if(NetworkUtil.isNetworkAvailable(this)){
				if (!tipsEnabled) {
					tipsEnabled = true;
					return;	
				}
				// Shown before the request completes; onTipsResult fills the list later.
				showThinkWords();
				
				// A new Inputtips is built per text change and always asks for the full current
				// text within cityName; results return through onTipsResult.
				Inputtips inputTips = new Inputtips(this,
						this::onTipsResult);
				try {
					inputTips.requestInputtips(keyword.toString(), cityName);
				} catch (AMapException e) {
					// A failed request is only logged; the layout stays shown with its previous
					// suggestions.
					LogUtil.logVerbose(this.getClass().getName(), e.toString());
				}
			}
		}
	}
	
	private void onTipsResult(List<Tip> tipList, int rCode) {
		// Only code 0 counts as success, as in onPoiSearched; any other code or a null tipList
		// keeps the previous suggestions.
		if (rCode == 0) {
			if (tips != null && tipList != null) {
				tips.clear();
				tips.addAll(tipList);
				tipsAdapter.notifyDataSetChanged();
			}
		}
	}
	
	protected void searchPoi(String key) {
		if(!NetworkUtil.isNetworkAvailable(this)){
			// The offline check comes first, so no query, loading dialog or keyboard change
			// happens without a network.
			ToastUtils.showToast(this.appContext, "请检查网络连接");
			return;
		}
		// 第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示poi搜索区域（空字符串代表全国）
		query = new PoiSearch.Query(key, null, cityName);
		// Only the first page of at most 20 results is requested, and the result handler uses only
		// its first item.
		query.setPageSize(20);// 设置每页最多返回多少条poiitem
		query.setPageNum(0);// 设置查第一页
		
		// Created once and given its listener only then; later searches swap in the new query with
		// setQuery on the same instance.
		if (poiSearch == null) {
			poiSearch = new PoiSearch(this, query);
			poiSearch.setOnPoiSearchListener(new PoiSearchResultListener());
		}
		poiSearch.setQuery(query);
		// Shown before the asynchronous call and dismissed in onPoiSearched; its text is the
		// navi_search_start string followed by the key.
		LoadingDialog.showLoading(
				this.activity, 
				new StringBuilder(getString(R.string.navi_search_start)).append(key).toString(),
				true);
		poiSearch.searchPOIAsyn();
		hideSoftInput();
	}
	
	/**
	 * Inner class so the result callback can reach the activity, its appContext and its string
	 * resources.
	 */
	private class PoiSearchResultListener implements PoiSearch.OnPoiSearchListener{

		@Override
		public void onPoiSearched(PoiResult result, int rCode) {
			// Dismissed first so every outcome, including failures, removes the loading dialog.
			LoadingDialog.dismiss();
			switch (rCode) {
			case 0:// 返回成功
				// A null result with code 0 shows neither a toast nor the next screen.
				if (result != null) {
					if (result.getPageCount() > 0) {
						List<PoiItem> poiItems = result.getPois();
						Intent intent = new Intent(PoiSearchActivity.this, PoiShowAcitivty.class);
						PoiItem item = poiItems.get(0);
						// Extras contract with PoiShowAcitivty: lat and lon go as strings because
						// it reads them with getStringExtra and parses them with Double.valueOf; a
						// latitude of 39.9 becomes "39.9".
						intent.putExtra("settingtype", AmapPoiSettingType.POI_SEARCH.type);
						intent.putExtra("name", item.getTitle());
						intent.putExtra("address", item.getSnippet());
						intent.putExtra("lat", ""+item.getLatLonPoint().getLatitude());
						intent.putExtra("lon", ""+item.getLatLonPoint().getLongitude());
						PoiSearchActivity.this.startActivity(intent);
					}else{
						ToastUtils.showToast(appContext, getString(R.string.navi_no_data));
					}
				}				
				break;
			default:	
				// Every non-zero code shows the same no-data toast as an empty result.
				ToastUtils.showToast(appContext, getString(R.string.navi_no_data));
				break;
			}
		}

		@Override
		public void onPoiItemDetailSearched(PoiItemDetail arg0, int arg1) {}
		
	}
}
