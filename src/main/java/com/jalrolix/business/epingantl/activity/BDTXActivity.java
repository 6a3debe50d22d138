/*
 * Lists policies in two tabs, one for policies ending within 30 days and one for those that ended
 * within the past week. Both fragments are created once in onCreate and reused, and the first is
 * shown at start. Each radio button swaps its fragment into frameLayout through
 * smartFragmentReplace and retitles the top bar to match.
 */
package com.jalrolix.business.epingantl.activity;

import android.os.Bundle;
import android.widget.RadioGroup;

import com.jalrolix.business.epingantl.R;
import com.jalrolix.business.epingantl.base.BaseActivity;
import com.jalrolix.business.epingantl.fragment.JJGBFragment;
import com.jalrolix.business.epingantl.fragment.YJGBFragment;
import com.jalrolix.business.epingantl.help.Help;
import com.jalrolix.business.epingantl.view.TopBar;

public class BDTXActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
    private TopBar topBar;
    private RadioGroup radioGroup;
    private JJGBFragment jjgbFragment;
    private YJGBFragment yjgbFragment;
    private int pageNo = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bdtx);
        // Help.setTopbar returns the bar so onCheckedChanged can change its title later.
        topBar = Help.setTopbar(this, "即将过保(30天内)");
        radioGroup = (RadioGroup) findViewById(R.id.radioGroup);
        radioGroup.setOnCheckedChangeListener(this);
        jjgbFragment = new JJGBFragment();
        yjgbFragment = new YJGBFragment();

        smartFragmentReplace(R.id.frameLayout, jjgbFragment);
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkId) {
        // Ids other than the two radio buttons are ignored.
        switch (checkId) {
            case R.id.radioButtton1:
                topBar.setTitleText("即将过保(30天内)");
                smartFragmentReplace(R.id.frameLayout, jjgbFragment);
                break;
            case R.id.radioButtton2:
                topBar.setTitleText("已经过保(一周内)");
                smartFragmentReplace(R.id.frameLayout, yjgbFragment);
                break;
        }

    }

}
