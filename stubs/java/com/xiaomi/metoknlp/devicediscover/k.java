// Stand-in for a part of the Xiaomi push SDK (com.xiaomi.metoknlp.devicediscover.k) that no
// registry serves: a small replacement written for this project from its caller, n.
package com.xiaomi.metoknlp.devicediscover;

import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Asks the server (the url given to execute) for this device's public address; puts the reply
 * into n's result and moves n on to its last step.
 */
class k extends AsyncTask<String, Void, String> {
    private final n manager;

    k(n manager) {
        this.manager = manager;
    }

    @Override
    protected String doInBackground(String... urls) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(urls[0]).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
                return out.toString("UTF-8").trim();
            }
        } catch (IOException e) {
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    @Override
    protected void onPostExecute(String publicIp) {
        if (publicIp != null && manager.e != null) {
            manager.e.d(publicIp);
        }
        manager.c();
    }
}
