/*
 * Shows a paged list of policies for the user passed in the host activity's intent, loading them
 * page by page from the server as the user scrolls to the bottom. onCreateView wires the adapter
 * and scroll listener and fetches page one. onScroll records the last visible position, and
 * onScrollStateChanged calls getdate again when that position equals the loaded count and
 * scrolling has stopped. getdate advances pageNo before the reply arrives and moves it back on any
 * failure, so the same page is asked for next time.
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

public class YJGBFragment extends Fragment implements AbsListView.OnScrollListener{
    private User user;
    private View view;
    private ListView listview;
    private BDTXAdapter adapter;
    private List<PolicyTwo> list;
    private int pageNo = 1;
    private int lastItem;
    /**
     * Number of items loaded so far, updated only after a successful page; onScrollStateChanged
     * compares it with lastItem to decide when to load more.
     */
    private int count;
    /**
     * True until the first request finishes or fails, so the blocking progress dialog appears only
     * for the initial load.
     */
    private boolean first = true;
    private int firstItem;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_jjgb, null);
        // The intent must carry a User under "user"; getdate reads its id for every request.
        user = (User) getActivity().getIntent().getSerializableExtra("user");

        listview = (ListView) view.findViewById(R.id.listview);
        adapter = new BDTXAdapter(getActivity(),getActivity().getIntent());
        listview.setAdapter(adapter);
        list = adapter.getList();
        listview.setOnScrollListener(this);
        // Only the first page is requested here; later pages are requested from
        // onScrollStateChanged.
        if(Config.isConnectInternet(getActivity()))
        {
            getdate(-7);
        }
        else {
            Utils.toast(getActivity(),"网络不可用");
        }
        return view;
    }

    /**
     *获取已过保单数据
     */
    private synchronized void getdate(int days) {
        Request<JSONObject> jsonObjectRequest = NoHttp.createJsonObjectRequest("http://app-server.example:8080/pingane/DaoServlet.do", RequestMethod.POST);
        jsonObjectRequest.add("f", "getPassPolicyPageByCondition");
        String timehms = " 00:00:00";
        String st = DateUtil.getDateString();
        // Today's date string is cut to its first ten characters and given a midnight time; et is
        // then DateUtil.getNtoDate of that midnight and days, with the same midnight suffix.
        st = st.substring(0, 10);
        st += timehms;
        Date dateSt = DateUtil.convertStrToDate(st);
        String et =  DateUtil.getNtoDate(dateSt,days) + timehms;
        Utils.i(et);
        Utils.i(st);
        jsonObjectRequest.add("userId",user.getYhbbh());
        // The request's st parameter takes the value built from days, and its et parameter takes
        // today's midnight.
        jsonObjectRequest.add("st",et);
        jsonObjectRequest.add("et",st);
        // Sends the current page and advances pageNo at once, so a scroll event before the reply
        // asks for the following page rather than repeating this one.
        jsonObjectRequest.add("pageNo",pageNo++);
        jsonObjectRequest.add("pageSize","10");

        MyApplication.requestQueue.add(1, jsonObjectRequest, new OnResponseListener<JSONObject>() {
            @Override
            public void onStart(int what) {
                if(first){
                    HelpTwo.showDialog(getActivity(), "正在加载数据", false);
                }
            }
            @Override
            public void onSucceed(int what, Response<JSONObject> response) {
                JSONObject jsonObject = response.get();
                try {
                    String message = jsonObject.getString("message");
                    String state = jsonObject.getString("state");
                    if(message.equalsIgnoreCase("调用成功") && state.equalsIgnoreCase("200"))
                    {
                        String result = jsonObject.getString("result");
                        // Drops the first and last character of result so the rest parses as a
                        // single object holding pageItems.
                        result = result.substring(1,result.length() - 1);
                        Gson gson = new Gson();
                        JSONObject jsonObjects = new JSONObject(result);
                        JSONArray jsonArray = jsonObjects.getJSONArray("pageItems");
                        for(int i = 0;i < jsonArray.length();i++)
                        {
                            String json = jsonArray.getString(i);
                            PolicyTwo policyTwo = gson.fromJson(json, PolicyTwo.class);
                            // Each item is decoded with Gson into PolicyTwo and appended, so pages
                            // accumulate in load order.
                            list.add(policyTwo);
                        }
                        // count follows the list size, e.g. 20 after two full pages of ten, which
                        // is the value lastItem must reach before the next page is requested.
                        count = list.size();
                        adapter.notifyDataSetChanged();
                    }
                    else {
                        pageNo--;//获取失败，下次滚动到底部时重新获取该页
                        Utils.toast(getActivity(),"查询失败:" + message);
                    }
                } catch (JSONException e) {
                    // A malformed reply is treated like a failed call: the page number is rolled
                    // back so that page is requested again.
                    pageNo--;
                    Utils.i("异常：" + e.toString());
                }
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                if(first){
                    first = false;
                    HelpTwo.dismiss();
                }
                pageNo--;//获取失败，下次滚动到底部时重新获取该页
                Utils.i(exception.toString());
                Utils.toast(getActivity(),"数据获取失败");
            }

            @Override
            public void onFinish(int what) {
                if(first){
                    first = false;
                    HelpTwo.dismiss();
                }
            }
        });
    }
    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        // lastItem is the first visible index plus the visible count, so with 10 items loaded and
        // positions 4 to 9 on screen it is 4 + 6 = 10, equal to count, and coming to rest there
        // fetches the next page.
        if(lastItem == count && scrollState == SCROLL_STATE_IDLE)
        {
            getdate(-7);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        lastItem = firstVisibleItem + visibleItemCount;
        firstItem = firstVisibleItem;
    }

}
