/*
 * Builds a service menu of six text entries and sends each tap to its own action. onCreateView
 * reads the user from the host intent, casts the host to MainActivity, binds the views and works
 * out the image path used for sharing. onClick switches on the view id: three entries start
 * activities through the reused host intent, one opens sharing, and two call methods on
 * MainActivity.
 */
package com.jalrolix.business.epingantl.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrolix.business.epingantl.activity.BDTXActivity;
import com.jalrolix.business.epingantl.activity.BirthdayActivity;
import com.jalrolix.business.epingantl.activity.MainActivity;
import com.jalrolix.business.epingantl.activity.R;
import com.jalrolix.business.epingantl.activity.TucActivity;
import com.jalrolix.business.epingantl.bean.User;
import com.jalrolix.business.epingantl.help.Help;
import com.jalrolix.business.epingantl.help.HelpTwo;

import java.io.Serializable;

public class ServiceFragment extends Fragment implements View.OnClickListener{
	private TextView shengri, baodan, fenxiang, tuc, ddcx, khcx;//生日账号，寿险报单，分享，tuc,订单查询，客户查询
	private User user;//用户对象
	/**
	 * The host cast to MainActivity in onCreateView; that cast throws ClassCastException if the
	 * fragment is placed in any other activity.
	 */
	private MainActivity activity;
	/**
	 * The host activity's intent. setClass only changes its target, so extras such as "user" reach
	 * every activity started from here.
	 */
	private Intent intent;
	/**
	 * Filled in onCreateView from HelpTwo.getImagePath for "ic_launcher.png", and passed to
	 * Help.showShare.
	 */
	private String imagePath = "";//分享图片

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_service, null);
		intent = getActivity().getIntent();
		user = (User) intent.getSerializableExtra("user");
		activity = (MainActivity) getActivity();
		initView(view);
		imagePath = HelpTwo.getImagePath(getActivity(), "ic_launcher.png");
		return view;
	}

	private void initView(View view) {
		shengri = (TextView) view.findViewById(R.id.shengri);//生日
		baodan = (TextView) view.findViewById(R.id.baodan);//报单
		fenxiang = (TextView) view.findViewById(R.id.fenxiang);//分享
		tuc = (TextView) view.findViewById(R.id.tuc);//tuc
		ddcx = (TextView) view.findViewById(R.id.ddcx);//订单查询
		khcx = (TextView) view.findViewById(R.id.khcx);//客户查询
		// All six views go to Help.setServiceTextView before the click listeners are attached.
		Help.setServiceTextView(getActivity(),shengri,baodan,fenxiang,tuc,ddcx,khcx);
		khcx.setOnClickListener(this);
		fenxiang.setOnClickListener(this);
		shengri.setOnClickListener(this);
		baodan.setOnClickListener(this);
		tuc.setOnClickListener(this);
		ddcx.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// All six entries share this one listener, which picks the action from the view id.
		switch(v.getId()){
		case R.id.shengri:
			intent.setClass(getActivity(), BirthdayActivity.class);
			startActivity(intent);
			break;
		case R.id.baodan:
			//寿险保单查询界面，需要一个map集合
			intent.setClass(getActivity(), BDTXActivity.class);
			// The map comes from MainActivity and is cast to Serializable, which fails at runtime
			// if the returned map is not Serializable. Because the intent is shared, this extra
			// stays on it for later launches.
			intent.putExtra("map",(Serializable)activity.getMap());
			startActivity(intent);
			break;
		case R.id.fenxiang:
			// Uses the user and image path fixed in onCreateView.
			Help.showShare(getActivity(),user,imagePath);
			break;
		case R.id.tuc:
			intent.setClass(getActivity(), TucActivity.class);
			startActivity(intent);
			break;
		case R.id.ddcx:
			// Order query is handled by the host activity.
			activity.startTwo();
			break;
		case R.id.khcx:
			// Customer query is handled by the host activity.
			activity.start();
			break;
		}
	}
}
