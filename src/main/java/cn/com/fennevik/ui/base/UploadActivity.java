/*
 * Builds a form for adding either a motorcycle or a certificate, chosen by the "type" intent
 * extra, then uploads a cropped picture and submits the record. Pickers built with
 * AlertDialogBuilder fill the three edit fields, and the package-level listener classes call back
 * here to record selectedType, selectedMoto and selectedYear and to copy names into the fields.
 * Saving runs in two steps. First the picture goes up through HttpHelper and
 * UploadResponseHandler, which stores uploadResult and calls submitUpload. Then the form goes to
 * MeApi with this activity as callback, and a cached uploadResult lets a retried save skip the
 * picture step.
 */
package cn.com.fennevik.ui.base;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.fennevik.R;
import cn.com.fennevik.api.ResponseBean;
import cn.com.fennevik.api.me.MeApi;
import cn.com.fennevik.api.me.bean.CertificateTypeBean;
import cn.com.fennevik.api.me.bean.MotoModelBean;
import cn.com.fennevik.api.me.bean.UploadPicResult;
import cn.com.fennevik.api.me.bean.User;
import cn.com.fennevik.user.DataStore;
import cn.com.fennevik.util.HttpHelper;
import cn.com.fennevik.util.ImageCropper;
import cn.com.fennevik.util.ScreenUtil;
import cn.com.fennevik.util.ToastUtils;
import cn.com.fennevik.util.annotation.BindView;
import cn.com.fennevik.widget.ActionSheetDialog;
import cn.com.fennevik.widget.AlertDialogBuilder;
import cn.com.fennevik.widget.LoadingDialog;
import cn.com.fennevik.widget.TitleView;

import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;

/**
 * 上传机车  和   证件
 */
public class UploadActivity extends GFrameActivity {

    /**
     * Mode key read once from the "type" extra in initViews; later branches compare it against
     * "addMoto" or "addCertificate".
     */
    private String uploadType;
    private User user;

    @BindView(id = R.id.upload_typeone_textView)
    private TextView typeOneLabel;
    @BindView(id = R.id.upload_typeone_editText, clickable = true)
    private EditText typeOneEdit;
    @BindView(id = R.id.upload_typetwo_textView)
    private TextView typeTwoLabel;
    @BindView(id = R.id.upload_typetwo_editText, clickable = true)
    private EditText typeTwoEdit;
    @BindView(id = R.id.upload_typethree_textView)
    private TextView typeThreeLabel;
    @BindView(id = R.id.upload_typethree_editText, clickable = true)
    private EditText typeThreeEdit;
    @BindView(id = R.id.upload_imageView)
    private ImageView imagePreview;
    @BindView(id = R.id.upload_tips_textView)
    private TextView tipsLabel;

    /**
     * Certificate types offered in the first picker; package-visible so CertificateItemListener
     * can index it by list position.
     */
    ArrayList<CertificateTypeBean> certificateTypes;
    /**
     * Chosen certificate type, or in moto mode the chosen brand; null until a picker item is
     * tapped, and reset each time the first picker opens.
     */
    CertificateTypeBean selectedType;

    //存储所有的品牌
    private ArrayList<CertificateTypeBean> motoTypes;
    //存储所选的品牌下的机车型号
    private ArrayList<MotoModelBean> motoModels;
    /**
     * Model picked in the second picker; submitUpload reads its id in moto mode, so it has to be
     * set before the form is sent.
     */
    private MotoModelBean selectedMoto;

    /**
     * Age value from the third picker, one of "1" to "20", or null before a choice.
     */
    private String selectedYear;

    /**
     * Cropped image on external storage; null until onActivityResult loads one, and save is
     * refused while it is null.
     */
    private File imageFile;
    private Bitmap imageBitmap;

    private MeApi uploadApi;
    /**
     * Server reply for the uploaded picture, filled by UploadResponseHandler. Null means the
     * current image still has to be uploaded, so it is reset whenever a new image is loaded.
     */
    UploadPicResult uploadResult;

