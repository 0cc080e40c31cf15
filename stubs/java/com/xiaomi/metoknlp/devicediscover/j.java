// Stand-in for a part of the Xiaomi push SDK (com.xiaomi.metoknlp.devicediscover.j) that no
// registry serves: a small replacement written for this project from its caller, n.
package com.xiaomi.metoknlp.devicediscover;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.List;

/** The device's own addresses and process name. */
class j {
    /** Address type of the mobile network's interface. */
    static final int MOBILE = 1;
    /** Address type of the wifi interface. */
    static final int WIFI = 2;

    /** The wifi interface's hardware address, or null when there is none. */
    static String c(Context context) {
        return mac("wlan");
    }

    /** The wired interface's hardware address, or null when there is none. */
    static String b(Context context) {
        return mac("eth");
    }

    /** The name of this app's process. */
    static String d(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager == null ? null : manager.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pid == Process.myPid()) {
                    return info.processName;
                }
            }
        }
        return context.getPackageName();
    }

    /** The IPv4 address of the wifi (WIFI) or mobile (MOBILE) interface; "" when it has none. */
    static String a(Context context, int type) {
        String[] prefixes = type == WIFI ? new String[]{"wlan"} : new String[]{"rmnet", "ccmni", "pdp"};
        for (NetworkInterface networkInterface : interfaces()) {
            if (!startsWith(networkInterface.getName(), prefixes)) {
                continue;
            }
            for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
                    return address.getHostAddress();
                }
            }
        }
        return "";
    }

    private static boolean startsWith(String name, String[] prefixes) {
        for (String prefix : prefixes) {
            if (name != null && name.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }

    private static List<NetworkInterface> interfaces() {
        try {
            return Collections.list(NetworkInterface.getNetworkInterfaces());
        } catch (SocketException | NullPointerException e) {
            return Collections.emptyList();
        }
    }

    private static String mac(String prefix) {
        for (NetworkInterface networkInterface : interfaces()) {
            if (networkInterface.getName() == null || !networkInterface.getName().startsWith(prefix)) {
                continue;
            }
            try {
                byte[] address = networkInterface.getHardwareAddress();
                if (address == null) {
                    continue;
                }
                StringBuilder text = new StringBuilder();
                for (byte b : address) {
                    if (text.length() > 0) {
                        text.append(':');
                    }
                    text.append(String.format("%02x", b));
                }
                return text.toString();
            } catch (SocketException e) {
                return null;
            }
        }
        return null;
    }
}
