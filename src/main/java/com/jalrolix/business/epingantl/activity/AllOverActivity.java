/*
 * Ends a flow by checking the current customer against the server and then routing the user back
 * or onward. onCreate shows a wait dialog and runs cheobj, whose result picks the next task.
 * updateObj runs when the stored customer's lbbh is "2", addObj runs when no customer number is
 * set or the lookup fails, and otherwise nothing more runs. The customers field carries the
 * fetched record from cheobj to updateObj, while Config holds the shared static state read and
 * reset here. The two buttons close the screens of the flow through their static ac references and
 * set Config.index to 0 or 1.
 */
package com.jalrolix.business.epingantl.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.jalrolix.business.epingantl.R;
import com.jalrolix.business.epingantl.bean.Customers;
import com.jalrolix.business.epingantl.helper.Config;
import com.jalrolix.business.epingantl.service.EPinganWebService;
import com.jalrolix.business.epingantl.view.BaseActivity;
import com.jalrolix.enterprise.util.StringUtil;

/**
 * Activity:流程完成界面
 **/
public class AllOverActivity extends BaseActivity implements View.OnClickListener {
    public static AllOverActivity ac = null;
    //WebService服务类
    private EPinganWebService ePinganWebService;
    //上下文对象
    private Context context;

    /**
     * 返回主列表界面
     */
    private Button btnBack;

    /**
     * 继续流程
     */
    private Button btnGoOn;
    private Customers customers;

