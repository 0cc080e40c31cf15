package com.seldafen.haitao.tab.home.model;

public class MHomeForwardEntity {
}
