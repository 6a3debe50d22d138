/*
 * Launches a payment client for the order held in the shared Config.serviceResponse, then, once
 * payment succeeds, submits the policy named by Config.policy through the web service. If that
 * submission is refused, it resubmits every five seconds until the policy is accepted or twelve
 * tries have run. onCreate prepares a spinner the user cannot dismiss and calls postBestPay, which
 * starts the client for a result and records the installed client's version name. onActivityResult
 * reads that version again: no client ends the screen, a different version restarts payment, and
 * an equal one branches on resultCode. The dialog buttons and an accepted resubmission close this
 * screen and open AllOverActivity.
 */
package com.jalrolix.business.epingantl.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;

import com.jalrolix.business.epingantl.R;
import com.jalrolix.business.epingantl.bean.ServiceResponse;
import com.jalrolix.business.epingantl.helper.Config;
import com.jalrolix.business.epingantl.service.EPinganWebService;
import com.jalrolix.business.epingantl.view.BaseActivity;
import com.chinatelecom.bestpayclientlite.jar.OrderInfo;
import com.chinatelecom.bestpayclientlite.jar.PayAction;

import java.util.List;

public class BestPayActivity extends BaseActivity {

    /**
     * Holds this activity so the anonymous listeners and dialogs below can use it as their
     * Context.
     */
    private Context context;
    private EPinganWebService ePinganWebService;
    /**
     * Reply text of the first policy submission; objTijiao's dialog shows it and tests its first
     * four characters to choose between finishing and retrying.
     */
    private String rs;
    /**
     * Set to 1 before each launch of the payment client; onActivityResult acts only on results
     * carrying this code.
     */
    private int REQUESTCODE;
    /**
     * code holds the client's version name read just after launch, codenew the one read when the
     * result returns; each stays null if no matching client is found.
     */
    private String code, codenew;
    /**
     * Shared by every handler that opens AllOverActivity; each one overwrites it.
     */
    private Intent intent;
    /**
     * Spinner shown while resubmissions run; the user cannot dismiss it, so only the cancel calls
     * in the runnable and in objTijiaoAngin close it.
     */
    private ProgressDialog mBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_best_pay);
        context = this;

        mBar = new ProgressDialog(context);
        mBar.setMessage("正在尝试重新提交保单，请稍候...");
        mBar.setCancelable(false);
        mBar.setOnKeyListener(keylistener);
        mBar.setProgressStyle(ProgressDialog.STYLE_SPINNER);

        ePinganWebService = EPinganWebService.getInstance();

        postBestPay();

    }

    /**
     * Builds the order from the server's payment response and starts the client for a result; if
     * PayAction returns no intent, nothing is launched and the screen stays open with nothing
     * further scheduled.
     */
    private void postBestPay() {
        // Static shared state filled before this screen; a null value here throws
        // NullPointerException before anything is launched.
        ServiceResponse serviceResponse = Config.serviceResponse;
        // The partner id fills four of the argument slots; values bind by position in the
        // OrderInfo constructor, so reordering them sends them into the wrong fields.
        OrderInfo orderinfo = new OrderInfo(serviceResponse.getPARTNERID(),
                serviceResponse.getPARTNERNAME(),
                serviceResponse.getPARTNERID(),
                serviceResponse.getPARTNERID(),
                serviceResponse.getPARTNERID(),
                "1000000000000000",
                serviceResponse.getPRODUCTNO(),
                serviceResponse.getPARTNERORDERID(),
                serviceResponse.getORDERID(),
                serviceResponse.getTXNAMOUNT(),
                serviceResponse.getRATING(),
                serviceResponse.getGOODSNAME(),
                serviceResponse.getGOODSCOUNT(),
                serviceResponse.getSIG()
        );
        PayAction pay = new PayAction();
        REQUESTCODE = 1;
        Intent intent = pay.getIntent(orderinfo, R.raw.yizhifu, this);
        if (intent != null) {
            startActivityForResult(intent, REQUESTCODE);
            // The version is read after launching so onActivityResult can compare against it; only
            // a non-system package matching both the label and the package name counts.
            List<PackageInfo> pinfo = getPackageManager()
                    .getInstalledPackages(0);

            for (int i = 0; i < pinfo.size(); i++) {
                PackageInfo pf = pinfo.get(i);
                if ((pf.applicationInfo.flags & pf.applicationInfo.FLAG_SYSTEM) == 0) {
                    if (pf.applicationInfo.loadLabel(getPackageManager())
                            .toString().trim().equals("翼支付专业版") && pf.packageName.equals("com.chinatelecom.bestpayclientlite")) { // 记录已安装支付客户端的版本
                        code = pf.versionName;
                    }
                }
            }

        }
    }

    /**
     * Handles the client's return, comparing the client's current version with code to decide
     * whether to act on resultCode or to start payment over.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        System.out.println("onrestule");
        // 获取支付结果
        if (requestCode == REQUESTCODE) {
            System.out.println("onrestule22");
            // Same scan as in postBestPay; if several packages match, the last one in the list
            // sets the value.
            List<PackageInfo> pinfo = getPackageManager()
                    .getInstalledPackages(0);
            for (int i = 0; i < pinfo.size(); i++) {
                PackageInfo pf = pinfo.get(i);
                if ((pf.applicationInfo.flags & pf.applicationInfo.FLAG_SYSTEM) == 0) {
                    if (pf.applicationInfo.loadLabel(getPackageManager())
                            .toString().trim().equals("翼支付专业版") && pf.packageName.equals("com.chinatelecom.bestpayclientlite")) { // 记录已安装支付客户端的版本
                        codenew = pf.versionName;
                    }
                }

            }

            System.out.println("is zhixing  ::::" + codenew);
            // No matching client is installed now, so the screen closes without opening
            // AllOverActivity.
            if (codenew == null) {
                finish();
            } else {
                System.out.println("code1:" + code);
                // Only equal version names reach the switch: code "5.0" and codenew "5.0" do,
                // while code null or "5.0" against codenew "5.1" go to postBestPay and a fresh
                // payment.
                if (codenew.equals(code) && codenew != null) {
                    System.out.println("code2:" + code);
                    // resultCode 0 submits the policy; 1 and 2 show their own messages and any
                    // other value a generic failure, each ending on AllOverActivity once the
                    // button is pressed.
                    switch (resultCode) {
                        case 0:
                            setWaitMsg("订单审核中....");
                            showDialog(DIALOG1_KEY);
                            // The objTijiao methods are named by string here, so renaming them
                            // without changing these strings would break the call.
                            new MyAsyncTask(objTijiao, "getService", "iniDate")
                                    .execute();
                            break;
                        case 1:
                            new AlertDialog.Builder(context).setTitle("提示").setCancelable(false)
                                    .setMessage("支付情况未知，交易失败！").setOnKeyListener(keylistener).setNeutralButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    finish();
                                    intent = new Intent(context, AllOverActivity.class);
                                    startActivity(intent);
                                }
                            }).show();
                            break;
                        case 2:
                            new AlertDialog.Builder(context).setTitle("提示").setCancelable(false)
                                    .setMessage("你尚未完成付款，保单将不生效！").setOnKeyListener(keylistener).setNeutralButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    finish();
                                    intent = new Intent(context, AllOverActivity.class);
                                    startActivity(intent);
                                }
                            }).show();
                            break;
                        default:
                            new AlertDialog.Builder(context).setTitle("提示").setCancelable(false)
                                    .setOnKeyListener(keylistener)
                                    .setMessage("支付失败！").setNeutralButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    finish();
                                    intent = new Intent(context, AllOverActivity.class);
                                    startActivity(intent);
                                }
                            }).show();
                            break;
                    }
                } else if (codenew != null) {
                    postBestPay();
                }
            }

        }

    }

    /**
     * Delay between resubmissions in milliseconds: 5 * 1000 = 5000, so twelve tries span about a
     * minute after the first refusal.
     */
    private int mm = 5 * 1000;
    /**
     * Created while the activity object is built, on the main thread, so the runnable runs on the
     * main thread.
     */
    Handler handler = new Handler();
    // 定时重新提交保单，最多 12 次
    Runnable runnable = new Runnable() {
        // Each run shows the spinner, starts one resubmission and re-posts itself before checking
        // the limit; when connt reaches 12, removeCallbacks withdraws that fresh post. Example:
        // runs at 5 s, 10 s and so on up to 60 s after the refusal, then a dialog showing rsAngin
        // as it stands at that moment.
        public void run() {
            System.out.println("执行！");
            setWaitMsg("订单重新审核中....");
            showDialog(DIALOG1_KEY);
            new MyAsyncTask(objTijiaoAngin, "getService", "iniDate").execute();
            // connt starts at the int default of 0 and is never reset, so the twelve-try limit
            // counts across the whole life of this screen.
            connt++;
            handler.postDelayed(this, mm);
            if (connt >= 12) {
                mBar.cancel();
                handler.removeCallbacks(runnable);
                new AlertDialog.Builder(context)
                        .setTitle("提示")
                        .setCancelable(false)
                        .setOnKeyListener(keylistener)
                        .setMessage(rsAngin)
                        .setNeutralButton("确定",
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        finish();
                                        intent = new Intent(context,
                                                AllOverActivity.class);
                                        startActivity(intent);

                                    }
                                }).show();
            }
        }
    };

    /**
     * Runs the first policy submission after a successful payment; its methods can be called only
     * by their string names, since an anonymous Object subclass exposes no other way to reach
     * them.
     */
    private Object objTijiao = new Object() {
        public boolean getService(String json) {
            boolean res = true;
            try {
                // Any exception from the web call, or no reply (null), becomes a false result
                // instead of crashing.
                rs = ePinganWebService.policyDaoIml().addPAPPolicy(Config.policy.getYwlsh());
                res = rs != null;
            } catch (Exception ex) {
                res = false;
                ex.printStackTrace();
            }

            return res;
        }

        public void iniDate(String json) {
            // When p_result is false, the submission failed: the spinner shows and the runnable
            // resubmits, as after a refused reply.
            boolean result = (Boolean) p_result;
            if (result) {

                new AlertDialog.Builder(context).setTitle("提示").setMessage(rs).setCancelable(false).setOnKeyListener(keylistener)
                        .setNeutralButton("确定",
                                new DialogInterface.OnClickListener() {//添加普通按钮
                                    public void onClick(DialogInterface dialog,
                                                        int whichButton) {
                                        // Only replies longer than four characters are tested, and
                                        // their first four must read 提交成功; a reply of exactly
                                        // those four characters alone still takes the retry
                                        // branch.
                                        if (rs.length() > 4) {
                                            if (rs.substring(0, 4).trim().equals("提交成功")) {
                                                finish();
                                                intent = new Intent(context,
                                                        AllOverActivity.class);
                                                startActivity(intent);
                                            } else {
                                                // Retry path: show the spinner and let the runnable
                                                // start resubmitting after mm.
                                                mBar.show();
                                                handler.postDelayed(runnable,
                                                        mm);
                                            }
                                        } else {
                                            mBar.show();
                                            handler.postDelayed(runnable, mm);
                                        }
                                    }
                                }).show();
            } else {
                mBar.show();
                handler.postDelayed(runnable, mm);
            }
        }
    };

    /**
     * Latest reply from a resubmission; it is also the message of the final dialog when the tries
     * run out.
     */
    private String rsAngin;
    /**
     * Number of resubmissions started so far.
     */
    private int connt;
    /**
     * Resubmission task started by the runnable; unlike objTijiao, getService returns true
     * whenever the call throws nothing, even if the reply is null.
     */
    private Object objTijiaoAngin = new Object() {
        public boolean getService(String json) {
            boolean res = true;
            try {
                rsAngin = ePinganWebService.policyDaoIml()
                        .addPAPPolicy(Config.policy.getYwlsh());
            } catch (Exception ex) {
                res = false;
                ex.printStackTrace();
            }

            return res;
        }

        public void iniDate(String json) {
            boolean result = (Boolean) p_result;
            // An accepted reply stops everything: the spinner closes, pending runs are removed and
            // AllOverActivity opens. Any other reply does nothing here and leaves the next
            // scheduled run to try again.
            if (result) {
                if (rsAngin.length() > 4) {
                    if (rsAngin.substring(0, 4).trim().equals("提交成功")) {
                        mBar.cancel();
                        handler.removeCallbacks(runnable);
                        finish();
                        intent = new Intent(context, AllOverActivity.class);
                        startActivity(intent);
                    }
                }
            }
        }
    };

    // 屏蔽返回键
    DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            // Returning true consumes the key, so only Back events with repeat count 0 are
            // blocked; held-down repeats are not consumed by this listener.
            return keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0;
        }
    };
}
