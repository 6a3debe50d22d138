/*
 * Shows two complaint lists, all feedback and the user's own, in one container, switched by a
 * two-button RadioGroup. Both fragments are built once in onCreate and reused, and the all list is
 * shown first. Switching also swaps the button backgrounds so the selected button uses ic_1. The
 * top-bar plus button opens AddTcActivity.
 */
package com.jalrolix.business.epingantl.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.jalrolix.business.epingantl.R;
import com.jalrolix.business.epingantl.base.BaseActivity;
import com.jalrolix.business.epingantl.fragment.TcAllFragment;
import com.jalrolix.business.epingantl.fragment.TcMyFragment;
import com.jalrolix.business.epingantl.view.TopBar;

/**
 *
 * 功能描述: 信息反馈界面
 */
public class TucActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
    private TopBar topbar;
    private RadioGroup radioGroup;
    private RadioButton radioButtton1,radioButtton2;
    private TcAllFragment all;//全部信息反馈界面
    private TcMyFragment my;//我的投诉信息界面
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tuc);
        radioGroup=(RadioGroup) findViewById(R.id.radioGroup);//切换界面按钮组
        radioGroup.setOnCheckedChangeListener(this);
        radioButtton1=(RadioButton) findViewById(R.id.radioButtton1);
        radioButtton2=(RadioButton) findViewById(R.id.radioButtton2);
        all=new TcAllFragment();//构建全部（投诉意见）实例
        my=new TcMyFragment();//构建我（投诉意见）实例
        // Shown directly, so the first screen does not depend on onCheckedChanged firing.
        smartFragmentReplace(R.id.tcView,all);//显示全部投诉意见界面
        init();
    }
    private void init(){
        topbar=(TopBar)findViewById(R.id.topbar);//顶部栏
        topbar.setLeftText("返回");
        topbar.setLeftDrawableLeft(getResources().getDrawable(R.mipmap.ic_back));
        topbar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        topbar.setTitleText("信息反馈");
        Bitmap bitmap= BitmapFactory.decodeResource(getResources(),R.drawable.ddd);
        Drawable drawable=new BitmapDrawable(getResources(),bitmap);
        topbar.setRightBitmap(drawable);//加号按钮（用于添加投诉或意见）
        topbar.setRightOnCliskListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reusing this activity's own intent carries every extra it was started with over
                // to AddTcActivity.
                Intent intent=TucActivity.this.getIntent();
                intent.setClass(TucActivity.this,AddTcActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    @TargetApi(16)
    public void onCheckedChanged(RadioGroup radioGroup, int i) {//切换全部（投诉意见）
        // Any other id leaves the current fragment and backgrounds unchanged.
        switch (i){
            case R.id.radioButtton1:
                radioButtton1.setBackground(getResources().getDrawable(R.drawable.ic_1));
                radioButtton2.setBackground(getResources().getDrawable(R.drawable.ic_service_2));
              smartFragmentReplace(R.id.tcView,all);
                break;
            case R.id.radioButtton2:
                radioButtton1.setBackground(getResources().getDrawable(R.drawable.ic_service_3));
                radioButtton2.setBackground(getResources().getDrawable(R.drawable.ic_1));
                smartFragmentReplace(R.id.tcView,my);
                break;
        }
    }
}
