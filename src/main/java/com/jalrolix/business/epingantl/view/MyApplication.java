/*
 * Initializes NoHttp once when the application starts and publishes one shared request queue and
 * one download queue as static fields. ImageLoader and UpdateAPK use these queues, so they are
 * null until onCreate has run.
 */
package com.jalrolix.business.epingantl.view;

import android.app.Application;

import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestQueue;
import com.yolanda.nohttp.download.DownloadQueue;

    /**
     * 用户自定义一个应用程序类。当应用程序运行时先执行该类,
     * 并在AndroidManifest.xml中配置该类
     */


public class MyApplication extends Application {
    public static RequestQueue requestQueue;
    public static DownloadQueue downloadQueue;
    @Override
    public void onCreate() {
        super.onCreate();

        NoHttp.init(this);
        requestQueue = NoHttp.newRequestQueue();
        downloadQueue= NoHttp.newDownloadQueue();



    }

    private void sss(){
    }
}
