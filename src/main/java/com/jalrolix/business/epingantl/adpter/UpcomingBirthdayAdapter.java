/*
 * Shows upcoming birthdays, one newly inflated row per BirthdayReminder. Each row shows the name,
 * a reformatted birth date, the phone number, a days-left phrase and an age line. Tapping the row
 * area starts BirthdayDetailsActivity with the reminder's getTbrbh as the "object" extra. The row
 * views and the current item are kept in fields that each call overwrites.
 */
package com.jalrolix.business.epingantl.adpter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrolix.business.epingantl.activity.BirthdayDetailsActivity;
import com.jalrolix.business.epingantl.activity.R;
import com.jalrolix.business.epingantl.bean.BirthdayReminder;
import com.jalrolix.enterprise.util.StringUtil;

import java.util.List;

public class UpcomingBirthdayAdapter extends BaseAdapter {
	private LayoutInflater inflater;

	private TextView txtName;
	private TextView txtSr;
	private TextView txtPhone;
	private TextView txtNum;
	private TextView txtAge;
	private TextView txtJg;
	private TextView txt;
	private RelativeLayout relativeLayout;
	private List<BirthdayReminder> list;
	private BirthdayReminder birthdayReminder;
	private String birthDate;
	private Context context;
	private Intent intent;

	public UpcomingBirthdayAdapter(Context context, List<BirthdayReminder> list) {
		inflater = LayoutInflater.from(context);
		this.list = list;
		this.context = context;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public BirthdayReminder getItem(int arg0) {
		return list.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		birthdayReminder = getItem(position);
		convertView = inflater.inflate(R.layout.item_upcoming_birthday, null);
		txtName = (TextView) convertView.findViewById(R.id.upcoming_birthday_name);
		txtSr = (TextView) convertView.findViewById(R.id.upcoming_birthday_sr);
		txtPhone = (TextView) convertView.findViewById(R.id.upcoming_birthday_phone);
		txtNum = (TextView) convertView.findViewById(R.id.upcoming_birthday_num);
		txtJg = (TextView) convertView.findViewById(R.id.upcoming_birthday_day);
		txtAge = (TextView) convertView.findViewById(R.id.upcoming_birthday_txt);
		txt = (TextView) convertView.findViewById(R.id.upcoming_birthday_daytxt);
		// The cleaned date must have at least 10 characters, because fixed substrings are taken
		// from it; for example, "1990-05-12" is shown as "(1990.05.12)".
		birthDate = StringUtil.removeAnyTypeStr(birthdayReminder.getSr());
		txtName.setText(StringUtil.removeAnyTypeStr(birthdayReminder.getZwxm())); // 姓名
		txtSr.setText("(" + birthDate.substring(0, 4) + "." + birthDate.substring(5, 7) + "." + birthDate.substring(8, 10) + ")"); // 生日
		txtPhone.setText("电话:");
		txtNum.setText(StringUtil.removeAnyTypeStr(birthdayReminder.getYddh())); // 电话
		// Days-left values "0" and "1" get their own word pairs, compared after trim; any other
		// value is shown untrimmed and followed by a suffix.
		if (StringUtil.removeAnyTypeStr(birthdayReminder.getJg()).trim().equals("0")) {
			txtJg.setText("今");
			txt.setText("天");
		} else if (StringUtil.removeAnyTypeStr(birthdayReminder.getJg()).trim().equals("1")) {
			txtJg.setText("明");
			txt.setText("天");
		} else {
			txtJg.setText(StringUtil.removeAnyTypeStr(birthdayReminder.getJg())); // 距生日天数
			txt.setText("天后");
		}
		// getAge is joined to the suffix before cleaning, so removeAnyTypeStr works on the
		// combined string rather than on the age alone.
		txtAge.setText(StringUtil.removeAnyTypeStr(birthdayReminder.getAge() + "岁生日")); // XX岁生日	
		relativeLayout = (RelativeLayout) convertView.findViewById(R.id.upcoming_birthday_ly0);
		// The listener reads list.get(position) when tapped, so it uses whatever item is at that
		// index at tap time, prints its getTbrbh and passes it to the started activity.
		relativeLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				intent = new Intent(context, BirthdayDetailsActivity.class);
				BirthdayReminder bir = list.get(position);		
				intent.putExtra("object", bir.getTbrbh());
				System.out.println("即将生日投保人编号:" + bir.getTbrbh());
				context.startActivity(intent);
			}
		});
		return convertView;
	}
}
