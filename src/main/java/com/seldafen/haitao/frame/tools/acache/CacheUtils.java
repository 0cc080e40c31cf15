/*
 * Stores two text values as UTF-8 files, named by key, in an acache folder under the cache
 * directory. Writing null deletes the file, and reading a missing file gives null. All reads and
 * writes hold one static lock, so calls from different instances and threads never interleave on a
 * file. instance() makes a new object on each call after making sure the folder exists.
 */
package com.seldafen.haitao.frame.tools.acache;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * File cache of the home page and user info replies, in the app's cache folder.
 */
public class CacheUtils {
    private static final String KEY_HOME_PAGE = "home_page";
    private static final String KEY_USER_INFO = "user_info";

    private static final Object LOCK = new Object();

    private final File dir;

    private CacheUtils(File dir) {
        this.dir = dir;
    }

    /**
     * @return the cache, or null when the cache folder can't be made
     */
    public static CacheUtils instance(Context context) {
        File dir = new File(context.getCacheDir(), "acache");
        // Null comes back only when the folder is missing and can't be created; callers must check
        // for it.
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        return new CacheUtils(dir);
    }

    public String getHomePage() {
        return read(KEY_HOME_PAGE);
    }

    public void saveHomePage(String json) {
        write(KEY_HOME_PAGE, json);
    }

    public String getUserInfo() {
        return read(KEY_USER_INFO);
    }

    public void saveUserInfo(String json) {
        write(KEY_USER_INFO, json);
    }

    private String read(String key) {
        synchronized (LOCK) {
            return readFile(new File(dir, key));
        }
    }

    private static String readFile(File file) {
        if (!file.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            // The buffer is sized from the file length, and the loop keeps reading because read()
            // may return fewer bytes than asked for.
            byte[] data = new byte[(int) file.length()];
            int off = 0;
            int n;
            while (off < data.length && (n = in.read(data, off, data.length - off)) != -1) {
                off += n;
            }
            // Decoding only off bytes means a file that shrank during the read yields just the
            // bytes actually read.
            return new String(data, 0, off, StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    private void write(String key, String value) {
        synchronized (LOCK) {
            writeFile(new File(dir, key), value);
        }
    }

    private static void writeFile(File file, String value) {
        if (value == null) {
            // delete() on a missing file just returns false, so saving null twice is harmless.
            file.delete();
            return;
        }
        // FileOutputStream truncates the old file, so a shorter value leaves no stale bytes
        // behind.
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(value.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
