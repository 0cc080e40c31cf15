package com.seldafen.haitao.tab.home.secondLevelPage;

import com.seldafen.haitao.common.DataModule;

/**
 * A notice of the notice list: title, date (subTitle), text, image and forward, as any data block.
 */
public class SetNotifyEntity extends DataModule<Object> {
}
