/*
 * Binds purchased PolicyTwo orders to the item_policy row and handles row actions. The constructor
 * builds an image lookup from the ImageUrl list in the creating Intent. getView fills the text,
 * picks controls by the getBdzt() state, then hands listener setup to setMessage, setDelete and
 * setVisible, plus setagain for unpaid orders. Deleting posts a request through
 * MyApplication.requestQueue. On a "true" reply, it reports the bound position to the
 * DeleteListener the owner registers with setDeleteListener. Each order's expanded state lives on
 * its PolicyTwo via setIscheck, and position 0 is expanded once on its first bind.
 */
package com.jalrolix.business.epingantl.adapter;

import com.jalrolix.business.epingantl.helper.Config;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrolix.business.epingantl.activity.AgainActivity;
import com.jalrolix.business.epingantl.activity.PolicyDetailsInfoActivity;
import com.jalrolix.business.epingantl.activity.ChildPolicyInfoActivity;
import com.jalrolix.business.epingantl.activity.R;
import com.jalrolix.business.epingantl.base.MyBaseAdapter;
import com.jalrolix.business.epingantl.bean.ImageUrl;
import com.jalrolix.business.epingantl.bean.PolicyTwo;
import com.jalrolix.business.epingantl.help.Help;
import com.jalrolix.business.epingantl.help.HelpTwo;
import com.jalrolix.business.epingantl.utils.ImageLoader;
import com.jalrolix.business.epingantl.view.MyApplication;
import com.jalrolix.enterprise.util.StringUtil;
import com.jalrolix.enterprise.util.Utils;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.OnResponseListener;
import com.yolanda.nohttp.Request;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.Response;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 保单（购买）界面
 */

public class PolicyAdapter extends MyBaseAdapter<PolicyTwo> {

    private Activity activity;
    private DeleteListener deleteListener;
    /**
     * Shared by every row's again click, which sets its class and "polic" extra each time.
     */
    private Intent intent;
    private List<ImageUrl> list;
    private ImageLoader imageLoader;
    /**
     * Built once from the list: the key is getXzdm()+getJyjg() of an ImageUrl and the value is its
     * getXztp() path. getView looks up getXzbh()+getBddj(), so both pairs must give the same
     * string, e.g. "A1"+"100" = "A1100".
     */
    private Map<String, String> map;

    public PolicyAdapter(Context context, Intent intent, Activity activity) {
        super(context);
        this.intent = intent;
        this.activity = activity;
        // The "list" extra must be present because the loop iterates it directly. A later ImageUrl
        // with the same key replaces an earlier one.
        list = (List<ImageUrl>) intent.getSerializableExtra("list");
        imageLoader = ImageLoader.getInstance(context);
        map = new HashMap<>();
        for (ImageUrl imageUrl : list) {
            map.put(imageUrl.getXzdm() + imageUrl.getJyjg(), imageUrl.getXztp());
        }
        imageLoader.setSavedlocal(true);
    }

