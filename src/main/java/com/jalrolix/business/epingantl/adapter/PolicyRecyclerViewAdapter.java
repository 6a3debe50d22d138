/*
 * Shows a list of Statistical records in a RecyclerView, one item_statistical row each.
 * RecyclerView calls onCreateViewHolder to inflate a row and keep its three TextViews in a
 * HoldView, then onBindViewHolder to fill them from the record at that position, while
 * getItemCount bounds the positions by the list's size.
 */
package com.jalrolix.business.epingantl.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrolix.business.epingantl.activity.R;
import com.jalrolix.business.epingantl.bean.Statistical;

import java.util.List;

public class PolicyRecyclerViewAdapter extends RecyclerView.Adapter<PolicyRecyclerViewAdapter.HoldView> {
    private LayoutInflater mInflater;
    /**
     * This is the caller's list itself, not a copy, so later changes to it appear once
     * RecyclerView is notified.
     */
    private List<Statistical> mDatas;

    public PolicyRecyclerViewAdapter(Context context, List<Statistical> datas) {
        mInflater = LayoutInflater.from(context);
        mDatas = datas;
    }


    @Override
    public HoldView onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row the parent's layout params but
        // leaves the attaching to RecyclerView.
        HoldView holder = new HoldView(mInflater.inflate(R.layout.item_statistical, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(HoldView holder, int position) {
        Statistical statistical= mDatas.get(position);
        // Each text is a fixed label (insurance name, copies, total) followed by the record's
        // value.
        holder.textName.setText("保险名称：" + statistical.getTjbdbt());
        holder.textSize.setText("份数：" + statistical.getTjbdsl());
        holder.textMoney.setText("总额：" + statistical.getTjbdzj());
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public class HoldView extends RecyclerView.ViewHolder {
        TextView textName,textSize, textMoney;

        public HoldView(View itemView) {
            super(itemView);
            textName = (TextView) itemView.findViewById(R.id.textName);
            textSize = (TextView) itemView.findViewById(R.id.textSize);
            textMoney = (TextView) itemView.findViewById(R.id.textMoney);
        }
    }
}
