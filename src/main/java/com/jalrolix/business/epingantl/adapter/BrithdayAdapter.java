/*
 * Fills the item_brithday row for each BirthdayBean with name, age label, phone, formatted
 * birthday and getJg() text, reusing a cached HoldView on recycled rows.
 */
package com.jalrolix.business.epingantl.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrolix.business.epingantl.activity.R;
import com.jalrolix.business.epingantl.base.MyBaseAdapter;
import com.jalrolix.business.epingantl.bean.BirthdayBean;

public class BrithdayAdapter extends MyBaseAdapter<BirthdayBean> {


    public BrithdayAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HoldView holdView;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_brithday, null);
            holdView = new HoldView();

            holdView.name = (TextView) convertView.findViewById(R.id.name);
            holdView.birthday = (TextView) convertView.findViewById(R.id.birthday);
            holdView.phoneNumber = (TextView) convertView.findViewById(R.id.phoneNumber);
            holdView.time = (TextView) convertView.findViewById(R.id.time);
            holdView.age=(TextView)convertView.findViewById(R.id.age);
            convertView.setTag(holdView);
        } else {
            holdView = (HoldView) convertView.getTag();
        }
        BirthdayBean b =getItem(position);
        holdView.name.setText(b.getZwxm());
        // getAge() is joined in front of a fixed suffix, so 30 shows as "30" followed by the
        // birthday label.
        holdView.age.setText(b.getAge()+"岁生日");
        holdView.phoneNumber.setText("电话："+b.getYddh());
        // The string is trimmed first, then dashes become dots and the midnight time is dropped:
        // "1990-05-12 00:00:00" becomes "1990.05.12 " with the inner space left in place. getSr()
        // must be non-null.
        holdView.birthday.setText(b.getSr().trim().replace("-",".").replace("00:00:00",""));
        holdView.time.setText(b.getJg());
        return convertView;
    }

    private class HoldView {
        TextView name;
        TextView birthday;
        TextView phoneNumber;
        TextView time;
        TextView age;
    }
}
