/*
 * Binds PolicyTwo items to the item_policy row layout for a reminder list. Each row shows the
 * title, holder name and phone, and expiry time, plus an icon whose path comes from a map in the
 * creating Intent. The againInsured slot dials the holder, and tapping the message area opens a
 * detail screen chosen by getZjlx(). The CheckBox expands or collapses bigView and stores that
 * state on the PolicyTwo through setIscheck, so the state survives view recycling.
 */
package com.jalrolix.business.epingantl.adapter;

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

import com.jalrolix.business.epingantl.activity.PolicyDetailsInfoActivity;
import com.jalrolix.business.epingantl.activity.ChildPolicyInfoActivity;
import com.jalrolix.business.epingantl.activity.R;
import com.jalrolix.business.epingantl.base.MyBaseAdapter;
import com.jalrolix.business.epingantl.bean.PolicyTwo;
import com.jalrolix.business.epingantl.help.Help;
import com.jalrolix.business.epingantl.helper.Helper;
import com.jalrolix.business.epingantl.utils.ImageLoader;

import java.util.Map;

/**
 * 保单提醒
 */

public class BDTXAdapter extends MyBaseAdapter<PolicyTwo> {


    private Intent intent;
    /**
     * Maps getXzbh()+getBddj() of a policy to a server-relative image path. It is read once from
     * the "map" Serializable extra, so that extra must be present before getView calls map.get.
     */
    private Map<String, String> map;
    private ImageLoader imageLoader;
    public BDTXAdapter(Context context, Intent intent) {
        super(context);
        this.intent = intent;
        map = (Map<String, String>) intent.getSerializableExtra("map");
        imageLoader = ImageLoader.getInstance(context);
        imageLoader.setSavedlocal(true);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HoldView holdView;
        // Views are looked up once per newly inflated row and cached in a HoldView tag; recycled
        // rows reuse the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_policy, null);
            holdView = new HoldView();

            holdView.policyName = (TextView) convertView.findViewById(R.id.policyName);
            holdView.nameAndPoneNumber = (TextView) convertView.findViewById(R.id.nameAndPoneNumber);
            holdView.time = (TextView) convertView.findViewById(R.id.time);
            holdView.message = convertView.findViewById(R.id.message);
            holdView.visible = (CheckBox) convertView.findViewById(R.id.visible);
            holdView.bigView = convertView.findViewById(R.id.bigView);
            holdView.delete = convertView.findViewById(R.id.delete);
            holdView.callPhone = convertView.findViewById(R.id.againInsured);
            holdView.policyState = (TextView) convertView.findViewById(R.id.policyState);
            holdView.callLabel = (TextView) convertView.findViewById(R.id.b);
            holdView.callIcon = (ImageView) convertView.findViewById(R.id.b1);
            holdView.icon = (ImageView) convertView.findViewById(R.id.icon);
            convertView.setTag(holdView);
        } else {
            holdView = (HoldView) convertView.getTag();
        }
        // These resets run on every bind because item_policy is also used by PolicyAdapter: the
        // status line is hidden, delete goes INVISIBLE (keeping its space), and the againInsured
        // label and icon become a phone call.
        holdView.policyState.setVisibility(View.GONE);
        holdView.delete.setVisibility(View.INVISIBLE);
        holdView.callLabel.setText("拨打电话");
        holdView.callIcon.setImageResource(R.drawable.ic_policy_remind_phone);

        final PolicyTwo policy = getItem(position);

        // The key is a plain string join, so getXzbh() "A1" and getBddj() "100" look up "A1100". A
        // missing or empty entry skips the image request.
        String url = map.get(policy.getXzbh() + policy.getBddj());
        if (!TextUtils.isEmpty(url)) {
            url = "http://www.policy-service.example:8080/app" + url;
            imageLoader.setimage(holdView.icon, url, R.mipmap.ic_home_3);
        }
        holdView.policyName.setText("保险名称：" + policy.getBdbt());
        holdView.nameAndPoneNumber.setText("投保人：" + policy.getTbrxm() + " 电话：" + policy.getYddh());
        holdView.time.setText("失效时间：" + policy.getShxsj());

        // Listeners are re-set on every bind so they capture this position's policy, not the one a
        // recycled view showed before.
        holdView.callPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Helper.call(context, policy.getYddh());
            }
        });

        holdView.message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // getZjlx() "9" routes to the child policy screen and any other value to the
                // general details screen. Both receive the policy inside a Bundle stored under
                // "date".
                if (policy.getZjlx().equals("9")) {
                    intent.setClass(context, ChildPolicyInfoActivity.class);
                } else {
                    intent.setClass(context, PolicyDetailsInfoActivity.class);
                }
                //请求参数绑定
                Bundle bundle = new Bundle();
                bundle.putSerializable("date", policy);
                intent.putExtra("date", bundle);
                context.startActivity(intent);
            }
        });
        final HoldView finalHoldView = holdView;
        // The listener is attached before setChecked below so a recycled CheckBox reports to this
        // row's policy. Attaching it afterwards would let the old listener write onto the previous
        // row's policy.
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
        // setChecked fires the listener only when the state changes, so visibility is also set
        // explicitly for the unchanged case.
        holdView.visible.setChecked(policy.ischeck());
        if (holdView.visible.isChecked()) {
            finalHoldView.bigView.setVisibility(View.VISIBLE);
        } else {
            finalHoldView.bigView.setVisibility(View.GONE);
        }
        // Checking position 0 fires the listener, which shows bigView and stores ischeck true.
        // isFirst then stops it repeating on later binds for this adapter.
        if (isFirst && position == 0) {
            holdView.visible.setChecked(true);
            isFirst = false;
        }
        return convertView;


    }

    private class HoldView {
        TextView policyName;
        TextView nameAndPoneNumber;
        TextView time;
        View message;
        CheckBox visible;
        View bigView;
        View delete;
        View callPhone;
        TextView policyState;
        TextView callLabel;
        ImageView callIcon;
        ImageView icon;
    }
    private boolean isFirst = true;
}
