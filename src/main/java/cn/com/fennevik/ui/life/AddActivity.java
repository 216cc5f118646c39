/*
 * Builds and publishes a new event from a form. Theme and time come from dialogs, the location,
 * equipment and details come back from child activities, and the cover image comes from a camera
 * or gallery crop. On the publish tap, onClickView checks every field and shows a loading dialog.
 * If there is no stored upload, it posts the cover image, and UploadResponseHandler saves the
 * reply in uploadResult and calls submitActivity. submitActivity sends the URL-encoded form
 * through ActivityApi tagged "addActivity", and onSuccess then drops the cached event list and
 * finishes with RESULT_OK. Picking a new cover clears uploadResult, so the next publish uploads
 * again.
 */
package cn.com.fennevik.ui.life;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;

import cn.com.fennevik.R;
import cn.com.fennevik.adapter.activity.EquipmentAdapter;
import cn.com.fennevik.api.ResponseBean;
import cn.com.fennevik.api.life.ActivityApi;
import cn.com.fennevik.api.life.bean.EquipmentBean;
import cn.com.fennevik.api.me.bean.UploadPicResult;
import cn.com.fennevik.api.me.bean.User;
import cn.com.fennevik.cache.CacheManager;
import cn.com.fennevik.ui.base.GFrameActivity;
import cn.com.fennevik.ui.navi.ChooseMapActivity;
import cn.com.fennevik.user.DataStore;
import cn.com.fennevik.util.HttpHelper;
import cn.com.fennevik.util.ImageCropper;
import cn.com.fennevik.util.ScreenUtil;
import cn.com.fennevik.util.ToastUtils;
import cn.com.fennevik.util.annotation.BindView;
import cn.com.fennevik.widget.ActionSheetDialog;
import cn.com.fennevik.widget.AlertDialogBuilder;
import cn.com.fennevik.widget.LoadingDialog;
import cn.com.fennevik.widget.NoStopDatePickerDialog;
import cn.com.fennevik.widget.TimePickDialog;
import cn.com.fennevik.widget.TitleView;

import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

/**
 * 发起活动
 */
public class AddActivity extends GFrameActivity {

    /**
     * Request codes 5–7 are checked before the image branch in onActivityResult, which uses codes
     * 1–4 for the camera, gallery and crop steps, so they must stay outside that range.
     */
    private static final int REQUEST_EQUIPMENT = 5;

    private static final int REQUEST_DETAIL = 6;

    private static final int REQUEST_LOCATION = 7;

    @BindView(id = R.id.addactivity_theme_textView)
    private TextView themeText;

    @BindView(id = R.id.addactivity_settime_textView)
    private TextView timeText;

    @BindView(id = R.id.addactivity_setlocation_textView)
    private TextView locationText;

    @BindView(id = R.id.addactivity_limit_editText)
    private EditText limitEditText;

    @BindView(id = R.id.addactivity_contactpeople_editText)
    private EditText contactPeopleEditText;

    @BindView(id = R.id.addactivity_contactphone_editText)
    private EditText contactPhoneEditText;

    @BindView(id = R.id.addactivity_equipment_gridView)
    private GridView equipmentGrid;


    @BindView(id = R.id.addactivity_detail_textView)
    private TextView detailText;

    @BindView(id = R.id.addactivity_tips_textView)
    private TextView tipsText;
    @BindView(id = R.id.addactivity_draweeView)
    private ImageView coverImage;


    /**
     * Can be null. initViews then leaves the phone field empty, and submitActivity reads its myid
     * for the request.
     */
    private User currentUser;

    //已选装备
    private ArrayList<EquipmentBean> selectedEquipment;

    //已选中相册或者相机拿到的图片文件
    private File imageFile;

    //经纬度
    private double latitude;

    /**
     * Latitude and longitude stay 0 until a location is chosen. They are sent back to the map
     * picker as its start point and posted as the meeting-point coordinates.
     */
    private double longitude;

    private String address;

    /**
     * Wraps the same list object as selectedEquipment, so onActivityResult changes that list in
     * place and only has to notify the adapter.
     */
    private EquipmentAdapter equipmentAdapter;

