package com.xiaomi.metoknlp.devicediscover;

import static org.junit.Assert.assertEquals;

import android.content.ContextWrapper;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Build;

import com.seldafen.haitao.TestSupport;
import com.seldafen.haitao.stub.ShopServer;
import com.xiaomi.metoknlp.a_2;
import com.xiaomi.metoknlp.b_2;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 29: device discovery walks its steps 0 to 4 and hands the result to its context. */
@RunWith(RobolectricTestRunner.class)
public class XiaomiDiscoveryTest {

    /** The context that receives the result. */
    static class Receiver extends ContextWrapper implements a_2 {
        String result;

        Receiver() {
            super(RuntimeEnvironment.getApplication());
        }

        @Override
        public void a(String result) {
            this.result = result;
        }
    }

    @After
    public void tearDown() {
        System.clearProperty(b_2.SERVER_PROPERTY);
    }

    @Test
    public void walksToResultWithPublicAddress() throws Exception {
        ShopServer server = TestSupport.freshServer();
        System.setProperty(b_2.SERVER_PROPERTY, "http://m.samplemall.example");
        Receiver receiver = new Receiver();
        n discovery = new n();
        discovery.a(receiver);

        discovery.d(); // connected: step 0 collects the device, then scans the neighbours
        // with neighbours the scan moves on by itself; without, the next network change does
        if (!TestSupport.until(() -> discovery.d_3 > 1, 2000)) {
            receiver.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        }
        TestSupport.waitFor(() -> receiver.result != null);
        discovery.b();

        assertEquals(4, discovery.d_3);
        JSONObject result = new JSONObject(receiver.result);
        assertEquals(Build.MODEL, result.getString("model"));
        assertEquals(receiver.getPackageName(), result.getString("process"));
        assertEquals(server.last("m.samplemall.example/api/v2/realip").remote, result.getString("publicIp"));
    }
}
