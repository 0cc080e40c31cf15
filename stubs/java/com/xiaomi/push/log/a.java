// Stand-in for a part of the Xiaomi push SDK (com.xiaomi.push.log.a) that no registry serves: a
// small replacement written for this project from its caller, push.log.c.
package com.xiaomi.push.log;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Compresses the push logs of a period into a zip file. The logs are the text files in
 * LOG_DIR under the app's files; each line starts with its time ("yyyy-MM-dd HH:mm:ss") and
 * may follow it with a numeric level, lines above the asked level are left out.
 */
class a {
    static final String LOG_DIR = "MiPushLog";
    private static final String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";
    private static final Charset UTF8 = Charset.forName("UTF-8");

    private int level = Integer.MAX_VALUE;

    /** The highest level of the lines kept. */
    void a(int level) {
        this.level = level;
    }

    /**
     * Writes the lines of the period [start, end] into a zip file in dir; that file, or null
     * when the period has no lines.
     */
    File a(Context context, Date start, Date end, File dir) {
        File[] logs = new File(context.getFilesDir(), LOG_DIR).listFiles();
        if (logs == null || logs.length == 0) {
            return null;
        }
        Arrays.sort(logs);
        SimpleDateFormat format = new SimpleDateFormat(TIME_FORMAT, Locale.US);
        StringBuilder kept = new StringBuilder();
        for (File log : logs) {
            if (!log.isFile()) {
                continue;
            }
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(log), UTF8))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    if (inPeriod(line, format, start, end)) {
                        kept.append(line).append('\n');
                    }
                }
            } catch (IOException e) {
                // an unreadable log is left out
            }
        }
        if (kept.length() == 0) {
            return null;
        }
        File zip = new File(dir, "log_" + start.getTime() + "_" + end.getTime() + ".zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("log.txt"));
            out.write(kept.toString().getBytes(UTF8));
            out.closeEntry();
        } catch (IOException e) {
            zip.delete();
            return null;
        }
        return zip;
    }

    private boolean inPeriod(String line, SimpleDateFormat format, Date start, Date end) {
        if (line.length() < TIME_FORMAT.length()) {
            return false;
        }
        try {
            Date time = format.parse(line.substring(0, TIME_FORMAT.length()));
            if (time.before(start) || time.after(end)) {
                return false;
            }
        } catch (ParseException e) {
            return false;
        }
        String[] rest = line.substring(TIME_FORMAT.length()).trim().split("\\s+", 2);
        try {
            return Integer.parseInt(rest[0]) <= level;
        } catch (NumberFormatException e) {
            return true;
        }
    }
}
