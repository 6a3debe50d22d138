/*
 * Builds the personal tab: it shows the user's name, wires the password, update, about and exit
 * entries, and adds up the size of the image files in the Utils.getPath() directory. All clicks go
 * through one onClick switch. Password change is handed to the host MainActivity, and the app
 * update to Help.
 */
package com.jalrolix.business.epingantl.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrolix.business.epingantl.activity.AboutActivity;
import com.jalrolix.business.epingantl.activity.MainActivity;
import com.jalrolix.business.epingantl.activity.R;
import com.jalrolix.business.epingantl.bean.User;
import com.jalrolix.business.epingantl.help.Help;
import com.jalrolix.enterprise.util.Utils;

import java.io.File;

/**
 * 我的
 */
public class MyFragment extends Fragment implements View.OnClickListener{
    private View modifyPassword,finishAll , update , about;
    private TextView name;
    private Intent intent;
    private MainActivity activity;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view= inflater.inflate(R.layout.fragment_my,null);
        intent=getActivity().getIntent();
        activity= (MainActivity) getActivity();
        init(view);
        return view;
    }
    private void init(View view) {
        update=view.findViewById(R.id.update);
        name= (TextView) view.findViewById(R.id.name);
        modifyPassword=view.findViewById(R.id.modifyPassword);
        finishAll=view.findViewById(R.id.finishAll);
        about=view.findViewById(R.id.about);
        about.setOnClickListener(this);
        update.setOnClickListener(this);
        modifyPassword.setOnClickListener(this);
        finishAll.setOnClickListener(this);
        // The User extra must be present, because its name is shown right away.
        User user= (User) intent.getSerializableExtra("user");
        name.setText(  user.getYhmc());
        String  path= Utils.getPath();
        File file=new File(path);
        long size=0;
        if (file.isDirectory()){
            File[] files=file.listFiles();
            for(File f:files){
                String nmae=f.getName();
                // A file counts when its name contains png, jpg or jpeg anywhere, not only as its
                // extension; for example, a.png.tmp is counted.
                if (nmae.contains("png")||nmae.contains("jpg")||nmae.contains("jpeg")) {
                    size = size + f.length();
                }
            }
        }
        // size/1024 is integer division, so the kilobyte value is truncated before dividing by
        // 1024.0. For example, 3000000 bytes gives 2929, then about 2.8604.
        double d=size/1024/1024.0;
        String str=String.valueOf(d);
        // Keeps at most four characters, so 2.8604... becomes 2.86 and 0.0 stays as it is.
        if (str.length()>4) str=str.substring(0,4);
        Utils.d(str+"MB");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.modifyPassword:
                activity.startThree();
                break;
            case   R.id.update:
                update();
                break;
            case R.id.about:
                startActivity(new Intent(getActivity(), AboutActivity.class));
                break;
            case R.id.finishAll:
                // Asks for confirmation first; onYes finishes only the host activity.
                Help.showDia(getActivity(), "确认退出系统?", new Help.Listener() {
                    @Override
                    public void onYes() {
                        getActivity().finish();
                    }
                });
                break;
        }
    }
    /**
     * Synchronized on this fragment; the update work itself is done by Help.updateApkMy.
     */
    public synchronized void update(){
        Help.updateApkMy(getActivity());
    }
}
