/*
 * Fills one item_query_customer row per Customer, showing its zwxm and yddh with a call icon and a
 * toubao text. Rows are recycled through the HoldView stored as the view's tag. loading binds the
 * texts and the icon click, which hands the customer's yddh to Helper.call. Taps on toubao go to
 * the Listener given to setListener, with the row's position.
 */
package com.jalrolix.business.epingantl.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrolix.business.epingantl.activity.R;
import com.jalrolix.business.epingantl.base.MyBaseAdapter;
import com.jalrolix.business.epingantl.bean.Customer;
import com.jalrolix.business.epingantl.help.Help;
import com.jalrolix.business.epingantl.helper.Helper;

public class QueryCustomerAdapter extends MyBaseAdapter<Customer> {
    /**
     * This is null until setListener is called, and taps on toubao are ignored while it is null.
     */
    private Listener listener;
    public QueryCustomerAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        HoldView holdView;
        if(view==null){
            // MyBaseAdapter supplies the inflater and context; inflating with a null parent builds
            // the row without parent layout params.
            view = inflater.inflate(R.layout.item_query_customer,null);
            holdView = new HoldView();
            holdView.name = (TextView) view.findViewById(R.id.name);
            holdView.number = (TextView) view.findViewById(R.id.number);
            holdView.toubao = (TextView) view.findViewById(R.id.mstb);
            holdView.callPhone=(ImageView)view.findViewById(R.id.callPhone);
            view.setTag(holdView);
        }else{
            holdView = (HoldView) view.getTag();
        }
        loading(holdView,position);
        // A new click listener is set on every bind, so a recycled row reports its current
        // position and not the one it was first built for.
        holdView.toubao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener!=null){
                    listener.onClickTobao(position);
                }
            }
        });
        return view;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    private class HoldView {
        TextView name,number,toubao;
        ImageView callPhone;
    }
    public interface Listener{
        void onClickTobao(int position);
    }

    private void loading(HoldView holdView, int position) {
        // The customer is final so the icon's listener captures this row's record, not whatever
        // the view shows after it is reused.
        final Customer customer=getItem(position);
        holdView.name.setText(customer.getZwxm());
        holdView.number.setText(customer.getYddh());
        holdView.callPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Helper.call(context,customer.getYddh());
            }
        });
    }
}
