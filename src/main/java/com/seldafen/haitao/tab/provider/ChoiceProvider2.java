/*
 * Reuses the large-picture choice row of ChoiceProvider1 under its own view type and changes only
 * the subtitle text, which becomes the children's titles.
 */
package com.seldafen.haitao.tab.provider;

import com.seldafen.haitao.tab.home.model.MHomeItemEntity;
import com.seldafen.haitao.tab.worth2buy.WorthAdapter;

/**
 * Row of a handpicked set: its title and the titles of its items.
 */
public class ChoiceProvider2 extends ChoiceProvider1 {

    @Override
    public int viewType() {
        return WorthAdapter.CHOICE2;
    }

    @Override
    protected String subtitle(MHomeItemEntity data) {
        StringBuilder titles = new StringBuilder();
        if (data.getChildList() != null) {
            for (MHomeItemEntity child : data.getChildList()) {
                // The separator goes before every title except the first, so children A, B and C
                // give "A / B / C". No children, or a null list, give an empty string.
                titles.append(titles.length() == 0 ? "" : " / ").append(child.getTitle());
            }
        }
        return titles.toString();
    }
}
