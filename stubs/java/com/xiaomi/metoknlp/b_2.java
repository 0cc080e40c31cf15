// Stand-in for a part of the Xiaomi push SDK (com.xiaomi.metoknlp.b_2) that no registry serves:
// a small replacement written for this project from its caller, devicediscover.n.
package com.xiaomi.metoknlp;

/**
 * The device discovery settings. The server that tells the public address is the system
 * property "metoknlp.server" (default http://localhost, this machine); discovery runs while it
 * is set to a non-empty value.
 */
public class b_2 {
    public static final String SERVER_PROPERTY = "metoknlp.server";
    private static final b_2 INSTANCE = new b_2();

    private b_2() {
    }

    public static b_2 a() {
        return INSTANCE;
    }

    /** The base url of the server that tells the public address. */
    public String e() {
        return System.getProperty(SERVER_PROPERTY, "http://localhost");
    }

    /** Whether discovery runs. */
    public boolean f() {
        String server = e();
        return server != null && !server.isEmpty();
    }
}
