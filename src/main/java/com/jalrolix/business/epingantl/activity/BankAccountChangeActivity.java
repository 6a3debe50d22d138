/*
 * Lets the logged-in user view and edit up to three bank account numbers, which the server stores
 * as one slash-delimited string. onCreate starts loadobj, which fetches the string by yhm and
 * splits it into the three fields. The save button validates the input, copies the trimmed text
 * into txt1 to txt3 and runs updateobj, which joins them back into the same format. After a
 * successful save, loadobj runs again so the fields show what the server now holds.
 */
package com.jalrolix.business.epingantl.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.jalrolix.business.epingantl.R;
import com.jalrolix.business.epingantl.helper.Config;
import com.jalrolix.business.epingantl.service.EPinganWebService;
import com.jalrolix.business.epingantl.view.BaseActivity;
import com.jalrolix.enterprise.util.StringUtil;

/**
 * Activity:用户个人银行帐号修改界面
 **/
public class BankAccountChangeActivity extends BaseActivity implements View.OnClickListener {
    public static BankAccountChangeActivity ac = null;
    private Context context;
    private EPinganWebService ePinganWebService;
    //银行帐号文本对象
    private EditText editText1;
    private EditText editText2;
    private EditText editText3;
    //返回按钮
    private Button btnBack;
    private Button saveBtn;
    private String txt1;
    private String txt2;
    private String txt3;
    /**
     * Raw string returned by the server. loadobj.getService writes it and iniDate reads it,
     * expecting the form "/a/b/c/".
     */
    private String accountText;
    // 加载用户银行信息
    private Object loadobj = new Object() {
        public boolean getService(String pid) {
            boolean success = false;
            try {
                // An empty user name skips the request and reports failure, which iniDate shows as
                // a toast.
                if (!StringUtil.removeAnyTypeStr(Config.user.getYhm()).equals("")) {
                    accountText= ePinganWebService.BankAccountDaoIml().getYhzhByYhm(Config.user.getYhm());
                    System.out.println("2######" + accountText);
                    success = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return success;
        }

        public void iniDate(String rs) {
            boolean bo = (Boolean) p_result;
            if (bo) {
               try {
                    // "/111//333/" splits into ["", "111", "", "333"]. The leading "/" leaves
                    // index 0 empty, so indices 1 to 3 map to the three fields. A string with
                    // fewer parts throws; the exception is caught and printed, and the fields keep
                    // their text.
                    String arrs[] = accountText.split("/");
                    editText1.setText(StringUtil.removeNull(arrs[1]));
                    editText2.setText(StringUtil.removeNull(arrs[2]));
                    editText3.setText(StringUtil.removeNull(arrs[3]));
               }catch (Exception ex){
                   System.out.println("The err is "+ex.getMessage());
               }
            } else {
                Toast.makeText(context, "获取银行帐号失败！", Toast.LENGTH_SHORT).show();
            }
        }
    };



    private Object updateobj = new Object() {
        public boolean getService(String pid) {
            boolean success = false;
            // Builds the layout that loadobj parses: txt1 "111", txt2 "" and txt3 "333" give
            // "/111//333/".
            String Yhzh="/"+ StringUtil.removeAnyTypeStr(txt1)+"/"+ StringUtil.removeAnyTypeStr(txt2)+"/"+ StringUtil.removeAnyTypeStr(txt3)+"/";

            try {
            if (ePinganWebService.BankAccountDaoIml().updateYhzhByYhm(Config.user.getYhm(),Yhzh)) {
                    success = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return success;
        }

        public void iniDate(String rs) {
            boolean bo = (Boolean) p_result;
            // Reloads after a successful save instead of only showing a toast, so the fields
            // reflect the stored value.
            if (bo) {
                // 保存成功后重新加载银行帐号
                setWaitMsg("银行帐号更新中...");
                showDialog(DIALOG1_KEY);
                new MyAsyncTask(loadobj, "getService", "iniDate").execute();
            } else {
                Toast.makeText(context,"银行帐号保存失败！",Toast.LENGTH_SHORT).show();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_account_change);
        ac = this;
        context = this;
        //初始化WebService服务类
        ePinganWebService = EPinganWebService.getInstance();
        setWaitMsg("银行帐号获取中...");
        showDialog(DIALOG1_KEY);
        new MyAsyncTask(loadobj, "getService", "iniDate").execute();
        findView();
    }

    //初始化页面控件
    private void findView() {
        editText1 = (EditText) findViewById(R.id.edit_bank_account_1);
        editText2 = (EditText) findViewById(R.id.edit_bank_account_2);
        editText3 = (EditText) findViewById(R.id.edit_bank_account_3);
        btnBack = (Button) findViewById(R.id.btn_back);
        btnBack.setOnClickListener(this);
        saveBtn = (Button) findViewById(R.id.bank_account_save);
        saveBtn.setOnClickListener(this);
    }

    /**
     * Recomputed on each save click. It ends false when the device is offline or all three fields
     * are empty, and only true lets the update run.
     */
    private boolean isOk = true;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.bank_account_save:
                if (Config.isConnectInternet(context)) {
                    // Saving needs at least one non-empty field. One filled field is enough, and
                    // the others are stored as empty segments.
                    if (StringUtil.removeAnyTypeStr(editText1.getText().toString()).equals("") && StringUtil.removeAnyTypeStr(editText2.getText().toString()).equals("") && StringUtil.removeAnyTypeStr(editText3.getText().toString()).equals("")) {
                        Toast.makeText(context, "银行帐号不能全为空！", Toast.LENGTH_SHORT).show();
                        isOk = false;
                    } else {
                        //帐号不全为空
                        isOk = true;
                    }
                } else {
                    Toast.makeText(context, "网络异常！", Toast.LENGTH_SHORT).show();
                    isOk = false;
                }
                if (isOk) {
                    // The text is captured into txt1 to txt3 before the task starts, so updateobj
                    // reads these fields rather than the views.
                    txt1 = StringUtil.removeAnyTypeStr(editText1.getText().toString());
                    txt2 = StringUtil.removeAnyTypeStr(editText2.getText().toString());
                    txt3 = StringUtil.removeAnyTypeStr(editText3.getText().toString());
                    setWaitMsg("银行帐号更新中...");
                    showDialog(DIALOG1_KEY);
                    new MyAsyncTask(updateobj, "getService", "iniDate").execute();
                }
                break;
            default:
                break;
        }
    }
}
