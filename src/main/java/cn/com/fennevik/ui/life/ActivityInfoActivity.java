/*
 * Text editor screen: fills its field from the "showText" extra and, when the title bar's save
 * button is pressed, returns the edited text under "info" with RESULT_OK; the back button closes
 * it without setting a result.
 */
package cn.com.fennevik.ui.life;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import cn.com.fennevik.R;
import cn.com.fennevik.ui.base.GFrameActivity;
import cn.com.fennevik.util.annotation.BindView;
import cn.com.fennevik.widget.TitleView;

public class ActivityInfoActivity extends GFrameActivity
{
	@BindView(id = R.id.activityinfo_editText)
	private EditText infoEditText;

	@Override
	protected void setLayout()
	{
		setContentView(R.layout.activity_info_activity);
	}

	@Override
	protected void initViews(Bundle savedInstanceState)
	{
		((TitleView) findViewById(R.id.activityinfo_title)).setLeftImageIcon(R.drawable.back).setLeftClickListener(this)
				.setTitle("活动详细").setRightText("保存").setRightClickListener(this);
		// A missing "showText" extra gives null here, which leaves the field empty.
		infoEditText.setText(getIntent().getStringExtra("showText"));
	}

	@Override
	protected void onClickView(View v)
	{
		switch (v.getId())
		{
			case R.id.title_leftView:
				this.finish();
				break;
			case R.id.title_rightView:
				Intent intent = new Intent();
				// The caller reads the edited text from this extra in its own onActivityResult.
				intent.putExtra("info", infoEditText.getText().toString());
				this.setResult(RESULT_OK, intent);
				this.finish();
				break;
		}
	}
}