    @Override
    protected void setLayout() {
        setContentView(R.layout.add_activity);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        TitleView titleView = (TitleView) findViewById(R.id.addactivity_title);

        findViewById(R.id.addactivity_theme_layout).setOnClickListener(this);
        findViewById(R.id.addactivity_settime_layout).setOnClickListener(this);
        findViewById(R.id.addactivity_road_layout).setOnClickListener(this);
        findViewById(R.id.addactivity_setlocation_layout).setOnClickListener(this);
        findViewById(R.id.addactivity_equipment_layout).setOnClickListener(this);
        findViewById(R.id.addactivity_detail_layout).setOnClickListener(this);
        View picLayout = findViewById(R.id.addactivity_pic_layout);

        selectedEquipment = new ArrayList<>();
        // The adapter keeps this exact list instance. Reassigning selectedEquipment later would
        // leave the grid showing the old list.
        equipmentAdapter = new EquipmentAdapter(appContext, selectedEquipment);
        currentUser=DataStore.getInstance().getUser();


        titleView.setTitle("发起活动")
                .setLeftImageIcon(R.drawable.back)
                .setLeftClickListener(this)
                .setRightText("发布")
                .setRightTextBackgroundColor(R.color.right_title_bg)
                .setRightClickListener(this);

        //图片区域高度按屏幕宽度的 16:9 动态设置
        picLayout.getLayoutParams().height = ScreenUtil.getScreenWidth(appContext) * 9 / 16;
        // Integer math gives a 16:9 box. For example, a 1080 px wide screen gives 1080 * 9 / 16 =
        // 607 px of height, matching the 16:9 crop asked for in onActivityResult.
        picLayout.setOnClickListener(this);

        equipmentGrid.setAdapter(equipmentAdapter);

        if(currentUser!=null){
            // Prefills the contact phone with the logged-in account. The user can still edit it.
            contactPhoneEditText.setText(currentUser.account);
        }

    }


