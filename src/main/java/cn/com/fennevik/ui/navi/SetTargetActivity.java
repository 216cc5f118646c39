/*
 * Route planning screen that holds a start and an end point, each as latitude, longitude and
 * address fields alongside its label. Tapping either label opens ChooseMapActivity with the
 * current location as extras and a request code, and onActivityResult copies the returned point
 * into the matching fields and label. The start defaults to MainActivity.location when it is
 * known, and the switch button swaps labels and points together. The title's search button appends
 * a null entry to the history list and shows the clear-all control, which empties the list again.
 */
package cn.com.fennevik.ui.navi;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.fennevik.R;
import cn.com.fennevik.history.HistoryAdapter;
import cn.com.fennevik.ui.base.GFrameActivity;
import cn.com.fennevik.ui.base.MainActivity;
import cn.com.fennevik.util.annotation.BindView;
import cn.com.fennevik.widget.TitleView;

import java.util.ArrayList;

public class SetTargetActivity extends GFrameActivity implements AdapterView.OnItemClickListener {

    @BindView(id = R.id.settarget_from_textView, clickable = true)
    private TextView fromTextView;
    @BindView(id = R.id.settarget_to_textView, clickable = true)
    private TextView toTextView;
    @BindView(id = R.id.settarget_clearall_textView, clickable = true)
    private TextView clearAllTextView;
    private HistoryAdapter adapter;
    /**
     * Backs the HistoryAdapter; it can hold null entries, one for each search tap.
     */
    private ArrayList<Object> placeList;
    /**
     * The request codes tell onActivityResult which point a ChooseMapActivity result belongs to.
     */
    private static final int REQUEST_FROM = 257;
    private static final int REQUEST_TO = 258;
    private double fromLatitude;
    private double fromLongitude;
    private String fromAddress;
    /**
     * Until a point is chosen the end stays at 0, 0 with a null address.
     */
    private double toLatitude;
    private double toLongitude;
    private String toAddress;

    @Override
    protected void setLayout() {
        setContentView(R.layout.settarget_activity);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        TitleView titleView = (TitleView) findViewById(R.id.settarget_title);
        findViewById(R.id.settarget_swicth_textView).setOnClickListener(this);
        findViewById(R.id.settarget_setting_Layout).setOnClickListener(this);
        ListView listView = (ListView) findViewById(R.id.settarget_listView);

        titleView.setTitle("线路规划").setLeftClickListener(this).setLeftImageIcon(R.drawable.back).setRightClickListener(this).setRightText("搜索").setRightTextBackgroundColor(R.color.right_title_bg);
        placeList = new ArrayList<>();
        adapter = new HistoryAdapter(this,placeList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        // The start label gets a fixed text, while the coordinates and address come from the last
        // fix.
        if (MainActivity.location != null) {
            fromTextView.setText("当前位置");
            fromLatitude = MainActivity.location.getLatitude();
            fromLongitude = MainActivity.location.getLongitude();
            fromAddress = MainActivity.location.getAddress();
        }
    }

    @Override
    protected void onClickView(View v) {
        switch (v.getId()) {
            case R.id.title_leftView:
                finish();
                break;
            case R.id.title_rightView:
                // Adds a null placeholder, not a search result; each tap adds one more entry.
                placeList.add(null);
                adapter.notifyDataSetChanged();
                clearAllTextView.setVisibility(View.VISIBLE);
                break;
            case R.id.settarget_from_textView: {
                Intent intent = new Intent(this, ChooseMapActivity.class);
                intent.putExtra("title", "选择起点");
                // Without a known location the chooser receives only the title extra.
                if (MainActivity.location != null) {
                    intent.putExtra("latitude", MainActivity.location.getLatitude());
                    intent.putExtra("longitude", MainActivity.location.getLongitude());
                    intent.putExtra("address", MainActivity.location.getAddress());
                }
                // The chosen point comes back to onActivityResult under REQUEST_FROM.
                startActivityForResult(intent, REQUEST_FROM);
            }
            break;
            case R.id.settarget_to_textView: {
                Intent intent = new Intent(this, ChooseMapActivity.class);
                intent.putExtra("title", "选择终点");
                if (MainActivity.location != null) {
                    intent.putExtra("latitude", MainActivity.location.getLatitude());
                    intent.putExtra("longitude", MainActivity.location.getLongitude());
                    intent.putExtra("address", MainActivity.location.getAddress());
                }
                // The chosen point comes back under REQUEST_TO.
                startActivityForResult(intent, REQUEST_TO);
            }
            break;
            case R.id.settarget_swicth_textView: {
                // If no end was chosen yet, the start becomes 0, 0 with a null address after the
                // swap; swapping twice restores the original state.
                CharSequence text = this.fromTextView.getText();
                this.fromTextView.setText(this.toTextView.getText());
                this.toTextView.setText(text);
                // The points behind the labels change places with them.
                double latitude = fromLatitude;
                fromLatitude = toLatitude;
                toLatitude = latitude;
                double longitude = fromLongitude;
                fromLongitude = toLongitude;
                toLongitude = longitude;
                String address = fromAddress;
                fromAddress = toAddress;
                toAddress = address;
            }
            break;
            case R.id.settarget_setting_Layout:
                launchActivity(this, PreferenceActivity.class);
                break;
            case R.id.settarget_clearall_textView:
                // The list is emptied and the clear-all control is hidden again until the next
                // search tap.
                placeList.clear();
                adapter.notifyDataSetChanged();
                clearAllTextView.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results change anything, so a cancelled chooser keeps the previous point.
        // A missing coordinate extra reads as 0.
        if (requestCode == REQUEST_FROM && resultCode == RESULT_OK && data != null) {
            fromLatitude = data.getDoubleExtra("latitude", 0);
            fromLongitude = data.getDoubleExtra("longitude", 0);
            fromAddress = data.getStringExtra("address");
            fromTextView.setText(fromAddress);
        } else if (requestCode == REQUEST_TO && resultCode == RESULT_OK) {
            toLatitude = data.getDoubleExtra("latitude", 0);
            toLongitude = data.getDoubleExtra("longitude", 0);
            toAddress = data.getStringExtra("address");
            toTextView.setText(toAddress);
        }
    }
}
