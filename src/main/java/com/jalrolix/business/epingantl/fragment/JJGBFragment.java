/*
 * Shows the logged-in user's policies that expire within the next 30 days, loaded ten at a time
 * from a POST service and appended to the adapter's list. getdate sends the next page and advances
 * pageNo at once, and every failure path steps pageNo back so the same page is asked for again.
 * onScroll records the index just past the last visible row. onScrollStateChanged requests more
 * only when that index equals the row count after the last good page and scrolling has stopped. A
 * loading dialog is shown only for the first request.
 */
package com.jalrolix.business.epingantl.fragment;

import com.jalrolix.business.epingantl.helper.Config;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.jalrolix.business.epingantl.activity.R;
import com.jalrolix.business.epingantl.adapter.BDTXAdapter;
import com.jalrolix.business.epingantl.bean.PolicyTwo;
import com.jalrolix.business.epingantl.bean.User;
import com.jalrolix.business.epingantl.help.Help;
import com.jalrolix.business.epingantl.help.HelpTwo;
import com.jalrolix.business.epingantl.view.MyApplication;
import com.jalrolix.enterprise.util.DateUtil;
import com.jalrolix.enterprise.util.Utils;
import com.google.gson.Gson;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.OnResponseListener;
import com.yolanda.nohttp.Request;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.Response;

import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 即将过保
 */
public class JJGBFragment extends Fragment implements AbsListView.OnScrollListener{
    private View view;
    private BDTXAdapter  adapter;
    private ListView  listview;
    private List<PolicyTwo>  list;
    /**
     * Next page to request, starting at 1. It is incremented when a request is sent and
     * decremented on failure.
     */
    private int pageNo=1;
    /**
     * lastItem is firstVisibleItem plus visibleItemCount from onScroll. count is the list size
     * after the latest successful page and stays 0 until one succeeds.
     */
    private int lastItem,count;
    /**
     * True until the first request finishes or fails; the loading dialog is shown and dismissed
     * only while it is true.
     */
    private boolean first=true;
    private int firstItem;
    private User user;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view= inflater.inflate(R.layout.fragment_jjgb,null);
        user= (User) getActivity().getIntent().getSerializableExtra("user");
        listview= (ListView) view.findViewById(R.id.listview);
        adapter=new BDTXAdapter(getActivity(),getActivity().getIntent());
        listview.setAdapter(adapter);
        list=adapter.getList();
        listview.setOnScrollListener(this);
        if (Config.isConnectInternet(getActivity())){
            getdate(30);
        }else{
            Utils.toast(getActivity(),"网络不可用");
        }

        return view;
    }
    private synchronized void getdate(int days){
        Request<JSONObject> jsonObjectRequest
                = NoHttp.createJsonObjectRequest("http://www.service.example:8080/app/DaoServlet.do", RequestMethod.POST);
        jsonObjectRequest.add("f", "getPassPolicyPageByCondition");
        // The date string is cut to its first ten characters and midnight is appended; et is days
        // later at midnight. With days=30 the window runs from today's midnight to midnight 30
        // days on.
        String st=DateUtil.getDateString();
        st=st.substring(0,10)+ " 00:00:00";
        Date dateSt=DateUtil.convertStrToDate(st);
        String et=DateUtil.getNtoDate(dateSt,days)+" 00:00:00";
        jsonObjectRequest.add("userId",user.getYhbbh() );
        jsonObjectRequest.add("st",st);
        jsonObjectRequest.add("et", et);
        // Sends the current page, then increments it: the first call asks for page 1 and leaves
        // pageNo at 2.
        jsonObjectRequest.add("pageNo",pageNo++ );
        jsonObjectRequest.add("pageSize", "10");
        jsonObjectRequest.setConnectTimeout(5000);
        // 1 is the request id passed back to each callback; the callbacks do not check it.
        MyApplication. requestQueue.add(1, jsonObjectRequest , new OnResponseListener<JSONObject>() {
            @Override
            public void onStart(int what) {
                if (first)
                HelpTwo.showDialog(getActivity(), "正在加载数据", false);
            }

            @Override
            public void onSucceed(int what, Response<JSONObject> response) {

                JSONObject jsonObject = response.get();
                try {
                    String message = jsonObject.getString("message");
                    String state = jsonObject.getString("state");
                    // Both message and state must match. Anything else rolls pageNo back and shows
                    // the server message.
                    if (message.equalsIgnoreCase("调用成功") && state.equalsIgnoreCase("200")) {
                        String result = jsonObject.getString("result");
                        // Drops the first and last characters of result so the rest parses as one
                        // JSON object holding pageItems.
                        result=result.substring(1 , result.length() -1);
                        Gson  gson=new Gson();
                        JSONObject  jsResult = new JSONObject( result);
                        JSONArray jsArray = jsResult.getJSONArray("pageItems");
                        for (int i = 0; i <jsArray.length(); i++) {
                            PolicyTwo policyTwo=gson.fromJson(jsArray.getString(i),PolicyTwo.class);
                            list.add(policyTwo);
                        }
                        // For example, after two pages of ten rows count is 20, and
                        // onScrollStateChanged compares lastItem against it.
                        count=list.size();
                        adapter.notifyDataSetChanged();
                    } else {
                        pageNo--;//获取失败，下次滚动到底部时重新获取该页
                        Utils.toast(getActivity(),"查询失败:"+message);
                    }
                }catch ( JSONException e){
                    // A malformed body rolls back the page in the same way as a refused call.
                    pageNo--;
                    Utils.i("异常："+e.toString());
                }
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                if (first) {
                    first=false;
                    HelpTwo.dismiss();
                }
                // Because count changes only on success, scrolling to the end again retries this
                // same page.
                pageNo--;//获取失败，下次滚动到底部时重新获取该页
                Utils.i(exception.toString());
                Utils.toast(getActivity(),"数据获取失败");

            }
            @Override
            public void onFinish(int what) {
                if (first) {
                    first=false;
                    HelpTwo.dismiss();
                }
            }
        });


    }
    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        // For example, with 10 rows loaded, first visible row 3 and 7 rows visible give lastItem
        // 10, which equals count, so the idle state requests the next page.
        if (lastItem==count && scrollState==SCROLL_STATE_IDLE){
            getdate(30);
        }
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        lastItem=firstVisibleItem+visibleItemCount;
        firstItem=firstVisibleItem;
    }
}
