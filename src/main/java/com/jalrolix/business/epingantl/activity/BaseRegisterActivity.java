/*
 * Holds the login step that follows a registration. It reads the phone number and password passed
 * in the starting intent, and login shows them in a dialog whose button signs in with them through
 * the web service. A successful sign-in stores the user in Config.user, saves the credentials to
 * SharedPreferences and opens MainActivity. A failure only shows a toast.
 */
package com.jalrolix.business.epingantl.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.jalrolix.business.epingantl.bean.User;
import com.jalrolix.business.epingantl.helper.Config;
import com.jalrolix.business.epingantl.service.EPinganWebService;
import com.jalrolix.business.epingantl.view.BaseActivity;

public class BaseRegisterActivity extends BaseActivity {

    /** 使用EPingan 服务类 连接服务，取得数据*/
    EPinganWebService ePinganWebService = EPinganWebService.getInstance();
    /** 保存用户注册信息的SharedPreferences*/
    SharedPreferences sp;
    /** 用户注册电话*/
    String register_phone;
    /** 用户注册密码*/
    String register_psw;

    @Override
    protected void onCreate(Bundle savedInstanceStatem) {
        super.onCreate(savedInstanceStatem);
        register_phone = this.getIntent().getStringExtra("register_phone");
        register_psw = this.getIntent().getStringExtra("register_psw");
        // Missing extras become "", so the dialog text and checkUserLogin never receive null.
        if (register_phone == null) {
            register_phone = "";
        }
        if (register_psw == null) {
            register_psw = "";
        }
    }

    /**
     * 1. 用户注册成功时候，提示用户当前的默认密码<br>
     * 2. 并直接进行用户登录操作<br>
     * 3. 用户登录成功，进入用户主界面<br>
     */
    public void login() {
        // Relies on onCreate having run, so register_phone and register_psw are already set.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // 提示用户默认密码
        builder.setMessage("您的账号" + register_phone + " ,默认密码为"
                + register_psw
                + "\n 您可以在登录后,前往个人中心修改");
        builder.setTitle("提示");
        // 确定按钮的事件响应
        builder.setPositiveButton("登录", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                setWaitMsg("用户登陆中....");
                showDialog(DIALOG1_KEY);
                // obj's methods are found by the names passed here, so they must keep these names.
                new MyAsyncTask(obj, "getService", "iniDate").execute();
            }
        });
        builder.create().show();
    }
    //登录异步任务
    Object obj = new Object() {
        public boolean getService(String pid) {
            // 查询用户是否登录成功
            boolean flag = false;
            try {
                // A null user counts as rejected credentials. An exception is printed and also
                // leaves flag false.
                User user = ePinganWebService.userDaoIml().checkUserLogin(register_phone,register_psw);
                if (user == null) {
                    System.out.println("user is  null!");
                } else {
                    //登录成功
                    Config.user = user;
                    // Config.user is given the password from the registration value.
                    Config.user.setYhmm(register_psw);
                    flag = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return flag;
        }

        public void iniDate(String rs) {
            boolean bo = (Boolean) p_result;
            if (bo) {
                // 将用户名、密码存储 保存用户名/密码
                SaveUserData();
                Intent in = new Intent(BaseRegisterActivity.this,
                        MainActivity.class);
                // activityId is sent as the string "0", so the receiver has to read it as a string
                // extra.
                in.putExtra("activityId", "0");
                startActivity(in);
                // Finishing removes this screen from the back stack, so pressing back in
                // MainActivity does not return here.
                finish();//注销当前页面
            } else {
                // 提示用户用户名密码错误
                Toast.makeText(BaseRegisterActivity.this, "用户名或者密码错误，登陆失败！",
                        Toast.LENGTH_SHORT).show();
            }
        }
    };

    public void onBack(View view) {
        finish();
    }

    /**
     * 将用户信息存储于本地 通过SharedPreference对象实现用户文件的存储
     */
    private void SaveUserData(){
        // The stored login lives in the private "MyUserInfo" file under the keys isSave, userName,
        // userPassword and status. commit writes synchronously, so the values are saved before
        // MainActivity starts.
        sp = getSharedPreferences("MyUserInfo", MODE_PRIVATE);
        SharedPreferences.Editor spEd = sp.edit();
        spEd.putBoolean("isSave", true);//保存状态
        spEd.putString("userName", register_phone);
        spEd.putString("userPassword", register_psw);
        spEd.putInt("status", 0);
        spEd.commit();
    }
}
