/*
 * Holds one index-bar group of brands, a group label and its brand list, and reports that label as
 * the tag SuspensionHelper asks for.
 */
package com.seldafen.haitao.tab.discovery.brands.model;

import com.seldafen.haitao.indexbar.SuspensionHelper;

import java.util.List;

public class MBrandSortListEntity implements SuspensionHelper {

    private String vanguard;
    private List<MBrandSortEntity> brand;

    public void setVanguard(String vanguard) {
        this.vanguard = vanguard;
    }

    public String getVanguard() {
        return vanguard;
    }

    public void setBrand(List<MBrandSortEntity> brand) {
        this.brand = brand;
    }

    public List<MBrandSortEntity> getBrand() {
        return brand;
    }

    /**
     * The tag is the group label as stored, so it is null until setVanguard is called.
     */
    @Override
    public String getTag() {
        return vanguard;
    }

}
