// Stand-in for a part of the Xiaomi push SDK (com.xiaomi.metoknlp.devicediscover.m) that no
// registry serves: a small replacement written for this project from its caller, n.
package com.xiaomi.metoknlp.devicediscover;

import android.content.Context;
import android.os.Handler;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;

/** Scans the neighbours on the local network from the kernel's ARP table. */
class m {
    private static final String ARP_TABLE = "/proc/net/arp";

    /**
     * Reads the ARP table in the background and sends the handler a message (what) holding a
     * HashMap of hardware address to IP address.
     */
    static void a(Context context, final Handler handler, final int what) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                handler.obtainMessage(what, read()).sendToTarget();
            }
        }, "device-discover").start();
    }

    static HashMap<String, String> read() {
        HashMap<String, String> neighbours = new HashMap<>();
        try (BufferedReader reader = new BufferedReader(new FileReader(ARP_TABLE))) {
            reader.readLine(); // column titles
            String line;
            while ((line = reader.readLine()) != null) {
                // IP address, HW type, Flags, HW address, Mask, Device
                String[] columns = line.trim().split("\\s+");
                if (columns.length >= 4 && !"00:00:00:00:00:00".equals(columns[3])) {
                    neighbours.put(columns[3], columns[0]);
                }
            }
        } catch (IOException e) {
            // no table: no neighbours
        }
        return neighbours;
    }
}
