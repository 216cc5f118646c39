/*
 * Preference screen whose six route switches act like a radio group: checking one makes
 * uncheckOthers uncheck the other five, while unchecking one leaves the rest alone, so all six can
 * end up off. The group list is built in initViews, so the exclusion only works once initViews has
 * run.
 */
package cn.com.fennevik.ui.navi;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import cn.com.fennevik.R;
import cn.com.fennevik.ui.base.GFrameActivity;
import cn.com.fennevik.util.annotation.BindView;
import cn.com.fennevik.widget.TitleView;
import cn.com.fennevik.widget.material.Switch;

import java.util.ArrayList;

/**
 * Screen of route preference switches plus two independent toggles, one for skirt limit and one
 * for traffic. The back arrow in the title and the confirm button close it.
 */
public class PreferenceActivity extends GFrameActivity {
    @BindView(id = R.id.preference_editText)
    private EditText editText;

    @BindView(id = R.id.preference_speedfirst_swicth)
    private Switch speedFirstSwitch;
    @BindView(id = R.id.preference_costlittle_swicth)
    private Switch costLittleSwitch;
    @BindView(id = R.id.preference_distanceshort_swicth)
    private Switch distanceShortSwitch;
    @BindView(id = R.id.preference_nohighspeed_swicth)
    private Switch noHighSpeedSwitch;
    @BindView(id = R.id.preference_littetimecongestion_swicth)
    private Switch littleTimeCongestionSwitch;
    @BindView(id = R.id.preference_nochargecongestion_swicth)
    private Switch noChargeCongestionSwitch;
    /**
     * Holds the six mutually exclusive route switches; skirt limit and traffic are left out so
     * they stay independent of the group.
     */
    private ArrayList<Switch> switches;

    @BindView(id = R.id.preference_skirtlimite_swicth)
    private Switch skirtLimitSwitch;
    @BindView(id = R.id.preference_traffic_swicth)
    private Switch trafficSwitch;

    @Override
    protected void setLayout() {
        setContentView(R.layout.preference_activity);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        TitleView titleView = (TitleView) findViewById(R.id.preference_title);
        findViewById(R.id.preference_confirm_button).setOnClickListener(this);

        switches = new ArrayList<>();
        switches.add(speedFirstSwitch);
        switches.add(costLittleSwitch);
        switches.add(distanceShortSwitch);
        switches.add(noHighSpeedSwitch);
        switches.add(littleTimeCongestionSwitch);
        switches.add(noChargeCongestionSwitch);

        titleView.setTitle("偏好设置")
                .setLeftImageIcon(R.drawable.back)
                .setLeftClickListener(this);

        // Every route switch reports to onSwitchChecked, and uncheckOthers later compares the
        // reporting switch to each list entry by identity.
        for (Switch aSwitch : switches) {
            aSwitch.setOncheckListener(new Switch.OnCheckListener() {
                @Override
                public void onCheckedChanged(Switch switchButton, boolean isChecked) {
                    onSwitchChecked(switchButton,isChecked);
                }
            });
        }

        skirtLimitSwitch.setOncheckListener(new Switch.OnCheckListener() {
            @Override
            public void onCheckedChanged(Switch switchButton, boolean isChecked) {
                onSkirtLimitToggled(switchButton,isChecked);
            }
        });
        trafficSwitch.setOncheckListener(new Switch.OnCheckListener() {
            @Override
            public void onCheckedChanged(Switch switchButton, boolean isChecked) {
                onTrafficToggled(switchButton,isChecked);
            }
        });
    }


    /**
     * Only a switch turning on clears the others. If setChecked(false) calls the listener again,
     * that call arrives here with isChecked false and does nothing, so no chain of unchecking
     * follows.
     */
    final void onSwitchChecked(Switch switchButton, boolean isChecked) {
        if (isChecked) {
            uncheckOthers(switchButton);
        }
    }

    static void onSkirtLimitToggled(Switch switchButton, boolean isChecked) {
    }

    static void onTrafficToggled(Switch switchButton, boolean isChecked) {
    }


    // Only one route preference switch may be on at a time
    private void uncheckOthers(Switch switchButton) {
        for (Switch aSwitch : switches) {
            if (switchButton != aSwitch) {
                aSwitch.setChecked(false);
            }
        }
    }

    @Override
    protected void onClickView(View v) {
        switch (v.getId()) {
            // The title's left view and the confirm button share this one finish.
            case R.id.title_leftView:
            case R.id.preference_confirm_button:
                finish();
                break;
        }
    }
}
