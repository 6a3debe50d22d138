/*
 * Lists customers whose birthday has passed, one fresh item_pass_birthday row per getView call,
 * showing name, formatted birth date, phone, days since the birthday and the age reached. Tapping
 * a row opens BirthdayDetailsActivity with only the tbrbh in the "object" extra, not the whole
 * record.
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

public class PassBirthdayAdapter extends BaseAdapter{
	
	private LayoutInflater inflater;
	private List<BirthdayReminder> list; 
	private Context context;
	private TextView txtName,txtNum,txtJg,txtAge;
	private TextView txtPhone,txtSr,txtDayValue;
	private RelativeLayout relativeLayout;
	/**
	 * Holds the reminder bound last; the click handler reads list.get(position) instead, because
	 * this field is overwritten by each row.
	 */
	private BirthdayReminder birthdayReminder;
	private Intent intent;
	private String birthDate;
	
	public PassBirthdayAdapter(Context context,List<BirthdayReminder> list){
		this.inflater = LayoutInflater.from(context);
		this.list = list;
		this.context = context;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public BirthdayReminder getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		birthdayReminder = getItem(position);
		convertView = inflater.inflate(R.layout.item_pass_birthday, null);
		
		txtName = (TextView) convertView.findViewById(R.id.pass_birthday_name);
		txtSr = (TextView) convertView.findViewById(R.id.pass_birthday_sr);
		txtPhone = (TextView) convertView.findViewById(R.id.pass_birthday_phone);
		txtNum = (TextView) convertView.findViewById(R.id.pass_birthday_num);
		txtJg = (TextView) convertView.findViewById(R.id.pass_birthday_day);
		txtAge = (TextView) convertView.findViewById(R.id.pass_birthday_txt);
		txtDayValue = (TextView) convertView.findViewById(R.id.pass_birthday_daytxt);
		
		birthDate = StringUtil.removeAnyTypeStr(birthdayReminder.getSr());
		txtName.setText(StringUtil.removeAnyTypeStr(birthdayReminder.getZwxm()));
		// Needs a cleaned sr of at least 10 characters with year, month and day at fixed places;
		// for example "1990-05-12" becomes "(1990.05.12)". A shorter string throws
		// StringIndexOutOfBoundsException.
		txtSr.setText("("+birthDate.substring(0, 4)+"."+birthDate.substring(5, 7)+"."+birthDate.substring(8, 10)+")");
		txtPhone.setText("电话:");
		txtNum.setText(StringUtil.removeAnyTypeStr(birthdayReminder.getYddh()));
		
		// A jg of "1" reads as "昨" + "天", meaning yesterday; any other value is shown as a count,
		// so "3" reads "3天前", three days ago.
		if(StringUtil.removeAnyTypeStr(birthdayReminder.getJg()).trim().equals("1")){
			txtJg.setText("昨");
			txtDayValue.setText("天");
		}else{
			txtJg.setText(StringUtil.removeAnyTypeStr(birthdayReminder.getJg()));
			txtDayValue.setText("天前");
		}
		// getAge() is joined with "岁生日" before cleaning, so the label reads like "30岁生日", a 30th
		// birthday.
		txtAge.setText(StringUtil.removeAnyTypeStr(birthdayReminder.getAge()+"岁生日"));
		
		relativeLayout = (RelativeLayout) convertView.findViewById(R.id.pass_birthday_ly0);
		
		relativeLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				intent = new Intent(context,BirthdayDetailsActivity.class);
				BirthdayReminder reminder = list.get(position);
				// Only the tbrbh string goes under "object", while the policy adapters put a whole
				// Serializable Policy under the same key.
				intent.putExtra("object", reminder.getTbrbh());
				System.out.println("已过生日投保人编号:"+reminder.getTbrbh());
				context.startActivity(intent);
			}
		});
			
		return convertView;
	}
}
