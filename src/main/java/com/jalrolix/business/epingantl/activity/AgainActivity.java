/*
 * Shows a screen for applying again for an insurance product, looked up by the code and name in
 * the policy passed through the launching intent, and builds a new Policy from it. onCreate
 * records the open time and sends the product request. Only a response with a named product runs
 * start(), which binds the views, fills the header, terms and coverage list, and sets the start
 * date from the product's xzrq rule. The end date is then derived through fresh(). The next button
 * runs judge() and then setNeedMessage(), which opens the child or customer input screen and
 * forwards result code 12 back to this screen's caller. The product in detailed, the sxsj and dqsj
 * texts, the jssx flag and startTime are shared across all these steps.
 */
package com.jalrolix.business.epingantl.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrolix.business.epingantl.R;
import com.jalrolix.business.epingantl.base.BaseActivity;
import com.jalrolix.business.epingantl.bean.Bx;
import com.jalrolix.business.epingantl.bean.Policy;
import com.jalrolix.business.epingantl.bean.PolicyTwo;
import com.jalrolix.business.epingantl.bean.ProductDetailed;
import com.jalrolix.business.epingantl.bean.User;
import com.jalrolix.business.epingantl.help.Help;
import com.jalrolix.business.epingantl.help.HelpTwo;
import com.jalrolix.business.epingantl.utils.ImageLoader;
import com.jalrolix.business.epingantl.view.MyApplication;
import com.jalrolix.business.epingantl.view.TopBar;
import com.jalrolix.enterprise.util.DateUtil;
import com.jalrolix.enterprise.util.StringUtil;
import com.jalrolix.enterprise.util.Utils;
import com.google.gson.Gson;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.OnResponseListener;
import com.yolanda.nohttp.Request;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.Response;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class AgainActivity extends BaseActivity implements android.view.View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    /**
     * The launching intent, kept so setNeedMessage can retarget it to the next screen with its
     * original extras still attached.
     */
    private Intent intent;
    private TextView money;
    private TextView age;
    private TextView qixian;
    private TextView name;
    private TextView sxsj;//生效时间
    private TextView dqsj;//到期时间
    private Date myDate;
    private Date afterNow;
    private Calendar rightNow;
    private ImageView icon;
    private CheckBox message;
    private TextView textMessage;
    private CheckBox tbsmbox, tbxzbox;
    private TextView tbsm;
    private TextView tbxz;

    private CheckBox agree;
    private CheckBox agree1;
    private TopBar topBar;
    private ProductDetailed detailed;
    private LinearLayout linearLayout;
    private List<Bx> list;
    private User user;
    private ImageLoader imageLoader;
    private TextView title;
    private Button next;
    private ScrollView scrollView;
    private View scrollContent;
    private Handler handler;
    private DatePickerDialog datePickerDialog;
    /**
     * True while the start time takes effect immediately (xzrq 0 or 1); picking a date in the
     * dialog clears it, and setNeedMessage both passes it on and uses it to refresh a stale start
     * time.
     */
    private boolean jssx = false;
    /**
     * Start-time text, overwritten by judge() and again by setNeedMessage() when it recomputes the
     * times.
     */
    private String txt;
    private TextView text1, text2;
    /**
     * Milliseconds when onCreate ran; setNeedMessage measures the stay on this screen against it.
     */
    private long startTime;
    private Button ggsj;
    private RelativeLayout sxLayout;
    private TextView jssxText;
    /**
     * Local file path derived from the product image URL and handed to the share action; it stays
     * empty until init() runs.
     */
    private String imagePath = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_again);

        startTime = System.currentTimeMillis();
        intent = getIntent();
        user = (User) intent.getSerializableExtra("user");
        // Nothing else is set up here; views are bound only after a product arrives.
        getdata();
    }

    public void getdata() {
        // The product code (xzbh) and title (bdbt) of this policy are the lookup keys for the
        // request.
        PolicyTwo policy = (PolicyTwo) getIntent().getSerializableExtra("polic");
        Request<JSONObject> js = NoHttp.createJsonObjectRequest("http://www.insurer.example:8080/app/DaoServlet.do", RequestMethod.POST);
        js.add("f", "getProductByCode_Name");
        js.add("productCode", policy.getXzbh());
        js.add("productName", policy.getBdbt());
        // Request id 1; onFinish also dismisses the progress dialog opened in onStart.
        MyApplication.requestQueue.add(1, js, new OnResponseListener<JSONObject>() {

            @Override
            public void onStart(int what) {
                showCancelableTrue("正在获取信息,请稍后...");
            }

            @Override
            public void onSucceed(int what, Response<JSONObject> response) {
                // A null result from Help.jsonHelp, or a product with an empty name (xzmc), ends
                // in the failure toast and closes the screen.
                String json = Help.jsonHelp(response);

                if (json != null) {
                    Gson gson = new Gson();
                    detailed = gson.fromJson(json, ProductDetailed.class);
                    if (detailed != null && !TextUtils.isEmpty(detailed.getXzmc())) {
                        start();
                        return;
                    }
                }
                Utils.toast(context, "信息获取失败...");
                AgainActivity.this.finish();
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                dismiss();
                Utils.d(exception.toString());
                Utils.toast(context, "信息获取失败...");
                AgainActivity.this.finish();
            }

            @Override
            public void onFinish(int what) {

                dismiss();
            }
        });

    }

    /**
     * Order matters: imageLoader must exist before init() loads the icon, and init() must bind
     * sxsj and dqsj before initTime() writes them and calls fresh().
     */
    private void start() {
        imageLoader = ImageLoader.getInstance(this);
        handler = new Handler();
        scrollContent = findViewById(R.id.aaa);
        inittopbar();

        init();

        initListview();
        initTime();
    }

    private void initTime() {
        sxLayout = (RelativeLayout) findViewById(R.id.sxLayout);
        ggsj = (Button) findViewById(R.id.ggsj);
        jssxText = (TextView) findViewById(R.id.jssxText);
        rightNow = Calendar.getInstance();
        // xzrq is read as an integer day rule: 0 and 1 start now and set jssx, 2 starts tomorrow,
        // and 4, 6 and 8 start that many days ahead as computed by DateUtil.BegetNtoDate; any
        // other value leaves the layout's start text untouched.
        int xzrq = Integer.parseInt(detailed.getXzrq());

        switch (xzrq) {
            case 0:
                // Case 0 also hides the change-date button and resizes its row; case 1 keeps the
                // button so a later date can still be picked.
                myDate = DateUtil.convertStrToDateNow(DateUtil.getDateString());
                rightNow.setTime(myDate);
                rightNow.add(Calendar.MINUTE, 0);
                afterNow = new Date(rightNow.getTime().getTime());
                sxsj.setText(DateUtil.getGeneralDateString(afterNow));
                ggsj.setVisibility(View.GONE);
                jssxText.setVisibility(View.VISIBLE);
                sxLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                jssx = true;
                break;
            case 1:
                myDate = DateUtil.convertStrToDateNow(DateUtil.getDateString());
                rightNow.setTime(myDate);
                rightNow.add(Calendar.MINUTE, 0);
                afterNow = new Date(rightNow.getTime().getTime());
                sxsj.setText(DateUtil.getGeneralDateString(afterNow));
                jssxText.setVisibility(View.VISIBLE);
                jssx = true;
                break;
            case 2:
                sxsj.setText(DateUtil.getTomorrowDate());
                break;
            case 4:
                sxsj.setText(DateUtil.BegetNtoDate(DateUtil.convertStrToDate(DateUtil.getDateString()), 4));
                break;
            case 6:
                sxsj.setText(DateUtil.BegetNtoDate(DateUtil.convertStrToDate(DateUtil.getDateString()), 6));
                break;
            case 8:
                sxsj.setText(DateUtil.BegetNtoDate(DateUtil.convertStrToDate(DateUtil.getDateString()), 8));
                break;
        }

        // Derives the end date from whatever start text the switch produced, so it must run after
        // it.
        fresh();
        ggsj.setOnClickListener(this);
    }

    private void init() {
        title = (TextView) findViewById(R.id.title1);
        next = (Button) findViewById(R.id.next);
        agree = (CheckBox) findViewById(R.id.agree);
        icon = (ImageView) findViewById(R.id.icon);
        name = (TextView) findViewById(R.id.name);
        age = (TextView) findViewById(R.id.age);
        qixian = (TextView) findViewById(R.id.qiXan);
        money = (TextView) findViewById(R.id.money);
        message = (CheckBox) findViewById(R.id.message);
        textMessage = (TextView) findViewById(R.id.textMessage);
        tbsm = (TextView) findViewById(R.id.tbsm);
        tbsmbox = (CheckBox) findViewById(R.id.tbsmbox);
        tbxz = (TextView) findViewById(R.id.tbxz);
        tbxzbox = (CheckBox) findViewById(R.id.tbxzbox);
        agree1 = (CheckBox) findViewById(R.id.agree1);
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        sxsj = (TextView) findViewById(R.id.sxsj);
        dqsj = (TextView) findViewById(R.id.dqsj);
        text1 = (TextView) findViewById(R.id.text1);
        text2 = (TextView) findViewById(R.id.text2);
        text1.setOnClickListener(this);
        text2.setOnClickListener(this);
        title.getPaint().setFakeBoldText(true);
        next.setOnClickListener(this);
        // Every slash in the full URL is removed to form the file name, so a path part /img/a.png
        // ends that name as imga.png.
        String url = "http://www.insurer.example:8080/app" + detailed.getXztp();
        imageLoader.setimage(icon, url, R.mipmap.ic_home_3);
        imagePath = Utils.getPath() + "/" + url.replace("/", "");
        title.setText(detailed.getXzmc());
        name.setText(detailed.getXzmc());
        Utils.d(detailed.getXzdm());
        String xzdm = detailed.getXzdm();
        // These two product codes show a fixed lower age bound of 30 days instead of ksnl; the
        // first is matched case-sensitively, the second ignoring case.
        if (xzdm.equals("P0111A8") || xzdm.equalsIgnoreCase("P0111A30")) {
            age.setText("满30天" + "-" + detailed.getJsnl() + "周岁");
        } else {
            age.setText(detailed.getKsnl() + "-" + detailed.getJsnl() + "周岁");
        }

        // A term of exactly 365 days is shown as one year; any other count, such as 180, is shown
        // in days.
        int period = detailed.getBxqx();

        if (period == 365) {
            qixian.setText("1年");
        } else {
            qixian.setText(String.valueOf(period) + "天");
        }
        money.setText(detailed.getJyjg() + "元");

        message.setOnCheckedChangeListener(this);
        // A "|" in the server text marks a line break; the tbyd text below is handled the same
        // way.
        textMessage.setText(detailed.getWxts().replace("|", "\n"));
        String tbsmText = detailed.getTbsm();
        // Any exception from Help.setText for the tbsm text is ignored, and the view is left as it
        // was.
        try {
            Help.setText(tbsmText, tbsm, this);
        } catch (Exception e) {
        }
        tbsmbox.setOnCheckedChangeListener(this);
        tbxzbox.setOnCheckedChangeListener(this);
        String tbxzText = detailed.getTbyd().replace("|", "\n");
        Help.setText(tbxzText, tbxz, this);
    }

    private void inittopbar() {
        topBar = (TopBar) findViewById(R.id.topbar);
        topBar.setTitleText("重新投保");
        topBar.setLeftText("返回");
        topBar.setLeftDrawableLeft(getResources().getDrawable(R.mipmap.ic_back));
        topBar.setRightDrawableRight(getResources().getDrawable(R.mipmap.ic_bx_fenxiang));
        topBar.setLeftOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                AgainActivity.this.finish();
            }
        });
        topBar.setRightOnCliskListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Sharing passes imagePath together with the fetched product's name and code.
                HelpTwo.showShare(AgainActivity.this, user, imagePath, detailed.getXzmc(), detailed.getXzbh());
            }
        });
    }

    private void initListview() {
        linearLayout = (LinearLayout) findViewById(R.id.linear);
        // The coverage string decides the parser and layout: text containing "#" goes through
        // Help.getText and setview2, anything else through getTextTwo and setview1, and both fill
        // the linear container.
        String zr = detailed.getBe();
        if (zr.contains("#")) {
            list = Help.getText(zr);
            Help.setview2(list, this, linearLayout);
        } else {
            list = Help.getTextTwo(zr);
            Help.setview1(list, this, linearLayout);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.next:
                // The next step proceeds only when judge() passes.
                if (judge()) {
                    setNeedMessage();
                }
                break;
            case R.id.ggsj:
                showDailog();
                break;
            case R.id.text1:
                // text1 and text2 work as labels for tbxzbox and tbsmbox: the visibility is set
                // here, then the box is flipped, and its listener sets the same visibility again
                // from the new state.
                if (!tbxzbox.isChecked()) {
                    tbxz.setVisibility(View.VISIBLE);
                } else {
                    tbxz.setVisibility(View.GONE);
                }
                tbxzbox.setChecked(!tbxzbox.isChecked());
                break;
            case R.id.text2:
                if (!tbsmbox.isChecked()) {
                    tbsm.setVisibility(View.VISIBLE);
                } else {
                    tbsm.setVisibility(View.GONE);
                }
                tbsmbox.setChecked(!tbsmbox.isChecked());
                break;
        }
    }

    private void setNeedMessage() {
        Policy policy = new Policy();
        policy.setXzbh(detailed.getXzdm());
        // The customer-manager number comes from the user's yhbbh after
        // StringUtil.removeAnyTypeStr; a null result becomes an empty string.
        String strs = StringUtil.removeAnyTypeStr(user.getYhbbh());
        if (strs == null) {
            policy.setKhjlbh("");
        } else {
            policy.setKhjlbh(strs);
        }
        String sxsj1 = sxsj.getText().toString().trim();
        String sxshj = dqsj.getText().toString().trim();
        // With the quantity fixed at 1, the total (bdsjzj) equals the unit price.
        policy.setBdsl(1);
        policy.setBddj(detailed.getJyjg());
        policy.setBdbt(detailed.getXzmc());
        policy.setSxsj(sxsj1);
        policy.setShxsj(sxshj);
        policy.setBdsjzj(detailed.getJyjg());
        boolean ischild = Help.isChild(detailed);
        // Type 5, code P0111A8, or anything Help.isChild accepts goes to the child input screen;
        // only the customer screen receives the jssx flag.
        if (detailed.getBxlxbh() == 5 || detailed.getXzdm().toString().trim().equals("P0111A8") || ischild) {
            intent.setClass(context, InputChildMessageActivity.class);
        } else {
            intent.setClass(context, InputCustomerMessageActivity.class);
            intent.putExtra("jssx", jssx);
        }
        // 即时生效且页面停留超过600秒时，以当前时间重新计算生效和到期时间
        if (jssx) {
            long now = System.currentTimeMillis();
            // For example, opening at 10:00:00 and tapping next at 10:12:00 gives 720 seconds,
            // over the limit, so the start becomes the current time and the end is rebuilt from it
            // as fresh() does.
            int elapsedSeconds = (int) ((now - startTime) / 1000);
            if (elapsedSeconds > 600) {
                Date date = new Date(now);
                String time = DateUtil.getGeneralDateString(date);
                policy.setSxsj(time);
                sxsj.setText(time);
                txt = sxsj.getText().toString();
                String timePart = null;
                // Text of 11 characters or fewer has no time part, and the end text then stays as
                // it was.
                if (txt.length() > 11) {
                    timePart = txt.substring(11);
                }
                Date date1 = DateUtil.convertStrToDateNow(txt);
                int period = detailed.getBxqx();
                if (timePart != null) {
                    // A midnight start ends at 24:00:00 on the day DateUtil.getNtoDate returns for
                    // the term; any other time of day is carried over unchanged.
                    if (timePart.equals("00:00:00")) {
                        dqsj.setText(DateUtil.getNtoDate(date1, period) + " 24:00:00");
                    } else {
                        dqsj.setText(DateUtil.getNtoDate(date1, period) + " " + timePart);
                    }
                }
                String sxshja = dqsj.getText().toString().trim();
                policy.setShxsj(sxshja);
            }
        }

        intent.putExtra("detailed", detailed);
        intent.putExtra("policy", policy);
        // Request code 12 is the one matched in onActivityResult.
        startActivityForResult(intent, 12);
    }

    /**
     * 点击下一步对生效时间的判断
     */
    private boolean judge() {
        // The checks run in order and only the first failure is shown; valid becomes true only
        // when every check passes.
        boolean valid = false;
        // Both agree and agree1 must be checked before any date is examined.
        if (!agree.isChecked()) {
            Utils.toast(this, "尚未同意投保须知");
            return valid;
        }
        if (!agree1.isChecked()) {
            Utils.toast(this, "尚未同意投保说明");
            return valid;
        }
        txt = sxsj.getText().toString().trim();
        // Earliest allowed starts for the 8, 4 and 6 day rules, computed the same way initTime
        // computes their defaults.
        String et = DateUtil.BegetNtoDate(DateUtil.convertStrToDate(DateUtil.getDateString()), 8);
        String et_4 = DateUtil.BegetNtoDate(DateUtil.convertStrToDate(DateUtil.getDateString()), 4);
        String et_6 = DateUtil.BegetNtoDate(DateUtil.convertStrToDate(DateUtil.getDateString()), 6);
        String dqsjText = dqsj.getText().toString().trim();

        // An empty end text blocks the step, for example when the start text had no time part for
        // fresh() to copy.
        if (TextUtils.isEmpty(dqsjText)) {
            Utils.toast(context, "失效时间为空!");

        } else if (Integer.parseInt(detailed.getXzrq()) == 8 && DateUtil.convertStrToDate(txt).getTime() - DateUtil.convertStrToDate(et).getTime() < 0) {
            Toast.makeText(context, "最早生效日期为8日后!", Toast.LENGTH_SHORT).show();

        } else if (Integer.parseInt(detailed.getXzrq()) == 4 && DateUtil.convertStrToDate(txt).getTime() - DateUtil.convertStrToDate(et_4).getTime() < 0) {
            Toast.makeText(context, "最早生效日期为4日后!", Toast.LENGTH_SHORT).show();

        } else if (Integer.parseInt(detailed.getXzrq()) == 6 && DateUtil.convertStrToDate(txt).getTime() - DateUtil.convertStrToDate(et_6).getTime() < 0) {
            Toast.makeText(context, "最早生效日期为6日后!", Toast.LENGTH_SHORT).show();

        } else if (DateUtil.convertStrToDate(txt).getTime() - DateUtil.convertStrToDate(DateUtil.getDateString()).getTime() < 0) {
            Toast.makeText(context, "生效日期需大于当前日期!", Toast.LENGTH_SHORT).show();

        } else if (DateUtil.convertStrToDate(txt).getTime() - DateUtil.convertStrToDate(DateUtil.getDateString()).getTime() == 0 && txt.trim().substring(11).equals("00:00:00")) {
            Toast.makeText(context, "生效时间需大于当前时间!", Toast.LENGTH_SHORT).show();

        } else {
            valid = true;
        }


        return valid;

    }


    // 根据勾选状态显示或隐藏对应的说明内容
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean check) {
        switch (buttonView.getId()) {
            case R.id.message:
                if (check) {
                    textMessage.setVisibility(View.VISIBLE);
                } else {
                    textMessage.setVisibility(View.GONE);
                }
                break;
            case R.id.tbxzbox:
                if (tbxzbox.isChecked()) {
                    tbxz.setVisibility(View.VISIBLE);
                } else {
                    tbxz.setVisibility(View.GONE);
                }
                break;
            case R.id.tbsmbox:
                if (tbsmbox.isChecked()) {
                    tbsm.setVisibility(View.VISIBLE);
                    scrollToBottom(scrollView, scrollContent);
                } else {
                    tbsm.setVisibility(View.GONE);
                }
                break;

        }
    }

    /**
     * 滚动到内容高度的一半处
     */
    public static void scrollToBottom(final View scroll, final View inner) {
        // The Handler binds to the calling thread's Looper, so the caller needs one, as the main
        // thread has; posting defers the scroll until after the current message.
        Handler mHandler = new Handler();

        mHandler.post(new Runnable() {
            public void run() {
                // Null views skip the scroll, and a negative offset is clamped to 0.
                if (scroll != null && inner != null) {
                    int offset = (int) (inner.getMeasuredHeight() * 0.5F);
                    if (offset < 0) {
                        offset = 0;
                    }

                    scroll.scrollTo(0, offset);
                }
            }
        });
    }

    /**
     * 生效日期调用的对话框
     */
    private void showDailog() {
        // The picker opens on today's date.
        final Calendar calendar = Calendar.getInstance();

        datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                // The callback's month is zero-based, so March arrives as 2 and becomes "03"; days
                // below 10 get a leading zero, so 5 becomes "05".
                String m = String.valueOf(monthOfYear + 1);
                if (m.length() < 2) {
                    m = "0" + m;

                }

                String str = Integer.toString(dayOfMonth);
                if (dayOfMonth < 10) {
                    str = "0" + str;
                }
                String time = String.valueOf(year) + "-" + m + "-" + str;
                // A picked date always starts at midnight and turns off immediate effect, so
                // fresh() then writes an end time of 24:00:00.
                time = time + " 00:00:00";
                sxsj.setText(time);
                jssx = false;
                jssxText.setVisibility(View.GONE);
                fresh();
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

        datePickerDialog.show();
        // Keeps the soft keyboard hidden while the picker is open.
        datePickerDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

    }

    /**
     * 生效日期生效之后对失效日期的设置
     */
    public void fresh() {
        // This local txt hides the field of the same name; the field is not changed here.
        String txt = sxsj.getText().toString().trim();
        String rl = null;
        // Index 11 skips the "yyyy-MM-dd " part and keeps the time; shorter text leaves dqsj
        // unchanged.
        if (txt.length() > 11) {
            rl = txt.substring(11);
        }
        int period = detailed.getBxqx();

        Date date = DateUtil.convertStrToDateNow(txt);
        if (rl != null) {
            if (rl.equals("00:00:00")) {
                // For example, a start at 00:00:00 with a 365-day term gives
                // DateUtil.getNtoDate(date, 365) followed by " 24:00:00".
                dqsj.setText(DateUtil.getNtoDate(date, period) + " 24:00:00");
            } else {
                dqsj.setText(DateUtil.getNtoDate(date, period) + " " + rl);
            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result 12 from request 12 is forwarded: this screen returns 12 with the shared
        // intent to its own caller and closes, so a completed flow closes the whole chain.
        if (requestCode == 12 && resultCode == 12) {
            setResult(12, intent);
            finish();
        }
    }
}
