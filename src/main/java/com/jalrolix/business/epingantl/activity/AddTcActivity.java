/*
 * Lets the logged-in user submit a free-text feedback message. Tapping the add button shows a
 * confirmation dialog, and only its yes callback calls addtc. That method posts the trimmed text
 * together with the user's name and number through the shared request queue. The listener shows a
 * progress message while the request runs, toasts the outcome, and closes the screen only on a
 * confirmed success.
 */
package com.jalrolix.business.epingantl.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.jalrolix.business.epingantl.base.BaseActivity;
import com.jalrolix.business.epingantl.bean.User;
import com.jalrolix.business.epingantl.help.Help;
import com.jalrolix.business.epingantl.view.MyApplication;
import com.jalrolix.enterprise.util.Utils;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.OnResponseListener;
import com.yolanda.nohttp.Request;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.Response;

import org.json.JSONObject;

public class AddTcActivity extends BaseActivity {


    private Button add;
    private EditText message;
    /**
     * Read from the "user" intent extra; addtc dereferences it, so the extra must be present
     * before submitting.
     */
    private User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_tc);
        user = (User) getIntent().getSerializableExtra("user");
        Help.setTopbar(this, "添加反馈");
        message = (EditText) findViewById(R.id.message);
        add = (Button) findViewById(R.id.add);
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Help.showDialog(AddTcActivity.this, "提示", "确定提交?", new Help.Listener() {
                    @Override
                    public void onYes() {
                        addtc();
                    }
                });
            }
        });
    }

    private void addtc() {
        String me = message.getText().toString().trim();


        Request<JSONObject> request = NoHttp
                .createJsonObjectRequest("http://www.server.example:8080/app/DaoServlet.do", RequestMethod.POST);
        request.add("f", "Addtc");
        request.add("tcr", user.getYhmc());
        request.add("tcnr", me);
        request.add("tcrbh", user.getYhbbh());
        // Queued with request id 1; the callbacks below open and close the progress message around
        // the request.
        MyApplication.requestQueue.add(1, request, new OnResponseListener<JSONObject>() {
            @Override
            public void onStart(int what) {
                show("正在提交请稍候");
            }

            @Override
            public void onSucceed(int what, Response<JSONObject> response) {

                Utils.d(response.get().toString());
                // Success requires Help.jsonHelp to yield the text true in any letter case; a null
                // or any other result counts as failure and keeps the screen open so the message
                // can be sent again.
                String result = Help.jsonHelp(response);
                if (result != null && result.equalsIgnoreCase("true")) {

                    Utils.toast(context, "提交成功");
                    finish();

                } else
                    Utils.toast(context, "提交失败");
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                // The progress message is dismissed here as well as in onFinish.
                Utils.toast(context, "提交失败");
                Utils.d(exception.toString());
                dismiss();
            }

            @Override
            public void onFinish(int what) {
                // Runs once the request ends, so the progress message shown in onStart is closed
                // after both success and failure.
                dismiss();
            }
        });

    }
}
