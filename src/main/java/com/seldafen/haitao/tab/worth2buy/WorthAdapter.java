/*
 * Multi-type list adapter for feed items that picks a row provider from each item's type field.
 * Types 1 to 7 map to their own view type, and any other value maps to 0. setType passes a value
 * into three of the providers and registers all providers again. setData drops items whose ids are
 * flagged as hidden ads before showing the list, and removeItem takes out a single ad row.
 */
package com.seldafen.haitao.tab.worth2buy;

import android.text.TextUtils;

import com.chad.library.adapter.base.MultipleItemRvAdapter;
import com.seldafen.haitao.tab.home.model.AdBean;
import com.seldafen.haitao.tab.home.model.MHomeItemEntity;
import com.seldafen.haitao.tab.provider.Article3Provider;
import com.seldafen.haitao.tab.provider.ArticleProvider;
import com.seldafen.haitao.tab.provider.ChoiceProvider1;
import com.seldafen.haitao.tab.provider.ChoiceProvider2;
import com.seldafen.haitao.tab.provider.ProductProvider;
import com.seldafen.haitao.tab.provider.RecommendProvider;
import com.seldafen.haitao.tab.provider.WorthBrandProvider;
import com.seldafen.haitao.tab.provider.WorthDefaultProvider;
import com.seldafen.haitao.util.Utils;

import java.util.List;

public class WorthAdapter extends MultipleItemRvAdapter {
  /**
   * Zero until setType runs, so any providers registered before that get 0.
   */
  private int type;
  public static final int RECOMMEND = 1;
  public static final int PRODUCT = 2;
  public static final int ARTICLE = 3;
  public static final int ARTICLE3 = 4;
  public static final int CHOICE1 = 5;
  public static final int CHOICE2 = 6;
  public static final int BRANDS = 7;

  public WorthAdapter() {
    this(null);
  }

  public WorthAdapter(List data) {
    super(data);
    finishInitialize();
  }

  @Override
  protected int getViewType(Object t) {
    return getEntityViewType((MHomeItemEntity) t);
  }

  /**
   * For example, type 5 gives view type 5, and type 9 gives 0.
   */
  protected int getEntityViewType(MHomeItemEntity item) {
    switch (item.getType()) {
      case RECOMMEND:
      case PRODUCT:
      case ARTICLE:
      case ARTICLE3:
      case CHOICE1:
      case CHOICE2:
      case BRANDS:
        return item.getType();
      default:
        return 0;
    }
  }

  @Override
  public void registerItemProvider() {
    mProviderDelegate.registerProvider(new RecommendProvider());
    mProviderDelegate.registerProvider(new ProductProvider());
    mProviderDelegate.registerProvider(new ArticleProvider());
    mProviderDelegate.registerProvider(new Article3Provider());
    mProviderDelegate.registerProvider(new ChoiceProvider1().setType(type));
    mProviderDelegate.registerProvider(new ChoiceProvider2().setType(type));
    mProviderDelegate.registerProvider(new WorthBrandProvider().setType(type));
    mProviderDelegate.registerProvider(new WorthDefaultProvider());
  }

  public WorthAdapter setType(int type) {
    this.type = type;
    // The providers registered anew take the type (the later one of a view type replaces it).
    registerItemProvider();
    return this;
  }

  public void setData(List<MHomeItemEntity> list) {
    if (null != list && !list.isEmpty()) {
      // Walking from the end means a removal never shifts indexes not yet visited. With [a, b, c]
      // and b hidden: i=2 keeps c, i=1 removes b, i=0 keeps a. The caller's list itself is
      // changed.
      for (int i = list.size() - 1; i >= 0; i--) {
        if (Utils.isAdHide(list.get(i).getId())) {
          list.remove(i);
        }
      }
    }
    // A null or empty list is passed on unchanged.
    setNewData(list);
  }

  public void removeItem(AdBean adBean) {
    List<MHomeItemEntity> data = getData();
    for (int i = 0; i < data.size(); i++) {
      // TextUtils.equals treats two nulls as equal and a single null as unequal.
      if (TextUtils.equals(data.get(i).getId(), adBean.getAdId())) {
        data.remove(i);
        notifyItemRemoved(i);
        // Only the first match is removed, and only its position is notified.
        return;
      }
    }
  }
}
