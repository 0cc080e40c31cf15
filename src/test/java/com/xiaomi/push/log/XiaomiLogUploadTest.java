/*
 * Runs one period collection on a Robolectric context and checks what gets queued. The test writes
 * a log file of four time-stamped lines under the app's files and calls the uploader with a time
 * window. It waits for the uploader's a field to fill, then opens the queued zip and checks that
 * only the lines inside the window are there.
 */
package com.xiaomi.push.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Environment;

import com.seldafen.haitao.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Scanner;
import java.util.zip.ZipFile;

/** Job 30: the logs of a period go into a zip file under the app's files, queued for upload. */
@RunWith(RobolectricTestRunner.class)
public class XiaomiLogUploadTest {

    @Test
    public void collectsPeriodAndQueuesIt() throws Exception {
        // External storage is marked mounted because the queued file is expected under
        // getExternalFilesDir.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Context app = RuntimeEnvironment.getApplication();
        File logs = new File(app.getFilesDir(), a.LOG_DIR);
        logs.mkdirs();
        Files.write(new File(logs, "log1.txt").toPath(), ("2024-05-01 09:00:00 before\n"
                + "2024-05-01 10:30:00 inside one\n2024-05-01 11:00:00 inside two\n"
                + "2024-05-01 12:00:01 after\n").getBytes(StandardCharsets.UTF_8));
        SimpleDateFormat time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);

        b uploader = new b(app);
        // The window runs from 10:00:00 to 12:00:00, so the 09:00:00 and 12:00:01 lines fall
        // outside it and the 10:30:00 and 11:00:00 lines fall inside.
        uploader.a(9, time.parse("2024-05-01 10:00:00"), time.parse("2024-05-01 12:00:00"), "tag", "name", false);
        TestSupport.waitFor(() -> !uploader.a.isEmpty());

        b.c queued = uploader.a.peek();
        assertEquals("name", queued.b);
        assertEquals(new File(app.getExternalFilesDir(null), ".logcache"), queued.c.getParentFile());
        try (ZipFile zip = new ZipFile(queued.c)) {
            // The \A delimiter makes next() return the whole first entry as one string.
            String text = new Scanner(zip.getInputStream(zip.entries().nextElement()), "UTF-8").useDelimiter("\\A").next();
            assertTrue(text.contains("inside one") && text.contains("inside two"));
            assertFalse(text.contains("before") || text.contains("after"));
        }
    }
}
