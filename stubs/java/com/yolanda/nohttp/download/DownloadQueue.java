/*
 * Replacement for NoHttp 1.0's DownloadQueue (see NoHttp.java): fetches a file over real HTTP on a worker thread,
 * resuming a partial file when asked (isRange) or replacing an old one (isDeleteOld), and reports on the main thread.
 */
package com.yolanda.nohttp.download;

import android.os.Handler;
import android.os.Looper;

import com.yolanda.nohttp.Headers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DownloadQueue {

    private final ExecutorService executor;
    private final Handler main = new Handler(Looper.getMainLooper());

    public DownloadQueue(int threads) {
        executor = Executors.newFixedThreadPool(threads, runnable -> {
            Thread thread = new Thread(runnable, "NoHttp-download");
            thread.setDaemon(true);
            return thread;
        });
    }

    public void add(final int what, final DownloadRequest request, final DownloadListener listener) {
        executor.execute(() -> {
            File file = new File(request.folder, request.fileName);
            try {
                new File(request.folder).mkdirs();
                if (request.isDeleteOld && !request.isRange) {
                    file.delete();
                }
                long rangeSize = request.isRange && file.exists() ? file.length() : 0;
                HttpURLConnection connection = (HttpURLConnection) new URL(request.url).openConnection();
                if (rangeSize > 0) {
                    connection.setRequestProperty("Range", "bytes=" + rangeSize + "-");
                }
                int code = connection.getResponseCode();
                if (code == 416) {
                    // The file is already whole.
                    connection.disconnect();
                    main.post(() -> listener.onFinish(what, file.getAbsolutePath()));
                    return;
                }
                if (code < 200 || code >= 300) {
                    throw new java.io.IOException("HTTP " + code);
                }
                final boolean resume = code == 206;
                final long start = resume ? rangeSize : 0;
                final long allCount = start + connection.getContentLengthLong();
                main.post(() -> listener.onStart(what, resume, start, new Headers(), allCount));
                long count = start;
                try (InputStream in = connection.getInputStream();
                     OutputStream out = new FileOutputStream(file, resume)) {
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                        count += read;
                        final long fileCount = count;
                        final int progress = allCount > 0 ? (int) (fileCount * 100 / allCount) : 0;
                        main.post(() -> listener.onProgress(what, progress, fileCount));
                    }
                } finally {
                    connection.disconnect();
                }
                main.post(() -> listener.onFinish(what, file.getAbsolutePath()));
            } catch (Exception e) {
                main.post(() -> listener.onDownloadError(what, e));
            }
        });
    }
}
