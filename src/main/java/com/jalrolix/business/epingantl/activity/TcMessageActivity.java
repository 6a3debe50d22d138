/*
 * Displays one complaint passed in as a Tc extra. The complainant, time and content are always
 * shown, and the reply time and text only when a reply exists. With no reply, the reply label is
 * cleared so only the complaint remains.
 */
package com.jalrolix.business.epingantl.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.jalrolix.business.epingantl.R;
import com.jalrolix.business.epingantl.base.BaseActivity;
import com.jalrolix.business.epingantl.bean.Tc;
import com.jalrolix.business.epingantl.help.Help;

/**
 *
 * 功能描述: 投诉回复详情
 */
public class TcMessageActivity extends BaseActivity{
    private TextView tName,tTime,tMessage,hf,huifutime,glyhf;
    private Tc tc;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tc_message);
        Help.setTopbar(this,"详情");
        tc=(Tc)getIntent().getSerializableExtra("tc");//接收投诉反馈实例
        tName=(TextView)findViewById(R.id.name);
        tTime=(TextView)findViewById(R.id.tTime);
        tMessage=(TextView)findViewById(R.id.tmessage);
        huifutime=(TextView)findViewById(R.id.huifutime);
        hf=(TextView)findViewById(R.id.hf);
        glyhf=(TextView)findViewById(R.id.glyhf);//反馈标志
        tName.setText(tc.getTcr());//设置投诉人姓名
        tTime.setText("("+tc.getTcsj()+")");//设置投诉时间
        tMessage.setText(tc.getTcnr());//设置投诉内容
        String nr=tc.getHfnr();//获取反馈内容
        // TextUtils.isEmpty treats both null and an empty string as no reply.
        if(!TextUtils.isEmpty(nr)){//反馈内容不为空
            huifutime.setText("("+tc.getHfsj()+")");//填入反馈时间
            hf.setText(tc.getHfnr());//填入反馈内容
        }else{//反馈内容为空
            glyhf.setText("");//清空反馈标志
        }
    }
}
