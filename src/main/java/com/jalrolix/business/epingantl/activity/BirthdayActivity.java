/*
 * Shows upcoming and recent birthdays in two tabs: within the next 30 days and within the past
 * week. init() creates both fragments once and shows the upcoming one first. Each radio button
 * swaps its fragment into frameLayout through smartFragmentReplace and sets the matching top bar
 * title.
 */
package com.jalrolix.business.epingantl.activity;

import android.os.Bundle;
import android.widget.RadioGroup;

import com.jalrolix.business.epingantl.R;
import com.jalrolix.business.epingantl.base.BaseActivity;
import com.jalrolix.business.epingantl.fragment.JJSRFragment;
import com.jalrolix.business.epingantl.fragment.YGSRFragment;
import com.jalrolix.business.epingantl.help.Help;
import com.jalrolix.business.epingantl.view.TopBar;

public class BirthdayActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    private TopBar topBar;
    private RadioGroup radioGroup;
    private JJSRFragment jjsrFragment;
    private YGSRFragment ygsrFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_birthday);
        // Help.setTopbar returns the bar so the title can be changed when the tab changes.
        topBar = Help.setTopbar(this,"即将生日(30天内)");

        init();
    }

    private void init() {
        radioGroup = (RadioGroup)findViewById(R.id.radioGroup);
        radioGroup.setOnCheckedChangeListener(this);

        jjsrFragment = new JJSRFragment();
        ygsrFragment = new YGSRFragment();
        smartFragmentReplace(R.id.frameLayout, jjsrFragment);
    }


    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkId) {
        // Ids other than the two radio buttons are ignored, and the reused fragment instances keep
        // their objects across switches.
        switch (checkId) {
            case R.id.radioButtton1:
                smartFragmentReplace(R.id.frameLayout, jjsrFragment);
                topBar.setTitleText("即将生日(30天内)");
                break;

            case R.id.radioButtton2:
                smartFragmentReplace(R.id.frameLayout, ygsrFragment);
                topBar.setTitleText("已过生日(一周内)");
                break;

        }

    }

}