    public void setDeleteListener(DeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HoldView holdView;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_policy, null);
            holdView = new HoldView();
            holdView.policyName = (TextView) convertView.findViewById(R.id.policyName);
            holdView.time = (TextView) convertView.findViewById(R.id.time);
            holdView.nameAndPhoneNumber = (TextView) convertView.findViewById(R.id.nameAndPoneNumber);
            holdView.policyState = (TextView) convertView.findViewById(R.id.policyState);
            holdView.delete = convertView.findViewById(R.id.delete);
            holdView.againInsured = convertView.findViewById(R.id.againInsured);
            holdView.view2 = convertView.findViewById(R.id.view2);
            holdView.bigView = convertView.findViewById(R.id.bigView);
            holdView.visible = (CheckBox) convertView.findViewById(R.id.visible);
            holdView.message = convertView.findViewById(R.id.message);
            holdView.icon = (ImageView) convertView.findViewById(R.id.icon);
            convertView.setTag(holdView);
        } else {
            holdView = (HoldView) convertView.getTag();
        }
        final PolicyTwo policy = getItem(position);
        String policyName = policy.getBdbt();
        if (policyName != null) {
            holdView.policyName.setText(policyName);
        }
        String time = policy.getXdsj();
        if (time != null) {
            holdView.time.setText("下单时间: " + time);
        }
        String dm = policy.getXzbh();
        String url = map.get(dm + policy.getBddj());
        if (!TextUtils.isEmpty(url)) {
            url = "http://www.policy-service.example:8080/app" + url;
            imageLoader.setimage(holdView.icon, url, R.mipmap.ic_home_3);
        }
        String policyHolderName = policy.getTbrxm();
        // removeAnyTypeStr is applied to the name, phone and getCwyy() before they are shown.
        policyHolderName = StringUtil.removeAnyTypeStr(policyHolderName);
        String phoneNumber = StringUtil.removeAnyTypeStr(policy.getYddh());
        holdView.nameAndPhoneNumber.setText("投保人: " + policyHolderName + "  电话: " + phoneNumber);
        String policyState = StringUtil.removeAnyTypeStr(policy.getCwyy());
        // The status text is set fresh on each bind, so the not-yet-paid suffix appended below for
        // state "0" does not pile up on recycled rows.
        holdView.policyState.setText("保单状态: " + policyState);

        String state = policy.getBdzt();
        // Visibility is reset to VISIBLE first because recycled rows may still carry the INVISIBLE
        // state set for a paid order.
        holdView.delete.setVisibility(View.VISIBLE);
        holdView.againInsured.setVisibility(View.VISIBLE);
        holdView.view2.setVisibility(View.VISIBLE);
        // State "0": the controls stay visible, the status turns red, and the again button gets
        // its listener via setagain.
        if (state.equalsIgnoreCase("0")) {//未付款
            holdView.delete.setVisibility(View.VISIBLE);
            holdView.againInsured.setVisibility(View.VISIBLE);
            holdView.view2.setVisibility(View.VISIBLE);
            holdView.policyState.setTextColor(0xffef5554);
            holdView.policyState.append(" 尚未付款");
            setagain(holdView, policy);
        }
        // State "1": delete, again and divider go INVISIBLE with their space kept, the status
        // turns green, and the again listener is removed. Any other state leaves all three
        // visible.
        if (state.equalsIgnoreCase("1")) {
            holdView.delete.setVisibility(View.INVISIBLE);
            holdView.againInsured.setVisibility(View.INVISIBLE);
            holdView.view2.setVisibility(View.INVISIBLE);
            holdView.policyState.setTextColor(0xee0aa917);
            holdView.againInsured.setOnClickListener(null);
        }
        // Listeners are re-attached on each bind so they capture this row's policy and position.
        setMessage(holdView, policy);
        setDelete(holdView.delete, policy, position);
        setVisible(holdView, policy, position);
        return convertView;
    }

    private void setagain(HoldView holdView, final PolicyTwo policy) {
        holdView.againInsured.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Connectivity is checked first; when offline, only a toast is shown and no screen
                // starts.
                if (!Config.isConnectInternet(context)) {
                    Utils.toast(context, "网络异常!");
                    return;
                }
                intent.setClass(context, AgainActivity.class);
                intent.putExtra("polic", policy);
                context.startActivity(intent);
            }
        });
    }

    private void setMessage(HoldView holdView, final PolicyTwo policy) {
        holdView.message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Same routing as the reminder list: "9" opens the child screen and other values
                // the general details. The screen is started for result with code 12 through the
                // Activity, so that Activity receives the outcome.
                if (policy.getZjlx().equals("9")) {
                    intent.setClass(context, ChildPolicyInfoActivity.class);
                } else {
                    intent.setClass(context, PolicyDetailsInfoActivity.class);
                }
                //请求参数绑定
                Bundle bundle = new Bundle();
                bundle.putSerializable("date", policy);
                intent.putExtra("date", bundle);
                activity.startActivityForResult(intent, 12);
            }
        });
    }

    private void setVisible(HoldView holdView, final PolicyTwo policy, final int position) {
        final HoldView finalHoldView = holdView;
        // Attaching the listener before setChecked keeps a recycled CheckBox from writing the new
        // state onto the previous row's policy.
        holdView.visible.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    finalHoldView.bigView.setVisibility(View.VISIBLE);
                } else {
                    finalHoldView.bigView.setVisibility(View.GONE);
                }
                policy.setIscheck(isChecked);
            }
        });
        holdView.visible.setChecked(policy.ischeck());
        // setChecked does not call the listener when the state is already equal, so bigView is
        // shown or hidden here explicitly.
        if (holdView.visible.isChecked()) {
            finalHoldView.bigView.setVisibility(View.VISIBLE);
        } else {
            finalHoldView.bigView.setVisibility(View.GONE);
        }
        // Checking position 0 fires the listener above, which expands the row and stores ischeck
        // true. isfirst then blocks further auto-opening for this adapter.
        if (isfirst && position == 0) {
            holdView.visible.setChecked(true);
            isfirst = false;
        }
    }

    private void setDelete(View view, final PolicyTwo policy, final int position) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds a POST whose f parameter names the server operation and whose ywlsh
                // identifies the order; the connect timeout is 5000 ms.
                Request<JSONObject> request = NoHttp.createJsonObjectRequest("http://www.policy-service.example:8080/app/DaoServlet.do", RequestMethod.POST);
                final String ywlsh = policy.getYwlsh();
                request.add("f", "deletePolicyByYwlsh");
                request.add("ywlsh", ywlsh);
                request.setConnectTimeout(5000);
                Utils.i(ywlsh);
                // The request is queued with what = 1, and the callbacks below belong to this
                // request.
                MyApplication.requestQueue.add(1, request, new OnResponseListener<JSONObject>() {
                    @Override
                    public void onStart(int what) {
                        HelpTwo.showDialog(context, "正在删除,请稍候...", false);
                    }

                    @Override
                    public void onSucceed(int what, Response<JSONObject> response) {
                        Utils.i(response.get().toString());
                        // Removal is reported only when Help.jsonHelp returns "true", ignoring
                        // case, and a listener is set. Any other result, including null, shows the
                        // failure toast.
                        String flag = Help.jsonHelp(response);
                        if (flag != null && flag.equalsIgnoreCase("true") && deleteListener != null) {
                            // position is the index this row had when its listener was attached.
                            deleteListener.onDeleteListener(position);
                        } else {
                            Utils.toast(context, "删除失败");
                        }
                    }

                    @Override
                    public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                        // The dialog is dismissed here and again in onFinish.
                        HelpTwo.dismiss();
                        Utils.toast(context, "删除失败");
                        Utils.i(exception.toString());
                    }

                    @Override
                    public void onFinish(int what) {
                        HelpTwo.dismiss();
                    }
                });


            }
        });
    }


    private class HoldView {
        TextView policyName;
        TextView time;
        TextView nameAndPhoneNumber;
        TextView policyState;
        View delete;
        View againInsured;
        View view2;
        View bigView;
        CheckBox visible;
        View message;
        ImageView icon;
    }

    private boolean isfirst = true;

    /**
     * Implemented by the owner to react after the server confirms a deletion; it receives the
     * bound row position.
     */
    public interface DeleteListener {
        void onDeleteListener(int position);
    }
}
