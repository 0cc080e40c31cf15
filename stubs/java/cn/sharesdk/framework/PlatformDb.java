// Stand-in for ShareSDK's cn.sharesdk.framework.PlatformDb (not served by any registry): a plain
// stand-in written for this project.
package cn.sharesdk.framework;

import java.util.HashMap;

/** What a platform keeps of the signed-in account: id, name, icon, token. */
public class PlatformDb {
    private final HashMap<String, String> values = new HashMap<>();

    public String get(String key) {
        return values.get(key);
    }

    public void put(String key, String value) {
        values.put(key, value);
    }

    public String getUserId() {
        return get("userID");
    }

    public String getUserName() {
        return get("nickname");
    }

    public String getUserIcon() {
        return get("icon");
    }

    public String getToken() {
        return get("token");
    }

    void removeAccount() {
        values.clear();
    }

    HashMap<String, Object> toMap() {
        return new HashMap<String, Object>(values);
    }
}
