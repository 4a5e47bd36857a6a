/*
 * Downloads a URL on OkHttp's background threads into a pdf folder under the app cache, then posts
 * the outcome to the Listener through a main-looper Handler. download() builds the request and the
 * file name on the calling thread. The enqueued callback then either streams the body to disk and
 * posts showPdf, posts onLoadError for a non-2xx status, or posts onError for a malformed URL, a
 * network failure or a write failure.
 */
package com.rallevel.homepluslib.widget.pdf.download;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads a PDF into the app's cache and reports the local file to its Listener, on the main
 * thread.
 */
public class PdfDownloader {

    /**
     * One client for all instances, so every download shares its connection pool and dispatcher
     * threads.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final Context context;
    private final Listener listener;
    /**
     * OkHttp calls back on a background thread, so each listener call is posted here to run on the
     * main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public PdfDownloader(Context context, Listener listener) {
        // Only the application context is kept, so a pending download holds no reference to the
        // caller's activity.
        this.context = context.getApplicationContext();
        this.listener = listener;
    }

    public void download(String url) {
        final Request request;
        // Request.Builder.url throws IllegalArgumentException for a malformed URL; that is
        // reported through onError and no call is made.
        try {
            request = new Request.Builder().url(url).build();
        } catch (RuntimeException e) {
            deliverError(e);
            return;
        }
        String segment = Uri.parse(url).getLastPathSegment();
        // The name is taken from the URL's last path segment: .../files/report.pdf?v=2 gives
        // report.pdf, because the query is not part of the path. .../files/42 gives document.pdf.
        // Downloads with the same name write to the same file.
        final String name = segment != null && segment.endsWith(".pdf") ? segment : "document.pdf";
        final File file = new File(new File(context.getCacheDir(), "pdf"), name);
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverError(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // A non-2xx status is reported with its code and a sub-code of 0, and nothing
                    // is saved.
                    if (!response.isSuccessful()) {
                        final int code = response.code();
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onLoadError(code, 0);
                            }
                        });
                        return;
                    }
                    file.getParentFile().mkdirs();
                    // Both streams are closed before showPdf is posted, so the file is complete
                    // when the listener opens it.
                    try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        int read;
                        while ((read = in.read(buffer)) != -1) {
                            out.write(buffer, 0, read);
                        }
                    }
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.showPdf(file.getAbsolutePath(), name);
                        }
                    });
                } catch (IOException e) {
                    deliverError(e);
                } finally {
                    // This releases the connection whether the body was saved, rejected for its
                    // status or failed mid-copy.
                    response.close();
                }
            }
        });
    }

    private void deliverError(final Exception e) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onError(e);
            }
        });
    }

    public interface Listener {
        /** The PDF is saved at pdfPath. */
        void showPdf(String pdfPath, String pdfName);

        /** The download failed (no connection, bad URL, write error). */
        void onError(Exception e);

        /** The server answered with an HTTP error code. */
        void onLoadError(int errorCode, int subCode);
    }
}
