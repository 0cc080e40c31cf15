/*
 * Runs a staged collection of device details, held in one shared instance. a(Context) stores the
 * context and sets up the g and h helpers, and b() tears them down. c() moves the counter d_3
 * through stages 0 to 4, each calling one step: f() fills e with Build.MODEL and values read
 * through j, and e() calls m.a with handler j_3. i() starts k on a URL ending in /api/v2/realip,
 * and stage 3 cancels it and hands e's string to the context through h(). Maps arriving through
 * a(HashMap) feed e and advance the stage.
 */
package com.xiaomi.metoknlp.devicediscover;

import android.content.Context;
import android.os.Build;
import android.os.Handler;

import com.xiaomi.metoknlp.a_2;
import com.xiaomi.metoknlp.b_2;

import java.util.ArrayList;
import java.util.HashMap;

public class n {
    private Context h;
    private h f;
    private static n i;
    Object b = new Object();
    private static String a;
    /**
     * Stage counter changed only by c(); at 4 or above, c() does nothing.
     */
    int d_3 = 0;

    private g c;
    d e = new d();

    Handler j_3 = new b(this);
    k g;

    public static n a() {
        if (i == null) {
            i = new n();
        }
        return i;
    }

    // Static entry point that hands a result map to a(HashMap)
    static void access$2200(n manager, HashMap map) {
        manager.a(map);
    }

    /**
     * Example: a map of three entries that includes the j.b key hands the other two values to e.a.
     * A map left empty after that removal does not advance the stage.
     */
    private void a(HashMap map) {
        if (map == null) {
            return;
        }

        String macKey = j.c(h);
        if (e != null && macKey != null) {
            e.g(macKey);
            if (map.containsKey(macKey)) {
                e.h((String) map.get(macKey));
            }
        }

        String wiredKey = j.b(h);
        if (wiredKey != null && map.containsKey(wiredKey)) {
            map.remove(wiredKey);
        }

        if (e != null && map.size() > 0) {
            e.a(new ArrayList<>(map.values()));
            c();
        }
    }


    private void e() {
        m.a(h, j_3, 0);
    }

    private void f() {
        String processName = j.d(h);
        String wifiIp = j.a(h, 2);
        String mobileIp = j.a(h, 1);

        // If any of the three values is null, e is left unfilled, but c() has already set stage 1.
        if (processName == null || wifiIp == null || mobileIp == null) {
            return;
        }

        if (e != null) {
            e.a(Build.MODEL).b(com.xiaomi.metoknlp.a.d.b()).c(processName)
                    .f(wifiIp).e(mobileIp)
                    .a(com.xiaomi.metoknlp.devicediscover.f.a())
                    .b(com.xiaomi.metoknlp.devicediscover.f.b());
        }
    }

    private void g() {
        // Called while c() is in stage 1, so it recurses once: d_3 is already 2, and the nested
        // call sets 3 and runs i().
        c();
    }

    private void h() {
        // Guards on stage 4, which c() sets just before calling this.
        if (d_3 == 4) {
            if (e != null) {
                String result = e.a().a().toString();
                ((a_2) h).a(result);
            }
        }
    }

    //获取公网ip
    private void i() {
        g = new k(this);
        a = b_2.a().e();

        StringBuffer buffer = new StringBuffer(a).append("/api/v2/realip");

        g.execute(buffer.toString());
    }


    public void a(Context context) {
        this.h = context;
        f = new h(this);
        c = new g(context);
        c.b();

        c.a(f);
    }

    /**
     * After teardown c is null, so d() does nothing until a(Context) runs again.
     */
    public void b() {
        if (c != null) {
            c.c();
            c.d();
            c = null;
        }

        f = null;
    }

    // Advances one step per call through the states 0 -> 4
    void c() {
        // Every stage is skipped while b_2.a().f() is false, leaving d_3 unchanged.
        if (!b_2.a().f()) {
            return;
        }

        switch (d_3) {
            case 0:
                d_3 = 1;
                f();
                if (e != null) {
                    e();
                }

                break;
            case 1:
                d_3 = 2;
                g();

                break;
            case 2:
                d_3 = 3;
                i();
                break;
            case 3:
                d_3 = 4;
                // g is created only in i(), so this stage relies on stage 2 having run first.
                g.cancel(true);
                g = null;
                h();
                break;
            default:
                break;
        }
    }

    public void d() {
        if (c != null) {
            c.a();
        }
    }
}
