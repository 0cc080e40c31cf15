package com.seldafen.haitao.frame.trigger;

/**
 * Ids of the notices sent through {@link NoticeTrigger_MGR}.
 */
public enum NoticeTriggerID {
    Forward_Home,
    Forward_Discovery,
    Forward_Recommend,
    Forward_GlobalWebSite,
    Forward_ShoppingCart,
    Forward_Me
}
