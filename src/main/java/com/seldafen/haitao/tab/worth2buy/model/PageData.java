package com.seldafen.haitao.tab.worth2buy.model;

public class PageData {
}
