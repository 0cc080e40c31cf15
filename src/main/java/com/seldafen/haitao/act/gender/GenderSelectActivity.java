/*
 * First-start screen where the user picks a gender. Tapping either button stores 1 for man or 2
 * for woman, opens ActMainMenu and closes this screen.
 */
package com.seldafen.haitao.act.gender;

import android.view.View;

import com.seldafen.haitao.R;
import com.seldafen.haitao.act.ActMainMenu;
import com.seldafen.haitao.frame.act.ActManager;
import com.seldafen.haitao.frame.tools.PreferencesService;
import com.seldafen.haitao.mvp.BaseActivity;
import com.seldafen.haitao.mvp.EmptyPresenter;

/**
 * Gender choice on the first start: the chosen gender (1 man, 2 woman) is stored, then the main
 * menu opens in place of this screen.
 */
public class GenderSelectActivity extends BaseActivity<EmptyPresenter> {
    /**
     * Values written by setGender; MAN and WOMAN map to the two buttons.
     */
    public static final int MAN = 1;
    public static final int WOMAN = 2;

    @Override
    protected int getTitleBarId() {
        return 0;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_gender_select;
    }

    @Override
    protected void initData() {
        super.initData();
        setClickableIds(R.id.btn_man, R.id.btn_woman);
    }

    @Override
    public void onClick(View v) {
        // Base handling runs first, then only the two gender buttons are acted on here.
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.btn_man || id == R.id.btn_woman) {
            // The gender is saved before the main menu opens, so the menu can already read it.
            new PreferencesService(this).setGender(id == R.id.btn_man ? MAN : WOMAN);
            ActManager.instance().forwardActivity(this, ActMainMenu.class);
            // Finishing removes this screen, so going back from the main menu does not return to
            // it.
            finish();
        }
    }
}
