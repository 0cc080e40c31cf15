package com.seldafen.haitao;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSON;
import com.seldafen.haitao.stub.ShopServer;

import org.junit.Test;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import javax.net.ssl.HttpsURLConnection;

/** The stand-in shop server answers over https by the app's host name (hosts file and trust store). */
public class ShopServerTest {

    @Test
    public void appConfigOverHttps() throws Exception {
        ShopServer.start();
        HttpsURLConnection c = (HttpsURLConnection)
                new URL("https://m.samplemall.example/web/app-examine").openConnection();
        assertEquals(200, c.getResponseCode());
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            assertEquals("2000", JSON.parseObject(s.next()).getString("code"));
        }
    }
}
