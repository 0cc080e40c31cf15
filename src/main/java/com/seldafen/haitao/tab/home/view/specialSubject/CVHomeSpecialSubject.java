package com.seldafen.haitao.tab.home.view.specialSubject;

import android.content.Context;

import com.seldafen.haitao.tab.home.view.CVHomeModule;

/**
 * Special subject module (type 102): themed entries of the home page.
 */
public class CVHomeSpecialSubject extends CVHomeModule {
    public CVHomeSpecialSubject(Context context) {
        super(context);
    }
}