    @Override
    protected void setLayout() {
        setContentView(R.layout.upload_activity);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        TitleView titleView = (TitleView) findViewById(R.id.upload_title);
        View addImageLayout = findViewById(R.id.upload_add_layout);

        uploadType = getIntent().getStringExtra("type");

        uploadApi = new MeApi();
        user = DataStore.getInstance().getUser();

        titleView.setLeftClickListener(this).setLeftImageIcon(R.drawable.back).setRightText("保存")
                .setRightTextBackgroundColor(R.color.right_title_bg).setRightClickListener(this);

        // Only these two values configure the labels and data; the non-focusable fields act as
        // buttons that open pickers instead of taking typed text.
        switch (uploadType) {
            case "addMoto":

                titleView.setTitle("增加机车");
                typeOneLabel.setText("品牌:");
                typeOneEdit.setFocusable(false);
                typeTwoLabel.setText("型号:");
                typeTwoEdit.setFocusable(false);
                typeThreeLabel.setText("车龄:");
                typeThreeEdit.setFocusable(false);
                tipsLabel.setText(R.string.upload_moto_pic);

                // Brands come from the DataStore cache; motoModels starts empty and is refilled by
                // onTypeSelected, so the model picker stays blocked until a brand is chosen.
                motoTypes = DataStore.getInstance().getBrandTypes();
                motoModels = new ArrayList<>();

                MobclickAgent.onEvent(appContext, "upload_moto");
                break;
            case "addCertificate":
                titleView.setTitle("增加证件");
                typeOneLabel.setText("证件类型:");
                typeOneEdit.setFocusable(false);
                typeTwoLabel.setText("用户姓名:");
                typeThreeLabel.setText("证件号码:");
                tipsLabel.setText(R.string.upload_certificate_pic);
                typeThreeEdit.setInputType(InputType.TYPE_CLASS_PHONE);

                certificateTypes = DataStore.getInstance().getCertificateTypes();

                MobclickAgent.onEvent(appContext, "upload_certificate");

                break;
        }

        // Keeps the picture area at a 68:40 width-to-height ratio; on a 1080-pixel-wide screen the
        // height is 1080 * 40 / 68 = 635 with integer division.
        addImageLayout.getLayoutParams().height = ScreenUtil.getScreenWidth(appContext) * 40 / 68;
        addImageLayout.setOnClickListener(this);
    }

