/*
 * Replacement for NoHttp 1.0's RequestQueue (see NoHttp.java): runs requests on worker threads and calls the
 * listener on the main thread: onStart, then onSucceed or onFailed, then onFinish.
 */
package com.yolanda.nohttp;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RequestQueue {

    private final ExecutorService executor;
    private final Handler main = new Handler(Looper.getMainLooper());

    RequestQueue(int threads) {
        executor = Executors.newFixedThreadPool(threads, runnable -> {
            Thread thread = new Thread(runnable, "NoHttp");
            thread.setDaemon(true);
            return thread;
        });
    }

    public <T> void add(final int what, final Request<T> request, final OnResponseListener<T> listener) {
        main.post(() -> listener.onStart(what));
        executor.execute(() -> {
            long start = System.currentTimeMillis();
            Runnable answer;
            try {
                final Response<T> response = new Response<>(request.parse(request.execute()));
                answer = () -> listener.onSucceed(what, response);
            } catch (Exception e) {
                int code = e instanceof Request.HttpStatusException ? ((Request.HttpStatusException) e).code : 0;
                long millis = System.currentTimeMillis() - start;
                answer = () -> listener.onFailed(what, request.url(), null, e, code, millis);
            }
            final Runnable delivered = answer;
            main.post(() -> {
                try {
                    delivered.run();
                } finally {
                    listener.onFinish(what);
                }
            });
        });
    }
}
