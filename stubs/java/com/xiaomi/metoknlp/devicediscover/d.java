// Stand-in for a part of the Xiaomi push SDK (com.xiaomi.metoknlp.devicediscover.d) that no
// registry serves: a small replacement written for this project from its callers, n and k.
package com.xiaomi.metoknlp.devicediscover;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** Collects the facts of one device discovery: device, addresses, neighbours. */
public class d {
    private final JSONObject json = new JSONObject();

    private d put(String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return this;
    }

    public d a(String model) {
        return put("model", model);
    }

    public d b(String osVersion) {
        return put("os", osVersion);
    }

    public d c(String processName) {
        return put("process", processName);
    }

    /** The public address, as the server told it. */
    public d d(String publicIp) {
        return put("publicIp", publicIp);
    }

    public d e(String mobileIp) {
        return put("mobileIp", mobileIp);
    }

    public d f(String wifiIp) {
        return put("wifiIp", wifiIp);
    }

    public d a(long time) {
        return put("time", time);
    }

    public d b(int apiLevel) {
        return put("api", apiLevel);
    }

    /** This device's own wifi hardware address. */
    public d g(String mac) {
        return put("mac", mac);
    }

    /** This device's address on the local network. */
    public d h(String lanIp) {
        return put("lanIp", lanIp);
    }

    /** The addresses of the neighbours on the local network. */
    public d a(List<?> neighbours) {
        return put("neighbours", new JSONArray(new ArrayList<Object>(neighbours)));
    }

    /** The result so far. */
    public Result a() {
        return new Result(json.toString());
    }

    /** A finished result; a() gives it as JSON. */
    public static class Result {
        private final String text;

        Result(String text) {
            this.text = text;
        }

        public JSONObject a() {
            try {
                return new JSONObject(text);
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
