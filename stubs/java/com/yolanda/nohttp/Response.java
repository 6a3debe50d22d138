/* Replacement for NoHttp 1.0's Response (see NoHttp.java): the parsed answer of a request. */
package com.yolanda.nohttp;

public class Response<T> {

    private final T result;

    Response(T result) {
        this.result = result;
    }

    public T get() {
        return result;
    }
}
