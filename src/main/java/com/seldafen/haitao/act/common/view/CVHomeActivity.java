package com.seldafen.haitao.act.common.view;

import android.content.Context;

import com.seldafen.haitao.tab.home.view.CVHomeModule;

/**
 * Activity module (type 109): the activity entries.
 */
public class CVHomeActivity extends CVHomeModule {
    public CVHomeActivity(Context context) {
        super(context);
    }
}
