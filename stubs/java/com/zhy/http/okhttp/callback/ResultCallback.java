/* Replacement for okhttputils' ResultCallback (see request/OkHttpRequest.java): the answer, read into T. */
package com.zhy.http.okhttp.callback;

import com.squareup.okhttp.Request;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class ResultCallback<T> {

    /** T, read from the subclass's declaration. */
    public final Type mType;

    public ResultCallback() {
        mType = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }

    public abstract void onError(Request request, Exception e);

    public abstract void onResponse(T response);
}
