// Part of the stand-in shop server (see ShopServer): the PushApi endpoints.
package com.seldafen.haitao.stub;

/** Push area endpoint: the public address of the caller, as asked by the device discovery (metoknlp). */
public final class PushApi {

    private PushApi() {
    }

    public static void register(ShopServer server) {
        // devicediscover.k, GET <metoknlp.server>/api/v2/realip: the caller's address as plain text
        server.on("m.samplemall.example/api/v2/realip", req -> ShopServer.text(req.remote));
    }
}
