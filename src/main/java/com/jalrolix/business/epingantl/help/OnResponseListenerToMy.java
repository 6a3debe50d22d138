/*
 * Handles the replies to the customer ID-number checks, switching on the request id: 11 is the
 * renewal-customer check and 22 the target-customer check. Both read the reply's recordCount and
 * warn when the ID already exists. Otherwise 11 hands control back through onSucceedListener,
 * while 22 goes on to post the customer through addCustomers with its own handler. The shared
 * HelpTwo dialog is shown on start and dismissed on finish or failure.
 */
package com.jalrolix.business.epingantl.help;

import android.app.Activity;

import com.jalrolix.business.epingantl.bean.Customers;
import com.jalrolix.business.epingantl.view.MyApplication;
import com.jalrolix.enterprise.util.Utils;
import com.google.gson.Gson;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.OnResponseListener;
import com.yolanda.nohttp.Request;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class OnResponseListenerToMy implements OnResponseListener{

    private Activity activity;
    private Customers customers;
    private onSucceedListener listener;
    /**
     * customers is needed only for request 22 and listener only for request 11, where it is called
     * without a null check.
     */
    public OnResponseListenerToMy(Activity activity, Customers customers, onSucceedListener listener) {
        this.activity = activity;
        this.customers = customers;
        this.listener = listener;
    }

    @Override
    public void onStart(int what) {
        // Ids other than 11 and 22 show no dialog and their replies are ignored in onSucceed,
        // though onFailed and onFinish still run.
        switch (what)
        {
            case 11:
                HelpTwo.showDialog(activity, "正在为您校验续保客户", false);
                break;
            case 22:
                HelpTwo.showDialog(activity, "正在为您校验目标客户", false);
                break;
        }
    }

    @Override
    public void onSucceed(int what, Response response) {
        switch (what)
        {
            case 11:
                JSONObject jsonObject = (JSONObject) response.get();
                try {
                    String message = jsonObject.getString("message");
                    String state = jsonObject.getString("state");
                    if(message.equalsIgnoreCase("调用成功") && state.equalsIgnoreCase("200"))
                    {
                        String result = jsonObject.getString("result");
                        // The first and last characters of result are dropped so the rest parses
                        // as one object carrying recordCount.
                        result = result.substring(1,result.length() - 1);
                        JSONObject jsonObject1 = new JSONObject(result);
                        int recordCount = jsonObject1.getInt("recordCount");
                        Utils.i(recordCount + "");
                        // Any existing record, e.g. recordCount 1, stops the add; only a count of
                        // 0 or less lets it continue.
                        if(recordCount > 0)
                        {
                            Utils.toast(activity,"此身份证号码已存在");
                        }
                        else {
                            listener.onSucceed();
                        }
                    }
                    else {
                        Utils.toast(activity,"添加失败");
                    }
                } catch (JSONException e) {
                    // A malformed reply is only logged, so the user sees no message apart from the
                    // dialog closing.
                    Utils.i(e.toString());
                }
                break;
            case 22:
                JSONObject jsonObject2 = (JSONObject) response.get();
                try {
                    String message = jsonObject2.getString("message");
                    String state = jsonObject2.getString("state");
                    if(message.equalsIgnoreCase("调用成功") && state.equalsIgnoreCase("200"))
                    {
                        String result = jsonObject2.getString("result");
                        result = result.substring(1,result.length() - 1);
                        JSONObject jsonObject1 = new JSONObject(result);
                        int recordCount = jsonObject1.getInt("recordCount");
                        Utils.i(recordCount + "");
                        if(recordCount > 0)
                        {
                            Utils.toast(activity,"此身份证号码已存在");
                        }
                        else {
                            // The second request is sent only once the ID is known to be free, so
                            // the customer is added after the check rather than alongside it.
                            addCustomers();
                        }
                    }
                    else {
                        Utils.toast(activity,"添加失败");
                    }
                } catch (JSONException e) {
                    Utils.i(e.toString());
                }
                break;
        }
    }

    @Override
    public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
        // The same toast is shown for either request id, since both checks lead to adding a
        // customer.
        HelpTwo.dismiss();
        Utils.toast(activity, "添加失败");
        Utils.i(exception.toString());
    }

    @Override
    public void onFinish(int what) {
        HelpTwo.dismiss();
    }

    private void addCustomers()
    {
        // Without a customer object nothing is sent and the user is told the add failed.
        if(customers == null)
        {
            Utils.toast(activity,"添加失败");
        }
        else {
            Request<JSONObject> request = NoHttp.createJsonObjectRequest("http://app-server.example:8080/pingane/DaoServlet.do", RequestMethod.POST);
            request.add("f", "addCustomers");
            Gson gson = new Gson();
            // The whole customer object is sent as one Gson JSON string in the customers
            // parameter.
            String json = gson.toJson(customers);
            request.add("customers", json);

            MyApplication.requestQueue.add(1, request, new OnResponseListener<JSONObject>() {
                @Override
                public void onStart(int what) {
                    HelpTwo.showDialog(activity, "正在添加客户,请稍候...", false);
                }

                @Override
                public void onSucceed(int what, Response<JSONObject> response) {
                    JSONObject jsonObject = response.get();
                    Utils.i(jsonObject.toString());
                    try {
                        // Success is judged only by result equalling true, ignoring case; any
                        // other value, or a missing field through the catch below, shows the
                        // failure toast.
                        if (jsonObject.getString("result").equalsIgnoreCase("true")) {
                            Utils.toast(activity, "添加客户成功!");
                        } else {
                            Utils.toast(activity, "添加失败!");
                        }
                    } catch (JSONException e) {
                        Utils.i(e.toString());
                        Utils.toast(activity, "添加失败!");
                    }
                }

                @Override
                public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                    HelpTwo.dismiss();
                    Utils.toast(activity, "添加失败");
                    Utils.i(exception.toString());
                }

                @Override
                public void onFinish(int what) {
                    HelpTwo.dismiss();
                }
            });
        }

    }

    /**
     * Callback through which a request 11 check reports that the ID is not yet registered.
     */
    public interface onSucceedListener
    {
        void onSucceed();
    }
}
