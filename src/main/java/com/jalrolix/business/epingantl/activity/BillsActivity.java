/*
 * Collects the insured person's name, ID number and mobile number, typed on custom on-screen
 * keypads or read from an ID card over Bluetooth, then validates them, writes them into the shared
 * Config.policy and pays from the account balance or through UnionPay. onCreate starts a balance
 * query and a Bluetooth connection side by side, and findView wires the views and prefills the
 * form according to Config.index. panduan fills the birth-date fields that L_wangYin later copies
 * into the policy, so it must run first. Background steps are objects whose getService and iniDate
 * methods MyAsyncTask receives by name; on the payment paths each successful iniDate starts the
 * next: objPolicy then payobj, or objAdvance then objUnionPay.
 */
package com.jalrolix.business.epingantl.activity;

import android.annotation.SuppressLint;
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
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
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
import com.jalrolix.enterprise.util.BuleToothUtils;
import com.jalrolix.enterprise.util.CheckIdCardUtil;
import com.jalrolix.enterprise.util.StringUtil;
import com.jalrolix.enterprise.util.UpdateUtil;
import com.jalrolix.enterprise.util.Utils;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.callback.ResultCallback;
import com.zhy.http.okhttp.request.OkHttpRequest;

import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/*信息生成、支付页面*/
@SuppressWarnings("FieldCanBeLocal")
@SuppressLint("DefaultLocale")
public class BillsActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Carries the same value as the platform's ViewGroup.LayoutParams.WRAP_CONTENT constant, -2.
     */
    static final int WRAP_CONTENT = -2;
    public static View idview;
    public static View passwdview;
    /**
     * birthday, birthDay, birthMonth and birthYear are filled by panduan and PanDuanGeShi from
     * characters 6 to 13 of the 18-character insured ID. If those characters read 19900512,
     * birthYear is "1990", birthMonth "05", birthDay "12" and birthday "1990-05-12". isAge75 and
     * isAge parse the dashed form. The fields keep the values from the last validation until the
     * next one.
     */
    private String birthday;
    private String birthDay;
    private String birthMonth;
    /**
     * Public flag set to true in onCreate and back to false in finish, so it reads true only while
     * this screen has not been finished.
     */
    public boolean status = false;
    private String birthYear;
    private Intent intent;
    private CheckBox box;
    private CheckBox checkInfo;
    private BuleToothUtils btUtils;
    /**
     * Ye holds the balance text returned by queryYe, and zhye holds its parsed value, set in
     * objye.iniDate. zhye starts at 0, so until the balance query succeeds the ok button reports
     * an insufficient balance for any policy whose getBdsjzj is above 0.
     */
    private String Ye;
    private float zhye;
    /**
     * Each btUtils.ReadCard call in ReadIdCadrInfo replaces this array. Index 0 is shown as the
     * name and index 5 as the ID number, so the array ReadCard returns on a successful read needs
     * at least six entries.
     */
    String[] decodeInfo = new String[10];
    private Context context;
    /**
     * Static because isAge75 and isAge are static. Each failing branch there stores its reason
     * here, and the validation methods show it as a toast when ageStatus is false.
     */
    static String age;
    private Button btnBack, btnOk, btnScan;
    /**
     * Static reference to the most recently created instance, assigned in onCreate.
     */
    public static BillsActivity ac = null;
    private EPinganWebService ePinganWebService;
    private UpdateUtil updateUtil;
    private RelativeLayout phone_key;

    private LinearLayout insurerLy;
    private TextView txtContent;
    private TextView textView;//条款部分
    private ScrollView billScroll;//滚动视图
    private Button btn_wangyin;//网银按钮
    /**
     * Set by objUnionPay.getService to the server's reply. Apart from the known error texts
     * checked there, any non-empty reply is passed on to ZhiFuActivity as the "TN" extra.
     */
    public String unionpay;//网银支付返回值
    /**
     * Seven clause titles, picked by product type in findView; entries 1 and 2 hold the same
     * title.
     */
    private String[] clauseNames = {"《平安航空旅客意外伤害保险条款》",
            "《平安旅行意外伤害保险条款》",
            "《平安旅行意外伤害保险条款》",
            "《平安交通意外伤害保险条款》",
            "《平安少儿平安险保险条款》",
            "《平安驾意险保险条款》",
            "《平安驾乘人员意外伤害保险条款》"};

    //确认弹窗
    private TextView txtName, idNum;//pup
    /**
     * These confirmation-dialog views are looked up again each time JiFenZhiFu, queren or
     * L_wangYin inflates affirm_dialog, so they refer to the most recently built dialog.
     */
    private TextView insuranceType, numMoney, beiginDate, effectiveDate;//pup

    /**
     * etName and etID hold the insured person's name and ID. et_phone holds the insured person's
     * mobile number and etPhoneNum the applicant's, matching how the checkInfo listener copies
     * them.
     */
    private EditText etName, etPhoneNum, etID, et_phone;//bill
    private EditText insurerName, insurerID;

    //数字键盘
    private Button digitkeypad_1;
    private Button digitkeypad_2;
    private Button digitkeypad_3;
    private Button digitkeypad_4;
    private Button digitkeypad_5;
    private Button digitkeypad_6;
    private Button digitkeypad_7;
    private Button digitkeypad_8;
    private Button digitkeypad_9;
    private Button digitkeypad_0;
    private Button digitkeypad_c;//c键"-"
    private Button digitkeypad_del;//删除键"del"
    private Button digitkeypad_add;//加号"+"
    private Button digitkeypad_ok;//完成键

    /**
     * Keys of the insured-ID keypad shown in relativeLayout; they all share one
     * IDKeyBoardOnClickListener, which edits etID.
     */
    private Button idkeyboard_1, idkeyboard_2, idkeyboard_3, idkeyboard_4, idkeyboard_5, idkeyboard_6,
            idkeyboard_7, idkeyboard_8, idkeyboard_9, idkeyboard_0, idkeyboard_del, idkeyboard_x;
    private Button idkeyboard_hide;

    /**
     * Keys of the applicant-ID keypad shown in cbrRelativeLayout, handled by
     * CbrIDKeyBoardOnClickListener, which edits insurerID.
     */
    private Button Cbridkeyboard_1, Cbridkeyboard_2, Cbridkeyboard_3, Cbridkeyboard_4, Cbridkeyboard_5,
            Cbridkeyboard_6, Cbridkeyboard_7, Cbridkeyboard_8, Cbridkeyboard_9, Cbridkeyboard_0,
            Cbridkeyboard_del, Cbridkeyboard_x;
    private Button Cbridkeyboard_ok, idkeyboard_ok;
    private Button Cbridkeyboard_hide;

    /**
     * The phone keypad panel, shared by etPhoneNum and et_phone; dkol's ist flag decides which
     * field its keys edit.
     */
    private RelativeLayout layout;
    /**
     * The insured-ID keypad panel. Each field's touch handler shows its own panel and hides the
     * other two, so after a touch at most one keypad is visible.
     */
    private RelativeLayout relativeLayout;
    /**
     * The applicant-ID keypad panel, shown by touching insurerID.
     */
    private RelativeLayout cbrRelativeLayout;

    /**
     * Bluetooth setup step started from onCreate. getService returns true unless initApp throws.
     * initApp catches failures of checkBuleTooth itself, so a false result can only come from
     * getDevice. iniDate only unboxes the result and takes no further action on it.
     */
    private Object lianjielanya = new Object() {

        public boolean getService(String param) {
            boolean result;
            try {
                initApp();
                result = true;
            } catch (Exception e) {
                e.printStackTrace();
                result = false;
            }
            return result;
        }

        // p_result must hold a Boolean here; the cast and unboxing fail on anything else,
        // including null.
        public void iniDate(String param) {
            ((Boolean) p_result).booleanValue();
        }
    };

    /**
     * Balance query step started by getYe. getService returns false without calling the service
     * when Config.isConnectInternet reports no connection, and also when the query throws. In
     * either case iniDate shows a network error and zhye keeps its previous value.
     */
    private Object objye = new Object() {

        public boolean getService(String param) {
            boolean result = false;
            try {
                if (Config.isConnectInternet(context)) {
                    Ye = ePinganWebService.PrepaymentsDaoIml().queryYe(Config.user.getYhbbh());
                    result = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        // On success Ye is parsed as a float, so a reply of "125.50" gives zhye 125.5. A reply
        // that is not a number makes Float.parseFloat throw here.
        public void iniDate(String param) {
            boolean result = (Boolean) p_result;
            if (result) {
                zhye = Float.parseFloat(Ye);
            } else {
                Toast.makeText(context, "网络异常！", Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * Progress dialog created by show() for the JiaoYan, HeBao and WangYinZhiFu chain. It is not
     * cancelable, so it stays open until the chain's error or failure callbacks, or the success
     * path of WangYinZhiFu, dismiss it.
     */
    private ProgressDialog dialog;

    /**
     * Clears status before the normal finish, so status turns false on each path that ends this
     * screen through finish, including the back button and the back key.
     */
    @Override
    public void finish() {
        status = false;
        super.finish();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bills);
        // Created before the Bluetooth task started below and before any click can reach onClick
        // or ReadIdCadrInfo, all of which use btUtils.
        btUtils = new BuleToothUtils(this);
        ac = this;
        status = true;
        ePinganWebService = EPinganWebService.getInstance();
        // context must be set before getYe runs, because objye passes it to
        // Config.isConnectInternet and uses it for its toasts.
        context = this;
        findView();
        // getYe and the bluetooth task each call showDialog(DIALOG1_KEY) with their own wait message. Both
        // start here, so their completion order is not fixed.
        getYe();
        updateApk();
        setWaitMsg("蓝牙设备连接中....");
        showDialog(DIALOG1_KEY);
        // Starts the Bluetooth connection step described at lianjielanya, under the wait message
        // set just above.
        new MyAsyncTask(lianjielanya, "getService", "iniDate").execute();
    }


    /**
     * Looks up every view and attaches the touch handlers that show the custom keypads in place of
     * the system keyboard. It also hooks each keypad to its listener, sets the clause title and
     * prefills the insured fields.
     */
    private void findView() {
        btn_wangyin = (Button) findViewById(R.id.btn_wangyin);
        btn_wangyin.setOnClickListener(this);
        btnBack = (Button) findViewById(R.id.btn_back);
        btnBack.setOnClickListener(this);
        btnOk = (Button) findViewById(R.id.btn_ok);
        btnOk.setOnClickListener(this);
        btnScan = (Button) findViewById(R.id.btn_scan);
        btnScan.setOnClickListener(this);
        // box must be checked before panduan lets a payment go ahead. checkInfo marks the
        // applicant as the insured person; when it is ticked, the applicant fields are copied into
        // the insured fields.
        box = (CheckBox) findViewById(R.id.ck_clause);
        checkInfo = (CheckBox) findViewById(R.id.insurer_ck_clause);
        txtContent = (TextView) findViewById(R.id.txt_tiaokuan);
        txtContent.setOnClickListener(this);
        insurerLy = (LinearLayout) findViewById(R.id.insurer_edit);
        et_phone = (EditText) findViewById(R.id.et_phone);


        layout = (RelativeLayout) findViewById(R.id.rl_phone_key);

        relativeLayout = (RelativeLayout) findViewById(R.id.rl_id_key);

        //投保人身份证键盘
        cbrRelativeLayout = (RelativeLayout) findViewById(R.id.cbr_rl_id_key);


        billScroll = (ScrollView) findViewById(R.id.bill_scroll);
        //姓名
        etName = (EditText) findViewById(R.id.et_name);
        // Touching the name field hides all three keypads. Returning false leaves the touch to the
        // EditText, so the system keyboard can appear as usual.
        etName.setOnTouchListener(new View.OnTouchListener() {

            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                relativeLayout.setVisibility(View.GONE);
                layout.setVisibility(View.GONE);
                cbrRelativeLayout.setVisibility(View.GONE);

                return false;
            }
        });

        //电话号码键盘
        etPhoneNum = (EditText) findViewById(R.id.et_ph_num);
        etPhoneNum.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Switches the shared phone keypad to editing etPhoneNum through digitnum; the
                // et_phone handler switches it the other way.
                dkol.setIst(true);
                layout.setVisibility(View.VISIBLE);
                // Calling the view's own onTouchEvent while its input type is TYPE_NULL lets it
                // take focus and place the cursor without the system keyboard opening. The saved
                // type is restored at once, so the field keeps its configured type.
                int inType = etPhoneNum.getInputType(); // backup the input type
                etPhoneNum.setInputType(InputType.TYPE_NULL); // disable
                etPhoneNum.onTouchEvent(event); // call native handler
                etPhoneNum.setInputType(inType); // restore input type
                etPhoneNum.setSelection(etPhoneNum.getText().length()); // 保持光标在内容的后面
                relativeLayout.setVisibility(View.GONE);
                cbrRelativeLayout.setVisibility(View.GONE);

                // getCurrentFocus can return null when nothing has focus. The resulting exception
                // is caught and printed, so the touch is still handled and the custom keypad stays
                // shown.
                try {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(BillsActivity.this.getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Returning true consumes the touch, so the EditText does not run its default
                // handling a second time after the manual call above.
                return true;
            }
        });

        //手机号码键盘
        et_phone.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Setting ist to false makes every phone key edit et_phone through the text
                // buffer; otherwise this handler matches the one for etPhoneNum.
                dkol.setIst(false);
                layout.setVisibility(View.VISIBLE);
                int inType = et_phone.getInputType(); // backup the input type
                et_phone.setInputType(InputType.TYPE_NULL); // disable
                et_phone.onTouchEvent(event); // call native handler
                et_phone.setInputType(inType); // restore input type
                et_phone.setSelection(et_phone.getText().length()); // 保持光标在内容的后面
                relativeLayout.setVisibility(View.GONE);
                cbrRelativeLayout.setVisibility(View.GONE);

                try {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(BillsActivity.this.getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Scrolls the form to its bottom before focusing et_phone.
                billScroll.fullScroll(ScrollView.FOCUS_DOWN);
                et_phone.requestFocus();

                return true;
            }
        });

        //身份证号码键盘
        etID = (EditText) findViewById(R.id.et_id_num);
        // Uses the same technique for the insured ID: it shows relativeLayout and hides the phone
        // and applicant keypads.
        etID.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                relativeLayout.setVisibility(View.VISIBLE);
                int inType = etID.getInputType(); // backup the input type
                etID.setInputType(InputType.TYPE_NULL); // disable
                etID.onTouchEvent(event); // call native handler
                etID.setInputType(inType); // restore input type
                etID.setSelection(etID.getText().length()); // 保持光标在内容的后面
                layout.setVisibility(View.GONE);
                cbrRelativeLayout.setVisibility(View.GONE);

                try {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(BillsActivity.this.getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
        });

        //投保人姓名
        insurerName = (EditText) findViewById(R.id.insurer_et_name);
        insurerName.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                relativeLayout.setVisibility(View.GONE);
                layout.setVisibility(View.GONE);
                cbrRelativeLayout.setVisibility(View.GONE);
                // Besides hiding the keypads, scrolls the form back to the top. Returning false
                // keeps the normal keyboard for the applicant's name.
                billScroll.fullScroll(ScrollView.FOCUS_UP);
                return false;
            }
        });

        //投保人身份证号码
        insurerID = (EditText) findViewById(R.id.insurer_et_id_num);
        // Shows the applicant-ID keypad and uses the same input-type technique as the other keypad
        // fields.
        insurerID.setOnTouchListener(new View.OnTouchListener() {//点击时

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                cbrRelativeLayout.setVisibility(View.VISIBLE);//cbr键盘展示
                int inType = insurerID.getInputType(); // backup the input type
                insurerID.setInputType(InputType.TYPE_NULL); // disable
                insurerID.onTouchEvent(event); // call native handler
                insurerID.setInputType(inType); // restore input type
                insurerID.setSelection(insurerID.getText().length()); // 保持光标在内容的后面
                layout.setVisibility(View.GONE);
                relativeLayout.setVisibility(View.GONE);

                try {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(BillsActivity.this.getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Focus is requested explicitly, both normally and from touch, so the cursor
                // appears in insurerID while the custom keypad is open.
                insurerID.setFocusable(true);
                insurerID.setFocusableInTouchMode(true);
                insurerID.requestFocus();
                insurerID.requestFocusFromTouch();

                return true;
            }
        });

        //被保人与投保人相同并勾选时，把投保人信息填入被保人
        checkInfo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Copies only when the box becomes checked, and only from the applicant fields
                // into the insured fields; unchecking leaves the copied text in place. With an
                // applicant name, ID and phone entered, ticking the box fills etName, etID and
                // et_phone with the same values.
                if (isChecked) {

                    String name = insurerName.getText().toString().trim();//投保人姓名
                    String sfzh = insurerID.getText().toString().trim();//投保人身份证
                    String phone = etPhoneNum.getText().toString().trim();//投保人手机号

                    etID.setText(sfzh);//被保人身份证----投保人身份证
                    etName.setText(name);//被保险人姓名-------投保人姓名
                    et_phone.setText(phone);//被保人手机号--------投保人手机号

                }
            }
        });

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

        //投保人键盘
        Cbridkeyboard_1 = (Button) findViewById(R.id.cbr_idkeyboard_1);
        Cbridkeyboard_2 = (Button) findViewById(R.id.cbr_idkeyboard_2);
        Cbridkeyboard_3 = (Button) findViewById(R.id.cbr_idkeyboard_3);
        Cbridkeyboard_4 = (Button) findViewById(R.id.cbr_idkeyboard_4);
        Cbridkeyboard_5 = (Button) findViewById(R.id.cbr_idkeyboard_5);
        Cbridkeyboard_6 = (Button) findViewById(R.id.cbr_idkeyboard_6);
        Cbridkeyboard_7 = (Button) findViewById(R.id.cbr_idkeyboard_7);
        Cbridkeyboard_8 = (Button) findViewById(R.id.cbr_idkeyboard_8);
        Cbridkeyboard_9 = (Button) findViewById(R.id.cbr_idkeyboard_9);
        Cbridkeyboard_0 = (Button) findViewById(R.id.cbr_idkeyboard_0);
        Cbridkeyboard_hide = (Button) findViewById(R.id.cbr_idkeyboard_hide);
        Cbridkeyboard_ok = (Button) findViewById(R.id.cbr_idkeyboard_ok);
        Cbridkeyboard_del = (Button) findViewById(R.id.cbr_idkeyboard_del);
        Cbridkeyboard_x = (Button) findViewById(R.id.cbr_idkeyboard_x);

        // Every phone key shares the single dkol instance, so the ist mode last set by a field's
        // touch handler applies to all of them.
        digitkeypad_1.setOnClickListener(dkol);
        digitkeypad_2.setOnClickListener(dkol);
        digitkeypad_3.setOnClickListener(dkol);
        digitkeypad_4.setOnClickListener(dkol);
        digitkeypad_5.setOnClickListener(dkol);
        digitkeypad_6.setOnClickListener(dkol);
        digitkeypad_7.setOnClickListener(dkol);
        digitkeypad_8.setOnClickListener(dkol);
        digitkeypad_9.setOnClickListener(dkol);
        digitkeypad_0.setOnClickListener(dkol);
        digitkeypad_c.setOnClickListener(dkol);
        digitkeypad_del.setOnClickListener(dkol);
        digitkeypad_add.setOnClickListener(dkol);
        digitkeypad_ok.setOnClickListener(dkol);

        // One listener instance serves every insured-ID key; its state lives in the activity's
        // IDnum and length fields.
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

        //投保人键盘
        CbrIDKeyBoardOnClickListener idolCbr = new CbrIDKeyBoardOnClickListener();
        Cbridkeyboard_1.setOnClickListener(idolCbr);
        Cbridkeyboard_2.setOnClickListener(idolCbr);
        Cbridkeyboard_3.setOnClickListener(idolCbr);
        Cbridkeyboard_4.setOnClickListener(idolCbr);
        Cbridkeyboard_5.setOnClickListener(idolCbr);
        Cbridkeyboard_6.setOnClickListener(idolCbr);
        Cbridkeyboard_7.setOnClickListener(idolCbr);
        Cbridkeyboard_8.setOnClickListener(idolCbr);
        Cbridkeyboard_9.setOnClickListener(idolCbr);
        Cbridkeyboard_0.setOnClickListener(idolCbr);
        Cbridkeyboard_hide.setOnClickListener(idolCbr);
        Cbridkeyboard_del.setOnClickListener(idolCbr);
        Cbridkeyboard_x.setOnClickListener(idolCbr);
        Cbridkeyboard_ok.setOnClickListener(idolCbr);


        // Refers to the same view as txtContent, since both use R.id.txt_tiaokuan; tapping it
        // opens ClauseActivity through onClick.
        textView = (TextView) findViewById(R.id.txt_tiaokuan);
        // Product types 1 to 7 map to clauseNames[0] to clauseNames[6]; for example, a getBxlxbh
        // of 4 gives clauseNames[3]. Any other value, including 0, falls back to the generic title.
        int id = Config.productType.getBxlxbh() - 1;
        textView.setTextColor(Color.parseColor("#e8483f"));
        if (id >= 0 && id <= 6) {
            textView.setText(Html.fromHtml("<u>" + clauseNames[id] + "</u>"));
        } else {
            textView.setText(Html.fromHtml("<u>《平安保险条款》</u>"));
        }

        // Config.index chooses the prefill. A value of 1 copies from Config.customers into etName,
        // et_phone and etID. A value of 0 clears etName, etPhoneNum and etID. Any other value
        // copies from Config.policy into etName, etPhoneNum and etID. Fields not named in a branch
        // keep their layout text.
        if (Config.index == 1) {
            etName.setText(StringUtil.removeAnyTypeStr(Config.customers.getZwxm()));
            et_phone.setText(StringUtil.removeAnyTypeStr(Config.customers.getYddh()));
            etID.setText(StringUtil.removeAnyTypeStr(Config.customers.getSfzhm()));
        } else if (Config.index == 0) {
            etName.setText("");
            etPhoneNum.setText("");
            etID.setText("");
        } else {
            etName.setText(StringUtil.removeAnyTypeStr(Config.policy.getCbrxm()));
            etPhoneNum.setText(StringUtil.removeAnyTypeStr(Config.policy.getYddh()));
            etID.setText(StringUtil.removeAnyTypeStr(Config.policy.getSfzhm()));
        }
    }

    /**
     * Keypad buffers that mirror the fields they edit: digitnum for etPhoneNum, text for et_phone,
     * IDnum for etID and CbrIDnum for insurerID. Each is reloaded from its field before a key is
     * handled and written back afterwards.
     */
    private String digitnum = "";
    private String IDnum = "";
    private String CbrIDnum = "";
    private String text = "";
    /**
     * Maximum lengths the keypads enforce: 18 for both ID fields and 11 for the phone fields.
     * Phonelength is a single value shared by etPhoneNum and et_phone.
     */
    private int length = 18;
    private int Cbrlength = 18;
    private int Phonelength = 11;

    /**
     * Resyncs the active phone buffer from its field before each key press, so text set another
     * way, such as by prefill or the checkInfo copy, is not lost. ist picks etPhoneNum or
     * et_phone. The trimmed text is written back with the cursor at its end, and length replaces
     * Phonelength in both branches.
     */
    public void initInputLable(String str, int length, boolean ist) {
        if (ist) {
            digitnum = etPhoneNum.getText().toString().trim();
            Phonelength = length;
            etPhoneNum.setText(digitnum);
            etPhoneNum.setSelection(digitnum.length());
        } else {
            text = et_phone.getText().toString().trim();
            Phonelength = length;
            et_phone.setText(text);
            et_phone.setSelection(text.length());
        }
    }

    /**
     * Same resync for the insured ID: reloads IDnum from etID, stores the length cap and writes
     * the trimmed text back with the cursor at the end.
     */
    public void initIDLable(String str, int length) {
        IDnum = etID.getText().toString().trim();
        this.length = length;
        etID.setText(IDnum);
        etID.setSelection(IDnum.length());
    }


    /**
     * Applicant-ID counterpart of initIDLable, working on CbrIDnum, Cbrlength and insurerID.
     */
    public void initCbrIDLable(String str, int length) {

        CbrIDnum = insurerID.getText().toString().trim();
        Cbrlength = length;
        insurerID.setText(CbrIDnum);
        insurerID.setSelection(CbrIDnum.length());
    }

    /**
     * UnionPay data taken from the getUnionPay reply in WangYinZhiFu and passed to ZhiFuActivity
     * as the "TN" extra.
     */
    private String TN = null;

    // 11位纯数字
    private boolean isNumeric(String number) {
        // The pattern allows any run of digits, and matches() requires it to cover the whole
        // string, so the result is true only for exactly 11 digits. "12345678901" passes.
        // "1234567890" (10 digits) and "123-4567890" fail, and an empty string fails on length. A
        // number entered with the keypad's "-" or "+" keys therefore fails here.
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(number);
        return isNum.matches() && number.length() == 11;
    }

    /**
     * Created in applicant-phone mode (ist true); the touch handlers of etPhoneNum and et_phone
     * set the mode before the keypad is used.
     */
    DigitPasswordKeypadOnClickListener dkol = new DigitPasswordKeypadOnClickListener(true);

    /**
     * Result of the last age check. It starts true and is reassigned only when the product has a
     * nonzero getJsnl, so for products without an upper age the value from the previous check
     * stays in force.
     */
    private Boolean ageStatus = true;

    /**
     * Handles every key of the phone keypad. ist chooses the target: true edits etPhoneNum through
     * digitnum, and false edits et_phone through text.
     */
    private class DigitPasswordKeypadOnClickListener implements View.OnClickListener {
        private boolean ist = true;

        public DigitPasswordKeypadOnClickListener(boolean ist) {
            this.ist = ist;
        }

        public boolean ist() {
            return ist;
        }

        public void setIst(boolean ist) {
            this.ist = ist;
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onClick(View v) {
            int id = v.getId();

            // The buffer is reloaded from the field first, so a field edited outside the keypad
            // starts from its current text. Passing Phonelength back in keeps the cap at 11.
            initInputLable(digitnum, Phonelength, ist);
            // Character keys append only while the buffer's length differs from Phonelength. At 11
            // characters the press returns at once and the field is not rewritten. From 10
            // characters, pressing 5 gives 11, and the next character key is ignored until del
            // removes one.
            switch (id) {
                case R.id.digitkeypad_1:
                    if (ist) {
                        if (digitnum.length() != Phonelength) {
                            digitnum = digitnum + "1";
                        } else {
                            return;
                        }

                    } else {
                        if (text.length() != Phonelength) {
                            text = text + "1";
                        } else {
                            return;
                        }
                    }
                    break;
                case R.id.digitkeypad_2:
                    if (ist) {
                        if (digitnum.length() != Phonelength) {
                            digitnum = digitnum + "2";
                        } else {
                            return;
                        }
                    } else {
                        if (text.length() != Phonelength) {
                            text = text + "2";
                        } else {
                            return;
                        }
                    }
                    break;
                case R.id.digitkeypad_3:
                    if (ist) {
                        if (digitnum.length() != Phonelength) {
                            digitnum = digitnum + "3";
                        } else {
                            return;
                        }
                    } else {
                        if (text.length() != Phonelength) {
                            text = text + "3";
                        } else {
                            return;
                        }
                    }
                    break;
                case R.id.digitkeypad_4:
                    if (ist) {
                        if (digitnum.length() != Phonelength) {
                            digitnum = digitnum + "4";
                        } else {
                            return;
                        }
                    } else {
                        if (text.length() != Phonelength) {
                            text = text + "4";
                        } else {
                            return;
                        }
                    }

                    break;
                case R.id.digitkeypad_5:
                    if (ist) {
                        if (digitnum.length() != Phonelength) {
                            digitnum = digitnum + "5";
                        } else {
                            return;
                        }
                    } else {
                        if (text.length() != Phonelength) {
                            text = text + "5";
                        } else {
                            return;
                        }
                    }
                    break;
                case R.id.digitkeypad_6:
                    if (ist) {
                        if (digitnum.length() != Phonelength) {
                            digitnum = digitnum + "6";
                        } else {
                            return;
                        }
                    } else {
                        if (text.length() != Phonelength) {
                            text = text + "6";
                        } else {
                            return;
                        }
                    }
                    break;
                case R.id.digitkeypad_7:
                    if (ist) {
                        if (digitnum.length() != Phonelength) {
                            digitnum = digitnum + "7";
                        } else {
                            return;
                        }
                    } else {
                        if (text.length() != Phonelength) {
                            text = text + "7";
                        } else {
                            return;
                        }
                    }
                    break;
                case R.id.digitkeypad_8:
                    if (ist) {
                        if (digitnum.length() != Phonelength) {
                            digitnum = digitnum + "8";
                        } else {
                            return;
                        }
                    } else {
                        if (text.length() != Phonelength) {
                            text = text + "8";
                        } else {
                            return;
                        }
                    }

                    break;
                case R.id.digitkeypad_9:
                    if (ist) {
                        if (digitnum.length() != Phonelength) {
                            digitnum = digitnum + "9";
                        } else {
                            return;
                        }
                    } else {
                        if (text.length() != Phonelength) {
                            text = text + "9";
                        } else {
                            return;
                        }
                    }

                    break;
                // The c key appends "-", which counts toward the 11-character cap like a digit.
                case R.id.digitkeypad_c:
                    if (ist) {
                        if (digitnum.length() != Phonelength) {
                            digitnum = digitnum + "-";
                        } else {
                            return;
                        }
                    } else {
                        if (text.length() != Phonelength) {
                            text = text + "-";
                        } else {
                            return;
                        }
                    }
                    break;
                case R.id.digitkeypad_0:
                    if (ist) {
                        if (digitnum.length() != Phonelength) {
                            digitnum = digitnum + "0";
                        } else {
                            return;
                        }
                    } else {
                        if (text.length() != Phonelength) {
                            text = text + "0";
                        } else {
                            return;
                        }
                    }

                    break;
                // Appends "+", counted like any other character.
                case R.id.digitkeypad_add:
                    if (ist) {
                        if (digitnum.length() != Phonelength) {
                            digitnum = digitnum + "+";
                        } else {
                            return;
                        }
                    } else {
                        if (text.length() != Phonelength) {
                            text = text + "+";
                        } else {
                            return;
                        }
                    }

                    break;
                // Removes the last character; on an empty buffer nothing changes.
                case R.id.digitkeypad_del:
                    if (ist) {
                        if (digitnum.length() > 0) {
                            digitnum = digitnum.substring(0, digitnum.length() - 1);
                        }
                    } else {
                        if (text.length() > 0) {
                            text = text.substring(0, text.length() - 1);
                        }
                    }
                    break;
                // Only hides the keypad; the buffer is still written back below.
                case R.id.digitkeypad_ok:
                    layout.setVisibility(View.GONE);
                    break;
            }

            // Writes the buffer to the target field and moves the cursor to its end. This runs
            // after every accepted key, after del and after ok, but not after a character key
            // pressed at full length, which returned early.
            if (ist) {
                etPhoneNum.setText(digitnum);
                etPhoneNum.setSelection(digitnum != null ? digitnum.length() : 0);
            } else {
                et_phone.setText(text);
                et_phone.setSelection(text != null ? text.length() : 0);
            }
        }
    }

    /**
     * Handles the insured-ID keypad. Digits append until IDnum reaches length (18), hide and ok
     * both close relativeLayout, and del removes the last character. Every press that is not
     * refused rewrites etID with the cursor at the end.
     */
    private class IDKeyBoardOnClickListener implements View.OnClickListener {

        @SuppressLint("SetTextI18n")
        @Override
        public void onClick(View v) {

            int id = v.getId();

            // Reloads IDnum from etID before the key is applied.
            initIDLable(IDnum, length);

            switch (id) {
                case R.id.idkeyboard_1:
                    if (IDnum.length() != length) {
                        IDnum = IDnum + "1";
                    } else {
                        return;
                    }
                    break;
                case R.id.idkeyboard_2:
                    if (IDnum.length() != length) {
                        IDnum = IDnum + "2";
                    } else {
                        return;
                    }
                    break;
                case R.id.idkeyboard_3:
                    if (IDnum.length() != length) {
                        IDnum = IDnum + "3";
                    } else {
                        return;
                    }
                    break;
                case R.id.idkeyboard_4:
                    if (IDnum.length() != length) {
                        IDnum = IDnum + "4";
                    } else {
                        return;
                    }

                    break;
                case R.id.idkeyboard_5:
                    if (IDnum.length() != length) {
                        IDnum = IDnum + "5";
                    } else {
                        return;
                    }

                    break;
                case R.id.idkeyboard_6:
                    if (IDnum.length() != length) {
                        IDnum = IDnum + "6";
                    } else {
                        return;
                    }

                    break;
                case R.id.idkeyboard_7:
                    if (IDnum.length() != length) {
                        IDnum = IDnum + "7";
                    } else {
                        return;
                    }

                    break;
                case R.id.idkeyboard_8:
                    if (IDnum.length() != length) {
                        IDnum = IDnum + "8";
                    } else {
                        return;
                    }
                    break;
                case R.id.idkeyboard_9:
                    if (IDnum.length() != length) {
                        IDnum = IDnum + "9";
                    } else {
                        return;
                    }
                    break;
                case R.id.idkeyboard_hide:
                    relativeLayout.setVisibility(View.GONE);
                    break;
                case R.id.idkeyboard_0:
                    if (IDnum.length() != length) {
                        IDnum = IDnum + "0";
                    } else {
                        return;
                    }
                    break;
                // X is appended only as the 18th character. With 17 characters a press gives 18;
                // at 16 or 18 characters it changes nothing but still rewrites etID.
                case R.id.idkeyboard_x:
                    if (IDnum.length() == 17) {
                        IDnum = IDnum + "X";
                    }

                    break;
                case R.id.idkeyboard_del:
                    if (IDnum.length() > 0) {
                        IDnum = IDnum.substring(0, IDnum.length() - 1);
                    }
                    break;
                case R.id.idkeyboard_ok:
                    relativeLayout.setVisibility(View.GONE);
                    break;
            }
            etID.setText(IDnum);
            etID.setSelection(IDnum != null ? IDnum.length() : 0);
        }
    }


    //投保人键盘
    private class CbrIDKeyBoardOnClickListener implements View.OnClickListener {

        /**
         * Applicant-ID counterpart of IDKeyBoardOnClickListener, applying the same rules to
         * CbrIDnum, Cbrlength, insurerID and cbrRelativeLayout.
         */
        @SuppressLint("SetTextI18n")
        @Override
        public void onClick(View v) {

            int id = v.getId();

            initCbrIDLable(CbrIDnum, Cbrlength);

            switch (id) {
                case R.id.cbr_idkeyboard_1:
                    if (CbrIDnum.length() != Cbrlength) {
                        CbrIDnum = CbrIDnum + "1";
                    } else {
                        return;
                    }
                    break;
                case R.id.cbr_idkeyboard_2:
                    if (CbrIDnum.length() != Cbrlength) {
                        CbrIDnum = CbrIDnum + "2";
                    } else {
                        return;
                    }
                    break;
                case R.id.cbr_idkeyboard_3:
                    if (CbrIDnum.length() != Cbrlength) {
                        CbrIDnum = CbrIDnum + "3";
                    } else {
                        return;
                    }
                    break;
                case R.id.cbr_idkeyboard_4:
                    if (CbrIDnum.length() != Cbrlength) {
                        CbrIDnum = CbrIDnum + "4";
                    } else {
                        return;
                    }

                    break;
                case R.id.cbr_idkeyboard_5:
                    if (CbrIDnum.length() != Cbrlength) {
                        CbrIDnum = CbrIDnum + "5";
                    } else {
                        return;
                    }

                    break;
                case R.id.cbr_idkeyboard_6:
                    if (CbrIDnum.length() != Cbrlength) {
                        CbrIDnum = CbrIDnum + "6";
                    } else {
                        return;
                    }

                    break;
                case R.id.cbr_idkeyboard_7:
                    if (CbrIDnum.length() != Cbrlength) {
                        CbrIDnum = CbrIDnum + "7";
                    } else {
                        return;
                    }

                    break;
                case R.id.cbr_idkeyboard_8:
                    if (CbrIDnum.length() != Cbrlength) {
                        CbrIDnum = CbrIDnum + "8";
                    } else {
                        return;
                    }
                    break;
                case R.id.cbr_idkeyboard_9:
                    if (CbrIDnum.length() != Cbrlength) {
                        CbrIDnum = CbrIDnum + "9";
                    } else {
                        return;
                    }
                    break;
                case R.id.cbr_idkeyboard_hide:
                    cbrRelativeLayout.setVisibility(View.GONE);
                    break;
                case R.id.cbr_idkeyboard_0:
                    if (CbrIDnum.length() != Cbrlength) {
                        CbrIDnum = CbrIDnum + "0";
                    } else {
                        return;
                    }
                    break;
                // As on the insured keypad, X is accepted only as the 18th character.
                case R.id.cbr_idkeyboard_x:
                    if (CbrIDnum.length() == 17) {
                        CbrIDnum = CbrIDnum + "X";
                    }

                    break;
                case R.id.cbr_idkeyboard_del:
                    if (CbrIDnum.length() > 0) {
                        CbrIDnum = CbrIDnum.substring(0, CbrIDnum.length() - 1);
                    }
                    break;
                case R.id.cbr_idkeyboard_ok:
                    cbrRelativeLayout.setVisibility(View.GONE);
                    break;
            }
            // Writes CbrIDnum back to insurerID with the cursor at the end.
            insurerID.setText(CbrIDnum);
            insurerID.setSelection(CbrIDnum != null ? CbrIDnum.length() : 0);
        }
    }

    /**
     * Dispatches the activity's own buttons and the clause title. Both payment buttons require
     * panduan to pass first, and the ok button also compares the balance.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Releases the Bluetooth resources held by btUtils before leaving the screen.
            case R.id.btn_back:
                btUtils.closeRes();
                finish();
                break;
            case R.id.btn_scan:
                ReadIdCadrInfo();
                break;
            // UnionPay path: after validation, L_wangYin(true) shows the confirmation, and 确定 then
            // runs chongzhi_zhifu.
            case R.id.btn_wangyin:
                if (panduan()) {
                    L_wangYin(true);//网银
                    // Logs the policy's start time through Utils.i.
                    Utils.i(Config.policy.getSxsj());
                }
                break;
            case R.id.btn_ok:
                if (panduan()) {
                    // Balance path: the policy's getBdsjzj is compared with zhye from objye. With
                    // zhye at 50.0 and a price of 80 the toast appears. With a price of exactly 50
                    // the check passes, because only a smaller balance is refused.
                    if (zhye < Config.policy.getBdsjzj()) {
                        Toast.makeText(context, "余额不足,请充值！！", Toast.LENGTH_SHORT).show();
                    } else {
                        L_wangYin(false);//余额
                    }

                }
                break;
            // Opens the clause text screen.
            case R.id.txt_tiaokuan:

                intent = new Intent(context, ClauseActivity.class);
                startActivity(intent);
                break;

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // layout, relativeLayout and cbrRelativeLayout are the three keypads. If one is visible,
        // the first back press hides them all; the event is then reported as not consumed.
        int w = layout.getVisibility();
        int id = relativeLayout.getVisibility();
        int cbr = cbrRelativeLayout.getVisibility();
        // Only the first back-key event counts; repeats produced by holding the key are ignored.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (w == View.VISIBLE || id == View.VISIBLE || cbr == View.VISIBLE) {
                relativeLayout.setVisibility(View.GONE);
                layout.setVisibility(View.GONE);
                cbrRelativeLayout.setVisibility(View.GONE);
            } else if (w == View.GONE || id == View.GONE) {
                // When no keypad was visible, this branch closes Bluetooth and finishes, like the
                // back button. Its test looks only at layout and relativeLayout, not at
                // cbrRelativeLayout.
                btUtils.closeRes();
                finish();
            }
        }
        return false;
    }

    /**
     * 校验投保人与被保险人信息
     *
     * @return boolean
     */
    private boolean PanDuanGeShi() {

        // Validation for the applicant-and-insured form. Like panduan it checks the insured ID,
        // name, ID validity and age, and it also requires both phone fields to hold 11 digits.
        // With checkInfo unchecked it then checks the applicant's name and ID. With checkInfo
        // checked it instead requires the age check to have passed and the clause box to be
        // ticked.
        String id = etID.getText().toString().trim();
        // Requiring 18 characters here also keeps the substring calls below, which read up to
        // index 14, in range.
        if (TextUtils.isEmpty(id) || id.length() != 18) {
            Toast.makeText(context, "被保险人身份证号码为空或格式不正确！", Toast.LENGTH_SHORT).show();
            return false;
        } else {
            String sr = etID.getText().toString().trim();
            birthYear = sr.substring(6, 10);
            birthMonth = sr.substring(10, 12);
            birthDay = sr.substring(12, 14);
            birthday = birthYear + "-" + birthMonth + "-" + birthDay;
            // String.valueOf never returns null, so these branches depend only on the product's
            // limits. With getJsnl 75 and getKsnl 0, isAge75 checks an upper age of 75. With
            // getJsnl 60 and getKsnl 18, isAge checks the range 18 to 60. With getJsnl 0 no age
            // check runs, and ageStatus keeps its last value.
            if (Config.product.getJsnl() != 0 && String.valueOf(Config.product.getJsnl()).trim() != null) {
                if (Config.product.getKsnl() == 0 && String.valueOf(Config.product.getKsnl()).trim() != null) {
                    ageStatus = isAge75(birthday, Config.product.getJsnl());
                } else if (Config.product.getKsnl() != 0 && String.valueOf(Config.product.getKsnl()).trim() != null) {
                    ageStatus = isAge(birthday, Config.product.getKsnl(), Config.product.getJsnl());
                }
            }
        }

        if (etName.getText().toString().trim().length() == 0
                || etName.getText().toString().trim().equals("")) {
            Toast.makeText(context, "被保险人姓名不能为空！", Toast.LENGTH_SHORT).show();
            return false;
        }

        // Both the applicant phone (etPhoneNum) and the insured phone (et_phone) are required;
        // either one failing shows the same messages.
        if (TextUtils.isEmpty(etPhoneNum.getText().toString().trim())
                || TextUtils.isEmpty(et_phone.getText().toString().trim())) {
            Toast.makeText(context, "投保人或被保险人手机号码不能为空！", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (!isNumeric(etPhoneNum.getText().toString().trim())
                || !isNumeric(et_phone.getText().toString().trim())) {
            Toast.makeText(context, "被保险人手机号码格式不正确！", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (TextUtils.isEmpty(etID.getText().toString().trim())) {
            Toast.makeText(context, "被保险人身份证号码不能为空！", Toast.LENGTH_SHORT).show();
            return false;
        }
        // CheckIdCardUtil.checkIdCard returns "OK" for an accepted number and otherwise a text
        // that is shown as the toast, so on failure the check runs twice.
        if (!CheckIdCardUtil.checkIdCard(etID.getText().toString().trim()).equals("OK")) {
            Toast.makeText(context, CheckIdCardUtil.checkIdCard(etID.getText().toString().trim()), Toast.LENGTH_SHORT)
                    .show();
            return false;
        }
        if (!checkInfo.isChecked()) {

            if (TextUtils.isEmpty(insurerName.getText().toString().trim())) {
                Toast.makeText(context, "投保人姓名不能为空！", Toast.LENGTH_SHORT).show();
                return false;
            }
            if (TextUtils.isEmpty(insurerID.getText().toString().trim())) {
                Toast.makeText(context, "投保人身份证号码不能为空！", Toast.LENGTH_SHORT).show();
                return false;
            }
            if (!CheckIdCardUtil.checkIdCard(insurerID.getText().toString().trim()).equals("OK")) {
                Toast.makeText(context, CheckIdCardUtil.checkIdCard(insurerID.getText().toString().trim()),
                        Toast.LENGTH_SHORT).show();
                return false;
            }
        } else {

            if (!ageStatus) {
                System.out.println("判断true还是false的时候:" + ageStatus);
                Toast.makeText(context, age, Toast.LENGTH_SHORT).show();
                return false;
            }

            if (!box.isChecked()) {
                Toast.makeText(context, "你尚未同意平安保险服务条款！！", Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        return true;

    }

    /**
     * Fills Config.policy from the form and, on 确定, submits through objPolicy, which chains into payobj.
     */
    private void JiFenZhiFu() {
        // Builds Config.policy from the form for the applicant-and-insured flow. It reads
        // birthYear, birthMonth and birthDay, so PanDuanGeShi or panduan must have run first.
        updateApk();
        Config.policy.setTbrxm(etName.getText().toString().trim());
        Config.policy.setYddh(etPhoneNum.getText().toString().trim());
        Config.policy.setSfzhm(etID.getText().toString().trim());
        System.out.println(etName.getText().toString().trim().length() + "/" + etPhoneNum.getText().toString().trim().length() + "/"
                + etID.getText().toString().trim().length());
        Config.policy.setZjlx("1");

        // The applicant fields come from insurerID and insurerName unless checkInfo is ticked, in
        // which case the insured fields stand in for them.
        if (!checkInfo.isChecked()) {
            // Cbrsr keeps the compact form of characters 6 to 13, for example "19900512", while
            // Tbrsr below uses dashes, as in "1990-05-12". The ID must have at least 14 characters
            // for this substring.
            Config.policy.setCbrsr(insurerID.getText().toString().trim().substring(6, 14));
            Config.policy.setCbrxm(insurerName.getText().toString().trim());
            Config.policy.setCbrzjhm(insurerID.getText().toString().trim());
        } else {
            Config.policy.setCbrsr(etID.getText().toString().trim().substring(6, 14));
            Config.policy.setCbrxm(etName.getText().toString().trim());
            Config.policy.setCbrzjhm(etID.getText().toString().trim());
        }
        Config.policy.setCbrzjlx("1");
        Config.policy.setCbrxb("");
        String xbStr = null;
        // The gender comes from a digit of the applicant ID: the 17th character of an 18-character
        // ID or the 15th of a 15-character one. An odd digit gives 男 and an even one 女, so 3 gives
        // 男 and 4 gives 女.
        if (StringUtil.removeNull(insurerID.getText().toString()).length() == 18) {
            xbStr = StringUtil.removeNull(insurerID.getText().toString()).substring(16, 17);
        } else if (StringUtil.removeNull(insurerID.getText().toString()).length() == 15) {
            xbStr = StringUtil.removeNull(insurerID.getText().toString()).substring(14, 15);
        }
        if (xbStr.length() > 0) {
            int j = Integer.parseInt(xbStr);
            if (j % 2 == 0) {
                Config.policy.setCbrxb("女");
            } else {
                Config.policy.setCbrxb("男");
            }
        }

        // The dashed birth date from the last validation run, for example "1990-05-12".
        Config.policy.setTbrsr(birthYear + "-" + birthMonth + "-" + birthDay);
        Config.policy.setShzt("0");
        Config.policy.setBdzt("0");
        // Each confirmation gets a new Ywlsh from Helper.chanPinLiuShuiHao. payobj pays by this
        // value, so it must be set before objPolicy runs.
        Config.policy.setYwlsh(Helper.chanPinLiuShuiHao());
        Config.policy.setZzjgbh(Config.user.getZzjgbh());
        Config.policy.setCwyy("订单未支付");

        // Builds the confirmation view showing the applicant's name and ID, the product name, the
        // term, and the start and end times from Config.policy.
        View popupView = getLayoutInflater().inflate(R.layout.affirm_dialog, null);
        txtName = (TextView) popupView.findViewById(R.id.txt_name);
        idNum = (TextView) popupView.findViewById(R.id.txt_id);
        idNum = (TextView) popupView.findViewById(R.id.txt_id);
        insuranceType = (TextView) popupView.findViewById(R.id.txt_type);
        numMoney = (TextView) popupView.findViewById(R.id.txt_qixian);
        beiginDate = (TextView) popupView.findViewById(R.id.txt_begin);
        effectiveDate = (TextView) popupView.findViewById(R.id.txt_time);
        txtName.setText(Config.policy.getTbrxm());
        idNum.setText(Config.policy.getSfzhm());
        insuranceType.setText(Config.product.getXzmc());
        // A term of 365 days or more is shown as "1年", and shorter terms are shown in days: 30
        // gives "30天" and 400 gives "1年".
        if (Config.product.getBxqx() >= 365) {
            numMoney.setText("1年");
        } else {
            numMoney.setText(StringUtil.removeAnyTypeStr(Config.product.getBxqx() + "天"));
        }
        beiginDate.setText(Config.policy.getSxsj());
        effectiveDate.setText(Config.policy.getShxsj());
        // setCancelable(false) stops back and outside taps from closing the dialog. 取消 closes it
        // without submitting, although Config.policy has already been updated above.
        new AlertDialog.Builder(context).setCancelable(false).setView(popupView)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        setWaitMsg("信息 提交中....");
                        showDialog(DIALOG1_KEY);
                        new MyAsyncTask(objPolicy, "getService", "iniDate").execute();
                    }
                }).setNegativeButton("取消", null).show();
    }

    // Http请求
    private void JiaoYan() {
        // Starts the OkHttp chain. show() opens the progress dialog, then userCheck is posted with
        // the user's login name as gCode. On a positive reply HeBao continues with the dialog
        // still open.
        show();
        OkHttpRequest.Builder builder = new OkHttpRequest.Builder();
        builder
                .url(UrlConst.FUWUQI)
                .addParams("f", "userCheck")
                .addParams("gCode", Config.user.getYhm())
                .post(new ResultCallback<ResultHttp>() {

                    @Override
                    public void onError(Request request, Exception e) {
                        Utils.toast(BillsActivity.this, "校验-网络连接错误");
                        dialog.dismiss();
                        Log.d("测试+错误", request.toString());
                        Log.d("测试+异常", e.toString());
                    }

                    @Override
                    public void onResponse(ResultHttp response) {
                        // Boolean.parseBoolean accepts only "true", ignoring case. Any other
                        // result, including null, counts as a refusal, and the server's message is
                        // shown.
                        boolean result = Boolean.parseBoolean(response.getResult());
                        if (result == false) {
                            String s = response.getMessage();
                            Utils.toast(BillsActivity.this, s);
                            dialog.dismiss();
                        } else if (result == true) {
                            HeBao();
                        }
                    }
                });
    }

    // 核保
    private void HeBao() {
        // orderNo and businessId share the same time string, with the prefixes "AHYX" and
        // "AHYXhb00". Both are stored in fields because WangYinZhiFu and ZhiFuActivity need them
        // after this reply.
        String time = StringUtil.gettime();
        orderNo = "AHYX" + time;
        businessId = "AHYXhb00" + time;
        // 拿到请求参数
        String empNo = Config.user.getYhm();// 当前用户登录工号
        String productNo = Config.product.getXzdm();// 选中的产品编号
        String effDate = Config.policy.getSxsj();// 生效时间
        String matuDate = Config.policy.getShxsj();// 失效时间
        // 输入的保单信息
        String insurerName = this.insurerName.getText().toString().trim();
        String insurerIdno = this.insurerID.getText().toString().trim();
        String insurerMobile = etPhoneNum.getText().toString().trim();
        String insurantName = etName.getText().toString().trim();
        String insurantIdno = etID.getText().toString().trim();
        String insurantMobile = et_phone.getText().toString().trim();
        String policyTitle = Config.policy.getBdbt();
        float realTotalPrice = Config.policy.getBddj();
        String organization = Config.policy.getZzjgbh();// 组织机构编号
        String insurerIdType = "1";
        String insurantIdType  = Config.policy.getZjlx();
        String managerId = Config.policy.getKhjlbh();

        // Personal fields are logged only by their length; identifiers, dates and the amount are
        // logged as they are.
        Log.d("测试+订单编号", orderNo);
        Log.d("测试+订单流水号", businessId);
        Log.d("测试+客户经理G代码", empNo);
        Log.d("测试+产品编号", productNo);
        Log.d("测试+生效时间", effDate);
        Log.d("测试+失效时间", matuDate);
        Log.d("测试+投保人姓名长度", String.valueOf(insurerName.length()));
        Log.d("测试+投保人身份证号码长度", String.valueOf(insurerIdno.length()));
        Log.d("测试+投保人手机号长度", String.valueOf(insurerMobile.length()));
        Log.d("测试+被保险人姓名长度", String.valueOf(insurantName.length()));
        Log.d("测试+被保险人身份证号码长度", String.valueOf(insurantIdno.length()));
        Log.d("测试+被保险人手机号长度", String.valueOf(insurantMobile.length()));
        Log.d("测试+保险信息标题", policyTitle);
        Log.d("测试+总价", String.valueOf(realTotalPrice));
        Log.d("测试+组织机构编号", organization);
        Log.d("测试+投保人证件类型", insurerIdType);
        Log.d("测试+被保险人证件类型", insurantIdType);
        Log.d("测试+客户经理编号", managerId);
        // Posts the audit request with auditType "add" and an empty policyId. The applicant fields
        // come from insurerName and insurerID and the insured fields from etName and etID; the
        // phones come from etPhoneNum and et_phone.
        OkHttpRequest.Builder builder = new OkHttpRequest.Builder();
        // 请求参数添加完后的回调
        builder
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
                .addParams("auditType", "add")
                .addParams("policyId", "")
                .addParams("managerId", managerId)
                .post(new ResultCallback<ResultHttp>() {

                    @Override
                    public void onError(Request request, Exception e) {
                        Utils.toast(BillsActivity.this, "核保-网络连接错误");
                        dialog.dismiss();
                        Log.d("测试+错误", request.toString());
                        Log.d("测试+异常", e.toString());
                    }

                    @Override
                    public void onResponse(ResultHttp response) {
                        // On refusal the dialog is closed and the server's message is shown. On
                        // acceptance the policy's applicant data is copied into Config.customers,
                        // and WangYinZhiFu is called with the dialog still open.
                        boolean result = Boolean.parseBoolean(response.getResult());
                        if (result == false) {
                            dialog.dismiss();
                            Utils.toast(BillsActivity.this, response.getMessage());
                            Utils.i(response.getState());
                            Utils.i(response.getMessage());
                            Utils.i(response.getResult());
                        } else {
                            Config.customers.setZwxm(Config.policy.getTbrxm());
                            Config.customers.setYddh(Config.policy.getYddh());
                            Config.customers.setSfzhm(Config.policy.getSfzhm());
                            Config.customers.setSr(Config.policy.getTbrsr());

                            WangYinZhiFu();

                        }
                    }
                });
    }


    /**
     * Set by HeBao and read by WangYinZhiFu, which sends orderNo to the server and passes both
     * values to ZhiFuActivity.
     */
    String orderNo = null;//订单号码
    String businessId = null;
    /**
     * New business number made by WangYinZhiFu; it goes only to ZhiFuActivity as an extra.
     */
    String ywlsh = null;//业务流水号
    //网银支付
    private void WangYinZhiFu() {

        // A fresh number is made on each call, so each payment attempt carries a different ywlsh.
        ywlsh = Helper.chanPinLiuShuiHao();//业务流水号


        float zfje1 = Config.policy.getBddj();//保单价格
        StringUtil.gettime();

        // The amount is multiplied by 100 before sending. The request uses the float product, so a
        // price of 12.5 is sent as "1250.0"; the int form, 1250, is only logged.
        int zfje = (int) (zfje1 * 100);
        Log.i("测试", zfje + "");
        OkHttpRequest.Builder builder = new OkHttpRequest.Builder();
        // The server's ywlsh parameter carries orderNo from HeBao, not the ywlsh made above.
        builder
                .url(UrlConst.FUWUQI)
                .addParams("f", "getUnionPay")
                .addParams("zfje", String.valueOf(zfje1*100))
                .addParams("ywlsh", orderNo)
                .post(new ResultCallback<ResultHttp>() {

                    @Override
                    public void onError(Request request, Exception e) {
                        Utils.toast(BillsActivity.this, "支付准备-网络连接错误");

                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        Log.d("测试+错误", request.toString());
                        Log.d("测试+异常", e.toString());
                    }

                    @Override
                    public void onResponse(ResultHttp response) {
                        // A false result closes the dialog and shows the server's message. A true
                        // result takes the message as TN, resets Config.activityId to 0 and starts
                        // ZhiFuActivity with TN, orderNo, businessId and ywlsh, then closes the
                        // dialog.
                        boolean result = Boolean.parseBoolean(response.getResult());
                        if (result == false) {

                            if (dialog != null) {
                                dialog.dismiss();
                            }

                            Utils.toast(BillsActivity.this, response.getMessage());
                        } else {

                            TN = response.getMessage();
                            Config.activityId = 0;
                            Intent intent = new Intent(BillsActivity.this, ZhiFuActivity.class);
                            intent.putExtra("TN", TN);
                            intent.putExtra("orderNo", orderNo);
                            intent.putExtra("businessId", businessId);
                            intent.putExtra("ywlsh", ywlsh);
                            Log.d("测试+TN：", TN);
                            startActivity(intent);

                            if (dialog != null) {
                                dialog.dismiss();
                            }
                        }
                    }
                });
    }

    /**
     * Policy submission step started after confirmation on the balance path. getService stores
     * Config.policy through addPolicy, then copies the applicant's name, phone, ID and birth date
     * into Config.customers before the result is examined. A null result from addPolicy fails when
     * unboxed into re, and the exception handler turns that into false.
     */
    @SuppressWarnings("unchecked")
    private Object objPolicy = new Object() {

        public boolean getService(String param) {


            boolean re;
            try {
                Boolean rs = ePinganWebService.policyDaoIml().addPolicy(Config.policy);
                Config.customers.setZwxm(Config.policy.getTbrxm());
                Config.customers.setYddh(Config.policy.getYddh());
                Config.customers.setSfzhm(Config.policy.getSfzhm());
                Config.customers.setSr(Config.policy.getTbrsr());
                re = rs;
            } catch (Exception e) {
                e.printStackTrace();
                re = false;
            }
            return re;
        }

        // On success it resets Config.activityId to 0 and chains payobj under a new wait message.
        // On failure only a toast appears, and no payment is attempted.
        public void iniDate(String param) {
            boolean temp = (Boolean) p_result;
            if (temp) {
                Config.activityId = 0;
                setWaitMsg("保单支付中...");
                showDialog(DIALOG1_KEY);
                new MyAsyncTask(payobj, "getService", "iniDate").execute();
            } else {
                Toast.makeText(context, "信息提交失败！", Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * Balance payment step. It pays by Config.policy.getYwlsh(), which L_wangYin or JiFenZhiFu set
     * just before, so the payment targets the policy that objPolicy stored. As in objPolicy, a
     * null result or an exception becomes false.
     */
    private Object payobj = new Object() {

        public boolean getService(String param) {
            boolean re;
            try {
                Boolean rs = ePinganWebService.PrepaymentsDaoIml().payPolicyByYwlsh(Config.policy.getYwlsh());
                System.out.println("支付返回结果:" + rs);
                re = rs;
            } catch (Exception e) {
                e.printStackTrace();

                re = false;

            }
            return re;
        }

        // On success it shows a 支付成功 dialog whose 确定 button opens AllOverActivity;
        // setCanceledOnTouchOutside is applied to the dialog after it is already showing.
        public void iniDate(String param) {
            boolean temp = (Boolean) p_result;
            if (temp) {
                Dialog dialog = new AlertDialog.Builder(context).setTitle("提示").setMessage("支付成功！")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                intent = new Intent(context, AllOverActivity.class);
                                context.startActivity(intent);
                            }
                        }).show();
                dialog.setCanceledOnTouchOutside(false);
            } else {
                Toast.makeText(context, "支付失败！", Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * Called from onCreate, JiFenZhiFu and L_wangYin.
     */
    private void updateApk() {
        Help.updateApk(BillsActivity.this);
    }

    /**
     * Failures of checkBuleTooth are caught here, so getDevice runs either way. Exceptions from
     * getDevice reach lianjielanya.getService, which then reports false.
     */
    private void initApp() {
        try {
            btUtils.checkBuleTooth();
        } catch (Exception e) {
            e.printStackTrace();
        }
        btUtils.getDevice();
    }

    /**
     * Started from onCreate; objye runs the balance query and fills zhye.
     */
    private void getYe() {
        // 查询账户余额
        setWaitMsg("信息获取中....");
        showDialog(DIALOG1_KEY);
        new MyAsyncTask(objye, "getService", "iniDate").execute();
    }

    /**
     * Tries at most 14 reads, since readcount starts at 15 and the loop runs only while it is
     * above 1. A positive Readflage fills the name from decodeInfo[0] and the ID from
     * decodeInfo[5], then ends the loop. The codes -2, -3, -4, -5 and -99 stop the loop with a
     * message, and any other value retries. The loop runs on its own thread, and the scan button
     * stays disabled until it ends; the fields and messages are set on the main thread.
     */
    public void ReadIdCadrInfo() {
        // Disabled first, so a second tap cannot start another reading thread while this one runs.
        btnScan.setEnabled(false);
        new Thread() {
            @Override
            public void run() {
                int readcount = 15;
                while (readcount > 1) {
                    // Each attempt replaces decodeInfo, and the status of that attempt is read
                    // from btUtils.Readflage right after.
                    decodeInfo = btUtils.ReadCard();
                    readcount--;

                    if (btUtils.Readflage > 0) {
                        // Setting readcount to 0 ends the loop without another read, so the
                        // Runnable posted below sees the decodeInfo from this successful attempt.
                        readcount = 0;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                etName.setText(decodeInfo[0].trim());
                                etID.setText(decodeInfo[5].trim());
                            }
                        });

                    } else if (btUtils.Readflage == -2) {
                        toast("蓝牙连接异常！");
                        break;
                    } else if (btUtils.Readflage == -3) {
                        toast("无卡或卡片已读过！");
                        break;
                    } else if (btUtils.Readflage == -4) {
                        toast("无卡或卡片已读过！");
                        break;
                    } else if (btUtils.Readflage == -5) {
                        toast("读卡失败！");
                        break;
                    } else if (btUtils.Readflage == -99) {
                        toast("读卡失败！");
                        break;
                    }
                }
                // Runs whether the loop ended on a successful read, a stop code or the last
                // attempt, so the scan button comes back in each of these cases.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        btnScan.setEnabled(true);
                    }
                });
            }
        }.start();
    }

    /**
     * Shows the message on the main thread, from whichever thread calls it.
     */
    private void toast(final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Checks only an upper age limit i against a "yyyy-MM-dd" birthday, reading the year from
     * characters 0 to 3, the month from 5 and 6 and the day from 8 and 9. A date later than today
     * fails first, while a birth date of today passes that step. On failure the reason is stored
     * in age.
     */
    @SuppressLint("Recycle")
    static boolean isAge75(String id, int i) {
        String time1 = id;
        int year = Integer.parseInt(time1.substring(0, 4));
        int month = Integer.parseInt(time1.substring(5, 7));
        int day = Integer.parseInt(time1.substring(8, 10));
        Calendar calendar = Calendar.getInstance();
        int nowYear = calendar.get(Calendar.YEAR);
        int nowMonth = calendar.get(Calendar.MONTH) + 1;
        int today = calendar.get(Calendar.DATE);
        if (year > nowYear) {
            age = "生日年份不能超过当前年！";
            return false;
        } else if (year == nowYear) {

            if (month < 1 || month > nowMonth) {
                age = "生日月份不能超过当前月份！";
                return false;
            } else if (month == nowMonth) {
                if (day > today) {
                    age = "生日日期错误(日期未到)！";
                    return false;
                }
            }
        }
        // Ages are compared by calendar year first. A year difference above i fails, and a
        // difference of exactly i passes only while this year's birthday is still ahead. With i at
        // 75, someone born 75 years ago passes if the birthday is next month and fails if it was
        // last month or is today. Someone born 74 years ago passes in any month.
        if ((nowYear - year) > i) {
            age = "被保险人年龄超过" + i + "岁！";
            return false;
        } else if ((nowYear - year) == i) {
            if (month < 1 || month < nowMonth) {
                age = "被保险人年龄超过" + i + "岁！";
                return false;
            } else if (month == nowMonth) {
                if (day <= today) {
                    age = "被保险人年龄超过" + i + "岁！";
                    return false;
                }
            }

        }
        return true;
    }

    /**
     * Same parsing and future-date test as isAge75, except that a birth date of today already
     * fails that test, because the day comparison here is >=. The age must then fall within
     * startAge to endAge by year difference, with the month and day deciding the two edge years.
     */
    static boolean isAge(String id, int startAge, int endAge) {
        String time1 = id;
        int year = Integer.parseInt(time1.substring(0, 4));
        int month = Integer.parseInt(time1.substring(5, 7));
        int day = Integer.parseInt(time1.substring(8, 10));
        Calendar calendar = Calendar.getInstance();
        int nowYear = calendar.get(Calendar.YEAR);
        int nowMonth = calendar.get(Calendar.MONTH) + 1;
        int today = calendar.get(Calendar.DATE);
        if (year > nowYear) {
            age = "生日年份不能超过当前年！";
            return false;
        } else if (year == nowYear) {

            if (month < 1 || month > nowMonth) {
                age = "生日月份不能超过当前月份！";
                return false;
            } else if (month == nowMonth) {
                if (day >= today) {
                    age = "生日日期错误(日期未到)！";
                    return false;
                }
            }
        }
        // The end edge works as in isAge75. At the start edge, a year difference of exactly
        // startAge passes only once this year's birthday has come. With startAge 18 and endAge 60,
        // someone born 18 years ago whose birthday is next month gets the 小于18岁 message. Someone
        // born 60 years ago whose birthday was last month gets the 超过60岁 message.
        if ((nowYear - year) < startAge || (nowYear - year) > endAge) {
            age = "被保险人年龄不在" + startAge + "-" + endAge + "岁范围内！";
            return false;
        } else if ((nowYear - year) == endAge) {
            if (month < 1 || month < nowMonth) {
                age = "被保险人年龄超过" + endAge + "岁！";
                return false;
            } else if (month == nowMonth) {
                if (day <= today) {
                    age = "被保险人年龄超过" + endAge + "岁！";
                    return false;
                }
            }

        }
        if ((nowYear - year) == startAge) {
            if (month < 1 || month > nowMonth) {
                age = "被保险人年龄小于" + startAge + "岁！";
                return false;
            } else if (month == nowMonth) {
                if (day > today) {
                    age = "被保险人年龄小于" + startAge + "岁！";
                    return false;
                }
            }

        }
        return true;
    }

    /**
     * Creates a new indeterminate, non-cancelable progress dialog on each call and stores it in
     * dialog, where the OkHttp callbacks find it to dismiss it.
     */
    private void show() {
        // 显示进度条
        dialog = new ProgressDialog(BillsActivity.this);
        dialog.setMessage("交易请求中...");
        dialog.setIndeterminate(true);
        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * 交易二次确认
     */
    private void queren() {
        // Builds Config.policy like JiFenZhiFu, except that the applicant data is taken from
        // insurerID and insurerName whatever checkInfo says. On 确定 it runs JiaoYan, which starts
        // the OkHttp userCheck, audit and UnionPay chain, instead of the MyAsyncTask steps.
        Config.policy.setTbrxm(etName.getText().toString().trim());
        Config.policy.setYddh(etPhoneNum.getText().toString().trim());
        Config.policy.setSfzhm(etID.getText().toString().trim());
        Config.policy.setZjlx("1");
        // insurerID needs at least 14 characters for this substring.
        Config.policy.setCbrsr(insurerID.getText().toString().trim().substring(6, 14));
        Config.policy.setCbrxm(insurerName.getText().toString().trim());
        Config.policy.setCbrzjhm(insurerID.getText().toString().trim());
        Config.policy.setCbrzjlx("1");
        Config.policy.setCbrxb("");
        String xbStr = null;
        if (StringUtil.removeNull(insurerID.getText().toString()).length() == 18) {
            xbStr = StringUtil.removeNull(insurerID.getText().toString()).substring(16, 17);
        } else if (StringUtil.removeNull(insurerID.getText().toString()).length() == 15) {
            xbStr = StringUtil.removeNull(insurerID.getText().toString()).substring(14, 15);
        }
        if (xbStr.length() > 0) {
            int j = Integer.parseInt(xbStr);
            if (j % 2 == 0) {
                Config.policy.setCbrxb("女");
            } else {
                Config.policy.setCbrxb("男");
            }
        }

        Config.policy.setTbrsr(birthYear + "-" + birthMonth + "-" + birthDay);
        Config.policy.setShzt("0");
        Config.policy.setBdzt("0");
        Config.policy.setYwlsh(Helper.chanPinLiuShuiHao());
        Config.policy.setZzjgbh(Config.user.getZzjgbh());
        Config.policy.setCwyy("订单未支付");

        View popupView = getLayoutInflater().inflate(R.layout.affirm_dialog, null);
        txtName = (TextView) popupView.findViewById(R.id.txt_name);
        idNum = (TextView) popupView.findViewById(R.id.txt_id);
        idNum = (TextView) popupView.findViewById(R.id.txt_id);
        insuranceType = (TextView) popupView.findViewById(R.id.txt_type);
        numMoney = (TextView) popupView.findViewById(R.id.txt_qixian);
        beiginDate = (TextView) popupView.findViewById(R.id.txt_begin);
        effectiveDate = (TextView) popupView.findViewById(R.id.txt_time);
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
        new AlertDialog.Builder(context).setCancelable(false).setView(popupView).setCancelable(false)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        JiaoYan();
                    }
                }).setNegativeButton("取消", null).show();
    }


    /**
     * 判断被保险人信息是否正确
     *
     * @return true表示信息正确；false表示出错
     */
    private boolean panduan() {

        // Validates only the insured person, for the screen's two payment buttons. It checks the
        // ID length (computing the age result there), then the name, the insured phone and ID
        // validity, and finally the age result and the clause box. The applicant phone in
        // etPhoneNum is not checked here. As in PanDuanGeShi, the birth-date fields are refreshed
        // on each call that gets past the length test.
        String idStr1 = etID.getText().toString().trim();
        if (TextUtils.isEmpty(idStr1) || idStr1.length() != 18) {
            Toast.makeText(context, "被保险人身份证号码为空或格式不正确！", Toast.LENGTH_SHORT).show();
            return false;
        } else {
            String sr = etID.getText().toString().trim();
            birthYear = sr.substring(6, 10);
            birthMonth = sr.substring(10, 12);
            birthDay = sr.substring(12, 14);
            birthday = birthYear + "-" + birthMonth + "-" + birthDay;
            // The age result computed here is acted on only at the end, after the name, phone and
            // ID checks. A product with getJsnl 0 leaves ageStatus unchanged.
            if (Config.product.getJsnl() != 0 && String.valueOf(Config.product.getJsnl()).trim() != null) {
                if (Config.product.getKsnl() == 0 && String.valueOf(Config.product.getKsnl()).trim() != null) {
                    ageStatus = isAge75(birthday, Config.product.getJsnl());
                } else if (Config.product.getKsnl() != 0 && String.valueOf(Config.product.getKsnl()).trim() != null) {
                    ageStatus = isAge(birthday, Config.product.getKsnl(), Config.product.getJsnl());
                }
            }
        }

        if (etName.getText().toString().trim().length() == 0
                || etName.getText().toString().trim().equals("")) {
            Toast.makeText(context, "被保险人姓名不能为空！", Toast.LENGTH_SHORT).show();
            return false;
        }

        if (!isNumeric(et_phone.getText().toString().trim())) {
            Toast.makeText(context, "被保险人手机号码格式不正确！", Toast.LENGTH_SHORT).show();
            return false;
        }

        if (TextUtils.isEmpty(etID.getText().toString().trim())) {
            Toast.makeText(context, "被保险人身份证号码不能为空！", Toast.LENGTH_SHORT).show();
            return false;
        }

        if (!CheckIdCardUtil.checkIdCard(etID.getText().toString().trim()).equals("OK")) {
            Toast.makeText(context, CheckIdCardUtil.checkIdCard(etID.getText().toString().trim()), Toast.LENGTH_SHORT)
                    .show();
            return false;
        }

        // Reached only after checkIdCard returned OK just above, so this block runs for every ID
        // that got this far.
        if (CheckIdCardUtil.checkIdCard(etID.getText().toString().trim()).equals("OK")) {
            if (!ageStatus) {
                System.out.println("判断true还是false的时候:" + ageStatus);
                Toast.makeText(context, age, Toast.LENGTH_SHORT).show();
                return false;
            }
            // The clause box is the last gate; if it is unticked, neither payment path starts.
            if (!box.isChecked()) {
                Toast.makeText(context, "你尚未同意平安保险服务条款！！", Toast.LENGTH_SHORT).show();
                return false;
            }

        }
        return true;
    }

    //确认保单后网银或余额支付
    private void L_wangYin(final boolean iswangyin) {
        updateApk();
        // The insured person doubles as applicant here: the Cbr fields come from etID and etName,
        // and the phone from et_phone. On confirmation, iswangyin picks the path. True creates a
        // recharge advance and then fetches UnionPay data; false submits through objPolicy and pays
        // through payobj.
        Config.policy.setTbrxm(etName.getText().toString().trim());
        // Unlike JiFenZhiFu, the policy phone comes from the insured field et_phone, which panduan
        // checked, not from etPhoneNum.
        Config.policy.setYddh(et_phone.getText().toString().trim());
        Config.policy.setSfzhm(etID.getText().toString().trim());
        System.out
                .println(etName.getText().toString().trim().length() + "/" + etPhoneNum.getText().toString().trim().length() + "/" + etID.getText().toString().trim().length());
        Config.policy.setZjlx("1");
        // panduan has already required an 18-character ID, so this substring and the birth-date
        // fields below are in range.
        Config.policy.setCbrsr(etID.getText().toString().trim().substring(6, 14));
        Config.policy.setCbrxm(etName.getText().toString().trim());
        Config.policy.setCbrzjhm(etID.getText().toString().trim());
        Config.policy.setCbrzjlx("1");
        Config.policy.setCbrxb("");
        Config.policy.setTbrsr(birthYear + "-" + birthMonth + "-" + birthDay);
        Config.policy.setShzt("0");
        Config.policy.setBdzt("0");
        // payobj later pays by this Ywlsh on the balance path.
        Config.policy.setYwlsh(Helper.chanPinLiuShuiHao());
        Config.policy.setZzjgbh(Config.user.getZzjgbh());
        Config.policy.setCwyy("订单未支付");

        View popupView = getLayoutInflater().inflate(R.layout.affirm_dialog, null);
        txtName = (TextView) popupView.findViewById(R.id.txt_name);
        idNum = (TextView) popupView.findViewById(R.id.txt_id);
        idNum = (TextView) popupView.findViewById(R.id.txt_id);
        insuranceType = (TextView) popupView.findViewById(R.id.txt_type);
        numMoney = (TextView) popupView.findViewById(R.id.txt_qixian);
        beiginDate = (TextView) popupView.findViewById(R.id.txt_begin);
        effectiveDate = (TextView) popupView.findViewById(R.id.txt_time);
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
        new AlertDialog.Builder(context).setCancelable(false).setView(popupView).setCancelable(false)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // On the UnionPay path no wait dialog is shown until objAdvance succeeds,
                        // whereas the balance path shows one before submitting the policy.
                        if (iswangyin) {
                            chongzhi_zhifu();
                        } else {
                            setWaitMsg("信息 提交中....");
                            showDialog(DIALOG1_KEY);
                            new MyAsyncTask(objPolicy, "getService", "iniDate").execute();
                        }
                    }
                }).setNegativeButton("取消", null).show();
    }

    //创建充值支付
    private void chongzhi_zhifu() {

        // The advance amount is the policy price cut to whole units by the int cast, so a price of
        // 12.9 gives "12", as does 12.0.
        float zfje1 = Config.policy.getBddj();
        int zfje = (int) zfje1;

        Config.advance.setCzje(String.valueOf(zfje));
        Config.advance.setKhjlbh(Config.user.getYhbbh());
        // The advance gets its own Ywlsh, separate from the policy's; objUnionPay requests payment
        // data by this advance number.
        Config.advance.setYwlsh(Helper.chanPinLiuShuiHao());
        Config.advance.setCwyy("订单未支付");
        Config.advance.setZflx("3");
        // Runs without a wait dialog; objAdvance shows one only once the advance is stored.
        new MyAsyncTask(objAdvance, "getService", "iniDate").execute();
    }


    /**
     * Stores Config.advance through addAdvance, and an exception becomes false. On success iniDate
     * chains objUnionPay with a wait message; on failure it shows 信息提交失败.
     */
    private Object objAdvance = new Object() {

        public boolean getService(String param) {
            boolean re;
            try {
                re = ePinganWebService.PrepaymentsDaoIml().addAdvance(Config.advance);
            } catch (Exception e) {
                e.printStackTrace();
                re = false;
            }
            return re;
        }

        public void iniDate(String param) {
            boolean temp = (Boolean) p_result;
            if (temp) {
                setWaitMsg("正在获取银联支付信息....");
                showDialog(DIALOG1_KEY);
                new MyAsyncTask(objUnionPay, "getService", "iniDate").execute();
            } else {
                Toast.makeText(context, "信息提交失败！", Toast.LENGTH_SHORT).show();
            }
        }
    };


    /**
     * Fetches UnionPay data for the advance's Ywlsh. A null or empty reply and each of four known
     * error texts show their own toast through toast(), which posts to the main thread, and return
     * false. Any other reply is taken as the payment data.
     */
    private Object objUnionPay = new Object() {

        public boolean getService(String param) {
            boolean result = false;
            try {
                unionpay = ePinganWebService.UnionPayDaoIml().getUnionPay(Config.advance.getYwlsh());
                if (unionpay == null || unionpay.equals("")) {
                    toast("请求支付失败！");
                } else if (unionpay.equals("请求错误")) {
                    toast("请求错误！");
                } else if (unionpay.equals("申请支付失败")) {
                    toast("申请支付失败！");
                } else if (unionpay.equals("服务器请求失败")) {
                    toast("服务器请求失败！");
                } else if (unionpay.equals("保单支付类型非银联支付")) {
                    toast("保单支付类型非银联支付！");
                } else {
                    result = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        // On false, a second toast, 获取银联信息失败, follows any message from getService. On true,
        // ZhiFuActivity starts with the reply as "TN" and "old" set to true, unlike WangYinZhiFu,
        // which passes orderNo, businessId and ywlsh instead.
        public void iniDate(String param) {
            boolean result = (Boolean) p_result;
            if (result) {
                intent = new Intent(context, ZhiFuActivity.class);
                intent.putExtra("TN", unionpay);
                intent.putExtra("old", true);
                context.startActivity(intent);
            } else {
                Toast.makeText(context, "获取银联信息失败！", Toast.LENGTH_SHORT).show();
            }
        }
    };


}
