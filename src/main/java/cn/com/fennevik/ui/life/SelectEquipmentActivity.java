/*
 * Lets the user choose required equipment from a fixed six-item catalogue parsed from inline JSON.
 * Items whose type matches an entry in the "initData" extra start marked as selected.
 * EquipmentSelectListener gets this activity to handle toggles. On save, selectedEquipment is
 * returned as the "data" extra with RESULT_OK, and AddActivity reads it back there.
 */
package cn.com.fennevik.ui.life;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;

import cn.com.fennevik.R;
import cn.com.fennevik.adapter.activity.EquipmentAdapter;
import cn.com.fennevik.api.life.bean.EquipmentBean;
import cn.com.fennevik.ui.base.GFrameActivity;
import cn.com.fennevik.util.JsonUtil;
import cn.com.fennevik.util.ToastUtils;
import cn.com.fennevik.widget.TitleView;

import java.util.ArrayList;

public class SelectEquipmentActivity extends GFrameActivity {

    /**
     * Starts as the list passed in "initData" and is the list returned on save.
     */
    ArrayList<EquipmentBean> selectedEquipment;
    @Override
    protected void setLayout() {
        setContentView(R.layout.select_equiment_activity);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        TitleView titleView = (TitleView) findViewById(R.id.selectequiment_title);
        GridView equipmentGrid = (GridView) findViewById(R.id.selectequiment_gridView);
        selectedEquipment=(ArrayList<EquipmentBean>)getIntent().getSerializableExtra("initData");

        titleView.setLeftImageIcon(R.drawable.back)
                .setLeftClickListener(this)
                .setTitle("活动必备")
                .setRightText("保存")
                .setRightClickListener(this);

        // Each catalogue entry has a string id and a type. AddActivity joins these ids with commas
        // for the "bibei" request field.
        String equipmentJson = "[" +
                "{\"id\": \"0\",\"type\": \"身份证\"}," +
                "{\"id\": \"1\",\"type\": \"交强险\"}," +
                "{\"id\": \"2\",\"type\": \"驾驶证\"}," +
                "{\"id\": \"3\",\"type\": \"行驶证\"}," +
                "{\"id\": \"4\",\"type\": \"头盔\"}," +
                "{\"id\": \"5\",\"type\": \"护膝\"}" +
                "]";

        ArrayList<EquipmentBean>equipments = JsonUtil.getGson().fromJson(equipmentJson,new EquipmentListToken(this).getType());

        // Matches by type, not id, and marks both the catalogue item and the passed-in item. For
        // example, a passed-in item whose type equals catalogue id 4's type marks id 4, and the
        // inner loop stops at the first match.
        if(selectedEquipment.size()>0){
            for(EquipmentBean bean:equipments){
                for(EquipmentBean selectedBean:selectedEquipment){
                    if(TextUtils.equals(bean.type,selectedBean.type)){
                        bean.selected =true;
                        selectedBean.selected=true;
                        break;
                    }
                }
            }
        }
        EquipmentAdapter adapter = new EquipmentAdapter(this, equipments);
        adapter.setSelectable(true);

        adapter.setListener(new EquipmentSelectListener(this));

        equipmentGrid.setAdapter(adapter);
    }

    @Override
    protected void onClickView(View view) {

        switch (view.getId()) {
            case R.id.title_leftView:
                finish();
                break;
            case R.id.title_rightView:
                // Saving needs at least one item. With none, a toast is shown and the screen stays
                // open.
                if(selectedEquipment.size()>0){
                    Intent intent = new Intent();
                    intent.putExtra("data",selectedEquipment);
                    setResult(RESULT_OK,intent);
                    finish();

                }else{
                    ToastUtils.showToast(appContext,"请至少现在一种物品");
                }

                break;
            default:
                break;
        }

    }

}
