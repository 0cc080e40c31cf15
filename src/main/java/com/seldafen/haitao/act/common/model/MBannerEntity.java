package com.seldafen.haitao.act.common.model;

public class MBannerEntity {
}
