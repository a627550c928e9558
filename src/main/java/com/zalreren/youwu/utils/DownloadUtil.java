/*
 * Downloads a URL into a file through one shared OkHttpClient and reports failure, progress and
 * success to a listener, with every callback posted to the main looper. The request runs on
 * OkHttp's worker thread via enqueue; the body is streamed into the destination file in 8 KB
 * chunks, and a progress event is posted only when the whole percentage changes. On an I/O error
 * or a non-2xx status the partial file is deleted and onDownloadFailed is posted instead of
 * success.
 */
package com.zalreren.youwu.utils;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 文件下载，回调在主线程
 */
public class DownloadUtil {
    private static DownloadUtil downloadUtil;
    private final OkHttpClient okHttpClient = new OkHttpClient();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static synchronized DownloadUtil get() {
        if (downloadUtil == null) {
            downloadUtil = new DownloadUtil();
        }
        return downloadUtil;
    }

    public void download(String url, String destFileDir, String destFileName, OnDownloadListener listener) {
        // Request.Builder.url throws IllegalArgumentException for a malformed URL; catching it
        // means the caller still gets onDownloadFailed, posted like every other callback rather
        // than thrown.
        Request request;
        try {
            request = new Request.Builder().url(url).build();
        } catch (IllegalArgumentException e) {
            handler.post(() -> listener.onDownloadFailed(e));
            return;
        }
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.post(() -> listener.onDownloadFailed(e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                // The file is opened for writing before the status check, so a failed response
                // still creates it, and any earlier file of the same name is overwritten.
                File file = new File(destFileDir, destFileName);
                try (ResponseBody body = response.body(); InputStream is = body.byteStream();
                     FileOutputStream fos = new FileOutputStream(file)) {
                    // Checked inside the try so the failure path deletes the empty file and
                    // reports through onDownloadFailed.
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    // contentLength is -1 when the server sends no length; the total > 0 test
                    // below then keeps progress at 0.
                    long total = body.contentLength();
                    long sum = 0;
                    int last = -1;
                    byte[] buf = new byte[8192];
                    int len;
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        // Multiplying before dividing keeps precision, and long arithmetic avoids
                        // overflow: total 200000 and sum 8192 give 819200 / 200000 = 4 percent.
                        int progress = total > 0 ? (int) (sum * 100 / total) : 0;
                        // last starts at -1, so the first chunk always posts, even at 0 percent;
                        // with an unknown length that single 0 is the only progress event.
                        if (progress != last) {
                            last = progress;
                            handler.post(() -> listener.onDownloading(progress));
                        }
                    }
                    fos.flush();
                    // Posted only after the whole body has been read and flushed.
                    handler.post(() -> listener.onDownloadSuccess(file));
                } catch (IOException e) {
                    // The try-with-resources has already closed the streams when this runs, so the
                    // partial file can be deleted.
                    file.delete();
                    handler.post(() -> listener.onDownloadFailed(e));
                }
            }
        });
    }

    public interface OnDownloadListener {
        void onDownloadSuccess(File file);

        void onDownloading(int progress);

        void onDownloadFailed(Exception e);
    }
}
