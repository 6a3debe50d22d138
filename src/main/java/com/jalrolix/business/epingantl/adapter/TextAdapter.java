/*
 * Fills one item_text row per TextBean with its xwbt title, a line giving the date and the view
 * count, and an image set through ImageLoader. The loader is fetched once in the constructor, set
 * with setSavedlocal(true), and reused for every row. Rows reuse the HoldView kept in the view's
 * tag.
 */
package com.jalrolix.business.epingantl.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrolix.business.epingantl.activity.R;
import com.jalrolix.business.epingantl.base.MyBaseAdapter;
import com.jalrolix.business.epingantl.bean.TextBean;
import com.jalrolix.business.epingantl.utils.ImageLoader;
import com.jalrolix.enterprise.util.DateUtil;

import java.util.Date;

public class TextAdapter extends MyBaseAdapter<TextBean>{
    private ImageLoader imageLoader ;

    public TextAdapter(Context context) {
        super(context);
        imageLoader=ImageLoader.getInstance(context);
        imageLoader.setSavedlocal(true);
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        HoldView holdView;
        if(view==null){
            holdView = new HoldView();
            view = inflater.inflate(R.layout.item_text,null);
            holdView.title = (TextView) view.findViewById(R.id.title);
            holdView.time = (TextView) view.findViewById(R.id.time);
            holdView.big=(ImageView)view.findViewById(R.id.big);
            view.setTag(holdView);
        }else{
            holdView = (HoldView) view.getTag();
        }
        TextBean textBean = getItem(position);
        String title = textBean.getXwbt();
        if(title!=null){
            holdView.title.setText(title);
        }
        int llsl = textBean.getLlsl();
        String time = textBean.getXwfbrq();
        // new Date(String) throws IllegalArgumentException on text it cannot parse. The catch
        // turns that, or any other failure, into an empty date so the row still shows.
        try {
            if (!TextUtils.isEmpty(time)) {
                time = DateUtil.getDateString(new Date(time), "yyyy-MM-dd HH:mm:ss");
                // Only the first 10 characters are kept, which is the yyyy-MM-dd part of the
                // pattern.
                if(time.length()>10){
                    time =time.substring(0, 10);
                }
            }else{
                time="";
            }
        } catch (Exception e) {
            time="";
        }
        // For example, a formatted date with llsl 12 shows as that date, three spaces and then
        // "12浏览".
        holdView.time.setText(time + "   " + String.valueOf(llsl) + "浏览");
        // The image address is a fixed server prefix joined to xwPic, and R.mipmap.ic_home_3 is
        // passed along with it.
        imageLoader.setimage(holdView.big,"http://www.app.example:8080/service/"+textBean.getXwPic(),R.mipmap.ic_home_3);
        return view;
    }
    private class HoldView {
        TextView title ,time;
        ImageView big;
    }
}
