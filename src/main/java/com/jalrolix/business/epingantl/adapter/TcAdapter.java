/*
 * Fills one item_tc row per Tc. The row shows the tcnr text, a line joining tcr with a shortened
 * tcsj, and a replied or not-replied badge chosen by whether hfnr is empty. Rows reuse the
 * HoldView kept in the view's tag.
 */
package com.jalrolix.business.epingantl.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrolix.business.epingantl.activity.R;
import com.jalrolix.business.epingantl.base.MyBaseAdapter;
import com.jalrolix.business.epingantl.bean.Tc;

public class TcAdapter extends MyBaseAdapter<Tc> {
    public TcAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        HoldView holdView;
        if(view==null){
            view = inflater.inflate(R.layout.item_tc,null);
            holdView = new HoldView();
            holdView.isHuifu = (TextView) view.findViewById(R.id.isHuifu);
            holdView.messgae = (TextView) view.findViewById(R.id.mesage);
            holdView.timeAndname=(TextView)view.findViewById(R.id.timeAndName);
            view.setTag(holdView);
        }else{
            holdView = (HoldView) view.getTag();
        }
        Tc tc = getItem(position);
        String message = tc.getTcnr();
        if(message!=null) {
            holdView.messgae.setText(message);
        }
        String timeAndname = tc.getTcr();
        if (timeAndname!= null) {
            holdView.timeAndname.setText("反馈人：" +timeAndname);
        }
        String time = tc.getTcsj();
        if(time!=null){
            // The time is appended after the tcr text, so both share the one timeAndname view.
            holdView.timeAndname.append("   时间：");
            // This keeps characters 2 to 9 and swaps dashes for dots, so a value shaped YYYY-MM-DD
            // hh:mm:ss shows as YY.MM.DD. Any value shorter than 10 characters throws
            // StringIndexOutOfBoundsException.
            time =time.substring(2,10).replace("-",".");
            holdView.timeAndname.append(time);
        }
        String isHuifu = tc.getHfnr();
        // TextUtils.isEmpty treats both null and empty as no reply, which shows 未回复 (not replied)
        // in one color; any other value shows 已回复 (replied) in another.
        if(TextUtils.isEmpty(isHuifu)){
            holdView.isHuifu.setText("未回复");
            holdView.isHuifu.setTextColor(0xffef6000);
        }else{
            holdView.isHuifu.setTextColor(0xff30dc44);
            holdView.isHuifu.setText("已回复");
        }
        return view;
    }
    private class HoldView {
        TextView timeAndname,messgae,isHuifu;
    }
}
