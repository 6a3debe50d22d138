/*
 * Shows customers that match the name, phone and ID-card criteria from the launching intent,
 * loading them page by page from the portal servlet into a ListView. init reads the criteria,
 * sends the first query and builds a summary of the criteria. Each successful response is
 * converted by replace into Customer entries appended to the adapter's own list. Scrolling to the
 * end while idle requests the next page, and a failed page steps pageNo back so the same page is
 * asked for again. Tapping a row opens CustomerActivity for a result, and onActivityResult then
 * removes or replaces that row. The tobao callback returns the chosen customer to the caller with
 * result code 12.
 */
package com.jalrolix.business.epingantl.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.jalrolix.business.epingantl.R;
import com.jalrolix.business.epingantl.adapter.QueryCustomerAdapter;
import com.jalrolix.business.epingantl.base.BaseActivity;
import com.jalrolix.business.epingantl.bean.Customer;
import com.jalrolix.business.epingantl.bean.JXCustomer;
import com.jalrolix.business.epingantl.bean.ResultHttp;
import com.jalrolix.business.epingantl.bean.User;
import com.jalrolix.business.epingantl.help.Help;
import com.jalrolix.business.epingantl.view.MyApplication;
import com.jalrolix.business.epingantl.view.TopBar;
import com.jalrolix.enterprise.util.Utils;
import com.google.gson.Gson;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.OnResponseListener;
import com.yolanda.nohttp.Request;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.Response;

import java.util.List;

import org.json.JSONObject;

/**
 *
 * 功能描述: 客户管理
 */
