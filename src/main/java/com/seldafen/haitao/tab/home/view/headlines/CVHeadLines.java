package com.seldafen.haitao.tab.home.view.headlines;

import android.content.Context;

import com.seldafen.haitao.tab.home.view.CVHomeModule;

/**
 * Headlines module (type 106): the news lines of the home page.
 */
public class CVHeadLines extends CVHomeModule {
    public CVHeadLines(Context context) {
        super(context);
    }
}
