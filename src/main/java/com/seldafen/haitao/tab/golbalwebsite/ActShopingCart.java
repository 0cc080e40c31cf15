/*
 * Hosts one FMShopingCart fragment in R.id.root_view. initData runs the base setup, then
 * setupContentView, then changeFragment, which reuses a fragment restored under its tag instead of
 * creating another.
 */
package com.seldafen.haitao.tab.golbalwebsite;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.seldafen.haitao.R;
import com.seldafen.haitao.mvp.BaseActivity;
import com.seldafen.haitao.mvp.EmptyPresenter;

public class ActShopingCart extends BaseActivity<EmptyPresenter> {

    @Override
    protected void initData() {
        super.initData();
        setupContentView();
        changeFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.brands_list_layout;
    }

    private void changeFragment() {
        final FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        // The tag is the full class name, e.g.
        // "fragment:com.seldafen.haitao.tab.golbalwebsite.FMShopingCart". A recreated activity
        // finds the fragment the fragment manager restored under it.
        String tag = "fragment:" + FMShopingCart.class.getName();
        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        if (fragment == null) {
            fragment = new FMShopingCart();
        }
        // A restored fragment is already added, and adding it again would put a duplicate in the
        // container, so it is shown instead.
        if (!fragment.isAdded()) {
            transaction.add(R.id.root_view, fragment, tag);
        } else {
            transaction.show(fragment);
        }

        // Unlike commit(), this does not throw when the activity state was already saved; in that
        // case the transaction can be lost on restore.
        transaction.commitAllowingStateLoss();
    }
}
