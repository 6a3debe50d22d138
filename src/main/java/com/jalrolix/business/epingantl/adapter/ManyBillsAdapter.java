/*
 * Binds each ManyBillsBean to a list row showing the applicant and insured names, the product
 * image and name, the policy period and the checking state. Rows are inflated once and reused
 * through a HoldView tag. A row's edit button sends the bill and its position to
 * BillsDetailsInfoActivity with request code 1 through the host activity's Intent, and its delete
 * button passes the position to the OnDelete listener.
 */
package com.jalrolix.business.epingantl.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrolix.business.epingantl.activity.BillsDetailsInfoActivity;
import com.jalrolix.business.epingantl.activity.R;
import com.jalrolix.business.epingantl.base.MyBaseAdapter;
import com.jalrolix.business.epingantl.bean.ManyBillsBean;
import com.jalrolix.business.epingantl.bean.Policy;
import com.jalrolix.business.epingantl.bean.ProductDetailed;
import com.jalrolix.business.epingantl.utils.ImageLoader;

public class ManyBillsAdapter extends MyBaseAdapter<ManyBillsBean> {

	private ImageLoader imageLoader;
	/**
	 * The same Intent object the activity holds; extras put on it here stay there for the
	 * activity's own later launches.
	 */
	private Intent intent;
	private Activity activity;

	public interface OnDelete {
		public void onDelete(int position);
	}

	private OnDelete onDelete;

	public ManyBillsAdapter(Context context, Activity activity, Intent intent) {
		super(context);
		imageLoader = ImageLoader.getInstance(context);
		this.activity = activity;
		this.intent = intent;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		final HoldView holdView;
		if (view == null) {
			holdView = new HoldView();
			view = inflater.inflate(R.layout.item_money_policy, null);
			holdView.name = (TextView) view.findViewById(R.id.name);
			holdView.state = (TextView) view.findViewById(R.id.state);
			holdView.time = (TextView) view.findViewById(R.id.time);
			holdView.icon = (ImageView) view.findViewById(R.id.icon);
			holdView.policyName = (TextView) view
					.findViewById(R.id.policyName);
			holdView.againInsured = view.findViewById(R.id.againInsured);
			holdView.delete = view.findViewById(R.id.delete);
			view.setTag(holdView);
		} else {
			holdView = (HoldView) view.getTag();
		}
		final ManyBillsBean bean = getItem(position);
		Policy policy = bean.getPolicy();
		// Policy and ProductDetailed are read without null checks, so every bean shown must carry
		// both.
		ProductDetailed detailed = bean.getProductDetailed();
		holdView.name.setText("投保人:" + bean.gettName() + " 被保人:"
				+ bean.getbName());
		// The image address is a fixed portal base followed by the product's image path; local
		// saving is switched on before each load.
		String imagUrl = "http://www.insurer.example:8080/portal"
				+ detailed.getXztp();
		imageLoader.setSavedlocal(true);
		imageLoader.setimage(holdView.icon, imagUrl, R.mipmap.ic_home_3);
		holdView.time.setText(policy.getSxsj() + " 至 " + policy.getShxsj());
		holdView.policyName.setText(detailed.getXzmc());
		// NULL, NO and YES map to three texts; any other value leaves the state text of the
		// recycled row in place.
		switch (bean.getState()) {
		case ManyBillsBean.NULL:
			holdView.state.setText("尚未核保");
			break;
		case ManyBillsBean.NO:
			holdView.state.setText("核保未通过");
			break;
		case ManyBillsBean.YES:
			holdView.state.setText("核保成功");
			break;

		default:
			break;
		}
		// Listeners are set on every bind because a recycled row would otherwise keep the position
		// and bean of the item it showed before.
		holdView.againInsured.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				intent.setClass(activity, BillsDetailsInfoActivity.class);
				intent.putExtra("position", position);
				intent.putExtra("ManyBillsBean", bean);
				intent.putExtra("dosomething", "xiugai");
				activity.startActivityForResult(intent, 1);
			}
		});
		holdView.delete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// With no listener set, tapping delete does nothing.
				if (onDelete != null) {
					onDelete.onDelete(position);
				}
			}
		});
		return view;
	}

	public void setOnDelete(OnDelete onDelete) {
		this.onDelete = onDelete;
	}

	private class HoldView {
		TextView name;
		TextView state;
		TextView time;
		ImageView icon;
		TextView policyName;

		View againInsured;
		View delete;

	}
}
