/* Replacement for okhttputils' log helper (see request/OkHttpRequest.java). */
package com.zhy.http.okhttp;

import android.util.Log;

public class L {

    public static void i(String msg) {
        Log.i("OkHttp", msg);
    }
}
