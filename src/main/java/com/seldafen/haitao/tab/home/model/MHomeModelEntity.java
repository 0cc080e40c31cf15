package com.seldafen.haitao.tab.home.model;

public class MHomeModelEntity {
}
