/*
 * Feedback form: the title bar's right text sends the typed text through MeApi with the current
 * user's id, and the left icon closes the screen. Empty text is refused with a toast, and with no
 * user in DataStore nothing is sent. Any success response shows a toast and closes the screen; a
 * failure shows a toast and keeps the text for another try.
 */
package cn.com.fennevik.ui.me;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.fennevik.R;
import cn.com.fennevik.api.ResponseBean;
import cn.com.fennevik.api.me.MeApi;
import cn.com.fennevik.api.me.bean.User;
import cn.com.fennevik.ui.base.GFrameActivity;
import cn.com.fennevik.user.DataStore;
import cn.com.fennevik.util.ToastUtils;
import cn.com.fennevik.util.annotation.BindView;
import cn.com.fennevik.widget.LoadingDialog;
import cn.com.fennevik.widget.TitleView;

public class FadebackActivity extends GFrameActivity {
    @BindView(id = R.id.fadeback_editText)
    EditText feedbackEditText;
    @BindView(id = R.id.fadeback_count_textView)
    TextView countTextView;

    @Override
    protected void setLayout() {
        setContentView(R.layout.fadeback_activity);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        TitleView headerView = (TitleView) findViewById(R.id.fadeback_title);

        headerView.setTitle("意见反馈").setRightClickListener(this).setRightText("发送").setRightTextBackgroundColor(R.color.right_title_bg).
                setLeftClickListener(this).setLeftImageIcon(R.drawable.back);
        feedbackEditText.addTextChangedListener(new FeedbackTextWatcher(this));
    }

    @Override
    protected void onClickView(View v) {
        switch (v.getId()) {
            case R.id.title_leftView:
                finish();
                break;
            case R.id.title_rightView:
                String content = feedbackEditText.getText().toString();

                if (TextUtils.isEmpty(content)) {
                    ToastUtils.showToast(appContext, "不能提交空的内容.");
                    break;
                }

                User currentUser = DataStore.getInstance().getUser();
                // With no user there is no request and no message, so the tap does nothing.
                if (currentUser != null) {
                    LoadingDialog.showLoading(this, "加载中……", false);
                    MeApi meApi = new MeApi();
                    meApi.submitFeedback("fadeback", content, currentUser.myid, this);
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Closes the screen without calling the inherited back handling.
        finish();
    }

    @Override
    public void onSuccess(ResponseBean result) {
        // The only request sent from this screen uses the "fadeback" tag, so flagId is not
        // checked.
        super.onSuccess(result);
        ToastUtils.showToast(appContext, "提交成功");
        finish();
    }

    @Override
    public void onFailure(ResponseBean result) {
        super.onFailure(result);
        ToastUtils.showToast(appContext, "意见提交失败");
    }
}
