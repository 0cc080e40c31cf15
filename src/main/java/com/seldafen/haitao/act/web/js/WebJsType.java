package com.seldafen.haitao.act.web.js;

/**
 * The events a page's JavaScript sends through WebJsInterface.
 */
public enum WebJsType {
    ForwardVipGoods,
    ReceiveGifts,
    Share,
    HasShareInfo,
    Init,
    InitTranslation,
    IsConditionUrl,
    OnStartTranslation,
    OnCompleteTranslation,
    OnStartRestoreTranslation,
    OnCompleteRestoreTranslation,
    OnLogin,
    OnCallback,
    CopyToClip
}
