package com.seldafen.haitao.tab.topic;


import com.seldafen.haitao.R;
import com.seldafen.haitao.mvp.BaseActivity;
import com.seldafen.haitao.mvp.EmptyPresenter;
import com.seldafen.haitao.tab.topic.my.MyFragment;

/**
 * A post author's community home (forward 99801: extras web and param): the "my" page of that
 * user, shown without the login prompt.
 */
public class PostAuthorActivity extends BaseActivity<EmptyPresenter> {

    @Override
    protected int getLayoutId() {
        return R.layout.act_post_author;
    }

    @Override
    protected void initData() {
        setTitleBar("TA的主页", popOnClick);
        getSupportFragmentManager().beginTransaction()
                .add(R.id.root_view, new MyFragment().setData(false, getIntent().getStringExtra("web"),
                        getIntent().getStringExtra("param")))
                .commitAllowingStateLoss();
    }
}
