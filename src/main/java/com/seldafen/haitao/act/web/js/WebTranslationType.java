package com.seldafen.haitao.act.web.js;

/**
 * The translation state of a foreign site page.
 */
public enum WebTranslationType {
    Init,
    Translation,
    StartTranslation,
    CompleteTranslation,
    RestoreTranslation,
    CompleteResotreTranslation
}