    @Override
    protected void onClickView(View view) {
        switch (view.getId()) {
            case R.id.addactivity_theme_layout:
                AlertDialogBuilder builder = new AlertDialogBuilder(activity);
                builder.setTitle("活动标题");
                // Reopens the dialog with the current theme trimmed. setThemeText stores whatever
                // the dialog returns without trimming.
                if (!TextUtils.isEmpty(themeText.getText().toString().trim())) {
                    builder.setEditText(themeText.getText().toString().trim());
                } else {
                    builder.setEditText("");
                }
                builder.setRightButton("保存", (v, text) -> setThemeText(v, text))
                        .setLeftButton("取消", (View.OnClickListener) null)
                        .show();
                break;
            case R.id.addactivity_settime_layout:
                // Holds the current moment. It seeds the date picker and is then passed to
                // setDate, which takes the time picker's starting hour and minute from it.
                Calendar calendar = Calendar.getInstance(Locale.getDefault());
                NoStopDatePickerDialog datePickerDialog = new NoStopDatePickerDialog(activity,
                        (datePicker, year, month, day) -> setDate(calendar, datePicker, year, month, day),
                        calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH));
                datePickerDialog.show();
                break;
            case R.id.addactivity_setlocation_layout:
                Intent intent = new Intent(this, ChooseMapActivity.class);
                intent.putExtra("title", "选择集合地点");
                intent.putExtra("latitude", latitude);
                intent.putExtra("longitude", longitude);
                intent.putExtra("address", address);
                startActivityForResult(intent, REQUEST_LOCATION);
                break;
            case R.id.addactivity_equipment_layout:
                Intent intent2 = new Intent(this, SelectEquipmentActivity.class);
                // Passes the current selection so SelectEquipmentActivity can pre-mark matching
                // catalogue items.
                intent2.putExtra("initData", selectedEquipment);
                startActivityForResult(intent2, REQUEST_EQUIPMENT);
                break;
            case R.id.addactivity_detail_layout:
                Intent intent3 = new Intent(this, ActivityInfoActivity.class);
                intent3.putExtra("showText", detailText.getText().toString());
                startActivityForResult(intent3, REQUEST_DETAIL);
                break;
            case R.id.addactivity_pic_layout:
                // The chosen button index goes to PhotoSourceListener, which starts the pick. The
                // result comes back to onActivityResult as request code 1 or 2.
                new ActionSheetDialog(activity).setCancelButtonTitle("取消")
                        .setOtherButtonTitles("拍照", "从手机相册选择")
                        .setCancelableOnTouchOutside(true)
                        .setListener(new PhotoSourceListener(this))
                        .present();
                break;
            case R.id.title_leftView:

                finish();
                break;
            case R.id.title_rightView:

                // Validation runs in form order and stops at the first empty field with a toast.
                // Only emptiness is checked, so text made only of spaces counts as filled.
                String theme, time, location, limit, contactPeople, contactPhone, details;
                theme = themeText.getText().toString();
                time = timeText.getText().toString();
                location = locationText.getText().toString();
                limit = limitEditText.getText().toString();
                contactPeople = contactPeopleEditText.getText().toString();
                contactPhone = contactPhoneEditText.getText().toString();
                details = detailText.getText().toString();

                if (TextUtils.isEmpty(theme)) {
                    ToastUtils.showToast(appContext, "请输入主题");
                    return;
                }
                if (TextUtils.isEmpty(time)) {
                    ToastUtils.showToast(appContext, "请设置集合时间");
                    return;
                }
                if (TextUtils.isEmpty(location)) {
                    ToastUtils.showToast(appContext, "请选择集合地点");
                    return;
                }
                if (TextUtils.isEmpty(limit)) {
                    ToastUtils.showToast(appContext, "请输入人数上限");
                    return;
                }
                if (TextUtils.isEmpty(contactPeople)) {
                    ToastUtils.showToast(appContext, "请输入联系人");
                    return;
                }
                if (TextUtils.isEmpty(contactPhone)) {
                    ToastUtils.showToast(appContext, "请输入联系电话");
                    return;
                }
                if (selectedEquipment == null || selectedEquipment.size() == 0) {
                    ToastUtils.showToast(appContext, "请选择活动必备物品");
                    return;
                }
                if (TextUtils.isEmpty(details)) {
                    ToastUtils.showToast(appContext, "请输入活动详细");
                    return;
                }
                if (imageFile == null) {
                    ToastUtils.showToast(appContext, "请添加宣传图");
                    return;
                }

                // Every failure path in uploadImage, submitActivity and UploadResponseHandler
                // dismisses this dialog itself.
                LoadingDialog.showLoading(this,"正在上传数据...",false);

                // Once an upload has succeeded, uploadResult is kept until another cover is
                // picked, so a later tap only resubmits the form with the same image URL.
                if (uploadResult == null) {
                    uploadImage();
                } else {
                    submitActivity();
                }
                break;
            default:
                break;
        }

    }

    private void setThemeText(View v, String text) {
        themeText.setText(text);
    }

    /**
     * The month arrives zero-based and is incremented with no zero padding, so month index 2 and
     * day 5 give "…-3-5". The date text is written before the time dialog opens, so cancelling
     * that dialog leaves a date with no time.
     */
    final void setDate(Calendar calendar, DatePicker datePicker, int year, int month, int dayOfMonth) {
        timeText.setText(year + "-" + (++month) + "-" + dayOfMonth);
        TimePickDialog hourMinutePickerDialog = new TimePickDialog(AddActivity.this,
                (timePicker, hourOfDay, minute) -> setTime(timePicker, hourOfDay, minute),
                calendar.get(Calendar.HOUR_OF_DAY),
                calendar.get(Calendar.MINUTE), true);
        hourMinutePickerDialog.show();
    }

    /**
     * Pads the hour and minute to two digits and appends them after a space. For example, 9:05
     * turns "…-3-5" into "…-3-5 09:05". setDate rewrites the text first each time, so only one
     * time is ever appended per date choice.
     */
    private void setTime(TimePicker timePicker, int hourOfDay, int minute) {
        String hour, min;
        if (hourOfDay < 10) {
            hour = " 0" + hourOfDay + ":";
        } else {
            hour = " " + hourOfDay + ":";
        }
        if (minute < 10) {
            min = "0" + minute;
        } else {
            min = "" + minute;
        }
        timeText.setText(timeText.getText() + hour + min);
    }

    /**
     * The first three branches need RESULT_OK and non-null data for codes 7, 5 and 6. Any other
     * non-cancelled result is routed by request code through the image pick-and-crop steps.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        /**
         * 选择地点页面返回
         */
        if (requestCode == REQUEST_LOCATION && resultCode == RESULT_OK && data != null) {
            latitude = data.getDoubleExtra("latitude", 0);
            longitude = data.getDoubleExtra("longitude", 0);
            address = data.getStringExtra("address");
            locationText.setText(address);
            /**
             * 装备列表页面返回
             */
        } else if (requestCode == REQUEST_EQUIPMENT && resultCode == RESULT_OK && data != null) {
            // An unchecked cast of the list the picker put under "data". If it is null, the
            // earlier selection is left untouched.
            ArrayList<EquipmentBean> result = (ArrayList<EquipmentBean>) data.getSerializableExtra("data");
            if (result != null) {
                selectedEquipment.clear();
                for (EquipmentBean bean : result) {
                    // Clears the selected flag that SelectEquipmentActivity set on the returned
                    // items before they join this list.
                    bean.selected = false;
                    selectedEquipment.add(bean);
                }
                equipmentAdapter.notifyDataSetChanged();
                // The grid is hidden when no equipment is left, so its space collapses.
                if (selectedEquipment.size() > 0) {
                    equipmentGrid.setVisibility(View.VISIBLE);
                } else {
                    equipmentGrid.setVisibility(View.GONE);
                }
            }
            /**
             * 活动详细页面返回
             */
        } else if (requestCode == REQUEST_DETAIL && resultCode == RESULT_OK && data != null) {
            String result = data.getStringExtra("info");
            if (result != null) {
                detailText.setText(result);
            }

        } else if (resultCode != RESULT_CANCELED) {
            switch (requestCode) {
                /**
                 * 拍照选择图片后进入系统剪切图片
                 */
                case 1:
                    // Crops to 16:9 with a 640×360 output, the same ratio as the cover area sized
                    // in initViews.
                    ImageCropper.cropImage(activity, 16, 9, 640, 360);
                    break;
                /**
                 * 从相册选择图片后进入系统剪切图片
                 */
                case 2:
                    ImageCropper.cropImage(activity, data, 16, 9, 640, 360);
                    break;
                /**
                 * 相机剪切完成
                 */
                case 3:
                    // The crop result is read from a fixed file under external storage. The old
                    // bitmap is recycled before decoding the new one, so only one cover bitmap is
                    // held at a time. uploadResult is cleared so the next publish uploads this new
                    // image.
                    if (data != null) {
                        tipsText.setVisibility(View.GONE);
                        imageFile = new File(Environment.getExternalStorageDirectory(), "FenneVik/image/captureout.jpg");
                        if (bitmap != null && !bitmap.isRecycled()) {
                            bitmap.recycle();
                            bitmap = null;
                        }
                        bitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath());
                        coverImage.setImageBitmap(bitmap);
                        uploadResult = null;
                    }
                    break;
                /**
                 * 相册剪切完成
                 */
                case 4:
                    // Same steps as case 3, but reading the gallery crop's output file.
                    if (data != null) {
                        tipsText.setVisibility(View.GONE);
                        imageFile = new File(Environment.getExternalStorageDirectory(), "FenneVik/image/cutout.jpg");
                        if (bitmap != null && !bitmap.isRecycled()) {
                            bitmap.recycle();
                            bitmap = null;
                        }
                        bitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath());
                        coverImage.setImageBitmap(bitmap);
                        uploadResult = null;
                    }
                    break;
                default:
                    break;
            }
        }

    }

    private Bitmap bitmap;

    /**
     * Sends imageFile as the multipart field "upfile". If the file cannot be opened, the user gets
     * a toast and the dialog closes. Otherwise UploadResponseHandler carries on to submitActivity.
     */
    private void uploadImage() {
        RequestParams params = new RequestParams();
        try {
            params.put("upfile", imageFile);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            ToastUtils.showToast(appContext, "图片上传失败");
            LoadingDialog.dismiss();
            return;
        }

        HttpHelper.post("http://sys.app-server.example/app/upload.aspx?marker=huodongtu&cutwidth=450",
                params, new UploadResponseHandler(this));
    }

    /**
     * Package-private so UploadResponseHandler can set it. Null means the current cover has not
     * been uploaded yet.
     */
    UploadPicResult uploadResult;

    /**
     * Re-reads the form and URL-encodes the text fields as UTF-8. The start and end fields go out
     * empty, and the coordinates and head count go out unencoded. Any exception is caught,
     * including a null uploadResult or url, and is reported as incomplete data.
     */
    final void submitActivity() {
        String theme, time, location, limit, contactPeople, contactPhone, details;
        theme = themeText.getText().toString();
        time = timeText.getText().toString();
        location = locationText.getText().toString();
        limit = limitEditText.getText().toString();
        contactPeople = contactPeopleEditText.getText().toString();
        contactPhone = contactPhoneEditText.getText().toString();
        details = detailText.getText().toString();
        HashMap<String, String> params = new HashMap<>();
        try {
            params.put("biaoti", URLEncoder.encode(theme, "UTF-8"));
            params.put("jiheshijian", URLEncoder.encode(time, "UTF-8"));
            params.put("qidianming", URLEncoder.encode("", "UTF-8"));
            params.put("qidianlat", "");
            params.put("qidianlng","");
            params.put("zhongdianming", URLEncoder.encode("", "UTF-8"));
            params.put("zhongdianlat", "");
            params.put("zhongdianlng", "");
            params.put("jihedian", URLEncoder.encode(location, "UTF-8"));
            params.put("jihedianlat", latitude + "");
            params.put("jihedianlng", longitude + "");
            params.put("renshu", limit);
            params.put("lianxiren", URLEncoder.encode(contactPeople, "UTF-8"));
            // Joins the ids with commas. For ids 0, 2 and 4 this gives "0,2,4", which is then
            // encoded to "0%2C2%2C4".
            String equipmentIds="";
            for(int i=0;i<selectedEquipment.size();i++){
                if(i==0){
                    equipmentIds=equipmentIds+selectedEquipment.get(i).id;
                }else{
                    equipmentIds=equipmentIds+","+selectedEquipment.get(i).id;
                }
            }
            params.put("bibei", URLEncoder.encode(equipmentIds, "UTF-8"));
            params.put("xiangqing", URLEncoder.encode(details, "UTF-8"));
            params.put("icourl",URLEncoder.encode(uploadResult.url,"UTF-8"));
        } catch(Exception e){
            ToastUtils.showToast(appContext,"资料不完整，请检查后重试");
            LoadingDialog.dismiss();
            return;
        }

        ActivityApi activityApi=new ActivityApi(appContext);
        // The "addActivity" tag is the key onSuccess and onFailure use to spot this request's
        // reply.
        activityApi.editActivity("addActivity",params,currentUser.myid,this);
    }



    @Override
    public void onSuccess(ResponseBean responseBean) {
        super.onSuccess(responseBean);
        switch (responseBean.flagId){
            case "addActivity":
                ToastUtils.showToast(appContext,"活动发布成功");
                CacheManager.getCache(appContext,"activity").remove(
                        "http://sys.ridehub.example/api/huodong/list.aspx?target=huodong&action=list&marker=");
                setResult(RESULT_OK);
                finish();
                break;
        }
    }

    @Override
    public void onFailure(ResponseBean responseBean) {
        super.onFailure(responseBean);
        switch (responseBean.flagId){
            case "addActivity":
                ToastUtils.showToast(appContext,"活动发布失败，请重试");
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onDestroy() {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            bitmap = null;
        }
        if (imageFile != null) {
            imageFile.deleteOnExit();
        }
        super.onDestroy();
    }
}
