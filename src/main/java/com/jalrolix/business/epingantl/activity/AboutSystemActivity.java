/*
 * Shows the about screen. On creation it inflates the layout and publishes itself through the
 * static ac and status fields. It then fills the version label from UpGradeUtils.getVersion and
 * the app name from resources, and wires the back button to finish.
 */
package com.jalrolix.business.epingantl.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.jalrolix.business.epingantl.R;
import com.jalrolix.business.epingantl.view.BaseActivity;
import com.jalrolix.enterprise.upload.UpGradeUtils;

/**
 * Activity:关于系统设置界面
 **/
public class AboutSystemActivity extends BaseActivity {
    /**
     * Holds the most recently created instance so other screens can reach it. Nothing here clears
     * it, so status is what tells whether that instance is still live.
     */
    public static AboutSystemActivity ac = null;

    /**
     * 标识当前Activity的状态
     * true:该Activity已初始化
     * false:该Activity已销毁
     */
    public boolean status = false;

    /**
     * 当前版本
     */
    private String currentVersion;
    //软件名称
    private TextView appName;
    //版本号
    private TextView textView;
    //返回按钮
    private Button button;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        ac = this;
        // 设置这个Activity已初始化
        status = true;
        // Must run after setContentView, because findViewById only finds controls once the layout
        // is inflated.
        findView();
    }

    /**
     * 关闭当前界面
     */
    @Override
    public void finish() {
        // 设置这个Activity已销毁
        status = false;
        // Status is cleared before super.finish, so anyone holding ac sees the screen as closed as
        // soon as finish is requested, including from the back button.
        super.finish();
    }

    /**
     * 初始化界面控件
     */
    private void findView() {
        currentVersion = "0";
        String version = UpGradeUtils.getVersion(this);
        currentVersion = version;
        //版本号
        textView = (TextView) findViewById(R.id.edition);
        // A version of 1.2 makes the label read 当前版本:V1.2.
        textView.setText("当前版本" + ":" + "V" + currentVersion);
        //软件名称
        appName = (TextView) findViewById(R.id.about_app_name);
        appName.setText(R.string.app_name);
        //返回按钮，关闭当前界面
        button = (Button) findViewById(R.id.btn_back);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
