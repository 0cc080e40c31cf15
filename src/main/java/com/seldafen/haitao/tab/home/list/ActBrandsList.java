/*
 * Hosts the brand list: initData sets a title whose back action pops this activity through
 * ActManager, then changeFragment places a single BrandsFragment into the root view. The destroyed
 * flag is cleared in initData and set in onDestroy before the superclass teardown.
 */
package com.seldafen.haitao.tab.home.list;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.seldafen.haitao.R;
import com.seldafen.haitao.frame.act.ActManager;
import com.seldafen.haitao.mvp.BaseActivity;
import com.seldafen.haitao.mvp.EmptyPresenter;
import com.seldafen.haitao.tab.discovery.brands.BrandsFragment;

/***
 * ActBrandsList
 * 品牌列表.
 */
public class ActBrandsList extends BaseActivity<EmptyPresenter> {
    private FragmentManager fm;

    boolean destroyed = false;

    @Override
    protected void initData() {
        super.initData();
        destroyed = false;
        title(R.string.STR_HOME_05, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActManager.instance().popActivity();
            }
        });
        fm = getSupportFragmentManager();
        changeFragment();
    }

    /**
     * A recreated activity shows the BrandsFragment the fragment manager restored; otherwise a new
     * one is added. The tag comes from the class name.
     */
    private void changeFragment() {
        FragmentTransaction ft = fm.beginTransaction();
        String tag = "fragment:" + BrandsFragment.class.getName();
        Fragment fragment = fm.findFragmentByTag(tag);
        if (fragment == null) {
            fragment = new BrandsFragment();
        }
        // A fragment that is already added, as after recreation, is only shown, so it is never
        // added a second time under the same tag.
        if (!fragment.isAdded()) {
            ft.add(R.id.root_view, fragment, tag);
        } else {
            ft.show(fragment);
        }
        // Unlike commit, this does not throw when the activity state has already been saved; the
        // change can then be lost if that state is restored.
        ft.commitAllowingStateLoss();
    }

    @Override
    public void onDestroy() {
        destroyed = true;
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.brands_list_layout;
    }
}
