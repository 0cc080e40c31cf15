// Stand-in for a part of the Xiaomi push SDK (com.xiaomi.push.log.b) that no registry serves: a
// small replacement written for this project from its caller, push.log.c.
package com.xiaomi.push.log;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Uploads the push logs: tasks (b_2) run their work in the background and finish on the main
 * thread; collected log files wait in a queue (upload items, c) and are posted to the url in
 * the system property UPLOAD_URL_PROPERTY; while it is not set they stay queued.
 */
public class b {
    public static final String UPLOAD_URL_PROPERTY = "xiaomi.push.log.upload";

    /** A task: b() runs in the background, then c() on the main thread. */
    abstract class b_2 {
        public abstract void b();

        public abstract void c();
    }

    /** A log file waiting for upload, with its tag and name. */
    class c {
        final String a;
        final String b;
        final File c;
        final boolean d;

        c(String tag, String fileName, File file, boolean realtime) {
            this.a = tag;
            this.b = fileName;
            this.c = file;
            this.d = realtime;
        }
    }

    final Context b_3;
    /** The files waiting for upload. */
    final ConcurrentLinkedQueue<c> a = new ConcurrentLinkedQueue<>();
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public b(Context context) {
        this.b_3 = context;
    }

    /** Collects the logs of [start, end] up to level into a file and queues it for upload. */
    public void a(int level, Date start, Date end, String tag, String fileName, boolean realtime) {
        a(new com.xiaomi.push.log.c(this, level, start, end, tag, fileName, realtime));
    }

    void a(final b_2 task) {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                task.b();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        task.c();
                    }
                });
            }
        });
    }

    /** Uploads the queued files after the delay (ms). */
    static void access$2000(final b uploader, long delay) {
        uploader.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                uploader.d();
            }
        }, delay);
    }

    private void d() {
        final String url = System.getProperty(UPLOAD_URL_PROPERTY);
        if (url == null || url.isEmpty()) {
            return;
        }
        // take what is queued now: a failed upload goes back for the next round, not this one
        List<c> queued = new ArrayList<>(a);
        a.removeAll(queued);
        for (final c upload : queued) {
            worker.execute(new Runnable() {
                @Override
                public void run() {
                    if (!post(url, upload)) {
                        a.add(upload);
                    } else {
                        upload.c.delete();
                    }
                }
            });
        }
    }

    /** Posts the file's bytes; true when the server took it. */
    private static boolean post(String url, c item) {
        HttpURLConnection connection = null;
        try {
            String target = url + (url.contains("?") ? "&" : "?") + "tag=" + URLEncoder.encode(item.a == null ? "" : item.a, "UTF-8")
                    + "&name=" + URLEncoder.encode(item.b == null ? "" : item.b, "UTF-8");
            connection = (HttpURLConnection) new URL(target).openConnection();
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/zip");
            try (InputStream in = new FileInputStream(item.c); OutputStream out = connection.getOutputStream()) {
                byte[] buffer = new byte[4096];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            }
            return connection.getResponseCode() / 100 == 2;
        } catch (IOException e) {
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
