/*
 * Lists upcoming birthdays for the logged-in user in a single request, with no paging. init binds
 * the list to a BrithdayAdapter and, only when online, calls getDate. getDate posts the user's id
 * and appends each parsed BirthdayBean to the adapter's list. Help.getData turns the response into
 * a ResultHttp, and a null result is treated as a failed query.
 */
package com.jalrolix.business.epingantl.fragment;

import com.jalrolix.business.epingantl.helper.Config;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.jalrolix.business.epingantl.activity.R;
import com.jalrolix.business.epingantl.adapter.BrithdayAdapter;
import com.jalrolix.business.epingantl.bean.BirthdayBean;
import com.jalrolix.business.epingantl.bean.ResultHttp;
import com.jalrolix.business.epingantl.bean.User;
import com.jalrolix.business.epingantl.help.Help;
import com.jalrolix.business.epingantl.help.HelpTwo;
import com.jalrolix.business.epingantl.view.MyApplication;
import com.jalrolix.enterprise.util.Utils;
import com.google.gson.Gson;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.OnResponseListener;
import com.yolanda.nohttp.Request;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.Response;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 即将生日
 */
public class JJSRFragment extends Fragment  {
    private View view;
    private ListView listView;
    private BrithdayAdapter adapter;
    private List<BirthdayBean>  list;
    private User user;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view= inflater.inflate(R.layout.fragment_jjsr,null);
        // The User extra must be present, because getDate dereferences it.
        user= (User) getActivity().getIntent().getSerializableExtra("user");
        init();
        return view;
    }

    private void init() {
        listView= (ListView) view.findViewById(R.id.listview30);
        adapter=new BrithdayAdapter(getActivity());
        listView.setAdapter(adapter);
        list=adapter.getList();
        if (!Config.isConnectInternet(getActivity())){
            Utils.toast(getActivity(),"网络不可用");
        }else{
          getDate();
        }


    }

    /**
     * Rows are appended without clearing the list, so each further call adds to what is already
     * shown.
     */
    public void getDate(){

        Request<JSONObject> jsonObjectRequest
                = NoHttp.createJsonObjectRequest("http://www.service.example:8080/app/DaoServlet.do", RequestMethod.POST);
        jsonObjectRequest.add("f", "getfutureBirthdayByYhbh");
        jsonObjectRequest.add("yhbh",user.getYhbbh());

        MyApplication. requestQueue.add(1, jsonObjectRequest , new OnResponseListener<JSONObject>() {
            @Override
            public void onStart(int what) {
                // The dialog shown here is dismissed in onFinish and, on failure, also in
                // onFailed.
                HelpTwo.showDialog(getActivity(), "正在获取数据...", false);
           }

            @Override
            public void onSucceed(int what, Response<JSONObject> response) {
                ResultHttp resultHttp= Help.getData(response.get());
                // A null ResultHttp from Help.getData is reported as a failed query.
                if (resultHttp==null){
                    Utils.toast(getActivity(),"查询失败");
                }else{
                    String message=resultHttp.getMessage();
                    String result=resultHttp.getResult();
                    String state=resultHttp.getState();
                    // Only this message and state count as success. result must then parse as a
                    // JSON array of objects.
                    if (message.equalsIgnoreCase("调用成功") && state.equalsIgnoreCase("200")){
                        try {
                          JSONArray   jsArray=new JSONArray(result);
                          Gson  gson=new Gson();
                          for(int i=0;i<jsArray.length();i++){
                              JSONObject js=jsArray.getJSONObject(i);
                              // Each element is turned back into text with toString so that Gson
                              // can map it to a BirthdayBean.
                              BirthdayBean br=gson.fromJson(js.toString(),BirthdayBean.class);
                              list.add(br);
                          }
                          adapter.notifyDataSetChanged();
                        }catch (JSONException e){
                            Utils.i(e.toString());
                            Utils.toast(getActivity(),"查询出错");
                        }
                    }else {
                        Utils.toast(getActivity(),"查询出错");
                   }
                }
            }
            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                // A failure only dismisses the dialog and hands the exception text to Utils.i. No
                // toast is shown here.
                HelpTwo.dismiss();
                Utils.i(exception.toString());

            }
            @Override
            public void onFinish(int what) {
                HelpTwo.dismiss();
            }
        });
    }
}
