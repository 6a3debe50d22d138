/*
 * Starts the app update through UpdateUtil, using the download and check addresses built from
 * Config, when a network is available. Otherwise it shows a short network-error toast.
 */
package com.jalrolix.business.epingantl.helper;

import android.app.Activity;
import android.widget.Toast;

import com.jalrolix.enterprise.util.UpdateUtil;

public class Help {
	public static void  updateApk(Activity activity){
		if(Config.isConnectInternet(activity)){
			UpdateUtil updateUtil = new UpdateUtil(activity,activity,Config.updateURL + Config.updateURL_down,Config.updateURL + Config.updateURL_check,Config.apk_name);
			updateUtil.upDateVersion();
		}else{
			Toast.makeText(activity, "网络异常！", Toast.LENGTH_SHORT).show();
		}
	}
}
