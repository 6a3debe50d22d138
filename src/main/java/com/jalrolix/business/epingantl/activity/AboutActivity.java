/*
 * Shows an about screen whose text view lists the app name, a blank line, then the installed
 * version read from the package manager.
 */
package com.jalrolix.business.epingantl.activity;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import com.jalrolix.business.epingantl.base.BaseActivity;
import com.jalrolix.business.epingantl.help.Help;

public class AboutActivity extends BaseActivity {


    private TextView textView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        Help.setTopbar(this, "关于系统");
        textView = (TextView) findViewById(R.id.message);
        textView.setText(getResources().getString(R.string.app_name) + "\n\n");
        textView.append("当前版本" + "  :  " + getVersion(this));
    }

    /**
     * Looks up this package's own PackageInfo with no flags and returns its versionName; if the
     * lookup throws, the trace is printed and the preset "0.0.0" is returned instead.
     */
    private String getVersion(Activity mActivity) {
        String version = "0.0.0";
        PackageManager packageManager = mActivity.getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(mActivity.getPackageName(), 0);
            version = packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return version;
    }


}