    @Override
    protected void onClickView(View view) {
        switch (view.getId()) {
            case R.id.title_leftView:
                finish();
                break;
            case R.id.title_rightView:

                String txtOne = typeOneEdit.getText().toString().trim();
                String txtTwo = typeTwoEdit.getText().toString().trim();
                String txtThree = typeThreeEdit.getText().toString().trim();

                // Validation reads only the edit texts, not the selection fields, so clearing a
                // field's text is how the pickers force a choice to be made again.
                if (TextUtils.isEmpty(txtOne) || TextUtils.isEmpty(txtTwo) || TextUtils.isEmpty(txtThree)) {
                    ToastUtils.showToast(appContext, "必要信息不完整，无法保存");
                    return;
                }


                if (imageFile == null) {
                    ToastUtils.showToast(appContext, "请选择图片");
                    return;
                }

                // Not dismissed here; UploadResponseHandler dismisses it when the picture step
                // fails.
                LoadingDialog.showLoading(this, "正在上传数据...", false);

                // After a failed submit the picture is already on the server, so a second save
                // reuses uploadResult and only resends the form.
                if (uploadResult == null) {
                    uploadPicture();
                } else {
                    submitUpload();
                }
                break;
            case R.id.upload_typeone_editText:
                AlertDialogBuilder typeOneBuilder = new AlertDialogBuilder(this);


                ArrayList<String> typeNames = new ArrayList<>();
                // Clearing the old choice and its text first means that closing the dialog without
                // tapping an item leaves the field empty and blocks save.
                selectedType = null;
                typeOneEdit.setText("");
                if ("addCertificate".equals(uploadType)) {
                    for (CertificateTypeBean certificateTypeBean : certificateTypes) {
                        typeNames.add(certificateTypeBean.mingcheng);
                    }
                    // Certificate taps go through CertificateItemListener, which only stores the
                    // type; brand taps go through onTypeSelected, which also reloads the models.
                    typeOneBuilder.setTitle("选择证件类型").setList(typeNames, new CertificateItemListener(this));
                } else {


                    for (CertificateTypeBean motoTypeBean : motoTypes) {
                        typeNames.add(motoTypeBean.mingcheng);
                    }


                    typeOneBuilder.setTitle("选择机车类型").setList(typeNames, MotoTypeItemListener.newInstance(this));
                }
                // The confirm button copies whatever selectedType holds at that moment into the
                // field.
                typeOneBuilder.setLeftButton("确定", ConfirmTypeListener.newInstance(this)).show();

                break;
            case R.id.upload_typetwo_editText:
                if ("addMoto".equals(uploadType)) {

                    // A brand with no cached models also lands here, since the check tests the
                    // list size as well as the selection.
                    if (selectedType == null || motoModels.size() == 0) {
                        ToastUtils.showToast(appContext, "请先选择品牌");
                        return;
                    }

                    ArrayList<String> modelsName = new ArrayList<>();

                    for (MotoModelBean motoModelBean : motoModels) {
                        modelsName.add(motoModelBean.mingcheng);
                    }

                    selectedMoto = null;
                    typeTwoEdit.setText("");
                    AlertDialogBuilder typeTwoBuilder = new AlertDialogBuilder(this);

                    typeTwoBuilder.setTitle("选择机车型号").setList(modelsName, MotoModelItemListener.newInstance(this))
                            .setLeftButton("确定", ConfirmModelListener.newInstance(this)).show();
                }
                break;
            case R.id.upload_typethree_editText:
                if ("addMoto".equals(uploadType)) {
                    ArrayList<String> years = new ArrayList<>();
                    // Builds the strings "1" through "20"; the same list goes to YearItemListener,
                    // so position 0 maps back to "1".
                    for (int i = 1; i < 21; i++) {
                        years.add("" + i);
                    }

                    selectedYear = null;
                    AlertDialogBuilder typeThreeBuilder = new AlertDialogBuilder(this);
                    typeThreeBuilder.setTitle("选择机车车龄").setList(years, YearItemListener.newInstance(this, years))
                            .setLeftButton("确定", ConfirmYearListener.newInstance(this)).show();
                }
                break;
            case R.id.upload_add_layout:
                // Each of the sheet's two buttons reaches openPicSource with its position, which
                // ImageCropper.pickImage uses to choose the source; results come back in
                // onActivityResult.
                new ActionSheetDialog(activity).setCancelButtonTitle("取消").setOtherButtonTitles("拍照", "从手机相册选择").setCancelableOnTouchOutside(true
                ).setListener(PicSourceListener.newInstance(this)).present();
                break;
        }
    }


    /**
     * Records the tapped brand and swaps in its models from the DataStore cache, keyed by the
     * brand id; the list is cleared and refilled in place rather than replaced.
     */
    final void onTypeSelected(AdapterView parent, View view, int position, long id) {
        selectedType = motoTypes.get(position);
        motoModels.clear();
        motoModels.addAll(DataStore.getInstance().getMotoModels(selectedType.id));
    }

    /**
     * Runs on the type dialog's confirm button in both modes.
     */
    final void showSelectedType(View v) {
        if (selectedType != null) {
            typeOneEdit.setText(selectedType.mingcheng);
        } else {
            typeOneEdit.setText("");
        }
        if ("addMoto".equals(uploadType)) {
            // A new brand makes the shown model stale, so its text is cleared, which forces a
            // fresh model choice before save.
            typeTwoEdit.setText("");
        }
    }

    void onMotoModelSelected(AdapterView parent, View view, int position, long id) {
        // Position indexes motoModels, the list whose names the model picker showed.
        selectedMoto = motoModels.get(position);
    }

    final void showSelectedModel(View v) {
        if (selectedMoto != null) {
            typeTwoEdit.setText(selectedMoto.mingcheng);
        } else {
            typeTwoEdit.setText("");
        }
    }

    final void onYearSelected(ArrayList years, AdapterView parent, View view, int position, long id) {
        // Looks the value up in the list the dialog showed, which YearItemListener passes along.
        selectedYear = (String) years.get(position);
    }

    void showSelectedYear(View v) {
        if (selectedYear != null) {
            typeThreeEdit.setText(selectedYear);
        } else {
            typeThreeEdit.setText("");
        }
    }

