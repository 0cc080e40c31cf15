package com.seldafen.haitao.frame.tools;

import com.seldafen.haitao.frame.app.AppGlobal;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Reads text files from the app's assets.
 */
public class AssetsTools {

    /**
     * @return the UTF-8 text of the asset, or null when it can't be read
     */
    public static String getFromAssets(String fileName) {
        try (InputStream in = AppGlobal.getInstance().getAssets().open(fileName)) {
            return readAll(in);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
