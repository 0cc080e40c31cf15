package com.seldafen.haitao.tab.home.secondLevelPage;

public class SetNotifyEntity {
}
