package com.seldafen.haitao.util;

import android.net.Uri;
import android.text.TextUtils;

import com.seldafen.haitao.net.IDs;

/**
 * Tells the shop's own web pages from foreign sites.
 */
public class WebSites {

    /**
     * @return whether the url's host is one of the shop's (ends with IDs.getScope())
     */
    public boolean isHaitaoWeb(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        return host != null && host.toLowerCase().endsWith(IDs.getScope());
    }
}