public class QueryResultActivity extends BaseActivity implements AbsListView.OnScrollListener,AdapterView.OnItemClickListener,QueryCustomerAdapter.Listener{
    /**
     * Used both as the request code for CustomerActivity and as the result code meaning the
     * customer was removed.
     */
    public static int OK=520;
    /**
     * Static handle to the most recent instance, set in onCreate.
     */
    public static QueryResultActivity ac = null;
    private TopBar topbar;
    private ListView listview;
    private QueryCustomerAdapter adapter;
    private int lastItem;//最后一条数据下标+1
    private int firstItem;//第一条数据下标
    /**
     * Same list object the adapter renders, so adding or removing here changes what the ListView
     * shows after notifyDataSetChanged.
     */
    private List<Customer> list;
    private int count;//数据量
    private Customer customer;
    private Intent intent;
    private String type;
    private String name;//客户人员姓名
    private String idCard;//身份证号
    private String phone;//手机号
    private User user;
    private EditText conditions;
    /**
     * Page to request next; queryCustomer sends the current value and advances it, and every
     * failure path steps it back by one.
     */
    private int pageNo=1;
    private int pageSize=10;
    /**
     * True until the first request finishes, so only the initial load shows the progress message.
     */
    private boolean first=true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_query_result);
        ac = this;
        intent=getIntent();
        user=(User)intent.getSerializableExtra("user");
        // init must run before setListener because init is what creates the adapter.
        init();
        adapter.setListener(this);
    }

    private void init(){
        topbar=(TopBar)findViewById(R.id.topbar);
        topbar.setLeftText("返回");
        topbar.setLeftDrawableLeft(getResources().getDrawable(R.mipmap.ic_back));
        topbar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        topbar.setTitleText("客户管理");
        listview=(ListView)findViewById(R.id.listview);
        adapter=new QueryCustomerAdapter(this);
        list=adapter.getList();
        listview.setAdapter(adapter);
        listview.setOnScrollListener(this);
        listview.setOnItemClickListener(this);
        conditions=(EditText)findViewById(R.id.conditions);
        Intent i=getIntent();
        type=i.getStringExtra("type");
        name=i.getStringExtra("name");
        idCard=i.getStringExtra("idCard");
        phone=i.getStringExtra("phone");
        // The three criteria must be present in the intent, because equals is called on each of
        // them below.
        queryCustomer();//加载数据
        // Example: name "张三" with empty phone and ID gives "输入查询条件 姓名:张三 的查询结果"; all three empty
        // gives "未输入查询条件".
        String result="输入查询条件";
        boolean isNull=false;
        if(!name.equals("")){//输入查询客户人员姓名
            isNull=true;
            result=result+" 姓名:"+name;
        }
        if(!phone.equals("")){//输入查询手机号
            isNull=true;
            result=result+" 手机号码:"+phone;
        }
        if(!idCard.equals("")){//输入查询身份证号码
            isNull=true;
            result=result+" 身份证号码:"+idCard;
        }
        if(isNull){
            result=result+" 的查询结果";
        }
        if(!isNull){
            result="未输入查询条件";
        }

       conditions.setText(result);
        // The EditText only displays the summary; making it unfocusable stops it from being
        // edited.
        conditions.setFocusable(false);
    }

    /**
     *
     * 功能描述: 按条件分页查询客户信息
     */
    private synchronized void queryCustomer(){
        // Each call posts one page request with the stored criteria; the response arrives later
        // through the listener, which updates the list and pageNo.
        Request<JSONObject> request= NoHttp.createJsonObjectRequest("http://www.insure-agent.example:8080/portal/DaoServlet.do", RequestMethod.POST);
        request.add("f","getCustomersPageByCondition");
        request.add("userId",user.getYhbbh());
        request.add("cName",name+"");
        request.add("phoneNo",phone+"");
        request.add("identityId",idCard+"");
        // Post-increment: the request carries the current page, for example 1, and pageNo becomes
        // 2, ready for the next scroll.
        request.add("pageNo",pageNo++);
        request.add("pageSize",pageSize);
        request.add("typeId",type);//要查询的客户类型
        MyApplication.requestQueue.add(1,request,new OnResponseListener<JSONObject>() {
            @Override
            public void onStart(int i) {
              if(first){
                  show("正在查询,请稍候...");
              }
            }

            @Override
            public void onSucceed(int i, Response<JSONObject> response) {
                ResultHttp resultHttp= Help.getData(response.get());
                String result=resultHttp.getResult();
                String state=resultHttp.getState();
                String message=resultHttp.getMessage();
                // Both the state code and the exact message must match; anything else is treated
                // as a failed page.
                if(state.equalsIgnoreCase("200")&&message.equalsIgnoreCase("调用成功")){
                    try {
                        Gson gson=new Gson();
                        // The first and last characters of the result string are dropped, and the
                        // remainder is parsed as a single JXCustomer object.
                        JXCustomer jxCustomer=gson.fromJson(result.substring(1,result.length()-1),JXCustomer.class);
                       replace(jxCustomer);
                    }catch (Exception e){
                        e.printStackTrace();
                        Utils.i(e.toString());
                        pageNo--;//解析失败，下次滚动到底部时重新获取该页
                    }
                   dismiss();
                }else {
                    pageNo--;//查询失败，下次滚动到底部时重新获取该页
                    dismiss();
                }
            }

            @Override
            public void onFailed(int i, String s, Object o, Exception e, int i1, long l) {
               pageNo--;//请求失败，下次滚动到底部时重新获取该页
               dismiss();
               first=false;
               Utils.i(e.getMessage());
            }

            @Override
            public void onFinish(int i) {
                 first=false;
            }
        });
    }
    /**
     * 功能描述: 重新查询第一页
     */
    public void fresh(){
        // Clearing the shared list and resetting to page 1 makes the next response rebuild the
        // list from scratch.
        list.clear();
        pageNo=1;
        queryCustomer();
    }
    /**
     * 功能描述: 客户信息转换
     */
    private void replace( JXCustomer jxCustomer){
       // Copies each page item field by field into a new Customer and appends it, so pages build
       // up in the order they arrive.
       List<JXCustomer.PageItemsBean> pageItems=jxCustomer.getPageItems();
           for(JXCustomer.PageItemsBean items:pageItems){
              Customer customer=new Customer();
              customer.setDqdm(items.getDqdm());
              customer.setDzyx(items.getDzyx());
              customer.setGddh(items.getGddh());
              customer.setHf(items.getHf());
              customer.setHzhm(items.getHzhm());
              customer.setJgzhm(items.getJgzhm());
              customer.setJtzz(items.getJtzz());
              customer.setKhjlbh(items.getKhjlbh());
              customer.setLbbh(items.getLbbh());
              customer.setSr(items.getSr());
              customer.setSfzhm(items.getSfzhm());
              customer.setYddh(items.getYddh());
              customer.setZy(items.getZy());
              customer.setZwxm(items.getZwxm());
              customer.setZp(items.getZp());
              customer.setYwxm(items.getYwxm());
              customer.setXb(items.getXb());
              customer.setTbrbh(items.getTbrbh());
              list.add(customer);
           }
       // count becomes the total number of rows loaded across all pages, the value
       // onScrollStateChanged compares with lastItem.
       count=list.size();//刷新数据量
       adapter.notifyDataSetChanged();
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {
        // Fires only when scrolling settles with the last loaded row visible. Example: with 10
        // rows loaded, a first visible index of 4 and 6 visible rows give lastItem 10, so the next
        // page is requested.
        if(lastItem==count&&i==SCROLL_STATE_IDLE){
            queryCustomer();
        }
    }

    @Override
    public void onScroll(AbsListView absListView, int i, int i1, int i2) {
        lastItem=i+i1;//最后条数
        firstItem=i;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The launching intent object is reused, so its criteria extras travel with the customer,
        // and the position stored here is read back in onActivityResult.
        customer=list.get(i);
        intent.setClass(this,CustomerActivity.class);
        intent.putExtra("customer",customer);
        intent.putExtra("position",i);
        startActivityForResult(intent,OK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode==OK&&resultCode==OK){
            // The position comes from the same intent field that onItemClick filled, not from the
            // returned data.
            int position=intent.getIntExtra("position",-1);
            if(position!=-1){
                list.remove(position);
            }
            count=list.size();//刷新数据量
            adapter.notifyDataSetChanged();
        }else if(requestCode==OK&&resultCode==CustomerActivity.CUSTOMER){
            // CustomerActivity.CUSTOMER means the customer was edited; the returned Customer
            // replaces its row in place, so count stays the same.
            list.set(intent.getIntExtra("position",-1),(Customer)data.getSerializableExtra("customer"));//客户已修改
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClickTobao(int position) {
           // Puts the chosen customer into the launching intent and returns it to the caller with
           // result code 12.
           Customer customer=list.get(position);
           intent.putExtra("customer",customer);
           setResult(12,intent);
           finish();
    }
}
