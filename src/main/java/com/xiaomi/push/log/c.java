/*
 * Task holding one log request. b() builds a file from the logs between the two dates under
 * .logcache in the app's external files directory. c() then queues a new upload entry for that
 * file on j.a and calls b.access$2000 with 0.
 */
package com.xiaomi.push.log;

import java.io.File;
import java.util.Date;

/**
 * Collects the logs of the requested period into a file and queues it for upload.
 */
class c extends b.b_2 {
  final b j;

  final int d;

  final Date e, f;

  final String g;

  final String h;

  final boolean i;

  File a;

  c(b uploader, int level, Date startTime, Date endTime, String tag,
      String fileName, boolean realtime) {
    // b.b_2 is an inner class, so its constructor needs an enclosing b instance, supplied here.
    uploader.super();
    this.j = uploader;
    this.d = level;
    this.e = startTime;
    this.f = endTime;
    this.g = tag;
    this.h = fileName;
    this.i = realtime;
  }

  @Override
  public void b() {
    // Returns early, leaving a null, when this check fails; c() then queues nothing.
    if (!com.xiaomi.channel.commonutils.file.c.d()) {
      return;
    }
    try {
      File cacheDir = new File(j.b_3.getExternalFilesDir(null) + "/.logcache");
      cacheDir.mkdirs();
      if (cacheDir.isDirectory()) {
        a compressor = new a();
        compressor.a(d);
        a = compressor.a(j.b_3, e, f, cacheDir);
      }
    } catch (NullPointerException ex) {
      // A NullPointerException also leaves a null, so no upload is queued.
      return;
    }
  }

  @Override
  public void c() {
    if (a != null && a.exists()) {
      j.a
          .add(j.new c(g, h, a, i));
    }
    // Runs whether or not a file was queued.
    b.access$2000(j, 0L);
  }

}
