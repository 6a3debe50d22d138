/*
 * Collects the details for insuring a child: the child's name, birthday and gender, and the
 * policyholder's name, ID number and phone number. It validates them and sends the policy down one
 * of two payment chains. Custom on-screen keypads fill the phone and ID fields while the system
 * soft keyboard is held back. The btn_ok path runs yuan, which validates the form, fills the
 * shared Config.policy and, after confirmation, chains objPolicy and objchildpay through
 * MyAsyncTask to store the policy and pay it from the account balance. The btn_wangyin path runs
 * PanDuan and showConfirmDialog, then chains objAdvance and objUnionPay, ending in ZhiFuActivity
 * with a transaction number. Data moves between steps through static Config objects and this
 * activity's fields, and each step starts only from the success branch of the step before it.
 */
package com.jalrolix.business.epingantl.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.InputType;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrolix.business.epingantl.R;
import com.jalrolix.business.epingantl.bean.ResultHttp;
import com.jalrolix.business.epingantl.helper.Config;
import com.jalrolix.business.epingantl.helper.Help;
import com.jalrolix.business.epingantl.helper.Helper;
import com.jalrolix.business.epingantl.http.UrlConst;
import com.jalrolix.business.epingantl.service.EPinganWebService;
import com.jalrolix.business.epingantl.view.BaseActivity;
import com.jalrolix.enterprise.util.CheckIdCardUtil;
import com.jalrolix.enterprise.util.DateUtil;
import com.jalrolix.enterprise.util.StringUtil;
import com.jalrolix.enterprise.util.UpdateUtil;
import com.jalrolix.enterprise.util.Utils;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.callback.ResultCallback;
import com.zhy.http.okhttp.request.OkHttpRequest;

import java.util.Calendar;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The static ac and status let other code see whether this screen is open. onCreate sets status to
 * true and ac to this instance. finish sets status back to false but does not reset ac.
 */
public class ChildActivity extends BaseActivity implements View.OnClickListener {
    /**
     * 获取当前ChildActivity的实例
     */
    public static ChildActivity ac = null;
    /**
     * 标识当前ChildActivity是否存在
     */
    public static boolean status = false;

    /**
     * 确认支付框标识
     */
    private static String XIN_WANGYIN = "XIN_WANGYIN";
    /**
     * These tags select what showConfirmDialog does when its confirm button is pressed:
     * XIN_WANGYIN runs verifyUser and LAO_WANGYIN runs chongzhi_zhifu. The tag is compared
     * ignoring case.
     */
    private static String LAO_WANGYIN = "LAO_WANGYIN";
    private static String LAO_YUE = "LAO_YUE";

    /**
     * Progress dialog created by show. Every failure callback in the verifyUser, submitAudit and
     * ZhiFuZhunBei chain dismisses it, and ZhiFuZhunBei also dismisses it after starting the
     * payment screen. It is null until show has run once.
     */
    private ProgressDialog dialog;//显示进度条

    private EditText childName;
    private TextView childBirthday;
    private EditText parentsName;
    private EditText parentsId;
    private EditText parentsPhoneNum;
    private CheckBox genderMan;
    private CheckBox genderWoman;
    private CheckBox checkBox;
    private TextView textView;

    private RelativeLayout relativeLayout;
    private RelativeLayout layout;
    private DatePicker datePicker;
    private EPinganWebService ePinganWebService;
    private Context context;
    private UpdateUtil updateUtil;

    private String year;
    private String month;
    private String day;
    /**
     * digitnum and IDnum mirror the phone and ID fields. Each keypad click first reloads them from
     * the field text, so any change made to the field by other means is kept before the key is
     * applied.
     */
    private String digitnum = "";//手机号码
    private String IDnum = "";
    /**
     * Holds the reason given by the last failing age check in isAge or isAge3. PanDuan and yuan
     * show it as a toast when ageStatus is false.
     */
    private String age;//年龄
    private String balanceText;//查询的账户金额

    private float accountBalance;//账户金额

    /**
     * 键盘的最长位数
     */
    private int length = 11;
    /**
     * Maximum lengths for the phone keypad (11) and the ID keypad (18). Once the text reaches the
     * limit, a digit key returns before changing anything.
     */
    private int lengthID = 18;
    private Button digitkeypad_1;
    private Button digitkeypad_2;
    private Button digitkeypad_3;
    private Button digitkeypad_4;
    private Button digitkeypad_5;
    private Button digitkeypad_6;
    private Button digitkeypad_7;
    private Button digitkeypad_8;
    private Button digitkeypad_9;
    private Button digitkeypad_del;
    private Button digitkeypad_0;
    private Button digitkeypad_c;
    private Button digitkeypad_ok;
    private Button digitkeypad_add;
    private Button idkeyboard_0;
    private Button idkeyboard_1;
    private Button idkeyboard_2;
    private Button idkeyboard_3;
    private Button idkeyboard_4;
    private Button idkeyboard_5;
    private Button idkeyboard_6;
    private Button idkeyboard_7;
    private Button idkeyboard_8;
    private Button idkeyboard_9;
    private Button idkeyboard_hide;
    private Button idkeyboard_ok;
    private Button idkeyboard_del;
    private Button idkeyboard_x;

    private Button btnOk;
    private Button btnBack;
    private Intent intent;

    private TextView effectiveDate;//保险截止时间
    private TextView beiginDate;//保险生效时间
    private TextView numMoney;//保险期限
    private TextView insuranceType;//投保类型
    private TextView idNum;//身份证号码
    private TextView txtName;//投保人姓名
    /**
     * Value returned by getUnionPay in objUnionPay. Once it has passed the failure checks there,
     * it is handed to ZhiFuActivity as the TN extra.
     */
    public String unionpay;//银联支付交易流水

    private Button btn_wangyin;

    /**
     * Result of the last age check. PanDuan and yuan rerun a check only when the product's Jsnl is
     * non-zero. With Jsnl 0 they use the value left by an earlier check, or the initial true.
     */
    private Boolean ageStatus = true;
    /**
     * Identifiers for the verifyUser path. submitAudit sets orderNo and businessId, and
     * ZhiFuZhunBei sets businessSerialNo and transactionNo. All four then go to ZhiFuActivity as
     * extras.
     */
    String orderNo = null;          //（订单编号(保单编号)）
    String businessId = null;              //（订单流水号）
    String businessSerialNo = null;      // (支付流水号)
    String transactionNo = null;    //（支付交易号）


    /**
     * Clears the static status flag before closing, so code that reads it sees the screen as gone.
     */
    @Override
    public void finish() {
        status = false;
        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_child);
        context = this;
        status = true;
        ac = this;
        ePinganWebService = EPinganWebService.getInstance();
        findView();
        updateApk();

