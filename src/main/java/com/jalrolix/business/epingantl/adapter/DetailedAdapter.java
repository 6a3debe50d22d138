/*
 * Shows each ProductDetailed as a card with cleaned title and notice text, a product image loaded
 * from the server, and an amount line. Both the toubao button and the whole row put the item into
 * the adapter's shared Intent. They then start BillsDetailsInfoActivity through the given Activity
 * with request code 12, so the result returns to that Activity.
 */
package com.jalrolix.business.epingantl.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrolix.business.epingantl.activity.BillsDetailsInfoActivity;
import com.jalrolix.business.epingantl.activity.R;
import com.jalrolix.business.epingantl.base.MyBaseAdapter;
import com.jalrolix.business.epingantl.bean.ProductDetailed;
import com.jalrolix.business.epingantl.utils.ImageLoader;

public class DetailedAdapter extends MyBaseAdapter<ProductDetailed> {
    private ImageLoader imageLoader;
    /**
     * The same Intent object is reused for every click. Each click overwrites its "detailed" extra
     * and target class, and any extras the caller set beforehand are sent along.
     */
    private Intent intent;
    private Activity activity;
    public DetailedAdapter(Context context, Intent intent,Activity activity) {
        super(context);
        imageLoader = ImageLoader.getInstance(context);
        this.intent=intent;
        this.activity=activity;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHold viewHold;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_product_detailed, null);
            viewHold = new ViewHold();
            viewHold.title = (TextView) convertView.findViewById(R.id.title);
            viewHold.message = (TextView) convertView.findViewById(R.id.message);
            viewHold.big = (ImageView) convertView.findViewById(R.id.big);
            viewHold.toubao = (Button) convertView.findViewById(R.id.toubao);
            viewHold.money = (TextView) convertView.findViewById(R.id.money);
            convertView.setTag(viewHold);
        } else {
            viewHold = (ViewHold) convertView.getTag();
        }
        final  ProductDetailed detailed =getItem(position);
        // Every '|' and '$' is removed, so "A|B$" becomes "AB". getXzmc() and getWxts() must not
        // be null.
        viewHold.title.setText(detailed.getXzmc().replace("|","").replace("$",""));
        viewHold.message.setText(detailed.getWxts().replace("$","").replace("|",""));
        viewHold.toubao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                intent.putExtra("detailed",detailed);
                intent.setClass(context, BillsDetailsInfoActivity.class);
                activity.startActivityForResult(intent,12);
            }
        });
        // A row click does the same as the button, so tapping anywhere on the card opens the
        // details.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                intent.putExtra("detailed",detailed);
                intent.setClass(context, BillsDetailsInfoActivity.class);
                activity.startActivityForResult(intent,12);
            }
        });
        // Any exception from setting up or starting the image load is caught and ignored, so a bad
        // image path never stops the row from being returned.
        try {
            imageLoader.setSavedlocal(true);
            imageLoader.setimage(viewHold.big, "http://www.policy-service.example:8080/app" + detailed.getXztp(), R.mipmap.ic_home_3);
        } catch (Exception e) {
        }

        viewHold.money.setText("金额:" + detailed.getJyjg() + "元");
        return convertView;
    }

    private class ViewHold {
        TextView title;
        TextView message;
        ImageView big;
        Button toubao;
        TextView money;
    }
}
