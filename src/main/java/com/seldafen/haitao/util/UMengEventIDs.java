/*
 * Lists the analytics events as enum constants, and the id logged is the constant's own name, so
 * the enum order plays no part.
 */
package com.seldafen.haitao.util;

/**
 * The analytics events the app logs; the event id is the constant's name.
 */
public enum UMengEventIDs {
    Checkout, FindPwd, InsuranceCanceled, InsuranceDone, Pay, Pay_failure, ReinforceCanceled, ReinforceDone,
    __finish_payment, __pre_order, __submit_payment,
    P000_01, P000_02, P000_04, P000_05,
    P001_10, P001_28, P001_39, P001_46, P001_47, P001_48, P001_49, P001_73, P001_77,
    P001_80, P001_81, P001_82, P001_83, P001_84, P001_85, P001_86, P001_87, P001_88, P001_89,
    P001_90, P001_91, P001_92, P001_93,
    P002_01, P005_01, P012_01, P012_08, P012_11, P012_12, P013_01, P016_01, P017_01, P021_01,
    P022_01, P024_01, P024_05, P024_06, P026_01, P026_02, P027_02, P028_01, P031_02, P034_01,
    P034_03, P035_01, P035_02, P035_03, P036_01, P036_04, P040_01, P041_01, P041_04;

    /**
     * Because name() is used, renaming a constant changes the id logged and splits that event's
     * counts from earlier data.
     */
    public String getEventId() {
        return name();
    }
}