        // A wait dialog is requested before the balance query starts. MyAsyncTask is given the
        // task object together with the names of its two methods: getService, which fetches, and
        // iniDate, which applies the result.
        setWaitMsg("信息获取中....");
        showDialog(DIALOG1_KEY);
        new MyAsyncTask(balanceQueryTask, "getService", "iniDate").execute();
    }

    /**
     * 读取账户余额
     */
    private Object balanceQueryTask = new Object() {
        // Returns false without calling the service when Config.isConnectInternet reports no
        // connection. Otherwise it stores the queried balance text for iniDate and returns true;
        // any exception becomes false.
        public boolean getService(String args) {
            boolean result = false;
            try {
                //判断是否连接网络
                if (!Config.isConnectInternet(context)) {
                    return result;
                }
                balanceText = ePinganWebService.PrepaymentsDaoIml().queryYe(Config.user.getYhbbh());
                result = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        public void iniDate(String args) {
            if ((Boolean) p_result) {
                // p_result carries the Boolean that getService returned. balanceText must be a
                // decimal string at this point, because Float.parseFloat throws
                // NumberFormatException on other text and NullPointerException on null.
                accountBalance = Float.parseFloat(balanceText);
            } else {
                Toast.makeText(context, "网络异常！", Toast.LENGTH_SHORT).show();
            }
        }
    };
    /**
     * Binds every view, wires the listeners and prefills the form from Config.customers. The touch
     * listeners read layout and relativeLayout only when a touch arrives, and by then this method
     * has assigned both, even though they are looked up after the first listeners are set.
     */
    private void findView() {
        btn_wangyin = (Button)findViewById(R.id.btn_wangyin);
        btn_wangyin.setOnClickListener(this);
        btnBack = (Button) findViewById(R.id.btn_back);
        btnBack.setOnClickListener(this);

        btnOk = (Button) findViewById(R.id.btn_ok);
        btnOk.setOnClickListener(this);

        childName = (EditText) findViewById(R.id.child_name);
        // Touching a field that uses the system keyboard hides both custom keypads. Returning
        // false lets the field handle the touch normally, so focus moves and the soft keyboard can
        // open.
        childName.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                relativeLayout.setVisibility(View.GONE);
                layout.setVisibility(View.GONE);
                return false;
            }
        });
        childName.setText(StringUtil.removeAnyTypeStr(Config.customers.getZwxm()));
        childBirthday = (TextView) findViewById(R.id.child_birthday);
        childBirthday.setOnClickListener(this);
        childBirthday.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                relativeLayout.setVisibility(View.GONE);
                layout.setVisibility(View.GONE);
                return false;
            }
        });
        // A stored birthday longer than ten characters is cut to its first eleven, so text in the
        // form yyyy-MM-dd HH:mm:ss becomes yyyy-MM-dd plus a space. The trim calls that read this
        // field later remove the space, leaving the ten-character form that the age checks parse.
        if (StringUtil.removeAnyTypeStr(Config.customers.getSr()).length() > 10) {
            childBirthday.setText(StringUtil.removeAnyTypeStr(Config.customers.getSr()).substring(0, 11));
        } else {
            childBirthday.setText(StringUtil.removeAnyTypeStr(Config.customers.getSr()));
        }

        parentsName = (EditText) findViewById(R.id.child_parents_name);
        parentsName.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                relativeLayout.setVisibility(View.GONE);
                layout.setVisibility(View.GONE);
                return false;
            }
        });
        //投保人身份证--数字键盘
        parentsId = (EditText) findViewById(R.id.child_parents_ID);
        // The ID field uses the custom ID keypad. Returning true consumes the touch, so the
        // field's own handling runs only through the explicit onTouchEvent call below.
        parentsId.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                relativeLayout.setVisibility(View.VISIBLE);
                // The input type is saved, then set to TYPE_NULL for the onTouchEvent call. That
                // way the touch focuses the field and places the cursor without raising the soft
                // keyboard. The saved type is restored afterwards.
                int inType = parentsId.getInputType();
                //屏蔽掉系统软键盘
                parentsId.setInputType(InputType.TYPE_NULL);
                parentsId.onTouchEvent(event);
                parentsId.setInputType(inType);
                // The cursor is forced to the end because the keypad only appends to, or deletes
                // from, the end of IDnum.
                parentsId.setSelection(parentsId.getText().length());
                layout.setVisibility(View.GONE);
                //前两行代码思路用来获取进行事件之前的输入类型，设置输入类型为 TYPE_NULL，执行 onTouchEvent(event) ，恢复之前的已获取的输入类型。
                try {
                    // Hides any soft keyboard left open by another field. The try keeps a failure
                    // here, such as getCurrentFocus returning null, from escaping the touch
                    // handler.
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
        });
        //数字键盘
        layout = (RelativeLayout) findViewById(R.id.child_phone_key);
        relativeLayout = (RelativeLayout) findViewById(R.id.child_id_key);
        parentsPhoneNum = (EditText) findViewById(R.id.child_ph_num);
        // Same pattern as the ID field, applied to the phone keypad. It shows layout, suppresses
        // the soft keyboard around onTouchEvent, hides the ID keypad, moves the cursor to the end
        // and consumes the touch.
        parentsPhoneNum.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                layout.setVisibility(View.VISIBLE);
                int inType = parentsPhoneNum.getInputType();
                //屏蔽掉系统软键盘
                parentsPhoneNum.setInputType(InputType.TYPE_NULL);
                parentsPhoneNum.onTouchEvent(event);
                parentsPhoneNum.setInputType(inType);
                relativeLayout.setVisibility(View.GONE);
                parentsPhoneNum.setSelection(parentsPhoneNum.getText().length());
                //前两行代码思路用来获取进行事件之前的输入类型，设置输入类型为 TYPE_NULL，执行 onTouchEvent(event) ，恢复之前的已获取的输入类型。
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                return true;
            }
        });
        // The two gender boxes are kept exclusive by onClick, which checks the tapped box and
        // clears the other.
        genderMan = (CheckBox) findViewById(R.id.child_nan);
        genderMan.setOnClickListener(this);
        genderWoman = (CheckBox) findViewById(R.id.child_nv);
        genderWoman.setOnClickListener(this);
        checkBox = (CheckBox) findViewById(R.id.child_clause);

        textView = (TextView) findViewById(R.id.child_tiaokuan);
        // The clause text is shown underlined in red. Tapping it opens ClauseActivity through
        // onClick.
        textView.setText(Html.fromHtml("<u>" + "《平安保险条款》" + "</u>"));
        textView.setTextColor(Color.parseColor("#e8483f"));
        //手机号码小键盘
        digitkeypad_1 = (Button) findViewById(R.id.digitkeypad_1);
        digitkeypad_2 = (Button) findViewById(R.id.digitkeypad_2);
        digitkeypad_3 = (Button) findViewById(R.id.digitkeypad_3);
        digitkeypad_4 = (Button) findViewById(R.id.digitkeypad_4);
        digitkeypad_5 = (Button) findViewById(R.id.digitkeypad_5);
        digitkeypad_6 = (Button) findViewById(R.id.digitkeypad_6);
        digitkeypad_7 = (Button) findViewById(R.id.digitkeypad_7);
        digitkeypad_8 = (Button) findViewById(R.id.digitkeypad_8);
        digitkeypad_9 = (Button) findViewById(R.id.digitkeypad_9);
        digitkeypad_0 = (Button) findViewById(R.id.digitkeypad_0);
        digitkeypad_c = (Button) findViewById(R.id.digitkeypad_c);
        digitkeypad_ok = (Button) findViewById(R.id.digitkeypad_ok);
        digitkeypad_del = (Button) findViewById(R.id.digitkeypad_del);
        digitkeypad_add = (Button) findViewById(R.id.digitkeypad_add);
        //身份证小键盘
        idkeyboard_1 = (Button) findViewById(R.id.idkeyboard_1);
        idkeyboard_2 = (Button) findViewById(R.id.idkeyboard_2);
        idkeyboard_3 = (Button) findViewById(R.id.idkeyboard_3);
        idkeyboard_4 = (Button) findViewById(R.id.idkeyboard_4);
        idkeyboard_5 = (Button) findViewById(R.id.idkeyboard_5);
        idkeyboard_6 = (Button) findViewById(R.id.idkeyboard_6);
        idkeyboard_7 = (Button) findViewById(R.id.idkeyboard_7);
        idkeyboard_8 = (Button) findViewById(R.id.idkeyboard_8);
        idkeyboard_9 = (Button) findViewById(R.id.idkeyboard_9);
        idkeyboard_0 = (Button) findViewById(R.id.idkeyboard_0);
        idkeyboard_hide = (Button) findViewById(R.id.idkeyboard_hide);
        idkeyboard_ok = (Button) findViewById(R.id.idkeyboard_ok);
        idkeyboard_del = (Button) findViewById(R.id.idkeyboard_del);
        idkeyboard_x = (Button) findViewById(R.id.idkeyboard_x);
        //注册手机按钮监听
        ChildPhoneKeyboardOnClickListener chok = new ChildPhoneKeyboardOnClickListener();
        digitkeypad_1.setOnClickListener(chok);
        digitkeypad_2.setOnClickListener(chok);
        digitkeypad_3.setOnClickListener(chok);
        digitkeypad_4.setOnClickListener(chok);
        digitkeypad_5.setOnClickListener(chok);
        digitkeypad_6.setOnClickListener(chok);
        digitkeypad_7.setOnClickListener(chok);
        digitkeypad_8.setOnClickListener(chok);
        digitkeypad_9.setOnClickListener(chok);
        digitkeypad_0.setOnClickListener(chok);
        digitkeypad_c.setOnClickListener(chok);
        digitkeypad_del.setOnClickListener(chok);
        digitkeypad_add.setOnClickListener(chok);
        digitkeypad_ok.setOnClickListener(chok);
        //注册身份证键盘监听
        IDKeyBoardOnClickListener idol = new IDKeyBoardOnClickListener();
        idkeyboard_1.setOnClickListener(idol);
        idkeyboard_2.setOnClickListener(idol);
        idkeyboard_3.setOnClickListener(idol);
        idkeyboard_4.setOnClickListener(idol);
        idkeyboard_5.setOnClickListener(idol);
        idkeyboard_6.setOnClickListener(idol);
        idkeyboard_7.setOnClickListener(idol);
        idkeyboard_8.setOnClickListener(idol);
        idkeyboard_9.setOnClickListener(idol);
        idkeyboard_0.setOnClickListener(idol);
        idkeyboard_hide.setOnClickListener(idol);
        idkeyboard_del.setOnClickListener(idol);
        idkeyboard_x.setOnClickListener(idol);
        idkeyboard_ok.setOnClickListener(idol);
        //条款
        textView.setOnClickListener(this);

        // Gender is prefilled only for the exact values 男 and 女. Any other value, including the
        // empty string, leaves both boxes untouched.
        String xb = StringUtil.removeAnyTypeStr(Config.customers.getXb());
        if (xb.equals("男")) {
            genderMan.setChecked(true);
            genderWoman.setChecked(false);

        } else if (xb.equals("女")) {
            genderMan.setChecked(false);
            genderWoman.setChecked(true);

        }
    }// end findView()

    /**
     * Runs Help.updateApk for this activity. It is called on creation and again each time policy
     * data is written, before a confirm dialog opens.
     */
    private void updateApk() {
        // 检查更新
        Help.updateApk(ChildActivity.this);

    }

    /**
     * Phone keypad: digits, '-' and '+' are appended up to length characters, del removes the last
     * character and ok hides the keypad. Every click that does not return early ends by writing
     * digitnum back to the field with the cursor at the end.
     */
    private class ChildPhoneKeyboardOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            int viewId = v.getId();
            // Reloads digitnum from the trimmed field text before the key is applied. The field is
            // therefore the source of truth, and leading or trailing spaces are dropped on the
            // next write.
            initInputLable(digitnum, length);
            switch (viewId) {
                case R.id.digitkeypad_1:
                    // At the limit the click returns here, before the field is rewritten, so the
                    // text stays as it was. Example: with 11 characters already entered, pressing
                    // 5 changes nothing.
                    if (digitnum.length() == length)
                        return;
                    digitnum = digitnum + "1";
                    break;
                case R.id.digitkeypad_2:
                    if (digitnum.length() == length)
                        return;
                    digitnum = digitnum + "2";
                    break;
                case R.id.digitkeypad_3:
                    if (digitnum.length() == length)
                        return;
                    digitnum = digitnum + "3";
                    break;
                case R.id.digitkeypad_4:
                    if (digitnum.length() == length)
                        return;
                    digitnum = digitnum + "4";
                    break;
                case R.id.digitkeypad_5:
                    if (digitnum.length() == length)
                        return;
                    digitnum = digitnum + "5";
                    break;
                case R.id.digitkeypad_6:
                    if (digitnum.length() == length)
                        return;
                    digitnum = digitnum + "6";
                    break;
                case R.id.digitkeypad_7:
                    if (digitnum.length() == length)
                        return;
                    digitnum = digitnum + "7";
                    break;
                case R.id.digitkeypad_8:
                    if (digitnum.length() == length)
                        return;
                    digitnum = digitnum + "8";
                    break;
                case R.id.digitkeypad_9:
                    if (digitnum.length() == length)
                        return;
                    digitnum = digitnum + "9";
                    break;
                case R.id.digitkeypad_0:
                    if (digitnum.length() == length)
                        return;
                    digitnum = digitnum + "0";
                    break;
                // del removes one character from the end and does nothing on empty text. It is not
                // affected by the length limit.
                case R.id.digitkeypad_del:
                    if (digitnum.length() > 0)
                        digitnum = digitnum.substring(0, digitnum.length() - 1);
                    break;
                // The c key appends '-' and the add key appends '+'. Both count toward the
                // 11-character limit, and isNumeric later rejects any number that contains them.
                case R.id.digitkeypad_c:
                    if (digitnum.length() == length)
                        return;
                    digitnum = digitnum + "-";
                    break;
                // ok only hides the keypad; the text is still written back below, unchanged.
                case R.id.digitkeypad_ok:
                    layout.setVisibility(View.GONE);
                    break;
                case R.id.digitkeypad_add:
                    if (digitnum.length() == length)
                        return;
                    digitnum = digitnum + "+";
                    break;
                default:
                    break;
            }
            parentsPhoneNum.setText(digitnum);
            parentsPhoneNum.setSelection(digitnum != null ? digitnum.length() : 0);

        }
    }

    /**
     * ID keypad: digits are appended up to lengthID characters, X is accepted only as the
     * eighteenth character and del removes the last one. hide and ok both just hide the keypad.
     */
    private class IDKeyBoardOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            int viewId = v.getId();
            // Reloads IDnum from the field in the same way the phone keypad does, then applies the
            // key. The 18-character limit returns early exactly as the phone limit does.
            initIDLable(IDnum, lengthID);
            switch (viewId) {
                case R.id.idkeyboard_1:
                    if (IDnum.length() == lengthID)
                        return;
                    IDnum = IDnum + "1";
                    break;
                case R.id.idkeyboard_2:
                    if (IDnum.length() == lengthID)
                        return;
                    IDnum = IDnum + "2";
                    break;
                case R.id.idkeyboard_3:
                    if (IDnum.length() == lengthID)
                        return;
                    IDnum = IDnum + "3";
                    break;
                case R.id.idkeyboard_4:
                    if (IDnum.length() == lengthID)
                        return;
                    IDnum = IDnum + "4";
                    break;
                case R.id.idkeyboard_5:
                    if (IDnum.length() == lengthID)
                        return;
                    IDnum = IDnum + "5";
                    break;
                case R.id.idkeyboard_6:
                    if (IDnum.length() == lengthID)
                        return;
                    IDnum = IDnum + "6";
                    break;
                case R.id.idkeyboard_7:
                    if (IDnum.length() == lengthID)
                        return;
                    IDnum = IDnum + "7";
                    break;
                case R.id.idkeyboard_8:
                    if (IDnum.length() == lengthID)
                        return;
                    IDnum = IDnum + "8";
                    break;
                case R.id.idkeyboard_9:
                    if (IDnum.length() == lengthID)
                        return;
                    IDnum = IDnum + "9";
                    break;
                case R.id.idkeyboard_0:
                    if (IDnum.length() == lengthID)
                        return;
                    IDnum = IDnum + "0";
                    break;
                // X is appended only when exactly 17 characters are present, so it can only become
                // the last of 18. At any other length the key leaves the text unchanged, though
                // the field is still rewritten.
                case R.id.idkeyboard_x:
                    if (IDnum.length() == 17)// X只能作为十八位身份证的最后一位
                        IDnum = IDnum + "X";
                    break;
                // hide and ok have the same effect: the keypad is hidden and the text is written
                // back unchanged.
                case R.id.idkeyboard_hide:
                    relativeLayout.setVisibility(View.GONE);
                    break;
                case R.id.idkeyboard_del:
                    if (IDnum.length() > 0)
                        IDnum = IDnum.substring(0, IDnum.length() - 1);
                    break;

                case R.id.idkeyboard_ok:
                    relativeLayout.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
            parentsId.setText(IDnum);
            parentsId.setSelection(IDnum != null ? IDnum.length() : 0);
        }
    }

    /**
     * 手机号码输入数字小键盘初始化
     *
     * @param str
     * @param length
     */
    public void initInputLable(String str, int length) {
        // 数字键盘
        digitnum = parentsPhoneNum.getText().toString().trim();
        // The listener passes this.length back in, so the limit keeps its value of 11.
        this.length = length;
        parentsPhoneNum.setText(digitnum);
        parentsPhoneNum.setSelection(digitnum.length());
    }

    /**
     * 身份证输入法小键盘初始化
     *
     * @param str
     * @param length
     */
    public void initIDLable(String str, int length) {
        // 身份证键盘
        IDnum = parentsId.getText().toString().trim();
        // Same reload as initInputLable, applied to the ID field. The listener passes lengthID
        // back in, so the limit stays 18.
        this.lengthID = length;
        parentsId.setText(IDnum);
        parentsId.setSelection(IDnum.length());
    }

    /**
     * 判断字符串是否是11位数字
     */
    private boolean isNumeric(String number) {
        // The pattern [0-9]* also matches an empty string, so the length test is what requires
        // exactly eleven digits. A ten-digit string, or any text containing '-' or '+', returns
        // false.
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(number);
        return isNum.matches() && number.length() == 11;
    }

    /**
     * 判断被保险少儿的 出生日期 和保险年龄限制的处理方法
     *
     * @param id id==19810427
     * @return
     */
    private boolean isAge(String id, int i) {
        // Checks that the birthday is not in the future and that the child has not yet reached age
        // i by the calendar. On failure it stores the reason in age and returns false.
        int year;
        int month;
        int day;
        // Accepts yyyyMMdd (under ten characters) or yyyy-MM-dd, taking the digits by position.
        // Text in any other shape makes substring or parseInt throw.
        if (id.length() < 10) {
            year = Integer.parseInt(id.substring(0, 4));
            month = Integer.parseInt(id.substring(4, 6));
            day = Integer.parseInt(id.substring(6));
        } else {
            year = Integer.parseInt(id.substring(0, 4));
            month = Integer.parseInt(id.substring(5, 7));
            day = Integer.parseInt(id.substring(8, 10));
        }

        Calendar cal = Calendar.getInstance();
        int nowyear = cal.get(Calendar.YEAR);
        int nowmonth = cal.get(Calendar.MONTH) + 1;
        int today = cal.get(Calendar.DAY_OF_MONTH);

        if (year <= nowyear) {
            // For product code P0111A8 the check fails when DateUtil.getDaySub, given the birthday
            // text and today's date in yyyy-MM-dd form, returns less than 31.
            if (Config.product.getXzdm().equals("P0111A8") && DateUtil.getDaySub(id, DateUtil.getDateString(new Date(),"yyyy-MM-dd")) < 31) { //该产品要求出生满30天
                age = "出生未满30天！";
                return false;
            }
            // Within the current year, the birth month and day must not lie after today.
            if (year == nowyear) {
                if ((month < 1) || (month > nowmonth)) {
                    age = "生日月份不能超过当前月份！";
                    return false;
                } else if (month == nowmonth && (day > today)) {
                    age = "生日日期错误(日期未到)！";
                    return false;
                }
            }
            // Let d = nowyear - year. If d is greater than i the check fails, if d is less than i
            // it passes, and if d equals i it passes only while this year's birthday is still
            // ahead. Example with i = 6, today being month 6 day 15: a child born six years ago on
            // month 6 day 16 passes, while one born on month 6 day 15 fails because the sixth
            // birthday has arrived.
            if (nowyear - year <= i) {
                if (nowyear - year == i) {
                    if ((month < 1) || (month < nowmonth)) {
                        age = "被保少儿年龄超过" + i + "岁！";
                        return false;
                    } else if (month == nowmonth && (day <= today)) {
                        age = "被保少儿年龄超过" + i + "岁！";
                        return false;
                    }
                }
                return true;
            } else {
                age = "被保少儿年龄超过" + i + "岁！";
                return false;
            }
        } else {
            age = "生日年份不能超过当前年！";
            return false;
        }
    }

    /**
     * 判断被保险少儿的 出生日期 和保险年龄限制的处理方法
     *
     * @param id id==19810427
     * @return
     */
    private boolean isAge3(String id, int startAge, int endAge) {
        // Uses the same date parsing and future-date checks as isAge, but requires the child's
        // completed age to be at least startAge and below endAge. No product-specific rule is
        // applied here.
        int year;
        int month;
        int day;
        if (id.length() < 10) {
            year = Integer.parseInt(id.substring(0, 4));
            month = Integer.parseInt(id.substring(4, 6));
            day = Integer.parseInt(id.substring(6));
        } else {
            year = Integer.parseInt(id.substring(0, 4));
            month = Integer.parseInt(id.substring(5, 7));
            day = Integer.parseInt(id.substring(8, 10));
        }

        Calendar cal = Calendar.getInstance();
        int nowyear = cal.get(Calendar.YEAR);
        int nowmonth = cal.get(Calendar.MONTH) + 1;
        int today = cal.get(Calendar.DAY_OF_MONTH);

        if (year <= nowyear) {
            if (year == nowyear) {
                if ((month < 1) || (month > nowmonth)) {
                    age = "生日月份不能超过当前月份！";
                    return false;
                } else if (month == nowmonth && (day > today)) {
                    age = "生日日期错误(日期未到)！";
                    return false;
                }
            }

            // A year difference outside startAge to endAge fails at once. The two boundary years
            // are then checked by month and day.
            if (nowyear - year >= startAge && nowyear - year <= endAge) {
                // At the upper boundary the rule matches isAge: the check fails once this year's
                // birthday has been reached.
                if (nowyear - year == endAge) {
                    if ((month < 1) || (month < nowmonth)) {
                        age = "被保少儿年龄超过" + endAge + "岁！";
                        return false;
                    } else if (month == nowmonth && (day <= today)) {
                        age = "被保少儿年龄超过" + endAge + "岁！";
                        return false;
                    }
                }

                // At the lower boundary the birthday must already have come this year. Example
                // with startAge = 3, today being month 6 day 15: a child born three years ago on
                // month 6 day 16 fails because the child is still two, while one born on month 6
                // day 15 passes.
                if (nowyear - year == startAge) {
                    if ((month < 1) || (month > nowmonth)) {
                        age = "被保少儿年龄小于" + startAge + "岁！";
                        return false;
                    } else if (month == nowmonth && (day > today)) {
                        age = "被保少儿年龄小于" + startAge + "岁！";
                        return false;
                    }
                }

                return true;
            } else {
                age = "被保少儿年龄不在" + startAge + "-" + endAge + "岁范围内！";
                return false;
            }
        } else {
            age = "生日年份不能超过当前年！";
            return false;
        }
    }
    /**
     * Handles the back button, the birthday picker, the gender boxes, the clause link and both
     * payment buttons. The two keypads have their own listeners.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.child_birthday:
                // The picker view is inflated afresh on each tap. The date is written to the field
                // only when the positive button is pressed; cancel leaves the field unchanged.
                View view = getLayoutInflater().inflate(R.layout.date, null);
                datePicker = (DatePicker) view.findViewById(R.id.datePicker);
                new AlertDialog.Builder(context)
                        .setView(view)
                        .setPositiveButton("确定",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        year = datePicker.getYear()
                                                + "";
                                        // DatePicker months are zero-based, so 1 is added, and
                                        // month and day are padded to two digits. Example: month
                                        // index 2 and day 5 become 03 and 05, producing the
                                        // yyyy-MM-dd form that the age checks parse by position.
                                        if ((datePicker.getMonth() + 1) < 10) {
                                            month = "0" + (datePicker.getMonth() + 1) + "";

                                        } else {
                                            month = (datePicker.getMonth() + 1)
                                                    + "";
                                        }
                                        if (datePicker.getDayOfMonth() < 10) {
                                            day = "0"
                                                    + datePicker.getDayOfMonth() + "";
                                        } else {
                                            day = datePicker.getDayOfMonth() + "";
                                        }
                                        childBirthday.setText(year + "-" + month
                                                + "-" + day);
                                    }
                                }).setNegativeButton("取消", null).show();
                break;
            // Clicking either box checks it and clears the other. The pair therefore behaves like
            // a radio group, even when the same box is clicked twice.
            case R.id.child_nan:
                genderMan.setChecked(true);
                genderWoman.setChecked(false);

                break;
            case R.id.child_nv:
                genderMan.setChecked(false);
                genderWoman.setChecked(true);
                break;
            case R.id.child_tiaokuan:
                intent = new Intent(context, ClauseActivity.class);
                startActivity(intent);
                break;
            // 网银支付
            case R.id.btn_wangyin:
                // Only a form that passes PanDuan reaches the confirm dialog. Here the dialog is
                // opened with LAO_WANGYIN, so confirming leads to chongzhi_zhifu.
                if(PanDuan()){
                    Utils.i(Config.policy.getSxsj());
                    //显示对话框确认保单信息
                    showConfirmDialog(LAO_WANGYIN);
                }
                break;

            // yuan runs its own validation and dialogs. The Utils.i call runs as soon as yuan
            // returns, before the user has confirmed anything.
            case R.id.btn_ok:
                yuan();
                Utils.i(Config.policy.getSxsj());
                break;
            default:
                break;
        }
    }

    /**
     * Validates the form in a fixed order and shows a toast for the first failure. It returns true
     * only when every check passes and the clause box is ticked. It reads the fields but writes no
     * policy data, unlike yuan, which runs the same checks.
     */
    private boolean PanDuan() {
        boolean boo = false;
        if (childBirthday.getText().toString().trim() == null
                || childBirthday.getText().toString().trim().equals("")) {

            Toast.makeText(context,
                    "被保险少儿生日不能为空！",
                    Toast.LENGTH_SHORT).show();
        } else {
            // The age check runs only when the product has a non-zero Jsnl. With Ksnl 0, isAge
            // checks only the upper bound; otherwise isAge3 checks the range from Ksnl to Jsnl.
            // The outcome is reported only after the name, ID, phone and child-name checks have
            // passed.
            if (Config.product.getJsnl() != 0
                    && String.valueOf(Config.product.getJsnl())
                    .trim() != null) {
                if (Config.product.getKsnl() == 0
                        && String.valueOf(Config.product.getKsnl()).trim() != null) {
                    ageStatus = isAge(childBirthday
                            .getText().toString().trim(), Config.product
                            .getJsnl());

                } else if (Config.product.getKsnl() != 0
                        && String.valueOf(Config.product.getKsnl()).trim() != null) {
                    ageStatus = isAge3(childBirthday
                            .getText().toString().trim(), Config.product
                            .getKsnl(), Config.product.getJsnl());
                }

            }
            if (parentsName.getText().toString().length() == 0 ||
                    parentsName.getText().toString().trim().equals("")) {
                Toast.makeText(context,
                        "投保人姓名不能为空！",
                        Toast.LENGTH_SHORT).show();
            } else {
                if (parentsId.getText().toString()
                        .length() == 0
                        || parentsId.getText().toString()
                        .trim().equals("")) {
                    Toast.makeText(context,
                            "投保人身份证不能为空！",
                            Toast.LENGTH_SHORT).show();
                } else {
                    // CheckIdCardUtil.checkIdCard returns the text OK for an accepted number and
                    // otherwise a message, which is shown as the toast.
                    if (!CheckIdCardUtil.checkIdCard(parentsId.getText().toString().trim()).equals("OK")) {
                        Toast.makeText(context, CheckIdCardUtil.checkIdCard(parentsId.getText().toString().trim()), Toast.LENGTH_SHORT).show();
                    } else {
                        if (parentsPhoneNum.getText().toString().trim().length() == 0 || parentsPhoneNum.getText().toString().trim().equals("")) {
                            Toast.makeText(context,
                                    "投保人手机号码不能为空！",
                                    Toast.LENGTH_SHORT).show();
                        } else {
                            if (childName.getText().toString().trim().length()
                                    == 0 || childName.getText().toString().trim()
                                    .equals("")) {
                                Toast.makeText(context,
                                        "被保险少儿姓名不能为空！",
                                        Toast.LENGTH_SHORT).show();
                            } else {
                                if ((childBirthday.getText().toString().length() == 0)
                                        || (childBirthday.getText().toString().trim()
                                        .equals(""))) {
                                    Toast.makeText(context,
                                            "被保险少儿生日不能为空！",
                                            Toast.LENGTH_SHORT).show();
                                } else {
                                    if (ageStatus) {
                                        if (isNumeric(parentsPhoneNum.getText().toString().trim())) {
                                            if (checkBox.isChecked()) {
                                                boo = true;
                                            } else {
                                                Toast.makeText(context,
                                                        "你尚未同意平安保险服务条款！！",
                                                        Toast.LENGTH_SHORT).show();
                                            }
                                        } else {
                                            Toast.makeText(context,
                                                    "投保人手机号码格式不正确！",
                                                    Toast.LENGTH_SHORT).show();
                                        }

                                    } else {
                                        Toast.makeText(context,
                                                age,
                                                Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        return boo;
    }
    /**
     * 显示确认对话框
     */
    private void showConfirmDialog(final String str){
        // Fills Config.policy from the form, shows a summary dialog and, on confirmation, runs the
        // step chosen by str. The policy fields are written before the dialog opens, so cancelling
        // still leaves them changed in the shared Config.policy.
        updateApk();

        // Tbrxm takes the child's name. Sfzhm and BirthDate take the birthday with its dashes
        // removed, while Tbrsr keeps the dashes, and Zjlx is set to "9". The parent's name and
        // full ID go to Cbrxm and Cbrzjhm, with Cbrzjlx set to "1".
        Config.policy.setTbrxm(childName.getText().toString().trim());
        Config.policy.setYddh(parentsPhoneNum.getText().toString().trim());
        Config.policy.setSfzhm(childBirthday.getText()
                .toString().trim().replaceAll("-", ""));
        Config.policy.setZjlx("9");
        Config.policy.setYwlsh(Helper.chanPinLiuShuiHao());
        // Cbrsr takes the eight characters at indexes 6 to 13 of the parent's ID text, which is
        // the birth-date part of an 18-character ID. A text shorter than 14 characters makes
        // substring throw.
        Config.policy.setCbrsr(StringUtil.removeNull(parentsId.getText().toString()).substring(6, 14));
        Config.policy.setTbrsr(childBirthday.getText().toString().trim());
        Config.policy.setBdzt("0");
        // Cbrxb is set to 女 whenever the male box is unchecked, including when neither box is
        // ticked.
        if (genderMan.isChecked()) {
            Config.policy.setCbrxb("男");
        } else {
            Config.policy.setCbrxb("女");
        }
        Config.policy.setBirthDate(childBirthday.getText().toString().trim().replaceAll("-", ""));
        Config.policy.setCbrxm(parentsName.getText().toString());
        Config.policy.setCbrzjlx("1");
        Config.policy.setCbrzjhm(StringUtil.removeNull(parentsId.getText().toString()));
        Config.policy.setZzjgbh(Config.user.getZzjgbh());
        Config.policy.setCwyy("订单未支付");

        // The summary shows the Tbrxm and Sfzhm just set, the product name, the term, and the
        // policy's start and end times Sxsj and Shxsj, which this screen does not set.
        View v = getLayoutInflater().inflate(R.layout.affirm_dialog, null);
        txtName = (TextView) v.findViewById(R.id.txt_name);
        idNum = (TextView) v.findViewById(R.id.txt_id);
        idNum = (TextView) v.findViewById(R.id.txt_id);
        insuranceType = (TextView) v.findViewById(R.id.txt_type);
        numMoney = (TextView) v.findViewById(R.id.txt_qixian);
        beiginDate = (TextView) v.findViewById(R.id.txt_begin);
        effectiveDate = (TextView) v.findViewById(R.id.txt_time);

        txtName.setText(Config.policy.getTbrxm());
        idNum.setText(Config.policy.getSfzhm());
        insuranceType.setText(Config.product.getXzmc());
        // Terms of 365 days or more are shown as one year. Shorter terms show the day count; for
        // example, 180 is shown as 180天.
        if (Config.product.getBxqx() >= 365) {
            numMoney.setText("1年");
        } else {
            numMoney.setText(StringUtil.removeAnyTypeStr(Config.product.getBxqx() + "天"));
        }
        beiginDate.setText(Config.policy.getSxsj());
        effectiveDate.setText(Config.policy.getShxsj());

        new AlertDialog.Builder(context)
                .setView(v)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The action is chosen by the tag passed in. Any string other than the two
                        // tags makes the confirm button do nothing.
                        if (str.equalsIgnoreCase(XIN_WANGYIN)) {
                        verifyUser();
                        }else if(str.equalsIgnoreCase(LAO_WANGYIN)){
                        chongzhi_zhifu();
                        }
                    }
                }).setNegativeButton("取消", null).show();
    }

    /**
     * 检查用户将保单提交到服务器
     */
    private void verifyUser(){

        // Shows the progress dialog, then posts userCheck with the user's Yhm to UrlConst.FUWUQI.
        // A true result continues to submitAudit; a network error or a false result dismisses the
        // dialog and shows a toast.
        show();
        OkHttpRequest.Builder builder=new OkHttpRequest.Builder()
                .url(UrlConst.FUWUQI)
                .addParams("f","userCheck")
                .addParams("gCode", Config.user.getYhm());
        builder.post(new ResultCallback<ResultHttp>() {

            @Override
            public void onError(Request request, Exception e) {
                Utils.toast(ChildActivity.this,"网络连接错误");
                //进度条
                dialog.dismiss();
            }

            @Override
            public void onResponse(ResultHttp response) {
                // Boolean.parseBoolean yields true only for the text "true", ignoring case. A null
                // or any other result is treated as a failed check, and the server's message is
                // shown.
                boolean result=Boolean.parseBoolean(response.getResult());
                //不能通过校验
                if (!result){
                    String str=response.getMessage();
                    Utils.toast(ChildActivity.this,str);
                    //关闭进度条
                    dialog.dismiss();
                }
                //验证通过
                else if (result) {
                    //将保单提交到服务器
                    submitAudit();
                }
            }
        });
    }

    /**
     * 提交保单到服务器
     */
    private void submitAudit() {
        // orderNo and businessId share one time string from StringUtil.gettime and differ only in
        // their prefixes. That keeps them paired for the payment step and the ZhiFuActivity
        // extras.
        String flag = StringUtil.gettime();
        //订单编号
        orderNo = "AHYX"+flag;
        //订单流水号
        businessId = "AHYXhb00"+flag;
        //客户经理G代码
        String empNo= Config.user.getYhm();
        //产品编号
        String productNo= Config.product.getXzdm();
        //生效时间
        String effDate = Config.policy.getSxsj();
        //失效时间
        String matuDate = Config.policy.getShxsj();
        //投保人姓名
        String insurerName = parentsName.getText().toString().trim();
        //投保人身份证号码
        String insurerIdno = parentsId.getText().toString().trim();
        //投保人手机号码
        String insurerMobile = parentsPhoneNum.getText().toString().trim();
        //被保人姓名
        String insurantName = childName.getText().toString().trim();
        //被保人出生日期
        String insurantIdno = childBirthday.getText().toString().trim();
        //被保人和抚养人手机号码（一样）
        String insurantMobile = parentsPhoneNum.getText().toString().trim();
        //保险标题
        String policyTitle = Config.policy.getBdbt();
        //总价
        float realTotalPrice = Config.policy.getBddj();
        //组织机构编号
        String organization = Config.policy.getZzjgbh();
        //投保人证件类型
        String insurerIdType = "1";
        //被保人证件类型
        String insurantIdType = "9";
        //性别
        String insurantSex = "";
        // Sex is sent as M or F, or as an empty string if neither box is checked.
        if (genderMan.isChecked()) {
            insurantSex = "M";
        } else if(genderWoman.isChecked()) {
            insurantSex = "F";
        }
        //客户经理编号
        String managerId = Config.policy.getKhjlbh();

        // These log lines write identifiers, times and the price in full, but only the lengths of
        // the names, ID, phone numbers, birthday and sex.
        Log.d("测试+订单编号",orderNo);
        Log.d("测试+订单流水号",businessId);
        Log.d("测试+客户经理G代码",empNo);
        Log.d("测试+产品编号",productNo);
        Log.d("测试+生效时间",effDate);
        Log.d("测试+失效时间",matuDate);
        Log.d("测试+投保人姓名长度",String.valueOf(insurerName.length()));
        Log.d("测试+投保人身份证号码长度",String.valueOf(insurerIdno.length()));
        Log.d("测试+投保人手机号长度",String.valueOf(insurerMobile.length()));
        Log.d("测试+小孩姓名长度",String.valueOf(insurantName.length()));
        Log.d("测试+小孩生日长度",String.valueOf(insurantIdno.length()));
        Log.d("测试+被保险人手机号+监护人手机号长度",String.valueOf(insurantMobile.length()));
        Log.d("测试+保险信息标题",policyTitle);
        Log.d("测试+总价", String.valueOf(realTotalPrice));
        Log.d("测试+组织机构编号",organization);
        Log.d("测试+投保人证件类型",insurerIdType);
        Log.d("测试+被保险人证件类型",insurantIdType);
        Log.d("测试+小孩性别长度",String.valueOf(insurantSex.length()));
        Log.d("测试+客户经理编号",managerId);

        // auditPolicy is posted with auditType add and an empty policyId. The child's birthday
        // travels in insurantIdno with its dashes, and the same phone number is sent for both
        // parties.
        OkHttpRequest.Builder builder=new OkHttpRequest.Builder()
                .url(UrlConst.FUWUQI)
                .addParams("f", "auditPolicy")
                .addParams("orderNo", orderNo)
                .addParams("businessId", businessId)
                .addParams("empNo", empNo)
                .addParams("productNo", productNo)
                .addParams("effDate", effDate)
                .addParams("matuDate", matuDate)
                .addParams("insurerName", insurerName)
                .addParams("insurerIdno", insurerIdno)
                .addParams("insurerMobile", insurerMobile)
                .addParams("insurantName", insurantName)
                .addParams("insurantIdno", insurantIdno)
                .addParams("insurantMobile", insurantMobile)
                .addParams("policyTitle", policyTitle)
                .addParams("realTotalPrice", String.valueOf(realTotalPrice))
                .addParams("organization", organization)
                .addParams("insurerIdType", insurerIdType)
                .addParams("insurantIdType", insurantIdType)
                .addParams("insurantSex", insurantSex)
                .addParams("auditType", "add")
                .addParams("policyId", "")
                .addParams("managerId", managerId);
        builder.post(new ResultCallback<ResultHttp>() {
            // A network error at any of the three HTTP steps closes the progress dialog and shows
            // a connection toast, ending the chain at that step.
            @Override
            public void onError(Request request, Exception e) {
                Utils.toast(ChildActivity.this, "网络连接错误");
                dialog.dismiss();
            }
            @Override
            public void onResponse(ResultHttp response) {
                boolean result = Boolean.parseBoolean(response.getResult());
                if (!result)
                {
                    dialog.dismiss();
                    Utils.toast(ChildActivity.this, response.getMessage());
                } else {
                    // Once the server accepts the policy, the customer record is refreshed from
                    // Config.policy. ZhiFuZhunBei then runs while the progress dialog stays open.
                    Config.customers.setZwxm(Config.policy.getTbrxm());
                    Config.customers.setYddh(Config.policy.getYddh());
                    Config.customers.setSfzhm(Config.policy.getSfzhm());
                    Config.customers.setSr(Config.policy.getTbrsr());
                    ZhiFuZhunBei();
                }
            }
        });

    }

    /**
     * 支付准备：生成流水号并请求银联交易号
     */
    private void ZhiFuZhunBei() {
        // Generates a new serial number for the ywlsh extra, then posts getUnionPay with the
        // policy's Bddj amount and orderNo as ywlsh. On success the response message is the
        // transaction number, passed to ZhiFuActivity as TN.
        businessSerialNo = Helper.chanPinLiuShuiHao();
        float zfje = Config.policy.getBddj();
        OkHttpRequest.Builder builder= new OkHttpRequest.Builder()
                .url(UrlConst.FUWUQI)
                .addParams("f", "getUnionPay")
                .addParams("zfje", String.valueOf(zfje))
                .addParams("ywlsh", orderNo);
        builder.post(new ResultCallback<ResultHttp>() {
            @Override
            public void onError(Request request, Exception e) {
                Utils.toast(ChildActivity.this, "网络连接错误");
                dialog.dismiss();
            }
            @Override
            public void onResponse(ResultHttp response) {
                boolean result = Boolean.parseBoolean(response.getResult());
                if (!result) {
                    dialog.dismiss();
                    Utils.toast(ChildActivity.this, response.getMessage());
                } else {
                    transactionNo = response.getMessage();//获取到交易流水号
                    // Config.activityId is set to 0 before ZhiFuActivity starts, just as objPolicy
                    // does before the balance payment.
                    Config.activityId = 0;
                    Intent intent = new Intent(ChildActivity.this, ZhiFuActivity.class);
                    intent.putExtra("TN", transactionNo);
                    intent.putExtra("orderNo", orderNo);
                    intent.putExtra("businessId", businessId);
                    intent.putExtra("ywlsh", businessSerialNo);
                    startActivity(intent);
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * 显示进度条
     */
    private void show(){
        // A new ProgressDialog is created on each call and replaces the previous one in the dialog
        // field. It cannot be cancelled by the user, so only the callbacks close it.
        dialog = new ProgressDialog(this);
        dialog.setMessage("交易请求中...");
        dialog.setIndeterminate(true);
        dialog.setCancelable(false);
        dialog.show();
    }



    /**
     * 校验输入，确认后提交保单并用账户余额支付
     */
   private void yuan(){
        // Runs the same ordered checks as PanDuan. When all pass, it fills Config.policy as
        // showConfirmDialog does and shows the same summary. On confirmation it starts the
        // objPolicy chain rather than a network-payment step.
        if (childBirthday.getText().toString().trim() == null
                || childBirthday.getText().toString().trim().equals("")) {

            Toast.makeText(context,
                    "被保险少儿生日不能为空！",
                    Toast.LENGTH_SHORT).show();
        } else {
            if (Config.product.getJsnl() != 0
                    && String.valueOf(Config.product.getJsnl())
                    .trim() != null) {
                if (Config.product.getKsnl() == 0
                        && String.valueOf(Config.product.getKsnl()).trim() != null) {
                    ageStatus = isAge(childBirthday
                            .getText().toString().trim(), Config.product
                            .getJsnl());

                } else if (Config.product.getKsnl() != 0
                        && String.valueOf(Config.product.getKsnl()).trim() != null) {
                    ageStatus = isAge3(childBirthday
                            .getText().toString().trim(), Config.product
                            .getKsnl(), Config.product.getJsnl());
                }

            }
            if (parentsName.getText().toString().length() == 0 ||
                    parentsName.getText().toString().trim().equals("")) {
                Toast.makeText(context,
                        "投保人姓名不能为空！",
                        Toast.LENGTH_SHORT).show();
            } else {
                if (parentsId.getText().toString()
                        .length() == 0
                        || parentsId.getText().toString()
                        .trim().equals("")) {
                    Toast.makeText(context,
                            "投保人身份证不能为空！",
                            Toast.LENGTH_SHORT).show();
                } else {
                    if (!CheckIdCardUtil.checkIdCard(parentsId.getText().toString().trim()).equals("OK")) {
                        Toast.makeText(context, CheckIdCardUtil.checkIdCard(parentsId.getText().toString().trim()), Toast.LENGTH_SHORT).show();
                    } else {
                        if (parentsPhoneNum.getText().toString().trim().length() == 0 || parentsPhoneNum.getText().toString().trim().equals("")) {
                            Toast.makeText(context,
                                    "投保人手机号码不能为空！",
                                    Toast.LENGTH_SHORT).show();
                        } else {
                            if (childName.getText().toString().trim().length()
                                    == 0 || childName.getText().toString().trim()
                                    .equals("")) {
                                Toast.makeText(context,
                                        "被保险少儿姓名不能为空！",
                                        Toast.LENGTH_SHORT).show();
                            } else {
                                if ((childBirthday.getText().toString().length() == 0)
                                        || (childBirthday.getText().toString().trim()
                                        .equals(""))) {
                                    Toast.makeText(context,
                                            "被保险少儿生日不能为空！",
                                            Toast.LENGTH_SHORT).show();
                                } else {
                                    if (ageStatus) {
                                        if (isNumeric(parentsPhoneNum.getText().toString().trim())) {
                                            if (checkBox.isChecked()) {
                                                //在保险人类，存放全部信息
                                                updateApk();

                                                // These writes match showConfirmDialog field for
                                                // field, so a policy built on either path has the
                                                // same shape in Config.policy.
                                                Config.policy.setTbrxm(childName.getText().toString().trim());
                                                Config.policy.setYddh(parentsPhoneNum.getText().toString().trim());
                                                Config.policy.setSfzhm(childBirthday.getText()
                                                        .toString().trim().replaceAll("-", ""));
                                                Config.policy.setZjlx("9");
                                                // This Ywlsh is the key payPolicyByYwlsh uses in
                                                // objchildpay. The policy stored by objPolicy and the
                                                // payment must therefore come from the same
                                                // Config.policy.
                                                Config.policy.setYwlsh(Helper.chanPinLiuShuiHao());
                                                // Same ID slice as in showConfirmDialog: the
                                                // characters at indexes 6 to 13. substring throws if
                                                // the text is shorter than 14 characters.
                                                Config.policy.setCbrsr(StringUtil.removeNull(parentsId.getText().toString()).substring(6, 14));
                                                Config.policy.setTbrsr(childBirthday.getText().toString().trim());
                                                Config.policy.setBdzt("0");
                                                if (genderMan.isChecked()) {
                                                    Config.policy.setCbrxb("男");
                                                } else {
                                                    Config.policy.setCbrxb("女");
                                                }
                                                Config.policy.setBirthDate(childBirthday.getText().toString().trim().replaceAll("-", ""));
                                                Config.policy.setCbrxm(parentsName.getText().toString());
                                                Config.policy.setCbrzjlx("1");
                                                Config.policy.setCbrzjhm(StringUtil.removeNull(parentsId.getText().toString()));
                                                Config.policy.setZzjgbh(Config.user.getZzjgbh());
                                                Config.policy.setCwyy("订单未支付");

                                                        // The summary view is inflated anew for each
                                                        // confirmation, so the TextView fields always refer
                                                        // to the dialog currently shown.
                                                        View v = getLayoutInflater().inflate(R.layout.affirm_dialog, null);
                                                        txtName = (TextView) v.findViewById(R.id.txt_name);
                                                        idNum = (TextView) v.findViewById(R.id.txt_id);
                                                        idNum = (TextView) v.findViewById(R.id.txt_id);
                                                        insuranceType = (TextView) v.findViewById(R.id.txt_type);
                                                        numMoney = (TextView) v.findViewById(R.id.txt_qixian);
                                                        beiginDate = (TextView) v.findViewById(R.id.txt_begin);
                                                        effectiveDate = (TextView) v.findViewById(R.id.txt_time);

                                                        txtName.setText(Config.policy.getTbrxm());
                                                        idNum.setText(Config.policy.getSfzhm());
                                                        insuranceType.setText(Config.product.getXzmc());
                                                        if (Config.product.getBxqx() >= 365) {
                                                            numMoney.setText("1年");
                                                        } else {
                                                            numMoney.setText(StringUtil.removeAnyTypeStr(Config.product.getBxqx() + "天"));
                                                        }
                                                        beiginDate.setText(Config.policy.getSxsj());
                                                        effectiveDate.setText(Config.policy.getShxsj());

                                                        new AlertDialog.Builder(context)
                                                                .setView(v)
                                                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                                                    @Override
                                                                    public void onClick(DialogInterface dialog, int which) {
                                                                        setWaitMsg("信息 提交中....");
                                                                        showDialog(DIALOG1_KEY);
                                                                        // The chain is objPolicy, which stores the policy,
                                                                        // followed by objchildpay, which pays from the
                                                                        // balance. Each step starts only if the one before
                                                                        // it succeeded.
                                                                        new MyAsyncTask(objPolicy, "getService", "iniDate").execute();
                                                                    }
                                                                }).setNegativeButton("取消", null)
                                                                .show();
                                            } else {
                                                Toast.makeText(context,
                                                        "你尚未同意平安保险服务条款！！",
                                                        Toast.LENGTH_SHORT).show();
                                            }
                                        } else {
                                            Toast.makeText(context,
                                                    "投保人手机号码格式不正确！",
                                                    Toast.LENGTH_SHORT).show();
                                        }

                                    } else {
                                        Toast.makeText(context,
                                                age,
                                                Toast.LENGTH_SHORT).show();

                                    }
                                }

                            }

                        }

                    }
                }
            }
        }

    }

    /**
     * 提交保单到服务器，成功后用账户余额支付
     */
    private Object objPolicy = new Object() {
        // Stores Config.policy through addPolicy, then copies the name, phone, Sfzhm and birthday
        // into Config.customers whatever addPolicy returned. Only an exception thrown by addPolicy
        // skips that copy.
        public boolean getService(String args) {
            boolean result = false;
            try {
                System.out.println("插入保单的证件类型为:"+Config.policy.getZjlx());
                Boolean added = ePinganWebService.policyDaoIml().addPolicy(Config.policy);
                Config.customers.setZwxm(Config.policy.getTbrxm());
                Config.customers.setYddh(Config.policy.getYddh());
                Config.customers.setSfzhm(Config.policy.getSfzhm());
                Config.customers.setSr(Config.policy.getTbrsr());
                // Unboxing a null value in added throws NullPointerException, which the catch
                // turns into a false result.
                result = added;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }
        // On success the balance payment objchildpay starts under a new wait message. On failure
        // only a toast is shown, and the payment never runs.
        public void iniDate(String args) {
            Boolean boo = (Boolean) p_result;
            if (boo) {
                Config.activityId = 0;
                setWaitMsg("保单支付中...");
                showDialog(DIALOG1_KEY);
                (new MyAsyncTask(objchildpay, "getService", "iniDate")).execute();
            } else {
                Toast.makeText(context, "信息提交失败！", Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * 帐号余额支付
     */
    private Object objchildpay = new Object()
    {
        public boolean getService(String args) {
            boolean result = false;
            try {
                // Pays the policy stored by objPolicy, looked up by the Ywlsh set in yuan. A false or
                // null result, or an exception, is reported as a payment failure.
                Boolean paid = ePinganWebService.PrepaymentsDaoIml().payPolicyByYwlsh(Config.policy.getYwlsh());
                System.out.println("支付返回结果:"+paid);
                result = paid;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }
        // A successful payment opens a dialog whose button starts AllOverActivity. A failure shows
        // only a toast and leaves the form as it is.
        public void iniDate(String args) {
            Boolean boo = (Boolean) p_result;
            if (boo) {
                Dialog dialog = new AlertDialog.Builder(context)
                        .setTitle("提示")
                        .setMessage("支付成功！")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                intent = new Intent(context, AllOverActivity.class);
                                context.startActivity(intent);
                            }
                        })
                        .show();
                // setCanceledOnTouchOutside(false) stops a tap outside the dialog from closing it.
                dialog.setCanceledOnTouchOutside(false);//禁止点击外部取消
            } else {
                Toast.makeText(context, "支付失败！", Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * 确保backkey按键在输入法布局可见的情况下有效；
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the phone keypad's visibility is checked. When it is visible, a back press hides
        // it; when it is gone, the screen finishes. Repeats from a held key are ignored, and the
        // method returns false in every case.
        int w = layout.getVisibility();
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            if (w == View.VISIBLE) {
                layout.setVisibility(View.GONE);
            } else if (w == View.GONE) {
              finish();
            }
        }
        return false;
    }

    /**
     * 充值支付：按保单金额生成充值记录后请求银联支付
     */
    private void chongzhi_zhifu() {
        // Fills the shared Config.advance for a top-up equal to the policy price, then starts
        // objAdvance, which in turn starts objUnionPay.
        float amount = Config.policy.getBddj();
        // The cast drops the fraction toward zero, so a price of 128.9 is recorded as 128.
        int intAmount = (int) amount;
        Config.advance.setCzje(String.valueOf(intAmount));
        Config.advance.setKhjlbh(Config.user.getYhbbh());
        // Config.advance gets its own new serial number, separate from the one showConfirmDialog
        // put in Config.policy. objUnionPay requests the payment by this one.
        Config.advance.setYwlsh(Helper.chanPinLiuShuiHao());
        Config.advance.setCwyy("订单未支付");
        Config.advance.setZflx("3");
        new MyAsyncTask(objAdvance, "getService", "iniDate").execute();
    }

    /**
     *  充值
     */
    private Object objAdvance = new Object() {

        // Saves Config.advance through addAdvance. An exception is reported as false.
        public boolean getService(String args) {
            boolean result = false;
            try {
                result = ePinganWebService.PrepaymentsDaoIml().addAdvance(
                        Config.advance);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        // Only a saved advance leads on to objUnionPay. Otherwise a toast is shown and the chain
        // stops.
        public void iniDate(String args) {
            Boolean boo = (Boolean) p_result;
            if (boo) {
                setWaitMsg("正在获取银联支付信息....");
                showDialog(DIALOG1_KEY);
                (new MyAsyncTask(objUnionPay, "getService", "iniDate")).execute();
            } else {
                Toast.makeText(context, "信息提交失败！", Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * 请求银联支付
     */
    private Object objUnionPay = new Object() {

        // unionpay is compared against a fixed set of failure texts. A null or empty value, or any
        // of those texts, leaves result false; any other text is taken as the transaction number.
        public boolean getService(String args) {
            boolean result = false;
            try {
                unionpay  = ePinganWebService.UnionPayDaoIml().getUnionPay(Config.advance.getYwlsh());
                if(unionpay == null || unionpay.equals("")){
                    Toast.makeText(context, "请求支付失败！", Toast.LENGTH_SHORT).show();
                }else if(unionpay.equals("请求错误")){
                    Toast.makeText(context, "请求错误！", Toast.LENGTH_SHORT).show();
                }else if(unionpay.equals("申请支付失败")){
                    Toast.makeText(context, "申请支付失败！", Toast.LENGTH_SHORT).show();
                }else if(unionpay.equals("服务器请求失败")){
                    Toast.makeText(context, "服务器请求失败！", Toast.LENGTH_SHORT).show();
                }else if(unionpay.equals("保单支付类型非银联支付")){
                    Toast.makeText(context, "保单支付类型非银联支付！", Toast.LENGTH_SHORT).show();
                }else{
                    result = true;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        // Passes the transaction number as TN, with old set to false and child set to true. No
        // orderNo extra is sent on this path, unlike ZhiFuZhunBei.
        public void iniDate(String args) {
            Boolean boo = (Boolean) p_result;
            if (boo) {
                intent = new Intent(context, ZhiFuActivity.class);
                intent.putExtra("TN", unionpay);
                intent.putExtra("old", false);
                intent.putExtra("child",true);
                context.startActivity(intent);
            } else {
                Toast.makeText(context, "获取银联信息失败！", Toast.LENGTH_SHORT).show();
            }
        }
    };

}