    /**
     * The field's type is Object, so these methods can only be reached by reflection, which is why
     * MyAsyncTask gets their names as strings. Renaming getService or iniDate breaks the task
     * without a compile error.
     */
    private Object addObj = new Object() {
        public boolean getService(String pid) {
            boolean success = false;
            try {
                //向客户信息列表中添加客户
                Config.customers.setLbbh("1");
                Config.customers.setKhjlbh(Config.user.getYhbbh());
                success = ePinganWebService.customersDaoIml().addCustomers(Config.customers);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return success;
        }

        public void iniDate(String rs) {
            // Only a successful add shows a toast; a failed add passes silently.
            boolean bo = (Boolean) p_result;
            if (bo) {
                Toast.makeText(context, "客户添加成功！", Toast.LENGTH_SHORT).show();
            }
        }
    };


    private Object cheobj = new Object() {
        public boolean getService(String pid) {
            boolean success = false;
            try {
                // A tbrbh that reduces to empty under removeAnyTypeStr skips the lookup and
                // returns false. iniDate then treats it like a missing customer and takes the add
                // path.
                if (!StringUtil.removeAnyTypeStr(Config.customers.getTbrbh()).equals("")) {
                    // If getCustomersById throws, success stays false and the add path runs. If it
                    // returns, the record is kept in customers for iniDate and updateObj.
                    customers = ePinganWebService.customersDaoIml().getCustomersById(Config.customers.getTbrbh());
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
                    // Only lbbh "2" starts an update. Any other value, such as "1", starts no
                    // further task, and an exception here is printed and swallowed.
                    if (StringUtil.removeAnyTypeStr(customers.getLbbh()).equals("2")) {
                        setWaitMsg("客户更新中...");
                        showDialog(DIALOG1_KEY);
                        new MyAsyncTask(updateObj, "getService", "iniDate").execute();
                    }
                } catch (Exception ex) {
                    System.out.println("Here is the err :" + ex.getMessage());
                }

            } else {
                setWaitMsg("客户信息添加中...");
                showDialog(DIALOG1_KEY);
                new MyAsyncTask(addObj, "getService", "iniDate").execute();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_over);
        ac = this;
        //初始化WebService服务类
        ePinganWebService = EPinganWebService.getInstance();
        context = this;
        findView();
        setWaitMsg("客户信息检测中.....");
        showDialog(DIALOG1_KEY);
        new MyAsyncTask(cheobj, "getService", "iniDate").execute();
    }

    /**
     * 关闭当前界面
     */
    @Override
    public void finish() {
        super.finish();
    }

    /**
     * 初始化界面控件
     */
    private void findView() {
        //返回列表按钮
        btnBack = (Button) findViewById(R.id.btn_back_list);
        btnBack.setOnClickListener(this);
        //继续按钮
        btnGoOn = (Button) findViewById(R.id.btn_go_on);
        btnGoOn.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back_list:

                // Going back to the list discards the in-progress customer and resets index to 0
                // before closing the flow's screens.
                finish();
                Config.customers = new Customers();
                Config.index = 0;
                if (Config.activityId == 1) {
                    // This ac is dereferenced without a null check. With activityId 1,
                    // ChangBillStatusActivity must therefore have been created earlier in the
                    // flow.
                    ChangBillStatusActivity.ac.finish();
                    if (QueryResultActivity.ac != null) QueryResultActivity.ac.fresh();
                } else {
                    // Chooses which entry screen to close: bxlxbh 5 or that product code means
                    // ChildActivity, anything else means BillsActivity. The chosen screen's static
                    // ac must be set.
                    if (Config.product.getBxlxbh() == 5 || Config.product.getXzdm().toString().trim().equals("P0111A8")) {
                        ChildActivity.ac.finish(); //未完成的界面关闭
                    } else {
                        BillsActivity.ac.finish();
                    }
                    if (BillsDetailsInfoActivity.ac != null) BillsDetailsInfoActivity.ac.finish();
                    if (BxcpActivity.ac != null) BxcpActivity.ac.finish();
                    Config.firstLogin++;
                    // Calls onCreate directly on the existing instance to rebuild its content,
                    // rather than starting a new activity.
                    if (ProductsClassifiedActivity.ac != null) ProductsClassifiedActivity.ac.onCreate(null);
                }
                break;
            case R.id.btn_go_on:
                finish();
                // Continuing keeps Config.customers and sets index 1. Unlike the back path, when
                // ChildActivity is the entry screen the Bxcp and details screens stay open.
                Config.index = 1;
                if (Config.activityId == 1) {
                    ChangBillStatusActivity.ac.finish(); //未完成的界面关闭。。。。。
                    if (QueryResultActivity.ac != null) QueryResultActivity.ac.fresh();
                } else if (Config.activityId == 0) {
                    if (Config.product.getBxlxbh() == 5 || Config.product.getXzdm().toString().trim().equals("P0111A8")) {
                        ChildActivity.ac.finish(); //未完成的界面关闭。。。。。
                    } else {
                        BillsActivity.ac.finish();
                        if (BxcpActivity.ac != null) BxcpActivity.ac.finish();
                        if (BillsDetailsInfoActivity.ac != null) BillsDetailsInfoActivity.ac.finish();
                    }
                    Config.firstLogin++;
                    if (ProductsClassifiedActivity.ac != null) ProductsClassifiedActivity.ac.onCreate(null);
                } else {
                    // 将当前客户信息封装到Config中
                    Config.customers.setZwxm(Config.policy.getTbrxm());
                    Config.customers.setYddh(Config.policy.getYddh());
                    Config.customers.setSfzhm(Config.policy.getSfzhm());
                    if (BillsDetailsInfoActivity.ac != null) BillsDetailsInfoActivity.ac.finish();
                    if (BxcpActivity.ac != null) BxcpActivity.ac.finish();
                    if (BillsActivity.ac != null) BillsActivity.ac.finish();
                }
                break;
            default:
                break;
        }
    }

    private Object updateObj = new Object() {
        public boolean getService(String pid) {
            boolean success = false;
            try {
                //客户信息表中的客户信息修改回来
                customers.setLbbh("1");
                customers.setZwxm(Config.customers.getZwxm());
                customers.setYddh(Config.customers.getYddh());
                customers.setSfzhm(Config.customers.getSfzhm());
                success = ePinganWebService.customersDaoIml().updateCustomers(customers);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return success;
        }

        public void iniDate(String rs) {
            boolean bo = (Boolean) p_result;
            if (bo) {
                Toast.makeText(context, "客户信息更新成功！", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(context, "客户信息更新失败！", Toast.LENGTH_SHORT).show();
            }
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the initial back-key event, so the screen is left only through its two buttons,
        // which do the cleanup above.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
