/*
 * Lists Product items as cards. The getBxlxmc() name fills two text views, and getBxlxjs() text is
 * shown with escaped line breaks made real. A colour strip cycles through four colours by
 * position, and two images load from server-relative paths. The toubao button and the item view
 * both put the product into the adapter's Intent and start DetailedProductActivity; setIntent can
 * swap that Intent for later clicks.
 */
package com.jalrolix.business.epingantl.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrolix.business.epingantl.activity.DetailedProductActivity;
import com.jalrolix.business.epingantl.activity.R;
import com.jalrolix.business.epingantl.base.MyBaseAdapter;
import com.jalrolix.business.epingantl.bean.Product;
import com.jalrolix.business.epingantl.utils.ImageLoader;

public class HotAdapter extends MyBaseAdapter<Product> {
    private ImageLoader imageLoader;
    private Intent intent;
    /**
     * ARGB colours used in turn, chosen by position % 4.
     */
    private int[] imageColor = {0xff2ace6f, 0xff509de0, 0xffec9c11, 0xff9650e0};


    public HotAdapter(Context context, Intent intent) {
        super(context);
        this.intent = intent;

        imageLoader = ImageLoader.getInstance(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HoldView holdView;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_hot, null);
            holdView = new HoldView();
            holdView.toubao = (Button) convertView.findViewById(R.id.toubao);
            holdView.title = (TextView) convertView.findViewById(R.id.title);
            holdView.title1 = (TextView) convertView.findViewById(R.id.title1);
            holdView.message = (TextView) convertView.findViewById(R.id.message);
            holdView.big = (ImageView) convertView.findViewById(R.id.big);
            holdView.small = (ImageView) convertView.findViewById(R.id.small);
            holdView.colorImage = (ImageView) convertView.findViewById(R.id.colorImage);
            holdView.item = convertView.findViewById(R.id.item);
            convertView.setTag(holdView);
        } else {
            holdView = (HoldView) convertView.getTag();
        }
        final Product product = getItem(position);
        holdView.title.setText(product.getBxlxmc());
        holdView.title1.setText(product.getBxlxmc());
        String messgae = product.getBxlxjs();
        // The two-character sequence backslash-n in the stored text becomes a real line break.
        // Null text skips the update.
        if (messgae != null) {
            holdView.message.setText(messgae.replace("\\n", "\n"));
        }
        holdView.toubao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent.putExtra("Product", product);
                intent.setClass(context, DetailedProductActivity.class);
                context.startActivity(intent);
            }
        });
        holdView.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent.putExtra("Product", product);
                intent.setClass(context, DetailedProductActivity.class);
                context.startActivity(intent);
            }
        });
        // For example, position 5 gives index 1, so the strip uses the second colour; non-negative
        // positions always give 0 to 3.
        int indx = position % 4;
        holdView.colorImage.setBackgroundColor(imageColor[indx]);

        String bigUrl = "http://www.policy-service.example:8080/app" + product.getBxlxtp();
        String smallUrl = "http://www.policy-service.example:8080/app" + product.getBxgstp();
        // Local saving is switched on at each bind, before the two loads.
        imageLoader.setSavedlocal(true);
        imageLoader.setimage(holdView.big, bigUrl, R.mipmap.ic_home_3);
        // The small image gets -1 as its placeholder argument, unlike the big image's ic_home_3
        // resource.
        imageLoader.setimage(holdView.small, smallUrl, -1);
        return convertView;
    }

    private class HoldView {
        Button toubao;
        TextView title;
        TextView title1;
        TextView message;
        ImageView big;
        ImageView small;
        ImageView colorImage;
        View item;
    }

    /**
     * This only affects clicks made after the call, since listeners read the field when they fire.
     */
    public void setIntent(Intent intent) {
        this.intent = intent;
    }
}
