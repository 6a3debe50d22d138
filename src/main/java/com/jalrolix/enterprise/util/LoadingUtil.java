/*
 * Broadcast receiver that only prints a fixed line when constructed and when it receives, reading
 * nothing from the context or intent.
 */
package com.jalrolix.enterprise.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class LoadingUtil extends BroadcastReceiver {


	public LoadingUtil()
	{
		System.out.println("Loading..........");
	}
	@Override
	public void onReceive(Context context, Intent intent) {
		System.out.println("进入loading拦截器中");
	}

}
