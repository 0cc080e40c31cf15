package com.seldafen.haitao.tab.home.list;

import com.seldafen.haitao.mvp.EmptyPresenter;

/**
 * Topic list page (forward code 99995): the entries of the topic that the "web" and
 * "param" extras name, under the "title" extra.
 */
public class ActTopicList extends ActForwardModuleList<EmptyPresenter> {
}
