package com.seldafen.haitao.frame.tools;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads local files.
 */
public class FileTools {

    /**
     * @return the UTF-8 text of the file at path, or null when it does not exist or can't be read
     */
    public static String getJson(String path) {
        if (path == null) {
            return null;
        }
        File file = new File(path);
        if (!file.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            return AssetsTools.readAll(in);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