    void openPicSource(final int position) {
        // Position arrives unchanged from the action sheet's button order.
        ImageCropper.pickImage(activity, position);
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result is ignored, so the earlier image and upload state stay as they were.
        if (resultCode == RESULT_CANCELED) {
            return;
        }
        switch (requestCode) {
            case 1:
                // Request codes 1 and 2 lead on to cropping at 16:9 with a 640 by 360 output; only
                // code 2 passes the returned intent along.
                ImageCropper.cropImage(activity, 16, 9, 640, 360);
                break;
            case 2:
                ImageCropper.cropImage(activity, data, 16, 9, 640, 360);
                break;
            case 3:
                // Codes 3 and 4 load the cropped output, each reading a fixed file under external
                // storage rather than the intent's contents.
                if (data == null) {
                    return;
                }
                tipsLabel.setVisibility(View.GONE);
                imageFile = new File(Environment.getExternalStorageDirectory(), "FenneVik/image/captureout.jpg");
                // A new image makes any earlier upload stale, so the next save uploads again.
                uploadResult = null;

                // The previous preview bitmap is recycled before the next one is decoded, so two
                // full bitmaps are not held at once.
                if (imageBitmap != null && !imageBitmap.isRecycled()) {
                    imageBitmap.recycle();
                    imageBitmap = null;
                }

                imageBitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath());
                imagePreview.setImageBitmap(imageBitmap);
                break;
            case 4:

                if (data == null) {
                    return;
                }
                tipsLabel.setVisibility(View.GONE);
                imageFile = new File(Environment.getExternalStorageDirectory(), "FenneVik/image/cutout.jpg");
                uploadResult = null;

                if (imageBitmap != null && !imageBitmap.isRecycled()) {
                    imageBitmap.recycle();
                    imageBitmap = null;
                }

                imageBitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath());
                imagePreview.setImageBitmap(imageBitmap);

                break;
        }
    }

    /**
     * First step of saving: posts imageFile as the "upfile" form field to an upload endpoint whose
     * marker parameter depends on the mode; on success UploadResponseHandler continues to
     * submitUpload.
     */
    private void uploadPicture() {
        RequestParams param = new RequestParams();
        try {
            param.put("upfile", imageFile);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        String uploadUrl;
        if ("addMoto".equals(uploadType)) {
            uploadUrl = "http://sys.example/app/upload.aspx?marker=jiche&cutwidth=400";
        } else {
            uploadUrl = "http://sys.example/app/upload.aspx?marker=zhengjian&cutwidth=400";
        }

        HttpHelper.post(uploadUrl, param, new UploadResponseHandler(this));
    }

    /**
     * Second step of saving. It needs uploadResult, plus selectedMoto in moto mode or selectedType
     * in certificate mode. Moto mode sends the age text and certificate mode sends the name and
     * number texts, each with the picture url and the user id.
     */
    final void submitUpload() {
        if ("addMoto".equals(uploadType)) {
            uploadApi.addCar("addMoto", selectedMoto.id, typeThreeEdit.getText().toString().trim(), uploadResult.url, user.myid, this);
        } else {
            uploadApi.addCertificate("addCertificate", selectedType.id, typeTwoEdit.getText().toString().trim(), typeThreeEdit.getText().toString().trim(), uploadResult.url, user.myid, this);
        }
    }


    /**
     * Response callback for the form submit: returns RESULT_OK so the caller can tell a record was
     * added, then closes.
     */
    @Override
    public void onSuccess(ResponseBean response) {
        super.onSuccess(response);
        ToastUtils.showToast(appContext, "上传成功");
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onFailure(ResponseBean response) {
        // Leaves the form and uploadResult in place, so the user can retry.
        super.onFailure(response);
        ToastUtils.showToast(appContext, "上传失败，请重试");
    }

    @Override
    protected void onDestroy() {
        // Releases the preview bitmap's pixel memory before the activity goes away.
        if (imageBitmap != null && !imageBitmap.isRecycled()) {
            imageBitmap.recycle();
            imageBitmap = null;
        }

        if (imageFile != null) {
            imageFile.deleteOnExit();
        }

        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
