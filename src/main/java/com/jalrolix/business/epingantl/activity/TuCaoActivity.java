/*
 * Lists customer complaints in a ListView backed by TcAdapter. The back button closes the screen,
 * the wytc button opens AddTcActivity for Config.user, and tapping an item opens TcMessageActivity
 * with that Tc. onCreate fills the list with five fixed entries, each marked unread.
 */
package com.jalrolix.business.epingantl.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.jalrolix.business.epingantl.adpter.TcAdapter;
import com.jalrolix.business.epingantl.bean.Tc;
import com.jalrolix.business.epingantl.helper.Config;
import com.jalrolix.business.epingantl.view.BaseActivity;

/**
 * 客户吐槽界面
 * Activity name: <strong>TuCaoActivity</strong>
 *
 */
public class TuCaoActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener{

    private Button btn_back;
    private ListView listView;
    private TcAdapter adapter;
    private Button wytc;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tu_cao);

        btn_back=(Button)findViewById(R.id.btn_back);
        btn_back.setOnClickListener(this);
        listView=(ListView)findViewById(R.id.tucao_listview);
        listView.setOnItemClickListener(this);
        wytc=(Button)findViewById(R.id.wytc);
        wytc.setOnClickListener(this);

        // The adapter is attached before the items are added; the notifyDataSetChanged call after
        // the adds makes the list redraw with all five.
        adapter = new TcAdapter(this);
        listView.setAdapter(adapter);

        adapter.add(new Tc("标题1","内容1","未读"));
        adapter.add(new Tc("标题2","内容2","未读"));
        adapter.add(new Tc("标题3","内容3","未读"));
        adapter.add(new Tc("标题4","内容4","未读"));
        adapter.add(new Tc("标题5","内容5","未读"));
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_back:
                finish();
               break;
            case R.id.wytc:
                // Config.user is passed under the "user" extra key for the complaint-entry screen.
                startActivity(new Intent(TuCaoActivity.this,AddTcActivity.class).putExtra("user",Config.user));
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // No header views are added to this list, so the click position indexes the adapter
        // directly. The Tc goes under the key "tc" through putSerializable, which requires Tc to
        // be Serializable.
        Tc item = adapter.getItem(position);
        Intent intent=new Intent(TuCaoActivity.this,TcMessageActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("tc",item);
        intent.putExtras(bundle);
        startActivity(intent);
    }
}
