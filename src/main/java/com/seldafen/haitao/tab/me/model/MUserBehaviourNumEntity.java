package com.seldafen.haitao.tab.me.model;

/**
 * The user's counts on the me tab: collected goods and footprints.
 */
public class MUserBehaviourNumEntity {
    private int collection;
    private int footprint;

    public int getCollection() {
        return collection;
    }

    public void setCollection(int collection) {
        this.collection = collection;
    }

    public int getFootprint() {
        return footprint;
    }

    public void setFootprint(int footprint) {
        this.footprint = footprint;
    }
}
