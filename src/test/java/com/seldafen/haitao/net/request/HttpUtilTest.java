/*
 * Drives HttpUtil's get and post against ShopServer handlers set up in setUp, and checks what
 * reaches a Recorder, a BaseResponse subclass that only stores what its callbacks were given. Each
 * test fires one request, then polls with waitFor until finish has set the finished field, because
 * the callbacks arrive after the call returns. The assertions then read the Recorder: parsed data
 * on success, and the code and message on a server error or a refused connection.
 */
package com.seldafen.haitao.net.request;

import static com.seldafen.haitao.TestSupport.freshServer;
import static com.seldafen.haitao.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.util.ArrayMap;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.seldafen.haitao.mvp.BaseResponse;
import com.seldafen.haitao.net.IDs;
import com.seldafen.haitao.stub.ShopServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

/** HttpUtil with BaseResponse against the stand-in server: parsed success, error code, no server. */
@RunWith(RobolectricTestRunner.class)
public class HttpUtilTest {
    /**
     * Handlers are keyed by host and path with no scheme, so the https URL in the error test
     * reaches the same handler set as an http one would.
     */
    private static final String HOST = "m.samplemall.example";

    private ShopServer server;

    /** A reply item, as the app's beans are. */
    public static class Item {
        private String name;
        private int count;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }
    }

    /** Records what a BaseResponse was told. */
    private static class Recorder<T> extends BaseResponse<T> {
        T data;
        int code;
        String message;
        Boolean finished;

        @Override
        public void success(T t) {
            data = t;
        }

        @Override
        public void failure(int code, String message, Throwable error) {
            this.code = code;
            this.message = message;
        }

        @Override
        public void finish(boolean success) {
            finished = success;
        }
    }

    @Before
    public void setUp() {
        // A new server for each test, so handlers changed or requests recorded in one test do not
        // carry into the next.
        server = freshServer();
        // Answers one item per name posted in "names", counting the name's letters.
        server.on(HOST + "/test/items", req -> {
            JSONArray items = new JSONArray();
            // Missing "names" defaults to "", and "".split(",") yields one empty string, so such a
            // request would get one item with count 0; "bag,shoe" yields bag (3) and shoe (4), in
            // the order posted.
            for (String name : req.param("names", "").split(",")) {
                JSONObject item = new JSONObject();
                item.put("name", name);
                item.put("count", name.length());
                items.add(item);
            }
            return ShopServer.ok(items);
        });
        server.on(HOST + "/test/closed", req -> ShopServer.fail("40000009", "请先登录"));
    }

    @Test
    public void successIsParsedIntoTheSubclassType() {
        Map<String, Object> params = new ArrayMap<>();
        params.put("names", "bag,shoe");
        // The empty braces make an anonymous subclass, whose generic superclass records List<Item>
        // at runtime, so the reply can be parsed into that type.
        Recorder<List<Item>> response = new Recorder<List<Item>>() {
        };
        HttpUtil.get("http://" + HOST + "/test/items", params, response);
        waitFor(() -> response.finished != null);

        assertTrue(response.finished);
        assertEquals(2, response.data.size());
        // Index 1 is "shoe" because the handler keeps the posted order; its count is 4, its number
        // of letters.
        Item shoe = response.data.get(1);
        assertEquals("shoe", shoe.getName());
        assertEquals(4, shoe.getCount());
        // getData on BaseResponse is expected to hand back the same list that success received.
        assertEquals(response.data, response.getData());
    }

    @Test
    public void errorCodeReachesFailureWithItsMessage() {
        Recorder<Item> response = new Recorder<Item>() {
        };
        // No params are posted; the handler fails whatever the request holds.
        HttpUtil.post("https://" + HOST + "/test/closed", response);
        waitFor(() -> response.finished != null);

        // A server error ends with finish(false), and success never runs, so data stays null.
        assertFalse(response.finished);
        assertNull(response.data);
        // The server's string code "40000009" must arrive at failure as the int IDs.UNLOGIN, with
        // the server's message passed through unchanged.
        assertEquals(IDs.UNLOGIN, response.code);
        assertEquals("请先登录", response.message);
    }

    @Test
    public void refusedConnectionReachesFailure() {
        Recorder<Item> response = new Recorder<Item>() {
        };
        // Nothing listens on port 9 of the loopback.
        HttpUtil.get("http://" + HOST + ":9/test/items", response);
        waitFor(() -> response.finished != null);

        // No handler is reached: the failure carries IDs.HTTP_CONNECT_ERR and a fixed network
        // message, not anything from the server.
        assertFalse(response.finished);
        assertNull(response.data);
        assertEquals(IDs.HTTP_CONNECT_ERR, response.code);
        assertEquals("网络连接不通，请检查网络", response.message);
    }
}
